package com.jm.android.jmnetworkprobe;

public final class R {
    public static final class anim {
        public static final int jm_brobe_rat_set = 0x7f050042;
    }
    public static final class color {
        public static final int probe_color_33 = 0x7f0f01b2;
        public static final int probe_color_49 = 0x7f0f01b3;
        public static final int probe_color_66 = 0x7f0f01b4;
        public static final int probe_color_99 = 0x7f0f01b5;
        public static final int probe_color_e3 = 0x7f0f01b6;
        public static final int probe_color_red = 0x7f0f01b7;
    }
    public static final class dimen {
        public static final int btn_recheck_height = 0x7f0b00af;
        public static final int btn_recheck_width = 0x7f0b00b0;
        public static final int probe_10dp = 0x7f0b01b7;
        public static final int probe_15dp = 0x7f0b01b8;
        public static final int probe_17sp = 0x7f0b01b9;
        public static final int probe_1p = 0x7f0b01ba;
        public static final int probe_20dp = 0x7f0b01bb;
        public static final int probe_23dp = 0x7f0b01bc;
        public static final int probe_30dp = 0x7f0b01bd;
        public static final int probe_32dp = 0x7f0b01be;
        public static final int probe_33dp = 0x7f0b01bf;
        public static final int probe_34dp = 0x7f0b01c0;
        public static final int probe_54dp = 0x7f0b01c1;
        public static final int probe_5dp = 0x7f0b01c2;
        public static final int probe_85dp = 0x7f0b01c3;
        public static final int probe_checking_width = 0x7f0b01c4;
        public static final int probe_dialog_btn_padding_left_right = 0x7f0b01c5;
        public static final int probe_dialog_btn_padding_top_bottom = 0x7f0b01c6;
        public static final int probe_point_5dp = 0x7f0b01c7;
        public static final int probe_text_12sp = 0x7f0b01c8;
        public static final int probe_text_14sp = 0x7f0b01c9;
        public static final int probe_text_16sp = 0x7f0b01ca;
    }
    public static final class drawable {
        public static final int btn_recheck_bg = 0x7f02016f;
        public static final int dialog_probe_bg = 0x7f0202a7;
        public static final int dialog_probe_cancel_btn_bg = 0x7f0202a8;
        public static final int dialog_probe_sure_btn_bg = 0x7f0202a9;
        public static final int item_point_state_loading_default = 0x7f0204c6;
        public static final int item_point_state_normal = 0x7f0204c7;
        public static final int item_point_state_select = 0x7f0204c8;
        public static final int item_probe_right_error_icon = 0x7f0204c9;
        public static final int item_probe_right_loading_icon = 0x7f0204ca;
        public static final int item_probe_right_point_state_selector = 0x7f0204cb;
        public static final int item_probe_right_state_selector = 0x7f0204cc;
        public static final int item_probe_right_success_icon = 0x7f0204cd;
        public static final int probe_top_goback_icon = 0x7f02073d;
        public static final int probe_top_loading_bg = 0x7f02073e;
        public static final int probe_top_loading_icon = 0x7f02073f;
        public static final int probe_upload_data_success_icon = 0x7f020740;
    }
    public static final class id {
        public static final int goBackIV = 0x7f100c60;
        public static final int item_name = 0x7f100c5d;
        public static final int item_point_state = 0x7f100c5f;
        public static final int item_state = 0x7f100c5e;
        public static final int jm_probe_item_rl = 0x7f100c5c;
        public static final int loading_tv = 0x7f100c66;
        public static final int probe_check_rl_layout = 0x7f100c65;
        public static final int probe_dialog_left_btn = 0x7f100c5a;
        public static final int probe_dialog_right_btn = 0x7f100c5b;
        public static final int probe_dialog_warning_text = 0x7f100c59;
        public static final int probe_list_view = 0x7f100c68;
        public static final int probe_upload_ll_layout = 0x7f100c63;
        public static final int re_check_btn = 0x7f100c64;
        public static final int rotating_loading_iv = 0x7f100c67;
        public static final int scan_btn = 0x7f100c69;
        public static final int scan_content_tv = 0x7f100c62;
        public static final int title_rl = 0x7f10096a;
        public static final int top_ll = 0x7f100c61;
    }
    public static final class layout {
        public static final int jm_probe_dialog = 0x7f0402b6;
        public static final int jm_probe_item = 0x7f0402b7;
        public static final int jm_probe_main_activity = 0x7f0402b8;
    }
    public static final class mipmap {
        public static final int ic_launcher = 0x7f030000;
    }
    public static final class string {
        public static final int app_name = 0x7f09005e;
        public static final int jm_probe_scan_file_path = 0x7f090190;
        public static final int jm_probe_start_scan = 0x7f090191;
        public static final int jm_probe_stop_scan = 0x7f090192;
        public static final int probe_checking_text = 0x7f09034e;
        public static final int probe_dialog_cancel_text = 0x7f09034f;
        public static final int probe_dialog_sure_text = 0x7f090350;
        public static final int probe_dialog_warning_text = 0x7f090351;
        public static final int probe_item_name_default = 0x7f090352;
        public static final int probe_top_title = 0x7f090353;
        public static final int probe_upload_warning_text = 0x7f090354;
        public static final int re_check_btn_text = 0x7f09035c;
    }
    public static final class style {
        public static final int probeCustomDialog = 0x7f0c027c;
    }
}
