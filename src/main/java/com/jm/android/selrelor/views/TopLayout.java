/*
 * Builds the product detail top bar by inflating a layout into this frame, binding its child
 * views, and exposing methods for the back, share and favourite buttons. Every tab call is passed
 * on unchanged to the embedded TopTabLayout. The favourite flag isFav is set by playFavAddAnim,
 * playFavRemoveAnim and updateFavState together with the icon views, while setIsFav changes only
 * the flag. The icon swaps during the two play animations come from listeners attached by
 * setFavEnable(true); without that call the animations still run but the icons are not switched.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.tools.DetailUtils;

/**
 * 功能描述： 带tab 和分享 收藏 按钮的topbar
 */

public class TopLayout extends FrameLayout {

    @BindView(R.id.lay_top)
    FrameLayout mTopFrameLayout;
    @BindView(R.id.left_bt)
    TextView leftBt;
    @BindView(R.id.top_tab_layout)
    TopTabLayout topTabLayout;
    @BindView(R.id.my_favourite_bkg)
    TextView myFavouriteBackgroundView;
    @BindView(R.id.my_favourite)
    TextView myFavourite;
    @BindView(R.id.my_favourite_layout)
    UnableQuickClickRelativeLayout myFavouriteLayout;
    @BindView(R.id.share)
    TextView share;
    @BindView(R.id.ll_share)
    LinearLayout ll_share;
    // 是否收藏过
    private boolean isFav = false;
    // 组合视图填充器
    private LayoutInflater inflater = null;
    /**
     * Loaded once in init and reused for every add; its listener is attached in setFavEnable, not
     * here.
     */
    private Animation favAddAnim;
    private Animation favRemoveAnim;
    /**
     * Kept from the constructor because init and the share methods need it after construction.
     */
    private Context context;
    public TopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The two shorter constructors chain into this one, so inflation and binding happen
        // exactly once whichever constructor the layout inflater uses.
        init();
    }

    public TopLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopLayout(Context context) {
        this(context, null);
    }

    private void init() {
        inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated children to this frame and returns this
        // frame, so rootView is the TopLayout itself.
        View rootView = inflater.inflate(R.layout.product_detail_toptab, this);
        // Every @BindView field is null until this line; a missing id in the inflated layout makes
        // the binding throw here.
        ButterKnife.bind(this,rootView);
        favAddAnim = AnimationUtils.loadAnimation(context,
                R.anim.anim_like_add);
        favRemoveAnim = AnimationUtils.loadAnimation(context,
                R.anim.anim_like_remove);

        // Must come after binding, because startShareAnim writes to the share view.
        startShareAnim();
    }

    private void startShareAnim() {
        // When the guide check returns false, share keeps the background defined in the layout.
        if(DetailUtils.isShareGuideShown(context)) {
            // The cast needs share_atention to be an animation-list drawable; any other drawable
            // type throws ClassCastException here.
            AnimationDrawable atentionAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.share_atention);
            share.setBackgroundDrawable(atentionAnim);
            atentionAnim.start();
        }
    }

    public void stopShareAnim() {
        // When the guide check returns false, the whole method does nothing.
        if(DetailUtils.isShareGuideShown(context)) {
            Drawable bac = share.getBackground();
            // Only replaces the background if it is still an AnimationDrawable; hideShareGuide
            // below runs whenever the outer check passed, even if the background was already
            // replaced.
            if (bac != null && bac instanceof AnimationDrawable) {
               ((AnimationDrawable)bac).stop();
                share.setBackgroundDrawable(getResources().getDrawable(R.drawable.jm_new_share_icon));
            }
           DetailUtils.hideShareGuide(context);
        }
    }
    /**
     * TopTabLayout attaches this single listener to all three tabs, so it has to tell them apart
     * by the clicked view.
     */
    public void setOnItemTabClickListener(OnClickListener onItemClickListener){
        topTabLayout.setOnItemTabClickListener(onItemClickListener);
    }


    public void setOnTabBtnClickListener(OnClickListener onClickListener){
        // A null listener is ignored, so this method cannot clear existing listeners. Share, back
        // and favourite all share one listener, which must tell them apart by view.
        if(onClickListener!=null){
            share.setOnClickListener(onClickListener);
            leftBt.setOnClickListener(onClickListener);
            myFavouriteLayout.setOnClickListener(onClickListener);
        }
    }

    /**
     * Each true call replaces both animation listeners. A false call only hides the favourite
     * layout and leaves any listeners already attached.
     */
    public void setFavEnable(boolean favEable){
        if(favEable){
            myFavouriteLayout.setVisibility(View.VISIBLE);
            favAddAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The filled icon is set as the add animation starts, so the icon changes
                    // while the background view animates.
                    myFavourite.setBackgroundResource(R.drawable.new_my_fav_finish);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    myFavouriteBackgroundView.setVisibility(View.VISIBLE);
                }
            });
            favRemoveAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The off icon and hidden background are applied only when the remove
                    // animation ends, so the background stays visible for the whole animation.
                    myFavouriteBackgroundView.setVisibility(View.GONE);
                    myFavourite.setBackgroundResource(R.drawable.new_my_fav_off_bg);
                }
            });
        }else{
            myFavouriteLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 收藏成功动画
     */
    public void playFavAddAnim() {
        // Made visible before animating so the animation can be seen even after
        // updateFavState(false) has hidden the view. The flag is set at once, so isFav() reports
        // the new state while the animation is still running.
        myFavouriteBackgroundView.setVisibility(View.VISIBLE);
        myFavouriteBackgroundView.startAnimation(favAddAnim);
        setIsFav(true);
    }

    /**
     * 取消收藏动画
     */
    public void playFavRemoveAnim() {
        // The flag turns false before the animation ends; the view is hidden and the icon reset
        // only in the end listener set by setFavEnable.
        myFavouriteBackgroundView.setVisibility(View.VISIBLE);
        myFavouriteBackgroundView.startAnimation(favRemoveAnim);
        setIsFav(false);
    }

    /**
     * Sets the same end states as the two animations, but with no animation, for example when
     * loading the current favourite status.
     */
    public void updateFavState(boolean isFav) {
        if (isFav) {
            myFavouriteBackgroundView.setVisibility(View.VISIBLE);
            myFavourite.setBackgroundResource(R.drawable.new_my_fav_finish);
        } else {
            myFavouriteBackgroundView.setVisibility(View.GONE);
            myFavourite.setBackgroundResource(R.drawable.new_my_fav_off_bg);
        }
        setIsFav(isFav);
    }

    /** 设置当前tab */
    public void setCurrentTabType(int currentTabType) {
        // Only stores the type in TopTabLayout; the highlight changes only through the select
        // methods.
        topTabLayout.setCurrentTabType(currentTabType);
    }

    public int getCurrentTabType(){
        return topTabLayout.getCurrentTabType();
    }
    /** 选中content tab */
    public void selectContentTab() {
        topTabLayout.selectContentTab();
    }

    /** 选中detail tab */
    public void selectDetailTab() {
        topTabLayout.selectDetailTab();
    }

    /** 选中new comment tab */
    public void selectNewCommentTab() {
        topTabLayout.selectNewCommentTab();
    }

    /**
     * 新评论 Tab 是否可见
     */
    public void setNewCommentTabVisible(boolean isShowNewCommentTab,boolean showCommentDot) {
        topTabLayout.setNewCommentTabVisible(isShowNewCommentTab,showCommentDot);
    }

    /**
     * 详情 Tab 是否可见
     */
    public void setDetailTabVisible(boolean isShowDetailTab) {

        topTabLayout.setDetailTabVisible(isShowDetailTab);
    }


    public boolean isFav() {
        return isFav;
    }

    public void setIsFav(boolean isFav) {
        this.isFav = isFav;
    }

    public void setShareBtnVisible(boolean isShow){
        share.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setShareFavLayoutVisible(boolean isShow){
        ll_share.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * When it returns false, the throttle records this time as the last accepted click, so it
     * should be called once per click.
     */
    public boolean isFavClickLocked(){
        return myFavouriteLayout.isClickTooFast();
    }

    /** 设置tab是否可点击 */
    public void setTabsEnabled(boolean enabled) {
        // Writes directly to TopTabLayout's package-visible tab fields; the new comment tab is
        // toggled even while it is hidden.
        topTabLayout.contentTab.setEnabled(enabled);
        topTabLayout.detailTab.setEnabled(enabled);
        topTabLayout.newCommentTab.setEnabled(enabled);
    }

    public void setBackAlpha(int alpha){
        // Maps 0..255 to 0..1, e.g. alpha 128 gives 128 / 255f ≈ 0.502. Only the inner lay_top
        // frame fades, not this whole view.
        mTopFrameLayout.setAlpha(alpha / 255f);
    }
}
