/*
 * Adapter that binds a list of PublishEntity items into PublishCommentHolder rows. It registers
 * itself as the close listener of every holder it creates. When a row is closed, it removes that
 * item, reports the count change and then passes the position on to an outer close listener. The
 * replace and append methods also report the old and new counts to the optional count listener.
 */
package com.selrelor.girls.publish.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.selrelor.girls.group.model.PublishEntity;
import com.selrelor.girls.publish.viewholder.PublishCommentHolder;

import java.util.ArrayList;
import java.util.List;

public class PublishCommentAdapter extends RecyclerView.Adapter<PublishCommentHolder> implements PublishCommentHolder.CloseListener {
    private List<PublishEntity> mDatas = new ArrayList<>();
    private PublishCommentHolder.CloseListener mCloseListener;
    private OnItemCountChangeListener listener;

   @Override
   public PublishCommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {

      PublishCommentHolder holder = new PublishCommentHolder(parent);
      holder.setCloseListener(this);
      return holder;
   }

   @Override
   public void onBindViewHolder(PublishCommentHolder holder, int position) {

      PublishEntity entity = this.mDatas.get(position);
      if (entity != null) {
         // The entity records the index it was bound at before the holder receives it.
         entity.position = position;
         holder.bindData(entity);
      }
   }

   @Override
   public int getItemCount() {
      return this.mDatas != null ? this.mDatas.size() : 0;
   }

   public void setDatasAndNotifty(List<PublishEntity> datas) {
      this.mDatas.clear();
      if (datas != null) {
         this.mDatas.addAll(datas);
      }

      this.notifyDataSetChanged();
      if (this.listener != null) {
         // The old count is reported as 0 whatever the list held before. For example, replacing 5
         // items with 3 reports (0, 3).
         this.listener.onCountChanged(0, this.mDatas.size());
      }

   }

   public void addDatasAndNotifty(List<PublishEntity> datas) {
      int oldSize = this.mDatas.size();
      if (datas != null && datas.size() > 0) {
         this.mDatas.addAll(datas);

         try {
            // For 4 existing items plus 2 new ones, this notifies an insertion at 4 of 2 items and
            // reports (4, 6). If the ranged notify throws, it falls back to a full refresh.
            this.notifyItemRangeInserted(oldSize, datas.size());
         } catch (Exception e) {
            e.printStackTrace();
            this.notifyDataSetChanged();

         }

         if (this.listener != null) {
            this.listener.onCountChanged(oldSize, this.mDatas.size());
         }

      }
   }

   /**
    * An out-of-range position removes nothing, yet the count listener still fires with equal old
    * and new counts.
    */
   private void removeDataAndNotify(int position) {
      if (this.mDatas != null) {
         int oldSize = this.mDatas.size();
         if (position >= 0 && position < oldSize) {
            this.mDatas.remove(position);
            this.notifyDataSetChanged();
         }

         if (this.listener != null) {
            this.listener.onCountChanged(oldSize, this.mDatas.size());
         }

      }
   }

   /**
    * Returns the live backing list, so changes made through it trigger no notifications.
    */
   public List<PublishEntity> getDatas() {
      return this.mDatas;
   }

   public void setCloseListener(PublishCommentHolder.CloseListener listener) {
      this.mCloseListener = listener;
   }

   public void setItemCountChangeListener(OnItemCountChangeListener listener) {
      this.listener = listener;
   }

   @Override
   public void onClose(int position) {
      // Removal comes first, so the outer listener sees the list already shortened.
      this.removeDataAndNotify(position);
      if (this.mCloseListener != null) {
         this.mCloseListener.onClose(position);
      }

   }

   public interface OnItemCountChangeListener {
      void onCountChanged(int oldCount, int newCount);
   }
}
