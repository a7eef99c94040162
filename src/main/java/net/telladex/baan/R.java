package net.telladex.baan;

/** R น้อยที่สุด — เฉพาะที่ใช้: mipmap/ic_launcher. */
public final class R {
    public static final class mipmap {
        public static final int ic_launcher = 0x7f010000;
    }
}
