/*
 * Read view of CertTemplate where appPermissions holds AppPsidSspVo objects instead of the stored
 * List<String>.
 */
package cn.com.ixvolio.v2xbase.entity.vo;

import java.util.List;
import lombok.Data;

@Data
public class CertTemplateVo {

    private String id;
    private String name;
    private String attribute;
    private String mark;
    private List<AppPsidSspVo> appPermissions;
}
