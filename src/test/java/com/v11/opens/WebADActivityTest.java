/*
 * Robolectric tests of the web page activity and of how its WebViewClient treats links by their
 * mode query. The first test reaches the page from the settings screen and checks the URL it
 * loads. The second starts the page directly on a device set up with only an ordinary browser.
 */
package com.v11.opens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.v11.opens.activity.SettingActivity;
import com.v11.opens.activity.WebADActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WebADActivityTest {
    @Rule
    public final AppDriver.Backend backend = new AppDriver.Backend();

    @Test
    public void agreementPageLoadsItsUrlAndFollowsModeLinks() throws Exception {
        Activity setting = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        setting.findViewById(R.id.user_agree_tv).performClick();
        Activity page = AppDriver.follow(setting);
        assertTrue(page instanceof WebADActivity);
        // Runs what the main looper has queued or delayed over the next 200 ms, so the load
        // checked below has happened by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // privacy_open from the translation asset, English column.
        String url = "https://res.vendor-two.example/resources/OPens/privacy/index.html";
        WebView web = page.findViewById(R.id.advertisement_nswv);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // Returning false leaves the load to the WebView itself, so a URL with no mode query stays
        // in this page.
        assertFalse(client.shouldOverrideUrlLoading(web, url + "#top"));
        // Returning true means the client took the link over; for mode=link it starts another page
        // whose url extra is the whole link, query included.
        assertTrue(client.shouldOverrideUrlLoading(web, url + "?mode=link"));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(WebADActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(url + "?mode=link", next.getStringExtra("url"));
        // Unlike mode=finish below, mode=link leaves this page open under the new one.
        assertFalse(page.isFinishing());

        assertTrue(client.shouldOverrideUrlLoading(web, url + "?mode=finish"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void linkOneOpensInTheDevicesBrowserWhenTheNamedOneIsMissing() throws Exception {
        // As the test's name says, the browser the app names is absent after this call, leaving
        // only an ordinary one.
        AppDriver.ordinaryBrowserOnly();
        Activity page = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), WebADActivity.class)
                .putExtra("url", "https://example.org/"));
        WebView web = page.findViewById(R.id.advertisement_nswv);
        String link = "https://example.org/shop?mode=link_1";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(link, opened.getDataString());
        // No component is set, so the system resolves the intent by its action and data instead of
        // aiming it at a named class.
        assertNull(opened.getComponent());
    }
}
