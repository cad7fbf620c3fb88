// Replacement for the unavailable natively backed V2X crypto library: butterfly key expansion on sm2p256v1.
package cn.com.ixvolio.ccsa4pandassl.entity;

import cn.com.ixvolio.ccsa4pandassl.exception.V2XException;
import java.math.BigInteger;

public final class CcsaBfkHelper {
    private CcsaBfkHelper() {
    }

    public static void ecpGroupLoad(CcsaEcpGroup group, int id) {
        if (id != 14) throw new V2XException("unsupported group " + id);
        group.id = id;
    }

    public static BigInteger expansion(byte[] exp, int i, int j, boolean enc) {
        if (exp == null) throw new V2XException("no expansion value");
        byte[] in = new CcsaCodec.Writer().u8(enc ? 1 : 0).u32(i).u32(j).toBytes();
        byte[] all = new byte[exp.length + in.length];
        System.arraycopy(exp, 0, all, 0, exp.length);
        System.arraycopy(in, 0, all, exp.length, in.length);
        return new BigInteger(1, CipherUtils.sm3(all)).mod(CipherUtils.domain().getN());
    }

    public static int bfkRaComputeSignB(CcsaEcpGroup group, CcsaEcpPoint a, byte[] exp, int i, int j, CcsaEcpPoint b, CtrDrbgContext ctx) {
        return expand(group, a, expansion(exp, i, j, false), b);
    }

    public static int bfkRaComputeEncQ(CcsaEcpGroup group, CcsaEcpPoint p, byte[] exp, int i, int j, CcsaEcpPoint q, CtrDrbgContext ctx) {
        return expand(group, p, expansion(exp, i, j, true), q);
    }

    private static int expand(CcsaEcpGroup group, CcsaEcpPoint seed, BigInteger f, CcsaEcpPoint out) {
        if (group.id != 14 || seed.getPoint() == null) throw new V2XException("group or seed point missing");
        out.setPoint(seed.getPoint().add(CipherUtils.domain().getG().multiply(f)));
        return 0;
    }

    public static byte[] ecpi2o(CcsaEcpGroup group, CcsaEcpPoint point) {
        if (point.getPoint() == null) throw new V2XException("no point");
        byte[] p = point.getPoint().getEncoded(false);
        byte[] o = new byte[66];
        o[0] = 4;
        System.arraycopy(p, 0, o, 1, 65);
        return o;
    }

    public static CcsaPK ecpToPvk(CcsaEcpGroup group, CcsaEcpPoint point) {
        return CcsaPK.parsePublicPKBytes(point.getPoint().getEncoded(false));
    }

    public static CcsaPK expandPrivate(CcsaPK seed, byte[] exp, int i, int j, boolean enc) {
        BigInteger d = seed.getD().add(expansion(exp, i, j, enc)).mod(CipherUtils.domain().getN());
        return CcsaPK.of(d);
    }
}
