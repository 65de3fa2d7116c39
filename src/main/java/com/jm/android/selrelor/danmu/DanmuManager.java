package com.jm.android.selrelor.danmu;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The danmu pages: the page types that a {@link DanmuHostView} reports.
 */
public class DanmuManager {

    /** Page types of the pages that host danmu (search list, product detail, owner, order list, posts, video list). */
    @IntDef({65284, 65285, 65288, 65289, 65296, 65297})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
}
