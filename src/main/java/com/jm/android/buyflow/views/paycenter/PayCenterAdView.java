/*
 * Hosts an ad fragment declared in its inflated layout and forwards ad requests to it. showAd
 * finds that fragment through the support fragment manager of the view's FragmentActivity and
 * passes it the position code, the pay center page and the ad info.
 */
package com.jm.android.buyflow.views.paycenter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.jm.android.buyflow.bean.shopcar.EtAdPosition;
import com.jm.android.buyflow.fragment.payprocess.FtAd;
import com.jm.android.buyflowbiz.R;

public class PayCenterAdView extends RelativeLayout {

    private Context context;

    public PayCenterAdView(Context context) {
        this(context,null);
    }

    public PayCenterAdView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PayCenterAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View.inflate(context, R.layout.bf_layout_paycenter_ad, this);
    }

    public void showAd(String positionCode, EtAdPosition.AdvInfo advInfo) {
        // When the context is not a FragmentActivity, showAd does nothing.
        if(context instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity)context).getSupportFragmentManager();
            FtAd ftAd = (FtAd) fm.findFragmentById(R.id.ft_paycenter_ad);

            ftAd.showAd(positionCode, null, EtAdPosition.AdPage.PAY_CENTER,advInfo);
        }
    }
}
