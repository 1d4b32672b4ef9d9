/*
 * Starts, stops or restarts the VPN through MainActivity, picking the A or B method by the current
 * server type in StrongSwanApplication. When no country is chosen, connect and reconnect ask for a
 * fresh server list and show an error toast instead. After a connect or disconnect call, a toast
 * warns when the device has no active network.
 */
package prilanex.free.fast.unblock.secure.proxy.lux.vpn.Connection;

import android.widget.Toast;

import prilanex.free.fast.unblock.secure.proxy.lux.vpn.MainActivity;
import prilanex.free.fast.unblock.secure.proxy.lux.vpn.R;

import org.strongswan.android.logic.StrongSwanApplication;

public class Connect {

    /**
     * info is passed unchanged to connectA or connectB; the ad code always passes false.
     */
    public void connectVpn(Boolean info) {

        if (StrongSwanApplication.getCurrentCountry() == null) {
            StrongSwanApplication.UpdateList();
            Toast.makeText(StrongSwanApplication.getContext(), StrongSwanApplication.getContext().getString(R.string.error_servers_list), Toast.LENGTH_SHORT).show();
        } else {
            // A type other than "A" or "B" starts nothing, but the network check below still runs.
            if (StrongSwanApplication.getCurrentType().equals("A"))
                MainActivity.getInstance().connectA(StrongSwanApplication.getCurrentCountry(), info);
            if (StrongSwanApplication.getCurrentType().equals("B"))
                MainActivity.getInstance().connectB(StrongSwanApplication.getCurrentCountry(), info);
            // The check runs after the connect call, so the toast explains a connect attempt made
            // without a network.
            if (!ConnectionStatus.isConnected(StrongSwanApplication.getContext())) {
                Toast.makeText(StrongSwanApplication.getContext(), StrongSwanApplication.getContext().getString(R.string.error_connection_status), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Unlike connect, this does not check for a chosen country, and it always passes true to the
     * disconnect methods.
     */
    public void disconnectVpn() {

        if (StrongSwanApplication.getCurrentType().equals("A"))
            MainActivity.getInstance().disconnectA(true);
        if (StrongSwanApplication.getCurrentType().equals("B"))
            MainActivity.getInstance().disconnectB(true);

        if (!ConnectionStatus.isConnected(StrongSwanApplication.getContext())) {
            Toast.makeText(StrongSwanApplication.getContext(), StrongSwanApplication.getContext().getString(R.string.error_connection_status), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows no network warning, unlike connectVpn and disconnectVpn.
     */
    public void reconnectVpn() {

        if (StrongSwanApplication.getCurrentCountry() == null) {
            StrongSwanApplication.UpdateList();
            Toast.makeText(StrongSwanApplication.getContext(), StrongSwanApplication.getContext().getString(R.string.error_servers_list), Toast.LENGTH_SHORT).show();
        } else {
            if (StrongSwanApplication.getCurrentType().equals("A"))
                MainActivity.getInstance().reconnectA();
            if (StrongSwanApplication.getCurrentType().equals("B"))
                MainActivity.getInstance().reconnectB();
        }
    }
}
