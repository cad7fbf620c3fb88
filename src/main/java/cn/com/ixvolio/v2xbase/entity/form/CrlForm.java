/*
 * Request body for CRL settings: an enable flag and an interval.
 */
package cn.com.ixvolio.v2xbase.entity.form;

import com.springboot.cloud.common.core.entity.form.BaseForm;
import lombok.Data;

@Data
public class CrlForm extends BaseForm {

    private boolean enable;
    private int interval;
}
