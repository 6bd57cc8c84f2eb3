/*
 * Checks that the launcher opens Home and that Home builds one list row per entry of the JSON
 * array saved under "sele_list". The second test also checks that Home reads a translation file
 * from external storage and uses its English column. Each test saves its preferences before
 * AppDriver.launch, because Home reads them while it starts.
 */
package com.v11.opens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.v11.opens.activity.HomeActivity;
import com.v11.opens.factory.SPfactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Rule
    public final AppDriver.Backend backend = new AppDriver.Backend();

    @Test
    public void launcherOpensHomeListingTheSavedSelection() throws Exception {
        // Two saved names give two rows: the first shows the suit name for "Basic", the second
        // shows the pens row for "A2".
        SPfactory.set("sele_list", "[\"Basic\",\"A2\"]", RuntimeEnvironment.getApplication());
        Activity a = AppDriver.launch();

        assertTrue(a instanceof HomeActivity);
        ListAdapter rows = ((ListView) a.findViewById(R.id.list_lv)).getAdapter();
        assertEquals(2, rows.getCount());
        List<String> suit = AppDriver.texts(rows.getView(0, null, null));
        List<String> pens = AppDriver.texts(rows.getView(1, null, null));
        assertTrue(suit.toString(), suit.contains("My suit - Basic"));
        assertTrue(pens.toString(), pens.contains("My pens - Classic series"));
    }

    @Test
    public void downloadedTranslationIsReadPastAnEmptyLine() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SPfactory.set("sele_list", "[\"Basic\"]", app);
        SPfactory.set("soid", "com.v11.opens", app);
        File file = new File(app.getExternalFilesDir(null), "V11Nail/translate/com.v11.opens");
        file.getParentFile().mkdirs();
        // The file is tab-separated: a header line, then an empty line, then one data row. The
        // row's English column "My set - A%" shows up as "My set - Basic", so the empty line does
        // not end the read and A% is replaced by the selected name.
        Files.write(file.toPath(), "number\tname\tcn\ten\n\n6053\t我的套装-A%\t我的套装-A%\tMy set - A%\n".getBytes("UTF-8"));
        Activity a = AppDriver.launch();

        List<String> suit = AppDriver.texts(((ListView) a.findViewById(R.id.list_lv)).getAdapter().getView(0, null, null));
        assertTrue(suit.toString(), suit.contains("My set - Basic"));
    }
}
