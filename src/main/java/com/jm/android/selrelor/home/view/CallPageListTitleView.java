/*
 * Renders the title bar of a sortable home card and lets the user pick a sort order from a popup
 * list. bindCard applies the title, icon and background colour, marks the current sort item on the
 * card, and builds the popup with one row per item from CardSorterAdapter. The right button opens
 * that popup below itself, or above it when the bottom tab bar would cover it. A handler message
 * with what 9992 leads to onSortSelected, which shares updateSortIndex with selectSortItem. Both
 * read state that bindCard sets up.
 */
package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.adapter.CardSorterAdapter;
import com.jm.android.selrelor.handler.SpecialDealPageListHandler.CardSorterItem;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.bean.SortableCard;
import com.jm.android.selrelor.home.event.CardSortInfo;
import com.jm.android.selrelor.home.presenter.HomeCardListPresenter;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CallPageListTitleView extends RelativeLayout {
    private static final String logTag = CallPageListTitleView.class.getSimpleName();

    private View contentView;
    @BindView(R.id.card_title_layout)
    RelativeLayout mTitleLayout;
    @BindView(R.id.card_title_icon)
    CompactImageView mTitleIcon;
    @BindView(R.id.card_title)
    TextView mTitleTv;
    @BindView(R.id.card_title_right_btn)
    TextView mTitleRightBtn;

    /**
     * Built anew on each bindCard that reaches the popup setup; updateSortIndex dismisses it when
     * a sort is chosen.
     */
    PopupWindow sortPopup;
    private Context mContext;
    /**
     * Holds one row per sorter item in list order, so a row index equals a sort index in
     * updateSortIndex.
     */
    private LinearLayout sortListLayout;
    /**
     * The card last bound; updateSortIndex reads its sorter items and writes the chosen index back
     * to it.
     */
    private SortableCard sortableCard;
    private Handler handler;
    /**
     * Only logged and passed along in CardSortInfo; set from outside through setIsXiding.
     */
    private boolean isXiding = false;

    /**
     * Sent with both statistics events; it stays empty until a SortableCard with a card object is
     * bound.
     */
    String cardId = "";

    public CallPageListTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CallPageListTitleView(Context context) {
        this(context, null);
    }

    public CallPageListTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        mContext = context;
        // Inflated without a parent and added as the only child, then bound against that child so
        // the @BindView fields point into it.
        contentView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        addView(contentView);
        ButterKnife.bind(this, contentView);
        // A no-argument Handler uses the looper of the thread that builds this view, so messages
        // passed to it are handled there.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                int currentIndex = -1;
                switch (msg.what) {
                    // sort item picked in the popup list
                    case 9992:
                        // msg.obj has to be an Integer index into the sorter list; any other type
                        // throws ClassCastException on this cast.
                        currentIndex = ((Integer) msg.obj).intValue();
                        onSortSelected(currentIndex);
                        break;
                }
            }
        };
    }

    String pageFlag = "";

    /**
     * pageFlag is stored before binding, so the click listener and sort statistics report the new
     * value.
     */
    public void setCard(HomeCard homeCard, String pageFlag, HomeCardListPresenter presenter) {
        this.pageFlag = pageFlag;
        bindCard(homeCard, presenter);
    }

    private static int getLayoutId() {
        return R.layout.home_card_title;
    }

    public void bindCard(HomeCard homeCard, final HomeCardListPresenter presenter) {
        // Cards that are null, lack a card object or are not a SortableCard leave the view and its
        // earlier state unchanged.
        if (homeCard != null && homeCard.getCard() != null && homeCard instanceof SortableCard) {
            cardId = homeCard.getCard().getId();
            sortableCard = (SortableCard) homeCard;
            List<CardSorterItem> cardSortItems = sortableCard.getSorterItems();
            final int sortIndex = sortableCard.getSortIndex();
            String titleStr = homeCard.getCard().getTitle();
            applyTitle(homeCard, titleStr);
            applyIcon(homeCard, titleStr);
            applyBgColor(homeCard);

            if (cardSortItems != null && (!cardSortItems.isEmpty())) {
                mTitleRightBtn.setVisibility(View.VISIBLE);
            } else {
                mTitleRightBtn.setVisibility(View.GONE);
            }
            if (cardSortItems != null && (!cardSortItems.isEmpty())) {
                // The stored sort index picks the selected item, and the selection string joins
                // its field and order with a pipe; e.g. field price and order asc give price|asc.
                sortableCard.setSelectedSortItem(cardSortItems.get(sortIndex));
                sortableCard.setSelectedSort(sortableCard.getSelectedSortItem().field + "|"
                        + sortableCard.getSelectedSortItem().order);
            }
            final CardSorterItem mSelectedSortItem = sortableCard.getSelectedSortItem();
            // With no sorter list or no selected item, no popup or click listener is built in this
            // call.
            if (cardSortItems == null || mSelectedSortItem == null) {
                return;
            }
            LogManager.getInstance().logInfo(logTag, "非点击事件" + mSelectedSortItem.title + ",isXiding=" + isXiding);
            // The button shows the current selection's title and arrow as soon as the card is
            // bound, before any click.
            applySortStyle(mTitleRightBtn, mSelectedSortItem);

            sortListLayout = new LinearLayout(mContext);
            sortListLayout.setBackgroundResource(R.drawable.touying_border);
            sortListLayout.setOrientation(LinearLayout.VERTICAL);
            sortListLayout.setDividerDrawable(mContext.getResources()
                    .getDrawable(R.drawable.line_bar));
            sortListLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            final int selectIndex = sortIndex;
            // The handler is passed in so the adapter can send messages that handleMessage turns
            // into onSortSelected calls.
            final CardSorterAdapter pagelistSortAdapter = new CardSorterAdapter(mContext,
                    mTitleRightBtn, cardSortItems, selectIndex, handler);

            // Rows come straight from getView with no recycling, one per sorter item, in list
            // order.
            for (int i = 0; i < cardSortItems.size(); i++) {
                sortListLayout.addView(pagelistSortAdapter.getView(i, null, null));
            }

            // The wrapper adds 13dp of right padding around the bordered list.
            final LinearLayout tempLayout = new LinearLayout(mContext);
            tempLayout.addView(sortListLayout);
            tempLayout.setPadding(0, 0, DensityUtils.dpToPx(13.0F), 0);
            tempLayout.setOrientation(LinearLayout.VERTICAL);
            // Sized to wrap content. With a non-null background and outside touches enabled, a tap
            // outside the popup dismisses it.
            sortPopup = new PopupWindow(tempLayout, LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, true);
            sortPopup.setFocusable(true);
            sortPopup.setOutsideTouchable(true);
            sortPopup.setBackgroundDrawable(new BitmapDrawable());
            // Screen height is read once per bind and reused by every click.
            final int screenHeight = NetworkUtils2.getScreenHeight(mContext);

            mTitleRightBtn.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // With no presenter, or when presenter.loadMoreEnabled is false, the click
                    // only runs the tracking exit calls and opens nothing.
                    if(presenter == null) {
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    if (!presenter.loadMoreEnabled) {
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // cardId and pageFlag are read at click time, so the values from the latest
                    // bind are reported.
                    Statistics.sendEagleEyeEvent("click_dealsort_tab", "home",
                            System.currentTimeMillis(), "cardId=" + cardId, "pageflag="
                                    + pageFlag);

                    boolean isUp = false;
                    // The popup height is estimated at 40.3dp per row; e.g. three rows give about
                    // 121dp, converted to pixels.
                    int popWindowHeight = DensityUtils.dpToPx(40.3f) * pagelistSortAdapter.getCount();
                    int[] tempLocation = new int[2];
                    mTitleRightBtn.getLocationOnScreen(tempLocation);
                    // For example, at density 3 the tab bar strip is 156px. On a 2000px screen, a
                    // button at y 1700 with height 60 and a 363px popup needs 2123, which is more
                    // than 1844, so the popup opens upward.
                    int tabBarGridViewHeight = DensityUtils.dpToPx(52.0F);
                    // open upwards when the list would run under the bottom tab bar
                    if (screenHeight - tabBarGridViewHeight < tempLocation[1]
                            + mTitleRightBtn.getHeight() + popWindowHeight) {
                        isUp = true;
                    }
                    if (isUp) {
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        // The popup's top goes popWindowHeight plus 4dp above the button's top, so
                        // its bottom ends just above the button.
                        int offSetY = location[1] - popWindowHeight - DensityUtils.dpToPx(4.0F);
                        sortPopup.showAtLocation(view, Gravity.NO_GRAVITY, location[0], offSetY);

                    } else {
                        // Otherwise the popup drops down below the button, anchored at its
                        // bottom-left corner.
                        sortPopup.showAsDropDown(view);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

        }
    }

    /**
     * A missing colour string falls back to white, and so does one that makes Color.parseColor
     * throw, because the catch handles it.
     */
    private void applyBgColor(HomeCard homeCard) {
        if (homeCard != null && homeCard.getCard() != null
                && !TextUtils.isEmpty(homeCard.getCard().getBg_color())) {
            try {
                int parseColor = Color.parseColor(homeCard.getCard().getBg_color());
                mTitleLayout.setBackgroundColor(parseColor);
            } catch (Exception e) {
                mTitleLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                e.printStackTrace();
            }
        } else {
            mTitleLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        }

    }

    /**
     * Whether the icon shows depends on whether the title is empty, not on whether an icon value
     * exists.
     */
    private void applyIcon(HomeCard homeCard, String titleStr) {
        if (TextUtils.isEmpty(titleStr)) {
            mTitleIcon.setVisibility(View.GONE);
        } else {
            mTitleIcon.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().displayImage(homeCard.getCard().getIcon(), mTitleIcon);
        }
    }

    private void applyTitle(HomeCard homeCard, String titleStr) {
        if (TextUtils.isEmpty(titleStr)) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setText(homeCard.getCard().getTitle());
            mTitleTv.setTextColor(Color.parseColor(homeCard.getCard().getTitle_color()));
            mTitleTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Path for a user pick from the popup: runs the update with statistics on, then posts the
     * card, isXiding, the chosen item and its index on the default EventBus.
     */
    private void onSortSelected(int currentIndex) {

        final CardSorterItem mSelectedSortItem = updateSortIndex(currentIndex, true);
        EventBus.getDefault().post(
                new CardSortInfo(sortableCard, isXiding, mSelectedSortItem, currentIndex));
    }

    /**
     * Same update as a user pick, but without the click statistics or the EventBus post; returns
     * the chosen item.
     */
    public CardSorterItem selectSortItem(int currentIndex) {
        final CardSorterItem mSelectedSortItem = updateSortIndex(currentIndex, false);

        return mSelectedSortItem;
    }

    /**
     * Shared by both selection paths. It closes the popup, recolours the rows, optionally sends
     * click_dealsort_list, restyles the button and saves the index on the card. currentIndex has
     * to lie within the sorter list, and sortListLayout and sortableCard come from bindCard.
     */
    public CardSorterItem updateSortIndex(int currentIndex, boolean needStatistic) {
        LogManager.getInstance().logInfo(
                logTag,
                "更新了:currentIndex=" + currentIndex + ",needStatistic=" + needStatistic
                        + ",isXiding=" + isXiding);
        if (sortPopup != null) {
            sortPopup.dismiss();
        }
        for (int i = 0; i < sortListLayout.getChildCount(); i++) {
            TextView tempTv = (TextView) sortListLayout.getChildAt(i);
            if (i == currentIndex) {
                // The chosen row gets colour 0xFFFE4070 and every other row 0xFF666666; the cast
                // above treats each row as a TextView.
                tempTv.setTextColor(0xFFFE4070);
            } else {
                tempTv.setTextColor(0xFF666666);
            }
        }
        List<CardSorterItem> cardSorterItems = sortableCard.getSorterItems();
        CardSorterItem mSelectedSortItem = cardSorterItems.get(currentIndex);
        if (needStatistic) {
            Statistics
                    .sendEagleEyeEvent(
                            "click_dealsort_list",
                            "home",
                            System.currentTimeMillis(),
                            "sortTab=" + mSelectedSortItem.field + "|" + mSelectedSortItem.order
                                    + "&cardId=" + cardId, "pageflag=" + pageFlag);
        }

        applySortStyle(mTitleRightBtn, mSelectedSortItem);

        // Writing the index back means a later bindCard of the same card reselects this item.
        sortableCard.setSortIndex(currentIndex);

        return mSelectedSortItem;
    }

    /**
     * Field popular gets R.drawable.zonghepaixu. Otherwise order desc gets sort_down and asc gets
     * sort_up. Any other case keeps the button's current drawable, and the title is set in every
     * case.
     */
    private void applySortStyle(TextView tv, CardSorterItem sorterItem) {

        if (!TextUtils.isEmpty(sorterItem.field) && sorterItem.field.equals("popular")) {
            tv.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    mContext.getResources().getDrawable(R.drawable.zonghepaixu),
                    null);
        } else if (!TextUtils.isEmpty(sorterItem.field) && sorterItem.order.equals("desc")) {
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources()
                    .getDrawable(R.drawable.sort_down), null);
        } else if (!TextUtils.isEmpty(sorterItem.field) && sorterItem.order.equals("asc")) {
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources()
                    .getDrawable(R.drawable.sort_up), null);
        }
        tv.setText(sorterItem.title);
        tv.setGravity(Gravity.TOP);

    }

    public void setIsXiding(boolean isXiding) {
        this.isXiding = isXiding;
    }

    /**
     * Returns the screen x and y of the title bar's top-left corner at the time of the call.
     */
    public int[] getTitleLocation() {
        int[] location = new int[2];
        mTitleLayout.getLocationOnScreen(location);
        return location;
    }

}
