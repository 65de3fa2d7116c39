/*
 * Shows a grid of product items that can be re-sorted by four tabs (popularity, price, number
 * bought, discount), each toggling between ascending and descending. requestData starts a
 * background thread that asks dataLoader to refresh its data for the current category.
 * loadMoreData copies one page, at pageIndex with pageSize items in the order of sortType, from
 * dataLoader into dataList and notifies the adapter. sortStates holds each tab's direction and
 * selectedSortIndex the active tab; on a tab click, selectTab must run before updateSortState
 * because it reads the previous active tab. Scrolling to the bottom and pull-down refresh trigger
 * new requests, and tapping an item opens ProjectDetailActivity with its id.
 */
package com.jm.android.selrelor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.controls.PullDownGridView;
import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.DefaultTools;
import com.jm.android.selrelor.tools.GATracker;
import com.jm.android.selrelor.tools.SelreLorLogMng;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.LuxuryDataLoader;
import unnamed.LuxuryGridAdapter;

/**
 * 海外尖货的梅精界面
 */
public class LuxuryActivity extends SelreLorBaseActivity{

    public PullDownGridView pullDownGridView;
    public GridView gridView;
    private LinearLayout popularTab;        //默认排序的选项卡
    private LinearLayout priceTab;          //价格排序的选项卡
    private LinearLayout buyNumberTab;      //按购买数量进行排序的选项卡
    private LinearLayout discountTab;       //折扣排序的选项卡

    private TextView popularArrowUp;         //默认排序升序的图标
    private TextView priceArrowUp;           //价格排序升序的图标
    private TextView buyNumberArrowUp;       //针对销售量，进行升序排序
    private TextView discountArrowUp;        //针对折扣，进行升序排序的图标
    private TextView popularArrowDown;        //默认排序降序的图标
    private TextView discountArrowDown;        //针对折扣，进行降序排序的图标
    private TextView buyNumberArrowDown;       //针对销售量，进行降序排序
    private TextView priceArrowDown;        //价格排序降序的图标
    private TextView refreshButton;         //刷新的按钮
    private TextView backButton;            //返回
    private LinearLayout discountPanel;
    private LinearLayout pricePanel;
    private LinearLayout buyNumberPanel;
    private LinearLayout popularPanel;
    private String logTag = "LuxuryActivity";
    private String category;                    //查询的分类名
    /**
     * Handed to dataLoader.getPage; it starts as "popularDesc" to match the initial value 1 for
     * tab 0 in sortStates.
     */
    private String sortType;                    //排序的类型
    private Map paramMap;                       //分页加载的时候，用到的参数，都在这里
    /**
     * Gate for bottom-of-grid loading: it is cleared when a scroll load starts and set again only
     * when updateInfos returns a positive count, so reaching the bottom again does nothing until
     * then.
     */
    private boolean hasMore;                    //是否还有更过的数据
    /**
     * Index 0 to 3 of the active tab, in the order popular, price, buy number, discount; selectTab
     * compares against it to tell a repeated click from a tab change.
     */
    private int selectedSortIndex;              //当前选中的排序方式对应的索引

    private LuxuryGridAdapter adapter;                        //数据的适应器
    private LuxuryDataLoader dataLoader;                   //用来向服务器请求数据需要的DAO
    private Thread loadThread;                  //加载线程
    private ArrayList dataList = new ArrayList();   //数据列表
    private String keyword = "";                //搜索的关键字
    /**
     * 1-based page number handed to dataLoader.getPage; it is reset to 1 whenever the list is
     * cleared.
     */
    private int pageIndex = 1;                  //请求的页数
    private int pageSize = 10;                  //每一页大小
    private int requestCount = 1;               //请求次数
    private TextView titleView;                 //标题
    private int scrollOffset = 0;                 //滚动距离
    public boolean destroyed = false;

    /**
     * 构造方法
     */
    public LuxuryActivity(){
        scrollOffset = 0;
        // The default order is popularity descending with tab 0 active, matching the sortStates
        // values written in initPages.
        sortType = "popularDesc";
        paramMap = new HashMap();
        hasMore = true;
        selectedSortIndex = 0;
    }

    /**
     * Maps tab index 0 to 3 to its direction, 0 or 1. toggleSortOrder and updateSortState act only
     * while the map holds exactly four entries, and they unbox each value from Integer, so every
     * index must be present.
     */
    private Map sortStates;                     //每一种排序方式，当前是什么状态
    /**
     * 这里是消息管理
     */
    private Handler handler = new Handler(){
        // Codes 1 and 2 and every other code, including those requestData sends, lead to no action
        // here.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:

                    break;
                case 2:

                    break;

                default:
                    break;
            }
        };
    };

    /**
     * 选择了一个选项卡
     * @param resId
     */
    private void selectTab(int resId){
        switch (resId) {
            case R.id.LL_LuxuryTab_popular:
                // Only the clicked tab shows its arrow panel; the other three become INVISIBLE and
                // keep their space in the layout.
                popularPanel.setVisibility(View.VISIBLE);
                pricePanel.setVisibility(View.INVISIBLE);
                buyNumberPanel.setVisibility(View.INVISIBLE);
                discountPanel.setVisibility(View.INVISIBLE);
                // A direction flips only when the clicked tab was already active, so the first
                // click on a new tab keeps its stored direction and the next click reverses it.
                // For example, tab 0 is active from the start, so the first click on it flips
                // entry 0 from 1 to 0.
                if (this.selectedSortIndex == 0) {
                    toggleSortOrder(0);
                }
                break;
            case R.id.LL_LuxuryTab_price:
                popularPanel.setVisibility(View.INVISIBLE);
                pricePanel.setVisibility(View.VISIBLE);
                buyNumberPanel.setVisibility(View.INVISIBLE);
                discountPanel.setVisibility(View.INVISIBLE);
                if (this.selectedSortIndex == 1) {
                    toggleSortOrder(1);
                }
                break;
            case R.id.LL_LuxuryTab_buyNumber:
                popularPanel.setVisibility(View.INVISIBLE);
                pricePanel.setVisibility(View.INVISIBLE);
                buyNumberPanel.setVisibility(View.VISIBLE);
                discountPanel.setVisibility(View.INVISIBLE);
                if (this.selectedSortIndex == 2) {
                    toggleSortOrder(2);
                }
                break;
            case R.id.LL_LuxuryTab_discount:
                popularPanel.setVisibility(View.INVISIBLE);
                pricePanel.setVisibility(View.INVISIBLE);
                buyNumberPanel.setVisibility(View.INVISIBLE);
                discountPanel.setVisibility(View.VISIBLE);
                if (this.selectedSortIndex == 3) {
                    toggleSortOrder(3);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 每次点击之后，都去转换排序的方式
     * @param selectedIndex
     */
    private void toggleSortOrder(int selectedIndex){
        // Flips 0 to 1 and 1 to 0 and leaves any other value unchanged; a map of the wrong size
        // only logs.
        if(this.sortStates != null && this.sortStates.size() == 4){
            int key = (Integer)sortStates.get(selectedIndex);
            if (key == 0) {
                sortStates.put(selectedIndex, 1);
            } else if(key == 1){
                sortStates.put(selectedIndex, 0);
            }
        } else {
            SelreLorLogMng.getInstance().i(logTag ,"排序方式出现了问题");
        }
    }


    /**
     * 根据选中的项，返回排序的字段
     * @param selectIndex
     * @return
     */
    private String updateSortState(int selectIndex, boolean likeClick){
        // This local hides the field of the same name; the caller assigns the returned value,
        // which stays null when the map is not four entries or the stored value is neither 0 nor
        // 1.
        String sortType = null;
        if (this.sortStates != null && this.sortStates.size() == 4) {
            // Recording the tab here lets the next selectTab call recognise a repeated click.
            this.selectedSortIndex = selectIndex;
            int key = (Integer)sortStates.get(selectIndex);
            // Value 0 maps to the plain name and lights the up arrow, and value 1 to the "Desc"
            // name and the down arrow. Tabs 0 and 3 change their arrows only when likeClick is
            // true, while tabs 1 and 2 always do.
            switch (selectIndex) {
                case 0:
                    if (key == 0) {
                        sortType = "popular";
                        if (likeClick) {
                            popularArrowUp.setBackgroundResource(R.drawable.ic_sort_up_on);
                            popularArrowDown.setBackgroundResource(R.drawable.ic_sort_down_off);
                        }
                    }else if(key ==1){
                        sortType = "popularDesc";

                        if (likeClick) {
                            popularArrowUp.setBackgroundResource(R.drawable.ic_sort_up_off);
                            popularArrowDown.setBackgroundResource(R.drawable.ic_sort_down_on);
                        }
                    }
                    break;
                case 1:
                    // For example, a first click on the price tab leaves entry 1 at 0, so this
                    // returns "price" and lights the up arrow; a second click flips it and yields
                    // "priceDesc".
                    if (key == 0) {
                        sortType = "price";

                        priceArrowUp.setBackgroundResource(R.drawable.ic_sort_up_on);
                        priceArrowDown.setBackgroundResource(R.drawable.ic_sort_down_off);
                    }else if(key ==1){
                        sortType = "priceDesc";

                        priceArrowUp.setBackgroundResource(R.drawable.ic_sort_up_off);
                        priceArrowDown.setBackgroundResource(R.drawable.ic_sort_down_on);
                    }
                    break;
                case 2:
                    if (key == 0) {
                        sortType = "buynumber";

                        buyNumberArrowUp.setBackgroundResource(R.drawable.ic_sort_up_on);
                        buyNumberArrowDown.setBackgroundResource(R.drawable.ic_sort_down_off);
                    }else if(key ==1){
                        sortType = "buynumberDesc";

                        buyNumberArrowUp.setBackgroundResource(R.drawable.ic_sort_up_off);
                        buyNumberArrowDown.setBackgroundResource(R.drawable.ic_sort_down_on);
                    }
                    break;
                case 3:
                    if (key == 0) {
                        sortType = "discount";

                        if (likeClick) {
                            discountArrowUp.setBackgroundResource(R.drawable.ic_sort_up_on);
                            discountArrowDown.setBackgroundResource(R.drawable.ic_sort_down_off);
                        }
                    }else if(key ==1){
                        sortType = "discountDesc";

                        if (likeClick) {
                            discountArrowUp.setBackgroundResource(R.drawable.ic_sort_up_off);
                            discountArrowDown.setBackgroundResource(R.drawable.ic_sort_down_on);
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            SelreLorLogMng.getInstance().i(logTag ,"排序方式出现了问题");
        }
        return sortType;
    }

    /**
     * 这里负责GrideView的更新数据的工作
     *
     */
    public void loadMoreData(){

        if(this.dataList == null){
            // Recreated when null so that the append below cannot fail.
            this.dataList = new ArrayList();
        }
        
        // Works only from data dataLoader already holds and makes no network request, so a tab
        // click re-sorts and re-pages what the last requestData fetched.
        if(this.dataLoader != null && this.dataLoader.infos != null){
            ArrayList list = this.dataLoader.getPage(this.pageIndex, this.pageSize, sortType);
            if(list != null && list.size() > 0){
                for (int i=0; i<list.size(); i++) {
                    this.dataList.add(list.get(i));
                }
            }
        }
        // Called even when nothing was added, so a cleared list is shown as empty.
        adapter.notifyDataSetChanged();
    }

    /**
     * 请求数据，如果reload是true，说明是第一次访问操作
     * 如果是false，说明是刷新操作
     * @param reload
     */
    public void requestData(boolean reload){
        // Without a network connection, no thread is started and no progress dialog is shown.
        if(!DefaultTools.isAccessNetwork(this)){
            DefaultTools.netErrorToBack(this);
            return;
        }
        showProgressDialog("正在请求数据，请稍候...");
        // The request runs off the UI thread; reload is captured by the Runnable, so it must stay
        // effectively final.
        loadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Only refreshes (reload false) send HIDEREFRESH, and handleMessage is called
                // directly, so it runs on this worker thread rather than through the message
                // queue.
                if(!reload){
                    Message msgList = new Message();
                    msgList.what = Constant.HIDEREFRESH;
                    handler.handleMessage(msgList);
                }
                // 向网络请求数据
                int result = dataLoader.updateInfos(category);
                // A positive count re-enables bottom-of-grid loading; a timeout is posted as
                // ERR_TIME_OUT and any other result as SOCKET_ERROR.
                if (result > 0) {
                    hasMore = true;
                } else if (result == Constant.ERR_TIME_OUT) {
                    Message msg = new Message();
                    msg.what = Constant.ERR_TIME_OUT;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = Constant.SOCKET_ERROR;
                    handler.sendMessage(msg);
                }
                // Reached on every path once updateInfos returns, so the dialog opened above
                // closes after success and failure alike.
                cancelProgressDialog();
            }
        });
        loadThread.start();
    }



    @Override
    public void initPages() {
        GATracker.getInstance().trackPageView(Constant.gaDefoult + "order");

        popularTab = (LinearLayout)findViewById(R.id.LL_LuxuryTab_popular);
        priceTab = (LinearLayout)findViewById(R.id.LL_LuxuryTab_price);
        buyNumberTab = (LinearLayout)findViewById(R.id.LL_LuxuryTab_buyNumber);
        discountTab = (LinearLayout)findViewById(R.id.LL_LuxuryTab_discount);
        this.popularArrowDown = (TextView)findViewById(R.id.TV_LuxuryTab_popularDown);
        this.priceArrowDown = (TextView)findViewById(R.id.TV_LuxuryTab_priceDown);
        this.buyNumberArrowDown = (TextView)findViewById(R.id.TV_LuxuryTab_buyNumberDown);
        this.discountArrowDown = (TextView)findViewById(R.id.TV_LuxuryTab_discountDown);
        this.popularPanel = (LinearLayout)findViewById(R.id.LL_LuxuryTab_popularUpDownPanel);
        this.pricePanel = (LinearLayout)findViewById(R.id.LL_LuxuryTab_priceUpDownPanel);
        this.buyNumberPanel = (LinearLayout)findViewById(R.id.LL_LuxuryTab_buyNumberUpDownPanel);
        this.discountPanel = (LinearLayout)findViewById(R.id.LL_LuxuryTab_discountUpDownPanel);
        this.popularArrowUp = (TextView)findViewById(R.id.TV_LuxuryTab_popularUp);
        this.priceArrowUp = (TextView)findViewById(R.id.TV_LuxuryTab_priceUp);
        this.buyNumberArrowUp = (TextView)findViewById(R.id.TV_LuxuryTab_buyNumberUp);
        this.discountArrowUp = (TextView)findViewById(R.id.TV_LuxuryTab_discountUp);

        popularTab.setOnClickListener(this);
        priceTab.setOnClickListener(this);
        buyNumberTab.setOnClickListener(this);
        discountTab.setOnClickListener(this);

        sortStates = new HashMap();
        sortStates.clear();
        // Popular and buy number start at 1 (the "Desc" names), while price and discount start at
        // 0 (the plain names).
        sortStates.put(0, 1);
        sortStates.put(1, 0);
        sortStates.put(2, 1);
        sortStates.put(3, 0);

        this.refreshButton = (TextView)findViewById(R.id.TV_ActiveTitleRefreshButton);
        this.backButton = (TextView)findViewById(R.id.TV_TitleBackButton);
        this.titleView = (TextView)findViewById(R.id.TV_TitleTitle);
        this.refreshButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);

        pullDownGridView = (PullDownGridView) findViewById(R.id.PDGV_ProjectList);
        pullDownGridView.init();
        pullDownGridView.setOnRefreshListener(new PullDownGridView.OnRefreshListener() {
            public void onRefresh() {
                pageIndex++;
                requestCount = 0;
                // The net effect is pageIndex = 1, because requestCount is set to 0 just before
                // the test and overrides the increment. A pull-down therefore always requests from
                // the first page, as a refresh.
                if(requestCount == 0) pageIndex = 1;
                requestData(false);
            }
        });

        gridView = pullDownGridView.getGridView();
        // The adapter is constructed with dataList, which loadMoreData fills and the click
        // handlers clear.
        adapter = new LuxuryGridAdapter(LuxuryActivity.this, dataList);
        gridView.setAdapter(adapter);
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                SelreLorLogMng.getInstance().d("add category","第一个条目的索引是1："+firstVisibleItem+"，可见条目的个数" +
                        "是："+visibleItemCount+"，是否还有更多的数据："+hasMore);
                // The bottom is reached when the first visible position plus the visible count
                // equals the item count, for example 6 plus 4 of 10 items. visibleItemCount > 0
                // skips passes with nothing laid out, and clearing hasMore stops the repeated
                // onScroll calls from starting more requests.
                if((firstVisibleItem + visibleItemCount == totalItemCount) && visibleItemCount > 0 && hasMore){// 滚动到底部
                    hasMore = false;
                    pageIndex++;
                    requestData(true);                    
                }
            }
        });

        pullDownGridView.setPullDownViewOnItemClickListener(new PullDownGridView.PullDownGridViewItemClickListener() {
            @Override
            public void pullDownGridViewItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 进入抢购页面
                if (i >= 0 && i < dataList.size()) {
                    if(!DefaultTools.isAccessNetwork(LuxuryActivity.this)){
                        DefaultTools.netErrorToBack(LuxuryActivity.this);
                    } else {
                        // 进入项目详情
                        if(dataList.size() > 0){
                            // Each entry is cast to ProjectInfo, and the detail screen receives
                            // only its id under the "id" extra.
                            ProjectInfo pinfo = (ProjectInfo) dataList.get(i);

                            // 显示项目项目信息
                            Intent intent = new Intent();
                            intent.setClass(LuxuryActivity.this, ProjectDetailActivity.class);
                            intent.putExtra("id", pinfo.getId());
                            startActivity(intent);
                        }
                    }
                }
            }
        });

        // The first load runs once all views, listeners and sortStates are set up.
        requestData(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onClickListener(int resId) {
        switch (resId) {
            case R.id.TV_TitleBackButton:
                finish();
                break;
            case R.id.TV_ActiveTitleRefreshButton:
                //清除数据列表
                this.pageIndex = 1;
                // Refresh empties the list and starts again from page 1 with reload false, which
                // also sends HIDEREFRESH.
                this.dataList.clear();
                requestData(false);
                break;
            // Each tab click resets to page 1 and clears the list, then runs selectTab before
            // updateSortState so that selectTab still sees the previous active tab; loadMoreData
            // then fills page 1 in the new order.
            case R.id.LL_LuxuryTab_popular:
                //更新数据
                this.pageIndex = 1;
                this.dataList.clear();
                selectTab(resId);
                sortType = updateSortState(0, true);
                loadMoreData();
                break;
            case R.id.LL_LuxuryTab_price:
                this.pageIndex = 1;
                this.dataList.clear();
                selectTab(resId);
                sortType = updateSortState(1,true);
                loadMoreData();
                break;
            case R.id.LL_LuxuryTab_buyNumber:
                this.pageIndex = 1;
                this.dataList.clear();
                selectTab(resId);
                sortType = updateSortState(2,true);
                loadMoreData();
                break;
            case R.id.LL_LuxuryTab_discount:
                this.pageIndex = 1;
                this.dataList.clear();
                selectTab(resId);
                sortType = updateSortState(3,true);
                loadMoreData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        this.destroyed = true;
        // The progress dialog from requestData is closed here too, since a request may still be
        // running when the screen goes away.
        cancelProgressDialog();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(LuxuryActivity.this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(LuxuryActivity.this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_luxury;
    }

    @Override
    public int setModelId() {
        return R.id.luxuryActivityModel;
    }
}
