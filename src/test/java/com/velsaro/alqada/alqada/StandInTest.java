package com.velsaro.alqada.alqada;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import schoolserver.SchoolServerStandIn;

/**
 * Base of the app's tests: each test runs against a fresh stand-in of the school's server, which
 * the app's server setting points at.
 */
public abstract class StandInTest {

    protected SchoolServerStandIn server;

    @Before
    public void startServer() throws Exception {
        server = new SchoolServerStandIn(0);
        System.setProperty("school.server", server.url());
    }

    /** The port of the server address the app was given. */
    protected static int port() {
        String address = System.getProperty("school.server");
        return Integer.parseInt(address.substring(address.lastIndexOf(':') + 1));
    }

    /** Brings the stopped server back at the address the app was given, as a network that returns. */
    protected void restartServer() throws Exception {
        server = new SchoolServerStandIn(port());
    }

    /** Leaves the screen at once, as the system does, before the main thread takes the answers still to come. */
    protected static void leave(Activity activity) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnStop(activity);
        instrumentation.callActivityOnDestroy(activity);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Logs in through the Login screen as a user would, and waits until the account it fetches
     * after the main screen opens is stored. Returns the intent Login started.
     */
    protected Intent logIn(String username, String password) throws Exception {
        final Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.login_user_name)).setText(username);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button_submit).performClick();
        Intent main = waitFor(() -> shadowOf(login).getNextStartedActivity());
        waitFor(() -> !login.getSharedPreferences("accountData", Context.MODE_PRIVATE).getString("accountData", "").isEmpty());
        return main;
    }

    /** The threads of the running request queues: each queue runs a cache and four network dispatchers. */
    protected static int requestQueueThreads() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof CacheDispatcher || thread instanceof NetworkDispatcher) {
                count++;
            }
        }
        return count;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Runs the main looper for a while, for what may still arrive. */
    protected static void idleFor(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper until the condition gives a value other than null or false. */
    protected static <T> T waitFor(Callable<T> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
        }
        fail("timed out");
        return null;
    }
}
