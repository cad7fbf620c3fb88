// Replacement for the unavailable natively backed V2X codec library: the one compact binary encoding.
//
// Every structure starts with a one-byte tag (constants below), then its fields in order:
//   u8 = 1 byte; u32 = 4 bytes, u64 = 8 bytes, both big-endian;
//   bytes = u32 length, then the bytes (length 0xFFFFFFFF = null); str = bytes of the UTF-8 text;
//   a list = u32 count, then the items. A signature covers every byte before it.
// Certificate: CERT, u8 self(1)/issued(0), bytes issuerId (8, null when self), bytes tbs (CSR), bytes sig.
// CSR (to-be-signed data): CSR, bytes id, u32 start (s since 2004), u32 duration, list of (u64 psid,
//   bytes ssp), bytes verifyKey (65-byte point), bytes encKey (65-byte point or null).
// CRL: CRL, bytes issuerId, u32 issueTime, u32 nextUpdate, list of bytes (8-byte hashed ids), bytes sig.
// SPDUs: unsecured = SPDU_UNSECURED, bytes data; signed = SPDU_SIGNED, u64 psid, u8 signerType
//   (1 hashed id, 2 certificate), bytes signer, bytes unsecured, bytes sig; encrypted = SPDU_ENCRYPTED,
//   bytes recipient hashed id, bytes SM2 ciphertext (C1C3C2) of the signed SPDU, made with the recipient
//   certificate's encKey (its verifyKey when it has none).
// Messages, after their tag: EeRaAcRequest u64 genTime, bytes tbs, u8 hasParams, then if 1: u8 type ordinal,
//   bytes pub, bytes ek, bytes sk, u32 asymAlgo, u32 symmAlgo; EeRaDownloadRequest str filename;
//   EeRaEcUpdateRequest bytes ecRequest; EeRaCertManagementCrl list of bytes (CRLs); RaEeCrtAck u64 genTime,
//   bytes requestHash, u64 nextDlTime;
//   RaLaRequest bytes raId, bytes laId, u64 numOfFreshInd, u32 iMin, u32 iMax, u32 jMax; LaRaResponse list of
//   chains, each a list of bytes (encrypted PLVs); RaAcaCertRequest u64 genTime, bytes plv1, bytes plv2, u8 flag,
//   bytes encKey (point struct), bytes tbs; AcaRaCertResponse u64 genTime, bytes certificate.
// Point struct (no tag): u8 type (4 = uncompressed), 65-byte SEC1 point.
package cn.com.ixvolio.ccsa4pandassl.entity;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class CcsaCodec {
    public static final int CERT = 1, CSR = 2, CRL = 3, SPDU_UNSECURED = 4, SPDU_SIGNED = 5, SPDU_ENCRYPTED = 6,
            EE_RA_AC_REQUEST = 7, EE_RA_DOWNLOAD_REQUEST = 8, EE_RA_EC_UPDATE_REQUEST = 9, EE_RA_CERT_MANAGEMENT_CRL = 10,
            RA_EE_CRT_ACK = 11, RA_LA_REQUEST = 13, LA_RA_RESPONSE = 14,
            RA_ACA_CERT_REQUEST = 15, ACA_RA_CERT_RESPONSE = 16;

    private CcsaCodec() {
    }

    public static final class Writer {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        public Writer u8(int v) {
            out.write(v);
            return this;
        }

        public Writer u32(long v) {
            for (int s = 24; s >= 0; s -= 8) out.write((int) (v >>> s));
            return this;
        }

        public Writer u64(long v) {
            return u32(v >>> 32).u32(v);
        }

        public Writer bytes(byte[] b) {
            if (b == null) return u32(0xFFFFFFFFL);
            u32(b.length);
            out.writeBytes(b);
            return this;
        }

        public Writer str(String s) {
            return bytes(s == null ? null : s.getBytes(StandardCharsets.UTF_8));
        }

        public byte[] toBytes() {
            return out.toByteArray();
        }
    }

    public static final class Reader {
        private final byte[] in;
        private int pos;

        public Reader(byte[] in) {
            if (in == null) throw new IllegalArgumentException("no input");
            this.in = in;
        }

        private void need(long n) {
            if (n < 0 || n > in.length - pos) throw new IllegalArgumentException("truncated input");
        }

        public Reader tag(int expected) {
            if (u8() != expected) throw new IllegalArgumentException("unexpected tag, want " + expected);
            return this;
        }

        public int u8() {
            need(1);
            return in[pos++] & 0xFF;
        }

        public long u32() {
            need(4);
            long v = 0;
            for (int i = 0; i < 4; i++) v = (v << 8) | (in[pos++] & 0xFF);
            return v;
        }

        public long u64() {
            return (u32() << 32) | u32();
        }

        public byte[] bytes() {
            long n = u32();
            if (n == 0xFFFFFFFFL) return null;
            need(n);
            pos += (int) n;
            return Arrays.copyOfRange(in, pos - (int) n, pos);
        }

        public String str() {
            byte[] b = bytes();
            return b == null ? null : new String(b, StandardCharsets.UTF_8);
        }

        public int count() {
            long n = u32();
            need(n);
            return (int) n;
        }

        public int position() {
            return pos;
        }

        public void end() {
            if (pos != in.length) throw new IllegalArgumentException("trailing bytes");
        }
    }
}
