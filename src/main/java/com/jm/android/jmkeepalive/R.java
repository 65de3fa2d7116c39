package com.jm.android.jmkeepalive;

public final class R {

    public static final class attr {

        public static final int font = 2130968854;
        public static final int fontProviderAuthority = 2130968856;
        public static final int fontProviderCerts = 2130968857;
        public static final int fontProviderFetchStrategy = 2130968858;
        public static final int fontProviderFetchTimeout = 2130968859;
        public static final int fontProviderPackage = 2130968860;
        public static final int fontProviderQuery = 2130968861;
        public static final int fontStyle = 2130968862;
        public static final int fontWeight = 2130968863;
    }

    public static final class bool {

        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class color {

        public static final int notification_action_color_filter = 2131100024;
        public static final int notification_icon_bg_color = 2131100025;
        public static final int notification_material_background_media_default_color = 2131100026;
        public static final int primary_text_default_material_dark = 2131100044;
        public static final int ripple_material_light = 2131100068;
        public static final int secondary_text_default_material_dark = 2131100070;
        public static final int secondary_text_default_material_light = 2131100071;
    }

    public static final class dimen {

        public static final int compat_button_inset_horizontal_material = 2131165281;
        public static final int compat_button_inset_vertical_material = 2131165282;
        public static final int compat_button_padding_horizontal_material = 2131165283;
        public static final int compat_button_padding_vertical_material = 2131165284;
        public static final int compat_control_corner_material = 2131165285;
        public static final int notification_action_icon_size = 2131165609;
        public static final int notification_action_text_size = 2131165610;
        public static final int notification_big_circle_margin = 2131165611;
        public static final int notification_content_margin_start = 2131165612;
        public static final int notification_large_icon_height = 2131165613;
        public static final int notification_large_icon_width = 2131165614;
        public static final int notification_main_column_padding_top = 2131165615;
        public static final int notification_media_narrow_margin = 2131165616;
        public static final int notification_right_icon_size = 2131165617;
        public static final int notification_right_side_padding_top = 2131165618;
        public static final int notification_small_icon_background_padding = 2131165619;
        public static final int notification_small_icon_size_as_large = 2131165620;
        public static final int notification_subtext_size = 2131165621;
        public static final int notification_top_pad = 2131165622;
        public static final int notification_top_pad_large_text = 2131165623;
    }

    public static final class drawable {

        public static final int notification_action_background = 2131232866;
        public static final int notification_bg = 2131232867;
        public static final int notification_bg_low = 2131232868;
        public static final int notification_bg_low_normal = 2131232869;
        public static final int notification_bg_low_pressed = 2131232870;
        public static final int notification_bg_normal = 2131232871;
        public static final int notification_bg_normal_pressed = 2131232872;
        public static final int notification_icon_background = 2131232873;
        public static final int notification_template_icon_bg = 2131232874;
        public static final int notification_template_icon_low_bg = 2131232875;
        public static final int notification_tile_bg = 2131232876;
        public static final int notify_panel_notification_icon_bg = 2131232877;
    }

    public static final class id {

        public static final int action0 = 2131296281;
        public static final int action_container = 2131296290;
        public static final int action_divider = 2131296293;
        public static final int action_image = 2131296301;
        public static final int action_text = 2131296309;
        public static final int actions = 2131296311;
        public static final int async = 2131296447;
        public static final int blocking = 2131296576;
        public static final int cancel_action = 2131296788;
        public static final int chronometer = 2131296920;
        public static final int end_padder = 2131297460;
        public static final int forever = 2131297752;
        public static final int icon = 2131298191;
        public static final int icon_group = 2131298207;
        public static final int info = 2131298394;
        public static final int italic = 2131298442;
        public static final int line1 = 2131299072;
        public static final int line3 = 2131299073;
        public static final int media_actions = 2131299835;
        public static final int normal = 2131300052;
        public static final int notification_background = 2131300089;
        public static final int notification_main_column = 2131300094;
        public static final int notification_main_column_container = 2131300095;
        public static final int right_icon = 2131300813;
        public static final int right_side = 2131300819;
        public static final int status_bar_latest_event_content = 2131301531;
        public static final int text = 2131301700;
        public static final int text2 = 2131301704;
        public static final int time = 2131301869;
        public static final int title = 2131301936;
    }

    public static final class integer {

        public static final int cancel_button_image_alpha = 2131361797;
        public static final int status_bar_notification_info_maxnum = 2131361806;
    }

    public static final class layout {

        public static final int notification_action = 2131428404;
        public static final int notification_action_tombstone = 2131428405;
        public static final int notification_media_action = 2131428407;
        public static final int notification_media_cancel_action = 2131428408;
        public static final int notification_template_big_media = 2131428409;
        public static final int notification_template_big_media_custom = 2131428410;
        public static final int notification_template_big_media_narrow = 2131428411;
        public static final int notification_template_big_media_narrow_custom = 2131428412;
        public static final int notification_template_custom_big = 2131428413;
        public static final int notification_template_icon_group = 2131428414;
        public static final int notification_template_lines_media = 2131428415;
        public static final int notification_template_media = 2131428416;
        public static final int notification_template_media_custom = 2131428417;
        public static final int notification_template_part_chronometer = 2131428418;
        public static final int notification_template_part_time = 2131428419;
    }

    public static final class mipmap {

        public static final int ic_app_account = 2131558400;
    }

    public static final class raw {

        public static final int novioce = 2131623957;
    }

    public static final class string {

        public static final int app_name_k = 2131689507;
        public static final int keep_alive_account_authority = 2131689687;
        public static final int keep_alive_account_type = 2131689688;
        public static final int status_bar_notification_info_overflow = 2131690069;
    }

    public static final class style {

        public static final int TextAppearance_Compat_Notification = 2131755315;
        public static final int TextAppearance_Compat_Notification_Info = 2131755316;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131755317;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755318;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131755319;
        public static final int TextAppearance_Compat_Notification_Media = 2131755320;
        public static final int TextAppearance_Compat_Notification_Time = 2131755321;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131755322;
        public static final int TextAppearance_Compat_Notification_Title = 2131755323;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131755324;
        public static final int Widget_Compat_NotificationActionContainer = 2131755465;
        public static final int Widget_Compat_NotificationActionText = 2131755466;
    }

    public static final class styleable {

        public static final int[] FontFamily = {2130968856, 2130968857, 2130968858, 2130968859, 2130968860, 2130968861};
        public static final int[] FontFamilyFont = {2130968854, 2130968862, 2130968863};
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
    }

    public static final class xml {

        public static final int account_authenticator = 2131886080;
        public static final int account_preferences = 2131886081;
        public static final int sync_adapter = 2131886088;
    }
}
