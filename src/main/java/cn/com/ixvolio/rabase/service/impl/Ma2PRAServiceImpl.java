/*
 * Answers an ma request: loads the ma, parses its Base64 communication certificate, and lets
 * V2xUtils extract the signed plain content. That content's SM3 digest is wrapped as unsecured
 * data and signed with this node's certificate and key, which getCertAndPk loads once into the
 * CommunicationInstance singleton. Any exception is logged and becomes fail(500).
 */
package cn.com.ixvolio.rabase.service.impl;

import cn.com.ixvolio.ccsa4pandassl.entity.CcsaCrt;
import cn.com.ixvolio.ccsa4pandassl.entity.CcsaSpduSignPlainData;
import cn.com.ixvolio.ccsa4pandassl.entity.CipherUtils;
import cn.com.ixvolio.jcee.utils.codec.binary.Base64;
import cn.com.ixvolio.rabase.entity.vo.MaVo;
import cn.com.ixvolio.rabase.service.IMa2PRAService;
import cn.com.ixvolio.rabase.service.IMaService;
import cn.com.ixvolio.v2xbase.entity.vo.HostcstoreVo;
import cn.com.ixvolio.v2xbase.exception.BusinessException;
import cn.com.ixvolio.v2xbase.service.IHostcstoreService;
import com.springboot.cloud.common.core.entity.vo.V2XResult;
import com.springboot.cloud.common.core.instance.CommunicationInstance;
import com.springboot.cloud.common.web.utils.V2xUtils;
import org.apache.http.util.TextUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class Ma2PRAServiceImpl implements IMa2PRAService {
    private static final Logger log = LoggerFactory.getLogger(Ma2PRAServiceImpl.class);
    @Autowired
    IMaService maService;
    @Autowired
    IHostcstoreService hostcstoreService;

    @Override
    public V2XResult maRequest(String id, byte[] data) {
        // Declared outside try so the finally block can free the parsed certificate on every exit,
        // including early returns and exceptions.
        CcsaCrt maCrt = null;
        try {
            MaVo ma = maService.get(id);
            if (ma == null) {
                return V2XResult.fail(500);
            }
            maCrt = CcsaCrt.parseCrtBytes(Base64.decodeBase64(ma.getCommunicationCrt().getCrt()));
            CcsaSpduSignPlainData signed = V2xUtils.getSignedPlaindata(data, maCrt);
            byte[] content = signed == null ? null : V2xUtils.getPlainDataFromUnsecureData(signed.getPlain());
            // A null signed result or null extracted plain data ends here as fail(400), before any
            // signing key is loaded.
            if (content == null) {
                return V2XResult.fail(400);
            }
            CommunicationInstance ci = getCertAndPk();
            return V2XResult.success(V2xUtils.spduSignData(V2xUtils.spduUnSecureData(CipherUtils.sm3(content)), 3627L, ci.getCcsaCrt(), ci.getCcsaPK(), 2));
        } catch (Exception e) {
            log.error("{}", e.getMessage(), e);
            return V2XResult.fail(500);
        } finally {
            if (maCrt != null) {
                maCrt.free();
            }
        }
    }

    private CommunicationInstance getCertAndPk() throws Exception {
        // Initialisation happens once; later calls reuse the singleton's certificate and key
        // without reading the host store again.
        if (!CommunicationInstance.getInstance().isInit()) {
            HostcstoreVo hostcstoreVo = hostcstoreService.getOnline();
            if (hostcstoreVo == null) {
                throw new BusinessException("获取通讯证书错误");
            }
            // An empty or null encPrivk becomes null, while a null privk throws and maRequest
            // answers fail(500).
            byte[] encBytes = TextUtils.isEmpty(hostcstoreVo.getEncPrivk()) ? null : hostcstoreVo.getEncPrivk().getBytes();
            CommunicationInstance.getInstance().init(Base64.decodeBase64(hostcstoreVo.getCrt()), hostcstoreVo.getPrivk().getBytes(), encBytes);
        }
        return CommunicationInstance.getInstance();
    }
}
