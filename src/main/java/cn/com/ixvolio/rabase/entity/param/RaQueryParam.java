/*
 * Holds the name filter given to IRaService.query.
 */
package cn.com.ixvolio.rabase.entity.param;

import lombok.Data;

@Data
public class RaQueryParam {
    private String name;
}
