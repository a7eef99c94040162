/*
 * Fixes Match's expected rules for normalising text, for Thai and English key hits with their
 * length limits, and for keeping entry order in apps.
 */
package net.telladex.baan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MatchTest {

    private static boolean hit(String key, String th, String en) { return Match.hit(List.of(key), th, en); }

    @Test
    public void normFoldsCaseAndDropsSpacesAndPunctuation() {
        // Expected: lower case, with the space, hyphen, middle dot, tab and exclamation mark
        // removed; null gives "".
        assertEquals("mapsapp", Match.norm(" Maps-App·\t!"));
        assertEquals("", Match.norm(null));
    }

    @Test
    public void thaiSideHitsEitherWayButNotByOneCharKey() {
        // A Thai key may contain the name or be contained in it, but a one-character key must not
        // hit.
        assertTrue(hit("แผนที่โลก", "แผนที่", null));
        assertTrue(hit("แผน", "แผนที่", null));
        assertFalse(hit("แ", "แผนที่", null));
    }

    @Test
    public void englishSideNeedsTwoCharNameAndThreeCharKey() {
        // A one-character English name must not hit, even for a key starting with its letter.
        assertFalse(hit("maps", null, "M"));
        assertTrue(hit("map", null, "Maps App"));
        assertFalse(hit("ma", null, "Maps App"));
        // An empty key beside a valid one must not stop the hit.
        assertTrue(Match.hit(Arrays.asList("", "maps"), "", "Maps App"));
    }

    @Test
    public void appsKeepsInputOrder() {
        MainActivity.Entry b = new MainActivity.Entry("บี", "Bank"), x = new MainActivity.Entry("ข", "Clock"),
                a = new MainActivity.Entry("เอ", "Bank app");
        // Clock does not match, and b stays ahead of a as in the input.
        assertEquals(List.of(b, a), Match.apps(List.of("bank"), List.of(b, x, a)));
    }
}
