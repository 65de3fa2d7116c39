/*
 * Shows the product's current counter, with its title, address, image and service tags, plus an
 * optional follow button. setShoppeData hides the whole block when the title or the address is
 * empty. Otherwise it fills the block and delegates the button to setShoppeAttention.
 * setShoppeAttention seeds the shared following flag from the bean, logs a view event, and on
 * click asks the ShoppePresenter to follow or unfollow. setFollow, an IShoppeView callback, writes
 * the flag back and restyles the button. The other IShoppeView methods are empty or return null.
 */
package com.jm.android.selrelor.detail.product.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.detail.product.bean.ProductDetailDynamicBean;
import com.jm.android.selrelor.statistics.Statistics;
import com.selrelor.list.shoppe.interfaces.IShoppeView;
import com.selrelor.list.shoppe.model.BrandItem;
import com.selrelor.list.shoppe.model.CountersCommon;
import com.selrelor.list.shoppe.model.DataEntity;
import com.selrelor.list.shoppe.model.NavPage;
import com.selrelor.list.shoppe.model.NavTop;
import com.selrelor.list.shoppe.model.ShoppeItem;
import com.selrelor.list.shoppe.presenter.ShoppePresenter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品详情当前柜台信息
 */

public class DetailShoppeView extends LinearLayout implements IShoppeView {

    private SelreLorBaseActivity activity;
    private LayoutInflater inflater = null;
    /**
     * Created in initView with this view as its IShoppeView, and used only for follow requests.
     */
    private ShoppePresenter presenter;
    /**
     * Decides which request the next button click sends. It is set in setShoppeAttention and in
     * setFollow, but not in the click handler itself.
     */
    private boolean following;
    @BindView(R.id.detail_shoppe_layout)
    LinearLayout detailShoppeLayout;
    @BindView(R.id.current_counter_title)
    TextView currentCounterTitle;
    @BindView(R.id.current_counter_address)
    TextView currentCounterAddress;
    @BindView(R.id.shoppe_img)
    CompactImageView currentCounterImg;
    @BindView(R.id.service_charge_tag)
    MixTagTextView currentCounterTags;
    @BindView(R.id.shoppe_attention)
    TextView shoppeAttention;

    public DetailShoppeView(Context context) {
        this(context, null);
    }

    public DetailShoppeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailShoppeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Requires a SelreLorBaseActivity context; any other context fails the cast.
        this.activity = (SelreLorBaseActivity) context;
        initView();
    }

    private void initView() {
        inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.product_detail_shoppe_view, this);
        setOrientation(LinearLayout.VERTICAL);
        ButterKnife.bind(this, view);
        // The presenter is created after binding, so any callback it makes can already reach the
        // bound views.
        presenter = new ShoppePresenter(this);
    }

    public void setShoppeData(final ProductDetailDynamicBean detailDynamicBean) {
        // Either field being empty hides the block. The click listener below is still attached in
        // both branches.
        if(TextUtils.isEmpty(detailDynamicBean.mCurrentCountersAddress) || TextUtils.isEmpty(detailDynamicBean.mCurrentCountersTitle)){
            detailShoppeLayout.setVisibility(GONE);
        }else{
            detailShoppeLayout.setVisibility(VISIBLE);
            currentCounterTitle.setText(detailDynamicBean.mCurrentCountersTitle);
            currentCounterAddress.setText(detailDynamicBean.mCurrentCountersAddress);
            ImageLoader2.getInstance().load(activity,detailDynamicBean.mCurrentCountersImg,currentCounterImg);
            // mCurrentcountersTags must not be null. A non-empty list shows the tag view, and an
            // empty list hides it.
            if(detailDynamicBean.mCurrentcountersTags.size()>0){
                currentCounterTags.setVisibility(VISIBLE);
                currentCounterTags.setMixTagText(detailDynamicBean.mCurrentcountersTags,"","");
            }else{
                currentCounterTags.setVisibility(GONE);
            }
            setShoppeAttention(detailDynamicBean);
        }
        // The handler reads the bean captured at this call, so a later setShoppeData call replaces
        // both the data and the listener.
        detailShoppeLayout.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // An empty counter URL makes the tap a no-op, apart from the instrumentation calls
                // around it.
                if(!TextUtils.isEmpty(detailDynamicBean.mCurrentCountersUrl)){
                    Router.create(detailDynamicBean.mCurrentCountersUrl).start(getContext());
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public void setShoppeAttention(final ProductDetailDynamicBean detailDynamicBean) {
        // The button is shown only when shoppe_fav_onoff equals exactly "1". A null, empty or any
        // other value hides it.
        if(TextUtils.isEmpty(detailDynamicBean.shoppe_fav_onoff) || !detailDynamicBean.shoppe_fav_onoff.equals("1")){
            shoppeAttention.setVisibility(GONE);
        }else{
            shoppeAttention.setVisibility(VISIBLE);
            // following becomes true only for is_shoppe_fav equal to "1". A null, "0" or any other
            // value gives false and the "＋ 关注" style.
            following = "1".equals(detailDynamicBean.is_shoppe_fav)?true:false;
            if(TextUtils.isEmpty(detailDynamicBean.is_shoppe_fav) || !detailDynamicBean.is_shoppe_fav.equals("1")){
                shoppeAttention.setText("＋ 关注");
                shoppeAttention.setTextColor(0xffFE4070);
                shoppeAttention.setBackgroundResource(R.drawable.social_detail_btn_attention_bg);
            }else{
                shoppeAttention.setText("已关注");
                shoppeAttention.setTextColor(0xff999999);
                shoppeAttention.setBackgroundResource(R.drawable.social_detail_btn_had_attention_bg);
            }
            // The map is built after the label is set, so material_name carries the label now
            // shown, "已关注" or "＋ 关注".
            HashMap<String, String> mHashMap1 = buildStatisticsParams(shoppeAttention.getText().toString(),detailDynamicBean.mCurrentCountersUrl,detailDynamicBean.shipping_system_id);
            // The view event fires only on the visible branch, once per setShoppeAttention call.
            Statistics.onViewEvent("view_material", mHashMap1, activity);
        }
        // The listener is attached even when the button is hidden.
        shoppeAttention.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                String follow = "1";
                // Example: with following true, the request is sent with false (unfollow) and the
                // event logs follow=0. With following false, the request is sent with true and the
                // event logs follow=1. The shipping_system_id is passed together with a position
                // of 0.
                if (following) {
                    presenter.toFollow(detailDynamicBean.shipping_system_id, 0, false);
                    follow = "0";
                } else {
                    presenter.toFollow(detailDynamicBean.shipping_system_id, 0, true);
                }
                // The label is read at click time, before any setFollow callback, so it reflects
                // the state before the toggle.
                HashMap<String, String> mHashMap = buildStatisticsParams(shoppeAttention.getText().toString(),detailDynamicBean.mCurrentCountersUrl,detailDynamicBean.shipping_system_id);
                mHashMap.put("params", "follow=" + follow);
                Statistics.trackEvent("click_material", mHashMap, activity);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Every key except material_name, material_link and material_position has a fixed value. The
     * shoppe id goes into material_position, and a null argument is stored as null.
     */
    public HashMap<String,String> buildStatisticsParams(String name, String link, String shoppe_id){
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("material_id", "follow_shoppe");
        mHashMap.put("card_type", "follow_shoppe");
        mHashMap.put("material_name", name);
        mHashMap.put("material_link", link);
        mHashMap.put("material_page", "product_detail");
        mHashMap.put("material_position", shoppe_id);
        return mHashMap;
    }

    /**
     * The IShoppeView callbacks from here up to setFollow are no-ops or return null in this view.
     */
    @Override
    public void setPageTitle(String s) {

    }

    @Override
    public void showEmptyCategoryPrompt() {

    }

    @Override
    public void refreshShoppeData(List<DataEntity> list, List<ShoppeItem.Shoppe> list1, boolean b, NavTop.Material material, int i) {

    }

    @Override
    public String getLatitudeAndLongitude() {
        return null;
    }

    @Override
    public String getCity() {
        return null;
    }

    @Override
    public void updateNavTop(NavTop navTop) {

    }

    @Override
    public void updateCommon(CountersCommon countersCommon) {

    }

    @Override
    public void updateNavPage(NavPage navPage, NavTop.Material material) {

    }

    @Override
    public ArrayList<BrandItem> getSelectBrandItemList() {
        return null;
    }

    @Override
    public void setCategoryId(String s) {

    }

    @Override
    public String getCategoryId() {
        return null;
    }

    /**
     * position is ignored. Updating following here makes the next click send the opposite request.
     * Its styles match the ones in setShoppeAttention.
     */
    @Override
    public void setFollow(int position, boolean isFollow) {
        following = isFollow;
        if (isFollow) {
            shoppeAttention.setText("已关注");
            shoppeAttention.setTextColor(0xff999999);
            shoppeAttention.setBackgroundResource(R.drawable.social_detail_btn_had_attention_bg);
        } else {
            shoppeAttention.setText("＋ 关注");
            shoppeAttention.setTextColor(0xffFE4070);
            shoppeAttention.setBackgroundResource(R.drawable.social_detail_btn_attention_bg);
        }
    }
}
