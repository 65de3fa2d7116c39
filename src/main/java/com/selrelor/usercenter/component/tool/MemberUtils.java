package com.selrelor.usercenter.component.tool;

import com.selrelor.usercenter.component.R;

public class MemberUtils {
    /**
     * Maps member group 0 to 3 to its large badge drawable. Any other id, negatives included, gets
     * the normal badge.
     */
    public static int getResourceId(int groupId) {
        int resId = R.drawable.img_normal_big;
        switch (groupId) {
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
            default:
                resId = R.drawable.img_normal_big;
                break;
        }
        return resId;
    }
}
