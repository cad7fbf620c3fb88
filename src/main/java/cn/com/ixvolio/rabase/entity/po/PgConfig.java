/*
 * Row of the pgconfig table, named explicitly since the default camel-case mapping would look for
 * pg_config; the id is generated on insert when null.
 */
package cn.com.ixvolio.rabase.entity.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

@Data
@TableName("pgconfig")
public class PgConfig {
    @TableId(type = IdType.ASSIGN_ID)
    private String id;
    private String name;
    private String pgId;
    private String url;
}
