package cn.com.ixvolio.v2xbase.entity.form;

import com.springboot.cloud.common.core.entity.form.BaseForm;
import lombok.Data;

@Data
public class V2XCsrForm extends BaseForm {

    private String name;
    private String templateId;
    private int duration;
    private boolean encKey;
    private int certType;
}
