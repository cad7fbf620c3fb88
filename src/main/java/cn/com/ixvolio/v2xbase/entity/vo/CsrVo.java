/*
 * View of a stored CSR with certType and an added subject; IHostcstoreService.pageCsr returns
 * pages of these.
 */
package cn.com.ixvolio.v2xbase.entity.vo;

import lombok.Data;

@Data
public class CsrVo {

    private String id;
    private String csr;
    private int certType;
    private String subject;
}
