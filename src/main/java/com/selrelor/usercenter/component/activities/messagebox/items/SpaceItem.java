/*
 * Renders a blank spacer row whose height comes from the Space value bound to it.
 */
package com.selrelor.usercenter.component.activities.messagebox.items;

import android.content.Context;

import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.tool.CommonItem;
import com.selrelor.usercenter.lib.tools.ViewTool;

/**
 * 空白间隔
 */

public class SpaceItem extends CommonItem<SpaceItem.Space> {

    public SpaceItem(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.uc_item_message_space;
    }

    @Override
    public void handleData(Space data, int pos) {
        // interval is in dp; for interval 10 the row becomes 10 dp tall in device pixels, written
        // into the existing layout params.
        root.getLayoutParams().height = ViewTool.dipToPixels(data.interval);
    }

    public static class Space{
        /**
         * Spacer height in dp.
         */
        public int interval;

        public Space(int interval) {
            this.interval = interval;
        }
    }
}
