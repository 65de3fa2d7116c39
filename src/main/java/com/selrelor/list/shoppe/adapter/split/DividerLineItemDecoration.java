package com.selrelor.list.shoppe.adapter.split;

import android.support.v7.widget.RecyclerView;

/**
 * TODO
 */
public class DividerLineItemDecoration extends RecyclerView.ItemDecoration {
}
