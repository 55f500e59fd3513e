package com.evvevo.vimarshnews;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.evvevo.vimarshnews.activity.SplashScreen;
import com.evvevo.vimarshnews.retrofit.ApiClient;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

/** The news server replacement for the tests, and waits on the main looper. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the replacement once per JVM and points ApiClient at it; clears the app's static caches. */
    public static void startServer() throws java.io.IOException {
        synchronized (System.class) {
            if (System.getProperty("api.base.url") == null) {
                System.setProperty("api.base.url", NewsServer.start(0).baseUrl());
            }
        }
        SplashScreen.menuList = new ArrayList<>();
    }

    /** Idles the main looper until the condition holds, for at most 10 s. */
    public static boolean waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** Idles the main looper until no request to the server is running. */
    public static void waitForCalls() {
        okhttp3.Dispatcher dispatcher = ((okhttp3.OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        waitFor(() -> dispatcher.runningCallsCount() == 0);
    }

    /** Runs the main looper's clock on, for delayed posts such as the splash's 2 s. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }
}
