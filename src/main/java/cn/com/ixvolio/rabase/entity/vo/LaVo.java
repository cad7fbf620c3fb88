package cn.com.ixvolio.rabase.entity.vo;

import cn.com.ixvolio.v2xbase.entity.vo.HostcstoreVo;
import lombok.Data;

/**
 * Read model of an la row with its communication certificate nested in place of crtId.
 */
@Data
public class LaVo {
    private String id;
    private String name;
    private String laId;
    private String url;
    private HostcstoreVo communicationCrt;
}
