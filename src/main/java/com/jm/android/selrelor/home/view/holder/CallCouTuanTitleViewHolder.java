/*
 * Draws the title bar above a card from the card's title, color, icon, more-link and background
 * settings. setHomeCard2 first asks applyTitleVisibility whether the card has a title. Without a
 * title, the bar collapses to an invisible one-pixel strip with a transparent background. With a
 * title, it fills the text, left icon, more button and background in turn, and hides the top line
 * and divider. The more text gets a MoreClickListener that passes the link to the hosting activity
 * and logs a click_more event. A null card or a missing Card hides the whole bar.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.jm.android.selrelor.statistics.Statistics;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CallCouTuanTitleViewHolder extends AbstractCardHolder {

    @BindView(R.id.title_view)
    RelativeLayout mRootLayout;

    @BindView(R.id.icon_left)
    CompactImageView mLeftIconView;

    @BindView(R.id.title_middle)
    View mMiddleTitle;

    @BindView(R.id.title)
    TextView mTitleTv;

    @BindView(R.id.divide_line)
    TextView mDividerTv;

    @BindView(R.id.icon_right)
    ImageView mRightIconView;

    @BindView(R.id.more)
    TextView mMoreView;

    @BindView(R.id.top_line)
    TextView mTopLineView;

    public CallCouTuanTitleViewHolder(SelreLorBaseActivity homeActivity, View itemView) {
        super(homeActivity, itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onInit() {

    }

    @Override
    public void setHomeCard2(HomeCard homeCard) {
        super.setHomeCard2(homeCard);
        if (homeCard != null && homeCard.getCard() != null) {
            com.jm.android.selrelor.pojo.Card card = homeCard.getCard();
            // The returned flag decides whether the rest of the title is bound. Only the shown
            // branch fills text, icons and background.
            boolean showed = applyTitleVisibility(card, mRootLayout);
            if (!showed) {
                mMiddleTitle.setVisibility(View.GONE);
                Context mContext = contextRef2.get();
                if (mContext != null) {
                    // Skipped when the context has been released, which leaves the previous
                    // background in place.
                    mRootLayout.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                }
            } else {
                bindTitleText(card, mTitleTv);
                mMiddleTitle.setVisibility(View.VISIBLE);
                bindLeftIcon(card, mLeftIconView);
                bindMoreButton(card, mRightIconView, mMoreView);
                bindBackground(card, mRootLayout);

                mTopLineView.setVisibility(View.GONE);
                mDividerTv.setVisibility(View.GONE);
            }
        } else {
            // The bar stays GONE until a later bind with a Card runs applyTitleVisibility, which
            // sets it to VISIBLE or INVISIBLE again.
            mRootLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets both visibility and height, and returns true only when the card has a title. The casts
     * need the bar's parent to be a LinearLayout. Height 1 keeps the invisible bar as a one-pixel
     * strip. The title branch restores WRAP_CONTENT, so a recycled bar that was collapsed grows
     * back.
     */
    private boolean applyTitleVisibility(com.jm.android.selrelor.pojo.Card card, RelativeLayout titleLayout) {
        boolean hasTitleLayout;
        if (!card.isHasTitle()) {
            titleLayout.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
            params.height = 1;
            titleLayout.setLayoutParams(params);
            hasTitleLayout = false;
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            titleLayout.setLayoutParams(params);
            titleLayout.setVisibility(View.VISIBLE);
            hasTitleLayout = true;
        }
        return hasTitleLayout;
    }

    /**
     * Title text follows isHasTitle, while title_color is applied separately. A null or empty
     * color leaves the text's current color, which may come from an earlier card.
     */
    private void bindTitleText(com.jm.android.selrelor.pojo.Card card, TextView titleTxt) {
        if (card.isHasTitle()) {
            String titleStr = card.getTitle();
            titleTxt.setText(titleStr);
            titleTxt.setVisibility(View.VISIBLE);
        } else {
            titleTxt.setVisibility(View.INVISIBLE);
        }
        String titleColor = card.getTitle_color();
        if (titleColor != null && !titleColor.equals("")) {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB". An unparseable
            // value throws IllegalArgumentException, which is caught here so the old color stays.
            try {
                int parseColor = Color.parseColor(titleColor);
                titleTxt.setTextColor(parseColor);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Does nothing if the context has been released. The icon is always made visible: the card's
     * icon URL is loaded when isHasIcon is set, and the card_left_img drawable is shown otherwise.
     */
    private void bindLeftIcon(com.jm.android.selrelor.pojo.Card card, CompactImageView iconLeftImg) {
        Context mContext = contextRef2.get();
        if (mContext != null) {
            if (card.isHasIcon()) {
                iconLeftImg.setVisibility(View.VISIBLE);
                String imgUrl = card.getIcon();
                ImageLoader2.getInstance().displayImage(imgUrl, iconLeftImg);
            } else {
                iconLeftImg.setVisibility(View.VISIBLE);
                iconLeftImg.setImageResource(R.drawable.card_left_img);
            }
        }
    }

    /**
     * With a more link, both the text and the arrow are shown, and only the text gets the click
     * listener. Without one, both are hidden.
     */
    private void bindMoreButton(com.jm.android.selrelor.pojo.Card card, ImageView iconRightImg, TextView moreTxt) {
        if (card.isHasMore()) {
            String moreUrl = card.getMore();
            // The link is wrapped as a JumpableImage of IMG_URL type so MoreClickListener can pass
            // it to dispatchJumpableImageClickEvent.
            JumpableImage jump = new JumpableImage();
            jump.setType(JumpableImage.JUMP_TYPE.IMG_URL.getTypeText());
            jump.url = moreUrl;

            moreTxt.setVisibility(View.VISIBLE);
            iconRightImg.setVisibility(View.VISIBLE);

            moreTxt.setOnClickListener(new MoreClickListener(jump, card.getId()));
        } else {
            moreTxt.setVisibility(View.GONE);
            iconRightImg.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the "more" link and logs click_more with the card id. The cast assumes contextRef2
     * holds a SelreLorBaseActivity. Every exit path must call both onClickEventExit and
     * trackViewOnClick.
     */
    @NBSInstrumented
    private class MoreClickListener implements View.OnClickListener {

        /**
         * Jump target built in bindMoreButton from the card's more URL.
         */
        protected JumpableImage jump;
        /**
         * Replaced by the constructor argument, which may be null. It appears only in the
         * click_more event, as "cardId=" followed by this value.
         */
        protected String cardId = "";

        public MoreClickListener(JumpableImage jump, String cardId) {
            this.jump = jump;
            this.cardId = cardId;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            Context mContext = contextRef2.get();
            // A released context ends the click without jumping or logging.
            if (mContext == null) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            SelreLorBaseActivity activity = (SelreLorBaseActivity) mContext;
            activity.dispatchJumpableImageClickEvent(jump,
                    Statistics.buildAdInfo("今日团购", Statistics.AdType.CARD));
            // Logs with a millisecond timestamp and a parameter string such as "cardId=42" for
            // card id 42.
            Statistics.sendEagleEyeEvent("click_more", "home",
                    System.currentTimeMillis(), "cardId=" + cardId, "");
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * bg_color is parsed the same way as title_color. However, a null, empty or unparseable value
     * falls back to white instead of keeping the old color. For example, "#zz" fails to parse and
     * gives a white bar.
     */
    private void bindBackground(com.jm.android.selrelor.pojo.Card card, RelativeLayout titleLayout) {
        String titleColor = card.getBg_color();
        if (titleColor != null && !titleColor.equals("")) {
            try {
                int parseColor = Color.parseColor(titleColor);
                titleLayout.setBackgroundColor(parseColor);
            } catch (Exception e) {
                titleLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                e.printStackTrace();
            }

        } else {
            titleLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

    /**
     * Layout the item view must be inflated from, since it holds every id bound in this holder.
     */
    public static int getLayoutId() {
        return R.layout.card_cou_tuan_title_layout;
    }
}
