/*
 * Shows a paged product list for a keyword, tag, category or function passed in the launching
 * Intent extras, with brand, category, effect and price filter popups and four sort tabs.
 * initPages reads the extras, wires the views, seeds a per-tab sort direction map, starts the
 * first load and then builds the popups. loadGoods checks the network and runs SearchResultTask on
 * a new thread, and bindResults reads the parsed response from resultHandler to rebuild the filter
 * lists, title, row count and grid adapter. Paging flags (isAppendOnly, isReloading, pageNumber,
 * pageCounter) are shared with the listeners and task that receive this activity.
 */
package com.jm.android.selrelor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jm.android.selrelor.adapter.ProductGridAdapter;
import com.jm.android.selrelor.controls.PullDownView;
import com.jm.android.selrelor.handler.SearchResultHandler;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.SpecialTimePopItem;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.DefaultTools;
import com.jm.android.selrelor.tools.SelreLorLogMng;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActiveTypeItem;
import unnamed.PriceRange;
import unnamed.TypeListAdapter;
import unnamed.SearchResultUiHandler;
import unnamed.SearchResultScrollListener;
import unnamed.SearchResultTask;
import unnamed.SearchSortOptionClickListener;
import unnamed.SearchRefreshListener;
import unnamed.SearchItemClickListener;
import unnamed.TypeFilterItemClickListener;
import unnamed.BrandFilterItemClickListener;
import unnamed.FunctionFilterItemClickListener;
import unnamed.SearchPriceRangeItemClickListener;
import unnamed.FilterTabClickListener;
import unnamed.SearchFilterPopupDismissListener;

/**
 * Implements ITraceSalesAmount through getFromPrix, which gives the statistics prefix for this
 * screen.
 */
public class SearchResultActivity extends SelreLorBaseActivity implements Statistics.ITraceSalesAmount{
    
    /**
     * Tag for the log lines written when the sort map is not ready.
     */
    private final String logTag = "SearchResultActivity";
    
    /**
     * 关键字
     */
    public String keyword;
    
    /**
     * 标签id
     */
    public String scopeId;
    
    /**
     * 标签名
     */
    private String searchName;
    
    /**
     * 分类名
     */
    private String categoryName;
    
    /**
     * 功效名
     */
    private String functionName;
    
    private Map tagMap = new HashMap();
    
    /**
     * 头部排序菜单按钮
     */
    public Button filterButton;
    
    /**
     * 返回按钮
     */
    private TextView backView;
    
    /**
     * 标题
     */
    private TextView titleText;
    
    /**
     * 记录数
     */
    private TextView rowCountText;
    
    /**
     * 默认排序
     */
    public TextView sortTabDefault;
    
    /**
     * 销量排序
     */
    public TextView sortTabSales;
    
    /**
     * 价格排序
     */
    public TextView sortTabPrice;
    
    /**
     * 上架时间排序
     */
    public TextView sortTabNew;
    
    /**
     * 查询条件layout
     */
    public View contentView;
    
    /**
     * 加载的线程
     */
    private Thread loadThread;
    
    /**
     * handler处理对象
     */
    public SearchResultHandler resultHandler;
    
    /**
     * 每页条数
     */
    public String pageSize = "20";
    
    /**
     * 下页
     */
    public String pageNumber;
    
    /**
     * 总页数
     */
    private String pageCount;
    
    /**
     * 表示是否还有下一页的标志 默认有
     */
    boolean hasNextPage = true;
    
    /**
     * 商品ListView
     */
    private ListView goodsListView;
    
    /**
     * 已经加载的数量
     */
    public int loadedCount = 1 * (Integer.parseInt(pageSize));
    
    /**
     * 当前页码
     */
    public int pageCounter = 1;
    
    /**
     * 排序方式
     */
    public String sortId;
    
    /**
     * url参数集合
     */
    public Map paramMap = new HashMap();
    
    /**
     * 当前活动是否尚未销毁
     */
    public boolean isAlive = true;
    
    /**
     * 是否已经加载了列表数据
     */
    public boolean hasData = false;
    
    /**
     * 列表是否有数据
     */
    public boolean hasGoods = false;
    
    // ------------------------------------入参-------------------------------------------
    /**
     * 品牌id
     */
    public String brandId = "";
    
    /**
     * 分类id
     */
    public String categoryId = "";
    
    /**
     * 功效id
     */
    public String effectId = "";
    
    /**
     * 价格范围id
     */
    public String typeId = "";
    
    /**
     * 排序id
     */
    public String sortType = "";
    
    /**
     * 表明是否只执行加载更多
     */
    public boolean isAppendOnly = false;
    
    /**
     * 表明是否只执行列表数据刷新
     */
    public boolean isReloading = false;
    
    // ----------------------------------数据集合-------------------------------------------
    public ArrayList<SpecialTimePopItem> brandItems = new ArrayList<SpecialTimePopItem>();
    
    /**
     * Rebuilt by bindResults with a leading "全部分类" entry whose typeId is empty, followed by the
     * server's categories; handed to categoryGridView's adapter.
     */
    public ArrayList<SpecialTimePopItem> categoryItems = new ArrayList<SpecialTimePopItem>();
    
    /**
     * Rebuilt by bindResults with a leading "全部功效" entry with an empty typeId; handed to
     * effectGridView's adapter.
     */
    public ArrayList<SpecialTimePopItem> effectItems = new ArrayList<SpecialTimePopItem>();
    
    /**
     * Filled once in createTypePopup with one entry per PriceRange value, in enum order;
     * bindResults never touches it.
     */
    public ArrayList<SpecialTimePopItem> typeItems = new ArrayList<SpecialTimePopItem>();
    
    /**
     * Accumulates rows across pages; the grid adapter is built over this same list, so append-only
     * binds only need notifyDataSetChanged and reloads clear it in place.
     */
    public List<ActiveDealsEntity> goodsList = new ArrayList<ActiveDealsEntity>();
    
    List tempList = new ArrayList();
    
    List cachedList = new ArrayList();
    
    /**
     * 整屏视图
     */
    public PullDownView pullDownView;
    
    // --------------------------------------popview-------------------------------------------
    public PopupWindow brandPopup;
    
    /**
     * Each popup is created once by initPopups and stays null until initPages has run.
     */
    public PopupWindow categoryPopup;
    
    public PopupWindow effectPopup;
    
    public PopupWindow typePopup;
    
    /**
     * Shown under filterButton when it is clicked, so initPages must have built it before that
     * click.
     */
    public PopupWindow sortPopup;
    
    public ListView brandListView;
    
    public GridView categoryGridView;
    
    public GridView effectGridView;
    
    public ListView typeListView;
    
    /**
     * Created only on a bind that is not append-only; an append-only bind calls
     * notifyDataSetChanged on it, so a full bind must come first.
     */
    private ProductGridAdapter goodsAdapter;
    
    // ----------------------------------点击------------------------------------------------
    /**
     * 排序菜单选项监听器
     */
    private View.OnClickListener filterClickListener;
    
    /** 排序按钮监听器 */
    private View.OnClickListener sortClickListener;
    
    /**
     * Shared by the four filter popups; the sort popup is given no dismiss listener.
     */
    private PopupWindow.OnDismissListener dismissListener;
    
    /** 排序方式 */
    private Map sortStates;
    
    /**
     * Current sort tab, 0 to 3; written as a side effect of getSortValue and read by reloadGoods.
     */
    public int sortIndex;
    
    /**
     * UI操作handler
     */
    public Handler uiHandler = new SearchResultUiHandler(this);
    
    // ----------------------------------初始化对象---------------------------------------------
    public SearchResultActivity()
    {
        // The handler and the three listeners are built here, before initPages attaches them to
        // views; each listener keeps a reference to this activity.
        resultHandler = new SearchResultHandler();
        sortClickListener = new FilterTabClickListener(this);
        dismissListener = new SearchFilterPopupDismissListener(this);
        filterClickListener = new SearchSortOptionClickListener(this);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jm.android.selrelor.SelreLorBaseActivity#setLayoutId()
     */
    @Override
    public int setLayoutId()
    {
        // Layout the base class inflates for this screen.
        return R.layout.search_result_main;
    }
    
    @Override
    protected void onCreate(Bundle arg0)
    {
        super.onCreate(arg0);
    }
    
    @Override
    protected void onStart()
    {
        super.onStart();
    }
    
    @Override
    protected void onDestroy()
    {
        // Cleared before super.onDestroy so that anything reading isAlive from then on sees the
        // activity as gone.
        isAlive = false;
        super.onDestroy();
    }

    /**
     * Called last in initPages because the popups size themselves from outMetrics and bind to the
     * item lists declared above.
     */
    private void initPopups()
    {
        createBrandPopup();
        createCategoryPopup();
        createEffectPopup();
        createTypePopup();
        createSortPopup();
    }
    
    /**
     * 创建品牌过滤菜单
     */
    private void createBrandPopup()
    {
        View view = getLayoutInflater().inflate(R.layout.filter_brand_popup, null);
        // The popup and its list are built only on the first call; later calls keep the existing
        // popup.
        if (brandPopup == null)
        {
            // Width and height are given in scaled units; with scaledDensity 2.0 this is 430 by
            // 672 pixels.
            brandPopup = new PopupWindow(view, (int)(215 * outMetrics.scaledDensity), (int)(336 * outMetrics.scaledDensity),
                    false);
            brandPopup.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.top_region_background));
            brandPopup.setFocusable(true);
            brandPopup.setOnDismissListener(dismissListener);
            
            brandListView = (ListView)view.findViewById(R.id.filter_brand_list);
            TypeListAdapter adapter = new TypeListAdapter(mContext);
            // The adapter is handed brandItems itself, the list bindResults clears and refills.
            adapter.setItems(this.brandItems);
            brandListView.setAdapter(adapter);
            brandListView.setOnItemClickListener(new TypeFilterItemClickListener(this));
        }
    }

    /**
     * 创建分类过滤菜单
     */
    private void createCategoryPopup()
    {
        View view = getLayoutInflater().inflate(R.layout.filter_category_popup, null);
        if (categoryPopup == null)
        {
            // 215 by 380 scaled units; at scaledDensity 1.5 this gives 322 by 570 pixels after the
            // int cast truncates.
            categoryPopup = new PopupWindow(view, (int)(215 * outMetrics.scaledDensity), (int)(380 * outMetrics.scaledDensity),
                    false);
            categoryPopup.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.top_region_background));
            categoryPopup.setFocusable(true);
            categoryPopup.setOnDismissListener(dismissListener);
            
            categoryGridView = (GridView)view.findViewById(R.id.category_pop_gridview);
            TypeListAdapter adapter = new TypeListAdapter(mContext);
            adapter.setItems(this.categoryItems);
            categoryGridView.setAdapter(adapter);
            categoryGridView.setOnItemClickListener(new BrandFilterItemClickListener(this));
        }
    }

    /**
     * 创建功效过滤菜单
     */
    private void createEffectPopup()
    {
        View view = getLayoutInflater().inflate(R.layout.filter_function_popup, null);
        if (effectPopup == null)
        {
            effectPopup = new PopupWindow(view, (int)(215 * outMetrics.scaledDensity), (int)(380 * outMetrics.scaledDensity),
                    false);
            effectPopup.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.top_region_background));
            effectPopup.setFocusable(true);
            effectPopup.setOnDismissListener(dismissListener);
            
            effectGridView = (GridView)view.findViewById(R.id.function_pop_gridview);
            TypeListAdapter adapter = new TypeListAdapter(mContext);
            adapter.setItems(this.effectItems);
            effectGridView.setAdapter(adapter);
            effectGridView.setOnItemClickListener(new FunctionFilterItemClickListener(this));
        }
    }

    /**
     * 创建价格过滤菜单
     */
    private void createTypePopup()
    {
        View view = getLayoutInflater().inflate(R.layout.filter_type_popup, null);
        if (typePopup == null)
        {
            // Narrower than the brand and category popups: 143 scaled units wide.
            typePopup = new PopupWindow(view, (int)(143 * outMetrics.scaledDensity), (int)(380 * outMetrics.scaledDensity),
                    false);
            typePopup.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.top_region_background));
            typePopup.setFocusable(true);
            typePopup.setOnDismissListener(dismissListener);
            
            typeListView = (ListView)view.findViewById(R.id.filter_type_list);
            TypeListAdapter adapter = new TypeListAdapter(mContext);
            
            // Cleared first so typeItems holds exactly one entry per PriceRange value.
            typeItems.clear();
            
            for(PriceRange type:PriceRange.values())
            {
                // Only the label is set; typeId keeps whatever default ActiveTypeItem gives it.
                ActiveTypeItem item = new ActiveTypeItem();
                item.typeName = type.getLabel();
                typeItems.add(item);
            }
            
            adapter.setItems(typeItems);
            typeListView.setAdapter(adapter);
            typeListView.setOnItemClickListener(new SearchPriceRangeItemClickListener(this));
        }
    }
    
    /**
     * 创建顶部菜单
     */
    private void createSortPopup()
    {
        View view = getLayoutInflater().inflate(R.layout.sort_slip, null);
        if (sortPopup == null)
        {
            // All five sort options share filterClickListener, which receives the clicked view.
            LinearLayout defaultLayout = (LinearLayout)view.findViewById(R.id.sort_option_default);
            defaultLayout.setOnClickListener(filterClickListener);
            LinearLayout priceLayout = (LinearLayout)view.findViewById(R.id.sort_option_price);
            priceLayout.setOnClickListener(filterClickListener);
            LinearLayout saleLayout = (LinearLayout)view.findViewById(R.id.sort_option_sales);
            saleLayout.setOnClickListener(filterClickListener);
            LinearLayout effectLayout = (LinearLayout)view.findViewById(R.id.sort_option_effectiveness);
            effectLayout.setOnClickListener(filterClickListener);
            LinearLayout newLayout = (LinearLayout)view.findViewById(R.id.sort_option_new);
            // Only the "new" option has its label set here; the other labels come from the layout.
            TextView newText = (TextView)newLayout.findViewById(R.id.sort_option_name);
            newText.setText("最新上架");
            newLayout.setOnClickListener(filterClickListener);
            
            // 143 by 240 scaled units, and unlike the filter popups it gets no dismiss listener.
            sortPopup = new PopupWindow(view, (int)(143 * outMetrics.scaledDensity), (int)(240 * outMetrics.scaledDensity),
                    false);
            sortPopup.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.top_region_background));
            sortPopup.setFocusable(true);
        }
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.jm.android.selrelor.SelreLorBaseActivity#setModelId()
     */
    @Override
    public int setModelId()
    {
        super.setModelId();
        Bundle extras = getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key, so a missing model_id and an explicit 0 both
        // fall back to the fixed id.
        return extras == null || extras.getInt("model_id") == 0 ? 2131165428 : extras.getInt("model_id");
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Umeng session tracking needs onResume and onPause called in pairs, one in each lifecycle
        // callback.
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    
    /**
     * 初始化页面 
     * @see com.jm.android.selrelor.SelreLorBaseActivity#initPages()
     */
    @Override
    public void initPages()
    {
        // Without extras all five name fields stay null and the title falls back to "商品列表".
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null)
        {
            // Each extra is cast to String, so a value of another type throws ClassCastException
            // here.
            keyword = (String)bundle.get("keyword");
            scopeId = (String)bundle.get("scope_id");
            searchName = (String)bundle.get("name");
            categoryName = (String)bundle.get("category_name");
            functionName = (String)bundle.get("function_name");
        }
        
        backView = (TextView)findViewById(R.id.back);
        // The back view, the filter button and the empty-layout link all use this activity as
        // their listener, and their clicks are routed to onClickListener.
        backView.setOnClickListener(this);
        titleText = (TextView)findViewById(R.id.title_text);
        rowCountText = (TextView)findViewById(R.id.row_count);
        filterButton = (Button)findViewById(R.id.onekeyget);
        filterButton.setOnClickListener(this);
        mEmptyGoto.setOnClickListener(this);
        
        pullDownView = (PullDownView)findViewById(R.id.onekeyget_victory);
        // init is called before getListView so the inner list exists when it is fetched.
        pullDownView.init();
        pullDownView.setOnRefreshListener(new SearchRefreshListener(this));
        goodsListView = pullDownView.getListView();
        goodsListView.setDividerHeight(1);
        
        // Direction per tab index, 0 or 1: default 1, sales 0, price 1, new 1. getSortValue and
        // toggleSortOrder need all four keys.
        sortStates = new HashMap();
        sortStates.clear();
        sortStates.put(0, 1);
        sortStates.put(1, 0);
        sortStates.put(2, 1);
        sortStates.put(3, 1);
        
        initTitleBar();
        
        // The first load uses sortIndex 0 with state 1, so the sort code is "11" and the page is
        // "1".
        loadGoods(getSortValue(sortIndex, false), "1", pageSize, brandId, categoryId, effectId, typeId, sortType);
        
        pullDownView.setPullDownViewOnItemClickListener(new SearchItemClickListener(this));
        
        sortTabDefault = (TextView)findViewById(R.id.default_sort_tab);
        sortTabDefault.setOnClickListener(sortClickListener);
        sortTabSales = (TextView)findViewById(R.id.sales_sort_tab);
        sortTabSales.setOnClickListener(sortClickListener);
        sortTabPrice = (TextView)findViewById(R.id.price_sort_tab);
        sortTabPrice.setOnClickListener(sortClickListener);
        sortTabNew = (TextView)findViewById(R.id.new_sort_tab);
        sortTabNew.setOnClickListener(sortClickListener);
        
        contentView = findViewById(R.id.search_result_content_view);
        
        initPopups();
    }
    
    /** 根据当前的排序编号获取排序值，无法确定时返回null */
    public String getSortValue(int sortIndex, boolean isGohead)
    {
        // Null is returned when the map is missing or has not got exactly four entries; an index
        // outside 0 to 3 finds no entry and throws NullPointerException on the unboxing below.
        String sort = null;
        if(sortStates != null && sortStates.size() == 4)
        {
            // Stores the index even when no code is produced, so sortIndex always follows the last
            // tab asked for.
            this.sortIndex = sortIndex;
            int sortState = ((Integer)sortStates.get(sortIndex)).intValue();
            // The first digit names the tab (default 1, sales 2, price 0, new 3) and the second is
            // the direction; price with state 1 gives "01".
            switch(sortIndex)
            {
                case 0:// 默认排序
                {
                    if(sortState == 0)
                        sort = "10";
                    else if(sortState == 1)
                        sort = "11";
                }
                    break;
                case 1:// 销量排序
                {
                    if(sortState == 0)
                        sort = "20";
                    else if(sortState == 1)
                        sort = "21";
                }
                    break;
                case 2:// 价格排序
                {
                    if(sortState == 0)
                        sort = "00";
                    else if(sortState == 1)
                        sort = "01";
                }
                    break;
                case 3:// 上架时间
                {
                    if(sortState == 0)
                        sort = "30";
                    else if(sortState == 1)
                        sort = "31";
                }
                    break;
            }
        }
        else
        {
            SelreLorLogMng.getInstance().i(logTag, "排序方式出现了问题");
        }
        return sort;
    }
    
    public void highlightSortTab(int viewId)
    {
        // All tabs are cleared first, so at most one stays selected; an id not listed leaves none
        // selected.
        this.resetSortTabs();
        switch(viewId)
        {
            case R.id.default_sort_tab:
                sortTabDefault.setSelected(true);
                break;
            case R.id.sales_sort_tab:
                sortTabSales.setSelected(true);
                break;
            case R.id.price_sort_tab:
                sortTabPrice.setSelected(true);
                break;
            case R.id.new_sort_tab:
                sortTabNew.setSelected(true);
                break;
        }
    }
    
    /** 切换排序方式，在顺序与逆序间切换 */
    public void toggleSortOrder(int index)
    {
        // Same precondition as getSortValue: four entries and an index from 0 to 3.
        if(sortStates != null && sortStates.size() == 4)
        {
            int sortState = ((Integer)sortStates.get(index)).intValue();
            // Flips 0 and 1; any other stored value is left unchanged.
            if(sortState == 0) // 正序变逆序
            {
                sortStates.put(index, 1);
            }
            else if(sortState == 1)// 逆序变正序
            {
                sortStates.put(index, 0);
            }
        }
        else
        {
            SelreLorLogMng.getInstance().i(logTag, "排序方式出现了问题");
        }
    }
    
    /** 重置排序状态 */
    public void resetSortTabs()
    {
        sortTabDefault.setSelected(false);
        sortTabSales.setSelected(false);
        sortTabPrice.setSelected(false);
        sortTabNew.setSelected(false);
    }
    
    /** 从第一页重新加载列表 */
    public void reloadGoods()
    {
        // Resets to a full, non-append load from page 1 and clears goodsList in place, so the
        // adapter bound to it sees an empty list until the new rows arrive.
        isAppendOnly = false;
        hasGoods = false;
        pageNumber = "1";
        goodsList.clear();
        // Only the default tab flips direction on reload: state 1 becomes 0, so the next code is
        // "10" instead of "11".
        if(sortIndex == 0)
        {
            toggleSortOrder(0);
        }
        // The sort code follows the current tab state, and page "1" is fixed here.
        loadGoods(getSortValue(sortIndex, false), "1", pageSize, brandId, categoryId, effectId, typeId, sortType);
    }
    
    private String shortenTitle(String value)
    {
        // Null or empty gives "商品列表"; more than four chars keeps the first four plus "...", so
        // "保湿精华液" becomes "保湿精华...". substring counts UTF-16 units.
        String result = "";
        
        if(value == null || "".equals(value))
            result = "商品列表";
        else if(value.length() > 4)
            result = value.substring(0, 4) + "...";
        else
            result = value;
        
        return result;
    }
    
    public void bindResults()
    {
        // The list is shown and the empty layout hidden first; the empty-result branches below
        // hide the list again.
        pullDownView.setVisibility(View.VISIBLE);
        hideEmptyLayout();
        
        if(resultHandler.pageCount != null)
        {
            SelreLorLogMng.getInstance().e(resultHandler.pageCount + "", pageCounter + "");
        }
        
        // 设置品牌列表
        brandItems.clear();
        
        // Each filter list starts with an "all" entry whose typeId is empty, matching the empty
        // defaults of brandId, categoryId and effectId, so position 0 means no filter and server
        // items start at position 1.
        ActiveTypeItem allBrands = new ActiveTypeItem();
        allBrands.typeId = "";
        allBrands.typeName = "全部品牌";
        brandItems.add(allBrands);
        brandItems.addAll(resultHandler.brandItems);
        
        categoryItems.clear();
        
        ActiveTypeItem allCategory = new ActiveTypeItem();
        allCategory.typeId = "";
        allCategory.typeName = "全部分类";
        categoryItems.add(allCategory);
        categoryItems.addAll(resultHandler.categoryItems);
        
        effectItems.clear();
        
        ActiveTypeItem allEffect = new ActiveTypeItem();
        allEffect.typeId = "";
        allEffect.typeName = "全部功效";
        effectItems.add(allEffect);
        effectItems.addAll(resultHandler.effectItems);
        
        // Title source by priority: tag name, then category name, then keyword, then function
        // name.
        if(searchName != null)
        {
            titleText.setText(shortenTitle(searchName));
        }
        else if(categoryName != null)
        {
            titleText.setText(shortenTitle(categoryName));
        }
        else if(keyword != null)
        {
            titleText.setText(shortenTitle(keyword));
        }
        else if(functionName != null)
        {
            titleText.setText(shortenTitle(functionName));
        }
        else
        {
            titleText.setText("商品列表");
        }
        // With no item count the view is made INVISIBLE, so it keeps its space in the layout.
        if(resultHandler.itemCount != null)
        {
            rowCountText.setText("(" + resultHandler.itemCount + ")"); // 设置记录数
            rowCountText.setVisibility(View.VISIBLE);
        }
        else
            rowCountText.setVisibility(View.INVISIBLE);
        
        if(goodsList == null)
        {
            goodsList = new ArrayList();
        }
        if(cachedList == null)
        {
            cachedList = new ArrayList();
        }
        // Only a response with at least one row updates paging and the list; otherwise the empty
        // layout shows a message built from the keyword.
        if(resultHandler != null && resultHandler.rowsList != null && resultHandler.rowsList.size() > 0)
        {
            // Page and page count are taken from the response as strings.
            pageNumber = resultHandler.page;
            pageCount = resultHandler.pageCount;
            hasData = true;
            
            // When isReloading is set, the old rows are dropped before the new page is added and
            // the flag is cleared, so the next bind appends.
            if(isReloading)
            {
                goodsList.clear();
                isReloading = false;
            }
            
            goodsList.addAll(resultHandler.rowsList);
            if(goodsList != null && goodsList.size() == 0)
            {
                if(cachedList == null || cachedList.size() == 0)
                {
                    pullDownView.setVisibility(View.GONE);
                    showEmptyLayout(1);
                }
                else
                {
                    pullDownView.setVisibility(View.GONE);
                    showEmptyLayout(1);
                }
            }
            else
            {
                hasGoods = true;
                
                // A full bind resets the counters to page 1 and 20 loaded rows (one page of
                // pageSize "20"), then attaches a new adapter over goodsList and a new scroll
                // listener; an append-only bind just notifies the existing adapter and clears
                // isAppendOnly.
                if(!isAppendOnly)
                {
                    hasData = true;
                    loadedCount = 1 * (Integer.parseInt(pageSize));
                    pageCounter = 1;
                    SelreLorLogMng.getInstance().e("goodsList", goodsList.size() + "");
                    SelreLorLogMng.getInstance().e("qqqqqqqqqq", pageCounter + "");
                    goodsAdapter = new ProductGridAdapter(this, goodsList);
                    goodsListView.setAdapter(goodsAdapter);
                    goodsListView.setOnScrollListener(new SearchResultScrollListener(this));
                    
                }
                else
                {
                    hasData = true;
                    isAppendOnly = false;
                    goodsAdapter.notifyDataSetChanged();
                }
            }
        }
        else
        {
            pullDownView.setVisibility(View.GONE);
            showEmptyLayout(1);
            // With a null keyword, shortenTitle gives "商品列表", so the message still reads as a
            // sentence.
            mEmptyText.setText("抱歉，没有找到和'" + shortenTitle(keyword) + "'相关的产品，您可以换个词再试试");
        }
    }
    
    /**
     * 加载商品信息
     */
    public void loadGoods(String sort, String pageNumber, String pageSize, String brand_id, String category_id, String function_id, String min_price, String max_price)
    {
        // When offline, netErrorToBack handles it and no progress dialog or thread is started.
        boolean netCheck = DefaultTools.isAccessNetwork(this);
        if(!netCheck)
        {
            DefaultTools.netErrorToBack(this);
        }
        else
        {
            showProgressDialog("正在加载，请稍候...");
            // Each call starts a new thread; a load already running is not stopped, and loadThread
            // keeps only the newest.
            loadThread = new Thread(new SearchResultTask(this, sort, pageNumber, pageSize, brand_id, category_id, function_id, min_price, max_price));
            loadThread.start();
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onClickListener(int id)
    {
        // Views registered with this activity as their listener arrive here by id; both sale links
        // open SpecialTimeSaleActivity, and the empty-layout one also closes this screen.
        switch(id)
        {
            case R.id.back:// 后退
                this.finish();
                break;
            case R.id.viewProgramme:// 跳转到闪购
                Intent intent = new Intent(SearchResultActivity.this, SpecialTimeSaleActivity.class);
                startActivity(intent);
                break;
            case R.id.onekeyget:// 显示排序菜单
                // sortPopup is built in initPages, so this click relies on initPages having run.
                sortPopup.showAsDropDown(filterButton);
                break;
            case R.id.bbs_item_GridEmptyLayout_goto:
                startActivity(new Intent(SearchResultActivity.this, SpecialTimeSaleActivity.class));
                finish();
                break;
        }
    }

    @Override
    public String getFromPrix()
    {
        // The statistics prefix combines "search_list_", the value Statistics.getSortOrder gives
        // for mSortCondition, and a trailing underscore.
        return "search_list_" + Statistics.getSortOrder(mSortCondition) + "_";
    }
    
}
