/*
 * Query form adding a single name filter to the base query form's fields.
 */
package cn.com.ixvolio.rabase.entity.form;

import com.springboot.cloud.common.core.entity.form.BaseQueryForm;
import lombok.Data;

@Data
public class LaQueryForm extends BaseQueryForm {
    private String name;
}
