/*
 * Runs V2xUtils request checks against an in-memory PKI that pki() builds once. The PKI has a
 * self-signed root, a sub CA under it, and end-entity certificates issued by either the sub CA or
 * a foreign root that is not stored. It also has a CRL from the sub CA and a recipient certificate
 * pra with its own encryption key. The tests only read these static fields. Each test builds a
 * request with request(), passes it to check() or another V2xUtils entry point, and asserts the
 * returned status or plain data.
 */
package com.springboot.cloud.common.web.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.com.ixvolio.ccsa4pandassl.entity.CcsaCodec;
import cn.com.ixvolio.ccsa4pandassl.entity.CcsaCrt;
import cn.com.ixvolio.ccsa4pandassl.entity.CcsaCsr;
import cn.com.ixvolio.ccsa4pandassl.entity.CcsaPK;
import cn.com.ixvolio.v2x.crl.NativeCrl;
import com.springboot.cloud.common.core.entity.vo.V2XResult;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class V2xUtilsTest {
    private static final byte[] PLAIN = "ee request".getBytes(StandardCharsets.UTF_8);
    /**
     * request() always signs with EE_KEY, and ee, revoked and outsider all carry its public point,
     * so their signatures verify and they differ only in chain and revocation.
     */
    private static final CcsaPK ROOT_KEY = CcsaPK.generate(), SUB_KEY = CcsaPK.generate(), EE_KEY = CcsaPK.generate();
    private static CcsaCrt sub, ee, revoked, outsider, other, caCrts, pra;
    private static NativeCrl crl;
    private static CcsaPK praEncKey;
    private static int serial;

    @BeforeAll
    static void pki() {
        CcsaCrt root = crt(ROOT_KEY, null, null, null);
        sub = crt(SUB_KEY, root, ROOT_KEY, null);
        ee = crt(EE_KEY, sub, SUB_KEY, null);
        // Same key and issuer as ee, but its own id byte gives it its own hashed id, which the CRL
        // below lists while ee stays unrevoked.
        revoked = crt(EE_KEY, sub, SUB_KEY, null);
        CcsaPK foreignKey = CcsaPK.generate();
        // Chains to a self-signed root made from foreignKey, which never enters caCrts.
        outsider = crt(EE_KEY, crt(foreignKey, null, null, null), foreignKey, null);
        other = crt(CcsaPK.generate(), sub, SUB_KEY, null);
        caCrts = CcsaCrt.parseCrtBytes(root.getCrtRaw());
        caCrts.setCcsaCrt(sub.getCrtRaw());
        // Issued by sub with SUB_KEY, with issue time 0 and next update 3600; it lists only
        // revoked's hashed id.
        crl = NativeCrl.parse(NativeCrl.create(sub, SUB_KEY, 0, 3600, List.of(revoked.getHashedId())));
        praEncKey = CcsaPK.parsePKBytes(CcsaPK.generate().toPem().getBytes(), "");
        // pra's encryption key is praEncKey's public point, so requests addressed to pra are meant
        // to be opened with praEncKey.
        pra = crt(CcsaPK.generate(), sub, SUB_KEY, praEncKey.getPk());
    }

    private static CcsaCrt crt(CcsaPK key, CcsaCrt issuer, CcsaPK issuerKey, byte[] encKey) {
        // Each call increments serial, so ids run from 1 to 8 here; the byte cast would repeat ids
        // after 255 certificates.
        CcsaCsr tbs = CcsaCsr.create(new byte[]{(byte) ++serial}, 0, 86400, List.of(new CcsaCsr.Permission(3627, null)), key.getPk(), encKey);
        return CcsaCrt.parseCrtBytes(CcsaCrt.issue(tbs, issuer, issuer == null ? key : issuerKey));
    }

    private static byte[] request(CcsaCrt signer, CcsaCrt recipient, CcsaPK recipientKey, boolean changeByte) {
        byte[] signed = V2xUtils.spduSignData(V2xUtils.spduUnSecureData(PLAIN), 3627L, signer, EE_KEY, 2);
        if (changeByte) { // first byte of the request data inside the signed SPDU
            // The offset adds the tag (1), psid (8), signer type (1), certificate length (4) plus
            // the certificate, unsecured length (4), its tag (1) and data length (4). With a
            // 200-byte certificate, the flipped byte is at 223. The flip comes after signing, so
            // the signature no longer matches.
            signed[1 + 8 + 1 + 4 + signer.getCrtRaw().length + 4 + 1 + 4] ^= 1;
        }
        return new CcsaCodec.Writer().u8(CcsaCodec.SPDU_ENCRYPTED).bytes(recipient.getHashedId())
                .bytes(recipientKey.encrypt(signed)).toBytes();
    }

    private static V2XResult check(byte[] request) {
        return V2xUtils.decAndVerifySpduScrData(request, pra, praEncKey, caCrts, crl);
    }

    @Test
    void requestFromEeUnderStoredChainPasses() {
        V2XResult result = check(request(ee, pra, praEncKey, false));
        assertEquals(200, result.getStatus());
        assertArrayEquals(PLAIN, (byte[]) result.getData());
        byte[] download = request(ee, pra, praEncKey, false);
        assertEquals(200, V2xUtils.decAndVerifyAndChain(download, pra, praEncKey, caCrts, crl).getStatus());
        assertTrue(V2xUtils.verifyChainAndCrl(ee, caCrts, crl));
    }

    @Test
    void revokedOrUnchainedSignerIsRefused() {
        assertEquals(V2xUtils.REVOKED, check(request(revoked, pra, praEncKey, false)).getStatus());
        assertEquals(V2xUtils.NOT_CHAINED, check(request(outsider, pra, praEncKey, false)).getStatus());
        assertEquals(V2xUtils.NOT_CHAINED, V2xUtils.decAndVerifySpduScrData(request(ee, pra, praEncKey, false),
                pra, praEncKey, null, crl).getStatus());
        assertEquals(V2xUtils.NOT_CHAINED, V2xUtils.decAndVerify(request(ee, pra, praEncKey, false), pra, praEncKey).getStatus());
        assertFalse(V2xUtils.verifyChainAndCrl(revoked, caCrts, crl));
        assertFalse(V2xUtils.verifyChainAndCrl(outsider, caCrts, null));
    }

    @Test
    void changedOrMisaddressedRequestIsRefused() {
        // Only the signed payload changed, so the test expects decryption and parsing to succeed
        // and the signature check to fail.
        assertEquals(V2xUtils.BAD_SIGNATURE, check(request(ee, pra, praEncKey, true)).getStatus());
        CcsaPK otherKey = CcsaPK.parsePublicPKBytes(other.getTbs().getPublicKey());
        assertEquals(V2xUtils.NOT_DECODABLE, check(request(ee, other, otherKey, false)).getStatus());
        // The request is addressed to pra but encrypted to other's key, so praEncKey cannot
        // decrypt it.
        assertEquals(V2xUtils.NOT_DECODABLE, check(request(ee, pra, otherKey, false)).getStatus());
        assertEquals(V2xUtils.NOT_DECODABLE, check(PLAIN).getStatus());
    }
}
