/*
 * Input form with RaGroup's fields except id; the ara and pra url and certificate pairs match
 * RaGroupVo's two RaCrtVo members.
 */
package cn.com.ixvolio.rabase.entity.form;

import com.springboot.cloud.common.core.entity.form.BaseForm;
import lombok.Data;

@Data
public class RaGroupForm extends BaseForm {
    private String name;
    private String araUrl;
    private String araCrtId;
    private String praUrl;
    private String praCrtId;
}
