/*
 * AlertDialog whose body is a view supplied at construction; the view is set in onCreate, so it is
 * attached only when the dialog is first created.
 */
package com.jm.android.jmchat.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

public class ContentDialog extends AlertDialog {
    private View contentView;

    public ContentDialog(Context context, int theme, View contentView) {
        super(context, theme);
        this.contentView = contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }
}
