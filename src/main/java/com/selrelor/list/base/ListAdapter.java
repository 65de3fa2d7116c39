/*
 * Base RecyclerView adapter that wraps a data list with an optional header row at position 0 and
 * an optional footer row at the end, both on by default. getItemCount adds one row for each, and
 * getItemViewType returns 0 for the header, 1 for the footer and getItemType for the rest. This
 * class creates only the footer holder; subclasses create and bind every other holder. The footer
 * holder is kept when it is bound so setFootStatus can change its text or hide it later. setData
 * and addData call onDataChanged and then refresh the whole list.
 */
package com.selrelor.list.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrelor.list.R;
import com.selrelor.list.statistics.ListEyeEvent;
import com.selrelor.list.viewholder.FooterViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class ListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements IAdapter<T> {

  protected Context context;
  protected LayoutInflater layoutInflater;
  protected List<T> dataList;
  protected FooterViewHolder footer;
  protected ListEyeEvent listEyeEvent;
  protected boolean hasHeader = true;
  protected boolean hasFooter = true;
  protected boolean showFooterTempView = false;//是否显示footerTemp
  protected boolean isSingle = true;   //true为单列， false为双列
  /**
   * 0 loading, 1 end of list, 2 no data, 3 hidden; kept so a footer bound later gets the last
   * status.
   */
  protected int footerStatus = 0;
  private boolean isScrollingFast = false;

  public ListAdapter(Context context) {
    this.context = context;
    layoutInflater = LayoutInflater.from(context);
    dataList = new ArrayList<>();
    // Runs from the constructor, so a subclass override executes before that subclass's own field
    // initializers.
    onCreate();
  }

  public void isSingle(boolean isSingle){
    this.isSingle = isSingle;
  }

  /**
   * 设置底部footer状态
   * @param status
   */
  public void setFootStatus(int status) {
    footerStatus = status;
    if (footer != null) {
      footer.itemView.setVisibility(View.VISIBLE);
      switch (footerStatus) {
        case 0: // loading
          footer.setLoadingText();
          break;
        case 1: // end of list
          footer.setFooterViewText(R.string.ls_txt_load_end);
          break;
        case 2: // no data
          footer.setFooterViewText(R.string.ls_txt_no_data);
          break;
        case 3: // hide footer
          footer.itemView.setVisibility(View.GONE);
          break;
        default:
          footer.setLoadingText();
          break;
      }
    }
  }

  @Override public Context getContext() {
    return context;
  }

  /**
   * With both header and footer and 3 items (count 5), position 2 becomes index 1, while the
   * footer position 4 stays 4, fails the size check and returns null.
   */
  @Override public T getItem(int position) {
    T item = null;
    if (dataList == null || dataList.size() == 0) {  //数据为空
    } else {
      if (hasHeader && !hasFooter) {   //只有header
        if (position > 0) {
          position--;
        }
      }
      // Footer only: the last position returns null and every other position is used as the index
      // unchanged.
      if(!hasHeader && hasFooter) {   //只有footer
        if(position >= getItemCount() - 1) {
        } else {
          item = dataList.get(position);
        }
      } else {
        if ( hasHeader && hasFooter  ) {   //有header，footer

          if (position > 0 && position < getItemCount() -1 ) {
            position--;
          }
        }
        if ( position <= dataList.size() -1 ){
          item = dataList.get(position);
        }
      }

      //没有header， footer，直接根据 position获得item
    }
    return item;
  }

  @Override public int getItemCount() {
    int itemCount = 0;
    if (hasHeader) {
      itemCount++;
    }

    if (hasFooter) {
      itemCount++;
    }

    if (dataList != null) {
      itemCount += dataList.size();
    }
    return itemCount;
  }

  @Override public int getItemViewType(int position) {

    if (position == 0 && hasHeader) { //头部
      return 0;
    }

    // With header, footer and empty data the count is 2, so position 1 is the footer.
    if (position == getItemCount() - 1 && hasFooter) {
      return 1;
    } else { //子类需要覆写此方法
      return getItemType(position);
    }
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Only the footer type is handled here; the header type 0 and all item types go to the
    // subclass.
    if (viewType == 1) {
      return new FooterViewHolder(layoutInflater, parent);
    }
    return onCreateViewHolder(layoutInflater, parent, viewType);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if(holder instanceof FooterViewHolder){
      // The footer holder is kept so setFootStatus can update it later; setFootStatus shows it
      // again before applying the status, since status 3 hides the view.
      footer = (FooterViewHolder)holder;
      footer.showTempView(showFooterTempView);
      setFootStatus(footerStatus);
    }else{
      // Item binding is skipped while isScrollingFast is set.
      if(!isScrollingFast){
        onBindHolder(holder, position);
      }
    }
  }

  public int getItemType(int position) {
    return 2;
  }

  /**
   * A null list leaves the current data untouched; otherwise the data is cleared and then addData
   * refills it and notifies.
   */
  @Override public void setData(List<T> data) {
    if (data != null) {
      if (dataList != null) {
        dataList.clear();
      } else {
        dataList = new ArrayList<>();
      }
      addData(data);
    }
  }

  @Override public void addData(List<T> data) {
    if (data != null) {
      if (dataList != null) {
        dataList.addAll(data);
      } else {
        // With no existing list the caller's list is stored as given, so later addData calls add
        // to that same list.
        dataList = data;
      }
      onDataChanged();
      notifyDataSetChanged();
    }
  }

  @Override public List<T> getData() {
    return dataList;
  }

  /**
   * No notify is issued here, so the caller must refresh the view after clearing.
   */
  @Override public void clearData() {
    onDataChanged();
    if (dataList != null) {
      dataList.clear();
    }
  }

  @Override public void onCreate() {
  }

  @Override public void onResume() {
  }

  @Override public void onStop() {
  }

  @Override public void onDataChanged() {

  }

  @Override public void onDestroy() {
  }

  public abstract RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent,
      int viewType);

  public abstract void onBindHolder(RecyclerView.ViewHolder holder, int position);
}
