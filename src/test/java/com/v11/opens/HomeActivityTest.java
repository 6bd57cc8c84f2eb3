package com.v11.opens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.v11.opens.activity.HomeActivity;
import com.v11.opens.factory.SPfactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void launcherOpensHomeListingTheSavedSelection() throws Exception {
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
}
