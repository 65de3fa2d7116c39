/*
 * Member-center screen contract: a presenter pushes the full response, special-deal banners and
 * birthday save results to it.
 */
package com.selrelor.usercenter.component.activities.setting.view;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.selrelor.usercenter.component.pojo.EtAdPosition;
import com.selrelor.usercenter.component.pojo.MemberCenterResp;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

import java.util.List;

public interface MemberCenterView extends UserCenterBaseView{
    void updateView(MemberCenterResp resp);
    void updateSpecialDealBanner(List<EtAdPosition.AdBaseBean> adPBeans);
    void onBirthdayAddressSaveSuccess(String birthday);
    void onBirthdayAddressSaveFailed();
    /**
     * Besides result callbacks, the view hands out its layouts, an ad insertion point and its
     * Handler, so a presenter can add views and post work on it directly.
     */
    void addAdView(View view);
    LinearLayout getConsumerEncourageTips();
    LinearLayout getPrivilegePanelLayout();
    Handler getMemberHandler();
}
