/*
 * Start parameters for a live room: display mode, start source, host, room, IM group ids and
 * cover. It defaults to full screen and normal start, with empty strings instead of null.
 */
package com.selrelor.list.active.model;

public class LiveStartParam {
    /**
     * Display mode values for mDisplayType.
     */
    public static final int DISPLAY_TYPE_FULL_SCREEN = 1;
    public static final int DISPLAY_TYPE_PIP = 2;

    /**
     * Start source values for mStartSrc.
     */
    public static final int START_SRC_NORMAL = 1;
    public static final int START_SRC_SCHEMA = 2;

    public int mDisplayType = DISPLAY_TYPE_FULL_SCREEN;
    public int mStartSrc = START_SRC_NORMAL;

    /**
     * The empty-string defaults let readers use these fields without null checks.
     */
    public String mHostUid = "";
    public String mRoomId = "";
    public String mImGroupId = "";

    public String mCover = "";
}
