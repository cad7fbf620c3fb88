/*
 * Request body for a CRL protocol entry; the port is held as text, not as a number.
 */
package cn.com.ixvolio.v2xbase.entity.form;

import com.springboot.cloud.common.core.entity.form.BaseForm;
import lombok.Data;

@Data
public class CrlProtocolForm extends BaseForm {

    private String name;
    private String address;
    private String port;
    private String userDn;
    private String password;
    private String baseDn;
}
