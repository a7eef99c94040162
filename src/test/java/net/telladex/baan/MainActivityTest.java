/*
 * Registers one launcher activity in Robolectric's package manager under Thai qualifiers, starts
 * the app through Launch.start, then checks the moon line and the result list for several search
 * strings. Its label resource loads as "ยกเลิก" in Thai and "Cancel" in English, so both name
 * columns of each result line are exercised.
 */
package net.telladex.baan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The "th" qualifier makes the loaded label Thai, so th and en differ in every result line.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "th")
public class MainActivityTest {

    /** แอพหนึ่งที่ชื่อมาจาก label resource: ไทย "ยกเลิก", อังกฤษ "Cancel" */
    private static void install() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName c = new ComponentName("com.example.cancel", "com.example.cancel.Main");
        // Setting labelRes on the activity itself means english uses it before any application
        // label.
        pm.addActivityIfNotPresent(c).labelRes = android.R.string.cancel;
        IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
        f.addCategory(Intent.CATEGORY_LAUNCHER);
        // Without the launcher filter the query in onCreate would not return this activity.
        pm.addIntentFilterForActivity(c, f);
    }

    /**
     * Setting the text fires the watcher synchronously, so child 2 already holds the new results
     * when read.
     */
    private static String search(LinearLayout screen, String keys) {
        ((TextView) screen.getChildAt(1)).setText(keys);
        return ((TextView) screen.getChildAt(2)).getText().toString();
    }

    @Test
    public void showsMoonAgeAndListsMatchingApps() throws Exception {
        // This must run before start, because entries are collected once in onCreate.
        install();
        LinearLayout screen = Launch.start();
        String moon = ((TextView) screen.getChildAt(0)).getText().toString();
        assertTrue(moon, moon.contains(String.format(Locale.ROOT, "%.1f", Moon.ageDays(System.currentTimeMillis()))));
        assertEquals("ยกเลิก · Cancel\n", search(screen, "ยกเลิก"));
        // "zz,Canc" splits into "zz" and "Canc", and the one entry is still expected once.
        assertEquals("ยกเลิก · Cancel\n", search(screen, "zz,Canc"));
        assertEquals("", search(screen, "zzz"));
        assertEquals("", search(screen, ""));
    }
}
