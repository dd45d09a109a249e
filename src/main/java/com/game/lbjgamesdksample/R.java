package com.game.lbjgamesdksample;

public final class R {

    public static final class attr {
    }

    public static final class dimen {
        public static final int lg_floatwindow_height = 2131361792;
        public static final int lg_floatwindow_width = 2131361793;
    }

    public static final class id {
        public static final int demo_ad_btn = 2131230760;
        public static final int demo_input_product_id = 2131230756;
        public static final int demo_pay = 2131230754;
        public static final int demo_pay_swich = 2131230757;
        public static final int demo_plugin_btn_landscape = 2131230762;
        public static final int demo_plugin_btn_portrait = 2131230761;
        public static final int demo_text_product_id = 2131230755;
        public static final int demo_toLogin = 2131230759;
        public static final int demo_toShare = 2131230758;
    }

    public static final class layout {
        public static final int demo_activity_main = 2130903049;
    }

    public static final class mipmap {
        public static final int demo_ic_launcher = 2131296256;
        public static final int lg_floatwindow_icon = 2131296257;
        public static final int lg_gamebox_icon = 2131296258;
    }

    public static final class string {
        public static final int demo_app_name = 2131099689;
        public static final int lg_gamebox_name = 2131099690;
    }

    public static final class style {
        public static final int DemoAppTheme = 2131427328;
    }
}
