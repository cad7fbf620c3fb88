/*
 * Generic response holding a string code, a message and data. Success uses code "0" with message
 * success. Failure defaults to code "-1" and always has null data.
 */
package com.springboot.cloud.common.core.entity.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Result {
    private String code;
    private String msg;
    private Object data;

    public static Result success() {
        return success(null);
    }

    public static Result success(Object data) {
        return new Result("0", "success", data);
    }

    public static Result fail(String msg) {
        return fail("-1", msg);
    }

    public static Result fail(String code, String msg) {
        return new Result(code, msg, null);
    }
}
