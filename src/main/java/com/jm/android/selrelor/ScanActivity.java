/*
 * Shows the product browsing history read from a local database as a list, or an empty-state
 * layout when there is none. initPages loads every stored record into deals through loadDeals,
 * then either binds the adapter and row handling or shows the empty layout. It also registers a
 * receiver that onDestroy unregisters. When the INTENT_IS_CS_MODE extra is true, rows do not open
 * product pages, the title text changes, and the bottom bar, clear button and shop button are
 * hidden. The clear button empties both the database table and deals after a confirmation dialog.
 */
package com.jm.android.selrelor;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.home.activity.HomeActivity;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.tools.PageTracker;
import com.jm.android.selrelor.tools.intents.JmSchemeProductDetailsIntent;
import com.jm.android.selrelor.views.ScroolListView;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.SdkConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览记录页面.
 */
public class ScanActivity extends SelreLorBaseActivity {

    // 本地数据库记录的商详数据
    List<ActiveDealsEntity> deals;
    /**
     * Created only when at least one record was loaded, so it stays null for an empty history.
     */
    public com.jm.android.selrelor.adapter.ActiveDealsAdapter adapter;
    ScroolListView listView;
    public RelativeLayout emptyLayout;

    /**
     * Created in loadDeals and kept, so the clear action works on the same manager that supplied
     * the records.
     */
    com.selrelor.usercenter.component.data.ProductHistoryManager dbHelper;
    private CloseActivityForCustomReceiver closeReceiver;

    private TextView backButton;
    TextView rightButton;
    private TextView gotoBuyButton;
    private TextView titleText;
    private LinearLayout bottomLayout;
    /**
     * Read once from the launching intent in initPages. When true, rows get no click listener and
     * the header and bottom controls are hidden.
     */
    private boolean csMode = false;

    @Override
    public void initPages() {
        PageTracker.getInstance().track(SdkConfig.PAGE_PREFIX + "record");

        titleText = (TextView) findViewById(R.id.scanTitle);
        bottomLayout = (LinearLayout) findViewById(R.id.buttom);
        backButton = (TextView) findViewById(R.id.scanBack);
        backButton.setOnClickListener(this);
        rightButton = (TextView) findViewById(R.id.right_bt);
        rightButton.setOnClickListener(this);

        listView = (ScroolListView) findViewById(R.id.scan_list);
        deals = new ArrayList<ActiveDealsEntity>();
        emptyLayout = (RelativeLayout) findViewById(R.id.scan_empty);
        gotoBuyButton = (TextView) findViewById(R.id.gotoBuy);
        gotoBuyButton.setOnClickListener(this);
        // Has to be read before the list setup below, because it decides whether rows get a click
        // listener.
        csMode = this.getIntent().getBooleanExtra("INTENT_IS_CS_MODE", false);
        // ----获取本地数据库中的浏览记录
        loadDeals();

        // -记录的处理
        if (deals.size() == 0) {
            // With no records, no adapter or listeners are created and only the empty layout
            // shows.
            rightButton.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // The adapter wraps the same deals list, so later changes to deals appear only after
            // notifyDataSetChanged.
            adapter = new com.jm.android.selrelor.adapter.ActiveDealsAdapter(this, deals);
            listView.setAdapter(adapter);
            if (!csMode) {
                listView.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, final View view,
                            final int position, long id) {
                        // The list has no header, so the row position is the record index;
                        // values outside 0..size-1 are ignored.
                        int tag = position;
                        if (tag >= 0 && tag < deals.size()) {
                            ActiveDealsEntity entity = deals.get(tag);
                            if (entity != null) {
                                // The history rows open the product detail page, as the
                                // history overlay does, with the whole list as id/type pairs.
                                JmSchemeProductDetailsIntent dealIntent = new JmSchemeProductDetailsIntent(mContext);
                                ArrayList<String> itemIds = new ArrayList<String>();
                                ArrayList<String> types = new ArrayList<String>();
                                // Every record is passed, not just the tapped one, with tag as the
                                // starting index. For example, tapping the third of five rows
                                // sends five ids, five types and index 2.
                                for (ActiveDealsEntity deal : deals) {
                                    itemIds.add(deal.item_id);
                                    types.add(deal.type);
                                }
                                dealIntent.putTypeAndIdAt(types, itemIds, tag);
                                dealIntent.putExtra(SdkConfig.INTENTFROM, SdkConfig.INTENTFROM_HISTORY);
                                dealIntent.putExtra("selltype", "browse_history");
                                dealIntent.openScheme(mContext);
                            }
                        }
                    }
                });
            }
            // The two scroll callbacks are left empty; only updateAdapters does any work here.
            listView.setOnCustomonScrollListener(new ScroolListView.CustomScrollListener() {
                @Override
                public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(android.widget.AbsListView view, int firstVisibleItem,
                        int visibleItemCount, int totalItemCount) {
                }

                @Override
                public void updateAdapters() {
                    // Redraws the rows already in deals; the database is not queried again.
                    adapter.notifyDataSetChanged();
                }
            });
        }
        // 广播接受器， 用于接收Close消息用于关闭当前Activity
        closeReceiver = new CloseActivityForCustomReceiver();
        // Registered on every initPages run and released in onDestroy. The two must stay paired,
        // or Android reports a leaked receiver.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.jm.android.selrelor.action.CLOSEACTIVITY");
        this.registerReceiver(closeReceiver, mFilter);
        
        // Runs after the list setup, so in this mode it overrides the clear-button visibility that
        // the record count chose.
        if(csMode){
            titleText.setText("\u9009\u62e9\u6d4f\u89c8\u8bb0\u5f55\u5546\u54c1");
            bottomLayout.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
            gotoBuyButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onClickListener(int v) {
        if (v == R.id.scanBack) {
            finish();
        } else if (v == R.id.right_bt) {
            // Nothing is deleted until the first dialog button is tapped. The second button is
            // given a null listener.
            alertCustomeDialog(ScanActivity.this, AppConfig.DIALOG_TITLE,
                    "\u786e\u5b9a\u6e05\u7a7a\u6d4f\u89c8\u8bb0\u5f55\uff1f", "\u786e\u5b9a",
                    new com.jm.android.selrelor.controls.SelreLorDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            // Clears the table first, then the in-memory list, then swaps to the
                            // empty layout. The adapter is not notified; the list view is hidden
                            // instead.
                            dbHelper.clearAllHistory();
                            rightButton.setVisibility(View.GONE);
                            deals.clear();
                            listView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }, "\u53d6\u6d88", null);
        } else if (v == R.id.gotoBuy) {
            // Opens the home page on top of this one without finishing this page.
            startActivity(new Intent(this, HomeActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        // 注销Close的广播接受者
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public int setLayoutId() {
        return R.layout.scan_layout;
    }

    @Override
    public int setModelId() {
        return R.id.more;
    }

    /**
     * 加载本地数据库中的浏览记录
     */
    private void loadDeals() {
        // 获取本地数据库中的浏览记录
        dbHelper = new com.selrelor.usercenter.component.data.ProductHistoryManager(this);
        // Columns are read by position, so the query's column order must match indexes 0 through
        // 14 as mapped below. The cursor is closed after the last row.
        Cursor cursor = dbHelper.query();
        while (cursor.moveToNext()) {
            ActiveDealsEntity entity = new ActiveDealsEntity();
            entity.item_id = cursor.getString(0);
            entity.name = cursor.getString(1);
            entity.selrelor_price = cursor.getString(2);
            entity.img = cursor.getString(3);
            entity.market_price = cursor.getString(4);
            entity.rating = cursor.getString(5);
            entity.url = cursor.getString(6);
            entity.start_time = cursor.getString(7);
            // String.valueOf turns a null column into the text "null" for discount and
            // buyer_number, while the other fields keep null.
            entity.discount = String.valueOf(cursor.getString(8));
            entity.buyer_number = String.valueOf(cursor.getString(9));
            entity.selrelor_price_foreign = cursor.getString(10);
            entity.area_currency_symbol = cursor.getString(11);
            entity.area_icon = cursor.getString(12);
            String type = cursor.getString(13);
            // Any type value containing "global" marks the record global. Null or any other type
            // leaves is_global false, and type is stored as read in both cases.
            if (type != null && type.contains("global")) {
                entity.type = type;
                entity.is_global = true;
            } else {
                entity.type = type;
                entity.is_global = false;
            }
            entity.more = cursor.getString(14);
            deals.add(entity);
        }
        cursor.close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets later getIntent calls see the newest extras. csMode
        // itself is read in initPages.
        setIntent(intent);
    }

    @Override 
    protected void onResume() { 
        super.onResume(); 
        // Paired with MobclickAgent.onPause, so the analytics library can time this page's visits.
        MobclickAgent.onResume(this);
    } 
 
    @Override 
    protected void onPause() { 
        super.onPause(); 
        MobclickAgent.onPause(this);
    }
    
    /**
     * Exposes the mode read from the launching intent to other classes.
     */
    public boolean isCsMode(){
        return csMode;
    }
}
