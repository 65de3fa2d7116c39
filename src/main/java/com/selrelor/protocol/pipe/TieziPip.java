/*
 * Pipe contract for list and feed dialogs built from a parameter map, plus calls to report a
 * dismissal and to cancel.
 */
package com.selrelor.protocol.pipe;

import android.content.Context;
import android.widget.AdapterView;

import com.selrelor.protocol.pipe.core.Pipe;

import java.util.Map;

public interface TieziPip extends Pipe {
    void showListDialog(Context context, Map<String, Object> params, AdapterView.OnItemClickListener itemClickListener);

    void showFeedDialog(Context context, Map<String, Object> params, Object obj);

    void reportDismiss();

    void cancel();
}
