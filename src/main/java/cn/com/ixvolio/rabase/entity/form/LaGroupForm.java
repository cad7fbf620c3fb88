/*
 * Input form with LaGroup's fields except id; la1Id and la2Id match LaGroupVo's la1 and la2.
 */
package cn.com.ixvolio.rabase.entity.form;

import com.springboot.cloud.common.core.entity.form.BaseForm;
import lombok.Data;

@Data
public class LaGroupForm extends BaseForm {
    private String name;
    private String la1Id;
    private String la2Id;
}
