package plugin.huawei.iap.v2_6_3_301;

/** Utility class used to access R.java resources. */
public final class R {
    /** Private constructor to prevent this class from being instantiated. */
    private R() {}

    /** String resource IDs. */
    public static final class string {
        /** Prevent instantiation of this inner class. */
        private string() {}

        public static final int c_buoycircle_abort = 2131492894;
        public static final int c_buoycircle_abort_message = 2131492895;
        public static final int c_buoycircle_appmarket_name = 2131492896;
        public static final int c_buoycircle_auto_hide_notice = 2131492897;
        public static final int c_buoycircle_cancel = 2131492898;
        public static final int c_buoycircle_check_failure = 2131492899;
        public static final int c_buoycircle_checking = 2131492900;
        public static final int c_buoycircle_confirm = 2131492901;
        public static final int c_buoycircle_download_failure = 2131492902;
        public static final int c_buoycircle_download_no_space = 2131492903;
        public static final int c_buoycircle_download_retry = 2131492904;
        public static final int c_buoycircle_downloading_loading = 2131492905;
        public static final int c_buoycircle_floatwindow_click_fail_toast = 2131492906;
        public static final int c_buoycircle_hide_guide_btn_cancel = 2131492907;
        public static final int c_buoycircle_hide_guide_btn_confirm = 2131492908;
        public static final int c_buoycircle_hide_guide_content_nosensor = 2131492909;
        public static final int c_buoycircle_hide_guide_content_sensor = 2131492910;
        public static final int c_buoycircle_hide_guide_noremind = 2131492911;
        public static final int c_buoycircle_hide_guide_title = 2131492912;
        public static final int c_buoycircle_install = 2131492913;
        public static final int c_buoycircle_no = 2131492914;
        public static final int c_buoycircle_retry = 2131492915;
        public static final int c_buoycircle_update_message_new = 2131492916;
        public static final int hms_abort = 2131492937;
        public static final int hms_abort_message = 2131492938;
        public static final int hms_bindfaildlg_message = 2131492939;
        public static final int hms_bindfaildlg_title = 2131492940;
        public static final int hms_cancel = 2131492941;
        public static final int hms_check_failure = 2131492942;
        public static final int hms_check_no_update = 2131492943;
        public static final int hms_checking = 2131492944;
        public static final int hms_confirm = 2131492945;
        public static final int hms_download_failure = 2131492946;
        public static final int hms_download_no_space = 2131492947;
        public static final int hms_download_retry = 2131492948;
        public static final int hms_downloading = 2131492949;
        public static final int hms_downloading_loading = 2131492950;
        public static final int hms_downloading_new = 2131492951;
        public static final int hms_game_login_notice = 2131492952;
        public static final int hms_gamebox_name = 2131492953;
        public static final int hms_install = 2131492954;
        public static final int hms_install_message = 2131492955;
        public static final int hms_push_channel = 2131492956;
        public static final int hms_retry = 2131492957;
        public static final int hms_update = 2131492958;
        public static final int hms_update_message = 2131492959;
        public static final int hms_update_message_new = 2131492960;
        public static final int hms_update_title = 2131492961;

        public static final int upsdk_app_dl_installing = 2131492964;
        public static final int upsdk_app_download_info_new = 2131492965;
        public static final int upsdk_app_size = 2131492966;
        public static final int upsdk_app_version = 2131492967;
        public static final int upsdk_cancel = 2131492968;
        public static final int upsdk_checking_update_prompt = 2131492969;
        public static final int upsdk_choice_update = 2131492970;
        public static final int upsdk_connect_server_fail_prompt_toast = 2131492971;
        public static final int upsdk_detail = 2131492972;
        public static final int upsdk_getting_message_fail_prompt_toast = 2131492973;
        public static final int upsdk_install = 2131492974;
        public static final int upsdk_no_available_network_prompt_toast = 2131492975;
        public static final int upsdk_ota_app_name = 2131492976;
        public static final int upsdk_ota_cancel = 2131492977;
        public static final int upsdk_ota_force_cancel_new = 2131492978;
        public static final int upsdk_ota_notify_updatebtn = 2131492979;
        public static final int upsdk_ota_title = 2131492980;
        public static final int upsdk_storage_utils = 2131492981;
        public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131492982;
        public static final int upsdk_third_app_dl_install_failed = 2131492983;
        public static final int upsdk_third_app_dl_sure_cancel_download = 2131492984;
        public static final int upsdk_update_check_no_new_version = 2131492985;
        public static final int upsdk_updating = 2131492986;
    }

    /** Layout resource IDs. */
    public static final class layout {
        /** Prevent instantiation of this inner class. */
        private layout() {}
        public static final int c_buoycircle_download_progress = 2131296283;
        public static final int c_buoycircle_hide_guide_dialog = 2131296284;

        public static final int c_buoycircle_hide_notice = 2131296285;

        public static final int c_buoycircle_window_small = 2131296286;
        public static final int hms_download_progress = 2131296287;

        public static final int hms_game_top_async_login = 2131296288;

        public static final int hwpush_buttons_layout = 2131296289;
        public static final int hwpush_icons_layout = 2131296290;
        public static final int hwpush_layout2 = 2131296291;
        public static final int hwpush_layout4 = 2131296292;
        public static final int hwpush_layout7 = 2131296293;
        public static final int hwpush_layout8 = 2131296294;

        public static final int upsdk_app_dl_progress_dialog = 2131296305;
        public static final int upsdk_ota_update_view = 2131296306;
    }

    /** Widget ID resources. */
    public static final class id {
        /** Prevent instantiation of this inner class. */
        private id() {}
        public static final int action = 2131165190;

        public static final int allsize_textview = 2131165213;

        public static final int appsize_textview = 2131165215;

        public static final int big_pic = 2131165218;

        public static final int cancel_bg = 2131165222;

        public static final int cancel_imageview = 2131165223;

        public static final int content_layout = 2131165233;

        public static final int content_textview = 2131165234;

        public static final int divider = 2131165240;
        public static final int download_info_progress = 2131165241;

        public static final int game_id_buoy_hide_guide_checklayout = 2131165250;
        // 隐藏提示弹出框gif动图
        public static final int game_id_buoy_hide_guide_gif = 2131165251;
        // 显示隐藏停靠条过程中的checkbox
        public static final int game_id_buoy_hide_guide_remind = 2131165252;
        // 显示隐藏停靠条过程中的文字
        public static final int game_id_buoy_hide_guide_text = 2131165253;
        //隐藏停靠条背影
        public static final int game_id_buoy_hide_notice_bg = 2131165254;
        //隐藏停靠条提示的主view
        public static final int game_id_buoy_hide_notice_view = 2131165255;

        public static final int half_hide_small_icon = 2131165256;
        public static final int hms_message_text = 2131165257;

        public static final int hms_progress_bar = 2131165258;

        public static final int hms_progress_text = 2131165259;
        public static final int icon = 2131165262;
        public static final int line1 = 2131165269;
        public static final int line3 = 2131165270;
        public static final int linear_buttons = 2131165271;
        public static final int linear_icons = 2131165272;

        public static final int login_notice_view = 2131165275;

        public static final int message_text = 2131165277;
        public static final int name_layout = 2131165280;

        public static final int name_textview = 2131165281;
        public static final int progress_bar = 2131165289;

        public static final int progress_text = 2131165292;

        public static final int right_btn = 2131165295;

        public static final int scroll_layout = 2131165302;
        public static final int size_layout = 2131165318;

        public static final int small_btn = 2131165319;

        public static final int small_icon = 2131165320;

        public static final int small_window_layout = 2131165321;
        public static final int smallicon = 2131165322;
        public static final int status_bar_latest_event_content = 2131165329;
        public static final int text = 2131165334;

        public static final int third_app_dl_progress_text = 2131165338;
        public static final int third_app_dl_progressbar = 2131165339;
        public static final int third_app_warn_text = 2131165340;
        public static final int title = 2131165342;

        public static final int top_notice_bg = 2131165347;

        public static final int top_notice_text = 2131165348;

        public static final int version_layout = 2131165352;
        public static final int version_textview = 2131165353;
    }

    /** Drawable resource IDs. */
    public static final class drawable {
        /** Prevent instantiation of this inner class. */
        private drawable() {}
        public static final int _corona_splash_screen = 2131099648;

        public static final int c_buoycircle_hide_float_eye_off_gray = 2131099732;

        public static final int c_buoycircle_hide_float_top = 2131099733;

        public static final int c_buoycircle_hide_guide = 2131099734;
        // 自动隐藏停靠条图标
        public static final int c_buoycircle_hide_shape = 2131099735;

        // 应用内隐藏停靠条图标
        public static final int c_buoycircle_hide_shape_red = 2131099736;

        public static final int c_buoycircle_icon = 2131099737;

        public static final int c_buoycircle_icon_normal = 2131099738;

        public static final int c_buoycircle_red_dot = 2131099739;

        public static final int upsdk_btn_emphasis_normal_layer = 2131099761;
        public static final int upsdk_cancel_bg = 2131099762;
        public static final int upsdk_cancel_normal = 2131099763;
        public static final int upsdk_cancel_pressed_bg = 2131099764;

        public static final int upsdk_third_download_bg = 2131099765;
        public static final int upsdk_update_all_button = 2131099766;
    }

    /** Dimen resource IDs. */
    public static final class dimen {
        /** Prevent instantiation of this inner class. */
        private dimen() {}
        public static final int emui_master_body_2 = 2131034194;
        public static final int emui_master_subtitle = 2131034195;
        public static final int margin_l = 2131034203;
        public static final int margin_m = 2131034204;
        public static final int margin_xs = 2131034205;
    }

    /** Color resource IDs. */
    public static final class color {
        /** Prevent instantiation of this inner class. */
        private color() {}
        public static final int emui_color_gray_1 = 2130968621;
        public static final int emui_color_gray_10 = 2130968622;

        public static final int emui_color_gray_7 = 2130968623;
        public static final int upsdk_blue_text_007dff = 2130968665;
        public static final int upsdk_category_button_select_pressed = 2130968666;
        public static final int upsdk_white = 2130968667;
    }

    /** Style resource IDs. */
    public static final class style {
        /** Prevent instantiation of this inner class. */
        private style() {}
        public static final int upsdkDlDialog = 2131558742;
    }
}
