/*
 * Follows Home's start-up chain against the local backend server, whose request counts per path
 * show which steps ran. The first test agrees to the dialog, waits for the data refresh and
 * compares each database table with the rows in the served file; a second launch must then fetch
 * nothing again. The other tests cover the Google build's label, refusing the agreement, a forced
 * update that downloads and installs the APK, and a stopped server. rows and fetched read the
 * served files and the request counts for these checks.
 */
package com.v11.opens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.v11.opens.activity.AddActivity;
import com.v11.opens.bean.UpdateInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import t.lib.Color;
import t.lib.DBLIB;
import t.lib.Pens;
import t.lib.Scale;
import t.lib.Sort;

/** Home's start-up chain: version check, guest sign-in and agreement, data refresh. */
@RunWith(RobolectricTestRunner.class)
public class StartupChainTest {
    /**
     * Each name is both a file under stubs/server/data/files and the path /files/<name> that
     * fetched counts on the server.
     */
    private static final String[] FILES = {"Color", "Pens", "Scale", "Sort", "android_translate", "OpenSeleH.html"};
    @Rule
    public final AppDriver.Backend backend = new AppDriver.Backend();

    @Test
    public void firstLaunchAgreesAndRefreshesDataThenOpensAdd_secondLaunchDownloadsNothing() throws Exception {
        Activity home = AppDriver.launch();
        assertTrue(AppDriver.idleUntil(15000, () -> AppDriver.shownDialog() != null));
        // The guest sign-in is requested exactly once before the agreement dialog is shown.
        assertEquals(1, backend.server.requests("/artpro-service/user/guest.action"));
        AppDriver.shownDialog().findViewById(R.id.agree_b).performClick();
        // After agreeing, the refresh runs before Home starts a screen, so the test waits up to 30
        // s for that start.
        assertTrue(AppDriver.idleUntil(30000, () -> shadowOf(home).peekNextStartedActivity() != null));

        assertEquals(AddActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Exactly one screen is started: the add screen, because no selection is saved yet.
        assertNull(shadowOf(home).getNextStartedActivity());
        DbUtils db = DBLIB.DB(home);
        List<UpdateInfo> policies = db.findAll(Selector.from(UpdateInfo.class).where("mark", "=", "privacy"));
        assertEquals(1, policies.size());
        // The privacy record is saved once, with active set to 1, after the agreement.
        assertEquals(1, policies.get(0).getActive());
        assertEquals(rows("Color"), db.findAll(Selector.from(Color.class)).size());
        assertEquals(rows("Pens"), db.findAll(Selector.from(Pens.class)).size());
        assertEquals(rows("Scale"), db.findAll(Selector.from(Scale.class)).size());
        assertEquals(rows("Sort"), db.findAll(Selector.from(Sort.class)).size());
        // Each of the six files is fetched exactly once.
        assertArrayEquals(new int[]{1, 1, 1, 1, 1, 1}, fetched());

        Activity again = AppDriver.launch();
        // The second launch's version check is awaited by its count reaching 2, one per launch.
        assertTrue(AppDriver.idleUntil(15000, () -> backend.server.requests("/artpro-service/version/check.action") == 2));
        AppDriver.idleUntil(1000, () -> false);
        // The agreement is not asked again, the counts stay at 1, so nothing is downloaded again,
        // and no screen is started.
        assertNull(AppDriver.shownDialog());
        assertArrayEquals(new int[]{1, 1, 1, 1, 1, 1}, fetched());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void googleBuildSkipsTheUpdateCheckAndItsAgreementLinksOpenInTheDevicesBrowser() throws Exception {
        // Under the Google build's label no version request is sent; its empty reply leads on to
        // the agreement.
        RuntimeEnvironment.getApplication().getApplicationInfo().nonLocalizedLabel = "V11 Opens GP";
        AppDriver.launch();
        assertTrue(AppDriver.idleUntil(15000, () -> AppDriver.shownDialog() != null));
        // Zero requests to checkAndroid.action confirm the version check was skipped under this
        // label.
        assertEquals(0, backend.server.requests("/artpro-service/version/checkAndroid.action"));

        AppDriver.ordinaryBrowserOnly();
        WebView web = AppDriver.shownDialog().findViewById(R.id.advertisement_nswv);
        String link = "https://example.org/terms?mode=link_1";
        // Returning true means the link is not loaded inside the dialog; the null component
        // checked below shows it was sent to any browser.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(link, opened.getDataString());
        assertNull(opened.getComponent());
    }

    @Test
    public void refusingTheAgreementClosesHome() throws Exception {
        Activity home = AppDriver.launch();
        assertTrue(AppDriver.idleUntil(15000, () -> AppDriver.shownDialog() != null));
        AppDriver.shownDialog().findViewById(R.id.refuse_tv).performClick();

        // Refusing finishes Home at once, closes the dialog, and sends no request to check.action.
        assertTrue(home.isFinishing());
        assertNull(AppDriver.shownDialog());
        assertEquals(0, backend.server.requests("/artpro-service/version/check.action"));
    }

    @Test
    public void forcedUpdateStopsTheChainAndItsButtonInstallsTheDownloadedApk() throws Exception {
        backend.server.offerForcedUpdate();
        Activity home = AppDriver.launch();
        assertTrue(AppDriver.idleUntil(15000, () -> AppDriver.shownDialog() != null));
        Dialog d = AppDriver.shownDialog();
        // A forced update stops the chain before the policy request; this is checked again after
        // the install below.
        assertEquals(0, backend.server.requests("/artpro-service/user/findPolicy.action"));

        d.findViewById(R.id.part2_done_b).performClick();
        assertTrue(AppDriver.idleUntil(15000, () -> shadowOf(home).peekNextStartedActivity() != null));
        Intent install = shadowOf(home).getNextStartedActivity();
        // The downloaded APK must equal the served file byte for byte.
        byte[] served = Files.readAllBytes(new File("stubs/server/data/files/app.apk").toPath());
        File apk = new File(home.getExternalFilesDir(null), "V11Nail/download/VendorTwo.apk");
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The read grant lets the installer open the file provider's content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("Downloading: 100%", ((TextView) d.findViewById(R.id.tips_tv)).getText().toString());
        // The data URI must come from the app's FileProvider authority for the downloaded file,
        // not from a file path.
        assertEquals(FileProvider.getUriForFile(home, "com.v11.opens.fileprovider", apk), install.getData());
        assertEquals(0, backend.server.requests("/artpro-service/user/findPolicy.action"));
    }

    @Test
    public void unreachableServerStopsTheChainWithANetworkToast() throws Exception {
        backend.server.stop();
        AppDriver.launch();
        // With no server, the chain stops at its first request and shows only a toast, no dialog.
        assertTrue(AppDriver.idleUntil(15000, () -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("Your network is poor, please check it", ShadowToast.getTextOfLatestToast().toString());
        assertNull(AppDriver.shownDialog());
    }

    private static int rows(String file) throws Exception {
        // The served file is a JSON array; its length is the number of rows the refresh should
        // save in the matching table.
        return JSON.parseArray(new String(Files.readAllBytes(new File("stubs/server/data/files/" + file).toPath()), "UTF-8")).size();
    }

    private int[] fetched() {
        int[] n = new int[FILES.length];
        for (int i = 0; i < n.length; i++) {
            // Counts requests per file path in the order of FILES, so {1, 1, 1, 1, 1, 1} means
            // each was fetched once.
            n[i] = backend.server.requests("/files/" + FILES[i]);
        }
        return n;
    }
}
