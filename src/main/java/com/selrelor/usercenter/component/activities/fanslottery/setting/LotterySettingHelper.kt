/*
 * Extension helpers for the lottery settings screen. They cover a date picker wrapper, date
 * formatting, tolerant string-to-Long parsing, Boolean and Int conversions to flags and
 * visibility, Glide image loading, a trimmed text watcher and an optionally throttled click
 * listener. The functions are independent and keep no state.
 */
package com.selrelor.usercenter.component.activities.fanslottery.setting

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import com.bigkoo.pickerview.b.a_2
import com.bigkoo.pickerview.d.e
import com.bumptech.glide.Glide
import com.selrelor.usercenter.component.tool.DoubleClickChecker
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Activity.inflate(resId: Int, parent: ViewGroup? = null): View {
    return LayoutInflater.from(this).inflate(resId, parent ,false)
}

/**
 * block receives the Date chosen in the picker; flag is passed as every entry of the six-element
 * boolean array.
 */
fun selectDateOrTime(context: Context, flag: Boolean = true, block: (Date) -> Unit) {
    val color = Color.parseColor("#fffe4070")
    a_2(context, e { date, _ ->
        block(date)
    })
            .a(booleanArrayOf(flag, flag, flag, flag, flag, flag))
            .a(color)
            .b(color)
            .d(14)
            .c(0xfff9f9f9.toInt())
            .a()
            .c()
}

/**
 * A new SimpleDateFormat is built on each call. Locale.US keeps the digits ASCII, and the default
 * time zone applies.
 */
fun formatDate(date: Date): String {
    val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    return format.format(date)
}

fun formatTime(date: Date): String {
    val format = SimpleDateFormat("HH:mm:ss", Locale.US)
    return format.format(date)
}

fun formatDateAndTime(date: Date): String {
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
    return format.format(date)
}

fun convertDateToSeconds(date: Date): Long {
    // Integer division truncates, so 1999 ms gives 1 second.
    return date.time / 1000
}

fun currentDateTime(): String = formatDateAndTime(Date(System.currentTimeMillis()))

/**
 * Adds 20 × 24 × 60 × 60 × 1000 = 1,728,000,000 ms. The Int product 1,728,000 is widened when
 * multiplied by 1000L, so nothing overflows.
 */
fun twentyDayAfterDateTime(millis: Long = System.currentTimeMillis()): String = formatDateAndTime(Date(20 * 24 * 60 * 60 * 1000L + millis))

/**
 * The digit count is compared with Long.MAX_VALUE's 19 characters. Longer strings give MAX_VALUE;
 * equal-length strings compare as text, so "9999999999999999999" gives MAX_VALUE. Anything else
 * goes to toLong, which throws on non-numeric text. An empty string gives 0.
 */
fun String.safeLong(): Long {
    return when {
        isEmpty() -> 0L
        length > Long.MAX_VALUE.toString().length -> Long.MAX_VALUE
        length == Long.MAX_VALUE.toString().length -> {
            if (compareTo(Long.MAX_VALUE.toString()) > 0) {
                Long.MAX_VALUE
            } else {
                toLong()
            }
        }
        else -> toLong()
    }
}

fun Boolean.safeInt(): Int = if (this) 1 else 0

fun Boolean.visibility(): Int = if (this) View.VISIBLE else View.GONE

/**
 * Only 1 counts as visible; 0 and every other value give GONE.
 */
fun Int.visibility(): Int = if (this == 1) View.VISIBLE else View.GONE

/**
 * Zero becomes an empty string, and safeLong maps an empty string back to 0.
 */
fun Long.str(): String = if (this == 0L) "" else toString()

fun Int.boolean_(): Boolean = this == 1

fun ImageView.loadUrl(activity: Activity, url: String) {
    Glide.with(activity).load(url).into(this)
}

fun ImageView.loadUrl(context: Context, url: String) {
    Glide.with(context).load(url).into(this)
}

fun EditText.addTextWatcher(block: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // A null Editable becomes an empty string, and the text is trimmed before block sees
            // it.
            block((s?.toString() ?: "").trim())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    })
}

/**
 * With throttle true, a click that DoubleClickChecker reports as a fast double click skips block,
 * but the NBS exit and SensorsData tracking still run on both branches.
 */
fun View.click(throttle: Boolean = false, block: (View) -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        @SensorsDataInstrumented
        override fun onClick(view: View?) {
            NBSActionInstrumentation.onClickEventEnter(view, this)
            if (throttle && DoubleClickChecker.isFastDoubleClick()) {
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            } else {
                // view!! throws if the framework passes a null view.
                block(view!!)
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    })
}
