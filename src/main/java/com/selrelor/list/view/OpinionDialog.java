package com.selrelor.list.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

/**
 * TODO
 */
public class OpinionDialog extends Dialog {
    public OpinionDialog(Context context, Handler handler) {
        super(context);
    }
}
