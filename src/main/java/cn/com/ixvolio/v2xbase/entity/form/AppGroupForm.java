/*
 * Request body for an app group; the name must be non-blank when validated.
 */
package cn.com.ixvolio.v2xbase.entity.form;

import com.springboot.cloud.common.core.entity.form.BaseForm;
import javax.validation.constraints.NotBlank;
import lombok.Data;

@Data
public class AppGroupForm extends BaseForm {

    @NotBlank
    private String name;
    private String descr;
}
