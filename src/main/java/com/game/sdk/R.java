package com.game.sdk;

public final class R {

    public static final class dimen {
        public static final int lg_floatwindow_height;
        public static final int lg_floatwindow_width;

        static {
            lg_floatwindow_height = 2131361792;
            lg_floatwindow_width = 2131361793;
        }
    }

    public static final class mipmap {
        public static final int lg_floatwindow_icon;
        public static final int lg_gamebox_icon;

        static {
            lg_floatwindow_icon = 2131296257;
            lg_gamebox_icon = 2131296258;
        }
    }

    public static final class string {
        public static final int lg_gamebox_name;

        static {
            lg_gamebox_name = 2131099690;
        }
    }
}
