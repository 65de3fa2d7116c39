/*
 * Handles a tap on a child view of a shoppe product row. It starts an add-to-cart fly animation
 * from the row's product picture toward a point near the bottom of the screen, then routes to the
 * item's add-cart URL. The route extras combine the product scheme and item id with a copy of the
 * fragment's "transmission" arguments and a sell parameter read from that URL. Context, adapter
 * data and arguments are all read from the owning fragment.
 */
package com.selrelor.list.shoppe.fragment;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.selrelor.addcart.action.AddCartManager;
import com.selrelor.list.R;
import com.selrelor.list.base.BaseQuickAdapter;
import com.selrelor.list.model.ShoppeProductEntity;
import com.selrelor.uiwidget.UnableQuickClickTextView;

import java.util.HashMap;
import java.util.Map;

class ShoppeProductChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final ShoppeProductFragment fragment;

    ShoppeProductChildClickListener(ShoppeProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap passes unless the view is an UnableQuickClickTextView reporting a fast repeat
        // click; views of any other type are never filtered.
        if (!(view instanceof UnableQuickClickTextView) || !((UnableQuickClickTextView) view).isFastMultipleClick()) {
            // The tapped view must sit directly inside a ConstraintLayout that also holds the
            // product image, or this cast fails.
            ConstraintLayout _aparent = (ConstraintLayout) view.getParent();
            ImageView _productImageViewIcon = (ImageView) _aparent.findViewById(R.id.ls_imageViewProductPic);
            AddCartManager addcartmanager = AddCartManager.getChecker().check(fragment._context).bindStartView(_productImageViewIcon);
            int heightPixels = fragment._context.getResources().getDisplayMetrics().heightPixels;
            int widthPixels = fragment._context.getResources().getDisplayMetrics().widthPixels;
            int _endPosition[] = new int[2];
            // The end point is three quarters across and at the bottom edge; on a 1080x1920 screen
            // that is (810, 1920).
            _endPosition[0] = (int) (widthPixels * 0.75);
            _endPosition[1] = heightPixels;
            addcartmanager.bindEndPosition(_endPosition);
            addcartmanager.bindAddCartListener(new ChildAddCartListener(this));
            ShoppeProductEntity.ListBean _listBean = fragment._productAdapter.getData().get(position);
            Bundle bundle = new Bundle();
            bundle.putString("product_scheme", _listBean.getAdd_cart_url());
            bundle.putString("item_id", _listBean.getItem_id());
            // Copying the transmission bundle keeps the entries added below out of the fragment's
            // own arguments.
            Bundle extras = new Bundle(fragment.getArguments().getBundle("transmission"));
            // split the add-cart url into key=value pairs to pick out the sell params
            String params[] = _listBean.getAdd_cart_url().split("&");
            Map<String, String> addcartParams = new HashMap<>();
            // Only pieces with exactly one '=' are kept, so "a=1&b&c=x=y" yields just a=1; the
            // piece before the first '&' keeps any path, making "scheme?k=v" the key "scheme?k".
            for (int k = 0; k < params.length; k++) {
                String pairs[] = params[k].split("=");
                if (pairs != null && pairs.length == 2) {
                    addcartParams.put(pairs[0], pairs[1]);
                }
            }

            // sell_params wins when both spellings appear, and either one is stored under the key
            // sell_params.
            if (addcartParams.containsKey("sell_params")) {
                extras.putString("sell_params", addcartParams.get("sell_params"));
            } else if (addcartParams.containsKey("sellparams")) {
                extras.putString("sell_params", addcartParams.get("sellparams"));
            }
            // The extras go in last, so a transmission entry named product_scheme or item_id
            // overwrites the values set above.
            bundle.putAll(extras);
            RouteBuilder.of(_listBean.getAdd_cart_url()).withExtras(bundle).start(fragment._context);
        }
    }
}
