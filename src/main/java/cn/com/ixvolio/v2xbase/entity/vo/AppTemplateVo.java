/*
 * AppTemplate fields plus appTypeName; IAppTemplateService returns it for single reads and pages.
 */
package cn.com.ixvolio.v2xbase.entity.vo;

import lombok.Data;

@Data
public class AppTemplateVo {

    private String id;
    private String name;
    private String appTypeId;
    private String appTypeName;
    private long psid;
    private String content;
}
