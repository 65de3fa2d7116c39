/*
 * Abstract RecyclerView holder for home-page cards. It keeps the bound card, looks up child views
 * through a ViewFinder, and fills a shared title bar from a Card: layout visibility, title text
 * and color, left icon, a "more" link and the background color. The two-argument constructor
 * builds the ViewFinder and context reference, then calls the subclass's bindViews. A click on
 * "more" dispatches a jump through the hosting activity and logs a statistics event carrying the
 * card id.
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
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.helper.ViewFinder;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.jumeisdk.SelreLorLogManager;
import com.jm.android.owl.core.instrument.CrashTracker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;

public abstract class BaseCardViewHolder extends RecyclerView.ViewHolder {

    /**
     * Held weakly so a holder does not keep its context alive. bindIcon and the "more" click skip
     * their work once it has been cleared.
     */
    public WeakReference<Context> contextRef;

    public ViewFinder viewFinder = null;

    protected HomeCard card;

    protected View dividerView = null;

    /**
     * bindViews runs here, during the superclass constructor, so it runs before any subclass field
     * initializers.
     */
    public BaseCardViewHolder(Context context, View itemView) {
        super(itemView);
        viewFinder = new ViewFinder(itemView);
        contextRef = new WeakReference<>(context);
        bindViews();
    }

    /**
     * This form leaves viewFinder and contextRef null. The methods that use them (bindTitleBar,
     * bindIcon, the "more" click) need the two-argument constructor.
     */
    public BaseCardViewHolder(View itemView) {
        super(itemView);
    }

    protected String currentValues;
    /**
     * Binds the views from the layout into the holder fields, so they are accessible.
     */
    public abstract void bindViews();

    /**
     * Binds the data from the card to this view holder.
     *
     * @param card the card to be bound
     */
    public void bindCard(HomeCard card) {
        // Subclasses that override this and read the card field rely on this assignment.
        this.card = card;
    }

    /**
     * This uses the item view's context, not contextRef, so it works even after the weak reference
     * is cleared.
     */
    public Context getContext() {
        return itemView.getContext();
    }

    public void setDividerVisible(boolean isShow) {
        try {
            if (viewFinder != null) {
                // The divider is looked up again on every call. A missing view makes setVisibility
                // throw, and the exception is logged rather than propagated.
                dividerView = viewFinder.findView(R.id.divider_top_ll);
                dividerView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            SelreLorLogManager.getInstance().logError("BaseRecyViewHolder", e.getMessage());
        }
    }

    protected Runnable exposureTask;

    public void onViewAttached() {

    }

    public void onViewDetached() {

    }

    public void setCurrentValues(String currentValues) {
        this.currentValues = currentValues;
    }

    protected void bindTitle(Card card, TextView title) {
        // With no title the view becomes INVISIBLE, so it keeps its layout space. This can
        // override a GONE set earlier by bindTitleLayout.
        if (card.isHasTitle()) {
            String titletxt = card.getTitle();
            title.setText(titletxt);
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.INVISIBLE);
        }
        String titleStr = card.getTitle_color();
        if (titleStr != null && !titleStr.equals("")) {
            try {
                // Color.parseColor accepts forms such as "#ff0000". Input it cannot parse throws,
                // and the catch leaves the previous text color in place.
                int titleColorInt = Color.parseColor(titleStr);
                title.setTextColor(titleColorInt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void bindIcon(Card card, CompactImageView icon_left_img) {
        Context mContext = contextRef.get();
        if (mContext != null) {
            // The no-icon branch only swaps in the default drawable and does not change
            // visibility.
            if (card.isHasIcon()) {
                icon_left_img.setVisibility(View.VISIBLE);
                String imgUrl = card.getIcon();
                ImageLoader2.getInstance().displayImage(mContext, imgUrl, icon_left_img);
            } else {
                icon_left_img.setImageResource(R.drawable.card_left_img);
            }
        }
    }

    protected void bindTitleBackground(Card card, RelativeLayout title_view) {
        String titleStr = card.getBg_color();
        // An empty or null color leaves the background as it was. bindTitleBar sets it to white
        // first.
        if (titleStr != null && !titleStr.equals("")) {
            try {
                int titleBackgroundColorInt = Color.parseColor(titleStr);
                title_view.setBackgroundColor(titleBackgroundColorInt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void bindMore(Card card, ImageView icon_right_img, TextView more) {
        // When a "more" link exists, the views are shown and the click listener is set.
        if (card.isHasMore()) {
            more.setVisibility(View.VISIBLE);
            icon_right_img.setVisibility(View.VISIBLE);
            String more_url = card.getMore();
            // The link is wrapped as a jumpable target of the IMG_URL type. The listener also
            // captures the card id for the click event.
            JumpableImage myEntity = new JumpableImage();
            myEntity.setType(JumpableImage.JUMP_TYPE.IMG_URL.getTypeText());
            myEntity.url = more_url;
            more.setOnClickListener(new MoreClickListener(myEntity, card.getId()));
        } else {
            more.setVisibility(View.GONE);
            icon_right_img.setVisibility(View.GONE);
        }
    }

    private boolean bindTitleLayout(Card card, RelativeLayout title_view, ImageView icon_left_img,
                                    TextView title, TextView top_line, ImageView icon_right_img,
                                    TextView more) {
        // Content is read only when the first test fails, so it must be non-null in that case. For
        // example, with no title and content "x?nopage=1", the else branch at the bottom hides
        // everything and returns false.
        if (card.isHasTitle() && card.isHasMetro()) {
            top_line.setVisibility(View.GONE);
            title_view.setVisibility(View.VISIBLE);
            return true;
        } else {
            // Without "nopage=1", a titled card shows the title bar and an untitled card hides it.
            if (!card.getContent().contains("nopage=1")) {
                if (!card.isHasTitle()) {
                    more.setVisibility(View.GONE);
                    icon_right_img.setVisibility(View.GONE);
                    icon_left_img.setVisibility(View.GONE);
                    title.setVisibility(View.GONE);
                    title_view.setVisibility(View.GONE);
                    top_line.setVisibility(View.VISIBLE);
                    return false;
                }
                top_line.setVisibility(View.GONE);
                title_view.setVisibility(View.VISIBLE);
                return true;
            } else {
                more.setVisibility(View.GONE);
                icon_right_img.setVisibility(View.GONE);
                icon_left_img.setVisibility(View.GONE);
                title.setVisibility(View.GONE);
                title_view.setVisibility(View.GONE);
                top_line.setVisibility(View.VISIBLE);
                return false;
            }
        }
    }

    protected void bindTitleBar(HomeCard homeCard) {
        RelativeLayout title_view = (RelativeLayout) viewFinder.findView(R.id.title_view);
        if (title_view != null) {
            title_view.setVisibility(View.VISIBLE);
            // The background is reset to white because a recycled holder would otherwise keep the
            // previous card's color whenever bg_color is empty.
            title_view.setBackgroundColor(Color.parseColor("#ffffff"));
            CompactImageView icon_left_img = (CompactImageView) viewFinder.findView(R.id.icon_left);
            TextView title = (TextView) viewFinder.findView(R.id.title);
            TextView top_line = (TextView) viewFinder.findView(R.id.divide_line);
            ImageView icon_right_img = (ImageView) viewFinder.findView(R.id.icon_right);
            TextView more = (TextView) viewFinder.findView(R.id.more);
            Card card = homeCard.getCard();
            // Order matters here: the calls that follow can re-show views that this layout step
            // hid. For example, bindTitle sets an untitled title INVISIBLE, and bindMore shows
            // "more" when a link exists.
            bindTitleLayout(card, title_view, icon_left_img, title, top_line, icon_right_img, more);
            bindTitle(card, title);
            bindIcon(card, icon_left_img);
            bindMore(card, icon_right_img, more);
            bindTitleBackground(card, title_view);
            ((TextView) viewFinder.findView(R.id.top_line)).setVisibility(View.GONE);
            // This runs last, so the divide line ends up visible whatever bindTitleLayout decided.
            top_line.setVisibility(View.VISIBLE);
        }
    }

    @NBSInstrumented
    public class MoreClickListener implements View.OnClickListener {

        protected JumpableImage jumpable;

        protected String cardId = "";

        /**
         * The card id is written into the click statistics event as "cardId=<id>".
         */
        public MoreClickListener(JumpableImage jumpable, String cardId) {
            this.jumpable = jumpable;
            this.cardId = cardId;
        }

        @Override
        public void onClick(View v) {
            // Every exit path calls onClickEventExit, so enter and exit stay paired.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            WeakReference<Context> contextWR = contextRef;
            CrashTracker.onClick(v);
            Context context = contextWR.get();
            if (context == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            ((SelreLorBaseActivity) context).dispatchJumpableImageClickEvent(jumpable,
                    Statistics.buildAdInfo("今日团购", Statistics.AdType.CARD));
            // The event is tagged "click_more" on "home" and sent after the jump with the current
            // time in milliseconds.
            Statistics.sendEagleEyeEvent("click_more", "home", System.currentTimeMillis(), "cardId=" + cardId, "");
            NBSActionInstrumentation.onClickEventExit();
        }
    }

}
