/*
 * ProgressDialog whose content is replaced by a CircleProgressBar. The bar is created in the
 * constructor and installed in onCreate, so the custom view exists before the dialog is first
 * shown. show only delegates to the superclass.
 */
package com.selrelor.list.view.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

public class JMProgressDialog extends ProgressDialog {
    private View view;

    public JMProgressDialog(Context context) {
        super(context);
        init(context);
    }

    public JMProgressDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    private void init(Context context) {
        CircleProgressBar progressBar = new CircleProgressBar(context);
        view = progressBar;
        setCanceledOnTouchOutside(false);//点击外部不会取消
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
    }

    @Override
    public void show() {
        super.show();
    }
}
