/*
 * Request body for an app template; psid is a primitive long, so it is 0 when absent.
 */
package cn.com.ixvolio.v2xbase.entity.form;

import com.springboot.cloud.common.core.entity.form.BaseForm;
import lombok.Data;

@Data
public class AppTemplateForm extends BaseForm {

    private String name;
    private String appTypeId;
    private long psid;
    private String content;
}
