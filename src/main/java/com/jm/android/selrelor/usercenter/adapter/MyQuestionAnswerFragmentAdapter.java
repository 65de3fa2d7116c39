/*
 * Feeds a FragmentPagerAdapter from a held list of fragments and optional tab titles; setFragments
 * replaces the list and refreshes pages, while getItem, getCount and getPageTitle read by
 * position.
 */
package com.jm.android.selrelor.usercenter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jm.android.selrelor.usercenter.fragment.myqa.MyQuestionAnswerFragment;

import java.util.ArrayList;
import java.util.List;

public class MyQuestionAnswerFragmentAdapter extends FragmentPagerAdapter {

  //整个界面所需要的fragment
  private ArrayList<MyQuestionAnswerFragment> listFragments = new ArrayList<>();

  private List<String> tabText;

  public MyQuestionAnswerFragmentAdapter(FragmentManager fm) {
    super(fm);
  }

  /**
   * 设置所有fragment
   */
  public void setFragments(List<MyQuestionAnswerFragment> list) {
    // A null or empty list keeps the current fragments, though the refresh below still runs.
    if (list != null && list.size() > 0) {
      listFragments.clear();
      listFragments.addAll(list);
    }
    notifyDataSetChanged();
  }

  public void setTabText(List<String> text) {
    // Null or empty titles are ignored; otherwise the caller's list is kept by reference.
    if (text != null && text.size() > 0) {
      tabText = text;
    }
  }

  @Override
  public Fragment getItem(int position) {
    return listFragments.get(position);
  }

  @Override
  public int getCount() {
    return listFragments.size();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // Needs setTabText called first with at least one title per page, since tabText starts null.
    return tabText.get(position);
  }
}
