/*
 * Input form with PgConfig's name, pgId and url, without the id.
 */
package cn.com.ixvolio.rabase.entity.form;

import com.springboot.cloud.common.core.entity.form.BaseForm;
import lombok.Data;

@Data
public class PgConfigForm extends BaseForm {
    private String name;
    private String pgId;
    private String url;
}
