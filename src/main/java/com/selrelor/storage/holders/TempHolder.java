/*
 * Wraps an empty TextView created in code as a list row, with no data binding.
 */
package com.selrelor.storage.holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

public class TempHolder extends RecyclerView.ViewHolder {
    public TempHolder(Context context) {
        super(new TextView(context));
    }
}
