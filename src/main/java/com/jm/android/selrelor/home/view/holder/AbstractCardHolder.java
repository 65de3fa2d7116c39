/*
 * Binds the shared title strip of a home-feed card inside a RecyclerView row. bindCard looks up
 * the title, icon, divider and "more" views through the holder's ViewFinder, and updateTitleLayout
 * picks which of them show. The bind methods then apply the Card's title text and colour, icon,
 * "more" link and background. The two-argument constructor is the one that sets viewFinder,
 * screenWidth and the weak context reference, and the bind methods and the click listener read
 * these. A tap on "more" goes through MoreClickListener, which needs the referenced context to
 * still exist and to be a SelreLorBaseActivity.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.antifraud.ViewFinder;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.KeyboardUtils;
import com.jm.android.jumeisdk.LogManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;

public abstract class AbstractCardHolder extends RecyclerView.ViewHolder {
    /**
     * Card data for this row, stored by setHomeCard2; nothing in this class reads it.
     */
    protected HomeCard homeCard;


    protected View dividerTopLayout = null;

    public void setHomeCard2(HomeCard homeCard) {
        this.homeCard = homeCard;
    }

    public void onInit() {
    }

    public Context getContext() {
        return itemView.getContext();
    }

    protected Runnable pendingRunnable;
    protected String currentValue;
    /**
     * Held weakly so the holder does not keep the context alive; bindIcon and
     * MoreClickListener.onClick do nothing once it has been cleared.
     */
    public WeakReference<Context> contextRef2;

    /**
     * Filled only by the two-argument constructor; it stays 0 when the one-argument constructor is
     * used.
     */
    protected int screenWidth;

    /**
     * The divider is looked up again on every call. When viewFinder is null, as after the
     * one-argument constructor, nothing happens, and any exception is logged rather than thrown.
     */
    public void setDividerVisible(boolean isShow) {
        try {
            if (viewFinder != null) {
                dividerTopLayout = viewFinder.findView(R.id.divider_top_ll);
                dividerTopLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            LogManager.getInstance().logError("BaseRecyViewHolder", e.getMessage());
        }
    }

    /**
     * Null unless the two-argument constructor ran, so bindCard relies on that constructor having
     * been used.
     */
    public ViewFinder viewFinder = null;

    public AbstractCardHolder(View itemView) {
        super(itemView);
    }

    public AbstractCardHolder(Context context, View itemView) {
        super(itemView);
        screenWidth = KeyboardUtils.getScreenWidth(itemView.getContext());
        viewFinder = new ViewFinder(itemView);
        contextRef2 = new WeakReference<Context>(context);
        // onInit runs last, so viewFinder, screenWidth and contextRef2 are already set, but fields
        // declared in a subclass are not yet initialised at this point.
        onInit();
    }


    public void onBind() {
    }

    public void onRecycle() {

    }

    public void setCurrentValue(String currentValues) {
        currentValue = currentValues;
    }

    /**
     * Title text is shown only when the card says it has one; otherwise the view is made
     * INVISIBLE, which keeps its space, rather than GONE.
     */
    protected void bindTitle(Card card, TextView titleTxt) {
        final boolean hasTitle = card.isHasTitle();
        if (hasTitle) {
            final String titleStr = card.getTitle();
            titleTxt.setText(titleStr);
            titleTxt.setVisibility(View.VISIBLE);
        } else {
            titleTxt.setVisibility(View.INVISIBLE);
        }

        // 标题颜色
        final String titleColor = card.getTitle_color();
        // A null or empty colour keeps the current text colour, and a string that Color.parseColor
        // rejects, such as "#12345", is caught and also leaves the colour unchanged.
        if ((titleColor != null) && !titleColor.equals("")) {
            try {
                int tc = Color.parseColor(titleColor);
                titleTxt.setTextColor(tc);
            } catch (Exception ce) {
                ce.printStackTrace();
            }
        }
    }


    /**
     * When the card has no icon, the bundled card_left_img drawable is set instead, and the view's
     * visibility is left as earlier steps set it.
     */
    protected void bindIcon(Card card, CompactImageView iconLeftImg) {
        Context context = contextRef2.get();
        if (context != null) {
            if (card.isHasIcon()) {
                // 标题左侧图片
                iconLeftImg.setVisibility(View.VISIBLE);
                String imgUrl = card.getIcon();
                ImageLoader2.getInstance().displayImage(context, imgUrl, iconLeftImg);
            } else {
                iconLeftImg.setImageResource(R.drawable.card_left_img);
            }

        }
    }

    /**
     * 标题区域背景色
     */
    protected void bindTitleBackground(Card card, RelativeLayout titleLayout) {
        // This uses the same parsing rule as the title colour. A null, empty or unparseable
        // bg_color leaves the white that bindCard set before.
        final String titleColor = card.getBg_color();
        if ((titleColor != null) && !titleColor.equals("")) {
            try {
                int tc = Color.parseColor(titleColor);
                titleLayout.setBackgroundColor(tc);
            } catch (Exception ce) {
                ce.printStackTrace();
            }

        }
    }

    /**
     * The jump carries the card's "more" URL, and the listener also keeps card.getId() for the
     * click statistics.
     */
    protected void bindMore(Card card, ImageView iconRightImg, TextView moreTxt) {
        if (card.isHasMore()) {
            final String moreUrl = card.getMore();
            JumpableImage jump = new JumpableImage();
            jump.setType(JumpableImage.JUMP_TYPE.IMG_URL.getTypeText());
            jump.url = moreUrl;

            // The "more" link opens as an IMG_URL jump. Visibility is set in this branch, so a
            // view hidden by an earlier bind is shown again.
            moreTxt.setVisibility(View.VISIBLE);
            iconRightImg.setVisibility(View.VISIBLE);
            moreTxt.setOnClickListener(new MoreClickListener(jump, card.getId()));
        } else {
            moreTxt.setVisibility(View.GONE);
            iconRightImg.setVisibility(View.GONE);
        }
    }

    /**
     * Picks which title-strip views are visible. A card with both a title and metro content shows
     * the title layout. Otherwise, content containing "nopage=1" hides the whole strip and shows
     * the divider, and so does a card without a title. getContent must not be null once the first
     * test fails. The result is true only when the title layout is shown.
     */
    private boolean updateTitleLayout(Card card, RelativeLayout titleLayout, ImageView iconLeftImg, TextView titleTxt, TextView dividerTv, ImageView iconRightImg, TextView moreTxt) {
        boolean isHasTitleLayout = false;
        if (card.isHasTitle() && card.isHasMetro()) {
            dividerTv.setVisibility(View.GONE);
            titleLayout.setVisibility(View.VISIBLE);
            isHasTitleLayout = true;
        } else if (card.getContent().contains("nopage=1")) {
            moreTxt.setVisibility(View.GONE);
            iconRightImg.setVisibility(View.GONE);
            iconLeftImg.setVisibility(View.GONE);
            titleTxt.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            dividerTv.setVisibility(View.VISIBLE);
        } else {
            //不带Title
            if (!card.isHasTitle()) {
                moreTxt.setVisibility(View.GONE);
                iconRightImg.setVisibility(View.GONE);
                iconLeftImg.setVisibility(View.GONE);
                titleTxt.setVisibility(View.GONE);
                titleLayout.setVisibility(View.GONE);
                dividerTv.setVisibility(View.VISIBLE);
            } else {
                dividerTv.setVisibility(View.GONE);
                titleLayout.setVisibility(View.VISIBLE);
                isHasTitleLayout = true;
            }
        }
        return isHasTitleLayout;
    }

    /**
     * 设置Card的Title部分：包括title、icon、more部分
     */
    protected void bindCard(HomeCard homeCard2) {
        RelativeLayout titleLayout = (RelativeLayout) viewFinder.findView(R.id.title_view);
        if (titleLayout != null) {
            titleLayout.setVisibility(View.VISIBLE);

            // White is set first so that a card with no usable bg_color does not keep the
            // background of the card this row showed before.
            titleLayout.setBackgroundColor(Color.parseColor("#ffffff"));

            CompactImageView iconLeftImg = (CompactImageView) viewFinder.findView(R.id.icon_left);
            TextView titleTxt = (TextView) viewFinder.findView(R.id.title);
            TextView dividerTv = (TextView) viewFinder.findView(R.id.divide_line);
            ImageView iconRightImg = (ImageView) viewFinder.findView(R.id.icon_right);
            TextView moreTxt = (TextView) viewFinder.findView(R.id.more);
            Card card = homeCard2.getCard();
            updateTitleLayout(card, titleLayout, iconLeftImg, titleTxt, dividerTv, iconRightImg, moreTxt);

            bindTitle(card, titleTxt);
            bindIcon(card, iconLeftImg);
            bindMore(card, iconRightImg, moreTxt);
            bindTitleBackground(card, titleLayout);

            TextView topView = (TextView) viewFinder.findView(R.id.top_line);
            topView.setVisibility(View.GONE);
            dividerTv.setVisibility(View.VISIBLE);


        }
    }

    /**
     * This is an inner class, so each listener reads the holder's contextRef2 when the tap
     * happens, not when it is bound.
     */
    @NBSInstrumented
    public class MoreClickListener implements View.OnClickListener {
        protected JumpableImage jump;

        public MoreClickListener(JumpableImage jump, String id) {
            super();
            this.jump = jump;
            this.cardId = id;
        }

        /**
         * This initialiser runs before the constructor body, so the id passed to the constructor
         * replaces the empty string.
         */
        protected String cardId = "";

        @Override
        public void onClick(View v) {
            Context context = contextRef2.get();
            if (context == null) {
                return;
            }
            // The context must be a SelreLorBaseActivity, or this cast throws ClassCastException.
            SelreLorBaseActivity activity = (SelreLorBaseActivity) context;
            // The jump is dispatched with ad info of type CARD. A "click_more" event then follows
            // with the click time in milliseconds and, for card id "42", the extra "cardId=42".
            activity.dispatchJumpableImageClickEvent(jump,
                    Statistics.buildAdInfo("今日团购", Statistics.AdType.CARD));


            Statistics.sendEagleEyeEvent("click_more", "home", System.currentTimeMillis(),
                    "cardId=" + cardId, "");
        }
    }


}
