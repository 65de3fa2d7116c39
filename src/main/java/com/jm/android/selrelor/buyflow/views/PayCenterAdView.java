/*
 * Hosts the pay-center ad area. The view only inflates its layout. showAd then finds the ad
 * fragment in the hosting activity's support FragmentManager and asks it to load the pay-center ad
 * position, passing a rate string when a balance amount should be shown.
 */
package com.jm.android.selrelor.buyflow.views;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.bean.shopcar.EtAdPosition;
import com.jm.android.selrelor.buyflow.fragment.payprocess.FtAd;

public class PayCenterAdView extends RelativeLayout {
    private Context context;

    public PayCenterAdView(Context context) {
        this(context, null);
    }

    public PayCenterAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayCenterAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.layout_paycenter_ad, this);
    }

    public void showAd(boolean showBalanceMoney, String khRate) {
        // Without a FragmentActivity context there is no support FragmentManager, so the call does
        // nothing.
        if(context instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
            FtAd ftAd = (FtAd) fm.findFragmentById(R.id.ft_paycenter_ad);
            // showBalanceMoney chooses the parameterised load, which passes khRate; otherwise only
            // the page position is sent.
            if(showBalanceMoney){
                ftAd.loadAdWithParam(EtAdPosition.AdPage.PAY_CENTER, khRate);
            }else{
                ftAd.loadAd(EtAdPosition.AdPage.PAY_CENTER);
            }
        }
    }
}
