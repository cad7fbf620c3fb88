/*
 * Input form holding the La entity's fields other than id.
 */
package cn.com.ixvolio.rabase.entity.form;

import com.springboot.cloud.common.core.entity.form.BaseForm;
import lombok.Data;

@Data
public class LaForm extends BaseForm {
    private String name;
    private String laId;
    private String url;
    private String crtId;
}
