/*
 * DataTypeTemplate fields plus baseTypeName; IDataTypeTemplateService returns it for single reads
 * and pages.
 */
package cn.com.ixvolio.v2xbase.entity.vo;

import lombok.Data;

@Data
public class DataTypeTemplateVo {

    private String id;
    private String name;
    private String baseTypeId;
    private String baseTypeName;
    private String content;
}
