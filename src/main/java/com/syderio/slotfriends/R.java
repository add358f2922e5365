package com.syderio.slotfriends;

public final class R {
    public static final class drawable {
        public static final int card_back;
        public static final int icon;

        static {
            card_back = 2130837539;
            icon = 2130837644;

        }
    }

    public static final class layout {
        public static final int slotfriends_game;

        static {
            slotfriends_game = 2130903108;
        }
    }

    public static final class xml {
        public static final int cards11;

        static {
            cards11 = 2131034112;
        }
    }

    public static final class color {
        public static final int bj_main_title;

        static {
            bj_main_title = 2131230754;
        }
    }

    public static final class string {
        public static final int chat_text_default = 2131165251;
        public static final int slotfriends_connecting_to_lobby;
        public static final int slotfriends_connecting_to_server;

        static {
            slotfriends_connecting_to_lobby = 2131165253;
            slotfriends_connecting_to_server = 2131165252;
        }
    }

    public static final class id {
        public static final int chat_text;
        public static final int game_rendersurfaceview;

        static {
            chat_text = 2131558626;
            game_rendersurfaceview = 2131558627;

        }
    }
}
