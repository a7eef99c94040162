/*
 * The start under Robolectric (see README): opens the launcher intent's activity, types the keys
 * property into the search field when given, and prints the screen. It asserts nothing.
 */
package net.telladex.baan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Launch {

    /** จอของ activity ที่ launcher intent ของแพ็กเกจนี้เปิด: จันทร์, ช่องค้น, รายการ */
    static LinearLayout start() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent i = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> c = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(c, i).setup().get();
        return (LinearLayout) a.<ViewGroup>findViewById(android.R.id.content).getChildAt(0);
    }

    @Test
    public void run() throws Exception {
        LinearLayout screen = start();
        String keys = System.getProperty("keys");
        if (keys != null) ((TextView) screen.getChildAt(1)).setText(keys);
        for (int k = 0; k < screen.getChildCount(); k++) System.out.println(((TextView) screen.getChildAt(k)).getText());
    }
}
