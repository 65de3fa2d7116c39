/*
 * Abstract base for controllers tied to a FragmentActivity. It gives subclasses a LeakSafeHandler
 * created with this controller, which implements Handler.Callback, and a set of methods that
 * forward message sending, removal and queries to it. handleMessage returns false by default, and
 * onClick only reports the click to the two instrumentation libraries. Subclasses override either
 * one to act.
 */
package com.selrelor.tiezi.fragment.recommend;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.jm.android.jumeisdk.LeakSafeHandler;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public abstract class SocialBaseController implements Handler.Callback, View.OnClickListener {
    protected final FragmentActivity mContext;
    private LeakSafeHandler mHandler = new LeakSafeHandler(this);

    public SocialBaseController(FragmentActivity activity) {
        mContext = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Under the Handler.Callback contract, returning false lets the Handler's own
        // handleMessage run as well.
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        //监听所有点击
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final boolean hasMessages(int what, Message object) {
        return this.mHandler.hasMessages(what, object);
    }

    public final boolean sendEmptyMessage(int what) {
        return this.mHandler.sendEmptyMessage(what);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return this.mHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public final boolean sendEmptyMessageAtTime(int what, long uptimeMillis) {
        return this.mHandler.sendEmptyMessageAtTime(what, uptimeMillis);
    }

    public final boolean sendMessage(Message msg) {
        return this.mHandler.sendMessage(msg);
    }

    public final boolean sendMessageDelayed(Message msg, long delayMillis) {
        return this.mHandler.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * Unlike its neighbours this method is not final, but overriding it does not intercept the
     * plain or delayed sends, since those call mHandler directly rather than this method.
     */
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        return this.mHandler.sendMessageAtTime(msg, uptimeMillis);
    }

    public final boolean sendMessageAtFrontOfQueue(Message msg) {
        return this.mHandler.sendMessageAtFrontOfQueue(msg);
    }

    public final void removeMessages(int what) {
        this.mHandler.removeMessages(what);
    }

    public final void removeMessages(int what, Object object) {
        this.mHandler.removeMessages(what, object);
    }

    /**
     * A null token removes every pending callback and message on the handler, per Handler's
     * contract.
     */
    public final void removeCallbacksAndMessages(Object token) {
        this.mHandler.removeCallbacksAndMessages(token);
    }

    public final boolean hasMessages(int what) {
        return this.mHandler.hasMessages(what);
    }

    public final boolean hasMessages(int what, Object object) {
        return this.mHandler.hasMessages(what, object);
    }

    public final Looper getLooper() {
        return this.mHandler.getLooper();
    }

    /**
     * The runnable runs on the handler's looper thread after at least delayTime milliseconds.
     */
    public final void postDelayed(Runnable runable, long delayTime) {
        this.mHandler.postDelayed(runable, delayTime);
    }
}
