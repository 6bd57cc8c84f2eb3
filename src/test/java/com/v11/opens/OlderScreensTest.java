/*
 * Starts the older screens directly from intents, as their callers do, after filling the app
 * database through DBLIB and the preferences through SPfactory. Because many of these screens load
 * data on their own threads or through timers, the tests advance the main looper and poll with
 * AppDriver.idleUntil instead of asserting straight away. The checks cover the welcome delay,
 * colour search and selection panels, cached ad replies, recreation after a configuration change,
 * OpenView's drawing worker, the tutorial video screens and web link handling. startTutorial seeds
 * the tutorial files and records once per test, and codes reads the first text of every adapter
 * row.
 */
package com.v11.opens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.v11.opens.acticity.SearchActivity;
import com.v11.opens.acticity.WelcomeActivity;
import com.v11.opens.activity.HomeActivity;
import com.v11.opens.activity.SeleColorActivity;
import com.v11.opens.bean.NailsDateBean;
import com.v11.opens.bean.NailsDropBean;
import com.v11.opens.bean.UpdateInfo;
import com.v11.opens.factory.MD5;
import com.v11.opens.factory.SPfactory;
import com.v11.opens.view.OpenView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import t.lib.Color;
import t.lib.DBLIB;
import t.lib.Sort;

/** The older versions' screens, started as their callers start them. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {
    @Rule
    public final AppDriver.Backend backend = new AppDriver.Backend();
    /**
     * The application context, used to build intents and to write to the database and preferences
     * before each screen starts.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void welcomeLeadsToMainHomeAfterItsDelay() throws Exception {
        // INTERNET is a normal permission: a device grants it at install.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        Activity welcome = AppDriver.start(new Intent(app, WelcomeActivity.class));
        assertFalse(welcome.isFinishing());
        // Welcome finishes only after its delay, and one second of looper time is enough for it to
        // end and start Home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(welcome.isFinishing());
        assertTrue(AppDriver.follow(welcome) instanceof HomeActivity);
    }

    @Test
    public void searchListsSelectedColoursMatchingItsText() throws Exception {
        List<Color> colors = new ArrayList<>();
        List<Sort> sorts = new ArrayList<>();
        // Each pair is a colour code and its comma-separated toner list. Sort order follows the
        // order of insertion, from 1 to 4.
        for (String[] c : new String[][]{{"R01", "A1,D1"}, {"Y01", "B1"}, {"B01", "C1,D1"}, {"B02", "C1"}}) {
            Color color = new Color();
            color.setCode(c[0]);
            color.setFile_name(c[0] + ".png");
            color.setToner(c[1]);
            color.setScale("1");
            colors.add(color);
            Sort sort = new Sort();
            sort.setCode(c[0]);
            sort.setSort(colors.size());
            sorts.add(sort);
        }
        DBLIB.DB(app).saveAll(colors);
        DBLIB.DB(app).saveAll(sorts);
        // The selection's pens are A1, C1 and D1. A colour qualifies when one of its toners is
        // among these pens, so Y01 (toner B1) is never listed.
        SPfactory.set("OpenSeleH", "{\"name\":\"Basic\",\"pens\":\"A1,C1,D1,\"}", app);

        Activity search = AppDriver.start(new Intent(app, SearchActivity.class));
        EditText text = search.findViewById(R.id.search_et);
        GridView grid = search.findViewById(R.id.color_nail_gv);
        text.setText("01");
        // For "01": R01 matches (A1) and B01 matches (C1), Y01 is left out because its toner B1 is
        // not selected, and B02 does not contain "01". For "B": B01 and B02 both match. For an
        // empty text nothing is listed.
        assertEquals(Arrays.asList("R01", "B01"), codes(grid.getAdapter()));
        text.setText("B");
        assertEquals(Arrays.asList("B01", "B02"), codes(grid.getAdapter()));
        text.setText("");
        assertEquals(0, grid.getAdapter().getCount());
    }

    @Test
    public void seleColorLoadsItsColoursAndCachesTheAdReply() throws Exception {
        NailsDateBean bean = new NailsDateBean();
        bean.setCode("C01");
        bean.setFile_name("c01.png");
        bean.setStatus("1");
        DBLIB.DB(app).save(bean);

        Activity sele = AppDriver.start(new Intent(app, SeleColorActivity.class));
        GridView grid = sele.findViewById(R.id.coilo_nail_gvc);
        // The grid fills from the database while the ad reply arrives from the backend, so both
        // are awaited together for up to ten seconds.
        assertTrue(AppDriver.idleUntil(10000, () -> grid.getAdapter().getCount() == 1
                && !SPfactory.getString("HOME_AD_DATA", app).isEmpty()));
        assertEquals(Arrays.asList("C01"), codes(grid.getAdapter()));
        assertTrue(SPfactory.getString("HOME_AD_DATA", app).contains("detailList"));
    }

    @Test
    public void seleColorWithNoColourRowsEndsItsLoading() throws Exception {
        Activity sele = AppDriver.start(new Intent(app, SeleColorActivity.class));
        // With no colour rows saved, the loading dialog must still close, and the empty-data
        // layout is shown instead.
        assertTrue(AppDriver.idleUntil(5000, () -> AppDriver.shownDialog() == null));
        assertEquals(View.VISIBLE, sele.findViewById(R.id.null_data_ll).getVisibility());
    }

    @Test
    public void seleColorPanelsIgnoreCollectAndFingerTapsWhileNoColourIsSelected() throws Exception {
        NailsDateBean bean = new NailsDateBean();
        bean.setCode("C01");
        bean.setFile_name("c01.png");
        bean.setStatus("1");
        bean.setCollection(1);
        // The saved collection flag is 1; the final assertion shows that none of the taps below
        // changed it.
        DBLIB.DB(app).save(bean);
        NailsDropBean drop = new NailsDropBean();
        drop.setCode("C01");
        drop.setFinger_number(1);
        drop.setMultiple(1);
        DBLIB.DB(app).save(drop);

        Activity sele = AppDriver.start(new Intent(app, SeleColorActivity.class));
        FragmentManager fm = sele.getFragmentManager();
        assertTrue(AppDriver.idleUntil(10000, () -> fm.findFragmentById(R.id.sreach_fl) != null));
        // The same taps are repeated on the collect panel and on the search panel. Only the search
        // panel has a search field, hence the null checks.
        for (int fl : new int[]{R.id.collect_fl, R.id.sreach_fl}) {
            View panel = fm.findFragmentById(fl).getView();
            // Right after the panel opens no colour is selected.
            panel.findViewById(R.id.add_collection_iv).performClick();
            EditText search = panel.findViewById(R.id.search_et);
            if (search != null) {
                search.setText("C");
            }
            GridView colours = panel.findViewById(R.id.coilo_nail_gvc);
            assertEquals(Arrays.asList("C01"), codes(colours.getAdapter()));
            // A colour picked and then let go (tapped again, or the search text changed) leaves
            // its finger counts on the panel.
            colours.performItemClick(null, 0, 0);
            if (search != null) {
                // On the search panel a change of text lets go of the picked colour; on the
                // collect panel a second tap on the same item does it.
                search.setText("C0");
            } else {
                colours.performItemClick(null, 0, 0);
            }
            ((GridView) panel.findViewById(R.id.finger_number_gv)).performItemClick(null, 0, 0);
        }
        // Neither the collect tap with no selection nor the finger tap after letting go may write
        // to the record: the flag stays at 1.
        assertEquals(1, ((NailsDateBean) DBLIB.DB(app).findFirst(Selector.from(NailsDateBean.class))).getCollection());
    }

    @Test
    public void seleColorComesBackWithItsPanelsAndAdWhenTheSystemRecreatesIt() throws Exception {
        NailsDateBean bean = new NailsDateBean();
        bean.setCode("C01");
        bean.setStatus("1");
        DBLIB.DB(app).save(bean);
        // A cached ad reply with module 1 and one detail entry, saved before start, lets the ad
        // panel appear without waiting for the backend.
        SPfactory.set("HOME_AD_DATA", "{\"resultList\":[{\"module\":1,\"detailList\":[{\"thumb\":\"\"}]}]}", app);

        ActivityController<SeleColorActivity> c = Robolectric.buildActivity(SeleColorActivity.class,
                new Intent(app, SeleColorActivity.class)).setup();
        // Recreating before the ad panel is attached would not test whether it is restored, so the
        // test waits for it first.
        assertTrue(AppDriver.idleUntil(10000, () -> c.get().getFragmentManager().findFragmentById(R.id.ad_fl) != null));
        // As after a rotation: the system saves the screen, destroys it and builds it again.
        c.recreate();
        FragmentManager fm = c.get().getFragmentManager();
        for (int fl : new int[]{R.id.ad_fl, R.id.collect_fl, R.id.sreach_fl}) {
            assertNotNull(fm.findFragmentById(fl));
        }
    }

    @Test
    public void openViewEndsItsDrawingWithoutASurfaceAndRunsOneWorkerAtATime() throws Exception {
        List<Integer> ended = new ArrayList<>();
        OpenView view = new OpenView(app);
        view.setInterfaces(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only message 1003 is counted; the test treats it as the signal that one drawing
                // run has ended.
                if (msg.what == 1003) {
                    ended.add(msg.what);
                }
            }
        });
        // Its surface does not exist yet: the columns, then the title, each drawn to its end.
        view.Draw(Arrays.asList("H"), Arrays.asList("1"), Arrays.asList(2));
        // Each call must send its end message and leave IsRun false before the next one, so that
        // the pair below starts from an idle view.
        assertTrue(AppDriver.idleUntil(5000, () -> ended.size() == 1 && !view.IsRun()));
        view.InitView(null, "Title", "", null);
        assertTrue(AppDriver.idleUntil(5000, () -> ended.size() == 2 && !view.IsRun()));
        // Both straight after each other, in ten rounds: one worker takes each pair.
        for (int round = 1; round <= 10; round++) {
            view.Draw(Arrays.asList("H"), Arrays.asList("1"), Arrays.asList(2));
            view.InitView(null, "Title", "", null);
            // The bound rises by one per round: two earlier ends plus one for each pair, because
            // one worker serves both calls of a round.
            int drawn = 2 + round;
            assertTrue(AppDriver.idleUntil(5000, () -> ended.size() >= drawn && !view.IsRun()));
        }
        // Extra looper time lets any late end message arrive, so that exactly 12 (2 + 10) proves
        // no pair produced two ends.
        AppDriver.idleUntil(300, () -> false);
        assertEquals(12, ended.size());
    }

    @Test
    public void otherOlderScreensOpen() throws Exception {
        for (Class<?> type : new Class<?>[]{com.v11.opens.acticity.NewVideoActivity.class,
                com.v11.gettingstarted.activity.NewVideoActivity.class}) {
            Activity a = AppDriver.start(new Intent(app, type));
            // Both classes are started in turn. Half a second of idling lets their layout settle
            // before the progress bar is looked up in the window.
            AppDriver.idleUntil(500, () -> false);
            assertNotNull(type.getName(), a.getWindow().getDecorView().findViewById(R.id.progressBar1));
        }
    }

    @Test
    public void olderDownloadScreensShowTheirErrorTranslatedAndCloseByTheirControl() throws Exception {
        // With no tutorial marks saved, the check ends on the unknown-error state -5.
        SPfactory.set("LANGUAGE", "en", app);
        for (Class<?> type : new Class<?>[]{com.v11.opens.acticity.NewVideoDownActivity.class,
                com.v11.gettingstarted.activity.NewVideoDownActivity.class}) {
            Activity a = AppDriver.start(new Intent(app, type));
            TextView tips = a.findViewById(R.id.down_tips_tv);
            assertTrue(type.getName(), AppDriver.idleUntil(5000, () -> tips.getText().length() > 0));
            // The message is the English text, because "LANGUAGE" is set to "en", followed by the
            // state -5 and a trailing comma.
            assertEquals(type.getName(), "Download failed, unknown error: -5 ,", tips.getText().toString());
            // The back control must finish the screen; isFinishing is checked right after the
            // click, with no idling.
            a.findViewById(R.id.back_b).performClick();
            assertTrue(type.getName(), a.isFinishing());
        }
    }

    @Test
    public void tutorialsShowNextAgainBeforeTheLastStepAndHandlePlayerErrors() throws Exception {
        for (Class<?> type : tutorialTypes()) {
            // Step 1 is the second and last step in the seeded list.
            Activity a = startTutorial(type, 1);
            View next = a.findViewById(R.id.next_b);
            // The last step has type -1: it has no next button.
            assertEquals(type.getName(), View.GONE, next.getVisibility());
            a.findViewById(R.id.previous_b).performClick();
            assertEquals(type.getName(), View.VISIBLE, next.getVisibility());

            // A file the player cannot decode: the error is handled, so VideoView neither shows
            // its dialog nor completes, which would reload the same file.
            VideoView video = a.findViewById(R.id.video_view);
            ShadowVideoView player = shadowOf(video);
            // onError returning true is what tells the player the error was handled.
            assertTrue(type.getName(), player.getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
        }
    }

    @Test
    public void tutorialSeekBarSeeksWhereItWasDragged() throws Exception {
        for (Class<?> type : tutorialTypes()) {
            Activity a = startTutorial(type, 0);
            VideoView video = a.findViewById(R.id.video_view);
            ShadowVideoView player = shadowOf(video);
            player.setDuration(100000);
            video.seekTo(20000);
            // With a duration of 100000 ms and a position of 20000 ms, the prepared callback sets
            // the bar to 20000 * 100 / 100000 = 20.
            player.getOnPreparedListener().onPrepared(null);
            shadowOf(Looper.getMainLooper()).idle();
            SeekBar bar = a.findViewById(R.id.progressBar1);
            assertEquals(type.getName(), 20, bar.getProgress());

            // A drag to 60 % that lasts past the once-a-second progress update.
            SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
            drag.onStartTrackingTouch(bar);
            bar.setProgress(60);
            // 1.5 s lets the once-a-second update run while the thumb is held, so it must not move
            // the bar back from 60.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            drag.onStopTrackingTouch(bar);
            // Releasing at 60 seeks to 60 % of 100000 ms, that is 60000 ms.
            assertEquals(type.getName(), 60000, video.getCurrentPosition());
        }
    }

    @Test
    public void olderWebPageOpensOutsideLinksAndOddEscapes() throws Exception {
        String url = "https://res.vendor-two.example/resources/OPens/ad/index.html";
        Activity page = AppDriver.start(new Intent(app, com.v11.opens.acticity.WebADActivity.class).putExtra("url", url));
        // 200 ms lets the page set its WebViewClient before the test reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        WebView web = page.findViewById(R.id.advertisement_nswv);
        WebViewClient client = shadowOf(web).getWebViewClient();

        // A stray percent sign, as in a discount text, is loaded as it is.
        assertFalse(client.shouldOverrideUrlLoading(web, url + "?off=50%"));

        // The device has a browser, but not the one the link names.
        AppDriver.ordinaryBrowserOnly();
        // The link_1 mode is handed to another app: true means the WebView does not load it
        // itself.
        assertTrue(client.shouldOverrideUrlLoading(web, url + "?mode=link_1"));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(url + "?mode=link_1", next.getDataString());
        // A null component means the intent is implicit, so the device's ordinary browser opens
        // it.
        assertNull(next.getComponent());
    }

    private static Class<?>[] tutorialTypes() {
        return new Class<?>[]{com.v11.opens.acticity.NewVideoActivity.class,
                com.v11.gettingstarted.activity.NewVideoActivity.class};
    }

    /** Two downloaded tutorial steps, the last of type -1, opened at the given step. */
    private Activity startTutorial(Class<?> type, int step) throws Exception {
        // Both download screens' static target is pointed at this folder, which is where the
        // tutorial screens look for the step files.
        File dir = new File(app.getFilesDir(), "video");
        dir.mkdirs();
        com.v11.opens.acticity.NewVideoDownActivity.target = dir.getPath();
        com.v11.gettingstarted.activity.NewVideoDownActivity.target = dir.getPath();
        // The records are saved only once per test, since the tests call this twice (once per
        // tutorial class) on the same database.
        if (DBLIB.DB(app).findFirst(Selector.from(UpdateInfo.class)) == null) {
            for (String mark : new String[]{"step1", "step2"}) {
                File f = new File(dir, mark + ".mp4");
                Files.write(f.toPath(), mark.getBytes());
                UpdateInfo info = new UpdateInfo();
                info.setMark(mark);
                // Each record carries the served URL and the MD5 of the local file, so the hash of
                // the file already downloaded matches its record.
                info.setUrl(backend.server.url() + "/files/" + f.getName());
                info.setHash(MD5.getFileMD5(f));
                info.setCreateTime(1);
                DBLIB.DB(app).save(info);
            }
            // Entries are separated by "A%"; each is a title, a type and a mark, the second with
            // type -1, and the marks match the records above.
            SPfactory.set("SYLDVHC", "Step one,0,step1A%Step two,-1,step2", app);
        }
        // The field is static, so setInt takes null as its target. It chooses the step the screen
        // opens at.
        type.getField("sele_video_num").setInt(null, step);
        Activity a = AppDriver.start(new Intent(app, type));
        AppDriver.idleUntil(300, () -> false);
        // A screen that fails to find its files could finish right after start; this check fails
        // early in that case.
        assertFalse(type.getName(), a.isFinishing());
        return a;
    }

    private static List<String> codes(ListAdapter rows) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            // The first text in each row view is taken as that colour's code.
            out.add(AppDriver.texts(rows.getView(i, null, null)).get(0));
        }
        return out;
    }
}
