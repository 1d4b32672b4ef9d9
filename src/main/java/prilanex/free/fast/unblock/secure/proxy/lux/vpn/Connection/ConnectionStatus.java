/*
 * Reports whether the device has an active network; it returns false when the connectivity service
 * or the active network is missing.
 */
package prilanex.free.fast.unblock.secure.proxy.lux.vpn.Connection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionStatus {
    public static boolean isConnected(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        if (connMgr != null) {
            NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                // A network that is still connecting counts as connected and returns true.
                if (activeNetworkInfo.isConnectedOrConnecting()) {
                    isConnected = true;
                }
            }
        }
        return isConnected;
    }
}
