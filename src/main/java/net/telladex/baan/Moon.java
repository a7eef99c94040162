/*
 * Computes the moon's age offline, with calls running ageDays → nextFullMoonMillis → fullMoonJde
 * and no shared state. fullMoonJde gives a full-moon Julian Ephemeris Day for lunation k.
 * nextFullMoonMillis turns that into epoch millis and steps k forward until the full moon is no
 * older than one day. ageDays subtracts the days left from half a synodic month.
 */
package net.telladex.baan;

/**
 * คำนวณเฟสพระจันทร์ "เอง" แบบ offline — ไม่ต้องต่อเน็ต.
 * หาเวลาวันเพ็ญ (Full Moon) แล้วคิดอายุจันทร์เป็น "วัน".
 *
 *   อายุจันทร์ ~0 ≈ เดือนดับ (แรม 15 / ขึ้น 1) , ~14.77 ≈ เพ็ญ (ขึ้น 15).
 *
 * แปลง JDE เป็น epoch millis เทียบ System.currentTimeMillis ได้ตรงๆ.
 */
public final class Moon {

    /** เดือนซิโนดิก (รอบข้างขึ้นข้างแรม) หน่วยวัน */
    public static final double SYNODIC = 29.530588861;

    private Moon() {}

    /**
     * Java's % keeps the sign, so negative angles stay negative, which sin handles unchanged.
     */
    private static double rad(double deg) { return Math.toRadians(deg % 360.0); }

    /** JDE ของวันเพ็ญลำดับ k */
    public static double fullMoonJde(long k) {
        // วันเพ็ญอยู่กึ่งรอบหลังเดือนดับลำดับ k
        double n = k + 0.5;
        // T counts Julian centuries, taking 1236.85 lunations per century.
        double T = n / 1236.85, T2 = T * T, T3 = T2 * T, T4 = T3 * T;
        double base = 2451550.09766 + SYNODIC * n + 0.00015437 * T2 - 0.00000015 * T3 + 0.00000000073 * T4;
        double E = 1 - 0.002516 * T - 0.0000074 * T2;
        double M = rad(2.5534 + 29.10535670 * n - 0.0000014 * T2 - 0.00000011 * T3);      // anomaly ดวงอาทิตย์
        double Mp = rad(201.5643 + 385.81693528 * n + 0.0107582 * T2 + 0.00001238 * T3 - 0.000000058 * T4); // anomaly พระจันทร์
        double F = rad(160.7108 + 390.67050284 * n - 0.0016118 * T2 - 0.00000227 * T3 + 0.000000011 * T4); // latitude arg
        double O = rad(124.7746 - 1.56375588 * n + 0.0020672 * T2 + 0.00000215 * T3); // longitude ascending node

        // Periodic corrections in days to the mean time; E scales every term that uses the solar
        // anomaly M.
        double c = -0.40614 * Math.sin(Mp) + 0.17302 * E * Math.sin(M) + 0.01614 * Math.sin(2 * Mp)
                + 0.01043 * Math.sin(2 * F) + 0.00734 * E * Math.sin(Mp - M) - 0.00515 * E * Math.sin(Mp + M)
                + 0.00209 * E * E * Math.sin(2 * M) - 0.00111 * Math.sin(Mp - 2 * F) - 0.00057 * Math.sin(Mp + 2 * F)
                + 0.00056 * E * Math.sin(2 * Mp + M) - 0.00042 * Math.sin(3 * Mp) + 0.00042 * E * Math.sin(M + 2 * F)
                + 0.00038 * E * Math.sin(M - 2 * F) - 0.00024 * E * Math.sin(2 * Mp - M) - 0.00017 * Math.sin(O);
        return base + c;
    }

    /** เวลาวันเพ็ญ (UTC) = millis ของวันเพ็ญแรกที่ไม่เก่ากว่า tMillis เกินหนึ่งวัน */
    public static long nextFullMoonMillis(long tMillis) {
        // The Unix epoch is JD 2440587.5, so tMillis 0 gives refJd 2440587.5.
        double refJd = tMillis / 86400000.0 + 2440587.5;
        // Starting one lunation early keeps the loop from passing the wanted full moon; four steps
        // cover that offset plus rounding.
        long k = (long) Math.floor((refJd - 2451550.09766) / SYNODIC) - 1;
        for (int i = 0; i < 4; i++) {
            double jde = fullMoonJde(k);
            // ลบ ~69 วินาที (ΔT) เพื่อแปลง TT เป็น UTC
            double utc = jde - 0.0007986111111111112 - 2440587.5;
            long ms = Math.round(utc * 86400000.0);
            if (ms >= tMillis - 86_400_000L) return ms; // เพ็ญเมื่อวาน/วันนี้/อนาคต
            k += 1;
        }
        throw new IllegalStateException("no full moon found");
    }

    /**
     * อายุจันทร์ (วัน นับจากเดือนดับ) ของเวลา tMillis
     *   0 ≈ เดือนดับ   ·   ~7.4 ≈ กึ่ง ข้างขึ้น   ·   ~14.77 ≈ เพ็ญ   ·   ~22.1 ≈ กึ่ง ข้างแรม
     */
    public static double ageDays(long tMillis) {
        long full = nextFullMoonMillis(tMillis);        // เพ็ญหน้า (หรือเพ็ญภายในวันที่ผ่านมา)
        double untilNext = (full - tMillis) / 86400000.0; // วันจนถึงเพ็ญหน้า
        // ⇒ อายุจันทร์ = ครึ่งเดือนซิโนดิก − untilNext  ∈ [0, SYNODIC)
        double age = (SYNODIC / 2.0 - untilNext) % SYNODIC;
        // untilNext above half a month leaves a negative remainder, so one SYNODIC is added to
        // bring it into range.
        if (age < 0) age += SYNODIC;
        return age;
    }
}
