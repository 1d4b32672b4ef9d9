package prilanex.free.fast.unblock.secure.proxy.lux.vpn.tools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Random;

import prilanex.free.fast.unblock.secure.proxy.lux.vpn.Country;
import prilanex.free.fast.unblock.secure.proxy.lux.vpn.R;

import org.strongswan.android.logic.StrongSwanApplication;

/**
 * Fills the server lists from res/raw/servers, one server a line: type (A or B), name, host.
 */
public class countryUpdate {

    /**
     * Refills lists A and B in place, so adapters holding them see the new servers.
     */
    public void Update() {
        List<Country> listA = StrongSwanApplication.getListA();
        List<Country> listB = StrongSwanApplication.getListB();
        listA.clear();
        listB.clear();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                StrongSwanApplication.getContext().getResources().openRawResource(R.raw.servers)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split(",");
                if (fields.length != 3) continue;
                Country country = new Country(fields[1].trim(), fields[2].trim());
                if (fields[0].trim().equals("A")) listA.add(country);
                if (fields[0].trim().equals("B")) listB.add(country);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks a random server of the current type, or none when that list is empty.
     */
    public void selectRandomCountry() {
        List<Country> list = StrongSwanApplication.getCurrentType().equals("A")
                ? StrongSwanApplication.getListA() : StrongSwanApplication.getListB();
        StrongSwanApplication.setCurrentCountry(list.isEmpty() ? null : list.get(new Random().nextInt(list.size())));
    }
}
