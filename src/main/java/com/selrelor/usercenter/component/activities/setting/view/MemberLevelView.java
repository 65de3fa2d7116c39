/*
 * Member-level screen contract. A presenter renders a MemberLevelResp through updateView and can
 * also reach the screen's layouts, empty image, title text and title divider to change them
 * directly.
 */
package com.selrelor.usercenter.component.activities.setting.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrelor.usercenter.component.pojo.MemberLevelResp;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

public interface MemberLevelView extends UserCenterBaseView{
    LinearLayout getLevelAllLayout();
    LinearLayout getLevelContentLayout();
    ImageView getLevelViewEmpty();
    TextView getLevelTextViewTitle();
    View getViewTitleLine();
    void updateView(MemberLevelResp resp);
}
