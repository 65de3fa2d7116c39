package com.selrelor.usercenter.lib.tools

import android.content.res.Resources
import kotlin.math.roundToInt

/** This many dp in pixels. */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()
