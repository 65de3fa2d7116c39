package com.selrelor.list.shoppe.fragment;

import android.support.v4.app.Fragment;

/**
 * Page with no content, so that the shoppe detail's pager has a page under its tabs.
 */
public class EmptyFragment extends Fragment {
}
