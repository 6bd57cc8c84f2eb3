package com.v11.opens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.v11.opens.acticity.SearchActivity;
import com.v11.opens.acticity.WelcomeActivity;
import com.v11.opens.activity.HomeActivity;
import com.v11.opens.activity.SeleColorActivity;
import com.v11.opens.bean.NailsDateBean;
import com.v11.opens.factory.SPfactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void welcomeLeadsToMainHomeAfterItsDelay() throws Exception {
        // INTERNET is a normal permission: a device grants it at install.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        Activity welcome = AppDriver.start(new Intent(app, WelcomeActivity.class));
        assertFalse(welcome.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(welcome.isFinishing());
        assertTrue(AppDriver.follow(welcome) instanceof HomeActivity);
    }

    @Test
    public void searchListsSelectedColoursMatchingItsText() throws Exception {
        List<Color> colors = new ArrayList<>();
        List<Sort> sorts = new ArrayList<>();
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
        SPfactory.set("OpenSeleH", "{\"name\":\"Basic\",\"pens\":\"A1,C1,D1,\"}", app);

        Activity search = AppDriver.start(new Intent(app, SearchActivity.class));
        EditText text = search.findViewById(R.id.search_et);
        GridView grid = search.findViewById(R.id.color_nail_gv);
        text.setText("01");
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
        assertTrue(AppDriver.idleUntil(10000, () -> grid.getAdapter().getCount() == 1
                && !SPfactory.getString("HOME_AD_DATA", app).isEmpty()));
        assertEquals(Arrays.asList("C01"), codes(grid.getAdapter()));
        assertTrue(SPfactory.getString("HOME_AD_DATA", app).contains("detailList"));
    }

    @Test
    public void seleColorWithNoColourRowsEndsItsLoading() throws Exception {
        Activity sele = AppDriver.start(new Intent(app, SeleColorActivity.class));
        assertTrue(AppDriver.idleUntil(5000, () -> AppDriver.shownDialog() == null));
        assertEquals(View.VISIBLE, sele.findViewById(R.id.null_data_ll).getVisibility());
    }

    @Test
    public void otherOlderScreensOpen() throws Exception {
        for (Class<?> type : new Class<?>[]{com.v11.opens.acticity.NewVideoActivity.class,
                com.v11.gettingstarted.activity.NewVideoActivity.class}) {
            Activity a = AppDriver.start(new Intent(app, type));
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
            assertEquals(type.getName(), "Download failed, unknown error: -5 ,", tips.getText().toString());
            a.findViewById(R.id.back_b).performClick();
            assertTrue(type.getName(), a.isFinishing());
        }
    }

    private static List<String> codes(ListAdapter rows) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            out.add(AppDriver.texts(rows.getView(i, null, null)).get(0));
        }
        return out;
    }
}
