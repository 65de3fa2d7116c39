/*
 * Gives callers a JmSchemeIntent built from the inherited qstansarListScheme value, so they need
 * not pass that scheme themselves.
 */
package com.jm.android.selrelor.detail.qstanswer.intents;

import android.content.Context;

import com.jm.android.selrelor.tools.intents.JmSchemeIntent;

public class JmSchemeQstAnswerListIntent extends JmSchemeIntent {
    private static final String canonicalName = JmSchemeQstAnswerListIntent.class.getCanonicalName();
    public JmSchemeQstAnswerListIntent(Context context) {
        super(qstansarListScheme);
    }
}
