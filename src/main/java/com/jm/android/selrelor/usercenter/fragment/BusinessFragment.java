package com.jm.android.selrelor.usercenter.fragment;

import android.support.v4.app.Fragment;

/**
 * A page hosted by usercenter.BaseBusinessActivity, which adds, hides and shows its pages and
 * hands activity results to the one shown.
 */
public class BusinessFragment extends Fragment {
}
