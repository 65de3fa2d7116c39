/*
 * Shows a red-packet sharing page for one order and shares it through SharePipe. initPages asks
 * the presenter for share data keyed by mOrderKey. onGetParamSuccess stores the entity and
 * updateUi fills the header, promo text and rules, while onGetParamInvalid closes the page. Share
 * clicks report an event and call generateRedPacket, and onGenerateRedPacketSuccess then passes
 * the stored share_info to shareRedPacketToWeChat. mVideoHelper exists only when the header is a
 * video, so every lifecycle hook checks it for null.
 */
package com.selrelor.usercenter.component.activities.order;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.log.JmLog;
import com.selrelor.protocol.pipe.SharePipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.share.result.ShareResultDetail;
import com.selrelor.share.result.ShareResultListener;
import com.selrelor.share.util.ShareUtil;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.order.presenter.RedPacketSharePresenter;
import com.selrelor.usercenter.component.activities.order.view.RedPacketShareView;
import com.selrelor.usercenter.component.pojo.RedPacketShareEntity;
import com.selrelor.usercenter.component.tool.UcVideoHelper;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.lzh.compiler.parceler.annotation.Arg;

import java.util.List;

@SuppressWarnings("ConstantConditions")
public class RedPacketShareActivity extends UserCenterBaseActivity<RedPacketSharePresenter> implements RedPacketShareView {

    @BindView(R.id.mDetailContent)
    LinearLayout mDetailContent;
    @BindView(R.id.mHeadImg)
    CompactImageView mHeadImg;
    @BindView(R.id.mVideoContainer)
    ViewGroup mVideoContainer;
    @BindView(R.id.mVideoSnapImg)
    CompactImageView mVideoSnapImg;
    @BindView(R.id.mVideoPlayImg)
    CompactImageView mVideoPlayImg;
    @BindView(R.id.mPromoInfo)
    TextView mPromoInfo;
    @BindView(R.id.mToggleContent)
    TextView mToggleContent;

    /**
     * mOrderKey is the key for both getShareParam and generateRedPacket; orderId, shippingNo and
     * source only feed the presenter's initSA call.
     */
    @Arg(a ="order_key" )
    String mOrderKey;
    @Arg(a ="order_id" )
    String orderId;
    @Arg(a ="shipping_no" )
    String shippingNo;
    @Arg(a ="source" )
    String source;

    /**
     * Icons for mToggleContent; updateUi sets the expand icon as its right-hand drawable.
     */
    Drawable mExpandDrawable, mShrinkDrawable;

    RedPacketShareEntity mRedPacketShareEntity;

    @Override
    protected int setLayoutId() {
        return R.layout.uc_activity_red_packet_share;
    }

    @Override
    public void initPages() {
        // initSA receives the Arg values before getShareParam starts the data request.
        getPresener().initSA(source,orderId,shippingNo);
        mExpandDrawable = getResources().getDrawable(R.drawable.expand_content);
        // 这一步必须要做,否则不会显示.
        mExpandDrawable.setBounds(0, 0, mExpandDrawable.getMinimumWidth(), mExpandDrawable.getMinimumHeight());
        mShrinkDrawable = getResources().getDrawable(R.drawable.shrink_content);
        // setCompoundDrawables draws with the drawable's own bounds, unlike the
        // WithIntrinsicBounds variant, so both icons take their bounds from their minimum size.
        mShrinkDrawable.setBounds(0, 0, mShrinkDrawable.getMinimumWidth(), mShrinkDrawable.getMinimumHeight());
        getShareParam(mOrderKey);

        // If this id is absent, mFullVideoContainer stays null, and startPlay receives null when a
        // video is tapped.
        FrameLayout content = (FrameLayout) findViewById(R.id.navigationBarContainer);
        if (content != null) {
            ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mFullVideoContainer = new FrameLayout(this);
            mFullVideoContainer.setBackgroundColor(Color.BLACK);
            mFullVideoContainer.setVisibility(View.GONE);
            // The second argument is the child index, and MATCH_PARENT equals -1, which addView
            // treats as append. The black host therefore becomes the last child and draws over
            // earlier siblings in the FrameLayout whenever it is visible.
            content.addView(mFullVideoContainer, ViewGroup.LayoutParams.MATCH_PARENT, lp);
            JmLog.error("Full video container injected.");
        }

    }

    private ViewGroup mFullVideoContainer;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoHelper != null) {
            mVideoHelper.onActivityDestroy();
        }
    }

    private void reportViewMaterial() {
        if (mRedPacketShareEntity == null || mRedPacketShareEntity.share_info == null){
            return;
        }
        // Reports the share h5 twice with the middle flag false, once for each value of the last
        // flag; the click handlers pass true for the middle flag instead.
        getPresener().reportSAForShare(mRedPacketShareEntity.share_info.h5,false,true);
        getPresener().reportSAForShare(mRedPacketShareEntity.share_info.h5,false,false);
    }

    private void getShareParam(String mOrderKey) {
        getPresener().getShareParam(mOrderKey);
    }

    @Override
    public RedPacketSharePresenter createPresenter() {
        return new RedPacketSharePresenter();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoHelper != null) {
            mVideoHelper.onActivityPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoHelper != null) {
            mVideoHelper.onActivityResume();
        }
    }

    @OnClick(R.id.share_to_friend)
    public void clickShareToFriend(View v) {
        if (mRedPacketShareEntity == null || mRedPacketShareEntity.share_info == null){
            return;
        }
        getPresener().reportSAForShare(mRedPacketShareEntity.share_info.h5,true,false);
        performShare(false);
    }

    @OnClick(R.id.share_to_circle)
    public void clickShareToCircle(View v) {
        // A non-empty timeline_qrcode_url wins: the page routes there and neither reports nor
        // generates a red packet. Without share data, the click does nothing.
        if (mRedPacketShareEntity != null && mRedPacketShareEntity.share_info != null && !TextUtils.isEmpty(mRedPacketShareEntity.share_info.timeline_qrcode_url)) {
            Router.create(mRedPacketShareEntity.share_info.timeline_qrcode_url).start(getUserCenterActivity());
        } else if (mRedPacketShareEntity != null && mRedPacketShareEntity.share_info != null) {
            getPresener().reportSAForShare(mRedPacketShareEntity.share_info.h5, true, true);
            performShare(true);
        }
    }

    private void performShare(boolean isCircle) {
        getPresener().generateRedPacket(mOrderKey, isCircle);
    }

    @Override
    public void onGetParamSuccess(RedPacketShareEntity redPacketShareEntity) {
        mRedPacketShareEntity = redPacketShareEntity;
        updateUi();
    }

    @Override
    public void onGetParamInvalid() {
        finish();
    }

    @Override
    public void onGenerateRedPacketSuccess(final boolean isCircle) {
        if (mRedPacketShareEntity == null || mRedPacketShareEntity.share_info == null){
            return;
        }
        String title = mRedPacketShareEntity.share_info.title;
        String desc = mRedPacketShareEntity.share_info.desc;
        String imgUrl = mRedPacketShareEntity.share_info.img;
        String h5Url = mRedPacketShareEntity.share_info.h5;

        String wxappuser = mRedPacketShareEntity.share_info.wxapp_user;
        String wxappPath = mRedPacketShareEntity.share_info.wxapp_path;
        // Bound before the share starts, so this share's result reaches the listener. The listener
        // reads mRedPacketShareEntity at call time, not the locals above, and reports with the
        // isCircle value this call received.
        ShareUtil.bindShareResultListener(new ShareResultListener() {
            @Override
            public void shareComplete() {
                getPresener().reportSAForShareResult(mRedPacketShareEntity.share_info.h5,isCircle,true);
            }

            @Override
            public void shareFail(ShareResultDetail detail) {
                getPresener().reportSAForShareResult(mRedPacketShareEntity.share_info.h5,isCircle,false);
            }
        });
        PipeManager.get(SharePipe.class).shareRedPacketToWeChat(this, isCircle, title, desc, imgUrl, h5Url, wxappuser,
                wxappPath);
    }

    private UcVideoHelper mVideoHelper;

    @Override
    public void onBackPressed() {
        // mVideoHelper gets the back press first; the activity handles it only when no helper
        // exists or the helper returns false.
        if (mVideoHelper == null || !mVideoHelper.onBackPressed()) {
            super.onBackPressed();
        }
    }

    private void updateUi() {
        if (mRedPacketShareEntity == null) {
            return;
        }
        updateHeader(mRedPacketShareEntity.header);
        updatePromoInfo();
        updateRule();
        // The details stay hidden until share data arrives. Each updateUi call appends the rules
        // again, because updateRule only adds views.
        mDetailContent.setVisibility(View.VISIBLE);
        mToggleContent.setCompoundDrawables(null,null,mExpandDrawable,null);
        reportViewMaterial();
    }

    private void updateHeader(final RedPacketShareEntity.Header header) {
        if (header == null) {
            return;
        }

        // "video" loads the snapshot and play icon into the video area, creates mVideoHelper and
        // hides mHeadImg. "url" shows the image and routes to header.url on tap. "img" only shows
        // the image. Any other type leaves the header as the layout defines it.
        switch (header.type) {
            case "video":
                ImageLoader2.getInstance().displayImage(header.img, mVideoSnapImg);
                ImageLoader2.getInstance().displayImage(header.videoPlayIcon, mVideoPlayImg);
                mVideoHelper = new UcVideoHelper(this,this);
                mVideoPlayImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the header captured when this case ran, so a tap plays that
                        // header's url.
                        mVideoHelper.startPlay(header.url, mVideoContainer, mFullVideoContainer);
                    }
                });
                mHeadImg.setVisibility(View.GONE);
                break;
            case "url":
                if (!TextUtils.isEmpty(header.img)) {
                    ImageLoader2.getInstance().displayImage(header.img, mHeadImg);
                }
                mHeadImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.create(header.url).start(getUserCenterActivity());
                    }
                });
                break;
            case "img":
                if (!TextUtils.isEmpty(header.img)) {
                    ImageLoader2.getInstance().displayImage(header.img, mHeadImg);
                }
                break;
            default:
                break;
        }
    }

    private void updatePromoInfo() {
        // Each style is applied only when its string is non-empty; otherwise the layout's value
        // stays in place. Color.parseColor throws IllegalArgumentException for text it cannot read
        // as a color.
        if (mRedPacketShareEntity.promo_info != null) {
            RedPacketShareEntity.PromoInfo promoInfo = mRedPacketShareEntity.promo_info;
            if (!TextUtils.isEmpty(promoInfo.txt)) {
                mPromoInfo.setText(promoInfo.txt);
            }
            if (!TextUtils.isEmpty(promoInfo.color)) {
                mPromoInfo.setTextColor(Color.parseColor(promoInfo.color));
            }
            if (!TextUtils.isEmpty(promoInfo.font_size)) {
                mPromoInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP,font2Sp(promoInfo.font_size));
            }
        }
    }

    private void updateRule() {
        if (mRedPacketShareEntity.rule != null && !mRedPacketShareEntity.rule.isEmpty()) {
            List<RedPacketShareEntity.Rule> rules = mRedPacketShareEntity.rule;
            for (int i = 0; i < rules.size(); i++) {
                // Creates one full-width TextView per rule and adds it, in list order, after the
                // views already in mDetailContent.
                TextView rule = new TextView(this);
                if (!TextUtils.isEmpty(rules.get(i).txt)) {
                    rule.setText(rules.get(i).txt);
                }
                if (!TextUtils.isEmpty(rules.get(i).color)) {
                    rule.setTextColor(Color.parseColor(rules.get(i).color));
                }
                if (!TextUtils.isEmpty(rules.get(i).font_size)) {
                    rule.setTextSize(TypedValue.COMPLEX_UNIT_SP, font2Sp(rules.get(i).font_size));
                }
                mDetailContent.addView(rule, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * Halves the integer font value using integer division: "28" gives 14 and "13" gives 6. Text
     * that is not a whole number, such as "14.5", falls back to 12.
     */
    private int font2Sp(String font) {
        try {
            return Integer.parseInt(font) / 2;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 12;
    }
}
