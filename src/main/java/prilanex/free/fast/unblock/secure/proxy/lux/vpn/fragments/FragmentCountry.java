/*
 * Lists the servers for the active connection type and connects to the one the user taps. The list
 * comes from StrongSwanApplication, A or B according to the ConnType flags. A tap stores the
 * chosen country, starts a connection and swaps FragmentMain into mainFrame. A swipe down
 * refreshes the server lists and rebuilds the adapter, so the click listener has to be attached
 * again.
 */
package prilanex.free.fast.unblock.secure.proxy.lux.vpn.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdView;

import prilanex.free.fast.unblock.secure.proxy.lux.vpn.AdapterCountryList;
import prilanex.free.fast.unblock.secure.proxy.lux.vpn.Ads.AdsBanner;
import prilanex.free.fast.unblock.secure.proxy.lux.vpn.Connection.Connect;
import prilanex.free.fast.unblock.secure.proxy.lux.vpn.MainActivity;
import prilanex.free.fast.unblock.secure.proxy.lux.vpn.R;

import org.strongswan.android.logic.StrongSwanApplication;

public class FragmentCountry extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    public SwipeRefreshLayout mSwipeRefreshLayout;
    public AdapterCountryList mAdapter;
    public RecyclerView recyclerView;
    public AdView mAdView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        MainActivity.getInstance().setTitle(R.string.menu_servers);
        View view = inflater.inflate(R.layout.fragment_country, container, false);

        initComponent(view);

        return view;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initComponent(View view){

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);

        // List B is the fallback when neither flag is set. If both are set, the later type_b check
        // wins and B is shown.
        mAdapter = new AdapterCountryList(getContext(), StrongSwanApplication.getListB());
        if (StrongSwanApplication.ConnType.getBoolean("type_a", false)) mAdapter = new AdapterCountryList(getContext(), StrongSwanApplication.getListA());
        if (StrongSwanApplication.ConnType.getBoolean("type_b", false)) mAdapter = new AdapterCountryList(getContext(), StrongSwanApplication.getListB());

        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((view1, country, pos) -> {

            StrongSwanApplication.setCurrentCountry(country);

            new Connect().connectVpn(false);

            // getFragmentManager returns null once the fragment is detached, so the swap back to
            // the main screen happens only while the fragment is still attached.
            if(getFragmentManager() != null){
                getFragmentManager().beginTransaction().replace(R.id.mainFrame, new FragmentMain(), "Main").commit();
            }

        });
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        if (!MainActivity.getInstance().isConnectedVpn) AdsBanner.showBanner(MainActivity.getActivity(), view);

    }

    /**
     * Pull-to-refresh handler. It reloads the server lists, then builds a fresh adapter from the
     * list that matches the stored type.
     */
    @Override
    public void onRefresh() {

        mSwipeRefreshLayout.setRefreshing(true);

        StrongSwanApplication.UpdateList();

        // If neither flag is set, no new adapter is built and the old one is kept with its old
        // data.
        if (StrongSwanApplication.ConnType.getBoolean("type_a", false)) mAdapter = new AdapterCountryList(getContext(), StrongSwanApplication.getListA());

        if (StrongSwanApplication.ConnType.getBoolean("type_b", false)) mAdapter = new AdapterCountryList(getContext(), StrongSwanApplication.getListB());

        // A new adapter carries no listener, so the same connect-and-return handler is attached
        // again, this time with a fade transition.
        mAdapter.setOnItemClickListener((view, country, pos) -> {

            StrongSwanApplication.setCurrentCountry(country);

            new Connect().connectVpn(false);

            if(getFragmentManager() != null){

                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                ft.replace(R.id.mainFrame, new FragmentMain(), "Main").commit();

            }

        });

        recyclerView.setAdapter(mAdapter);
        // The spinner is cleared in this same call once the new adapter is set.
        mSwipeRefreshLayout.setRefreshing(false);

    }

}
