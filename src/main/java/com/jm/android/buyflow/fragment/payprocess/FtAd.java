/*
 * Shows an advert text line and a notice row inside a host page, then may replace the notice with
 * text fetched from the server. showAd stores its inputs and shows or hides each row depending on
 * whether its string is empty, then calls requestAd. requestAd fetches advert positions for the
 * page's name. On success, updateNotice takes the list that matches adPage and writes its first
 * entry into the notice row. Failures and errors leave the rows as showAd set them. The bound
 * views must exist before showAd runs, because it writes to them without checks.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jm.android.buyflow.activity.BuyFlowBaseActivity;
import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.shopcar.EtAdPosition;
import com.jm.android.buyflow.fragment.BuyFlowBaseFragment;
import com.jm.android.buyflow.network.ResponseListener;
import com.jm.android.buyflow.network.ShopCarNetwork;
import com.jm.android.buyflowbiz.R;

import java.util.List;

public class FtAd extends BuyFlowBaseFragment {

    /**
     * The notice row and the separator line mAdLine are always shown or hidden together.
     */
    @BindView(R.id.ll_paycenter_notice)
    LinearLayout mLinearLayoutNotice;

    @BindView(R.id.ad_tv)
    TextView mAdTv;

    @BindView(R.id.tv_paycenter_notice)
    TextView mAdNotice;

    @BindView(R.id.view_ft_ad_line)
    View mAdLine;

    /**
     * Set in initViews and passed as the context for the advert request; it stays null if the
     * fragment has no activity.
     */
    private BuyFlowBaseActivity activity;
    private String adText;
    private EtAdPosition.AdPage adPage;
    private EtAdPosition.AdvInfo advInfo;
    /**
     * The last successful advert response; a failed or empty response does not clear it.
     */
    EtAdPosition adPosition;


    @Override
    protected int getLayoutId() {
        return R.layout.bf_ft_ad;
    }

    @Override
    protected void initViews(View view) {
        activity = (BuyFlowBaseActivity) getActivity();
        if (activity == null) {
            return;
        }
    }

    /**
     * Any call replaces adPage and advInfo, so a response that arrives later is judged against the
     * newest values.
     */
    public void showAd(String adText, String adNotice, EtAdPosition.AdPage adPage, EtAdPosition.AdvInfo advInfo) {
        this.adText = adText;
        this.adPage = adPage;
        this.advInfo = advInfo;

        // A null or empty adText hides the text line rather than showing it blank.
        if (TextUtils.isEmpty(this.adText)) {
            mAdTv.setVisibility(View.GONE);
        } else {
            mAdTv.setVisibility(View.VISIBLE);
            mAdTv.setText(this.adText);
        }

        if (TextUtils.isEmpty(adNotice)) {
            mLinearLayoutNotice.setVisibility(View.GONE);
            mAdLine.setVisibility(View.GONE);
        } else {
            mLinearLayoutNotice.setVisibility(View.VISIBLE);
            mAdLine.setVisibility(View.VISIBLE);
            mAdNotice.setText(adNotice);
        }
        // The request runs even when adNotice is empty, so fetched text can still reveal the
        // notice row later.
        requestAd();
    }

    private void requestAd() {
        // An is_show_adv_txt of 0 turns off fetched text completely; no request is sent.
        if (adPage == null || advInfo == null ||advInfo.is_show_adv_txt == 0) {
            return;
        }

        ShopCarNetwork.fetchAdPosition(activity, adPage.name, new ResponseListener<ApiResponseData<EtAdPosition>>() {
            @Override
            public void onSuccess(ApiResponseData<EtAdPosition> responseData) {
                // An empty response is ignored and the rows keep what showAd put there.
                if (responseData == null || responseData.data == null) {
                    return;
                }
                adPosition = responseData.data;
                updateNotice();
            }

            @Override
            public void onFail(ApiResponseData<EtAdPosition> responseData) {

            }

            @Override
            public void onError(ErrorInfo error) {

            }
        });
    }

    private void updateNotice() {
        if (adPosition == null) {
            return;
        }
        List<EtAdPosition.AdBean> adBeanList = null;
        // Only the three listed pages map to a list. Any other value leaves adBeanList null, and
        // the method returns below.
        switch (adPage) {
            case CART_SHOW:
                adBeanList = adPosition.cart_show;
                break;
            case PAY_CENTER:
                adBeanList = adPosition.pay_center;
                break;
            case PAY_MODE:
                adBeanList = adPosition.pay_mode;
                break;
            default:
                break;
        }
        // advInfo is checked again because showAd may have replaced it while the request was in
        // flight.
        if (adBeanList == null || adBeanList.size() == 0 || advInfo == null ||advInfo.is_show_adv_txt == 0) {
            return;
        }
        mLinearLayoutNotice.setVisibility(View.VISIBLE);
        mAdLine.setVisibility(View.VISIBLE);
        // Only the first entry is used. A null first entry shows the row with empty text.
        mAdNotice.setText(  adBeanList.get(0) == null ? "" : adBeanList.get(0).text);
    }
}
