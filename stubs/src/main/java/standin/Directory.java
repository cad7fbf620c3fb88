// Stands in for the LDAP directory that publishes CRLs: an in-memory directory on 127.0.0.1 with one CRL entry.
package standin;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.Attribute;
import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.LDAPException;
import java.net.InetAddress;

public class Directory {

    public static InMemoryDirectoryServer start(int port, String baseDn, String bindDn, String password, byte[] crl) throws LDAPException {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(baseDn);
        config.addAdditionalBindCredentials(bindDn, password);
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), port, null));
        config.setSchema(null);
        InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
        server.add(new Entry(baseDn, new Attribute("objectClass", "top")));
        server.add(new Entry("cn=crl," + baseDn, new Attribute("objectClass", "top", "cRLDistributionPoint"),
                new Attribute("cn", "crl"), new Attribute("certificateRevocationList;binary", crl)));
        server.startListening();
        return server;
    }
}
