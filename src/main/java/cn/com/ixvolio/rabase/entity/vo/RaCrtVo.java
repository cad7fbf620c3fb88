package cn.com.ixvolio.rabase.entity.vo;

import cn.com.ixvolio.v2xbase.entity.vo.HostcstoreVo;
import lombok.Data;

/**
 * Pairs one url with its communication certificate; RaGroupVo uses it for both ara and pra.
 */
@Data
public class RaCrtVo {
    private String url;
    private HostcstoreVo communicationCrt;
}
