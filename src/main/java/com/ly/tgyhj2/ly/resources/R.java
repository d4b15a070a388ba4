package com.ly.tgyhj2.ly.resources;

public final class R {

    private R() {
    }

    public static final class xml {

        private xml() {
        }

        public static final int sdk_provider_paths = 0x7f0f0000;
    }

    public static final class layout {

        private layout() {
        }

        public static final int qk_game_view_loading = 0x7f0a0023;
    }

    public static final class drawable {

        private drawable() {
        }

        public static final int app_icon = 0x7f060057;
        public static final int notify_icon_small = 0x7f06006b;
        public static final int qk_game_load01 = 0x7f06006d;
        public static final int qk_game_load02 = 0x7f06006e;
        public static final int qk_game_load03 = 0x7f06006f;
        public static final int qk_game_load04 = 0x7f060070;
        public static final int qk_game_load05 = 0x7f060071;
        public static final int qk_game_load06 = 0x7f060072;
        public static final int qk_game_load07 = 0x7f060073;
        public static final int qk_game_load08 = 0x7f060074;
        public static final int qk_game_loadbg = 0x7f060075;
        public static final int qk_game_loading = 0x7f060076;
    }

    public static final class id {

        private id() {
        }

        public static final int qk_img_loading = 0x7f07006f;
    }

    public static final class style {

        private style() {
        }

        public static final int qk_game_style_loading = 0x7f0d0160;
    }
}
