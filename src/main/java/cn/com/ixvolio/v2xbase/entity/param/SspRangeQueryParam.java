/*
 * Query parameter that filters SSP ranges by name.
 */
package cn.com.ixvolio.v2xbase.entity.param;

import lombok.Data;

@Data
public class SspRangeQueryParam {

    private String name;
}
