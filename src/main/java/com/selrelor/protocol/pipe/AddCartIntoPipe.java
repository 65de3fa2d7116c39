/*
 * Contract for adding an item to the cart from an Activity, given a parameter map, an item id or a
 * Bundle, and for hiding a dialog.
 */
package com.selrelor.protocol.pipe;

import android.app.Activity;
import android.os.Bundle;

import com.selrelor.protocol.pipe.core.Pipe;

import java.util.Map;

public interface AddCartIntoPipe extends Pipe {
    void add(Activity activity, Map<String, String> params);

    void add(Activity activity, String itemId);

    void add(Activity activity, Bundle param);

    void hideDialog();
}
