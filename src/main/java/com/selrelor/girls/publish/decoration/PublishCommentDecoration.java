/*
 * Item decoration that adds a left inset before the first item and a right inset after the last
 * item of a horizontal list, and no offset on any other item. The last position comes from the
 * RecyclerView state's item count.
 */
package com.selrelor.girls.publish.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jm.android.jumeisdk.LogManager;

public class PublishCommentDecoration extends RecyclerView.ItemDecoration {
   private int beforeFirstItemWidth = 0;
   private int afterLastItemWidth = 0;
   private static final String TAG = "PublishCommentDecoration";

   @Override
   public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {


      int lastPosition = state.getItemCount() - 1;
      int currentPosition = parent.getChildLayoutPosition(view);
      LogManager.getInstance().logInfo(TAG, "currentPosition=" + currentPosition + ",lastPosition=" + lastPosition);
      // In a one-item list, position 0 is also the last, but only this branch runs, so that item
      // gets just the left inset. A view without a layout position (-1) gets neither inset.
      if (currentPosition == 0) {
         outRect.set(this.beforeFirstItemWidth, 0, 0, 0);
      } else if (currentPosition == lastPosition) {
         outRect.set(0, 0, this.afterLastItemWidth, 0);
      }

   }

   public PublishCommentDecoration(int beforeFirstItemWidth, int afterLastItemWidth) {
      super();
      this.beforeFirstItemWidth = beforeFirstItemWidth;
      this.afterLastItemWidth = afterLastItemWidth;
   }
}
