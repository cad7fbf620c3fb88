/*
 * Holds the name filter for PgConfig queries; a blank value lists all rows.
 */
package cn.com.ixvolio.rabase.entity.param;

import lombok.Data;

@Data
public class PgConfigQueryParam {
    private String name;
}
