package com.jm.component.shortvideo;

/**
 * The short-video module's resources under the names its views use.
 */
public final class ShortVideoResources {

    private ShortVideoResources() {
    }

    public static final class LayoutIds {
        public static final int item_live_head = R.layout.item_live_head;
        public static final int recommend_list_item = R.layout.recommend_list_item;
        public static final int dialog_report_diy = R.layout.dialog_report_diy;
        public static final int dialog_report_reason = R.layout.dialog_report_reason;
        public static final int dialog_tip = R.layout.dialog_tip;
        public static final int item_report_reason = R.layout.item_report_reason;
        public static final int view_upload_success = R.layout.view_upload_success;
        public static final int view_uploading = R.layout.view_uploading;
    }

    public static final class ShortVideoIdResources {
        public static final int attention = R.id.attention;
        public static final int head = R.id.head;
        public static final int name = R.id.name;
        public static final int title = R.id.title;
        public static final int cancel_button = R.id.cancel_button;
        public static final int live_avatar = R.id.live_avatar;
        public static final int live_nickname = R.id.live_nickname;
        public static final int live_status = R.id.live_status;
        public static final int reason_list = R.id.reason_list;
        public static final int reason_text = R.id.reason_text;
        public static final int report_content_edit = R.id.report_content_edit;
        public static final int submit_button = R.id.submit_button;
        public static final int tip_cancel = R.id.tip_cancel;
        public static final int tip_confirm = R.id.tip_confirm;
        public static final int tip_container = R.id.tip_container;
        public static final int tip_message = R.id.tip_message;
        public static final int tip_title = R.id.tip_title;
        public static final int title_layout = R.id.title_layout;
        public static final int title_text = R.id.title_text;
    }

    public static final class ShortVideoAnimResources {
        public static final int input_enter = R.anim.input_enter;
    }

    public static final class Style {
        public static final int report_reason_dialog = R.style.report_reason_dialog;
    }

    public static final class StyleIds {
        public static final int tip_dialog = R.style.tip_dialog;
    }
}
