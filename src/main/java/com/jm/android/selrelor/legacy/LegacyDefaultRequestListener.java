/*
 * Deprecated abstract pass-through to JMNewDefaultRequestListener that only forwards the Context
 * to its constructor.
 */
package com.jm.android.selrelor.legacy;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.listener.JMNewDefaultRequestListener;

@Deprecated
public abstract class LegacyDefaultRequestListener
        extends JMNewDefaultRequestListener
{
    public LegacyDefaultRequestListener(Context context) {
        super(context);
    }
}
