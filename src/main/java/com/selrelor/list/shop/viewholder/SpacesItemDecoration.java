/*
 * Sets the gaps around each RecyclerView item from the tab name last passed to setCurrTabName. By
 * default every item gets space on the left, right and top and none at the bottom, and each tab
 * name then changes some sides. getItemOffsets reads the name on every layout pass, but setting it
 * does not relayout the list.
 */
package com.selrelor.list.shop.viewholder;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.selrelor.list.R;

/**
 * @desc RecyclerView 分割线
 */

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private String currTabName  = "";

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    public void setCurrTabName(String tabName) {
        this.currTabName = tabName;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {


        outRect.left = space;
        outRect.right = space;
        outRect.bottom = 0;
        outRect.top = space;

        // Tabs whose name starts with "web_", and the activity_list tab, only drop the top gap.
        if(!TextUtils.isEmpty(currTabName) && currTabName.startsWith("web_")){
            outRect.top = 0;
        }else if("new_product".equals(currTabName)){

            /**
             * 新品上市
             */


            if(parent.getChildAdapterPosition(view) == 0){
                // The first adapter position, usually a header, runs edge to edge with no top gap.
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
            }else {
                String tag = view.getTag() == null?"":view.getTag().toString();
                //不为分组跳转时，才设置 分开 padding
                if(!"group".equals(tag)) {
                    // Items are split into two columns by their ls_tag_position tag. With space
                    // 20, an even item gets left 20 and right 10, and an odd item left 10 and
                    // right 20, so the gap between columns is 20. A missing tag gives -1, and -1 %
                    // 2 is -1 in Java, so the item is treated as odd.
                    int tag_index = view.getTag(R.id.ls_tag_position) == null?-1 : (int) view.getTag(R.id.ls_tag_position);
                    if (tag_index % 2 == 0) {
                        outRect.right = space/2;
                    }else{
                        outRect.left = space/2;
                    }
                }
            }

        }else if("all_product".equals(currTabName)){

            /**
             * 全部商品
             */
            if(parent.getChildAdapterPosition(view)%2 == 0) {
                // Adapter position 0 counts as even and so lands in the left column.
                outRect.right = space/2;
            }else {
                outRect.left = space/2;
            }

        }else if("activity_list".equals(currTabName)){
            outRect.top = 0;
        }
    }
}
