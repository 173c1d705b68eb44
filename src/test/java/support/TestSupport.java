package support;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/**
 * Test helpers: the backend stand-in on a free port with the app pointed at it, waiting for the app's
 * background work, starting a screen, clicking, finding a list, logging in.
 */
public final class TestSupport {

    public static Backend startBackend() {
        Backend backend = Backend.start(0);
        System.setProperty("eltalio.server", backend.url());
        return backend;
    }

    /**
     * The backend stand-in around each test of a class (a @Rule): started (startBackend) before the
     * test's @Before methods, stopped after its @After methods. A test may stop it and start another.
     */
    public static final class BackendRule extends ExternalResource {
        private Backend backend;
        private String url;

        @Override
        protected void before() {
            start();
        }

        @Override
        protected void after() {
            stop();
        }

        public void start() {
            backend = startBackend();
            url = backend.url();
        }

        public void stop() {
            backend.stop();
        }

        /** A new backend on the port of the stopped one (for a screen that keeps its URL). */
        public void restart() {
            backend = Backend.start(Integer.parseInt(url.replaceAll(".*:(\\d+)/$", "$1")));
        }

        public String url() {
            return url;
        }

        public void on(String path, Backend.Route route) {
            backend.on(path, route);
        }
    }

    /**
     * Does the host's part for the hub's signature check: Robolectric gives the app's own package no
     * signature, where a device always gives one; this installs a plain one (not the app's).
     */
    public static void installPlainSignature() {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new android.content.pm.Signature[] {new android.content.pm.Signature("0a0b0c")};
    }

    /**
     * Runs the main looper until condition holds (the app's requests answer on background threads), or
     * fails after 30 s (a machine running several builds answers slowly).
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Clicks view and runs what the click posted. ButterKnife's click listeners drop a click that
     * follows another before the main looper ran (and forever when a test ended in between):
     * each click here starts them afresh.
     */
    public static void click(View view) {
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener")
                    .getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts screen (created, started, resumed) with intent, whatever activity the intent named. */
    public static <A extends Activity> A start(Class<A> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The first ListView in view's tree (view itself included), or null. */
    public static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Logs the test user in: the stored "username" (the phone 13800000000). */
    public static void logIn() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("username", "13800000000").commit();
    }
}
