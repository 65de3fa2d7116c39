/*
 * Forwards a click in the TuSDK filter table to the activity's onFilterGroupSelected, passing the
 * filter code, cell view and position unchanged.
 */
package com.selrelor.videorelease.activity;

import com.selrelor.videorelease.view.tusdk.filter.FilterCellView;

import org.lasque.tusdk.core.view.recyclerview.TuSdkTableView;

class FilterItemClickDelegate
  implements TuSdkTableView.TuSdkTableViewItemClickDelegate<String, FilterCellView>
{
  final NewVideoEditActivity activity;
  
  FilterItemClickDelegate(NewVideoEditActivity activity)
  {
    this.activity = activity;
  }
  
  public void onTableViewItemClick(String filterCode, FilterCellView cellView, int position)
  {
    this.activity.onFilterGroupSelected(filterCode, cellView, position);
  }
}
