/*
 * Shows the red-packet share page for one order and shares it to WeChat as a friend message or to
 * the circle. initPages prepares the toggle icons and asks the presenter for share parameters
 * using mOrderKey; the presenter answers with onGetParamSuccess, which stores the entity and fills
 * the header image, promo text and rule list, or with onGetParamInvalid, which closes the screen.
 * Either share button asks the presenter to generate a red packet, and onGenerateRedPacketSuccess
 * then builds a WxShareInfo from the stored entity. mRedPacketShareEntity is the state shared
 * between the fetch and share callbacks, so sharing does nothing until the parameters have
 * arrived.
 */
package com.jm.android.selrelor.usercenter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.presenter.usercenter.order.RedPacketSharePresenter;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.usercenter.bean.RedPacketShareEntity;
import com.jm.android.selrelor.view.usercenter.order.RedPacketShareView;
import com.selrelor.share.ShareAgent;
import com.selrelor.share.entity.WxShareInfo;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.lzh.compiler.parceler.annotation.Arg;

import java.util.List;

public class RedPacketShareActivity extends UserCenterBaseActivity<RedPacketSharePresenter> implements RedPacketShareView {

    /**
     * Filled from the "order_key" extra by the injector, and passed unchanged to both presenter
     * calls; it stays null when that extra is absent.
     */
    @Arg(a = "order_key")
    String mOrderKey;

    /**
     * mExpandDrawable is shown while the details are visible and mShrinkDrawable while they are
     * hidden.
     */
    Drawable mExpandDrawable;
    Drawable mShrinkDrawable;
    @BindView(R.id.head_img)
    CompactImageView mHeadImg;
    @BindView(R.id.promo_info)
    TextView mPromoInfo;
    @BindView(R.id.detail_content)
    LinearLayout mDetailContent;
    @BindView(R.id.toggle_content)
    TextView mToggleContent;
    /**
     * Set only by onGetParamSuccess; while it is null, updateUi and the share callback return
     * early.
     */
    RedPacketShareEntity mRedPacketShareEntity;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_red_packet_share;
    }

    @Override
    public void initPages() {
        mExpandDrawable = getResources().getDrawable(R.drawable.expand_content);
        // setCompoundDrawables draws nothing for a drawable without bounds, so each icon's bounds
        // are set to its minimum size here, once.
        mExpandDrawable.setBounds(0, 0, mExpandDrawable.getMinimumWidth(), mExpandDrawable.getMinimumHeight());
        mShrinkDrawable = getResources().getDrawable(R.drawable.shrink_content);
        mShrinkDrawable.setBounds(0, 0, mShrinkDrawable.getMinimumWidth(), mShrinkDrawable.getMinimumHeight());
        // The request goes out with mOrderKey even if it is null; the outcome comes back only
        // through onGetParamSuccess or onGetParamInvalid.
        getShareParam(mOrderKey);
    }

    private void getShareParam(String orderkey) {
        getPresener().getShareParam(orderkey);
    }


    @Override
    public RedPacketSharePresenter createPresenter() {
        return new RedPacketSharePresenter();
    }

    @OnClick(R.id.share_to_friend)
    public void clickShareToFriend(View v) {
        performShare(false);
    }

    @OnClick(R.id.share_to_circle)
    public void clickShareToCircle(View v) {
        performShare(true);
    }

    /**
     * The flag (false for friend, true for circle) goes through the presenter and comes back in
     * onGenerateRedPacketSuccess, where it picks the share target.
     */
    private void performShare(boolean shareToCircle) {
        getPresener().generateRedPacket(mOrderKey, shareToCircle);
    }

    @OnClick(R.id.toggle_content)
    public void expandContent(View v) {
        toggleLayout();
    }

    private void toggleLayout() {
        // The visibility of mDetailContent is the only toggle state; INVISIBLE falls to the else
        // branch, so the next tap shows the details.
        if (mDetailContent.getVisibility() == View.VISIBLE) {
            mDetailContent.setVisibility(View.GONE);
            mToggleContent.setCompoundDrawables(null, null, mShrinkDrawable, null);
        } else {
            mDetailContent.setVisibility(View.VISIBLE);
            mToggleContent.setCompoundDrawables(null, null, mExpandDrawable, null);
        }
    }

    @Override
    public void onGetParamSuccess(RedPacketShareEntity entity) {
        mRedPacketShareEntity = entity;
        updateUi();
    }

    @Override
    public void onGetParamInvalid() {
        finish();
    }

    @Override
    public void onGenerateRedPacketSuccess(boolean shareToCircle) {
        // If the parameters never arrived or had no share_info, the tap ends silently; otherwise
        // the share_info fields are passed as they are, nulls included.
        if (mRedPacketShareEntity == null || mRedPacketShareEntity.share_info == null) return;
        String mTitle = mRedPacketShareEntity.share_info.title;
        String mDesc = mRedPacketShareEntity.share_info.desc;
        String mIcon = mRedPacketShareEntity.share_info.img;
        String mUrl = mRedPacketShareEntity.share_info.h5;
        String mUserName = mRedPacketShareEntity.share_info.wxapp_user;
        String mPath = mRedPacketShareEntity.share_info.wxapp_path;

        ShareAgent.shareToWX(this, new WxShareInfo(shareToCircle, mTitle, mDesc, mIcon, mUrl, mUserName, mPath));
    }

    private void updateUi() {
        // Each step below checks its own part of the entity, so a missing part leaves that area of
        // the layout as inflated.
        if (mRedPacketShareEntity == null) return;
        updateHeadImg();
        updatePromoInfo();
        updateRule();
    }

    private void updateHeadImg() {
        if (mRedPacketShareEntity.head_img == null) return;
        String url = getNear(mRedPacketShareEntity.head_img);
        if (TextUtils.isEmpty(url)) return;
        ImageLoader.getInstance().displayImage(url, mHeadImg);
    }

    // Picks the header image whose width is closest to the screen width.
    private String getNear(RedPacketShareEntity.HeadImg complex) {
        int screenWidth = DensityUtils.getScreenWidth();
        int index = 0;
        int[] screenWidthArr = { 480, 640, 750, 1080, 1200 };
        int range = Integer.MAX_VALUE;
        for (int i = 0; i < screenWidthArr.length; i++) {
            // The strict comparison keeps the first, smaller width on a tie: a 1140 screen is 60
            // from both 1080 and 1200 and gets img_1080. For a 720 screen the gaps are 240, 80,
            // 30, 360 and 480, so index 2 picks img_750.
            if (Math.abs(screenWidth - screenWidthArr[i]) < range) {
                range = Math.abs(screenWidth - screenWidthArr[i]);
                index = i;
            }
        }
        // Stays null when the chosen width's URL is missing; updateHeadImg then loads nothing and
        // no other width is tried.
        String value = null;
        switch (index) {
            case 0: {
                value = complex.img_480;
                break;
            }
            case 1: {
                value = complex.img_640;
                break;
            }
            case 2: {
                value = complex.img_750;
                break;
            }
            case 3: {
                value = complex.img_1080;
                break;
            }
            case 4: {
                value = complex.img_1200;
                break;
            }
        }
        return value;
    }

    private void updatePromoInfo() {
        if (mRedPacketShareEntity.promo_info == null) return;
        RedPacketShareEntity.PromoInfo entity = mRedPacketShareEntity.promo_info;
        if (!TextUtils.isEmpty(entity.txt)) {
            mPromoInfo.setText(entity.txt);
        }
        if (!TextUtils.isEmpty(entity.color)) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
            // that is not caught here.
            mPromoInfo.setTextColor(Color.parseColor(entity.color));
        }
        if (!TextUtils.isEmpty(entity.font_size)) {
            mPromoInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, font2Sp(entity.font_size));
        }
    }

    private void updateRule() {
        if (mRedPacketShareEntity.rule == null || mRedPacketShareEntity.rule.isEmpty()) return;
        List<RedPacketShareEntity.Rule> list = mRedPacketShareEntity.rule;
        for (int i = 0; i < list.size(); i++) {
            // One full-width TextView is added per rule, in list order; an empty txt, color or
            // font_size keeps the TextView default for that property.
            TextView top = new TextView(this);
            if (!TextUtils.isEmpty(list.get(i).txt)) {
                top.setText(list.get(i).txt);
            }
            if (!TextUtils.isEmpty(list.get(i).color)) {
                top.setTextColor(Color.parseColor(list.get(i).color));
            }
            if (!TextUtils.isEmpty(list.get(i).font_size)) {
                top.setTextSize(TypedValue.COMPLEX_UNIT_SP, font2Sp(list.get(i).font_size));
            }
            mDetailContent.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    // Halves the server-supplied font size; falls back to 12 when it is not a number.
    private int font2Sp(String value) {
        int rs = 12;
        try {
            // Integer division truncates, so "25" and "24" both give 12 sp; empty values never get
            // here because the callers check them first.
            rs = Integer.parseInt(value) / 2;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return rs;
    }
}
