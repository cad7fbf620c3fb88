// Replacement for the unavailable natively backed V2X protocol library: nested structures of its messages.
package cn.com.ixvolio.v2x.protocol;

import cn.com.ixvolio.v2x.protocol.enums.AdditionalPramsType;

public class ComplicatedStructs {
    public static class AdditionalParams {
        private AdditionalPramsType type;
        private byte[] pub;
        private byte[] ek;
        private byte[] sk;
        private int asymAlgo;
        private int symm_algo;

        public AdditionalPramsType getType() {
            return type;
        }

        public void setType(AdditionalPramsType type) {
            this.type = type;
        }

        public byte[] getPub() {
            return pub;
        }

        public void setPub(byte[] pub) {
            this.pub = pub;
        }

        public byte[] getEk() {
            return ek;
        }

        public void setEk(byte[] ek) {
            this.ek = ek;
        }

        public byte[] getSk() {
            return sk;
        }

        public void setSk(byte[] sk) {
            this.sk = sk;
        }

        public int getAsymAlgo() {
            return asymAlgo;
        }

        public void setAsymAlgo(int asymAlgo) {
            this.asymAlgo = asymAlgo;
        }

        public int getSymm_algo() {
            return symm_algo;
        }

        public void setSymm_algo(int symm_algo) {
            this.symm_algo = symm_algo;
        }
    }

    public static class DownloadRequest {
        private final String filename;

        public DownloadRequest(String filename) {
            this.filename = filename;
        }

        public String getFilename() {
            return filename;
        }
    }
}
