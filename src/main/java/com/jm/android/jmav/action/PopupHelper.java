/*
 * Abstract popup builder: build configures it from image and layout maps, then show displays it
 * for a status; getPopup returns the window.
 */
package com.jm.android.jmav.action;

import android.content.Context;
import android.widget.PopupWindow;

import java.util.Map;

public abstract class PopupHelper {
    public abstract PopupHelper build(Context context, Map<String, String> images,
                                      Map<String, String> layout, String id, String func);
    public abstract void show(String status);
    public abstract PopupWindow getPopup();

}
