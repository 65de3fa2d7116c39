/*
 * Connects an ExtLoginItemAdapter.ViewHolder to its row views: bind finds the icon and text views
 * by id under source and stores them in the holder, and unbind clears both fields again.
 */
package com.jm.android.selrelor.usercenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jm.android.selrelor.R;

public class ExtLoginItemAdapter$ViewHolder$$ViewBinder<T extends ExtLoginItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description names the target field, and ButterKnife uses it in the failure it
        // raises when a required view is missing.
        view = finder.findRequiredView(source, R.id.ext_login_icon, "field 'imgExtLoginIcon'");
        target.imgExtLoginIcon = finder.castView(view, R.id.ext_login_icon, "field 'imgExtLoginIcon'");
        view = finder.findRequiredView(source, R.id.ext_login_text, "field 'tvExtLogin'");
        target.tvExtLogin = finder.castView(view, R.id.ext_login_text, "field 'tvExtLogin'");
    }

    @Override
    public void unbind(T target) {
        target.imgExtLoginIcon = null;
        target.tvExtLogin = null;
    }

}
