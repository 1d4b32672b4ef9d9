/*
 * End-to-end Robolectric tests of the client: starting with each stored type, connecting and
 * disconnecting from the main screen, routing chosen apps, an empty server list and no network,
 * picking servers, switching type, and menu navigation. The helpers click views, open menu items
 * and tap list rows, and each one idles the main looper afterwards, so posted work and fragment
 * transactions have run before any assert. Application state such as preferences, server lists and
 * the current country is static, so within a test it carries across launches.
 */
package prilanex.free.fast.unblock.secure.proxy.lux.vpn;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.strongswan.android.logic.StrongSwanApplication;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import prilanex.free.fast.unblock.secure.proxy.lux.vpn.fragments.FragmentApps;
import prilanex.free.fast.unblock.secure.proxy.lux.vpn.fragments.FragmentConnection;
import prilanex.free.fast.unblock.secure.proxy.lux.vpn.fragments.FragmentCountry;
import prilanex.free.fast.unblock.secure.proxy.lux.vpn.fragments.FragmentHelp;
import prilanex.free.fast.unblock.secure.proxy.lux.vpn.fragments.FragmentMain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VpnClientTest {

    /**
     * Runs everything queued on the main looper. This is needed because fragment transaction
     * commit is asynchronous, so a new screen isn't in the frame until the queue has run.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the text of a TextView, looked up by id, in the activity's current view tree.
     */
    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * clickMenuItem goes through onOptionsItemSelected, and idle then lets the replace transaction
     * run.
     */
    static void open(MainActivity activity, int menuId) {
        shadowOf(activity).clickMenuItem(menuId);
        idle();
    }

    /** A new process start with type A stored. */
    static MainActivity launchTypeA() {
        // Both flags are stored so the type is unambiguous. Running the application's onCreate
        // again reloads the stored type as a fresh process start would, before the activity is
        // launched.
        StrongSwanApplication.ConnType.edit().putBoolean("type_a", true).putBoolean("type_b", false).commit();
        RuntimeEnvironment.getApplication().onCreate();
        return MainScreenExample.launch();
    }

    static void tapRow(MainActivity activity, int recyclerId, int position) {
        RecyclerView list = activity.findViewById(recyclerId);
        // The row must already be laid out. findViewHolderForAdapterPosition returns null for a
        // row that isn't attached, and the click then throws.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void startPicksTypeBWhenNoneStoredAndAServerOfTheStoredType() {
        // With no stored type the client starts as B. List A has the 3 servers from the bundled
        // resource, and the current server comes from list B. After launchTypeA, the server comes
        // from list A and serviceA is bound instead.
        MainActivity activity = MainScreenExample.launch();
        assertEquals("B", StrongSwanApplication.getCurrentType());
        assertEquals(3, StrongSwanApplication.getListA().size());
        assertTrue(StrongSwanApplication.getListB().contains(StrongSwanApplication.getCurrentCountry()));
        assertEquals(StrongSwanApplication.getCurrentCountry().getName(), text(activity, R.id.server_name));
        assertNotNull(activity.serviceB);

        activity = launchTypeA();
        assertEquals("A", StrongSwanApplication.getCurrentType());
        assertTrue(StrongSwanApplication.getListA().contains(StrongSwanApplication.getCurrentCountry()));
        assertNotNull(activity.serviceA);
    }

    @Test
    public void connectAndDisconnectFromTheMainScreenOnTypeB() {
        MainActivity activity = MainScreenExample.launch();
        click(activity, R.id.connect_button);
        assertEquals(StrongSwanApplication.getCurrentCountry().getHost(), activity.serviceB.getHost());
        // Routing all traffic is the default, so the app set passed to the tunnel is empty.
        assertTrue(activity.serviceB.getApps().isEmpty());
        assertTrue(StrongSwanApplication.getConnectState());
        assertEquals("Connected", text(activity, R.id.status));

        click(activity, R.id.connect_button);
        assertFalse(activity.serviceB.isRunning());
        assertFalse(activity.isConnectedVpn);
        // A disconnect resets the stored connection time to 0 and the status to "Not connected".
        assertEquals(0, StrongSwanApplication.getConnectionTime());
        assertEquals("Not connected", text(activity, R.id.status));
    }

    @Test
    public void connectOnTypeARoutesTheChosenApps() {
        MainActivity activity = launchTypeA();
        // Set after launch but before the click, because the routed apps are read at connect time.
        // a.two is stored as false, so only a.one is routed.
        StrongSwanApplication.RoutePrefs.edit().putBoolean("all", false).commit();
        StrongSwanApplication.AppsPrefs.edit().putBoolean("a.one", true).putBoolean("a.two", false).commit();
        click(activity, R.id.connect_button);
        assertEquals(StrongSwanApplication.getCurrentCountry().getHost(), activity.serviceA.getGateway());
        assertEquals(new HashSet<>(Arrays.asList("a.one")), activity.serviceA.getApps());
    }

    @Test
    public void connectWithNoServerReloadsTheListsAndWithNoNetworkSaysSo() {
        MainActivity activity = MainScreenExample.launch();
        // Emptying list B and clearing the server makes the connect fail with the servers-list
        // toast, nothing starts, and the lists are reloaded to 3 B servers. The second half
        // removes the active network; after a server is chosen again, the connect shows the
        // connection-status toast instead.
        StrongSwanApplication.getListB().clear();
        StrongSwanApplication.setCurrentCountry(null);
        click(activity, R.id.connect_button);
        assertEquals(activity.getString(R.string.error_servers_list), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.serviceB.isRunning());
        assertEquals(3, StrongSwanApplication.getListB().size());

        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        StrongSwanApplication.randomServer();
        click(activity, R.id.connect_button);
        assertEquals(activity.getString(R.string.error_connection_status), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serversScreenListsTheCurrentTypeAndATapConnectsToThatServer() {
        MainActivity activity = MainScreenExample.launch();
        open(activity, R.id.menu_servers);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(StrongSwanApplication.getListB().size(), list.getAdapter().getItemCount());

        FragmentCountry screen = (FragmentCountry) activity.getSupportFragmentManager().findFragmentById(R.id.mainFrame);
        // A refresh reloads the servers, and the adapter still shows the 3 type B rows.
        screen.onRefresh();
        idle();
        assertEquals(3, screen.recyclerView.getAdapter().getItemCount());

        // Captured before the tap. A tap connects to that row's server and makes it current, so
        // the main screen then shows its name and "Connected".
        Country tapped = StrongSwanApplication.getListB().get(1);
        tapRow(activity, R.id.recyclerView, 1);
        assertEquals(tapped.getHost(), activity.serviceB.getHost());
        assertEquals(tapped.getName(), text(activity, R.id.server_name));
        assertEquals("Connected", text(activity, R.id.status));

        activity = launchTypeA();
        open(activity, R.id.menu_servers);
        tapRow(activity, R.id.recyclerView, 0);
        assertEquals(StrongSwanApplication.getListA().get(0).getHost(), activity.serviceA.getGateway());
    }

    @Test
    public void connectionScreenSwitchesTypeAndKeepsOneOn() {
        MainActivity activity = MainScreenExample.launch();
        open(activity, R.id.menu_connection);
        SwitchCompat switchA = activity.findViewById(R.id.switch_type_a);
        // Turning on A makes A the current type, picks a server from list A, binds serviceA and
        // unbinds serviceB, which leaves that field null.
        switchA.performClick();
        idle();
        assertEquals("A", StrongSwanApplication.getCurrentType());
        assertTrue(StrongSwanApplication.getListA().contains(StrongSwanApplication.getCurrentCountry()));
        assertNotNull(activity.serviceA);
        assertNull(activity.serviceB);

        // Clicking the only checked switch must leave it checked and the type A, so one type
        // always stays on.
        switchA.performClick();
        assertTrue(switchA.isChecked());
        assertEquals("A", StrongSwanApplication.getCurrentType());
    }

    @Test
    public void leavingTheAppsScreenAfterAChangeReconnectsRoutingTheTappedApps() {
        // Installs two packages that sort next to each other by label, so they appear as rows on
        // the apps screen.
        for (String pkg : new String[]{"com.example.mail", "com.example.maps"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        MainActivity activity = MainScreenExample.launch();
        // Connecting first is what makes leaving the apps screen after a change reconnect, instead
        // of only storing the choice.
        click(activity, R.id.connect_button);
        open(activity, R.id.menu_apps);
        click(activity, R.id.route_enabled);
        FragmentApps screen = (FragmentApps) activity.getSupportFragmentManager().findFragmentById(R.id.mainFrame);
        // Rows follow getInstalledApps' sorted order, so index i in this list is the app at
        // adapter position i.
        List<AppList> apps = AppList.getInstalledApps();
        for (int i = 0; i < screen.mAdapter.getItemCount(); i++) {
            if (apps.get(i).getPkg().startsWith("com.example.")) tapRow(activity, R.id.recyclerViewApps, i);
        }
        // Back leaves the apps screen. Because the routing changed, the tunnel has restarted with
        // exactly the two tapped packages and is still running.
        activity.onBackPressed();
        idle();
        assertEquals(new HashSet<>(Arrays.asList("com.example.mail", "com.example.maps")), activity.serviceB.getApps());
        assertTrue(activity.serviceB.isRunning());
    }

    @Test
    public void menuOpensEachScreenWithItsTitleAndBackReturns() {
        MainActivity activity = MainScreenExample.launch();
        // Each pair is a menu id and the title string it should set, and the classes array follows
        // the same order. Every pass opens a screen, checks it, and checks that back restores
        // FragmentMain and the app name as title.
        int[][] screens = {{R.id.menu_servers, R.string.menu_servers}, {R.id.menu_apps, R.string.menu_apps},
                {R.id.menu_connection, R.string.menu_connection}, {R.id.menu_help, R.string.menu_help}};
        Class<?>[] classes = {FragmentCountry.class, FragmentApps.class, FragmentConnection.class, FragmentHelp.class};
        for (int i = 0; i < screens.length; i++) {
            open(activity, screens[i][0]);
            assertEquals(activity.getString(screens[i][1]), activity.getTitle().toString());
            assertEquals(classes[i], activity.getSupportFragmentManager().findFragmentById(R.id.mainFrame).getClass());
            activity.onBackPressed();
            idle();
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.mainFrame) instanceof FragmentMain);
            assertEquals(activity.getString(R.string.app_name), activity.getTitle().toString());
        }
    }
}
