/*
 * Wraps a label list page: max plus flat and row-grouped items, with both lists starting empty.
 */
package com.jm.android.selrelor.social.bean;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.List;

public class SocialLabelEntity extends BaseJsonData {
    public DataEntity data = new DataEntity();

    public static class DataEntity {
        public String max;
        public List<SocialLabelListRsp.ShowItem> showItems = new ArrayList<>();
        public List<SocialLabelListRsp.RowShowItem> rowShowItems = new ArrayList<>();

        public int size() {
            // Counts items on the basis that every row but the last holds two: for example, 3 rows
            // with 1 item in the last gives 2*2+1 = 5, and no rows gives 0.
            return rowShowItems.size() == 0 ? 0 : (rowShowItems.size() - 1) * 2 + rowShowItems.get(rowShowItems.size() - 1).rowItems.size();
        }
    }
}
