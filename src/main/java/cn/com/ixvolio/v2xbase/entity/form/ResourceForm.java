/*
 * Request body for a resource with a required name and the single role to link it to.
 */
package cn.com.ixvolio.v2xbase.entity.form;

import com.springboot.cloud.common.core.entity.form.BaseForm;
import javax.validation.constraints.NotBlank;
import lombok.Data;

@Data
public class ResourceForm extends BaseForm {

    @NotBlank
    private String name;
    private String code;
    private String type;
    private String url;
    private String method;
    private String descr;
    private String role;
}
