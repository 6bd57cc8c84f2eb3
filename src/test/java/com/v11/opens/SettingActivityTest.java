/*
 * Opens the settings screen from Home's setting icon and checks what it shows and where its rows
 * lead. Each row click is followed by AppDriver.follow on the settings screen, so the three target
 * screens are checked in turn from the same settings screen.
 */
package com.v11.opens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.v11.opens.activity.AddActivity;
import com.v11.opens.activity.EditActivity;
import com.v11.opens.activity.LanguageSettingActivity;
import com.v11.opens.activity.SettingActivity;
import com.v11.opens.factory.SPfactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule
    public final AppDriver.Backend backend = new AppDriver.Backend();

    @Test
    public void homeSettingShowsAppNameAndVersionAndRowsOpenTheirScreens() throws Exception {
        // A saved selection keeps Home from opening the add screen on its own.
        SPfactory.set("sele_list", "[\"Basic\"]", RuntimeEnvironment.getApplication());
        Activity home = AppDriver.launch();
        home.findViewById(R.id.setting_iv).performClick();
        Activity setting = AppDriver.follow(home);

        assertTrue(setting instanceof SettingActivity);
        // The name field must match the app_name string resource, so it changes with the build's
        // label.
        assertEquals(setting.getString(R.string.app_name), ((TextView) setting.findViewById(R.id.app_name_tv)).getText().toString());
        // The version text is expected to be exactly "V1.0".
        assertEquals("V1.0", ((TextView) setting.findViewById(R.id.version_tv)).getText().toString());

        // The three rows open the language, add and edit screens, in that order.
        setting.findViewById(R.id.lang_ll).performClick();
        assertTrue(AppDriver.follow(setting) instanceof LanguageSettingActivity);
        setting.findViewById(R.id.add_ll).performClick();
        assertTrue(AppDriver.follow(setting) instanceof AddActivity);
        setting.findViewById(R.id.edit_ll).performClick();
        assertTrue(AppDriver.follow(setting) instanceof EditActivity);
    }
}
