/*
 * Shows a closable panel of cash coupon cards on the home screen and reports show, close and click
 * events through Statistics. bindData is the entry point: it hides the whole view when there are
 * no cards; otherwise it fills the title image, card list and footer, makes the view visible and
 * records the tips time. Cards flow through CashCouponAdapter into CashCouponViewHolder rows
 * spaced by CashCouponDecoration, and CashCouponStats builds the parameter map for each tracked
 * event. The bound views exist only when the view was built with a SelreLorBaseActivity context.
 */
package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.home.config.HomePreferenceManager;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.usercenter.bean.HomeIndexPromoCardResp;
import com.selrelor.list.common.title.view.manager.HomeLinearLayoutManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeCashCouponView extends RelativeLayout {
    private View rootView;

    @BindView(R.id.cash_coupon_close_iv)
    View mCloseView;
    @BindView(R.id.cash_coupon_content_rv)
    RecyclerView mContentView;
    @BindView(R.id.cash_coupon_content_title_iv)
    CompactImageView mContentTitleImageView;
    @BindView(R.id.cash_coupon_footer_tv)
    TextView mFooterView;

    /**
     * Null when init returned early. Otherwise it is the Context for tracking, link opening and
     * the list's layout manager.
     */
    SelreLorBaseActivity activity;
    /**
     * Created by the first bindCards call that has cards, then reused so later binds only swap its
     * data.
     */
    private CashCouponAdapter adapter;


    public HomeCashCouponView(Context context) {
        this(context, null);
    }

    public HomeCashCouponView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeCashCouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Only a SelreLorBaseActivity context gets a layout. With any other context the method returns
     * before inflating, so rootView and all bound views stay null.
     */
    private void init(Context context) {
        if (context instanceof SelreLorBaseActivity) {
            this.activity = (SelreLorBaseActivity) context;
        } else {
            return;
        }

        // Inflated without attaching, so that binding and listener setup happen on the detached
        // tree before addView puts it under this layout.
        rootView = LayoutInflater.from(context).inflate(R.layout.home_cash_coupon_layout, this, false);
        // Must come before setClickListeners, which dereferences rootView and mCloseView.
        ButterKnife.bind(this, rootView);

        setClickListeners();
        addView(rootView);
    }

    private void setClickListeners() {
        // Consumes clicks so they do not reach the views underneath
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Hides the panel, then logs the close action under the promocard_dialog card type.
        mCloseView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                setCouponVisible(false);

                Statistics.trackEvent(CashCouponStats.cardType,
                        CashCouponStats.closeParams(), activity);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public void setCouponVisible(boolean isVisible) {
        if (isVisible) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * A null response, a null card list or an empty card list all hide the view and skip tracking.
     * Any other input shows the panel, records the tips time and sends the show event.
     */
    public void bindData(HomeIndexPromoCardResp data) {
        if (data == null || data.promocards == null || data.promocards.isEmpty()) {
            setCouponVisible(false);
            return;
        }

        loadTitleImage(data.pageTitle);
        bindCards(data.promocards);
        bindFooter(data.footBar);
        setCouponVisible(true);

        HomePreferenceManager.getInstance(SelreLorApplication.getAppContext()).recordCashCouponTipsTime();
        Statistics.trackEvent(CashCouponStats.cardType,
                CashCouponStats.showParams(), activity);
    }

    /**
     * An empty URL hides the title image instead of loading into it.
     */
    private void loadTitleImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader2.getInstance().load(url, mContentTitleImageView);
            mContentTitleImageView.setVisibility(VISIBLE);
        } else {
            mContentTitleImageView.setVisibility(GONE);
        }
    }

    private void bindCards(List<HomeIndexPromoCardResp.PromoCard> promoCards) {
        if (promoCards == null || promoCards.size() == 0) {
            mContentView.setVisibility(GONE);
            return;
        }

        // Layout manager, decoration and adapter are set up only on the first bind. Adding the
        // decoration on every call would stack one more set of offsets each time.
        if (adapter == null) {
            adapter = new CashCouponAdapter(promoCards, activity);

            LinearLayoutManager layoutManager = new HomeLinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mContentView.setLayoutManager(layoutManager);
            mContentView.setHasFixedSize(false);
            mContentView.addItemDecoration(new CashCouponDecoration());
            mContentView.setAdapter(adapter);
        } else {
            // Later binds refill the existing adapter, so scroll setup and decoration stay as
            // first configured.
            adapter.replaceCards(promoCards);
        }

        mContentView.setVisibility(VISIBLE);
    }

    private void bindFooter(HomeIndexPromoCardResp.FootBar footBar) {
        // No footer object or empty text hides the footer. A previous click listener is then left
        // in place but cannot be reached while hidden.
        if (footBar == null || TextUtils.isEmpty(footBar.text)) {
            mFooterView.setVisibility(GONE);
            return;
        }

        mFooterView.setText(footBar.text);

        // Captured per bind, so each rebind replaces the listener with one bound to the new URL.
        final String url = footBar.url;
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // An empty URL makes the click do nothing beyond the instrumentation calls.
                if (!TextUtils.isEmpty(url)) {
                    URLSchemeEngine.openScheme(activity, url);

                    Statistics.trackEvent(CashCouponStats.cardType,
                            CashCouponStats.footerClickParams(url), activity);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        mFooterView.setVisibility(VISIBLE);
    }


    /**
     * Feeds the card list into CashCouponViewHolder rows and starts or stops per-row view tracking
     * as rows attach and detach.
     */
    public class CashCouponAdapter extends RecyclerView.Adapter {
        private Context context;
        /**
         * The list passed to the constructor, kept by reference; replaceCards refills this same
         * list in place.
         */
        private List<HomeIndexPromoCardResp.PromoCard> promoCards;

        public CashCouponAdapter(List<HomeIndexPromoCardResp.PromoCard> promoCards, Context context) {
            this.promoCards = promoCards;
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createHolder(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // The cast holds because createHolder is the only source of holders, and each holder
            // it returns is a CashCouponViewHolder.
            bindHolder((CashCouponViewHolder) viewHolder, i);
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            onHolderAttached((CashCouponViewHolder) holder);
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            onHolderDetached((CashCouponViewHolder) holder);
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return promoCards != null ? promoCards.size() : 0;
        }

        public CashCouponViewHolder createHolder(ViewGroup parent, int type) {
            View view = LayoutInflater.from(context).inflate(R.layout.home_cash_coupon_item, parent, false);
            return new CashCouponViewHolder(view, context);
        }

        public void bindHolder(CashCouponViewHolder holder, int position) {
            HomeIndexPromoCardResp.PromoCard card = promoCards.get(position);
            // Stores the adapter position on the card so the stats map can report it as
            // material_order. For example, the third row gets 2.
            card.position = position;
            holder.bind(card);
        }

        public void replaceCards(List<HomeIndexPromoCardResp.PromoCard> promoCards) {
            // Copies the incoming cards before clearing. If the caller passes the adapter's own
            // list, clearing first would empty the source and leave zero rows.
            List<HomeIndexPromoCardResp.PromoCard> cards = new ArrayList<>(promoCards);
            this.promoCards.clear();
            this.promoCards.addAll(cards);
            notifyDataSetChanged();
        }

        public void onHolderAttached(CashCouponViewHolder holder) {
            super.onViewAttachedToWindow(holder);

            // Schedules the delayed view event for this row. onHolderDetached cancels it, so only
            // a row that stays attached long enough is reported.
            if (holder != null) {
                holder.scheduleViewTracking();
            }
        }

        public void onHolderDetached(CashCouponViewHolder holder) {
            super.onViewDetachedFromWindow(holder);

            if (holder != null) {
                holder.cancelViewTracking();
            }
        }
    }

    /**
     * One coupon row. Null text fields hide their TextView, and the row's click opens the card
     * link and logs click_material.
     */
    public class CashCouponViewHolder extends RecyclerView.ViewHolder {
        /**
         * Held weakly; the click and view callbacks skip their work once the context has been
         * collected.
         */
        WeakReference<Context> contextRef;
        private HomeIndexPromoCardResp.PromoCard promoCard;
        /**
         * The most recently posted view-tracking task, kept so cancelViewTracking can remove it.
         */
        private Runnable showRunnable;

        @BindView(R.id.cash_coupon_value_tv)
        TextView mValueTextView;
        @BindView(R.id.cash_coupon_rule_tv)
        TextView mRuleTextView;
        @BindView(R.id.cash_coupon_scope_tv)
        TextView mScopeView;
        @BindView(R.id.cash_coupon_expire_tv)
        TextView mExpireView;


        public CashCouponViewHolder(View rootView, Context context) {
            super(rootView);

            contextRef = new WeakReference<>(context);
            ButterKnife.bind(this, rootView);
        }

        public void bind(HomeIndexPromoCardResp.PromoCard card) {
            this.promoCard = card;
            // A null card hides the whole row.
            if (card != null) {
                setTextOrHide(mValueTextView, card.value);
                setTextOrHide(mRuleTextView, card.rule);
                setTextOrHide(mScopeView, card.scope_name);
                setTextOrHide(mExpireView, card.expire_time);

                // Read when bind runs. The stats map, by contrast, is built from promoCard when
                // the click happens.
                final String url = card.link;
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        if (!TextUtils.isEmpty(url)) {
                            Context context = contextRef.get();
                            if (context != null) {
                                URLSchemeEngine.openScheme(context, url);

                                Map<String, String> params = CashCouponStats.cardParams(promoCard);
                                Statistics.trackEvent(
                                        "click_material",
                                        params, context);
                            }
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                itemView.setVisibility(VISIBLE);
            } else {
                itemView.setVisibility(GONE);
            }
        }

        /**
         * Clears the text as well as hiding it, so a recycled row that shows the view again does
         * not keep the previous card's text.
         */
        private void setTextOrHide(TextView textView, String textStr) {
            if (!TextUtils.isEmpty(textStr)) {
                textView.setText(textStr);
                textView.setVisibility(VISIBLE);
            } else {
                textView.setText("");
                textView.setVisibility(GONE);
            }
        }

        // Reports the card as viewed once it has stayed attached for a second
        public void scheduleViewTracking() {
            // promoCard is read when the task runs, so if the row is rebound within the delay, the
            // newly bound card is reported.
            showRunnable = new Runnable() {
                @Override
                public void run() {
                    Context context = contextRef.get();
                    if (context != null && promoCard != null) {
                        Map<String, String> params = CashCouponStats.cardParams(promoCard);
                        Statistics.trackEvent(
                                "view_material",
                                params, context);
                    }
                }
            };

            // The task runs on the view's message queue 1000 ms after this call.
            itemView.postDelayed(showRunnable, 1000);
        }

        public void cancelViewTracking() {
            // Nothing to remove when no tracking was ever scheduled.
            if (showRunnable != null) {
                itemView.removeCallbacks(showRunnable);
            }
        }
    }

    /**
     * Gives the coupon list vertical spacing: a top gap before the first item and a gap after
     * every item, with strips painted in the gaps.
     */
    public class CashCouponDecoration extends RecyclerView.ItemDecoration {
        /**
         * Pixel sizes for 15 dp and 8 dp, converted once per decoration instance.
         */
        private int topSpace = ScreenUtils.dpToPx(15.0F);
        private int bottomSpace = ScreenUtils.dpToPx(8.0F);
        private Paint paint;


        public CashCouponDecoration() {
            paint = new Paint();
            paint.setAntiAlias(true);
            // With a fully transparent colour under normal blending, the strips leave the pixels
            // beneath them unchanged.
            paint.setColor(Color.TRANSPARENT);
        }

        /**
         * Position 0 gets topSpace above and bottomSpace below; every other position gets only
         * bottomSpace. At 15 dp and 8 dp, three cards take 15 + 3 × 8 = 39 dp of spacing in total.
         */
        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            if (itemPosition == 0) {
                outRect.set(0, topSpace, 0, bottomSpace);
            } else {
                outRect.set(0, 0, 0, bottomSpace);
            }
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent) {
            drawDividers(canvas, parent);
        }

        // Fills the space above the first item and below every item
        private void drawDividers(Canvas c, RecyclerView parent) {
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();
            final int childCount = parent.getChildCount();

            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // Only the first attached child gets a strip above it. The strip ends at its top
                // edge, less its top margin and the rounded ViewCompat.getTranslationY(child), and reaches topSpace
                // upward.
                if (i == 0) {
                    int top = child.getTop() - params.topMargin - Math.round(ViewCompat.getTranslationY(child));
                    int bottom = top - topSpace;
                    Rect rec = new Rect(left, bottom, right, top);
                    c.drawRect(rec, paint);
                }

                // The strip under each child starts at its bottom edge, plus its bottom margin and
                // rounded translation, and runs down bottomSpace pixels, matching the offset from
                // getItemOffsets.
                int top = child.getBottom() + params.bottomMargin + Math.round(ViewCompat.getTranslationY(child));
                int bottom = top + bottomSpace;
                Rect rec = new Rect(left, top, right, bottom);
                c.drawRect(rec, paint);
            }
        }
    }

    /**
     * Event names and parameter maps for the coupon panel. Each method returns a new HashMap, so
     * callers may change the result freely.
     */
    public static class CashCouponStats {
        public static String cardType = "promocard_dialog";
        public static String actionKey = "action";
        public static String showAction = "show";
        public static String closeAction = "close";
        public static String clickBottomLinkAction = "click_bottom_link";

        /**
         * Yields {action=show}; closeParams likewise yields {action=close}.
         */
        public static Map<String, String> showParams() {
            Map<String, String> params = new HashMap<>();
            params.put(actionKey, showAction);
            return params;
        }

        public static Map<String, String> closeParams() {
            Map<String, String> params = new HashMap<>();
            params.put(actionKey, closeAction);
            return params;
        }

        /**
         * The link is added only when non-empty. For example, a click on a footer with URL u gives
         * {action=click_bottom_link, material_link=u}.
         */
        public static Map<String, String> footerClickParams(String url) {
            Map<String, String> params = new HashMap<>();
            params.put(actionKey, clickBottomLinkAction);
            if (!TextUtils.isEmpty(url)) {
                params.put("material_link", url);
            }
            return params;
        }

        /**
         * A null card gives an empty map. A card with card_no A1, an empty link and position 0
         * gives {card_type=promocard_dialog, material_id=A1, material_order=0}.
         */
        public static Map<String, String> cardParams(HomeIndexPromoCardResp.PromoCard card) {
            Map<String, String> params = new HashMap<>();
            if (card != null) {
                params.put("card_type", cardType);

                if (!TextUtils.isEmpty(card.card_no)) {
                    params.put("material_id", card.card_no);
                }

                if (!TextUtils.isEmpty(card.link)) {
                    params.put("material_link", card.link);
                }

                // A position of -1 leaves out material_order.
                if(card.position != -1) {
                    params.put("material_order", String.valueOf(card.position));
                }
            }
            return params;
        }
    }
}
