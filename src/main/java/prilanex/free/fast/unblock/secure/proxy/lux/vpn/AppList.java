/*
 * Pairs an app's display label with its package name, and builds the sorted list of installed apps
 * from the package manager. The package name is the key that routing preferences are stored under.
 */
package prilanex.free.fast.unblock.secure.proxy.lux.vpn;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import org.strongswan.android.logic.StrongSwanApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * An installed app that can be routed through the tunnel.
 */
public class AppList {

    private final String name;
    private final String pkg;

    public AppList(String name, String pkg) {
        this.name = name;
        this.pkg = pkg;
    }

    public String getName() {
        return name;
    }

    public String getPkg() {
        return pkg;
    }

    /**
     * Every installed app, sorted by its label.
     */
    public static List<AppList> getInstalledApps() {
        // Flag 0 requests the installed applications without extra metadata.
        PackageManager pm = StrongSwanApplication.getContext().getPackageManager();
        List<AppList> apps = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            apps.add(new AppList(info.loadLabel(pm).toString(), info.packageName));
        }
        // Compares ignoring case, so "maps" sorts after "Mail" instead of after every capitalised
        // label. List.sort is stable, so apps with equal labels keep the package manager's order.
        apps.sort((a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        return apps;
    }
}
