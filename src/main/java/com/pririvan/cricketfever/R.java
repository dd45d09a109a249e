package com.pririvan.cricketfever;

public final class R
{
    public static final class attr
    {
        public static final int adSize = 2130771968;
        public static final int adSizes = 2130771969;
        public static final int adUnitId = 2130771970;
        public static final int bgColor = 2130771986;
        public static final int cameraBearing = 2130771972;
        public static final int cameraTargetLat = 2130771973;
        public static final int cameraTargetLng = 2130771974;
        public static final int cameraTilt = 2130771975;
        public static final int cameraZoom = 2130771976;
        public static final int isNoAd = 2130771988;
        public static final int mapType = 2130771971;
        public static final int refreshSlot = 2130771985;
        public static final int txtColor = 2130771987;
        public static final int uiCompass = 2130771977;
        public static final int uiRotateGestures = 2130771978;
        public static final int uiScrollGestures = 2130771979;
        public static final int uiTiltGestures = 2130771980;
        public static final int uiZoomControls = 2130771981;
        public static final int uiZoomGestures = 2130771982;
        public static final int useViewLifecycle = 2130771983;
        public static final int zOrderOnTop = 2130771984;

        public attr() { }
    }


    public static final class color
    {
        public static final int common_action_bar_splitter = 2131034121;
        public static final int common_signin_btn_dark_text_default = 2131034112;
        public static final int common_signin_btn_dark_text_disabled = 2131034114;
        public static final int common_signin_btn_dark_text_focused = 2131034115;
        public static final int common_signin_btn_dark_text_pressed = 2131034113;
        public static final int common_signin_btn_default_background = 2131034120;
        public static final int common_signin_btn_light_text_default = 2131034116;
        public static final int common_signin_btn_light_text_disabled = 2131034118;
        public static final int common_signin_btn_light_text_focused = 2131034119;
        public static final int common_signin_btn_light_text_pressed = 2131034117;
        public static final int common_signin_btn_text_dark = 2131034122;
        public static final int common_signin_btn_text_light = 2131034123;

        public color() { }
    }


    public static final class drawable
    {
        public static final int common_signin_btn_icon_dark = 2130837504;
        public static final int common_signin_btn_icon_disabled_dark = 2130837505;
        public static final int common_signin_btn_icon_disabled_focus_dark = 2130837506;
        public static final int common_signin_btn_icon_disabled_focus_light = 2130837507;
        public static final int common_signin_btn_icon_disabled_light = 2130837508;
        public static final int common_signin_btn_icon_focus_dark = 2130837509;
        public static final int common_signin_btn_icon_focus_light = 2130837510;
        public static final int common_signin_btn_icon_light = 2130837511;
        public static final int common_signin_btn_icon_normal_dark = 2130837512;
        public static final int common_signin_btn_icon_normal_light = 2130837513;
        public static final int common_signin_btn_icon_pressed_dark = 2130837514;
        public static final int common_signin_btn_icon_pressed_light = 2130837515;
        public static final int common_signin_btn_text_dark = 2130837516;
        public static final int common_signin_btn_text_disabled_dark = 2130837517;
        public static final int common_signin_btn_text_disabled_focus_dark = 2130837518;
        public static final int common_signin_btn_text_disabled_focus_light = 2130837519;
        public static final int common_signin_btn_text_disabled_light = 2130837520;
        public static final int common_signin_btn_text_focus_dark = 2130837521;
        public static final int common_signin_btn_text_focus_light = 2130837522;
        public static final int common_signin_btn_text_light = 2130837523;
        public static final int common_signin_btn_text_normal_dark = 2130837524;
        public static final int common_signin_btn_text_normal_light = 2130837525;
        public static final int common_signin_btn_text_pressed_dark = 2130837526;
        public static final int common_signin_btn_text_pressed_light = 2130837527;
        public static final int go = 2130837528;
        public static final int ic_plusone_medium_off_client = 2130837529;
        public static final int ic_plusone_small_off_client = 2130837530;
        public static final int ic_plusone_standard_off_client = 2130837531;
        public static final int ic_plusone_tall_off_client = 2130837532;
        public static final int icon = 2130837533;
        public static final int ipl_480x320_add_ref = 2130837534;
        public static final int skip = 2130837535;
        public static final int unityads_background_button_pause = 2130837536;
        public static final int unityads_icon_play = 2130837537;
        public static final int unityads_icon_speaker_base = 2130837538;
        public static final int unityads_icon_speaker_triangle = 2130837539;
        public static final int unityads_icon_speaker_waves = 2130837540;

        public drawable() { }
    }


    public static final class id
    {
        public static final int adimage_layout = 2131230734;
        public static final int admobview = 2131230725;
        public static final int cricketfeverglview = 2131230732;
        public static final int gamedesc = 2131230728;
        public static final int gameicon = 2131230731;
        public static final int gamename = 2131230727;
        public static final int go_button = 2131230736;
        public static final int hybrid = 2131230720;
        public static final int iadImage = 2131230735;
        public static final int ingameadimage = 2131230733;
        public static final int none = 2131230721;
        public static final int normal = 2131230722;
        public static final int parentLayout = 2131230738;
        public static final int promo_newgo_button = 2131230739;
        public static final int promo_newskip_button = 2131230740;
        public static final int promo_ok_button = 2131230729;
        public static final int promo_skip_button = 2131230730;
        public static final int satellite = 2131230723;
        public static final int skip_button = 2131230737;
        public static final int skipbtn = 2131230726;
        public static final int terrain = 2131230724;
        public static final int toggleButton1 = 2131230741;
        public static final int toggleButton2 = 2131230742;
        public static final int unityAdsAudioToggleView = 2131230753;
        public static final int unityAdsMuteButtonSpeakerWaves = 2131230743;
        public static final int unityAdsMuteButtonSpeakerX = 2131230744;
        public static final int unityAdsPauseButton = 2131230745;
        public static final int unityAdsVideoBufferingText = 2131230748;
        public static final int unityAdsVideoCountDown = 2131230749;
        public static final int unityAdsVideoSkipText = 2131230747;
        public static final int unityAdsVideoTimeLeftPrefix = 2131230750;
        public static final int unityAdsVideoTimeLeftSuffix = 2131230752;
        public static final int unityAdsVideoTimeLeftText = 2131230751;
        public static final int unityAdsVideoView = 2131230746;

        public id() { }
    }


    public static final class integer
    {
        public static final int google_play_services_version = 2131165184;

        public integer() { }
    }


    public static final class layout
    {
        public static final int adslayout = 2130903040;
        public static final int igpromo = 2130903041;
        public static final int main = 2130903042;
        public static final int newigpromo = 2130903043;
        public static final int test = 2130903044;
        public static final int unityads_button_audio_toggle = 2130903045;
        public static final int unityads_button_pause = 2130903046;
        public static final int unityads_view_video_paused = 2130903047;
        public static final int unityads_view_video_play = 2130903048;

        public layout() { }
    }


    public static final class raw
    {
        public static final int basemap = 2130968576;
        public static final int bat_to_ball = 2130968577;
        public static final int bowled = 2130968578;
        public static final int bumpmap = 2130968579;
        public static final int cheer_for_6 = 2130968580;
        public static final int click_4 = 2130968581;
        public static final int cricket = 2130968582;
        public static final int effects_vfx = 2130968583;
        public static final int ground = 2130968584;
        public static final int menu_bg = 2130968585;
        public static final int model = 2130968586;
        public static final int multitexture = 2130968587;
        public static final int normal_crowd = 2130968588;
        public static final int onedaydata = 2130968589;
        public static final int powerplaydata = 2130968590;
        public static final int quickmatchdata = 2130968591;
        public static final int sample = 2130968592;
        public static final int scoredata = 2130968593;
        public static final int stadium = 2130968594;
        public static final int tickselection = 2130968595;
        public static final int tournamentdata = 2130968596;
        public static final int tutorial = 2130968597;
        public static final int twenty20data = 2130968598;

        public raw() { }
    }


    public static final class string
    {
        public static final int appSpot_admob_apikey = 2131099688;
        public static final int app_name = 2131099686;
        public static final int auth_client_needs_enabling_title = 2131099669;
        public static final int auth_client_needs_installation_title = 2131099670;
        public static final int auth_client_needs_update_title = 2131099671;
        public static final int auth_client_play_services_err_notification_msg = 2131099672;
        public static final int auth_client_requested_by_msg = 2131099673;
        public static final int auth_client_using_bad_version_title = 2131099668;
        public static final int common_google_play_services_enable_button = 2131099654;
        public static final int common_google_play_services_enable_text = 2131099653;
        public static final int common_google_play_services_enable_title = 2131099652;
        public static final int common_google_play_services_install_button = 2131099651;
        public static final int common_google_play_services_install_text_phone = 2131099649;
        public static final int common_google_play_services_install_text_tablet = 2131099650;
        public static final int common_google_play_services_install_title = 2131099648;
        public static final int common_google_play_services_invalid_account_text = 2131099660;
        public static final int common_google_play_services_invalid_account_title = 2131099659;
        public static final int common_google_play_services_network_error_text = 2131099658;
        public static final int common_google_play_services_network_error_title = 2131099657;
        public static final int common_google_play_services_unknown_issue = 2131099661;
        public static final int common_google_play_services_unsupported_date_text = 2131099664;
        public static final int common_google_play_services_unsupported_text = 2131099663;
        public static final int common_google_play_services_unsupported_title = 2131099662;
        public static final int common_google_play_services_update_button = 2131099665;
        public static final int common_google_play_services_update_text = 2131099656;
        public static final int common_google_play_services_update_title = 2131099655;
        public static final int common_signin_button_text = 2131099666;
        public static final int common_signin_button_text_long = 2131099667;
        public static final int hello = 2131099685;
        public static final int location_client_powered_by_google = 2131099674;
        public static final int skip = 2131099687;
        public static final int unityads_buffering_text = 2131099678;
        public static final int unityads_default_video_length_text = 2131099684;
        public static final int unityads_lib_name = 2131099675;
        public static final int unityads_mute_character = 2131099677;
        public static final int unityads_skip_video_prefix = 2131099681;
        public static final int unityads_skip_video_suffix = 2131099682;
        public static final int unityads_skip_video_text = 2131099683;
        public static final int unityads_tap_to_continue = 2131099676;
        public static final int unityads_video_end_prefix = 2131099679;
        public static final int unityads_video_end_suffix = 2131099680;

        public string() { }
    }


    public static final class styleable
    {
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraTargetLat = 2;
        public static final int MapAttrs_cameraTargetLng = 3;
        public static final int MapAttrs_cameraTilt = 4;
        public static final int MapAttrs_cameraZoom = 5;
        public static final int MapAttrs_mapType = 0;
        public static final int MapAttrs_uiCompass = 6;
        public static final int MapAttrs_uiRotateGestures = 7;
        public static final int MapAttrs_uiScrollGestures = 8;
        public static final int MapAttrs_uiTiltGestures = 9;
        public static final int MapAttrs_uiZoomControls = 10;
        public static final int MapAttrs_uiZoomGestures = 11;
        public static final int MapAttrs_useViewLifecycle = 12;
        public static final int MapAttrs_zOrderOnTop = 13;
        public static final int[] AdsAttrs;
        public static final int com_innerActive_ads_InnerActiveAdView_bgColor = 1;
        public static final int com_innerActive_ads_InnerActiveAdView_isNoAd = 3;
        public static final int com_innerActive_ads_InnerActiveAdView_refreshSlot = 0;
        public static final int com_innerActive_ads_InnerActiveAdView_txtColor = 2;
        public static final int[] MapAttrs;
        public static final int[] com_innerActive_ads_InnerActiveAdView;

        public styleable()
        {
        }

        static 
        {
            int ai[] = new int[3];
            ai[0] = 0x7f010000;
            ai[1] = 0x7f010001;
            ai[2] = 0x7f010002;
            AdsAttrs = ai;
            int ai1[] = new int[14];
            ai1[0] = 0x7f010003;
            ai1[1] = 0x7f010004;
            ai1[2] = 0x7f010005;
            ai1[3] = 0x7f010006;
            ai1[4] = 0x7f010007;
            ai1[5] = 0x7f010008;
            ai1[6] = 0x7f010009;
            ai1[7] = 0x7f01000a;
            ai1[8] = 0x7f01000b;
            ai1[9] = 0x7f01000c;
            ai1[10] = 0x7f01000d;
            ai1[11] = 0x7f01000e;
            ai1[12] = 0x7f01000f;
            ai1[13] = 0x7f010010;
            MapAttrs = ai1;
            int ai2[] = new int[4];
            ai2[0] = 0x7f010011;
            ai2[1] = 0x7f010012;
            ai2[2] = 0x7f010013;
            ai2[3] = 0x7f010014;
            com_innerActive_ads_InnerActiveAdView = ai2;
        }
    }

}
