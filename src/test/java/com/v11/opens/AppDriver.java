/*
 * Starts activities through Robolectric controllers and remembers each controller by its activity.
 * Later steps can then follow a started intent, bring a screen back to the front, or wait on the
 * main looper. Before each test the Backend rule wipes static app state, starts a BackendServer
 * and points HttpConstants at its URL; after the test it stops the server. Tests read what a user
 * would see through shownDialog and texts.
 */
package com.v11.opens;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.v11.opens.factory.FileAnalisis;
import com.v11.opens.http.HttpConstants;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import t.lib.DBLIB;

/** Runs the app as its host does: launcher intent, main looper idled while replies arrive. */
public final class AppDriver {
    /**
     * Keyed by identity, so returnTo gets the controller of that exact activity instance.
     */
    private static final IdentityHashMap<Activity, ActivityController<? extends Activity>> CONTROLLERS = new IdentityHashMap<>();

    private AppDriver() {
    }

    /**
     * Starts the backend stand-in and points the app at it before the first HttpGetMy exists. The
     * app starts as a new process does, with no open database and no translation loaded (Robolectric
     * keeps static fields from one test to the next).
     */
    public static BackendServer startBackend() throws Exception {
        DBLIB.Clear();
        FileAnalisis.clearLANGUAGE_type();
        FileAnalisis.LANGUAGE.clear();
        FileAnalisis.LANGUAGE_key_cn.clear();
        BackendServer server = BackendServer.start();
        // The URL is known only once the server is running, so the app is pointed at it after
        // start and before any screen sends a request.
        new HttpConstants().SetHeaderUrl(server.url());
        return server;
    }

    public static Activity launch() throws Exception {
        // Resolves the launcher activity from the manifest, so the test opens the same first
        // screen a tap on the app icon would.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        // The intent must name a component; an implicit intent has a null component and fails here
        // with NullPointerException.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its views are attached before the test touches them.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
        CONTROLLERS.put(c.get(), c);
        return c.get();
    }

    /** Brings a screen back to the front, as when the one above it closes. */
    public static void returnTo(Activity a) {
        // Works only for activities started through start or launch; for any other activity the
        // lookup returns null.
        CONTROLLERS.get(a).pause().resume();
    }

    /** Idles the main looper until the condition holds or the time runs out; returns the condition. */
    public static boolean idleUntil(long millis, BooleanSupplier until) {
        // Example: with millis 200 and a condition that stays false, the loop idles, sleeps 20 ms
        // and repeats until the deadline passes, then returns false. Tests use this as a fixed
        // pause that still runs posted main-thread work.
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is read again for the return value, so work done during the last idle
            // still counts.
            if (until.getAsBoolean() || System.currentTimeMillis() > end) {
                return until.getAsBoolean();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early and reports the condition as it stands.
                return until.getAsBoolean();
            }
        }
    }

    /**
     * A test's app run: the backend stand-in on loopback with the app pointed at it, and the app as
     * a new process (see startBackend).
     */
    public static final class Backend extends ExternalResource {
        public BackendServer server;

        @Override
        protected void before() throws Exception {
            server = startBackend();
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    /** Starts the activity that from asked for last, if any. */
    public static Activity follow(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each started activity is
        // followed once; null means nothing was started.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : start(next);
    }

    /**
     * A device with one ordinary browser for https links: starting an activity that no installed
     * app declares fails with ActivityNotFoundException, as it does on a device.
     */
    public static void ordinaryBrowserOnly() {
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.BrowserActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);
        // With checkActivities on, starting an intent that no registered activity handles throws,
        // so only https VIEW intents resolve, to the browser added above.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    public static Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed dialog can still be the latest one, so it is returned only while it is
        // showing.
        return d != null && d.isShowing() ? d : null;
    }

    /** The texts a person sees in the view tree, in drawing order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // INVISIBLE and GONE views are skipped together with all their children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // An empty text falls back to the hint, which is what an empty field shows.
            if (t.length() == 0) {
                t = ((TextView) v).getHint();
            }
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        // A parent's text comes before its children's, which are visited depth-first in index
        // order.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
