/*
 * Shared constants for the share code: action strings, intent extra keys, event names, and numeric
 * mode, status, result and environment codes. The code compares them by name, so it stays correct
 * if a literal changes.
 */
package com.selrelor.share;

public class ShareConstant {
    public static final String ACTION_VIEW_AV = "com.jm.android.selrelor.social.ACTION.VIEW_AV";

    /**
     * The three audio mode codes 0, 1 and 2 must stay distinct to tell the modes apart.
     */
    public static final int AUDIO_VOICE_CHAT_MODE = 0;
    public static final int AUDIO_MEDIA_PLAY_RECORD = 1;
    public static final int AUDIO_MEDIA_PLAYBACK = 2;
    public static final String ACTION_SHARE_SUCCEED = "share_succeed" ;
    public static final String ACTION_DISPLAY_LIVE_PIP = "action.display.pip";
    /**
     * These status values are plain identifiers with no arithmetic meaning, and each must differ
     * from the others.
     */
    public static final int V2AUTH = 9991;
    public static final int SENDING_SUCCESS = 223;
    public static final int SENDING_FAIL_SINA_10024 = 110024;
    public static final int SENDING_FAIL_SINA_20019 = 120019;
    public static final int SENDING_FAIL = 224;
    public static final String EXTRA_SHOPCAR_NUM = "shop_car_num";
    public static final String EXTRA_STAR_NUM = "star_num";
    public static final String EVENT_OPEN_SHARE = "open_share";
    public static final String EVENT_CLICK_SHARE_TO = "click_share_to";
    public static final String EXTRA_ROOM_ID = "roomId";
    public static final String EXTRA_IDENTIFIER = "identifier";
	/**
	 * The constant's name and its key string differ, so senders and readers must both use the
	 * constant.
	 */
	public static final String EXTRA_WHICH_SAHRE_SUCCEED = "extra_which_share_succeed";
    public static final String EXTRA_START_ACTIVITY_ACTION = "start_activity_action";
    public static final String EXTRA_START_LIVE_PARAM = "start_live_param";
    public static final int INTEGERATE = 2;
    public static final int TRUSTEESHIP = 1;
    /**
     * The result codes 10000, 20000 and 30000 are kept apart so one handler can tell which flow
     * returned.
     */
    public static final int SHOW_RESULT_CODE = 10000;
    public static final int EDIT_RESULT_CODE = 20000;
    public static final int VIEW_RESULT_CODE = 30000;
    /**
     * Environment flag where 0 selects formal and 1 selects test.
     */
    public static final int ENV_FORMAL = 0;
    public static final int ENV_TEST = 1;
    private static final String TAG = "Util";

    private static final String PACKAGE = "com.tencent.avsdk";
    public static final int TIME_DELAY_START_AVACTIVITY = 1000;
}
