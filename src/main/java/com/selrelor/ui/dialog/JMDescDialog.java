package com.selrelor.ui.dialog;

import android.content.Context;

/**
 * A {@link JMTipDialog} that shows a title and a description with one button, which closes it.
 */
public class JMDescDialog extends JMTipDialog {

    public JMDescDialog(Context context) {
        super(context);
        bindActionListener(new ActionListener() {
            @Override
            public void onGo() {
                dismiss();
            }

            @Override
            public void onCancel() {
                dismiss();
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        title(title == null ? null : title.toString());
    }

    public void setDescription(String description) {
        content(description);
    }
}
