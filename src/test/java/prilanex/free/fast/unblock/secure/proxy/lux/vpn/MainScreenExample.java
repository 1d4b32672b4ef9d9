/*
 * launch registers each engine's binder for its intent, so the bindService call in onCreate is
 * answered under Robolectric as Android would answer it. It then runs the activity through setup
 * to the resumed state. The other tests use it as their common entry point. The test prints the
 * title and the three main-screen texts.
 */
package prilanex.free.fast.unblock.secure.proxy.lux.vpn;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.github.shadowsocks.ShadowsocksService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.strongswan.android.logic.VpnStateService;

import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, doing only the host's part: it binds the engine services as
 * Android would and launches MainActivity from the launcher, then prints the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenExample {

    public static MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Both engines are registered because the stored type decides which one onCreate binds.
        for (Class<? extends Service> engine : Arrays.asList(VpnStateService.class, ShadowsocksService.class)) {
            // The binder comes from a service built by setupService, so MainActivity's cast to
            // each service's LocalBinder succeeds.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, engine),
                    new ComponentName(app, engine), Robolectric.setupService(engine).onBind(null));
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void start() {
        MainActivity activity = launch();
        // Prints the title in brackets, then the server name, status and button text, one per
        // line.
        System.out.println("[" + activity.getTitle() + "]");
        for (int id : new int[]{R.id.server_name, R.id.status, R.id.connect_button}) {
            System.out.println(((TextView) activity.findViewById(id)).getText());
        }
    }
}
