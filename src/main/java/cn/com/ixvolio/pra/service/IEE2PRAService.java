/*
 * Declares the operations the service layer offers to end entities: certificate application,
 * pseudonym batch download, RA certificate retrieval, LCCF, LPF and CRL downloads, EC update, and
 * TRCL/TDCL downloads.
 */
package cn.com.ixvolio.pra.service;

import com.springboot.cloud.common.core.entity.vo.V2XResult;

public interface IEE2PRAService {


    V2XResult eeRequest(String raId, byte[] scr) throws Exception;

    V2XResult downloadPCBatch(byte[] scr) throws Exception;

    V2XResult downloadRaCert() throws Exception;

    V2XResult downloadLccf(String raId, String lccfFileName);

    V2XResult downloadLpf(String raId, String lpfFileName);

    V2XResult downloadCrl(String crlFileName);

    V2XResult eeUpdate(String raId, byte[] scrEe) throws Exception;

    V2XResult downloadtrcl();

    V2XResult downloadtdcl();
}
