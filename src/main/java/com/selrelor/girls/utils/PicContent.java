/*
 * Holds shared constants for photo picking: a cap of nine selected pictures, the request code for
 * taking a photo, and the extra keys for passing photos, labels, paths, a return route, a page
 * name and a start time.
 */
package com.selrelor.girls.utils;

public class PicContent {
    /**
     * The text says at most nine pictures can be added, matching DEFAULT_MAX_SELECT, so change
     * both together.
     */
    public static final String MESSAGE = "最多只能添加九张图片哦";
    /**
     * 照相
     */
    public static final int TAKE_PHOTO = 2001;

    public static final int DEFAULT_MAX_SELECT = 9;
    public static final String EXTRA_MAX_SELECT = "max_select";
    /**
     * 所选照片集合
     */
    public static final String KEY_PHOTOS = "photos";
    /**
     * 标签数组
     */
    public static final String KEY_LABEL_INFO = "label";
    /**
     * 选照片的地址
     */
    public static final String KEY_PIC_PATHS ="pic_paths";
    /**
     * 用户返回所需路由
     */
    public static final String KEY_BACK_SCHEME ="key_back_scheme";

    /**
     * 页面名称
     */
    public static final String KEY_PAGE_NAME = "key_page_name";

    /**
     * 页面开始停留时间
     */
    public static final String KEY_START_TIME = "key_start_time";
}
