/*
 * Binds a list item shown as a single image. The constructor adds a rounded, stretched
 * JMCompactView that fills the item view. bindData stores the item's scheme and loads its
 * doubleUrl image into that view, with a placeholder drawable.
 */
package com.selrelor.list.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.android.imageloadercompact.ImageLoader2;
import com.selrelor.list.R;
import com.selrelor.list.base.ListHolder;
import com.selrelor.list.model.ModuleItemData;
import com.selrelor.list.tools.UIUtils;
import com.selrelor.list.view.baseview.JMCompactView;

public class ListDoublePicHolder extends ListHolder {

    private JMCompactView view;
    private String scheme;

    public ListDoublePicHolder(View itemView) {
        super(itemView);
        // The image view is only created for a ViewGroup item view. bindData uses it
        // unconditionally, so the item view must be a ViewGroup.
        if (itemView instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup)itemView;
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            view = new JMCompactView(itemView.getContext());
            view.roundedCornerRadius(UIUtils.dip2px(6));
            view.setScaleTypeFitXY();
            // Keeps the row at least 310dp tall even before the image arrives.
            view.setMinimumHeight(UIUtils.dip2px(310f));
            vg.addView(view, lp);
        }
    }

    @Override
    public void bindData(ModuleItemData data) {
        super.bindData(data);
        scheme = data.scheme;
        view.setPlaceholderId(R.drawable.ls_zhanweitu);
        ImageLoader2.getInstance().load(context, data.img.doubleUrl, view);
    }

}
