/*
 * Renders a card's title row from a HomeCard: bindCard decides whether the whole row is shown,
 * then fills in the icon, the title text and color, an optional more link and the background from
 * the Card. init inflates the layout once and wires its four child views through ButterKnife, so
 * bindCard works only after construction. The view can be rebound for another card, and each bind
 * step resets the visibility it controls.
 */
package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.pojo.JumpableImage;

/**
 * 首页普通卡片的Title,该布局为xml布局。
 */

public class CardNormalTitleView extends RelativeLayout{
    @BindView(R.id.icon)
    CompactImageView mIconView;
    @BindView(R.id.title)
    TextView mTitleView;
    @BindView(R.id.icon_right)
    ImageView mRightIconView;
    @BindView(R.id.more)
    TextView mMoreView;

    /**
     * Handed to the more-click listener; assigned only in init.
     */
    private SelreLorBaseActivity mActivity;

    public CardNormalTitleView(Context context) {
        super(context);
        init(context);
    }

    public CardNormalTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CardNormalTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * mActivity stays null when the context is not a SelreLorBaseActivity. The more-click listener
     * then gets null and skips navigation.
     */
    private void init(Context context){
        if (context instanceof SelreLorBaseActivity){
            mActivity = (SelreLorBaseActivity)context;
        }
        LayoutInflater inflater=LayoutInflater.from(context);
        // Inflated with this as parent but not attached, so the root gets layout params for a
        // RelativeLayout; ButterKnife binds against root before addView makes it a child.
        View root = inflater.inflate(R.layout.home_card_normal_title_layout,this,false);
        ButterKnife.bind(this,root);
        addView(root);
    }

    /**
     * Hides the whole row for a null HomeCard, a missing Card or a card without a title; otherwise
     * the four bind steps run, each setting its own views' visibility, so a recycled row shows no
     * stale icon or more link.
     */
    public void bindCard(HomeCard homeCard){
        if (homeCard != null && homeCard.getCard() != null){
            Card card =  homeCard.getCard();
            if (!card.isHasTitle()){
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
                bindIcon(card);
                bindTitle(card);
                bindMore(card);
                bindBackground(card);
            }
        } else {
            setVisibility(GONE);
        }
    }

    private void bindTitle(Card card){
        // Always true when reached from bindCard, which hides the row first when there is no
        // title.
        if (card.isHasTitle()){
            String titleStr=card.getTitle();
            mTitleView.setText(titleStr);
            mTitleView.setVisibility(VISIBLE);
            String titleColor = card.getTitle_color();
            // An empty color, or one that Color.parseColor rejects, keeps the text color set by an
            // earlier bind.
            if (!TextUtils.isEmpty(titleColor)){
                try {
                    int textcolor= Color.parseColor(titleColor);
                    mTitleView.setTextColor(textcolor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            mTitleView.setVisibility(INVISIBLE);
        }
    }

    private void bindIcon(Card card){
        if (card.isHasIcon()){
            mIconView.setVisibility(VISIBLE);
            String imgUrl = card.getIcon();
            ImageLoader2.getInstance().displayImage(imgUrl,mIconView);
        } else {
            mIconView.setVisibility(GONE);
        }
    }

    private void bindMore(Card card){
        //more card
        if (card.isHasMore()){
            mMoreView.setVisibility(VISIBLE);
            mRightIconView.setVisibility(VISIBLE);
            String moreUrl = card.getMore();
            // The more URL is wrapped as an image-URL jump so the shared listener in CardTitleView
            // can route it.
            JumpableImage jump = new JumpableImage();
            jump.setType(JumpableImage.JUMP_TYPE.IMG_URL.getTypeText());
            jump.url = moreUrl;
            mMoreView.setOnClickListener(new CardTitleView.MoreClickListener(mActivity,jump,card.getId()));
        } else {
            mMoreView.setVisibility(GONE);
            mRightIconView.setVisibility(GONE);
        }
    }

    private void bindBackground(Card card){
        String titleColor = card.getBg_color();
        if (!TextUtils.isEmpty(titleColor)){
            try {
                int backColor= Color.parseColor(titleColor);
                setBackgroundColor(backColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Resource 0 clears the background, so a recycled row drops the previous card's color;
            // a parse failure above keeps the old color instead.
            setBackgroundResource(0);
        }
    }

}
