/*
 * Request body for a CSR: subject name parts from country to commonName, plus key and certType as
 * ints that are 0 when absent.
 */
package cn.com.ixvolio.v2xbase.entity.form;

import com.springboot.cloud.common.core.entity.form.BaseForm;
import lombok.Data;

@Data
public class CsrForm extends BaseForm {

    private int key;
    private String country;
    private String province;
    private String location;
    private String org;
    private String orgUnit;
    private String title;
    private String commonName;
    private int certType;
}
