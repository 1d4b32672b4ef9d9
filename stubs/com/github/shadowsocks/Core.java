// Stand-in for the shadowsocks core (its engine can't run here): init keeps the application and the
// activity class that the tunnel's notification opens.
package com.github.shadowsocks;

import android.app.Application;

import kotlin.reflect.KClass;

public class Core {
    public static final Core INSTANCE = new Core();
    public Application app;
    public KClass<?> configureClass;

    public void init(Application app, KClass<?> configureClass) {
        this.app = app;
        this.configureClass = configureClass;
    }
}
