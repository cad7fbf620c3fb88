/*
 * Holds the name filter that LaGroupServiceImpl.query passes to pageByName.
 */
package cn.com.ixvolio.rabase.entity.param;

import lombok.Data;

@Data
public class LaGroupQueryParam {
    private String name;
}
