package com.selrelor.list.shoppe.adapter;

import android.widget.BaseAdapter;

/**
 * TODO
 */
public class LetterAdapter {
}
