/*
 * Input form holding the Ma entity's fields other than id, including the certificate id.
 */
package cn.com.ixvolio.rabase.entity.form;

import com.springboot.cloud.common.core.entity.form.BaseForm;
import lombok.Data;

@Data
public class MaForm extends BaseForm {
    private String name;
    private String displayId;
    private String url;
    private String crtId;
}
