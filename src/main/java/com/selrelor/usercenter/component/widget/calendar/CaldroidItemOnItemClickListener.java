/*
 * Callback for a tapped day, given the item and its index in the adapter's day list.
 */
package com.selrelor.usercenter.component.widget.calendar;

public interface CaldroidItemOnItemClickListener {
    void onItemClicked(CaldroidItem caldroidItem, int position);
}
