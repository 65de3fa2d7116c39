/*
 * Serializable row model for a category grid: a row is either a title or a row of label cells,
 * chosen by mShowType.
 */
package com.jm.android.selrelor.social.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SocialCategory implements Serializable{
    public SocialCategory() {
        mShowType = TYPE_LABEL;
    }

    public SocialCategory(int showType) {
        mShowType = showType;
    }

    public static final int TYPE_TITLE = 1;
    public static final int TYPE_LABEL = 2;
    /**
     * Upper bound on the label cells in one row; mRowDatas may hold fewer.
     */
    public static final int MAX_CELL = 3;

    /**
     * The no-argument constructor makes a label row.
     */
    public int mShowType;

    // 值的个数可能是MAX_CELL或者小于MAX_CELL
    public ArrayList<SocialLabel> mRowDatas = new ArrayList<SocialLabel>();


}
