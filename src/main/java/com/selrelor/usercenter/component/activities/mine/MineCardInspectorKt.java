/*
 * Static helper that converts a dp value to pixels through ScreenUtils.dpToPx.
 */
package com.selrelor.usercenter.component.activities.mine;

import com.jm.android.selrelor.baselib.tools.ScreenUtils;

public final class MineCardInspectorKt {
    public static final int toPx(int $receiver) {
        return ScreenUtils.dpToPx($receiver);
    }
}
