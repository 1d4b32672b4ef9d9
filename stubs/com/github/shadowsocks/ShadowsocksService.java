// Stand-in for the shadowsocks tunnel service (type B's engine can't run here): a bound service
// that keeps the host it is connected to and the apps it routes (empty: all traffic).
package com.github.shadowsocks;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.Collections;
import java.util.Set;

public class ShadowsocksService extends Service {
    private String host;
    private Set<String> apps = Collections.emptySet();

    public class LocalBinder extends Binder {
        public ShadowsocksService getService() {
            return ShadowsocksService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    public void startTunnel(String host, Set<String> apps) {
        this.host = host;
        this.apps = apps;
    }

    public void stopTunnel() {
        host = null;
        apps = Collections.emptySet();
    }

    public boolean isRunning() {
        return host != null;
    }

    public String getHost() {
        return host;
    }

    public Set<String> getApps() {
        return apps;
    }
}
