/*
 * Debounced click relay: doClick, called by DebouncingOnClickListener, forwards the view to the
 * dialog's onClick, so every bound view shares one handler.
 */
package com.jm.android.selrelor.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SkuBindingClickListener3 extends DebouncingOnClickListener
{

    final SkuDetailDialog_ViewBinding binding;
    final SkuDetailDialog dialog;

    @Override
    public void doClick(View view)
    {
        dialog.onClick(view);
    }

    SkuBindingClickListener3(SkuDetailDialog_ViewBinding skudetaildialog_viewbinding, SkuDetailDialog skudetaildialog)
    {
        binding = skudetaildialog_viewbinding;
        dialog = skudetaildialog;
    }
}
