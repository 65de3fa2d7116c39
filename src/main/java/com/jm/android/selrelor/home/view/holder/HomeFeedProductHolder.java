/*
 * Renders one product tile in the home feed and reports analytics for it. The caller sets the
 * row's values through the chainable setters and then calls bind. bind copies those values into
 * statParams and fills in the image, title, prices, sold-out overlay and add-to-cart button. The
 * tile click, the add-to-cart click and the delayed view report all share that map, and each adds
 * a "params" entry naming its action and the item id before sending. onViewAttached schedules the
 * view report one second later and onViewDetached cancels it, so a report is sent only for a tile
 * that stays attached that long.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.addcart.action.AddCartManager;
import com.selrelor.addcart.statistics.AddCartContent;
import com.selrelor.list.model.ModuleItemData;
import com.selrelor.storage.views.JMEndTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

public class HomeFeedProductHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.feed_goods_icon)
    CompactImageView goodsIcon;
    @BindView(R.id.goods_name)
    TextView goodsName;
    @BindView(R.id.selrelor_price)
    TextView selrelorPrice;
    @BindView(R.id.market_price)
    JMEndTextView marketPrice;
    @BindView(R.id.itemlayout)
    LinearLayout itemlayout;
    @BindView(R.id.addcart)
    ImageView addcart;
    @BindView(R.id.goods_image_overlay)
    TextView goodsImageOverlay;

    private String currentValue;
    private String pageFlag;
    private int adapterPosition;
    private Card card;
    private String cardType;
    private String showId;
    private String materialType;
    /**
     * Item from the latest bind; the log messages and the delayed view report read it.
     */
    private ModuleItemData currentItem;
    public final String TAG = "HomeFeedProductHolder";
    /**
     * Analytics attributes shared by every event this holder sends. It lives as long as the
     * holder, so keys written for an earlier row stay until a later bind or event overwrites them.
     */
    private HashMap<String, String> statParams = new HashMap<>();

    /**
     * Inflates with attachToRoot false because RecyclerView adds the item view itself, then binds
     * the annotated fields to views inside it.
     */
    public HomeFeedProductHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_multi_item_product, parent, false));
        ButterKnife.bind(this, itemView);
    }

    /**
     * Each setter returns this so calls can be chained. Their values reach statParams only when
     * bind runs, so they must be called before bind.
     */
    public HomeFeedProductHolder setCurrentValue(String currentValue) {
        this.currentValue = currentValue;
        return this;
    }

    public HomeFeedProductHolder setAdapterPosition(int adapterPosition) {
        this.adapterPosition = adapterPosition;
        return this;
    }

    public HomeFeedProductHolder setPageFlag(String pageFlag) {
        this.pageFlag = pageFlag;
        return this;
    }

    public HomeFeedProductHolder setCard(Card card) {
        this.card = card;
        return this;
    }

    public HomeFeedProductHolder setCardType(String card) {
        this.cardType = card;
        return this;
    }

    public HomeFeedProductHolder setShowId(String showId) {
        this.showId = showId;
        return this;
    }

    public HomeFeedProductHolder setMaterialType(String type) {
        this.materialType = type;
        return this;
    }

    /**
     * bind dereferences jmPrice, mkPrice, actionIcon and their nested price objects without
     * checks, so these must be present. Listeners are created fresh on each call and replace those
     * from the previous row.
     */
    public void bind(ModuleItemData mModuleItemData) {
        currentItem = mModuleItemData;
        // The position becomes a string, so 3 gives "3". A null card gives an empty
        // material_position.
        statParams.put("material_order", adapterPosition + "");
        statParams.put("material_position", card == null ? "" : card.getId());
        statParams.put("material_page", pageFlag);
        statParams.put("material_link", mModuleItemData.scheme);
        statParams.put("material_name", "tiezi_product");
        statParams.put("card_type", cardType);
        statParams.put("material_id", showId);
        statParams.put("material_sub_type", materialType);
        loadGoodsImage(mModuleItemData.img, goodsIcon);
        String mainTitleStr = "";
        ModuleItemData.Title mainTitle = mModuleItemData.mainTitle;
        // A missing mainTitle leaves the name empty rather than keeping the previous row's text.
        if (mainTitle != null) {
            mainTitleStr = mainTitle.description;
        }
        goodsName.setText(mainTitleStr);
        // The price text is shown after a yuan sign, so "99" displays as "¥99".
        selrelorPrice.setText("¥" + mModuleItemData.jmPrice.price.desc);
        // The market price is hidden when its text is empty or contains "-1"; for example, both
        // "-1" and "-1.00" hide it.
        if (TextUtils.isEmpty(mModuleItemData.mkPrice.price.desc) || mModuleItemData.mkPrice.price.desc.contains("-1")) {
            marketPrice.setVisibility(View.GONE);
        } else {
            marketPrice.setVisibility(View.VISIBLE);
            // The strike-through flag is OR-ed onto the existing paint flags so other flags
            // survive. Repeating this on a reused holder changes nothing.
            marketPrice.getPaint().setFlags(marketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            marketPrice.setText(getContext().getString(R.string.spt_adapter_origin_price, mModuleItemData.mkPrice.price.desc));
        }
        // 已售罄时显示遮罩
        if (!TextUtils.isEmpty(mModuleItemData.tiezi_product_status) && mModuleItemData.tiezi_product_status.equals("soldout")) {
            goodsImageOverlay.setVisibility(View.VISIBLE);
        } else {
            goodsImageOverlay.setVisibility(View.GONE);
        }
        // The add-to-cart button appears only when the item has an action scheme.
        if (!TextUtils.isEmpty(mModuleItemData.actionIcon.scheme)) {
            addcart.setVisibility(View.VISIBLE);
        } else {
            addcart.setVisibility(View.GONE);
        }
        // 进商详页
        itemlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (mModuleItemData.info != null) {
                    // For item id 123 this yields "position=product_detail|itemid=123". Without
                    // info, any earlier "params" value is sent unchanged.
                    statParams.put("params", String.format("%s=%s|%s=%s", "position", "product_detail", "itemid", mModuleItemData.info.itemId));
                }
                Statistics.trackSensorsEvent("click_material", statParams, getContext());
                // Tracking is sent before routing, so the event goes out even if the route leaves
                // this screen.
                Router.create(mModuleItemData.scheme).start(getContext());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // 加车按钮点击
        addcart.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                String addcartScheme = mModuleItemData.actionIcon.scheme;
                // With a scheme, the route receives extras naming the page "home", empty event
                // attributes, the add-to-cart scheme and the product scheme.
                if (!TextUtils.isEmpty(mModuleItemData.actionIcon.scheme)) {
                    Bundle b = new Bundle();
                    b.putString(AddCartContent.EVENT_PAGE, "home");
                    b.putString(AddCartContent.EVENT_ATTRS, "");
                    b.putString(AddCartContent.PAGE_ATTRS, addcartScheme);
                    b.putString(AddCartContent.PRODUCT_SCHEME, mModuleItemData.scheme);
                    Router.create(addcartScheme).withExtras(b).start(getContext());
                } else {
                    Router.create(addcartScheme).start(getContext());
                }

                // After routing, the product image view is passed to the cart checker as its start
                // view.
                AddCartManager.getChecker().check(getContext()).bindStartView(goodsIcon);
                if (mModuleItemData.info != null) {
                    // Same format as the tile click, with add_shopcar as the position.
                    statParams.put("params", String.format("%s=%s|%s=%s", "position", "add_shopcar", "itemid", mModuleItemData.info.itemId));
                }
                Statistics.trackSensorsEvent("click_material", statParams, getContext());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * singleUrl takes priority over dxImage, and each uses its own placeholder. When both are
     * empty, only the placeholder changes and the visibility is left as the previous row set it. A
     * null img hides the view.
     */
    private void loadGoodsImage(ModuleItemData.Img img, CompactImageView mGoodsIconView) {
        if (img != null) {
            String dxUrl = img.dxImage;
            String singleUrl = img.singleUrl;
            if (!TextUtils.isEmpty(singleUrl)) {
                mGoodsIconView.setPlaceholderId(R.drawable.ls_zhanweitu);
                mGoodsIconView.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().displayImage(singleUrl, mGoodsIconView);
            } else if (!TextUtils.isEmpty(dxUrl)) {
                mGoodsIconView.setPlaceholderId(R.drawable.zhanweitu_white);
                mGoodsIconView.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().displayImage(dxUrl, mGoodsIconView);
            } else {
                mGoodsIconView.setPlaceholderId(R.drawable.zhanweitu_white);
            }
        } else {
            mGoodsIconView.setVisibility(View.GONE);
        }
    }

    /**
     * Pending view report, kept so onViewDetached can remove it from the view's queue.
     */
    private Runnable attachRunnable;

    public void onViewAttached() {
        String msg = "onViewAttachedToWindow:";
        if (currentItem != null && currentItem.mainTitle != null) {
            msg += currentItem.mainTitle.description;
        }
        LogManager.getInstance().logInfo(TAG + "#SSL", msg);
        // A new runnable is built on each attach and posted to itemView's message queue with a
        // 1000 ms delay.
        attachRunnable = new Runnable() {
            @Override
            public void run() {
                // currentItem is read when the runnable runs, not when it is posted.
                if (currentItem.info != null) {
                    statParams.put("params", String.format("%s=%s|%s=%s", "position", "product_detail", "itemid", currentItem.info.itemId));
                }
                Statistics.trackSensorsEvent("view_material", statParams, itemView.getContext());
            }
        };
        itemView.postDelayed(attachRunnable, 1000);
    }

    public void onViewDetached() {
        String msg = "onViewDetachedFromWindow:";
        if (currentItem != null && currentItem.mainTitle != null) {
            msg += currentItem.mainTitle.description;
        }
        LogManager.getInstance().logInfo(TAG + "#SSL", msg);
        // Removing a runnable that already ran or was never posted has no effect.
        if (attachRunnable != null) {
            itemView.removeCallbacks(attachRunnable);
        }
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
