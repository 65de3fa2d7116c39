/*
 * Sets a TextView's text color by resolving a color resource id through the application context.
 */
package com.selrelor.usercenter.component.tool

import android.widget.TextView
import com.jm.android.selrelor.baselib.tools.AppContextHolder

/**
 * 设置TextView字体颜色
 */
fun TextView.setTextColorWithResource(res:Int){
    this.setTextColor(AppContextHolder.getApplicationContext().getResources().getColor(res))
}
