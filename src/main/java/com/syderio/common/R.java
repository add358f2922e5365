package com.syderio.common;

public final class R {
    public static final class drawable {
        public static final int card_back = 0x7f020023;
        public static final int icon = 0x7f02008c;
    }
    public static final class xml {
        public static final int cards11 = 0x7f050000;
    }
}
