/*
 * Response pairing an HTTP-style status with data. Only status 200 counts as success, and failures
 * carry null data.
 */
package com.springboot.cloud.common.core.entity.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class V2XResult {
    private int status;
    private Object data;

    public static V2XResult success(Object data) {
        return new V2XResult(200, data);
    }

    public static V2XResult fail(int status) {
        return new V2XResult(status, null);
    }

    public boolean isSuccess() {
        return status == 200;
    }
}
