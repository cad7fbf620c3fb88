/*
 * Input form for ra settings; unlike Ra it carries raLicences and lacks id, name, attribute, caId
 * and oraId, and its primitives default to 0 or false.
 */
package cn.com.ixvolio.rabase.entity.form;

import com.springboot.cloud.common.core.entity.form.BaseForm;
import lombok.Data;

@Data
public class RaForm extends BaseForm {
    private String raLicences;
    private String caService;
    private String descr;
    private String laGroupId;
    private boolean defaultRa;
    private int imax;
    private int laSpeed;
    private int caSpeed;
    private String pgId;
    private int certIdLength;
    private String eraUrl;
}
