/*
 * Drives the language setting from Home and checks that the choice is saved and shown. The first
 * test goes Home, then the settings screen, then the language screen, with AppDriver.follow
 * picking up each screen the previous one started. After English is confirmed, "LANGUAGE" holds
 * "en" and a new Home is started over the old one, showing English row text. The second test saves
 * no language and checks that the system locale decides it.
 */
package com.v11.opens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.v11.opens.activity.HomeActivity;
import com.v11.opens.activity.LanguageSettingActivity;
import com.v11.opens.factory.SPfactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LanguageSettingActivityTest {
    @Rule
    public final AppDriver.Backend backend = new AppDriver.Backend();

    @Test
    public void choosingEnglishRestartsHomeInEnglish() throws Exception {
        SPfactory.set("LANGUAGE", "cn", RuntimeEnvironment.getApplication());
        SPfactory.set("sele_list", "[\"Basic\"]", RuntimeEnvironment.getApplication());
        Activity home = AppDriver.launch();
        assertTrue(rowTexts(home).toString(), rowTexts(home).contains("我的套装-Basic"));
        home.findViewById(R.id.setting_iv).performClick();
        Activity setting = AppDriver.follow(home);
        setting.findViewById(R.id.lang_ll).performClick();
        Activity lang = AppDriver.follow(setting);
        assertTrue(lang instanceof LanguageSettingActivity);

        RadioGroup group = lang.findViewById(R.id.language_rg);
        // The radio buttons are found by their label rather than their position, so a change in
        // their order does not break the choice.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (AppDriver.texts(group.getChildAt(i)).contains("English")) {
                group.getChildAt(i).performClick();
            }
        }
        // Only this confirm click saves the choice and restarts Home: it must come after the radio
        // click.
        lang.findViewById(R.id.lang_WC).performClick();
        assertEquals("en", SPfactory.getString("LANGUAGE", lang));
        Intent back = shadowOf(lang).peekNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP on the restart intent means the Home already in the stack is
        // brought back rather than a second one being stacked on it.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        Activity again = AppDriver.follow(lang);
        assertTrue(rowTexts(again).toString(), rowTexts(again).contains("My suit - Basic"));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void firstStartPicksTheSystemLanguage() throws Exception {
        // No "LANGUAGE" is saved here, so under the zh-rCN qualifier the first start stores "cn"
        // and shows the Chinese row text.
        SPfactory.set("sele_list", "[\"Basic\"]", RuntimeEnvironment.getApplication());
        Activity home = AppDriver.launch();
        assertEquals("cn", SPfactory.getString("LANGUAGE", home));
        assertTrue(rowTexts(home).toString(), rowTexts(home).contains("我的套装-Basic"));
    }

    private static List<String> rowTexts(Activity home) {
        return AppDriver.texts(((ListView) home.findViewById(R.id.list_lv)).getAdapter().getView(0, null, null));
    }
}
