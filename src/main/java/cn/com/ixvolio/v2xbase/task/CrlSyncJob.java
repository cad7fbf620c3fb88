/*
 * Scheduled job that pulls certificate revocation lists from every configured LDAP source and
 * stores the new ones. All sources are read first. Each CRL is then checked against the stored V2X
 * CA certificates and against CRLs already saved with the same Base64 text, and only accepted,
 * unseen ones are inserted. A failing source or a failing CRL is logged and skipped, so the rest
 * still get processed.
 */
package cn.com.ixvolio.v2xbase.task;

import cn.com.ixvolio.jcee.utils.codec.binary.Base64;
import cn.com.ixvolio.v2xbase.entity.po.CrlProtocol;
import cn.com.ixvolio.v2xbase.entity.po.CrlRevoke;
import cn.com.ixvolio.v2xbase.entity.po.Hostcstore;
import cn.com.ixvolio.v2xbase.service.ICrlProtocolService;
import cn.com.ixvolio.v2xbase.service.ICrlRevokeService;
import cn.com.ixvolio.v2xbase.service.IHostcstoreService;
import cn.com.ixvolio.v2xbase.utils.LDAPUtil;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import java.util.ArrayList;
import java.util.List;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.quartz.QuartzJobBean;

/**
 * Quartz will not start this job again while a previous run is still going.
 */
@DisallowConcurrentExecution
public class CrlSyncJob extends QuartzJobBean {

    private static final Logger log = LoggerFactory.getLogger(CrlSyncJob.class);

    @Autowired
    private ICrlProtocolService crlProtocolService;

    @Autowired
    private ICrlRevokeService crlRevokeService;

    @Autowired
    private IHostcstoreService hostcstoreService;

    @Override
    protected void executeInternal(JobExecutionContext context) {
        List<byte[]> crls = new ArrayList<>();
        for (CrlProtocol protocol : crlProtocolService.list()) {
            try {
                crls.addAll(LDAPUtil.readCrls(protocol));
            } catch (Exception e) {
                log.error("reading CRLs from {}:{} failed: {}", protocol.getAddress(), protocol.getPort(), e.getMessage());
            }
        }
        // The CA list is loaded once per run and reused for every CRL.
        List<Hostcstore> cas = hostcstoreService.getV2XCrt();
        for (byte[] crl : crls) {
            // CRLs are compared and stored as Base64 text, so the duplicate check is on exact
            // bytes.
            String base64 = Base64.encodeBase64String(crl);
            try {
                // A null from parseCrl counts as a rejection, and that CRL is only logged.
                if (crlRevokeService.parseCrl(cas, base64, true) == null) {
                    log.warn("CRL not signed by a stored V2X CA certificate, skipped");
                } else if (crlRevokeService.count(new QueryWrapper<CrlRevoke>().eq("crl", base64)) == 0) {
                    // A CRL already stored with the same text is skipped quietly. A new one is
                    // saved with status true.
                    CrlRevoke crlRevoke = new CrlRevoke();
                    crlRevoke.setCrl(base64);
                    crlRevoke.setStatus(true);
                    crlRevokeService.createCrlRevoke(crlRevoke);
                }
            } catch (Exception e) {
                log.error("CRL skipped: {}", e.getMessage());
            }
        }
    }
}
