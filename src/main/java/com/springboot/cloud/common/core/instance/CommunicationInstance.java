/*
 * Process-wide holder of one certificate, its signing key and an optional separate encryption key,
 * all parsed from bytes by init.
 */
package com.springboot.cloud.common.core.instance;

import cn.com.ixvolio.ccsa4pandassl.entity.CcsaCrt;
import cn.com.ixvolio.ccsa4pandassl.entity.CcsaPK;

public class CommunicationInstance {
    private static final CommunicationInstance INSTANCE = new CommunicationInstance();
    /**
     * The flag is volatile and written last in init, so a thread that sees true also sees the
     * parsed objects. reset clears only this flag.
     */
    private volatile boolean init;
    private CcsaCrt ccsaCrt;
    private CcsaPK ccsaPK;
    private CcsaPK ccsaEncPk;

    public static CommunicationInstance getInstance() {
        return INSTANCE;
    }

    public synchronized void init(byte[] certBytes, byte[] pkPemBytes, byte[] encPkPemBytes) {
        ccsaCrt = CcsaCrt.parseCrtBytes(certBytes);
        ccsaPK = CcsaPK.parsePKBytes(pkPemBytes, "");
        // Without an encryption key, getCcsaEncPk falls back to the signing key.
        ccsaEncPk = encPkPemBytes == null ? null : CcsaPK.parsePKBytes(encPkPemBytes, "");
        init = true;
    }

    public synchronized void reset() {
        init = false;
    }

    public boolean isInit() {
        return init;
    }

    public CcsaCrt getCcsaCrt() {
        return ccsaCrt;
    }

    public CcsaPK getCcsaPK() {
        return ccsaPK;
    }

    public CcsaPK getCcsaEncPk() {
        return ccsaEncPk != null ? ccsaEncPk : ccsaPK;
    }
}
