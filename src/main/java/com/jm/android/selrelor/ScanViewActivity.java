/*
 * Shows the user's product browsing history as a dismissible list and opens a product detail page
 * from it. The list comes from ProductHistoryManager. It keeps only rows whose start_time is
 * within the last 259200 seconds, and at most 50 of them; if none qualify, the empty-history
 * layout is shown instead. Tapping an item opens the detail page with every item id and type plus
 * the tapped position, then finishes. The screen also closes on a tap on the outer layout, on the
 * close button, or on a fast rightward fling that gestureDetector picks up. onTouch watches
 * horizontal drags on scan_view_layout and uses swipeEnabled to stop that fling from closing the
 * screen.
 */
package com.jm.android.selrelor;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.adapter.ActiveDealsAdapter;
import com.jm.android.selrelor.detail.tools.DetailUtils;
import com.jm.android.selrelor.broadcast.ActionKey;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.intents.JmSchemeProductDetailsIntent;
import com.jm.android.selrelor.views.ScroolListView;
import com.selrelor.usercenter.component.data.ProductHistoryManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class ScanViewActivity extends SelreLorBaseActivity implements GestureDetector.OnGestureListener, View.OnTouchListener {

    /**
     * Holds this activity so the anonymous listeners below can pass it as a Context, since inside
     * them "this" is the listener.
     */
    private ScanViewActivity activity;
    private RelativeLayout scanViewLayout;
    private RelativeLayout scanView;
    private LinearLayout scanListLayout;
    private LinearLayout emptyHistoryLayout;
    private ScroolListView scanListView;
    private TextView closeViewButton;
    private ProductHistoryManager historyManager;
    private List<ActiveDealsEntity> products;
    private ActiveDealsAdapter adapter;
    private GestureDetector gestureDetector;
    /**
     * Minimum rightward travel in pixels between the down and up events of a fling before onFling
     * closes the screen.
     */
    private int FLING_MIN_DISTANCE = 270;
    private int FLING_MIN_VELOCITY = 200;
    /**
     * X position of the last ACTION_DOWN on scan_view_layout; onTouch resets it to 0 on ACTION_UP.
     */
    private float touchStartX = 0;

    @Override
    public void initPages() {
        activity = this;
        scanViewLayout = (RelativeLayout) findViewById(R.id.scan_view_layout);
        scanView = (RelativeLayout) findViewById(R.id.scan_view);
        scanListLayout = (LinearLayout) findViewById(R.id.scan_list_layout);
        emptyHistoryLayout = (LinearLayout) findViewById(R.id.empty_history_layout);
        scanListView = (ScroolListView) findViewById(R.id.scan_listview);
        closeViewButton = (TextView) findViewById(R.id.close_view_btn);
        scanViewLayout.setOnTouchListener(this);
        scanListLayout.setOnTouchListener(this);
        scanViewLayout.setOnClickListener(this);
        scanListLayout.setOnClickListener(this);
        closeViewButton.setOnClickListener(this);
        // Uses this activity as the OnGestureListener, so only onFling below acts on gestures.
        gestureDetector = new GestureDetector(this);
        scanView.setOnTouchListener(this);
        // onDown returns false, so the detector never consumes ACTION_DOWN. Making the view
        // long-clickable lets its own touch handling take the down event, so the later MOVE and UP
        // events still reach scan_view and the detector can see a complete fling.
        scanView.setLongClickable(true);

        // Must exist before loadHistory, which appends to it; the size check below decides between
        // the list and the empty layout.
        products = new ArrayList<ActiveDealsEntity>();
        loadHistory();
        if (products.size() != 0) {
            scanListView.setVisibility(View.VISIBLE);
            emptyHistoryLayout.setVisibility(View.GONE);
            adapter = new ActiveDealsAdapter(activity, products);
            scanListView.setAdapter(adapter);
            // Item clicks hand the whole history to the detail screen so it can page through the
            // neighbouring items, then close this overlay.
            scanListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NBSActionInstrumentation.onItemClickEnter(view, position, this);
                    // position is the zero-based row index, so the first row is reported as 0.
                    Statistics.onEvent(activity, "详情页", "浏览记录内页点击量", "位次："+position);
                    JmSchemeProductDetailsIntent intent = new JmSchemeProductDetailsIntent(mContext);
                    final ArrayList<String> itemIds = new ArrayList<String>();
                    final ArrayList<String> types = new ArrayList<String>();
                    // Builds two parallel lists in list order, so index k of itemIds and of types
                    // describe the same product that was shown at row k.
                    for (int i = 0; i < products.size(); i++) {
                        itemIds.add(products.get(i).item_id);
                        types.add(products.get(i).type);
                    }
                    intent.putTypeAndIdAt(types, itemIds, position);
                    intent.putExtra("modelId", R.id.more);
                    intent.putExtra("selltype", "browse_history");
                    DetailUtils.putFromExtras(intent, "scan", "list", "", "");
                    intent.putExtra("from_where_to_deal_detail", "二维码扫描");
                    intent.openScheme(mContext);
                    finish();
                    // Plays no enter animation and slides this screen out to the right while the
                    // detail screen opens.
                    overridePendingTransition(0, R.anim.push_out_right_fast);
                    // Posts an ActionKey event on the default EventBus so other subscribers learn
                    // that the history screen closed through an item click.
                    EventBus.getDefault().post(new ActionKey(100, 200));
                    NBSActionInstrumentation.onItemClickExit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });

            // Only updateAdapters does any work; it hands the same adapter back to the list when
            // ScroolListView asks for it.
            scanListView.setOnCustomonScrollListener(new ScroolListView.CustomScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }

                @Override
                public void updateAdapters() {
                    scanListView.setAdapters(adapter);
                }
            });
        } else {
            // No row passed the age filter, or loading failed before any row was added.
            scanListView.setVisibility(View.GONE);
            emptyHistoryLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills products from the history cursor. Columns are read by position 0 to 14, so this order
     * must match the projection returned by historyManager.query().
     */
    private void loadHistory() {
        historyManager = new ProductHistoryManager(this);
        Cursor cursor = historyManager.query();
        int i = 0;
        // Current time in seconds, because start_time is compared as seconds. If start_time is
        // now-100000, the gap of 100000 is within 259200 and the row is kept; if it is now-300000,
        // the row is skipped.
        long nowTime = System.currentTimeMillis() / 1000;
        try {
            while (cursor.moveToNext()) {
                String imgUrl;
                String productName;
                String selrelorPrice;
                String marketPrice;
                String rating;
                String url;
                String id;
                String start_time;
                String discount;
                String buyer_number;
                String selrelor_price_foreign;
                String area_currency_symbol;
                String area_icon;
                String type;
                boolean canAdd = false;
                ActiveDealsEntity product = new ActiveDealsEntity();
                id = cursor.getString(0);
                product.item_id = id;
                productName = cursor.getString(1);
                product.name = productName;
                selrelorPrice = cursor.getString(2);
                product.selrelor_price = selrelorPrice;
                imgUrl = cursor.getString(3);
                product.img = imgUrl;
                marketPrice = cursor.getString(4);
                product.market_price = marketPrice;
                rating = cursor.getString(5);
                product.rating = rating;
                url = cursor.getString(6);
                product.url = url;
                start_time = cursor.getString(7);
                product.start_time = start_time;
                // A null or empty start_time leaves canAdd false, so such rows are never shown. A
                // non-numeric value throws from parseLong into the catch below, which stops the
                // whole load.
                if (!TextUtils.isEmpty(start_time)) {
                    long nowIntervalTime = nowTime - Long.parseLong(start_time);
                    // only entries viewed within the last three days (in seconds)
                    if (nowIntervalTime <= 259200L) {
                        canAdd = true;
                    }
                }
                discount = cursor.getString(8);
                // A null column becomes the four-character text "null" here, not a null field.
                product.discount = String.valueOf(discount);
                buyer_number = cursor.getString(9);
                product.buyer_number = String.valueOf(buyer_number);
                selrelor_price_foreign = cursor.getString(10);
                product.selrelor_price_foreign = selrelor_price_foreign;
                area_currency_symbol = cursor.getString(11);
                product.area_currency_symbol = area_currency_symbol;
                area_icon = cursor.getString(12);
                product.area_icon = area_icon;
                type = cursor.getString(13);
                // Any type containing "global" marks the product as global; a null type is stored
                // as null and counts as not global.
                if (type != null && type.contains("global")) {
                    product.type = type;
                    product.is_global = true;
                } else {
                    product.type = type;
                    product.is_global = false;
                }
                String more = cursor.getString(14);
                product.more = more;
                if (canAdd) {
                    products.add(product);
                    i++;
                }
                // Only added rows count toward the 50 limit, so old rows that were skipped do not
                // use up slots.
                if (i >= 50) break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        cursor.close();
    }
    
    @Override
    public int isNeedCustomTheme() {
        return R.style.ActivityTranslucentTheme_mongolia;
    }

    @Override
    protected void onClickListener(int id) {
        // A tap on the dimmed outer layout and a tap on the close button both dismiss the screen
        // with the same slide-out animation.
        switch (id) {
            case R.id.scan_view_layout:
            case R.id.close_view_btn:
                finish();
                overridePendingTransition(0, R.anim.push_out_right);
                break;
            default:
                break;
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_scan_view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // e1 can be null when the detector never saw the down event of this gesture.
        if (e1 == null || e2 == null) return false;
        // Only a rightward fling closes the screen, and only while no drag on scan_view_layout has
        // turned swipeEnabled off. For example, a fling from x=100 to x=400 travels 300, which is
        // over 270, so it closes if the speed is also over 200.
        if (swipeEnabled && e2.getX() - e1.getX() > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
            finish();
            overridePendingTransition(0, R.anim.push_out_right);
        }
        // Always false, so dispatchTouchEvent never turns a fling into ACTION_CANCEL.
        return false;
    }

    /**
     * Turned off when a drag on scan_view_layout moves more than 100 pixels right of its down
     * point, and turned back on by that drag's ACTION_UP.
     */
    private boolean swipeEnabled = true;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean res = true;
        if (v.getId() == R.id.scan_view) {
            // Touches on the inner panel go straight to the gesture detector, whose result decides
            // whether they are consumed.
            res = gestureDetector.onTouchEvent(event);
        } else if (v.getId() == R.id.scan_view_layout) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // A drag of more than 100 pixels to the right turns off fling-closing and consumes
                // the move. Smaller or leftward moves pass through.
                if (event.getX() - touchStartX > 100) {
                    swipeEnabled = false;
                } else {
                    res = false;
                }
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchStartX = event.getX();
                res = false;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                touchStartX = 0;
                // If no long drag happened, the up event is not consumed, so the layout's click
                // handling can still run.
                if (swipeEnabled) {
                    return false;
                } else {
                    swipeEnabled = true;
                }
            } else {
                res = false;
            }
        } else {
            res = false;
        }
        return res;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each event goes to the detector before normal dispatch. If the detector reports it as
        // handled, the event is changed to ACTION_CANCEL so the child views drop the current
        // gesture.
        if (gestureDetector.onTouchEvent(ev)) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }
    
    /**
     * The lifecycle overrides below only wrap the super calls with begin and end calls to the
     * performance instrumentation.
     */
    protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(this.getClass().getName());
		
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass()
				.getName());

		return super.onKeyDown(keyCode, event);
	}
	
	protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}
	
	protected void onResume() {
		
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}
	
	protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(
				this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
		
	}
	
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(
				this.getClass().getName());
		
		super.onStop();
	}

}
