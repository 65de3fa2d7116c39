/*
 * Forwards non-null messages to Dispatcher and drops null ones without doing anything.
 */
package com.jm.android.watcher.report

import android.content.Context
import com.jm.android.watcher.crash.Dispatcher

object Reporter {
    fun report(context: Context,msg: String?) {
        if (msg != null)
            Dispatcher.execute2(context = context,msg = msg)
    }
}
