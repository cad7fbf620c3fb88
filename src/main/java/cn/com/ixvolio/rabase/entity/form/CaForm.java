/*
 * Input form carrying every field of the Ca entity except id; the primitive j arrives as 0 when
 * omitted.
 */
package cn.com.ixvolio.rabase.entity.form;

import com.springboot.cloud.common.core.entity.form.BaseForm;
import java.util.Date;
import lombok.Data;

@Data
public class CaForm extends BaseForm {
    private String name;
    private String raId;
    private String maId;
    private String ocaId;
    private Date initTime;
    private int j;
    private String unit;
    private String communicationCrtId;
    private String issueCrtId;
}
