package com.selrelor.uiwidget.messageredview;

import android.content.Context;
import android.util.AttributeSet;

import com.jm.android.selrelor.widget.usercenter.MessageRedView;

/**
 * The message red dot view of the home and video title bars.
 */
public class MessageRedView2 extends MessageRedView {

    public MessageRedView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
