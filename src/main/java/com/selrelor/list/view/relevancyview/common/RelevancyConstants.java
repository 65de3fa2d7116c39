/*
 * Holds shared defaults for the relevancy views: text and item sizing, colors for the Holo and
 * Common skins, view tags and scroll timing.
 */
package com.selrelor.list.view.relevancyview.common;

import android.graphics.Color;

public class RelevancyConstants {

    public static final String TAG = "com.kayo.relevancy";

    public static final float RELEVANCY_TEXT_ALPHA = 0.7f;
    public static final int RELEVANCY_TEXT_SIZE = 16;
    public static final int RELEVANCY_TEXT_COLOR = 0xFF000000;
    public static final int RELEVANCY_BG = 0xFFFFFFFF;
    public static final int RELEVANCY_ITEM_MARGIN = 20;
    public static final int RELEVANCY_ITEM_HEIGHT = 45;
    public static final int RELEVANCY_ITEM_PADDING = 20;
    /**
     * Distinct tag values for an item's image and text children.
     */
    public static final int RELEVANCY_ITEM_IMAGE_TAG = 100;
    public static final int RELEVANCY_ITEM_TEXT_TAG = 101;

    public static final int RELEVANCY_SKIN_HOLO_BG = 0xFFFFFFFF;
    /**
     * Color.parseColor turns these hex strings into ARGB ints; an eight-digit string such as
     * #f0cfcfcf carries its alpha first, so that color is slightly translucent.
     */
    public static final int RELEVANCY_SKIN_COMMON_BG = Color.parseColor("#dddddd");
    public static final int RELEVANCY_SKIN_HOLO_BORDER_COLOR = Color.parseColor("#83cde6");
    public static final int RELEVANCY_SKIN_COMMON_COLOR = Color.parseColor("#f0cfcfcf");
    public static final int RELEVANCY_SKIN_COMMON_DIVIDER_COLOR = Color.parseColor("#b5b5b5");
    public static final int RELEVANCY_SKIN_COMMON_BORDER_COLOR = Color.parseColor("#666666");

    /**
     * Dialogs reuse the Holo border color rather than a value of their own.
     */
    public static final int DIALOG_RELEVANCY_COLOR = RELEVANCY_SKIN_HOLO_BORDER_COLOR;

    /**
     * scroll relevant
     */
    public static final int RELEVANCY_SMOOTH_SCROLL_DURATION = 50;
    public static final int RELEVANCY_SCROLL_HANDLER_WHAT = 256;
    public static final int RELEVANCY_SCROLL_DELAY_DURATION = 300;          // scroll delay's duration
}
