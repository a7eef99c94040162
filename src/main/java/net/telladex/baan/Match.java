/*
 * Matches keyword lists against entries' Thai and English names: norm strips case, whitespace and
 * punctuation from both sides, hit tests substring containment in either direction, and apps keeps
 * the matching entries in their input order.
 */
package net.telladex.baan;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** คำนำแนะ ↔ สิ่งอำนวย / แอพ (ค้นข้อความ ไทย / อังกฤษ เป็นหลัก) */
public final class Match {

    private Match() {}

    public static String norm(String s) {
        // A null input gives the empty string, so hit treats a null name as absent.
        return s == null ? "" : s.toLowerCase(Locale.ROOT).replaceAll("[\\s\\p{Punct}·]+", "");
    }

    public static boolean hit(List<String> keys, String th, String en) {
        String t = norm(th), e = norm(en);
        for (String k : keys) {
            String kk = norm(k);
            if (kk.isEmpty()) continue;
            // A key containing the name always counts, but the name containing the key needs a key
            // of at least two chars, so a one-char key cannot hit every name.
            if (!t.isEmpty() && (kk.contains(t) || (kk.length() >= 2 && t.contains(kk)))) return true;
            // The English side is stricter: the name needs two chars, and reverse containment
            // needs a three-char key, e.g. key "map" hits "Maps App" normalized to "mapsapp".
            if (e.length() >= 2 && (kk.contains(e) || (kk.length() >= 3 && e.contains(kk)))) return true;
        }
        return false;
    }

    /** แอพที่ติดฝ่ายของคำนำแนะนี้ */
    public static List<MainActivity.Entry> apps(List<String> keys, List<MainActivity.Entry> apps) {
        List<MainActivity.Entry> out = new ArrayList<>();
        for (MainActivity.Entry a : apps) if (hit(keys, a.th, a.en)) out.add(a);
        return out;
    }
}
