/*
 * Query form that filters SSP ranges by name.
 */
package cn.com.ixvolio.v2xbase.entity.form;

import com.springboot.cloud.common.core.entity.form.BaseQueryForm;
import lombok.Data;

@Data
public class SspRangeQueryForm extends BaseQueryForm {

    private String name;
}
