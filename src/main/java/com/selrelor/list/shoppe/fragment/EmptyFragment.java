package com.selrelor.list.shoppe.fragment;

import android.support.v4.app.Fragment;

/**
 * TODO
 */
public class EmptyFragment extends Fragment {
}
