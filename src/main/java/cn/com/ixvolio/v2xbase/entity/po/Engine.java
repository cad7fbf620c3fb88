/*
 * Maps one engine row with address, int port, password and kind; IEngineService and ISansecService
 * both take this type.
 */
package cn.com.ixvolio.v2xbase.entity.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

@Data
@TableName("engine")
public class Engine {

    @TableId(type = IdType.ASSIGN_ID)
    private String id;
    private String name;
    private String address;
    private int port;
    private String password;
    private String kind;
}
