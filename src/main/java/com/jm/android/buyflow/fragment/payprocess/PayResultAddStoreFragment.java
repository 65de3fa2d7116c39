/*
 * Shows the store behind a paid order on the payment result page and lets the user follow or
 * unfollow it. fetchStoreDetail loads store details, and a non-empty store id leads to
 * loadStoreStatus. That call fetches the follow state, stores storeDetail and followStatus, binds
 * the views and logs an exposure event. Only then is the follow button wired; its taps call
 * updateFollowStatus, which flips followStatus and restyles the button. followStatus "0" is
 * tracked as uncollected and any other value as collected, and it drives the button style and
 * counts text.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.payprocess.StoreDerail;
import com.jm.android.buyflow.bean.payprocess.StoreStatus;
import com.jm.android.buyflow.fragment.BuyFlowBaseFragment;
import com.jm.android.buyflow.network.PayProcessApi;
import com.jm.android.buyflow.network.ResponseListener;
import com.jm.android.buyflowbiz.R;
import com.jm.android.buyflowbiz.R2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.selrelor.uiwidget.UnableQuickClickTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class PayResultAddStoreFragment extends BuyFlowBaseFragment implements View.OnClickListener {

    /**
     * Set only by a successful loadStoreStatus. While it is null, both click handlers do nothing
     * beyond their monitoring calls.
     */
    public StoreDerail storeDetail;
    /**
     * Follow-state text from the server. It is assigned before bindStoreInfo and setAddStoreButton
     * run, and both call equals on it.
     */
    public String followStatus;
    @BindView(R2.id.ll_store_info)
    LinearLayout mStoreInfoLayout;
    @BindView(R2.id.tv_attention_counts)
    TextView attentionCountsTv;
    @BindView(R2.id.iv_store)
    CompactImageView storeIv;
    @BindView(R2.id.tv_store_name)
    TextView storeNameTv;
    @BindView(R2.id.fl_auth_logo)
    FrameLayout storeLogoFragment;
    @BindView(R2.id.tv_logo_text)
    TextView logoTv;
    @BindView(R2.id.tv_add_store)
    UnableQuickClickTextView addStoreTv;

    @Override
    protected int getLayoutId() {
        return R.layout.bf_payresult_add_store_fragment;
    }

    @Override
    protected void initViews(View view) {

    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Guards taps that arrive before loadStoreStatus has filled storeDetail. The monitoring
        // exit and tracking calls still run on every return path.
        if (storeDetail == null) {
            NBSActionInstrumentation.onClickEventExit();//监控代码
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            
            return;
        }
        if (view.getId() == R.id.tv_add_store) {
            // Quick repeated taps on the follow button are swallowed, so only one follow request
            // goes out.
            if (((UnableQuickClickTextView) view).isFastMultipleClick()) {
                NBSActionInstrumentation.onClickEventExit();//监控代码
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                
                return;
            }
            if (!TextUtils.isEmpty(storeDetail.store_id) && !TextUtils.isEmpty(followStatus)) {
                trackFollowClick(followStatus, true, getContext());
                // Example: followStatus "0" sends doType 0, and a successful response then sets
                // followStatus to "1". Any other value sends doType 1 and sets it back to "0".
                if (String.valueOf(0).equals(followStatus)) {
                    updateFollowStatus(storeDetail.store_id, 0);
                } else {
                    updateFollowStatus(storeDetail.store_id, 1);
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();//监控代码
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        
    }

    /**
     * Entry point with caller-supplied request parameters. Failures and errors are ignored, so the
     * store block keeps whatever visibility it already had.
     */
    public void fetchStoreDetail(HashMap<String, String> params) {
        PayProcessApi.storeDetail(getContext(), params, new ResponseListener<ApiResponseData<StoreDerail>>() {
            @Override
            public void onSuccess(ApiResponseData<StoreDerail> response) {
                if (response != null && response.data != null && !TextUtils.isEmpty(response.data.store_id)) {
                    loadStoreStatus(response.data, response.data.store_id);
                }
            }

            @Override
            public void onFail(ApiResponseData<StoreDerail> response) {
            }

            @Override
            public void onError(ResponseListener.ErrorInfo errorInfo) {

            }
        });
    }


    /**
     * The storeDetail parameter shadows the field, so the field is written through the outer-class
     * reference only after the follow state arrives. The trailing 2 sits in the position where
     * updateFollowStatus passes its doType of 0 or 1.
     */
    public void loadStoreStatus(final StoreDerail storeDetail, String storeId) {
        PayProcessApi.setStoreFavorite(getContext(), storeId, new ResponseListener<ApiResponseData<StoreStatus>>() {

            @Override
            public void onSuccess(ApiResponseData<StoreStatus> response) {
                if (response != null && response.data != null) {
                    // An empty status or message hides the whole store block, because msg supplies
                    // the button text and status the follow state.
                    if (TextUtils.isEmpty(response.data.status) || TextUtils.isEmpty(response.data.msg)) {
                        mStoreInfoLayout.setVisibility(View.GONE);
                        return;
                    }
                    mStoreInfoLayout.setVisibility(View.VISIBLE);
                    // Must be set before bindStoreInfo, which reads it for the button style and
                    // the counts text.
                    followStatus = response.data.status;
                    PayResultAddStoreFragment.this.storeDetail = storeDetail;
                    bindStoreInfo(storeDetail, response);
                    trackFollowClick(followStatus, false, getContext());
                } else {
                    mStoreInfoLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(ApiResponseData<StoreStatus> response) {

            }

            @Override
            public void onError(ResponseListener.ErrorInfo errorInfo) {

            }
        }, 2);
    }

    /**
     * doType comes from onClick: 0 when followStatus is "0", otherwise 1. followStatus changes
     * only on a response with non-empty status and button_text_left. onFail leaves it alone and
     * only shows the server message.
     */
    public void updateFollowStatus(String storeId, final int doType) {
        PayProcessApi.setStoreFavorite(getContext(), storeId, new ResponseListener<ApiResponseData<StoreStatus>>() {

            @Override
            public void onSuccess(ApiResponseData<StoreStatus> response) {
                if (response != null && response.data != null) {
                    if (TextUtils.isEmpty(response.data.status) || TextUtils.isEmpty(response.data.button_text_left)) {
                        return;
                    }
                    if (doType == 0) {
                        followStatus = "1";
                    } else {
                        followStatus = "0";
                    }
                    // Runs after followStatus flips, so the style matches the new state; the text
                    // comes from button_text_left.
                    setAddStoreButton(response.data.button_text_left);
                    if (!TextUtils.isEmpty(response.message)) {
                        showToast(response.message);
                    }
                }
            }

            @Override
            public void onFail(ApiResponseData<StoreStatus> response) {
                if (response != null && response.data != null) {
                    if (!TextUtils.isEmpty(response.message)) {
                        showToast(response.message);
                    }
                }
            }

            @Override
            public void onError(ResponseListener.ErrorInfo errorInfo) {

            }
        }, doType);
    }

    /**
     * Assumes response.data is non-null, which loadStoreStatus has already checked.
     */
    public void bindStoreInfo(final StoreDerail storeDetail, ApiResponseData<StoreStatus> response) {
        setAddStoreButton(response.data.msg);
        // With followStatus "0" the counts line shows follow_des. Otherwise it joins follow with
        // the response's desc.
        if (followStatus.equals(String.valueOf(0))) {
            attentionCountsTv.setText(storeDetail.follow_des);
        } else {
            attentionCountsTv.setText(storeDetail.follow + response.data.desc);
        }
        if (TextUtils.isEmpty(storeDetail.logo_url)) {
            storeIv.setVisibility(View.GONE);
        } else {
            storeIv.setVisibility(View.VISIBLE);
            storeIv.setImageURI(storeDetail.logo_url);
        }
        if (TextUtils.isEmpty(storeDetail.store_title)) {
            storeNameTv.setVisibility(View.GONE);
        } else {
            storeNameTv.setVisibility(View.VISIBLE);
            storeNameTv.setText(storeDetail.store_title);
        }

        // The badge text falls back in order: is_authorization if non-empty, then is_proprietary.
        // If both are empty, the badge frame is hidden.
        String storeLogoTxt = "";
        if (!TextUtils.isEmpty(storeDetail.is_authorization)) {
            storeLogoTxt = storeDetail.is_authorization;
        }

        if (TextUtils.isEmpty(storeLogoTxt)) {
            storeLogoTxt = storeDetail.is_proprietary;
        }

        if (TextUtils.isEmpty(storeLogoTxt)) {
            storeLogoFragment.setVisibility(View.GONE);
        } else {
            storeLogoFragment.setVisibility(View.VISIBLE);
            logoTv.setText(storeLogoTxt);
        }

        mStoreInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);

                // Reads the field, not the shadowing parameter, and routes to the store's
                // shop_url.
                if (PayResultAddStoreFragment.this.storeDetail == null) {
                    NBSActionInstrumentation.onClickEventExit();//监控代码
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    
                    return;
                }
                Router.create(PayResultAddStoreFragment.this.storeDetail.shop_url).start(getContext());
                NBSActionInstrumentation.onClickEventExit();//监控代码
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                
            }
        });

        // The follow button gets this fragment as its listener only here, after a store has been
        // bound.
        addStoreTv.setOnClickListener(this);
    }

    /**
     * Logs the follow button's state: isClick picks the click event or the exposure event, and
     * status "0" maps to an uncollected label, anything else to collected. status must be
     * non-null, and both callers pass a non-empty value. Example: status "0" with isClick true
     * logs the click event with status "uncollected_click".
     */
    public static void trackFollowClick(String status, boolean isClick, Context context) {
        Map<String, String> params = new HashMap<>();
        String collectionState;

        if (isClick) {
            if (status.equals(String.valueOf(0))) {
                collectionState = "uncollected_click";
            } else {
                collectionState = "collected_click";
            }
            params.put("status", collectionState);
            AnalyticsTracker.trackSensorsEvent("app_confirm_collect_buttonstatus_collected_click", params, context);
        } else {
            if (status.equals(String.valueOf(0))) {
                collectionState = "uncollected";
            } else {
                collectionState = "collected";
            }
            params.put("status", collectionState);
            AnalyticsTracker.trackSensorsEvent("app_confirm_collect_buttonstatus_collected", params, context);
        }
    }

    /**
     * followStatus "0" gives the selector background with its text color; any other value gives
     * the reverse background with another color. btnText is shown as-is.
     */
    public void setAddStoreButton(String btnText) {
        if (followStatus.equals(String.valueOf(0))) {
            addStoreTv.setBackgroundResource(R.drawable.bf_share_btn_bg_selector);
            addStoreTv.setTextColor(Color.parseColor("#fe4070"));
        } else {
            addStoreTv.setBackgroundResource(R.drawable.bf_shopcar_submit_btn_reverse_bg);
            addStoreTv.setTextColor(Color.parseColor("#333333"));
        }
        addStoreTv.setText(btnText);
    }
}
