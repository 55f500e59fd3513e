package com.evvevo.vimarshnews;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evvevo.vimarshnews.activity.NavActivity;
import com.evvevo.vimarshnews.activity.SplashScreen;
import com.evvevo.vimarshnews.retrofit.ApiClient;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;

import newsserver.NewsServer;
import retrofit2.Retrofit;

/** The news server replacement for the tests, waits on the main looper, and the drawer and list rows. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the replacement once per JVM and points ApiClient at it; clears the app's static caches. */
    public static void startServer() throws Exception {
        synchronized (System.class) {
            if (System.getProperty("api.base.url") == null) {
                System.setProperty("api.base.url", NewsServer.start(0).baseUrl());
            }
        }
        SplashScreen.menuList = new ArrayList<>();
        setRetrofit(null); // ApiClient builds its own again
    }

    private static void setRetrofit(Retrofit retrofit) throws ReflectiveOperationException {
        Field field = ApiClient.class.getDeclaredField("retrofit");
        field.setAccessible(true);
        field.set(null, retrofit);
    }

    /** Gives the app a Retrofit changed from its own until the next startServer. */
    static void changeRetrofit(UnaryOperator<Retrofit.Builder> change) throws ReflectiveOperationException {
        setRetrofit(change.apply(ApiClient.getClient().newBuilder()).build());
    }

    /** From now on the server answers each of the app's calls with 404 and no body the app can read. */
    static void answerWithErrors() throws ReflectiveOperationException {
        changeRetrofit(b -> b.baseUrl(System.getProperty("api.base.url") + "missing/"));
    }

    /** Pulls the list down, as a swipe does. */
    static void swipe(View rootView) throws ReflectiveOperationException {
        SwipeRefreshLayout layout = rootView.findViewById(R.id.swipe_refresh_layout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        waitForCalls();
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

    /** Selects the drawer entry with this title and returns the list of the fragment it shows, once filled. */
    static RecyclerView openEntry(NavActivity nav, String title) {
        selectEntry(nav, title);
        waitFor(() -> list(nav) != null && list(nav).getAdapter() != null && list(nav).getAdapter().getItemCount() > 0);
        return list(nav);
    }

    /** Selects the drawer entry with this title, as a tap in the drawer does. */
    static void selectEntry(NavActivity nav, String title) {
        Menu menu = ((NavigationView) nav.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (title.equals(menu.getItem(i).getTitle().toString())) {
                nav.onNavigationItemSelected(menu.getItem(i));
                nav.getSupportFragmentManager().executePendingTransactions();
                return;
            }
        }
        throw new AssertionError("no drawer entry " + title);
    }

    /** The fragment in the container, once its pending transaction has run. */
    static Fragment shown(NavActivity nav) {
        nav.getSupportFragmentManager().executePendingTransactions();
        return nav.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The list of the fragment in the container, once its pending transaction has run. */
    static RecyclerView list(NavActivity nav) {
        Fragment f = shown(nav);
        return f == null || f.getView() == null ? null : (RecyclerView) f.getView().findViewById(R.id.NewsList);
    }

    /** The text of view textId in the row at position, scrolled into view. */
    static String rowText(RecyclerView rv, int position, int textId) {
        rv.scrollToPosition(position);
        idleFor(100);
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(textId))
                .getText().toString();
    }

    /** Taps the row at position with a down and an up inside it. */
    static void tapRow(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        idleFor(100);
        View child = rv.findViewHolderForAdapterPosition(position).itemView;
        float x = child.getLeft() + 5, y = child.getTop() + 5;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idleFor(100);
    }
}
