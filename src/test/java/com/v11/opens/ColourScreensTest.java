/*
 * Exercises the colour screens of suit Basic on data the app loads from the local backend at
 * start-up: the colour grid and its search, the recipe dialog, the step screen, favourites, the
 * selection editor, the pen group preview and the tutorial page. setUp presets the selection,
 * launches home, accepts the first dialog and waits until the Basic pens have their colours
 * stored; every test starts from that home screen. The helpers follow each tap with a short looper
 * idle. colourCursorsOpen reads Robolectric's close-guard records to check that the colour queries
 * close their cursors.
 */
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.v11.opens.activity.AddNewActivity;
import com.v11.opens.activity.CollectionActivity;
import com.v11.opens.activity.EditActivity;
import com.v11.opens.activity.NailColorActivity;
import com.v11.opens.activity.NailColorStepActivity;
import com.v11.opens.activity.WebADActivity;
import com.v11.opens.dialog.NailColorDialog;
import com.v11.opens.factory.SPfactory;

import dalvik.system.CloseGuard;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import t.lib.DBLIB;
import t.lib.Sort;

/** The colour screens, on the colour, pen, scale and sort rows the start-up chain loads from the backend. */
@RunWith(RobolectricTestRunner.class)
public class ColourScreensTest {
    @Rule
    public final AppDriver.Backend backend = new AppDriver.Backend();
    /**
     * Set in setUp and used by all helpers and tests; it is the first screen after launch.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        // The selection holds suit Basic and pen A2, so home is expected to list Basic as its
        // first row.
        SPfactory.set("sele_list", "[\"Basic\",\"A2\"]", RuntimeEnvironment.getApplication());
        home = AppDriver.launch();
        // Waits up to 15 seconds for the first dialog, then presses its agree button.
        AppDriver.idleUntil(15000, () -> AppDriver.shownDialog() != null);
        AppDriver.shownDialog().findViewById(R.id.agree_b).performClick();
        // Ready means Color.getAll finds five colours for the pen list "A1,B1,C1,D1," (written
        // with a trailing comma) and no dialog is showing.
        assertTrue("data refresh", AppDriver.idleUntil(30000,
                () -> t.lib.Color.getAll(home, "A1,B1,C1,D1,").size() == 5 && AppDriver.shownDialog() == null));
    }

    /** Taps the Home row of suit "Basic" (pens A1,B1,C1,D1). */
    private Activity openBasic() throws Exception {
        // A null view is enough for performItemClick to run the list's click listener for position
        // 0.
        ListView rows = home.findViewById(R.id.list_lv);
        rows.performItemClick(null, 0, 0);
        Activity a = AppDriver.follow(home);
        assertTrue(a instanceof NailColorActivity);
        // A condition that is never true turns idleUntil into a fixed 200 ms wait that runs queued
        // main-thread work.
        AppDriver.idleUntil(200, () -> false);
        return a;
    }

    private static void tapItem(GridView grid, int position) {
        // getChildAt counts attached children, so position equals child index only while the grid
        // is scrolled to its top.
        grid.performItemClick(grid.getChildAt(position), position, 0);
        AppDriver.idleUntil(200, () -> false);
    }

    /**
     * Reads the i-th attached row, so i counts from the first row on screen.
     */
    private static List<String> row(RecyclerView rv, int i) {
        return AppDriver.texts(rv.getChildAt(i));
    }

    /** Cursors that t.lib.Color opened and has not closed. */
    private static long colourCursorsOpen() {
        // Both field names are Robolectric internals read by reflection: the set of guards still
        // open, and each guard's allocation site, kept as a Throwable whose stack shows the
        // opener. A guard counts when any frame of that stack belongs to t.lib.Color.
        Set<CloseGuard> open = ReflectionHelpers.getStaticField(ShadowCloseGuard.class, "openCloseGuards");
        return open.stream().filter(g -> {
            Object site = ReflectionHelpers.getField(g, "closerNameOrAllocationInfo");
            return site instanceof Throwable && Arrays.stream(((Throwable) site).getStackTrace())
                    .anyMatch(e -> e.getClassName().equals(t.lib.Color.class.getName()));
        }).count();
    }

    @Test
    public void setListsTheColoursItsPensMixAndSearchNarrowsByCode() throws Exception {
        // Pen "1" is not in Basic, though "A1" ends with it.
        t.lib.Color tail = new t.lib.Color();
        // K02 and its Sort row are saved before the screen opens, so only the pen rule can keep
        // K02 out of the grid, not missing data.
        tail.setCode("K02");
        tail.setToner("1");
        tail.setScale("1");
        Sort sort = new Sort();
        sort.setCode("K02");
        sort.setSort(10);
        DBLIB.DB(home).save(tail);
        DBLIB.DB(home).save(sort);
        Activity a = openBasic();
        GridView grid = a.findViewById(R.id.nail_list_gv);
        EditText search = a.findViewById(R.id.search_tips_tv);
        assertEquals("Basic", ((TextView) a.findViewById(R.id.title_tv)).getText().toString());
        // R03, O01, N01 and K01 need a pen of Deep.
        assertEquals(Arrays.asList("R01", "R02", "Y01", "B01", "B02"), AppDriver.texts(grid));

        // Typing narrows by code: "B0" leaves B01 and B02, and "R" leaves R01 and R02.
        search.setText("B0");
        // Each change is followed by an idle, so filtering that runs from posted work has finished
        // before the grid is read.
        AppDriver.idleUntil(200, () -> false);
        assertEquals(Arrays.asList("B01", "B02"), AppDriver.texts(grid));
        search.setText("R");
        AppDriver.idleUntil(200, () -> false);
        assertEquals(Arrays.asList("R01", "R02"), AppDriver.texts(grid));

        // Cancelling the search restores all five colours.
        a.findViewById(R.id.cancel_search_v).performClick();
        AppDriver.idleUntil(200, () -> false);
        assertEquals(5, AppDriver.texts(grid).size());
        // Every cursor opened while listing and searching must be closed by now.
        assertEquals(0, colourCursorsOpen());
    }

    @Test
    public void recipeDialogGivesDropsPerPenForTheChosenNails() throws Exception {
        Activity a = openBasic();
        // R01: toner A1,D1, scale "1,2"; Scale "1,2" gives n for n nails; pens' times 0.5,1,2.
        tapItem((GridView) a.findViewById(R.id.nail_list_gv), 0);
        // No activity is started: R01 uses no new-type pen, so it opens the recipe dialog instead
        // of the step screen.
        assertNull(shadowOf(a).peekNextStartedActivity());
        Dialog d = AppDriver.shownDialog();
        RecyclerView pens = d.findViewById(R.id.nail_data_rv);
        // One nail: A1 needs 1 (1 drop of times 1), D1 needs 2 (1 drop of times 2).
        assertEquals(Arrays.asList("A1", "1", "1 Drop"), row(pens, 0));
        assertEquals(Arrays.asList("D1", "2", "1 Drop"), row(pens, 1));

        // Position 3 of the nail-count grid is its fourth entry, counting from one nail at
        // position 0.
        tapItem((GridView) d.findViewById(R.id.finger_num_gv), 3);
        // Four nails: A1 needs 4, D1 needs 8; the largest fitting times is 2.
        assertEquals(Arrays.asList("A1", "2", "2 Drops"), row(pens, 0));
        // Worked: 4 units at times 2 is 2 drops for A1, and 8 units at times 2 is 4 drops for D1.
        assertEquals(Arrays.asList("D1", "2", "4 Drops"), row(pens, 1));
    }

    @Test
    public void newTypeColourOpensTheStepScreen() throws Exception {
        Activity a = openBasic();
        // B01: toner C1,D1; C1 is a new-type pen in penType.json.
        tapItem((GridView) a.findViewById(R.id.nail_list_gv), 3);
        // Index 3 in the grid R01, R02, Y01, B01, B02 is B01; its new-type pen leads to a new
        // screen instead of a dialog.
        assertNull(AppDriver.shownDialog());
        Activity step = AppDriver.follow(a);
        assertTrue(step instanceof NailColorStepActivity);
        AppDriver.idleUntil(200, () -> false);
        // num_tv is expected to show the code of the tapped colour.
        assertEquals("B01", ((TextView) step.findViewById(R.id.num_tv)).getText().toString());
        List<String> first = row((RecyclerView) step.findViewById(R.id.nail_data_rv), 0);
        assertTrue(first.toString(), first.containsAll(Arrays.asList("C1", "1 Drop")));
    }

    @Test
    public void colourWithoutItsScaleRowAndWithFewerScalesThanTonersOpensWithEmptyRows() throws Exception {
        // Scale "7" names no Scale row and gives one scale for the two toners.
        t.lib.Color color = new t.lib.Color();
        color.setCode("X01");
        color.setFile_name("X01.png");
        color.setToner("C1,D1");
        color.setScale("7");
        // The colour goes in as fastjson text under the color extra, bypassing the grid, so a
        // colour absent from the database can be opened.
        Activity step = AppDriver.start(new Intent(home, NailColorStepActivity.class).putExtra("color", JSON.toJSONString(color)));
        AppDriver.idleUntil(200, () -> false);
        // With no Scale row for "7", the nail-count grid has no entries.
        assertEquals(0, ((GridView) step.findViewById(R.id.finger_num_gv)).getCount());
        // Binding both toner rows with only one scale must not throw, here and in the dialog
        // below.
        bindEveryRow(step.findViewById(R.id.nail_data_rv));

        // Built directly with the same colour, so its list is bound under the same missing data.
        Dialog d = new NailColorDialog(home, color);
        AppDriver.idleUntil(200, () -> false);
        bindEveryRow(d.findViewById(R.id.nail_data_rv));
    }

    /** Binds each of the list's rows, as scrolling through it does. */
    @SuppressWarnings("unchecked")
    private static void bindEveryRow(RecyclerView rv) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = rv.getAdapter();
        // Two rows, one per toner, however many scales there are.
        assertEquals(2, rows.getItemCount());
        for (int i = 0; i < rows.getItemCount(); i++) {
            // Each position gets a fresh holder of view type 0 and is bound, even when it is not
            // on screen.
            rows.bindViewHolder(rows.createViewHolder(rv, 0), i);
        }
    }

    @Test
    public void starredColourIsListedInFavouritesUntilUnstarred() throws Exception {
        Activity a = openBasic();
        tapItem((GridView) a.findViewById(R.id.nail_list_gv), 0);
        Dialog d = AppDriver.shownDialog();
        // Starring is done in the recipe dialog; dismissing it goes back to the colour screen and
        // its favourites button.
        d.findViewById(R.id.collection_iv).performClick();
        d.dismiss();

        a.findViewById(R.id.collection_iv).performClick();
        Activity favourites = AppDriver.follow(a);
        assertTrue(favourites instanceof CollectionActivity);
        AppDriver.idleUntil(200, () -> false);
        // The first child of color_nail_gv is the GridView of favourite colours tapped below.
        ViewGroup list = favourites.findViewById(R.id.color_nail_gv);
        assertEquals(Arrays.asList("R01"), AppDriver.texts(list));

        tapItem((GridView) list.getChildAt(0), 0);
        d = AppDriver.shownDialog();
        // Unstarring from a dialog opened in favourites must empty that list in place; a
        // favourites screen opened afterwards is empty too.
        d.findViewById(R.id.collection_iv).performClick();
        d.dismiss();
        AppDriver.idleUntil(200, () -> false);
        assertEquals(Arrays.asList(), AppDriver.texts(list));
        a.findViewById(R.id.collection_iv).performClick();
        Activity again = AppDriver.follow(a);
        AppDriver.idleUntil(200, () -> false);
        assertEquals(Arrays.asList(), AppDriver.texts(again.findViewById(R.id.color_nail_gv)));
        assertEquals(0, colourCursorsOpen());
    }

    @Test
    public void favouritesTakeATapAfterTheGridLeftTheWindowMidSlide() throws Exception {
        Activity a = openBasic();
        // R01 is starred directly through t.lib.collection, without the dialog.
        t.lib.collection.add(a, "R01");
        a.findViewById(R.id.collection_iv).performClick();
        Activity favourites = AppDriver.follow(a);
        AppDriver.idleUntil(200, () -> false);
        ViewGroup list = favourites.findViewById(R.id.color_nail_gv);
        View cell = ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        // Aims at the centre of the first cell, using its position inside its grid.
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
        // Removing and re-adding at the same index detaches the grid from the window mid-slide,
        // then attaches it again.
        parent.removeView(list);
        parent.addView(list, at);
        // One second of looper time lets the slide-back finish, or be dropped, before the next
        // tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // A plain tap after reattaching must still open the recipe dialog.
        assertTrue(AppDriver.shownDialog() != null);
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same moment, and metaState 0 means no modifier keys.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        // recycle returns the event to the pool that obtain draws from, once dispatch is done.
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
        // gridview_3_ic is the third cell of that row, which holds B1.
        cells.findViewById(R.id.gridview_3_ic).performClick();
        edit.findViewById(R.id.save_tv).performClick();
        assertTrue(edit.isFinishing());
        // Saving appends B1 to the stored selection and finishes the editor.
        assertEquals("[\"Basic\",\"A2\",\"B1\"]", SPfactory.getString("sele_list", home));

        settings.findViewById(R.id.edit_ll).performClick();
        Activity edit2 = AppDriver.follow(settings);
        // Clear unticks every pen, so saving stores an empty JSON array.
        edit2.findViewById(R.id.clear_tv).performClick();
        edit2.findViewById(R.id.save_tv).performClick();
        assertEquals("[]", SPfactory.getString("sele_list", home));
    }

    @Test
    public void penGroupPreviewShowsThePickedPens() throws Exception {
        // A named pen is picked as code+name, here "A2Gloss".
        JSONArray groups;
        try (InputStream in = home.getAssets().open("data.json")) {
            groups = JSON.parseArray(new String(in.readAllBytes(), "UTF-8"));
        }
        // Group 1, item 1 of the bundled data is the pen that gets the name Gloss.
        groups.getJSONObject(1).getJSONArray("data").getJSONObject(1).put("name", "Gloss");
        // The changed groups are written under the app's external files directory, the copy the
        // edit screen is expected to read instead of the asset.
        File data = new File(home.getExternalFilesDir(null), "V11Nail/open/data.json");
        data.getParentFile().mkdirs();
        Files.write(data.toPath(), groups.toJSONString().getBytes("UTF-8"));
        SPfactory.set("sele_list", "[\"A2Gloss\"]", home);

        home.findViewById(R.id.setting_iv).performClick();
        Activity settings = AppDriver.follow(home);
        settings.findViewById(R.id.edit_ll).performClick();
        Activity edit = AppDriver.follow(settings);
        ExpandableListView list = edit.findViewById(R.id.edit_list_rlv);
        // Classic's second row (C1 to D2) is its last and carries the group's preview button.
        View last = list.getExpandableListAdapter().getChildView(1, 1, true, null, list);
        last.findViewById(R.id.go_to_show_2_tv).performClick();
        Dialog preview = AppDriver.shownDialog();
        // The preview counts A2Gloss as one selected pen.
        assertEquals("1 selected", ((TextView) preview.findViewById(R.id.pen_num_tv)).getText().toString());
    }

    @Test
    public void tutorialOpensTheSetsPageWithLangAndName() throws Exception {
        Activity a = openBasic();
        a.findViewById(R.id.video_ll).performClick();
        // peek leaves the intent queued, so follow can still start it below.
        Intent next = shadowOf(a).peekNextStartedActivity();
        // The expected address carries lang=en and the suit name Basic as query values.
        String url = "https://res.vendor-two.example/resources/OPens/suitTul/basic/index.html?lang=en&name=Basic";
        assertEquals(url, next.getStringExtra("url"));
        Activity web = AppDriver.follow(a);
        assertTrue(web instanceof WebADActivity);
        // 200 ms of looper time lets the web screen load its page; the shadow then reports the
        // last URL loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.advertisement_nswv)).getLastLoadedUrl());

        // The add button on the colour screen opens AddNewActivity.
        a.findViewById(R.id.adduserdefine_iv).performClick();
        assertTrue(AppDriver.follow(a) instanceof AddNewActivity);
    }
}
