package com.jm.android.jmvdplayer;

public final class R {

    public static final class attr {
        public static final int fullscreenMode = 2130772594;
        public static final int gestureLevel = 2130772590;
        public static final int horizonLayer = 2130772592;
        public static final int pauseImage = 2130772595;
        public static final int pauseRES = 2130772588;
        public static final int playRES = 2130772589;
        public static final int sdkType = 2130772591;
        public static final int verticalLayer = 2130772593;
    }

    public static final class drawable {
        public static final int count_down_duration_shadow = 2130838077;
        public static final int shape_banner_switch = 2130839627;
        public static final int shape_banner_switch_dot = 2130839628;
        public static final int simple_seek_bar_progress = 2130839773;
        public static final int simple_seek_bar_thumb = 2130839774;
        public static final int icon_video_pause = 2130838571;
        public static final int icon_video_play = 2130838572;
        public static final int video_to_full_screen = 2130840141;
        public static final int video_to_normal_screen = 2130840142;
    }

    public static final class id {
        public static final int bar_container = 2131760175;
        public static final int common = 2131755210;
        public static final int count_down_text = 2131760181;
        public static final int duration_text = 2131760179;
        public static final int full_screen = 2131760180;
        public static final int gestureLevelDoubleTap = 2131755203;
        public static final int gestureLevelHorizonScroll = 2131755204;
        public static final int gestureLevelSingleTap = 2131755205;
        public static final int gestureLevelVerticalScroll = 2131755206;
        public static final int gestureLevelVerticalScrollLighting = 2131755207;
        public static final int gestureLevelVerticalScrollSound = 2131755208;
        public static final int jmMode = 2131755211;
        public static final int ksSDKType = 2131755209;
        public static final int location_text = 2131760178;
        public static final int mask_layer = 2131760189;
        public static final int play_button = 2131760176;
        public static final int seek_bar = 2131760177;
        public static final int simple_ad_container = 2131760190;
        public static final int simple_bottom_bar_container = 2131760191;
        public static final int simple_loading_view = 2131760192;
        public static final int simple_surface_view = 2131760187;
        public static final int simple_texture_view = 2131760188;
        public static final int simple_touch_layer = 2131760186;
        public static final int sub_banner_switch = 2131760904;
    }

    public static final class layout {
        public static final int sub_banner_switch = 2130969977;
        public static final int simple_bottom_bar_for_attention_list = 2130969794;
        public static final int simple_bottom_bar_for_personal_center = 2130969795;
        public static final int simple_video = 2130969800;

    }

    public static final class string {
        public static final int app_name = 2131296350;
        public static final int ijkplayer_dummy = 2131296620;
        public static final int simple_net_work_not_connected = 2131297163;
        public static final int simple_x86_not_supported = 2131297164;
    }

    public static final class styleable {
        public static final int[] VDPlayButton = {2130772588, 2130772589};
        public static final int VDPlayButton_pauseRES = 0;
        public static final int VDPlayButton_playRES = 1;
        public static final int[] VDVideoTouchContainer = {2130772590};
        public static final int VDVideoTouchContainer_gestureLevel = 0;
        public static final int[] VDVideoView = {2130772591, 2130772592, 2130772593, 2130772594, 2130772595};
        public static final int VDVideoView_fullscreenMode = 3;
        public static final int VDVideoView_horizonLayer = 1;
        public static final int VDVideoView_pauseImage = 4;
        public static final int VDVideoView_sdkType = 0;
        public static final int VDVideoView_verticalLayer = 2;
    }
}
