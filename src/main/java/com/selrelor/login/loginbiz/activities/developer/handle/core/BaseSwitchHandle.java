/*
 * Builds a switch row titled by title(), with this handle receiving its clicks.
 */
package com.selrelor.login.loginbiz.activities.developer.handle.core;

import android.content.Context;

import com.selrelor.login.loginbiz.widget.SetItemSelectLayout;

public abstract class BaseSwitchHandle extends BaseHandle<SetItemSelectLayout>{

    public abstract boolean isOpen();

    @Override
    public SetItemSelectLayout createLayout(Context context) {
        layout = new SetItemSelectLayout(context);
        // isOpen() is read only when the row is created; each call builds a fresh row and replaces
        // layout.
        layout.setOpen(isOpen());
        layout.setTitle(title());
        layout.setClickEventListener(this);
        return layout;
    }
}
