/*
 * Connects to an LDAP directory with a simple bind, either to test settings or to collect binary
 * CRL values. A connection is opened per call and closed by try-with-resources.
 */
package cn.com.ixvolio.v2xbase.utils;

import cn.com.ixvolio.v2xbase.entity.po.CrlProtocol;
import com.springboot.cloud.common.core.entity.vo.Result;
import com.unboundid.ldap.sdk.LDAPConnection;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.SearchResultEntry;
import com.unboundid.ldap.sdk.SearchScope;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LDAPUtil {

    private static final String CRL_ATTRIBUTE = "certificateRevocationList;binary";

    /**
     * Failures come back as a Result and are not thrown. A non-numeric port and a refused bind
     * both become fail with the exception message.
     */
    public static Result testConnection(String userDn, String password, String address, String port, String baseDn) {
        try (LDAPConnection connection = new LDAPConnection(address, Integer.parseInt(port), userDn, password)) {
            // A successful bind is not enough, because the base DN entry has to exist too.
            return connection.getEntry(baseDn) == null ? Result.fail("base DN不存在: " + baseDn) : Result.success();
        } catch (LDAPException | RuntimeException e) {
            return Result.fail(e.getMessage());
        }
    }

    /**
     * Searches the whole subtree under the base DN and asks only for the binary CRL attribute.
     * Entries without it add nothing, and LDAP errors reach the caller.
     */
    public static List<byte[]> readCrls(CrlProtocol p) throws LDAPException {
        List<byte[]> crls = new ArrayList<>();
        try (LDAPConnection connection = new LDAPConnection(p.getAddress(), Integer.parseInt(p.getPort()), p.getUserDn(), p.getPassword())) {
            for (SearchResultEntry entry : connection.search(p.getBaseDn(), SearchScope.SUB, "(objectClass=*)", CRL_ATTRIBUTE).getSearchEntries()) {
                byte[][] values = entry.getAttributeValueByteArrays(CRL_ATTRIBUTE);
                if (values != null) {
                    crls.addAll(Arrays.asList(values));
                }
            }
        }
        return crls;
    }
}
