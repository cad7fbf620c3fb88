/*
 * Carries an init request's user details plus crt, random and signature; unlike LoginForm it has
 * no validation rules.
 */
package cn.com.ixvolio.v2xbase.entity.po;

import lombok.Data;

@Data
public class InitForm {

    private String username;
    private String name;
    private String mobile;
    private String crt;
    private String random;
    private String signature;
}
