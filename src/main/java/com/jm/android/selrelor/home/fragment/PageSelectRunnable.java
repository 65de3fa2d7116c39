/*
 * Deferred page selection posted by the pager listener. It compares the new position with the
 * fragment's current one to decide whether to reload, stores the new position, then calls
 * selectPage.
 */
package com.jm.android.selrelor.home.fragment;

class PageSelectRunnable implements Runnable {
  final ViewPagerPageChangeListener holder;
  final int position;

  PageSelectRunnable(ViewPagerPageChangeListener holder,
      int position) {
    this.holder = holder;
    this.position = position;
  }

  @Override
  public void run() {
    boolean reloadData = false;
    // Example: with current 0 and position 2, reloadData becomes true. With current 2 and position
    // 2, it stays false.
    if (holder.fragment.currentPosition != position) {// reload data
      reloadData = true;
    }
    // The comparison must come before this assignment. Afterwards the two values are always equal,
    // so reloadData would always be false.
    holder.fragment.currentPosition = position;
    holder.fragment.selectPage(position, false, reloadData);
  }
}
