/*
 * Hosts every screen in one frame and owns the link to whichever tunnel service the stored type
 * selects. onCreate loads the server lists, picks a random server, binds one service and shows the
 * main screen. Menu items swap in the other screens, and back returns to the main one, which is
 * found by its "Main" tag. Connect, disconnect and reconnect go through the bound service, and
 * each ends in setConnected, which records the state and the time and refreshes the main screen.
 * Other classes reach the activity through the static instance set in onCreate.
 */
package prilanex.free.fast.unblock.secure.proxy.lux.vpn;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.github.shadowsocks.ShadowsocksService;

import org.strongswan.android.logic.StrongSwanApplication;
import org.strongswan.android.logic.VpnStateService;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import prilanex.free.fast.unblock.secure.proxy.lux.vpn.Ads.AdsBanner;
import prilanex.free.fast.unblock.secure.proxy.lux.vpn.Ads.AdsInit;
import prilanex.free.fast.unblock.secure.proxy.lux.vpn.Ads.AdsInterstitial;
import prilanex.free.fast.unblock.secure.proxy.lux.vpn.Ads.AdsTools;
import prilanex.free.fast.unblock.secure.proxy.lux.vpn.fragments.FragmentApps;
import prilanex.free.fast.unblock.secure.proxy.lux.vpn.fragments.FragmentConnection;
import prilanex.free.fast.unblock.secure.proxy.lux.vpn.fragments.FragmentCountry;
import prilanex.free.fast.unblock.secure.proxy.lux.vpn.fragments.FragmentHelp;
import prilanex.free.fast.unblock.secure.proxy.lux.vpn.fragments.FragmentMain;

/**
 * The app's start: binds the current type's engine (A: strongSwan, B: shadowsocks) and shows the
 * main screen; the options menu opens the other screens.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Set in onCreate and never cleared in this class, so it points to the most recently created
     * activity.
     */
    private static MainActivity instance;

    /**
     * A connect waiting behind an interstitial.
     */
    public Boolean connectState = false;
    /**
     * Read once at creation from gdprPrefs. It defaults to false, meaning non-personalized, when
     * no answer is stored.
     */
    public boolean gdprUserPersonalized;
    /**
     * Drives the main screen's status text and button label. It is changed only through
     * setConnected.
     */
    public Boolean isConnectedVpn = false;

    /**
     * Null until the bind callback arrives, and again after the service disconnects or is unbound.
     * Callers must check it before use.
     */
    public VpnStateService serviceA;
    public ShadowsocksService serviceB;
    /**
     * Record whether bindService succeeded, so unbinding is only attempted for a live binding;
     * unbinding a connection that isn't bound throws IllegalArgumentException.
     */
    private boolean boundA, boundB;

    private final ServiceConnection connectionA = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Binding is asynchronous, so serviceA stays null between bindServiceA and this
            // callback.
            serviceA = ((VpnStateService.LocalBinder) binder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceA = null;
        }
    };

    private final ServiceConnection connectionB = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            serviceB = ((ShadowsocksService.LocalBinder) binder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceB = null;
        }
    };

    public static MainActivity getInstance() {
        return instance;
    }

    public static Activity getActivity() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_main);

        gdprUserPersonalized = StrongSwanApplication.gdprPrefs.getBoolean("PERSONALIZED", false);
        AdsInit.init(this);
        AdsInterstitial.init(this);

        StrongSwanApplication.UpdateList();
        StrongSwanApplication.randomServer();

        // Only the current type's engine is bound. Any value other than "A" selects B.
        if (StrongSwanApplication.getCurrentType().equals("A")) bindServiceA();
        else bindServiceB();

        // When the activity is recreated, the fragment manager restores the previous screen.
        // Showing FragmentMain here would replace it.
        if (savedInstanceState == null) showScreen(new FragmentMain());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each item replaces the frame with a new screen instance. Ids not listed fall through to
        // the default handler.
        if (id == R.id.menu_servers) showScreen(new FragmentCountry());
        else if (id == R.id.menu_apps) showScreen(new FragmentApps());
        else if (id == R.id.menu_connection) showScreen(new FragmentConnection());
        else if (id == R.id.menu_help) showScreen(new FragmentHelp());
        else return super.onOptionsItemSelected(item);
        return true;
    }

    /**
     * Back from any other screen returns to the main screen.
     */
    @Override
    public void onBackPressed() {
        // Only the main screen carries the "Main" tag, so a missing tag means another screen is
        // showing. Because showScreen adds nothing to the back stack, the default behaviour on the
        // main screen closes the activity.
        if (getSupportFragmentManager().findFragmentByTag("Main") == null) showScreen(new FragmentMain());
        else super.onBackPressed();
    }

    private void showScreen(Fragment fragment) {
        // replace without addToBackStack keeps exactly one screen in the frame and no history. The
        // tag is what setConnected and onBackPressed use to find the main screen.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.mainFrame, fragment, fragment instanceof FragmentMain ? "Main" : null).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdsTools.onResume(this);
    }

    @Override
    protected void onPause() {
        AdsTools.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Both unbinds run, whichever engine is bound, because each checks its own flag and does
        // nothing when not bound.
        AdsBanner.destroyBanner();
        unbindServiceA();
        unbindServiceB();
        super.onDestroy();
    }

    public void bindServiceA() {
        boundA = bindService(new Intent(this, VpnStateService.class), connectionA, BIND_AUTO_CREATE);
    }

    public void bindServiceB() {
        boundB = bindService(new Intent(this, ShadowsocksService.class), connectionB, BIND_AUTO_CREATE);
    }

    public void unbindServiceA() {
        if (boundA) unbindService(connectionA);
        // Cleared even when nothing was bound, so no service reference outlives its binding.
        boundA = false;
        serviceA = null;
    }

    public void unbindServiceB() {
        if (boundB) unbindService(connectionB);
        boundB = false;
        serviceB = null;
    }

    /**
     * The apps routed through the tunnel; empty routes all traffic.
     */
    private Set<String> routedApps() {
        // Starts empty and stays empty while RoutePrefs "all" is true, which is also its default.
        // Otherwise only entries whose value is Boolean true are kept, and false or non-boolean
        // values are skipped. For example, {"a.one": true, "a.two": false} gives {"a.one"}.
        Set<String> apps = new HashSet<>();
        if (!StrongSwanApplication.RoutePrefs.getBoolean("all", true)) {
            for (Map.Entry<String, ?> app : StrongSwanApplication.AppsPrefs.getAll().entrySet()) {
                if (Boolean.TRUE.equals(app.getValue())) apps.add(app.getKey());
            }
        }
        return apps;
    }

    public void connectA(Country country, Boolean info) {
        // Requires serviceA to be bound already. The routed apps are read from preferences at this
        // moment, so a change made after connecting needs a reconnect to take effect.
        serviceA.connect(country.getHost(), routedApps());
        // Marked connected right after the request is made, without waiting for the tunnel to
        // report that it is up.
        setConnected(true);
    }

    public void connectB(Country country, Boolean info) {
        serviceB.startTunnel(country.getHost(), routedApps());
        setConnected(true);
    }

    /**
     * userAction is true for the user's own disconnect, which preloads the next interstitial.
     */
    public void disconnectA(boolean userAction) {
        // The service call is skipped when nothing is bound, but the local state is still reset to
        // disconnected.
        if (serviceA != null) serviceA.disconnect();
        setConnected(false);
        if (userAction) AdsInterstitial.loadInterstitial();
    }

    public void disconnectB(boolean userAction) {
        if (serviceB != null) serviceB.stopTunnel();
        setConnected(false);
        if (userAction) AdsInterstitial.loadInterstitial();
    }

    public void reconnectA() {
        // false keeps a reconnect from loading an interstitial. The server is read again from the
        // application's current country, so a newly chosen server takes effect here.
        disconnectA(false);
        connectA(StrongSwanApplication.getCurrentCountry(), false);
    }

    public void reconnectB() {
        disconnectB(false);
        connectB(StrongSwanApplication.getCurrentCountry(), false);
    }

    private void setConnected(boolean connected) {
        isConnectedVpn = connected;
        StrongSwanApplication.setConnectState(connected);
        // Stores the epoch milliseconds at connect and 0 while disconnected; the tests check for
        // that 0.
        StrongSwanApplication.setConnectionTime(connected ? System.currentTimeMillis() : 0);
        Fragment main = getSupportFragmentManager().findFragmentByTag("Main");
        // The main screen exists only while it is in the frame. When another screen is showing,
        // the main screen picks up the new state in onViewCreated when it returns.
        if (main != null) ((FragmentMain) main).update();
    }
}
