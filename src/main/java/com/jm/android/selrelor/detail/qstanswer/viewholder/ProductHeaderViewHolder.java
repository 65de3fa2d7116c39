/*
 * Binds the product header of an answer list from a QAHeaderItem. It shows the image and
 * description, and an optional add-to-cart button that registers a result listener and then routes
 * to the item's scheme. Tapping the row opens url_schema. As in the other holders, statParams is
 * filled on bind and sent as view_material two seconds after attach, unless onDetached cancels it
 * first; it is also sent as click_material on each row tap.
 */
package com.jm.android.selrelor.detail.qstanswer.viewholder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.JmToast;
import com.jm.android.selrelor.detail.qstanswer.QAnswerListActivity;
import com.jm.android.selrelor.detail.qstanswer.bean.PublishedQuestionIntentData;
import com.jm.android.selrelor.detail.qstanswer.bean.QAHeaderItem;
import com.jm.android.selrelor.detail.qstanswer.bean.QAItemData;
import com.jm.android.selrelor.detail.qstanswer.callback.BoolCallback;
import com.jm.android.selrelor.detail.qstanswer.callback.EmptyAddCartListener;
import com.jm.android.selrelor.detail.qstanswer.view.QstAnswerAddCartView;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.selrelor.addcart.action.AddCartManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

public class ProductHeaderViewHolder extends BaseViewHolder2 {
    public CompactImageView productImage;
    public TextView productDesc;
    public QstAnswerAddCartView addCartView;

    /**
     * Cast to Activity when the add-to-cart button is tapped, and used to start routes and open
     * schemes, so it must be an Activity whenever the button can be shown.
     */
    private Context context;
    private HashMap<String, String> statParams = new HashMap<>();
    private Runnable exposureRunnable = new Runnable() {
        @Override
        public void run() {
            Statistics.trackEvent("view_material", statParams, itemView.getContext());
        }
    };

    public ProductHeaderViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    /**
     * Called from the base constructor before this class's field initializers run, so the three
     * view fields must stay without initializers.
     */
    @Override
    protected void bindViews(View view) {
        productImage = (CompactImageView) view.findViewById(R.id.civ_product_pic);
        productDesc = (TextView) view.findViewById(R.id.tv_product_desc);
        addCartView = (QstAnswerAddCartView) view.findViewById(R.id.qstanswer_addcart);
    }

    /**
     * Returns at once for null or for any item that is not a QAHeaderItem, leaving the views as
     * they were.
     */
    public void bindProduct(QAItemData qaItemData) {
        if (qaItemData == null || !(qaItemData instanceof QAHeaderItem)) {
            return;
        }
        final QAHeaderItem itemData = (QAHeaderItem) qaItemData;
        if (!TextUtils.isEmpty(itemData.productIcon)) {
            ImageLoader2.getInstance().displayImage(itemData.productIcon, productImage);
        } else {
            productImage.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(itemData.productDesc)) {
            productDesc.setText(itemData.productDesc);
        } else {
            productDesc.setText("");
        }
        //加购按钮
        if (itemData.addscheme == null || TextUtils.isEmpty(itemData.addscheme.icon)
                || TextUtils.isEmpty(itemData.addscheme.scheme)) {
            // The button is shown only when addscheme exists and both its icon and its scheme are
            // non-empty; otherwise it is hidden, so a recycled holder drops a button from an
            // earlier item.
            addCartView.setVisibility(View.GONE);
        } else {
            addCartView.loadImage(itemData.addscheme.icon);
            addCartView.setListener(new BoolCallback() {
                @Override
                public void onToggle(final boolean isFirst) {
                    AddCartManager.getChecker().check((Activity) context).bindAddCartListener(new EmptyAddCartListener() {
                        @Override
                        public void onAddSucc(int productcount) {
                            addCartView.playAddCartAnimation(isFirst);
                            JmToast.show("加购成功~");
                        }

                        @Override
                        public void onAddError() {
                            JmToast.show("加购失败~");
                        }
                    });
                    Bundle bundle = new Bundle();
                    bundle.putString("product_scheme", itemData.addscheme.scheme);
                    Router.create(itemData.addscheme.scheme).withExtras(bundle).start(context);
                }
            });

            addCartView.setVisibility(View.VISIBLE);
        }
        // 跳转
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The click event is logged with the current statParams before the scheme is
                // opened, and an empty url_schema only logs the click.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Statistics.trackEvent("click_material", statParams, itemView.getContext());
                if (!TextUtils.isEmpty(itemData.url_schema)) {
                    URLSchemeEngine.openScheme(context, itemData.url_schema);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //add sa statistics
        statParams.put("card_type", "answer_list");
        // material_name and material_link take the raw item fields and may be null, which HashMap
        // accepts.
        statParams.put("material_name", itemData.productDesc);
        statParams.put("material_page", "answer_list");
        statParams.put("material_position", "answer");
        // material_id is written only when the view's context is a QAnswerListActivity with
        // non-null list arguments.
        if (itemView.getContext() instanceof QAnswerListActivity) {
            QAnswerListActivity listActivity = (QAnswerListActivity) (itemView.getContext());
            PublishedQuestionIntentData listIntentParams = listActivity.getListArgs();
            if (listIntentParams != null) {
                statParams.put("material_id", listIntentParams.itemId);
            }
        }
        statParams.put("material_link", itemData.url_schema);
    }

    @Override
    public void onAttached() {
        super.onAttached();
        // The exposure is sent 2000 ms after attach unless onDetached removes the pending post
        // first.
        itemView.postDelayed(exposureRunnable, 2000);
    }

    @Override
    public void onDetached() {
        super.onDetached();
        // Cancels a pending exposure so a row scrolled away within two seconds is not reported.
        itemView.removeCallbacks(exposureRunnable);
    }
}
