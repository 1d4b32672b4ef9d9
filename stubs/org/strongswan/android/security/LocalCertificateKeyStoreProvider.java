// Stand-in for strongSwan's key store provider (its native engine can't run here): a security
// provider under the same name, holding no key stores.
package org.strongswan.android.security;

import java.security.Provider;

public class LocalCertificateKeyStoreProvider extends Provider {
    public LocalCertificateKeyStoreProvider() {
        super("LocalCertificateKeyStoreProvider", 1.0, "Stand-in for strongSwan's local certificate key store");
    }
}
