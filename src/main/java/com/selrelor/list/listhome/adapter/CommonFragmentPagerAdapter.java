package com.selrelor.list.listhome.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * TODO
 */
public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {
}
