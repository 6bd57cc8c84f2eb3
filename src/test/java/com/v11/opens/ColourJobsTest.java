package com.v11.opens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.v11.opens.activity.AddNewActivity;
import com.v11.opens.activity.CollectionActivity;
import com.v11.opens.activity.EditActivity;
import com.v11.opens.activity.NailColorActivity;
import com.v11.opens.activity.NailColorStepActivity;
import com.v11.opens.activity.WebADActivity;
import com.v11.opens.factory.SPfactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Colour jobs (jobs.md M7-M11, M13) on the colour, pen, scale and sort rows the start-up chain loads from the backend. */
@RunWith(RobolectricTestRunner.class)
public class ColourJobsTest {
    @Rule
    public final AppDriver.Backend backend = new AppDriver.Backend();
    private Activity home;

    @Before
    public void setUp() throws Exception {
        SPfactory.set("sele_list", "[\"Basic\",\"A2\"]", RuntimeEnvironment.getApplication());
        home = AppDriver.launch();
        AppDriver.idleUntil(15000, () -> AppDriver.shownDialog() != null);
        AppDriver.shownDialog().findViewById(R.id.agree_b).performClick();
        assertTrue("data refresh", AppDriver.idleUntil(30000,
                () -> t.lib.Color.getAll(home, "A1,B1,C1,D1,").size() == 5 && AppDriver.shownDialog() == null));
    }

    /** Taps the Home row of suit "Basic" (pens A1,B1,C1,D1). */
    private Activity openBasic() throws Exception {
        ListView rows = home.findViewById(R.id.list_lv);
        rows.performItemClick(null, 0, 0);
        Activity a = AppDriver.follow(home);
        assertTrue(a instanceof NailColorActivity);
        AppDriver.idleUntil(200, () -> false);
        return a;
    }

    private static void tapItem(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, 0);
        AppDriver.idleUntil(200, () -> false);
    }

    private static List<String> row(RecyclerView rv, int i) {
        return AppDriver.texts(rv.getChildAt(i));
    }

    @Test
    public void setListsTheColoursItsPensMixAndSearchNarrowsByCode() throws Exception {
        Activity a = openBasic();
        GridView grid = a.findViewById(R.id.nail_list_gv);
        EditText search = a.findViewById(R.id.search_tips_tv);
        assertEquals("Basic", ((TextView) a.findViewById(R.id.title_tv)).getText().toString());
        // R03, O01, N01 and K01 need a pen of Deep.
        assertEquals(Arrays.asList("R01", "R02", "Y01", "B01", "B02"), AppDriver.texts(grid));

        search.setText("B0");
        AppDriver.idleUntil(200, () -> false);
        assertEquals(Arrays.asList("B01", "B02"), AppDriver.texts(grid));
        search.setText("R");
        AppDriver.idleUntil(200, () -> false);
        assertEquals(Arrays.asList("R01", "R02"), AppDriver.texts(grid));

        a.findViewById(R.id.cancel_search_v).performClick();
        AppDriver.idleUntil(200, () -> false);
        assertEquals(5, AppDriver.texts(grid).size());
    }

    @Test
    public void recipeDialogGivesDropsPerPenForTheChosenNails() throws Exception {
        Activity a = openBasic();
        // R01: toner A1,D1, scale "1,2"; Scale "1,2" gives n for n nails; pens' times 0.5,1,2.
        tapItem((GridView) a.findViewById(R.id.nail_list_gv), 0);
        assertNull(shadowOf(a).peekNextStartedActivity());
        Dialog d = AppDriver.shownDialog();
        RecyclerView pens = d.findViewById(R.id.nail_data_rv);
        // One nail: A1 needs 1 (1 drop of times 1), D1 needs 2 (1 drop of times 2).
        assertEquals(Arrays.asList("A1", "1", "1 Drop"), row(pens, 0));
        assertEquals(Arrays.asList("D1", "2", "1 Drop"), row(pens, 1));

        tapItem((GridView) d.findViewById(R.id.finger_num_gv), 3);
        // Four nails: A1 needs 4, D1 needs 8; the largest fitting times is 2.
        assertEquals(Arrays.asList("A1", "2", "2 Drops"), row(pens, 0));
        assertEquals(Arrays.asList("D1", "2", "4 Drops"), row(pens, 1));
    }

    @Test
    public void newTypeColourOpensTheStepScreen() throws Exception {
        Activity a = openBasic();
        // B01: toner C1,D1; C1 is a new-type pen in penType.json.
        tapItem((GridView) a.findViewById(R.id.nail_list_gv), 3);
        assertNull(AppDriver.shownDialog());
        Activity step = AppDriver.follow(a);
        assertTrue(step instanceof NailColorStepActivity);
        AppDriver.idleUntil(200, () -> false);
        assertEquals("B01", ((TextView) step.findViewById(R.id.num_tv)).getText().toString());
        List<String> first = row((RecyclerView) step.findViewById(R.id.nail_data_rv), 0);
        assertTrue(first.toString(), first.containsAll(Arrays.asList("C1", "1 Drop")));
    }

    @Test
    public void starredColourIsListedInFavouritesUntilUnstarred() throws Exception {
        Activity a = openBasic();
        tapItem((GridView) a.findViewById(R.id.nail_list_gv), 0);
        Dialog d = AppDriver.shownDialog();
        d.findViewById(R.id.collection_iv).performClick();
        d.dismiss();

        a.findViewById(R.id.collection_iv).performClick();
        Activity favourites = AppDriver.follow(a);
        assertTrue(favourites instanceof CollectionActivity);
        AppDriver.idleUntil(200, () -> false);
        ViewGroup list = favourites.findViewById(R.id.color_nail_gv);
        assertEquals(Arrays.asList("R01"), AppDriver.texts(list));

        tapItem((GridView) list.getChildAt(0), 0);
        d = AppDriver.shownDialog();
        d.findViewById(R.id.collection_iv).performClick();
        d.dismiss();
        AppDriver.idleUntil(200, () -> false);
        assertEquals(Arrays.asList(), AppDriver.texts(list));
        a.findViewById(R.id.collection_iv).performClick();
        Activity again = AppDriver.follow(a);
        AppDriver.idleUntil(200, () -> false);
        assertEquals(Arrays.asList(), AppDriver.texts(again.findViewById(R.id.color_nail_gv)));
    }

    @Test
    public void favouritesTakeATapAfterTheGridLeftTheWindowMidSlide() throws Exception {
        Activity a = openBasic();
        t.lib.collection.add(a, "R01");
        a.findViewById(R.id.collection_iv).performClick();
        Activity favourites = AppDriver.follow(a);
        AppDriver.idleUntil(200, () -> false);
        ViewGroup list = favourites.findViewById(R.id.color_nail_gv);
        View cell = ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        // A short sideways drag: on release the overlay slides back.
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_MOVE, x + 20, y);
        touch(list, MotionEvent.ACTION_MOVE, x + 30, y);
        touch(list, MotionEvent.ACTION_UP, x + 30, y);
        // The grid leaves the window during the slide and comes back.
        ViewGroup parent = (ViewGroup) list.getParent();
        int at = parent.indexOfChild(list);
        parent.removeView(list);
        parent.addView(list, at);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(AppDriver.shownDialog() != null);
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editTicksAndSavesTheSelectionAndClearEmptiesIt() throws Exception {
        home.findViewById(R.id.setting_iv).performClick();
        Activity settings = AppDriver.follow(home);
        settings.findViewById(R.id.edit_ll).performClick();
        Activity edit = AppDriver.follow(settings);
        assertTrue(edit instanceof EditActivity);
        AppDriver.idleUntil(200, () -> false);
        ExpandableListView groups = edit.findViewById(R.id.edit_list_rlv);
        // Group "Classic", first row A1 A2 B1 B2: tick B1.
        int flat = groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
        View cells = groups.getChildAt(flat - groups.getFirstVisiblePosition());
        cells.findViewById(R.id.gridview_3_ic).performClick();
        edit.findViewById(R.id.save_tv).performClick();
        assertTrue(edit.isFinishing());
        assertEquals("[\"Basic\",\"A2\",\"B1\"]", SPfactory.getString("sele_list", home));

        settings.findViewById(R.id.edit_ll).performClick();
        Activity edit2 = AppDriver.follow(settings);
        edit2.findViewById(R.id.clear_tv).performClick();
        edit2.findViewById(R.id.save_tv).performClick();
        assertEquals("[]", SPfactory.getString("sele_list", home));
    }

    @Test
    public void tutorialOpensTheSetsPageWithLangAndName() throws Exception {
        Activity a = openBasic();
        a.findViewById(R.id.video_ll).performClick();
        Intent next = shadowOf(a).peekNextStartedActivity();
        String url = "https://res.vendor-two.example/resources/OPens/suitTul/basic/index.html?lang=en&name=Basic";
        assertEquals(url, next.getStringExtra("url"));
        Activity web = AppDriver.follow(a);
        assertTrue(web instanceof WebADActivity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.advertisement_nswv)).getLastLoadedUrl());

        a.findViewById(R.id.adduserdefine_iv).performClick();
        assertTrue(AppDriver.follow(a) instanceof AddNewActivity);
    }
}
