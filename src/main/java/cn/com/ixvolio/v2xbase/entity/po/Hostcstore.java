/*
 * Maps one hostcstore row holding a crt, key fields, a csr and flags; Lombok adds a builder and
 * no-arg and all-arg constructors besides accessors.
 */
package cn.com.ixvolio.v2xbase.entity.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@TableName("hostcstore")
public class Hostcstore {

    @TableId(type = IdType.ASSIGN_ID)
    private String id;
    private String crt;
    private String privk;
    private String encPrivk;
    private String csr;
    private int type;
    /**
     * The CERT_* constants in IHostcstoreService list its values as 0, 1 and 2.
     */
    private int certType;
    private boolean online;
}
