/*
 * Request body for an engine: name, address, numeric port, password and kind.
 */
package cn.com.ixvolio.v2xbase.entity.form;

import com.springboot.cloud.common.core.entity.form.BaseForm;
import lombok.Data;

@Data
public class EngineForm extends BaseForm {

    private String name;
    private String address;
    private int port;
    private String password;
    private String kind;
}
