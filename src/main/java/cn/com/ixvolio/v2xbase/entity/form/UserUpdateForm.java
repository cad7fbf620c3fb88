/*
 * Request body for editing a user; it has no username field, so the username is not changed
 * through it.
 */
package cn.com.ixvolio.v2xbase.entity.form;

import com.springboot.cloud.common.core.entity.form.BaseForm;
import lombok.Data;

@Data
public class UserUpdateForm extends BaseForm {

    private String name;
    private String mobile;
    private String crt;
    private String role;
}
