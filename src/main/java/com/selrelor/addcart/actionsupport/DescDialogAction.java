/*
 * Shows a description dialog whose title and content come from the routed bundle's "title" and
 * "content" entries.
 */
package com.selrelor.addcart.actionsupport;

import android.content.Context;
import android.os.Bundle;

import com.selrelor.ui.dialog.JMDescDialog;
import com.lzh.nonview.router.g.b;

public class DescDialogAction extends b {

    @Override
    public void onRouteTrigger(Context context, Bundle bundle) {
        // Does nothing when either the bundle or the context is null.
        if (bundle != null&&context !=null) {
            String title = bundle.getString("title");
            String content = bundle.getString("content");
            JMDescDialog dialog = new JMDescDialog(context);
            dialog.setTitle(title);
            dialog.setDescription(content);
            dialog.show();
        }
    }
}
