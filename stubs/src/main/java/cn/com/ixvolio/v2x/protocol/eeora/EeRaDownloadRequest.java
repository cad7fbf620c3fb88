// Replacement for the unavailable natively backed V2X protocol library: the EE's download request.
package cn.com.ixvolio.v2x.protocol.eeora;

import cn.com.ixvolio.ccsa4pandassl.entity.CcsaCodec;
import cn.com.ixvolio.v2x.protocol.ComplicatedStructs.DownloadRequest;
import cn.com.ixvolio.v2x.protocol.NativeProtocolException;

public class EeRaDownloadRequest {
    private DownloadRequest content;

    private EeRaDownloadRequest() {
    }

    public EeRaDownloadRequest(byte[] encoded) {
        try {
            CcsaCodec.Reader r = new CcsaCodec.Reader(encoded).tag(CcsaCodec.EE_RA_DOWNLOAD_REQUEST);
            content = new DownloadRequest(r.str());
            r.end();
        } catch (RuntimeException e) {
            throw new NativeProtocolException("bad EeRaDownloadRequest: " + e.getMessage());
        }
    }

    public static EeRaDownloadRequest of(String filename) {
        EeRaDownloadRequest r = new EeRaDownloadRequest();
        r.content = new DownloadRequest(filename);
        return r;
    }

    public byte[] encode() {
        return new CcsaCodec.Writer().u8(CcsaCodec.EE_RA_DOWNLOAD_REQUEST).str(content.getFilename()).toBytes();
    }

    public DownloadRequest getContent() {
        return content;
    }

    public void free() {
    }
}
