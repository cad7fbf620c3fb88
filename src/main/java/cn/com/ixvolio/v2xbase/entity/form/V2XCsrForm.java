/*
 * Request body for a V2X certificate: name, start, validity in seconds, the psid and ssp
 * permissions it grants, an encryption key flag and a certificate type.
 */
package cn.com.ixvolio.v2xbase.entity.form;

import com.springboot.cloud.common.core.entity.form.BaseForm;
import java.util.Date;
import java.util.List;
import lombok.Data;

@Data
public class V2XCsrForm extends BaseForm {

    // createSelfCrt: the stored V2X CSR to self-sign
    private String id;
    private String name;
    // null: now
    private Date start;
    // seconds
    private long duration;
    private List<Permission> permissions;
    private boolean encKey;
    private int certType;

    @Data
    public static class Permission {
        private long psid;
        // hex
        private String ssp;
    }
}
