/*
 * Login request body; each field must be non-null and hold a non-whitespace character when bean
 * validation runs.
 */
package cn.com.ixvolio.v2xbase.entity.po;

import javax.validation.constraints.NotBlank;
import lombok.Data;

@Data
public class LoginForm {

    @NotBlank
    private String username;
    @NotBlank
    private String random;
    @NotBlank
    private String signature;
}
