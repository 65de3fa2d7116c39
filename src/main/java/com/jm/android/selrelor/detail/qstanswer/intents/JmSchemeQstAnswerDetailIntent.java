/*
 * Gives callers a JmSchemeIntent built from the inherited qstansarDetailScheme value, so they need
 * not pass that scheme themselves.
 */
package com.jm.android.selrelor.detail.qstanswer.intents;

import android.content.Context;

import com.jm.android.selrelor.tools.intents.JmSchemeIntent;

public class JmSchemeQstAnswerDetailIntent extends JmSchemeIntent {
    private static final String canonicalName = JmSchemeQstAnswerDetailIntent.class.getCanonicalName();

    public JmSchemeQstAnswerDetailIntent(Context context) {
        super(qstansarDetailScheme);
    }
}
