/*
 * Shows a scrollable, paged list of counter entries in a screen that closes from a close button. A
 * presenter loads the data and calls back into this activity through the shop view interface.
 * initViews binds the views, then initData builds the presenter and adapter and requests page 1.
 * Each load-more raises `page` before the next request, and refreshShoppeData either replaces or
 * appends the adapter's rows depending on whether `page` is still 1. Each row routes taps to
 * scheme links and sends click events, and a runnable posted on attach sends a view event once the
 * row has stayed on screen for two seconds.
 */
package com.selrelor.list.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.location.LocationInfo;
import com.jm.android.selrelor.baselib.location.LocationManager2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.selrelor.list.R;
import com.selrelor.list.base.ListBaseActivity;
import com.selrelor.list.shoppe.interfaces.IShoppeView;
import com.selrelor.list.shoppe.model.BrandItem;
import com.selrelor.list.shoppe.model.CountersCommon;
import com.selrelor.list.shoppe.model.DataEntity;
import com.selrelor.list.shoppe.model.NavPage;
import com.selrelor.list.shoppe.model.NavTop;
import com.selrelor.list.shoppe.model.SearchShoppeItem;
import com.selrelor.list.shoppe.model.ShoppeItem;
import com.selrelor.list.shoppe.presenter.ShoppePresenter;
import com.selrelor.list.tools.UIUtils;
import com.selrelor.list.view.LoadMoreRecyclerView;
import com.selrelor.storage.views.JMCompactView;
import com.selrelor.list.view.baseview.JMRelativeLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Trace instrumentation wraps the lifecycle overrides below, each marking begin and end points
 * around the superclass call.
 */
@NBSInstrumented
public class ShoppeListDialog extends ListBaseActivity implements IShoppeView{

    public NBSTraceUnit _nbs_trace;
    private ShoppePresenter mPresenter;
    private LoadMoreRecyclerView mRecycleView;
    /**
     * Page number of the most recent request, starting at 1. refreshShoppeData compares it with 1
     * to choose between replacing and appending the adapter's rows.
     */
    private int page = 1;
    /**
     * Location cached after the first successful lookup, so later calls to getLatitudeAndLongitude
     * skip LocationManager2.
     */
    private LocationInfo mInfo;
    private ShoppeListAdapter mAdapter;
    private ImageView mClose;
    /**
     * Set in initViews. The inner row classes use it for routing and for analytics calls.
     */
    private Context mContext;

    /**
     * Layout resource this screen hands to the base activity as its content.
     */
    @Override
    protected int getContentView() {
        return R.layout.ls_activity_shoppe_list;
    }

    @Override
    protected void initViews() {
        mContext = this;
        // Both views come from the content layout, so they can only be found once that layout is
        // in place.
        mRecycleView = UIUtils.find(this, R.id.rv_product_list);
        mClose = UIUtils.find(this, R.id.img_close);
        // The close tap only finishes the activity, with instrumentation enter and exit calls
        // around finish() and a click tracking call after them.
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Relies on mRecycleView already being found by initViews. The presenter must exist before the
     * load-more listener can fire, because that listener calls it.
     */
    @Override
    protected void initData() {
        mPresenter = new ShoppePresenter(this);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ShoppeListAdapter();
        mRecycleView.setAdapter(mAdapter);
        mRecycleView.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raising the page before the request means any later result sees page greater
                // than 1 and appends. For example, the first load runs with page 1 and replaces
                // the rows, then the first scroll to the end sets page to 2 and its rows are added
                // after the first batch.
                page++;
                mPresenter.loadShoppeList(page, null, true);
            }
        });
        mPresenter.loadShoppeList(page, null, true);
        // The progress dialog is dismissed by either refreshShoppeData or showEmptyCategoryPrompt.
        showProgressDialog();
    }

    /**
     * Gives the presenter the activity itself as its context.
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setPageTitle(String pagetitle) {

    }

    @Override
    public void updateNavTop(NavTop navTop) {

    }

    @Override
    public void updateCommon(CountersCommon common) {

    }

    @Override
    public void updateNavPage(NavPage navPage, NavTop.Material categoryItem) {

    }

    @Override
    public void setCategoryId(String category_id) {

    }

    @Override
    public String getCategoryId() {
        return null;
    }

    /**
     * Only dismisses the progress dialog and leaves the rows already shown untouched.
     */
    @Override
    public void showEmptyCategoryPrompt() {
        cancelProgressDialog();
    }

    /**
     * Of its arguments, only the entity list and hasMore are used here.
     */
    @Override
    public void refreshShoppeData(List<DataEntity> entities, List<ShoppeItem.Shoppe> shoppes, boolean hasMore, NavTop.Material categoryItem, int maxNum) {
        cancelProgressDialog();
        mAdapter.updateEntities(entities, page == 1);
        // Passes hasMore back to the list so it knows whether another load may be triggered.
        mRecycleView.notifyMoreFinish(hasMore);
    }

    @Override
    public void setFollow(int position, boolean isFollow) {

    }

    /**
     * Looks up the last known location only while nothing is cached, so a null result is retried
     * on the next call. A fix at latitude 31.2 and longitude 121.5 yields "31.2,121.5", and with
     * no fix the method returns null.
     */
    @Override
    public String getLatitudeAndLongitude() {
        if (this.mInfo == null) {
            this.mInfo = LocationManager2.getLastLocation(this);
        }
        return this.mInfo != null ? this.mInfo.latitude + "," + this.mInfo.longitude : null;
    }

    @Override
    public String getCity() {
        return null;
    }

    @Override
    public ArrayList<BrandItem> getSelectBrandItemList() {
        return null;
    }

    /**
     * Tracing starts before super.onCreate so the superclass's creation work falls inside the
     * trace.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The start notice goes out before super.onStart, and the end mark is recorded after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The stop notice is sent before the superclass handles onStop.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Keeps its own list of rows, which grows across pages until a first-page update clears it.
     */
    private class ShoppeListAdapter extends RecyclerView.Adapter<ShoppeViewHolder> {
        List<DataEntity> dataEntities = new ArrayList<>();

        /**
         * When first is true, old rows are dropped before the new ones are added. In either case
         * the whole list is redrawn, because notifyDataSetChanged is called instead of a ranged
         * notification.
         */
        public void updateEntities(List<DataEntity> dataEntities, boolean first) {
            if (first)
                this.dataEntities.clear();
            this.dataEntities.addAll(dataEntities);
            notifyDataSetChanged();
        }

        @Override
        public ShoppeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ls_shoppe_item, parent, false);
            ShoppeViewHolder viewHolder = new ShoppeViewHolder(itemView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ShoppeViewHolder holder, int position) {
            // Every entity passed in is expected to be a SearchShoppeItem, since each one is cast
            // before binding.
            SearchShoppeItem item = (SearchShoppeItem) dataEntities.get(position);
            holder.bindView(item);

        }

        @Override
        public int getItemCount() {
            return dataEntities.size();
        }

        /**
         * Forwards attach and detach events to the holder so it can start or cancel its delayed
         * view report.
         */
        @Override
        public void onViewAttachedToWindow(ShoppeViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            holder.onViewAttachedToWindow();
        }

        @Override
        public void onViewDetachedFromWindow(ShoppeViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            holder.viewDetachedFromWindow();
        }
    }

    /**
     * Caches the row's child views once per inflation. mItem keeps the entity most recently bound
     * so the view report can use its title.
     */
    private class ShoppeViewHolder extends RecyclerView.ViewHolder {
        private JMCompactView mLogo;
        private SearchShoppeItem mItem;
        private TextView mTitle;
        private TextView mGOShoppeBtn;
        private TextView mShoppeTags;
        private TextView mShoppePrice;
        private TextView mShoppePromotion;
        private TextView mShoppeBuyBtn;
        private TextView mShoppeAddress;
        private JMRelativeLayout mItemContainer;
        public ShoppeViewHolder(View itemView) {
            super(itemView);

            this.mLogo = UIUtils.find(itemView, R.id.logo);
            this.mTitle = UIUtils.find(itemView, R.id.tv_title);
            this.mGOShoppeBtn = UIUtils.find(itemView, R.id.btn_go_shoppe);
            this.mShoppeTags = UIUtils.find(itemView, R.id.tv_shoppe_note);
            this.mShoppePrice = UIUtils.find(itemView, R.id.tv_price);
            this.mShoppePromotion = UIUtils.find(itemView, R.id.tv_sales_promotion);
            this.mShoppeBuyBtn = UIUtils.find(itemView, R.id.btn_buy);
            this.mShoppeAddress = UIUtils.find(itemView, R.id.tv_address);
            this.mItemContainer = UIUtils.find(itemView, R.id.rl_item);
        }

        /**
         * Listeners and texts are set again on every bind because holders are reused for different
         * rows. The final item parameter is what each click listener captures.
         */
        public void bindView(final SearchShoppeItem item) {
            this.mItem = item;
            if (!TextUtils.isEmpty(item.shoppe_cover)) {
                this.mLogo.setScaleTypeFitXY();
                // The cover is loaded only when its URL is non-empty, with 5dp converted to pixels
                // passed to the loader.
                ImageLoader2.getInstance().displayImage(item.shoppe_cover, this.mLogo, ScreenUtils.dpToPx(5f));
            }
            this.mTitle.setText(item.title_desc);
            this.mGOShoppeBtn.setText(item.search_inter_text);
            // The go button routes to the item's shoppe_video_url and reports a fixed label
            // instead of the item title.
            this.mGOShoppeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    Router.create(item.shoppe_video_url).start(mContext);
                    sendStatistics("进入专柜");
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            this.mShoppePrice.setText(item.selrelor_price);
            this.mShoppeAddress.setText(item.location);
            // Joins the tags with two spaces between them, so ["A", "B", "C"] becomes "A  B  C".
            // With null or empty tags the text is set to empty, which clears tags left over from a
            // recycled row.
            if (item.tags != null && item.tags.length > 0) {
                StringBuilder builder = new StringBuilder();
                int length = item.tags.length;
                for (int k = 0; k < length; k++) {
                    String s = item.tags[k];
                    if (k == 0)
                        builder.append(s);
                    else builder.append("  " + s);
                }
                this.mShoppeTags.setText(builder.toString());
            } else {
                this.mShoppeTags.setText("");
            }

            // Shows the promotion only when the promo array exists and its second element is
            // non-empty. Otherwise the view is removed from layout.
            if (null != item.promo && !TextUtils.isEmpty(item.promo[1])) {
                this.mShoppePromotion.setVisibility(View.VISIBLE);
                this.mShoppePromotion.setText(item.promo[1]);
            } else {
                this.mShoppePromotion.setVisibility(View.GONE);
            }

            // The buy button appears only when search_buy_text is present. It opens that object's
            // scheme and reports the item title.
            if (null != item.search_buy_text) {
                this.mShoppeBuyBtn.setVisibility(View.VISIBLE);
                this.mShoppeBuyBtn.setText(item.search_buy_text.desc);
                this.mShoppeBuyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        Router.create(item.search_buy_text.scheme).start(mContext);
                        sendStatistics(item.title_desc);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                this.mShoppeBuyBtn.setVisibility(View.GONE);
            }

            // Tapping anywhere on the row acts like the buy button when search_buy_text exists.
            // Without it, only the instrumentation calls run.
            mItemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (item.search_buy_text != null) {
                        Router.create(item.search_buy_text.scheme).start(mContext);
                        sendStatistics(item.title_desc);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        /**
         * Sends a click_material event with the given name and the fixed position label used by
         * every event in this screen.
         */
        private void sendStatistics(String title) {
            Map<String, String> map = new HashMap<>();
            map.put("material_name", title);
            map.put("material_position", "zhuangui_list");
            AnalyticsTracker.trackSensorsEvent("click_material", map, mContext);
        }

        /**
         * One runnable per holder, created on first attach and reused, so the same instance can be
         * posted and later removed.
         */
        private StatisticsRunnable sRunnable;

        /**
         * Takes the name from the bound item at attach time and falls back to the position label
         * when nothing is bound. Posting with a 2000 ms delay means the view event fires only if
         * the row stays attached that long.
         */
        public void onViewAttachedToWindow() {
            if (sRunnable == null) {
                sRunnable = new StatisticsRunnable();
            }
            sRunnable.setName(mItem != null ? mItem.title_desc : "zhuangui_list");
            itemView.postDelayed(sRunnable, 2000);

        }

        /**
         * Removing the pending runnable cancels the view report for a row that leaves within two
         * seconds. A later attach posts it again and restarts the wait.
         */
        public void viewDetachedFromWindow() {
            if (sRunnable != null) {
                itemView.removeCallbacks(sRunnable);
            }
        }
    }

    // Reports a material view event once an item has stayed attached for the posted delay.
    private class StatisticsRunnable implements Runnable {
        /**
         * Sends view_material with the name set at the most recent attach, under the same position
         * label as the click events.
         */
        @Override
        public void run() {
            Map<String, String> map = new HashMap<>();
            map.put("material_name", name);
            map.put("material_position", "zhuangui_list");
            AnalyticsTracker.trackSensorsEvent("view_material", map, mContext);
        }

        /**
         * Set through setName before each post, so a reused runnable reports the row it was last
         * posted for.
         */
        String name;

        public void setName(String name) {
            this.name = name;
        }
    }


}
