/*
 * Holds the name filter that LaServiceImpl.query passes to pageByName.
 */
package cn.com.ixvolio.rabase.entity.param;

import lombok.Data;

@Data
public class LaQueryParam {
    private String name;
}
