/*
 * CrlProtocol fields without password; ICrlProtocolService.pageCrlProtocol returns pages of this
 * type.
 */
package cn.com.ixvolio.v2xbase.entity.vo;

import lombok.Data;

@Data
public class CrlProtocolVo {

    private String id;
    private String name;
    private String address;
    private String port;
    private String userDn;
    private String baseDn;
}
