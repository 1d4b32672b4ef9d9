/*
 * Sets up process-wide state for a VPN client when the app process starts and exposes it through
 * static fields and accessors. A static initializer registers a security provider and, on older
 * Android, loads native libraries before any instance exists. onCreate then loads more native
 * libraries, starts analytics, initialises the shadowsocks Core, opens the preference stores,
 * reads a token, builds an image loader and picks the connection type. Other classes read and
 * change the shared state, such as the current country, connection type and connect status,
 * through the static getters and setters, so these hold usable values only after onCreate has run.
 */
package org.strongswan.android.logic;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.budiyev.android.imageloader.ImageLoader;
import com.cipher.Encrypt;
import com.github.shadowsocks.Core;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import java.security.Security;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.JvmClassMappingKt;

import prilanex.free.fast.unblock.secure.proxy.lux.vpn.Country;
import prilanex.free.fast.unblock.secure.proxy.lux.vpn.MainActivity;
import prilanex.free.fast.unblock.secure.proxy.lux.vpn.R;
import prilanex.free.fast.unblock.secure.proxy.lux.vpn.tools.countryUpdate;

import org.strongswan.android.security.LocalCertificateKeyStoreProvider;

public class StrongSwanApplication extends Application {

    static {
        // Runs once when the class loads, so the provider is registered before onCreate or any
        // other code of this class uses keystores.
        Security.addProvider(new LocalCertificateKeyStoreProvider());

        // Older Android versions need the native libraries loaded explicitly
        boolean supportedPIE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        // Below API 23 (Build.VERSION_CODES.M) these libraries are loaded here by hand; on newer
        // versions this block loads nothing.
        if (!supportedPIE) {
            System.loadLibrary("strongswan");
            System.loadLibrary("tpmtss");
            System.loadLibrary("tncif");
            System.loadLibrary("tnccs");
            System.loadLibrary("imcv");
            System.loadLibrary("charon");
            System.loadLibrary("ipsec");
        }
    }

    /**
     * Null until onCreate assigns it, so static callers that run earlier get null.
     */
    public static Context mContext;
    /**
     * Both lists start empty in onCreate; countryUpdate is what fills or changes them.
     */
    public static List<Country> sListA;
    public static List<Country> sListB;
    public static String currentType;
    public static Country currentCountry;
    public static SharedPreferences gdprPrefs;
    public static SharedPreferences AppsPrefs;
    public static SharedPreferences RoutePrefs;
    public static SharedPreferences ConnType;
    public static SharedPreferences ratePrefs;
    public static SharedPreferences versionPrefs;
    public static SharedPreferences ListPrefs;
    public static SharedPreferences AppsDisablePrefs;
    public static SharedPreferences adsNet;
    public static ImageLoader mImageLoader;
    public static String token;
    public static Boolean connectState;
    public static Boolean connectCheckerResult;
    public static long connectionTime;

    public static ImageLoader getImageLoader() {

        return mImageLoader;
    }

    public static String getToken() {
        return token;
    }

    public static Boolean getConnectState() {
        return connectState;
    }

    public static void setConnectState(Boolean connectState) {
        StrongSwanApplication.connectState = connectState;
    }

    public static long getConnectionTime() {
        return connectionTime;
    }

    public static void setConnectionTime(long connectionTime) {
        StrongSwanApplication.connectionTime = connectionTime;
    }

    public static List<Country> getListA() {
        return sListA;
    }

    public static List<Country> getListB() {
        return sListB;
    }


    public static Country getCurrentCountry() {
        return currentCountry;
    }

    public static void setCurrentCountry(Country currentCountry) {
        StrongSwanApplication.currentCountry = currentCountry;
    }

    public static String getCurrentType() {
        return currentType;
    }

    public static void setCurrentType(String currentType) {
        StrongSwanApplication.currentType = currentType;
    }

    public static Context getContext() {

        return mContext;
    }

    /**
     * Creates a new countryUpdate for each call, so no updater state is kept between calls.
     */
    public static void UpdateList() {
        (new countryUpdate()).Update();
    }

    public static void randomServer() {
        new countryUpdate().selectRandomCountry();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // These load on every start, unlike the version-dependent set in the static block.
        System.loadLibrary("JNIEncrypt");
        System.loadLibrary("androidbridge");

        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder(getResources().getString(R.string.yandex_app_metrica)).build();
        YandexMetrica.activate(getApplicationContext(), config);
        YandexMetrica.enableActivityAutoTracking(this);

        // Passes MainActivity as a Kotlin KClass, the form Core.init expects.
        Core.INSTANCE.init(this, JvmClassMappingKt.getKotlinClass(MainActivity.class));

        gdprPrefs = getSharedPreferences("GDPR_DATA", Context.MODE_PRIVATE);
        AppsPrefs = getSharedPreferences("APPS", Context.MODE_PRIVATE);
        RoutePrefs = getSharedPreferences("ROUTE", Context.MODE_PRIVATE);
        ConnType = getSharedPreferences("CONN_TYPE", Context.MODE_PRIVATE);
        ratePrefs = getSharedPreferences("RATE", Context.MODE_PRIVATE);
        versionPrefs = getSharedPreferences("VERSION", Context.MODE_PRIVATE);
        ListPrefs = getSharedPreferences("ServerList", Context.MODE_PRIVATE);
        AppsDisablePrefs = getSharedPreferences("APPS_DISABLED", Context.MODE_PRIVATE);
        adsNet = getSharedPreferences("ADS_NET", Context.MODE_PRIVATE);

        // Must be set before the image loader below, which reads it through getContext().
        mContext = getApplicationContext();

        // Read once per process and cached for getToken().
        token = Encrypt.getTokenn(this);

        sListA = new ArrayList<>();
        sListB = new ArrayList<>();

        // Combines a disk cache in the app cache directory with an in-memory cache.
        mImageLoader = ImageLoader.builder(getContext())
                .storageCache(getContext().getCacheDir())
                .memoryCache()
                .build();

        // Default to connection type B when none has been chosen yet
        if (!ConnType.getBoolean("type_a", false) && !ConnType.getBoolean("type_b", false)) {
            // Persists the default so later starts take the else branch with type_b already set.
            ConnType.edit().putBoolean("type_b", true).apply();
            currentType = "B";
        } else {
            // B is checked last, so if both flags are true, say A then B, currentType ends as "B".
            if (ConnType.getBoolean("type_a", false)) {
                currentType = "A";
            }
            if (ConnType.getBoolean("type_b", false)) {
                currentType = "B";
            }
        }

        // Connect status, connection time and checker result are reset on each process start and
        // are not restored from preferences.
        connectState = false;

        connectionTime = 0;

        connectCheckerResult = false;

    }
}
