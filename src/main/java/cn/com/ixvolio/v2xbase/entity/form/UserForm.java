/*
 * Request body for a new user; username must be non-blank, and crt carries the certificate text.
 */
package cn.com.ixvolio.v2xbase.entity.form;

import com.springboot.cloud.common.core.entity.form.BaseForm;
import javax.validation.constraints.NotBlank;
import lombok.Data;

@Data
public class UserForm extends BaseForm {

    @NotBlank
    private String username;
    private String name;
    private String mobile;
    private String crt;
    private String role;
}
