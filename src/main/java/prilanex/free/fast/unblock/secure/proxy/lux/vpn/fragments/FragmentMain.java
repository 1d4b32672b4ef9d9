/*
 * Shows the current server and connection state, and turns the single button into either an
 * immediate disconnect or a pending connect. The state lives in MainActivity and the application,
 * not in this fragment. update reads it again when the view is created and whenever
 * MainActivity.setConnected calls it. Connecting isn't started here: connectState marks the
 * request, and AdsInterstitial.showInterstitial takes over from there.
 */
package prilanex.free.fast.unblock.secure.proxy.lux.vpn.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.strongswan.android.logic.StrongSwanApplication;

import prilanex.free.fast.unblock.secure.proxy.lux.vpn.Ads.AdsInterstitial;
import prilanex.free.fast.unblock.secure.proxy.lux.vpn.Connection.Connect;
import prilanex.free.fast.unblock.secure.proxy.lux.vpn.Country;
import prilanex.free.fast.unblock.secure.proxy.lux.vpn.MainActivity;
import prilanex.free.fast.unblock.secure.proxy.lux.vpn.R;

/**
 * Main screen: the current server, whether the tunnel is up, and one button to connect or
 * disconnect.
 */
public class FragmentMain extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        MainActivity.getInstance().setTitle(R.string.app_name);
        View view = inflater.inflate(R.layout.fragment_main, container, false);

        // A connect waits behind an interstitial and starts when it closes, or at once when none
        // is ready.
        view.findViewById(R.id.connect_button).setOnClickListener(v -> {
            // isConnectedVpn is the activity's own record, set by setConnected, not a live query
            // of the tunnel service.
            if (MainActivity.getInstance().isConnectedVpn) {
                new Connect().disconnectVpn();
            } else {
                // The flag must be set before showInterstitial. The tests show it cleared once the
                // connect has started, both when the ad closes and when it fails to show.
                MainActivity.getInstance().connectState = true;
                AdsInterstitial.showInterstitial();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        update();
    }

    public void update() {
        View view = getView();
        // The activity may call this while no view exists, before creation or after destruction,
        // and then there is nothing to update.
        if (view == null) return;
        // The current country can be null, for example when its type's list is empty. The name
        // then shows blank instead of throwing.
        Country country = StrongSwanApplication.getCurrentCountry();
        boolean connected = MainActivity.getInstance().isConnectedVpn;
        ((TextView) view.findViewById(R.id.server_name)).setText(country == null ? "" : country.getName());
        ((TextView) view.findViewById(R.id.status)).setText(connected ? R.string.connected : R.string.disconnected);
        ((Button) view.findViewById(R.id.connect_button)).setText(connected ? R.string.disconnect : R.string.connect);
    }
}
