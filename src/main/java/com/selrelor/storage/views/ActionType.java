/*
 * A source-retained int annotation that limits values to the two load-more directions, upward as 0
 * and downward as 1.
 */
package com.selrelor.storage.views;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({ActionType.ACTION_TYPE_UPPER,ActionType.ACTION_TYPE_DOWNER})
public @interface ActionType {
    //加载更多方向
    int ACTION_TYPE_UPPER = 0;
    //加载更多方向
    int ACTION_TYPE_DOWNER = 1;
}
