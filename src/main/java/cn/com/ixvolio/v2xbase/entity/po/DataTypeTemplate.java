/*
 * Maps one data_type_template row; baseTypeId is a plain String column, and DataTypeTemplateVo
 * adds a baseTypeName beside it.
 */
package cn.com.ixvolio.v2xbase.entity.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

@Data
@TableName("data_type_template")
public class DataTypeTemplate {

    @TableId(type = IdType.ASSIGN_ID)
    private String id;
    private String name;
    private String baseTypeId;
    private String content;
}
