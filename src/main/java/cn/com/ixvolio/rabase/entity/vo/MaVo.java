package cn.com.ixvolio.rabase.entity.vo;

import cn.com.ixvolio.v2xbase.entity.vo.HostcstoreVo;
import lombok.Data;

/**
 * Read model of an ma row with its communication certificate nested in place of crtId.
 */
@Data
public class MaVo {
    private String id;
    private String name;
    private String displayId;
    private String url;
    private HostcstoreVo communicationCrt;
}
