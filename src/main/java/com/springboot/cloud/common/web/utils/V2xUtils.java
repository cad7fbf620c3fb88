/*
 * Builds and opens the SPDU byte formats used for V2X messages: unsecured wrappers, signed SPDUs
 * and encrypted signed SPDUs, all written and read with CcsaCodec. spduSignData produces what
 * getSignedPlaindata checks. open handles the encrypted form in order: check the recipient,
 * decrypt, parse the signed SPDU, verify its signature, check trust, then unwrap the unsecured
 * data. Trust is checked either through chainStatus or against the own certificate's issuer.
 * Refusals come back as a V2XResult status or null and are logged through trace.
 */
package com.springboot.cloud.common.web.utils;

import cn.com.ixvolio.ccsa4pandassl.entity.CcsaCodec;
import cn.com.ixvolio.ccsa4pandassl.entity.CcsaCrt;
import cn.com.ixvolio.ccsa4pandassl.entity.CcsaPK;
import cn.com.ixvolio.ccsa4pandassl.entity.CcsaSpduSignPlainData;
import cn.com.ixvolio.v2x.crl.NativeCrl;
import com.springboot.cloud.common.core.entity.vo.V2XResult;
import java.util.Arrays;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class V2xUtils {
    private static final Logger log = LoggerFactory.getLogger(V2xUtils.class);
    /**
     * These are the status codes open returns on refusal, while success uses 200.
     */
    public static final int NOT_DECODABLE = 400, BAD_SIGNATURE = 401, NOT_CHAINED = 403, REVOKED = 410;
    /**
     * Upper bound on the certificates walked per chain, counting both leaf and root.
     */
    private static final int MAX_CHAIN = 8;
    /**
     * debugSetting holds the configured value and debug is what trace reads. Only setNativeDebug
     * copies the first into the second.
     */
    private static volatile boolean debugSetting, debug;

    @Value("${v2x.native-debug:false}")
    public void setDebugSetting(boolean on) {
        debugSetting = on;
    }

    public static void setNativeDebug() {
        debug = debugSetting;
    }

    /**
     * signerType 1 means signer holds a hashed id, and 2 means it holds a full encoded
     * certificate, matching what spduSignData writes.
     */
    private record Signed(long psid, int signerType, byte[] signer, byte[] unsecured, byte[] tbs, byte[] signature) {
        static Signed parse(byte[] spdu) {
            CcsaCodec.Reader r = new CcsaCodec.Reader(spdu).tag(CcsaCodec.SPDU_SIGNED);
            long psid = r.u64();
            int type = r.u8();
            byte[] signer = r.bytes(), unsecured = r.bytes();
            // The signed part is the input prefix up to the end of the unsecured field. These are
            // the same fields spduSignData writes before signing, which keeps the two in step.
            byte[] tbs = Arrays.copyOf(spdu, r.position());
            byte[] sig = r.bytes();
            r.end();
            return new Signed(psid, type, signer, unsecured, tbs, sig);
        }
    }

    public static byte[] spduUnSecureData(byte[] data) {
        return data == null ? null : new CcsaCodec.Writer().u8(CcsaCodec.SPDU_UNSECURED).bytes(data).toBytes();
    }

    public static byte[] getPlainDataFromUnsecureData(byte[] unsecured) {
        try {
            CcsaCodec.Reader r = new CcsaCodec.Reader(unsecured).tag(CcsaCodec.SPDU_UNSECURED);
            byte[] data = r.bytes();
            r.end();
            return data;
        } catch (RuntimeException e) {
            trace("unsecured SPDU not decodable: {}", e.getMessage());
            return null;
        }
    }

    /**
     * Only signer types 1 and 2 are accepted. Any other type, or a null argument, gives null.
     */
    public static byte[] spduSignData(byte[] unsecured, long psid, CcsaCrt crt, CcsaPK pk, int signerType) {
        if (unsecured == null || crt == null || pk == null || (signerType != 1 && signerType != 2)) return null;
        CcsaCodec.Writer w = new CcsaCodec.Writer().u8(CcsaCodec.SPDU_SIGNED).u64(psid).u8(signerType)
                .bytes(signerType == 1 ? crt.getHashedId() : crt.getCrtRaw()).bytes(unsecured);
        // The signature covers everything written so far and is appended as the last field.
        return w.bytes(pk.sign(w.toBytes())).toBytes();
    }

    public static CcsaSpduSignPlainData getSignedPlaindata(byte[] signed, CcsaCrt expectedSigner) {
        try {
            Signed s = Signed.parse(signed);
            // A type 2 signer is reduced to its hashed id, so both signer forms compare against
            // the expected signer.
            byte[] signerId = s.signerType == 2 ? CcsaCrt.parseCrtBytes(s.signer).getHashedId() : s.signer;
            if (!Arrays.equals(signerId, expectedSigner.getHashedId()) || !verify(s, expectedSigner)) {
                trace("signed SPDU not from the expected signer or signature wrong");
                return null;
            }
            // The result wraps the unsecured SPDU rather than the plain data, and
            // getPlainDataFromUnsecureData unwraps it.
            return new CcsaSpduSignPlainData(s.unsecured);
        } catch (RuntimeException e) {
            trace("signed SPDU not decodable: {}", e.getMessage());
            return null;
        }
    }

    public static V2XResult decAndVerifySpduScrData(byte[] data, CcsaCrt crt, CcsaPK encPk, CcsaCrt caCrts, NativeCrl crl) {
        return open(data, crt, encPk, caCrts, crl, true);
    }

    public static V2XResult decAndVerifyAndChain(byte[] data, CcsaCrt crt, CcsaPK encPk, CcsaCrt caCrts, NativeCrl crl) {
        // Behaves exactly like decAndVerifySpduScrData.
        return decAndVerifySpduScrData(data, crt, encPk, caCrts, crl);
    }

    public static V2XResult decAndVerify(byte[] data, CcsaCrt crt, CcsaPK pk) {
        // Without a chain, the signer is trusted only if its hashed id equals the own
        // certificate's issuer id.
        return open(data, crt, pk, null, null, false);
    }

    public static boolean verifyChainAndCrl(CcsaCrt crt, CcsaCrt caCrts, NativeCrl crl) {
        try {
            // Runtime errors during the walk give false instead of propagating.
            return chainStatus(crt, caCrts, crl) == 200;
        } catch (RuntimeException e) {
            trace("chain check failed: {}", e.getMessage());
            return false;
        }
    }

    private static V2XResult open(byte[] data, CcsaCrt own, CcsaPK key, CcsaCrt caCrts, NativeCrl crl, boolean chain) {
        Signed s;
        CcsaCrt signer;
        try {
            CcsaCodec.Reader r = new CcsaCodec.Reader(data).tag(CcsaCodec.SPDU_ENCRYPTED);
            byte[] recipient = r.bytes(), cipher = r.bytes();
            r.end();
            // An SPDU addressed to another hashed id is refused before any decryption.
            if (!Arrays.equals(recipient, own.getHashedId())) return fail(NOT_DECODABLE, "not encrypted to this RA");
            s = Signed.parse(key.decrypt(cipher));
            // The signer must travel as a full certificate, since its public key is needed for
            // verification.
            if (s.signerType != 2) return fail(NOT_DECODABLE, "signer certificate not included");
            signer = CcsaCrt.parseCrtBytes(s.signer);
        } catch (RuntimeException e) {
            return fail(NOT_DECODABLE, "not decodable or not decryptable: " + e.getMessage());
        }
        if (!verify(s, signer)) return fail(BAD_SIGNATURE, "signature does not verify");
        int status = chain ? chainStatus(signer, caCrts, crl) : Arrays.equals(signer.getHashedId(), own.getIssuerId()) ? 200 : NOT_CHAINED;
        if (status != 200) return fail(status, "signer certificate not trusted");
        byte[] plain = getPlainDataFromUnsecureData(s.unsecured);
        return plain == null ? fail(NOT_DECODABLE, "no unsecured data") : V2XResult.success(plain);
    }

    private static boolean verify(Signed s, CcsaCrt signer) {
        return CcsaPK.parsePublicPKBytes(signer.getTbs().getPublicKey()).verify(s.tbs, s.signature);
    }

    /**
     * Walks from the certificate up through issuers found in caCrts and checks revocation at each
     * step. For a chain of leaf, sub-CA and root, the third step reaches a self-signed root and
     * gives 200 if the root is in caCrts and verifies itself. A missing or non-verifying issuer,
     * or no root within MAX_CHAIN steps, gives NOT_CHAINED.
     */
    private static int chainStatus(CcsaCrt crt, CcsaCrt caCrts, NativeCrl crl) {
        if (caCrts == null) return NOT_CHAINED;
        for (int depth = 0; depth < MAX_CHAIN; depth++) {
            if (crl != null && crl.isRevoked(crt.getHashedId())) return REVOKED;
            if (crt.isSelfSigned()) return caCrts.find(crt.getHashedId()) != null && crt.isSignedBy(crt) ? 200 : NOT_CHAINED;
            CcsaCrt issuer = caCrts.find(crt.getIssuerId());
            if (issuer == null || !crt.isSignedBy(issuer)) return NOT_CHAINED;
            crt = issuer;
        }
        return NOT_CHAINED;
    }

    private static V2XResult fail(int status, String why) {
        trace("SPDU refused with {}: {}", status, why);
        return V2XResult.fail(status);
    }

    /**
     * Refusal details are logged at info level when debug is on, and at debug level otherwise.
     */
    private static void trace(String format, Object... args) {
        if (debug) log.info(format, args);
        else log.debug(format, args);
    }
}
