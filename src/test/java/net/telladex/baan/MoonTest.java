/*
 * Checks Moon against two consecutive full moons in UTC, FULL and NEXT, allowing five minutes of
 * error, and checks that ages stay within one synodic month.
 */
package net.telladex.baan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.Instant;

import org.junit.Test;

public class MoonTest {

    private static final long HOUR = 3_600_000L, FULL = at("2024-01-25T17:54:00Z"), NEXT = at("2024-02-24T12:30:00Z");

    private static long at(String utc) { return Instant.parse(utc).toEpochMilli(); }

    @Test
    public void nextFullMoonKeepsTodaysThenSteps() {
        assertEquals(FULL, Moon.nextFullMoonMillis(at("2024-01-10T00:00:00Z")), 5 * 60_000L);
        // 18 hours after FULL, FULL is still expected; by 48 hours after, the result must step on
        // to NEXT.
        assertEquals(FULL, Moon.nextFullMoonMillis(FULL + 18 * HOUR), 5 * 60_000L);
        assertEquals(NEXT, Moon.nextFullMoonMillis(FULL + 48 * HOUR), 5 * 60_000L);
    }

    @Test
    public void ageRunsFromNewMoonAndStaysInOneMonth() {
        // At full moon the age should be half of SYNODIC, within 0.01 day.
        assertEquals(Moon.SYNODIC / 2, Moon.ageDays(FULL), 0.01);
        double newMoon = Moon.ageDays(at("2024-02-09T22:59:00Z"));
        // A new moon may come out just after 0 or just before SYNODIC, so either side within half
        // a day is accepted.
        assertTrue(String.valueOf(newMoon), newMoon < 0.5 || newMoon > Moon.SYNODIC - 0.5);
        // Samples every 6 hours from FULL up to NEXT, each age required to lie in [0, SYNODIC).
        for (long t = FULL; t < NEXT; t += 6 * HOUR) {
            double age = Moon.ageDays(t);
            assertTrue(String.valueOf(age), age >= 0 && age < Moon.SYNODIC);
        }
    }
}
