/*
 * Shows two switches that pick one of two connection types, A or B, stored as the booleans type_a
 * and type_b in ConnType prefs. On view creation the stored pair is normalised so exactly one is
 * true, preferring A when both are set and B when neither is. Turning a switch on clears the other
 * one, tears down the other type's connection and service, binds its own service, records the
 * current type and picks a random country. Turning the only active switch off flips it back on.
 */
package prilanex.free.fast.unblock.secure.proxy.lux.vpn.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import prilanex.free.fast.unblock.secure.proxy.lux.vpn.MainActivity;
import prilanex.free.fast.unblock.secure.proxy.lux.vpn.R;
import prilanex.free.fast.unblock.secure.proxy.lux.vpn.tools.countryUpdate;

import org.strongswan.android.logic.StrongSwanApplication;

public class FragmentConnection extends Fragment {

    public SwitchCompat switch_a, switch_b;
    public Boolean type_a, type_b;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        MainActivity.getInstance().setTitle(R.string.menu_connection);
        View view = inflater.inflate(R.layout.fragment_connection, container, false);

        initComponent(view);

        return view;

    }

    private void initComponent(View view){

        switch_a = view.findViewById(R.id.switch_type_a);
        switch_b = view.findViewById(R.id.switch_type_b);

        // The defaults favour B: with no stored values the pair reads as B on and A off.
        type_b = StrongSwanApplication.ConnType.getBoolean("type_b", true);
        type_a = StrongSwanApplication.ConnType.getBoolean("type_a", false);

        if (!type_a && !type_b){
            type_b = true;
            type_a = false;

            StrongSwanApplication.ConnType.edit().putBoolean("type_b", true).apply();
            StrongSwanApplication.ConnType.edit().putBoolean("type_a", false).apply();

            switch_b.setChecked(true);
            switch_a.setChecked(false);

        }

        // When both flags are stored true, this branch sets type_b false, so the next block is
        // skipped and A stays selected.
        if (type_a) {

            type_b = false;
            StrongSwanApplication.ConnType.edit().putBoolean("type_b", false).apply();

            switch_b.setChecked(false);
            switch_a.setChecked(true);
        }

        if (type_b){

            type_a = false;
            StrongSwanApplication.ConnType.edit().putBoolean("type_a", false).apply();

            switch_a.setChecked(false);
            switch_b.setChecked(true);

        }

        // The listeners are attached only after the initial setChecked calls, so restoring the
        // state does not trigger a reconnect.
        switch_a.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (isChecked) {

                type_b = false;
                StrongSwanApplication.ConnType.edit().putBoolean("type_b", false).apply();
                StrongSwanApplication.ConnType.edit().putBoolean("type_a", true).apply();

                // This fires switch_b's listener with isChecked false. Because switch_a is already
                // checked at that point, B is not checked again.
                switch_b.setChecked(false);

                MainActivity.getInstance().disconnectB(false);
                MainActivity.getInstance().unbindServiceB();
                MainActivity.getInstance().bindServiceA();

                StrongSwanApplication.setCurrentType("A");
                new countryUpdate().selectRandomCountry();

            } else {
                // Unchecking A while B is off would leave no type selected, so A is checked again.
                // That setChecked(true) re-enters this listener on the isChecked branch.
                if (!switch_b.isChecked()){
                    type_a = true;
                    StrongSwanApplication.ConnType.edit().putBoolean("type_a", true).apply();
                    switch_a.setChecked(true);
                }
            }
        });

        switch_b.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (isChecked){

                type_a = false;
                StrongSwanApplication.ConnType.edit().putBoolean("type_a", false).apply();
                StrongSwanApplication.ConnType.edit().putBoolean("type_b", true).apply();

                switch_a.setChecked(false);

                MainActivity.getInstance().disconnectA(false);
                MainActivity.getInstance().unbindServiceA();
                MainActivity.getInstance().bindServiceB();

                StrongSwanApplication.setCurrentType("B");

                new countryUpdate().selectRandomCountry();

            } else {
                if (!switch_a.isChecked()){
                    type_b = true;
                    StrongSwanApplication.ConnType.edit().putBoolean("type_b", true).apply();
                    switch_b.setChecked(true);
                }
            }
        });
    }
}
