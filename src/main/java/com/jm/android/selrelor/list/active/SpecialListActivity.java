/*
 * Shows one promotional activity's products in a two-column grid, with a presenter doing the
 * loading and calling back into this screen with activity info, products, anchors and favorite
 * results. initPages binds the views and builds the list. It then reads label, fp and fpa from the
 * launching intent, fills in sell defaults, records a page view and hands the intent to the
 * presenter. Anchors build a tab strip once, and scrollToAnchor moves the grid to the first
 * product with a given anchor id. The wish button adds or removes the activity through the
 * presenter, whose results update the icon and isFavorite. EventBus registration follows onStart
 * and onStop.
 */
package com.jm.android.selrelor.list.active;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.service.ReleasableService;
import com.jm.android.selrelor.baselib.service.ServiceLocator;
import com.jm.android.selrelor.favorite.FavoriteStore;
import com.jm.android.selrelor.handler.HotRenEnvelopHandler;
import com.jm.android.selrelor.list.active.adapter.SpecialListAdapter;
import com.jm.android.selrelor.list.active.callback.ActivityResultHandler;
import com.jm.android.selrelor.list.active.callback.SellInfoListener;
import com.jm.android.selrelor.list.active.contract.SpecialListView;
import com.jm.android.selrelor.list.active.model.ActivityInfo;
import com.jm.android.selrelor.list.active.model.AnchorItem;
import com.jm.android.selrelor.list.active.model.ProductItem2;
import com.jm.android.selrelor.list.active.presenter.SpecialListPresenter;
import com.jm.android.selrelor.list.active.view.SpecialItemDecoration;
import com.jm.android.selrelor.list.active.view.anchorwindowlayout.AnchorWindowLayout;
import com.jm.android.selrelor.list.active.viewholder.SortBarCache;
import com.jm.android.selrelor.list.active.viewholder.SortBarHolder;
import com.jm.android.selrelor.list.event.ListEvent;
import com.jm.android.selrelor.list.listener.FavoriteListener;
import com.jm.android.selrelor.list.statistics.EventReporter;
import com.jm.android.selrelor.list.statistics.StatisticsTracker;
import com.jm.android.selrelor.list.statistics.TrackEvent;
import com.jm.android.selrelor.list.view.EmptyTipLayout;
import com.jm.android.selrelor.list.view.LoadMoreRecyclerView;
import com.jm.android.selrelor.share.ActivityResultManager;
import com.jm.android.selrelor.social.index.event.DismissSocialHotLiveDotEvent;
import com.jm.android.selrelor.tools.DensityUtil2;
import com.jm.android.selrelor.tools.DialogUtils;
import com.jm.android.selrelor.tools.ShareDialog;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.jumeisdk.AccountPrefs;
import com.jm.android.jumeisdk.SdkConfig;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class SpecialListActivity extends SelreLorBaseActivity implements SpecialListView.SpecialListCallback ,SellInfoListener,FavoriteListener
{
    /**
     * Both come from intent extras and are sent as the source page and its attributes in the
     * page-view report.
     */
    private String fp, fpa;
    /**
     * Store key passed to every favorite lookup, change and AccountPrefs update on this screen.
     */
    private String storeType = "jmstore";
    String label; //活动代号
    /**
     * Assigned only by onActivityInfoLoaded with a non-null value, so it stays null until then;
     * share, favorite results and onActivityResult check it first.
     */
    private ActivityInfo activityInfo;
    RelativeLayout rootView;
    LoadMoreRecyclerView recyclerView;
    SpecialListAdapter adapter;
    SpecialListPresenter presenter;
    ImageButton scrollTopButton;
    GridLayoutManager layoutManager;
    private ImageView wishView;
    private TextView shareButton;
    private TextView titleView;
    private LinearLayout anchorContainer;
    AnchorWindowLayout anchorWindow;
    /**
     * Starts as the label extra in initPages and can later be replaced through setSellLabel.
     */
    private String sellLabel = "";
    private String sellType = "activity_native";
    View shadowView;
    /**
     * Read by toggleFavorite to choose add or remove; set from FavoriteStore when info loads and
     * by the add and remove results.
     */
    private boolean isFavorite = false;
    View sortLayout;
    /**
     * Given to the adapter in initList; being a field initializer, it exists before initPages
     * runs.
     */
    private Handler handler = new SpecialListHandler(this);
    /**
     * Holds the fixed sort bar view; its random id is registered with SortBarCache, which
     * onDestroy clears.
     */
    SortBarHolder sortBarHolder;

    @Override
    public int setLayoutId()
    {
        return R.layout.activity_special_list;
    }

    @Override
    public void initPages()
    {
        // Views must be bound before initList, which attaches the adapter and listeners to
        // recyclerView.
        rootView = (RelativeLayout) findViewById(R.id.rl_root_view);
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.rv_special_data);
        anchorContainer = (LinearLayout) findViewById(R.id.ll_anchor_window);
        shadowView = findViewById(R.id.iv_shadow);
        wishView = (ImageView) findViewById(R.id.iv_wish);
        shareButton = (TextView) findViewById(R.id.share_btn);
        titleView = (TextView) findViewById(R.id.tv_title);
        scrollTopButton = (ImageButton) findViewById(R.id.scrolltop_btn);
        shareButton.setOnClickListener(this);
        wishView.setOnClickListener(this);
        scrollTopButton.setOnClickListener(this);
        findViewById(R.id.v_back).setOnClickListener(this);
        sortLayout = findViewById(R.id.v_sort_layout);
        sortBarHolder = new SortBarHolder(sortLayout);
        // A random UUID gives each instance of this screen its own entry in the shared
        // SortBarCache.
        sortBarHolder.setSortId(UUID.randomUUID().toString());
        SortBarCache.getInstance().register(sortBarHolder.getSortId());
        // Width limit for the anchor strip; e.g. on a 1080 px screen where 48 dp converts to 144
        // px, the limit is 936 px.
        maxAnchorWidth = DensityUtil2.getScreenWidth() - DensityUtil2.dipToPx(48.0F);
        initList();
        Intent intent = getIntent();
        label = intent.getStringExtra("label");
        sellLabel = label;
        fp = intent.getStringExtra("fp");
        fpa = intent.getStringExtra("fpa");
        // Missing sellType and sellLabel extras are written back into the intent because that same
        // intent is passed to presenter.onCreate; at this point sellLabel equals the label extra.
        if (TextUtils.isEmpty(intent.getStringExtra("sellType")))
        {
            intent.putExtra("sellType", sellType);

        }
        if (TextUtils.isEmpty(intent.getStringExtra("sellLabel")))
        {
            intent.putExtra("sellLabel", sellLabel);
        }
        // The tracker is attached and given fixed page and source keys before the page view is
        // reported.
        StatisticsTracker tracker = StatisticsTracker.getInstance();
        tracker.attach(this);
        tracker.put("event_page", "jmstore_native");
        tracker.put("from_type", "jmstore");
        EventReporter.reportPageView(new TrackEvent(117).setPage("activities").setFromPage(fp)
                .setPageAttrs("activitySymbol=" + label).setFromPageAttrs(this.fpa));
        // Created last so views, adapter and intent defaults are all in place when onCreate
        // starts.
        presenter = new SpecialListPresenter(this);
        presenter.onCreate(getIntent());
    }

    private void initList()
    {
        // The extra goes straight to the adapter and is null when the launcher did not set it.
        String sellParams = getIntent().getStringExtra("sellparams");
        adapter = new SpecialListAdapter(this);
        adapter.setSellParams(sellParams);
        adapter.setHandler(handler);
        // Two items per row.
        layoutManager = new GridLayoutManager(this, 2);
        layoutManager.a(new SpecialSpanSizeLookup(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpecialItemDecoration());
        // Touch, scroll and load-more listeners are each constructed with this activity.
        recyclerView.setOnTouchListener(new ListTouchListener(this));
        recyclerView.addListScrollListener(new ListScrollListener(this));
        recyclerView.setLoadMoreListener(new ListLoadMoreListener(this));
    }

    @Override
    public void onClick(View v)
    {
        // The enter and exit tracing calls bracket the whole switch, so every branch ends with
        // onClickEventExit.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId())
        {
            // Scroll-to-top resets scrollOffset, hides itself and the floating sort bar, and
            // selects the first anchor tab only when the strip exists.
            case R.id.scrolltop_btn:
                scrollOffset = 0;
                scrollTopButton.setVisibility(View.GONE);
                recyclerView.scrollToPosition(0);
                if (anchorWindow != null)
                {
                    anchorWindow.setSelectedIndex(0);
                }
                sortLayout.setVisibility(View.GONE);
                break;
            case R.id.v_back:
                finish();
                break;
            case R.id.share_btn:
                // The share dialog opens only when loaded info has at least one share entry;
                // otherwise the click does nothing.
                if (activityInfo != null && activityInfo.getShareList() != null && activityInfo.getShareList().size() > 0)
                {
                    new ShareDialog(this, activityInfo.getShareList(), null).create().showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.iv_wish:
                toggleFavorite();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Guarded because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
        // Every stop also releases the service returned by ServiceLocator, not only the final one.
        ServiceLocator.get(ReleasableService.class).release();

    }


    @Override
    public void toastMessage(String msg)
    {
    }


    @Override
    public Context getContext()
    {
        return this;
    }

    @Override
    public void redirect(String pageId)
    {
        // Opens the scheme and then closes this screen, so the target takes its place.
        URLSchemeEngine.openScheme(this, pageId);
        finish();
    }

    @Override
    public void onActivityInfoLoaded(ActivityInfo activityInfo)
    {
        // The progress dialog is cancelled even for a null result; only non-null info updates
        // favorite state, header, title, share button and adapter id.
        cancelProgressDialog();
        if (activityInfo != null)
        {
            // Reads stored favorite state; the wish icon itself is only redrawn in
            // onFavoriteStateChecked and the add or remove results.
            isFavorite = FavoriteStore.isFavorite(this, storeType, activityInfo.getActivityId());
            this.activityInfo = activityInfo;
            adapter.setHeader(activityInfo.getHeader());
            titleView.setText(activityInfo.getTitle());
            if (activityInfo.getShareList() != null && activityInfo.getShareList().size() > 0)
            {
                shareButton.setVisibility(View.VISIBLE);
            } else
            {
                shareButton.setVisibility(View.GONE);
            }
            adapter.setActivityId(activityInfo.getActivityId());
        }
    }

    @Override
    public void onProductListLoaded(List<ProductItem2> productItemList, HashMap<String, ProductItem2> productItemMap)
    {
        // Statistics keys are rewritten on every product load, reloads included; a null list shows
        // the not-found tip and leaves adapter data untouched.
        trackPageStats();
        if (productItemList != null)
        {
            adapter.setLoading(false);
            adapter.setData(productItemList, productItemMap);
        } else
        {
            showEmptyTip(R.string.txt_not_found_data);
        }
    }

    @Override
    public void onAnchorListLoaded(List<AnchorItem> anchorList)
    {
        if (anchorList != null)
        {
            initAnchorWindow(anchorList);
        }
    }


    /**
     * Anchor id to its position in the anchor list, filled once when the strip is built.
     */
    Map<String, Integer> anchorIndexMap;
    int maxAnchorWidth = 0;

    /**
     * The strip is built only once. If anchorWindow already exists or the list is empty, the else
     * branch hides it and makes the container INVISIBLE, which keeps its space. E.g. a first call
     * with anchors a, b, c builds the map {a:0, b:1, c:2}; any later call hides the strip.
     */
    private void initAnchorWindow(List<AnchorItem> anchorList)
    {
        if (anchorList != null && anchorList.size() > 0 && anchorWindow == null)
        {
            anchorIndexMap = new ArrayMap<>();
            for (int i = 0; i < anchorList.size(); i++)
            {
                AnchorItem anchorItem = anchorList.get(i);
                anchorIndexMap.put(anchorItem.getAnchorId(), i);
            }
            // Full-width strip, 41 dp high.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil2.dipToPx(41.0F));
            anchorWindow = new AnchorWindowLayout(this);
            anchorWindow.setScrollable(true);
            anchorWindow.setAnchors(anchorList);
            anchorWindow.setOnAnchorSelectListener(new AnchorSelectListener(this));
            // Clearing first leaves the new strip as the container's only child.
            anchorContainer.removeAllViews();
            anchorContainer.addView(anchorWindow, layoutParams);
            anchorContainer.setVisibility(View.VISIBLE);
        } else
        {
            if (anchorWindow != null)
            {
                anchorWindow.setVisibility(View.GONE);
            }
            anchorContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Linear scan over adapter data; the first non-null item whose anchor id matches is placed at
     * the top with zero offset. If nothing matches, the grid does not move.
     */
    private void scrollToAnchor(AnchorItem anchorItem)
    {
        List<ProductItem2> dataList = adapter.getData();
        int size = dataList.size();
        ProductItem2 productData = null;
        for (int i = 0; i < size; i++)
        {
            productData = dataList.get(i);
            if (productData != null && TextUtils.equals(productData.getAnchorId(), anchorItem.getAnchorId()))
            {
                layoutManager.scrollToPositionWithOffset(i, 0);
                break;
            }
        }
    }


    @Override
    public void showEmptyTip(int textResId)
    {
        // Each call adds a fresh tip at index 0 of rootView, below children added earlier. The
        // centring rule added after setLayoutParams still applies because the view holds that same
        // params object.
        cancelProgressDialog();
        EmptyTipLayout emptyTipLayout = new EmptyTipLayout(this);
        emptyTipLayout.setOnRetryListener(new EmptyTipRetryListener(this, emptyTipLayout));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyTipLayout.setLayoutParams(layoutParams);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootView.addView(emptyTipLayout, 0);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results go to ActivityResultHandler first and are then dispatched by request code.
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultHandler.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            // Request codes 100 with result 1001, and 10000 with RESULT_OK, both add the current
            // activity to favorites, but only once info is loaded.
            case 100:
                if (resultCode == 1001 && activityInfo != null)
                {
                    presenter.changeFavorite(true, activityInfo.getActivityId(), storeType);
                }
                break;
            case 10000:
                if (resultCode == Activity.RESULT_OK)
                {
                    if (activityInfo != null)
                    {
                        presenter.changeFavorite(true, activityInfo.getActivityId(), storeType);
                    }
                }
                break;
            // This request code goes on to ActivityResultManager.
            case 32973:
                ActivityResultManager.getInstance(getActivity()).onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void showAlert(String title, String message)
    {
        // The title argument is ignored; the SDK's dialog title and a single "确定" button are used.
        alertCustomeDialog(getContext(), SdkConfig.DIALOG_TITLE, message, "确定", new AlertConfirmListener(this), null, null);
    }

    @Override
    public void onFavoriteStateChecked(boolean isAdd, String itemId)
    {
        // The icon is made visible in either case and shows the on drawable only when
        // FavoriteStore holds itemId; isAdd is not read.
        wishView.setVisibility(View.VISIBLE);
        if (FavoriteStore.isFavorite(this, storeType, itemId))
        {
            wishView.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_my_fav_on));
        } else
        {
            wishView.setBackgroundDrawable(null);
        }
    }

    @Override
    public void onAddFavoriteResult(String msg, boolean success, String skuId)
    {
        // isFavorite follows success directly. On success the sku is saved in AccountPrefs and the
        // icon turns on; on failure a dialog appears only for a non-empty message.
        isFavorite = success;
        if (success)
        {
            AccountPrefs.getInstance(this).addFavorite(storeType, skuId);
            wishView.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_my_fav_on));
        } else
        {
            if (!TextUtils.isEmpty(msg))
            {
                alertDialog(msg);
            }
        }
    }

    @Override
    public void onRemoveFavoriteResult(String msg, boolean success, String skuId)
    {
        // Inverse of success: a removal leaves isFavorite false, while a failed removal leaves it
        // true.
        isFavorite = !success;
        if (success)
        {
            AccountPrefs.getInstance(this).removeFavorite(storeType, skuId);
            wishView.setBackgroundDrawable(null);
        } else
        {
            if (!TextUtils.isEmpty(msg))
            {
                alertDialog(msg);
            }
        }
    }

    @Subscribe
    public void onEvent(ListEvent value)
    {
        // Only type 202 is handled, and it reloads through the presenter when its data map is
        // present; other types are ignored.
        switch (value.getType())
        {
            case 202:
                HashMap<String, String> dataMap = value.getData();
                if (dataMap != null)
                {
                    presenter.reload(dataMap);
                }
                break;
        }
    }

    @Override
    public void onHotRedEnvelope(boolean enterFlag, HotRenEnvelopHandler hotRedEnvelopHandler)
    {
        // The dialog appears only when a handler with non-empty send_gift text arrives; enterFlag
        // is not read. The enter button's listener receives the dialog.
        if (hotRedEnvelopHandler != null && !TextUtils.isEmpty(hotRedEnvelopHandler.send_gift))
        {
            final Dialog activeDialog = DialogUtils.createDialog(this, R.layout.activity_hot_getred_dialog);
            TextView messageText = DialogUtils.findView(activeDialog, R.id.message);
            messageText.setText(hotRedEnvelopHandler.send_gift);
            TextView enterBtn = DialogUtils.findView(activeDialog, R.id.enter);
            enterBtn.setOnClickListener(new RedEnvelopeDialogClickListener(this, activeDialog));
            activeDialog.show();
        }
    }

    private void toggleFavorite()
    {
        // The click label is chosen from isFavorite before any change, so it names the action
        // about to be taken.
        EventReporter.reportClick(new TrackEvent(114).setContext(getContext()).setLabel(isFavorite ? "取消心愿单" : "加心愿单"));
        // Logged-in users with a non-empty label add when not a favorite and remove otherwise;
        // others get a login prompt instead.
        if (isLogin(this))
        {
            if (!TextUtils.isEmpty(label))
            {
                if (!isFavorite)
                {
                    presenter.changeFavorite(true, activityInfo.getActivityId(), storeType);
                } else
                {
                    presenter.changeFavorite(false, activityInfo.getActivityId(), storeType);
                }
            }
        } else
        {
            alertCustomeDialog(this, SdkConfig.DIALOG_TITLE, "您还没有登录，请登录", "确定", new LoginDialogClickListener(this), null, null);
        }
    }

    /**
     * Reset to 0 by the scroll-to-top button.
     */
    int scrollOffset = 0;

    @Override
    protected void onResume()
    {
        super.onResume();
        // The null checks cover lifecycle calls that arrive before initPages has created the
        // presenter.
        if (presenter != null)
        {
            presenter.onResume();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if (presenter != null)
        {
            presenter.onPause();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        presenter.onDestroy();
        // Both caches are cleared when this screen is destroyed.
        SortBarCache.clear();
        ActivityResultHandler.clear();
    }

    @Override
    public void setSellLabel(String sellLabel)
    {
        // Changes only the field; the intent extras written in initPages stay as they were.
        this.sellLabel = sellLabel;
    }

    @Override
    public void setSellType(String sellType)
    {
        this.sellType = sellType;
    }

    /**
     * Delivered on the main thread because the handler updates the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDismissSocialHotLiveDotEvent(DismissSocialHotLiveDotEvent event)
    {
        updateLiveBottomFlag();
    }

    private void trackPageStats()
    {
        // Writes label-based attributes into the tracker. E.g. label "abc" gives
        // "activitylabel=abc" for both buy keys and "activitySymbol=abc" for both click keys; a
        // null label is appended as "null".
        StatisticsTracker tracker = StatisticsTracker.getInstance();
        StringBuilder mPageAttrBuilder = new StringBuilder();
        mPageAttrBuilder.append("activitylabel=").append(label);
        StringBuilder mEventAttrBuilder = new StringBuilder();
        mEventAttrBuilder.append("activitylabel=").append(label);
        tracker.put("page_attr_for_buy", mPageAttrBuilder.toString());
        tracker.put("event_attr_for_buy", mEventAttrBuilder.toString());


        StringBuilder mPageSourceAttrBuilder = new StringBuilder();
        mPageSourceAttrBuilder.append("activitySymbol=").append(label);
        StringBuilder mFromPageAttrBuilder = new StringBuilder();
        mFromPageAttrBuilder.append("activitySymbol=").append(label);
        tracker.put("event_id", "click_activity_page");
        tracker.put("page_attr_for_click", mPageSourceAttrBuilder.toString());
        tracker.put("from_page_attr_for_click", mFromPageAttrBuilder.toString());
        tracker.put("from_page", "activities");
        tracker.put("activity_label", label);
    }

    @Override
    public void scrollToSortBar()
    {
        // -1 means the adapter has no sort bar or does not exist yet. The jump happens only when
        // the floating sort bar is not already showing, and the shadow is then hidden.
        int pos = -1;
        if (adapter != null) pos = adapter.getSortBarPosition();
        if (pos != -1 && sortLayout.getVisibility() != View.VISIBLE)
        {
            layoutManager.scrollToPositionWithOffset(pos, 0);
            shadowView.setVisibility(View.GONE);
        }
    }

    @Override
    public View getRootLayout()
    {
        return rootView;
    }

    /**
     * Holds the label extra read in initPages, so it is null before then.
     */
    public String getLabel()
    {
        return label;
    }
}
