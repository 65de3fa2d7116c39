/*
 * Base for each add-to-cart step: it keeps the context, the data given through data() and the
 * listener, and its operate() only tells the listener the step has started. Subclasses call it
 * first, then do their own work.
 */
package com.selrelor.addcart.strategy;

import android.app.Activity;
import android.content.Context;

public abstract class AbsAddStrategy<T> implements AddStrategy<T> {
    protected Context context;
    protected T handler;
    protected AddStrategyListener listener;


    public AbsAddStrategy(Context context) {
        this.context = context;
    }

    @Override
    final public void data(T t) {
        handler = t;
    }

    @Override
    final public void strategyListener(AddStrategyListener listener) {
        this.listener = listener;
    }

    @Override
    public void operate() {
        if (this.listener != null)
            listener.startThis();
    }

    /**
     * Returns false when there is no context or the context is an Activity that is already
     * finishing, so the step can skip dialogs and routing.
     */
    public boolean canGo() {
        if (context == null) {
            return false;
        }
        return !((context instanceof Activity) && ((Activity) context).isFinishing());
    }
}
