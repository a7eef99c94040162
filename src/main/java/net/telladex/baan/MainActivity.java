/*
 * The start: one Entry per launcher activity, the moon line from Moon, and the entries that Match
 * finds for the search field's keywords, listed again on every change.
 */
package net.telladex.baan;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** หน้าจอหลัก: อายุจันทร์ + ค้นแอพด้วยคำ ไทย / อังกฤษ */
public class MainActivity extends Activity {

    /** แอพหนึ่งตัว: th = ชื่อที่เครื่องแสดง, en = ชื่ออังกฤษ */
    public static final class Entry {
        /**
         * th holds the label the package manager loaded in the device's current locale; en holds
         * the label loaded under an English configuration, or th again when no label resource or
         * package context is found.
         */
        public final String th, en;

        /**
         * Package-private so that tests in the same package can build entries directly without
         * going through the package manager.
         */
        Entry(String th, String en) { this.th = th; this.en = en; }
    }

    /**
     * Filled only in onCreate and then read by the search watcher on every text change, so apps
     * installed or removed while the screen is open are not reflected.
     */
    private final List<Entry> entries = new ArrayList<>();

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        PackageManager pm = getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Flags 0 return one ResolveInfo per launcher activity, so an app with two launcher
        // activities yields two entries.
        for (ResolveInfo r : pm.queryIntentActivities(launcher, 0)) {
            String th = r.loadLabel(pm).toString();
            // The label already loaded is handed to english as its fallback value.
            entries.add(new Entry(th, english(r.activityInfo, th)));
        }

        // Read once so that the age and the next full moon are computed for the same instant.
        long now = System.currentTimeMillis();
        TextView moon = new TextView(this);
        // Locale.ROOT keeps the age's decimal point as "." on every device; for example, an age of
        // 14.77 prints as "14.8". The date part follows the default locale's DateFormat.
        moon.setText(String.format(Locale.ROOT, "อายุจันทร์ %.1f วัน · เพ็ญ %s", Moon.ageDays(now),
                DateFormat.getDateInstance().format(new Date(Moon.nextFullMoonMillis(now)))));
        EditText search = new EditText(this);
        TextView found = new TextView(this);
        search.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            // Splitting on runs of whitespace or commas leaves an empty first key when the text
            // starts with a separator, e.g. ",map" gives ["", "map"], and empty text gives [""];
            // the list is rebuilt from scratch each time, one "th · en" line per returned entry,
            // or empty text when none.
            @Override public void afterTextChanged(Editable s) {
                // คำนำแนะคั่นด้วยช่องว่างหรือจุลภาค
                StringBuilder out = new StringBuilder();
                for (Entry e : Match.apps(Arrays.asList(s.toString().split("[\\s,]+")), entries))
                    out.append(e.th).append(" · ").append(e.en).append('\n');
                found.setText(out);
            }
        });

        // The child order moon, search, found matters: the tests read the children by index 0, 1
        // and 2.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(moon);
        root.addView(search);
        root.addView(found);
        setContentView(root);
    }

    /** ชื่ออังกฤษจาก label resource ของ activity หรือ application; ไม่มี → ชื่อที่แสดง */
    private String english(ActivityInfo a, String shown) {
        // A labelRes of 0 means unset, so the activity's own label resource wins and the
        // application's is tried only when the activity has none.
        int res = a.labelRes != 0 ? a.labelRes : a.applicationInfo.labelRes;
        if (res == 0) return shown;
        Configuration en = new Configuration();
        en.setLocale(Locale.ENGLISH);
        try {
            // The English configuration context makes getString pick English resource values from
            // the other package, e.g. android.R.string.cancel gives "Cancel" while the shown label
            // is "ยกเลิก".
            return createPackageContext(a.packageName, 0).createConfigurationContext(en).getString(res);
        } catch (PackageManager.NameNotFoundException e) {
            // The package could not be opened, so the label in the current locale stands in for
            // the English one.
            return shown;
        }
    }
}
