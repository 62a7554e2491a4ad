// Stand-in for the device's renderer: a Robolectric shadow of libGDX's AndroidApplication, whose
// EGL/OpenGL ES is not there under Robolectric. initialize hands the listener to libGDX's window
// backend (LWJGL3) on a thread of its own; the activity's lifecycle runs Activity's own code only.
// Registered in src/test/resources/robolectric.properties for the start and every test.
package com.milator.game;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(AndroidApplication.class)
public class ShadowAndroidApplication extends ShadowActivity {

    /** The window backend's thread of the latest initialize; it ends when its window closes. */
    public static volatile Thread thread;
    /** What ended that thread, if it did not end by closing its window. */
    public static volatile Throwable failure;

    @Implementation
    public void initialize(final ApplicationListener listener, final AndroidApplicationConfiguration android) {
        final Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle(String.valueOf(realActivity.getTitle()));
        config.setWindowedMode(800, 600);
        config.setBackBufferConfig(android.r, android.g, android.b, android.a, android.depth, android.stencil, android.numSamples);
        failure = null;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    new Lwjgl3Application(listener, config);
                } catch (Throwable t) {
                    failure = t;
                    throw t;
                }
            }
        }, "gdx");
        thread.start();
    }

    @Implementation
    protected void onResume() {
        reflector(ActivityReflector.class, realActivity).onResume();
    }

    @Implementation
    protected void onPause() {
        reflector(ActivityReflector.class, realActivity).onPause();
    }

    @Implementation
    protected void onDestroy() {
        reflector(ActivityReflector.class, realActivity).onDestroy();
    }

    @Implementation
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @ForType(Activity.class)
    interface ActivityReflector {
        @Direct
        void onResume();

        @Direct
        void onPause();

        @Direct
        void onDestroy();
    }
}
