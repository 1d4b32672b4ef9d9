// Stand-in for strongSwan's IKEv2 engine service (type A's engine can't run here): a bound service
// that keeps the gateway it is connected to and the apps it routes (empty: all traffic).
package org.strongswan.android.logic;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.Collections;
import java.util.Set;

public class VpnStateService extends Service {
    private String gateway;
    private Set<String> apps = Collections.emptySet();

    public class LocalBinder extends Binder {
        public VpnStateService getService() {
            return VpnStateService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    public void connect(String gateway, Set<String> apps) {
        this.gateway = gateway;
        this.apps = apps;
    }

    public void disconnect() {
        gateway = null;
        apps = Collections.emptySet();
    }

    public boolean isConnected() {
        return gateway != null;
    }

    public String getGateway() {
        return gateway;
    }

    public Set<String> getApps() {
        return apps;
    }
}
