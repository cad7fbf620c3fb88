/*
 * Groups AppTemplateVo entries under one type; ITemplateService.listAppType returns a list of
 * these.
 */
package cn.com.ixvolio.v2xbase.entity.vo;

import java.util.List;
import lombok.Data;

@Data
public class AppTypeVo {

    private String id;
    private String name;
    private String code;
    private List<AppTemplateVo> apps;
}
