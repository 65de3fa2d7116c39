/*
 * Gives callers a JmSchemeIntent built from the inherited qstansarAskScheme value, so they need
 * not pass that scheme themselves.
 */
package com.jm.android.selrelor.detail.qstanswer.intents;

import android.content.Context;

import com.jm.android.selrelor.tools.intents.JmSchemeIntent;

public class JmSchemeQstAnswerAskIntent extends JmSchemeIntent{
    private static final String canonicalName = JmSchemeQstAnswerAskIntent.class.getCanonicalName();
    public JmSchemeQstAnswerAskIntent(Context context) {
        super(qstansarAskScheme);
    }
}
