/*
 * Maps one crl_protocol row with connection fields; port is a String here, and CrlProtocolVo
 * carries these fields except password.
 */
package cn.com.ixvolio.v2xbase.entity.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

@Data
@TableName("crl_protocol")
public class CrlProtocol {

    @TableId(type = IdType.ASSIGN_ID)
    private String id;
    private String name;
    private String address;
    private String port;
    private String userDn;
    private String password;
    private String baseDn;
}
