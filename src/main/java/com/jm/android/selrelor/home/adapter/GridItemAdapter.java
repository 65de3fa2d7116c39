package com.jm.android.selrelor.home.adapter;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.handler.ActivityListHandler.MixItem;
import com.jm.android.selrelor.views.CallActivityListCallback;

import java.util.List;

/**
 * The rows of the call-activity list card in its compact (grid) mode: the same rows as
 * ListItemAdapter; CallActivityListView drops the list margins and gives the images a lower height.
 */
public class GridItemAdapter extends ListItemAdapter {

    public GridItemAdapter(SelreLorBaseActivity activity, List<MixItem> items,
            CallActivityListCallback callback) {
        super(activity, items, callback);
    }
}
