/*
 * Converts the 0/1 integer and "0"/"1" string flags used in interface data into Kotlin booleans,
 * and supplies runtime-retained marker annotations for such values.
 */
package com.selrelor.usercenter.lib.http

import com.jm.android.log.SelrelorLog
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * 定义接口中出现0-1布尔值
 */
object IntBool {

    const val FALSE = 0

    const val TRUE = 1

    const val FALSE_STR = "0"

    const val TRUE_STR = "1"

    @JvmStatic
    fun isTrue(integer: Int): Boolean {
        return integer == TRUE
    }

    @JvmStatic
    fun isFalse(integer: Int): Boolean {
        // Values other than 0 or 1, such as 2, are neither true nor false here.
        return integer == FALSE
    }

    @JvmStatic
    fun isTrue(str: String): Boolean {
        return try {
            // Parses as a decimal integer, so "01" also counts as true.
            isTrue(str.toInt())
        } catch (e: NumberFormatException) {
            // Non-numeric text is logged and treated as false.
            SelrelorLog.logThrowable(e)
            false
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class IntDefinedBool

    @Retention(AnnotationRetention.RUNTIME)
    annotation class IntDefinedBoolStr
}
