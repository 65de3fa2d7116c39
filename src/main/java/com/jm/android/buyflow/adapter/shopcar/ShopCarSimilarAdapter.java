/*
 * Lists items similar to a cart item with a footer row, on top of StorageSimpleAdapter. Rows whose
 * holder implements IHolder are bound with an Interceptor whose buy action routes to the item's
 * action scheme. When the activity is ShopCarSimilarActivity and the tab-bar variant is on, that
 * route also uses the activity's cart view as the add-to-cart end view. Other holders, such as the
 * footer, use the base binding. setFooterStatus shows the footer text passed to the constructor
 * when the status is 2.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.jm.android.buyflow.activity.shopcar.ShopCarSimilarActivity;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.config2.AppConfig;
import com.jm.android.selrelor.baselib.router.Router;
import com.selrelor.addcart.action.AddCartManager;
import com.selrelor.addcart.listeners.AddCartListener;
import com.selrelor.storage.adapter.StorageSimpleAdapter;
import com.selrelor.storage.datas.StorageData;
import com.selrelor.storage.holders.IHolder;
import com.selrelor.storage.holders.Interceptor;

import java.util.Map;

public class ShopCarSimilarAdapter extends StorageSimpleAdapter {

    private String footerText;

    public ShopCarSimilarAdapter(ShopCarSimilarActivity context, String footerString) {
        super(context);
        footerText = footerString;
        setHasFooter(true);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof IHolder) {
            ((IHolder) holder).bindData(getItem(position), new Interceptor() {
                @Override
                public boolean buyAction(ImageView startView, StorageData data) {
                    // Items with no action icon or scheme do nothing. Both paths return true.
                    if (data == null || data.actionIcon == null || TextUtils.isEmpty(data.actionIcon.scheme)) {
                        return true;
                    }

                    // The start view is bound before routing, and the end view only in the stated
                    // case. The listener callbacks are empty, so the add-to-cart result triggers
                    // nothing in this adapter.
                    AddCartManager manager = AddCartManager.getChecker().check(context).bindStartView(startView);
                    if (context instanceof ShopCarSimilarActivity && AppConfig.isTabBarVariantA()) {
                        ShopCarSimilarActivity activity = (ShopCarSimilarActivity) context;
                        if (activity.getShopCartView() != null) {
                            manager.bindEndView(activity.getShopCartView());
                        }
                    }
                    manager.bindAddCartListener(new AddCartListener() {
                        @Override
                        public void onAddSucc(int count) {
                        }

                        @Override
                        public void onAddFail() {
                        }

                        @Override
                        public void onAddError() {
                        }

                        @Override
                        public void onAddDone() {
                        }
                    });
                    // The item's bundle travels as route extras.
                    Router.create(data.actionIcon.scheme)
                            .withExtras(data.bundle)
                            .start(context);

                    return true;
                }

                @Override
                public boolean clickAction(StorageData data) {
                    return false;
                }

                @Override
                public Map<String, String> statistics(StorageData storageData) {
                    return null;
                }

                @Override
                public String getAttachActivityName() {
                    return null;
                }
            });
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void setFooterStatus(int status) {

        // The base call runs first, so the footer's default state applies. Only status 2 replaces
        // its text and color.
        super.setFooterStatus(status);
        if (footer != null) {
            switch (status) {
                case 2:
                    footer.showYours(footerText, context.getResources().getColor(R.color.bf_jumeiblack));
                    break;
                default:
                    break;
            }
        }
    }
}
