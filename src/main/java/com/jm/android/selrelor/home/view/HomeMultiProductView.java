/*
 * Shows a horizontally scrolling list of product items inside a LinearLayout. Construction
 * inflates a fixed layout into this view, binds the scroll view through ButterKnife and gives it a
 * horizontal layout manager. Callers chain the setters to record card and page context, then
 * setProducts hands that context and the item list to a new HomeFeedAdapter. The two log methods
 * report whether an adapter is set and how many items it holds.
 */
package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.adapter.HomeFeedAdapter;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.list.common.title.view.manager.HomeLinearLayoutManager;
import com.selrelor.list.model.ModuleItemData;
import com.selrelor.ui.widget.JMHorizontalView;

import java.util.List;

public class HomeMultiProductView extends LinearLayout {
    @BindView(R.id.product_multi_wrapper_sv)
    JMHorizontalView mProductMultiScrollView;

    private LayoutInflater inflater = null;
    public final String tag = HomeMultiProductView.class.getSimpleName();
    private LinearLayoutManager layoutManager;
    private String currentValue;
    private int adapterPosition;
    private String pageFlag;
    private String cardName;
    private Card card;
    private String showId, type;

    public HomeMultiProductView(Context context) {
        this(context, null);
    }

    public HomeMultiProductView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The one- and two-argument constructors both reach this one, so initView runs once whichever
     * constructor is used.
     */
    public HomeMultiProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView();
    }


    private void initView() {
        inflater = LayoutInflater.from(this.getContext());
        // Passing this as the root attaches the layout's children directly to this view.
        View rootView = inflater.inflate(R.layout.home_multi_product_card_view, this);
        // Must run before the lines below, because mProductMultiScrollView stays null until
        // binding fills it.
        ButterKnife.bind(this, rootView);
        layoutManager = new HomeLinearLayoutManager(getContext());
        // HORIZONTAL is inherited from LinearLayout and has the same value, 0, as the layout
        // manager's horizontal constant.
        layoutManager.setOrientation(HORIZONTAL);
        mProductMultiScrollView.setLayoutManager(layoutManager);
    }

    /**
     * Each setter stores a value and returns this for chaining. setProducts reads these values
     * only when it builds its adapter, so set them before that call; later changes do not reach
     * the current adapter.
     */
    public HomeMultiProductView setCurrentValue(String currentValue) {
        this.currentValue = currentValue;
        return this;
    }

    public HomeMultiProductView setAdapterPosition(int adapterPosition) {
        this.adapterPosition = adapterPosition;
        return this;
    }

    public HomeMultiProductView setPageFlag(String pageFlag) {
        this.pageFlag = pageFlag;
        return this;
    }

    public HomeMultiProductView setCardName(String cardName) {
        this.cardName = cardName;
        return this;
    }

    public HomeMultiProductView setCard(Card card) {
        this.card = card;
        return this;
    }

    public HomeMultiProductView setShowId(String showId) {
        this.showId = showId;
        return this;
    }

    public HomeMultiProductView setType(String type) {
        this.type = type;
        return this;
    }

    public void setProducts(List<ModuleItemData> moduleItemDatas) {
        // Each call builds a new adapter from the fields as they stand now and replaces the
        // previous one.
        HomeFeedAdapter mCallHotProductAdapter = new HomeFeedAdapter(moduleItemDatas, showId, type, currentValue, adapterPosition, pageFlag, cardName, card);
        mProductMultiScrollView.setAdapter(mCallHotProductAdapter);
    }

    public void logAttachedToWindow() {
        String logMsg = "onViewAttachedToWindow:";
        RecyclerView.Adapter adapter = mProductMultiScrollView.getAdapter();
        // Before setProducts has run there is no adapter, so only the event name is logged.
        if (null != adapter) {
            logMsg += "  商品个数:" + adapter.getItemCount();
        }
        LogManager.getInstance().logInfo("HomeMultiProductView#SSL", logMsg);
    }

    public void logDetachedFromWindow() {
        String logMsg = "onViewDetachedFromWindow:";
        RecyclerView.Adapter adapter = mProductMultiScrollView.getAdapter();
        if (null != adapter) {
            logMsg += "  商品个数:" + adapter.getItemCount();
        }
        LogManager.getInstance().logInfo("HomeMultiProductView#SSL", logMsg);
    }
}
