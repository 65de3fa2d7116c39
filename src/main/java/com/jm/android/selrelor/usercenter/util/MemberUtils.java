package com.jm.android.selrelor.usercenter.util;

import com.jm.android.selrelor.R;

/**
 * 会员工具类
 */
public class MemberUtils {

    /**
     * Maps member levels 0 to 3 to four badge drawables; default shares the level 0 branch, so -1
     * or 7 both give the normal badge.
     */
    public static int getResourceId(int level){
        int resId;
        switch (level) {
            default:
            case 0:
                resId = R.drawable.img_normal_big;
                break;
            case 1:
                resId = R.drawable.img_gold_big;
                break;
            case 2:
                resId = R.drawable.img_platinum_big;
                break;
            case 3:
                resId = R.drawable.img_diamond_big;
                break;
        }
        return resId;
    }
}
