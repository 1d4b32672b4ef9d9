/*
 * Lets the user choose between sending every app through the VPN and picking single apps. The
 * route-all flag is stored under the key "all" in RoutePrefs, and the per-app choices are stored
 * in AppsPrefs keyed by package name. The checkbox and the list taps both write these prefs and
 * set changed. onDestroy reads changed and reconnects a running VPN so the new routing takes
 * effect.
 */
package prilanex.free.fast.unblock.secure.proxy.lux.vpn.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import prilanex.free.fast.unblock.secure.proxy.lux.vpn.AdapterAppsList;
import prilanex.free.fast.unblock.secure.proxy.lux.vpn.AppList;
import prilanex.free.fast.unblock.secure.proxy.lux.vpn.Connection.Connect;
import prilanex.free.fast.unblock.secure.proxy.lux.vpn.MainActivity;
import prilanex.free.fast.unblock.secure.proxy.lux.vpn.R;

import org.strongswan.android.logic.StrongSwanApplication;

public class FragmentApps extends Fragment {

    public RecyclerView recyclerView;
    public AdapterAppsList mAdapter;
    /**
     * Becomes true on any checkbox toggle or app tap, and is reset to false each time the view is
     * built.
     */
    public Boolean changed;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        MainActivity.getInstance().setTitle(R.string.menu_apps);
        View view = inflater.inflate(R.layout.fragment_apps, container, false);

        initComponent(view);

        return view;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initComponent(View view){

        changed = false;
        CheckBox routeEnabled = view.findViewById(R.id.route_enabled);

        // A missing key reads as true, so a fresh install routes all apps and the list starts
        // dimmed and inert.
        boolean RouteAll = StrongSwanApplication.RoutePrefs.getBoolean("all",true);

        recyclerView = view.findViewById(R.id.recyclerViewApps);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        //set data and list adapter
        mAdapter = new AdapterAppsList(getContext(), AppList.getInstalledApps());
        recyclerView.setAdapter(mAdapter);

        if (RouteAll){
            routeEnabled.setChecked(true);
            recyclerView.setAlpha(0.5f);
            makeNotClickable();
        } else {
            makeClickable();
        }

        // This listener is registered after the initial setChecked call, so restoring the saved
        // state above neither marks changed nor rewrites the pref.
        routeEnabled.setOnCheckedChangeListener((buttonView, isChecked) -> {
            changed = true;
            if (routeEnabled.isChecked()){

                Log.d("ROUTE", "TRUE");
                StrongSwanApplication.RoutePrefs.edit().putBoolean("all",true).apply();
                recyclerView.setAlpha(0.5f);
                makeNotClickable();

            } else {

                Log.d("ROUTE", "FALSE");

                StrongSwanApplication.RoutePrefs.edit().putBoolean("all",false).apply();
                recyclerView.setAlpha(1); // list opaque

                makeClickable();

            }});

    }

    private  void makeClickable(){

        // Each tap flips the package's flag. A missing key counts as false, so the first tap on an
        // app stores true and tints its row with enable_app, and a second tap stores false and
        // clears the background.
        mAdapter.setOnItemClickListener((view, app, position) -> {

            changed = true;
            Snackbar.make(view, app.getName(), Snackbar.LENGTH_SHORT).show();
            LinearLayout lyt_parent = view.findViewById(R.id.lyt_parent);

            if (StrongSwanApplication.AppsPrefs.getBoolean(app.getPkg(),false)){
                StrongSwanApplication.AppsPrefs.edit().putBoolean(app.getPkg(),false).apply();
                lyt_parent.setBackgroundResource(0);
            } else {
                StrongSwanApplication.AppsPrefs.edit().putBoolean(app.getPkg(),true).apply();
                lyt_parent.setBackgroundColor(getResources().getColor(R.color.enable_app));

            }
        });
        recyclerView.setClickable(true);
    }

    /**
     * Installs an empty click handler, so taps on rows do nothing while all apps are routed.
     */
    private  void makeNotClickable(){

        mAdapter.setOnItemClickListener((view, app, position) -> {
        });

        recyclerView.setClickable(false);

    }

    @Override
    public void onDestroy() {

        // The tunnel is reconnected only when something changed and the VPN is up, so an idle or
        // unchanged session is left alone.
        if (changed && MainActivity.getInstance().isConnectedVpn){
            new Connect().reconnectVpn();
        }

        super.onDestroy();
    }
}
