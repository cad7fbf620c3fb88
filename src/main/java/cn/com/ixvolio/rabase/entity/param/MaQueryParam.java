/*
 * Holds the name filter that MaServiceImpl.query passes to pageByName.
 */
package cn.com.ixvolio.rabase.entity.param;

import lombok.Data;

@Data
public class MaQueryParam {
    private String name;
}
