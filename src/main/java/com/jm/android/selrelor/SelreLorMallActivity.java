/*
 * Runs the mall home screen. initPages finds the views and attaches listeners, then either starts
 * a load through loadData or posts a message to the handler. refreshViews then fills the search
 * hint, banner gallery, category grid, metro tiles, paged brand grid and top-deal list from
 * MallDataHolder.instance. A BannerCycleTimer ticks every 4 seconds to step the gallery and redraw
 * its dot bitmap; it is started after each banner refresh and on resume, and cancelled on pause.
 * handleItemClick turns a metro or brand-recommend position into a navigation, and onClickListener
 * handles the header and empty-view buttons. Pull-down refresh, the empty-view button and a
 * changed postcode on resume all reload through loadData.
 */
package com.jm.android.selrelor;

import unnamed.MallHandler;
import unnamed.MallItemClickListener;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.adapter.BannerAdapter;
import com.jm.android.selrelor.adapter.BrandPageAdapter;
import com.jm.android.selrelor.adapter.CategoryAdapter;
import com.jm.android.selrelor.adapter.TopDealsAdapter;
import com.jm.android.selrelor.cache.ImageFactory;
import com.jm.android.selrelor.controls.SelreLorScrollView;
import com.jm.android.selrelor.controls.MallScrollLayout;
import com.jm.android.selrelor.controls.MyGallery;
import com.jm.android.selrelor.handler.SelreLorMallHandler;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.statistics.StatisticsReporter;
import com.jm.android.selrelor.tools.MallDataHolder;
import com.jm.android.selrelor.tools.PageTracker;
import com.jm.android.selrelor.tools.SchemeRouter;
import com.jm.android.selrelor.tools.ToastUtils;
import com.jm.android.selrelor.tools.intents.JmSchemeIntent;
import com.jm.android.selrelor.tools.intents.JmSchemeProductDetailsIntent;
import com.jm.android.selrelor.views.PullDownCondition;
import com.jm.android.selrelor.views.PullDownScrollView;
import com.jm.android.selrelor.widget.MetroImageView;
import com.jm.android.selrelor.widget.MetroLayout;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.Logger;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.SdkConstants;
import com.jm.android.jumeisdk.entity.MallItem;
import com.jm.android.jumeisdk.settings.SettingsGroup;
import com.jm.android.jumeisdk.settings.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the pull-down callback so refreshRoot can call onRefresh, which reloads without a
 * progress dialog.
 */
public class SelreLorMallActivity extends SelreLorBaseActivity implements
    PullDownScrollView.OnRefreshListener {
  /**
   * Store scoped to HTTP head settings; initPages reads the postcode from it.
   */
  private SettingsStore settings;
  private final String tag = "SelreLorMallActivity";
  private View grayLittleBar, grayLittleLine;
  // banner
  private MyGallery bannerGallery;
  // 分类
  private GridView classificationGrid;
  // 品牌
  MallScrollLayout classificationScroll;
  // 品牌轮滚
  private BrandPageAdapter[] brandPageAdapters;
  // 排行榜
  private ListView topTenList;

  private TextView searchText;

  private ImageView allBrandsButton;

  // metro 部分
  MetroLayout metroLayout;

  private LinearLayout classificationPointLayout;

  private View brandRecommendLine;

  public SelreLorScrollView scrollView;
  
  PullDownScrollView refreshRoot;
  
  List<JumpableImage> banners;
  
  List<JumpableImage> categories;
  
  List<SelreLorMallHandler.BrandRecommend> brandRecommends;
  
  private List<JumpableImage> metroImages;
  
  List<ActiveDealsEntity> topDeals;

  private CategoryAdapter categoryAdapter;

  private BannerAdapter bannerAdapter;

  ImageView pointImage;

  private Bitmap pointNormalBitmap;

  private Bitmap pointHighlightBitmap;

  private ImageView pointDot;

  private RelativeLayout pointLayout;

  RelativeLayout classificationGridLayout;

  private TopDealsAdapter topTenAdapter;

  private RelativeLayout bottomLayout;
  
  String pendingUrl;

  private RelativeLayout searchLayout;
  /**
   * Each start replaces this with a new timer instead of restarting the old one, so the previous
   * instance must be cancelled first.
   */
  private BannerCycleTimer bannerTimer;
  /**
   * Index of the dot to highlight on the next timer tick; refreshBanners resets it to 0 and onTick
   * wraps it back to 0 after the last banner.
   */
  int bannerIndex;
  
  private List<ActiveDealsEntity> topDealsList;

  List<MallItem> items;
  
  /**
   * onDestroy sets isAlive to false.
   */
  boolean isDataLoaded = false, isAlive = true;
  
  Map<String, String> params = new HashMap<String, String>();

  /**
   * Postcode seen at the last load; onResume compares it with the stored value to decide whether
   * to reload.
   */
  private String postcode = "";

  private AdapterView.OnItemClickListener itemClickListener = new MallItemClickListener(this);

  int pageIndex = 1;

  public AdapterView.OnItemClickListener subItemClickListener = new SubItemClickListener(this);
  
  public void disableScrollFocus() {
    scrollView.setFocusable(false);
    scrollView.setFocusableInTouchMode(false);
  }

  @Override
  public void initTitleBar() {
    searchLayout = (RelativeLayout) findViewById(R.id.search_layout_logo);
    searchText = (TextView) findViewById(R.id.all_search_tv);
    searchLayout.setOnClickListener(new SearchClickListener(this));
  }

  @Override
  public void initPages() {
    eagleEyeCrrentPage = "mall";
    PageTracker.getInstance().setPage(SdkConstants.pagePrefix + "mall");

    // The same scope is read again in onResume, so both must use HTTPHEAD for the postcode
    // comparison to match.
    settings = new SettingsStore(this).forScope(SettingsGroup.Scope.HTTPHEAD);
    postcode = settings.getString("postcode", "");
    
    // Built here but not started; refreshBanners and onResume cancel any existing timer and start
    // a new one. Long.MAX_VALUE makes it tick every 4000 ms with no practical end.
    bannerTimer = new BannerCycleTimer(Long.MAX_VALUE, 4000);

    refreshRoot = (PullDownScrollView) findViewById(R.id.refresh_root);
    refreshRoot.setOnRefreshListener(this);

    // 打开PullDown的可能性判断
    refreshRoot.setPullDownCondition(new PullDownCondition(this));

    allBrandsButton = (ImageView) findViewById(R.id.all_brands);
    allBrandsButton.setOnClickListener(this);

    mEmptyText.setText("抱歉，当前网络情况不佳");
    mEmptyGoto.setText("点击刷新");
    mEmptyGoto.setOnClickListener(this);

    scrollView = (SelreLorScrollView) findViewById(R.id.scro);
    scrollView.setScrollViewListener(new ScrollViewListener(this));
    scrollView.setOnTouchListener(new ScrollTouchListener(this));
    pointImage = (ImageView) findViewById(R.id.point);
    // Both drawables must be BitmapDrawable, or the cast throws ClassCastException;
    // createPointIndicator draws these raw bitmaps onto its canvas.
    pointNormalBitmap =
        ((BitmapDrawable) (getResources().getDrawable(R.drawable.point_normal))).getBitmap();
    pointHighlightBitmap =
        ((BitmapDrawable) (getResources().getDrawable(R.drawable.point_highlight))).getBitmap();
    pointLayout = (RelativeLayout) findViewById(R.id.point_layout);
    classificationPointLayout =
        (LinearLayout) findViewById(R.id.selrelor_mall_classification2_point_layout);

    metroLayout = (MetroLayout) findViewById(R.id.metro);
    metroLayout.setOnClickListener(this);

    bannerGallery = (MyGallery) findViewById(R.id.big_gallery);

    grayLittleBar = (View) findViewById(R.id.gray_little_bar);
    grayLittleLine = (View) findViewById(R.id.gray_little_line);

    // Gallery slide animation lasts 230 ms, which is shorter than the 4000 ms timer interval
    // between automatic moves.
    bannerGallery.setAnimationDuration(230);
    // listen to banner (Gallery) click event handling
    
    bannerGallery.setOnItemClickListener(itemClickListener);

    bannerGallery.setOnItemSelectedListener(new GalleryItemSelectedListener(this));

    bannerGallery.setOnTouchListener(new GalleryTouchListener(this));

    classificationGrid = (GridView) findViewById(R.id.selrelor_mall_classification_Gridview);
    // listen to category item click event handling
    classificationGrid.setOnItemClickListener(itemClickListener);

    classificationScroll =
        (MallScrollLayout) findViewById(R.id.selrelor_mall_classification2_gallery);

    initTitleBar();

    // The static flag is set before the load starts, so only the first instance in the process
    // loads here; later instances post message 222 to the handler instead.
    if (!SdkConstants.mallLoaded) {
      SdkConstants.mallLoaded = true;
      loadData(true, false);
    } else {
      handler.sendEmptyMessage(222);
    }

    (findViewById(R.id.all_tops)).setOnClickListener(this);

    topTenList = (ListView) findViewById(R.id.top_ten_list_lv);
    topTenList.setOnItemClickListener(itemClickListener);
    topTenList.setOnScrollListener(new GridScrollListener(this));
    classificationGridLayout =
        (RelativeLayout) findViewById(R.id.selrelor_mall_classification2_Gridview_layout);
    bottomLayout = (RelativeLayout) findViewById(R.id.xxxxxx);
    brandRecommendLine = findViewById(R.id.brand_recommend_to_top_line);

    // Image factory is rebuilt with size 70; onStart sets the same size again each time the screen
    // becomes visible.
    mImageFactory = null;
    mImageFactory = new ImageFactory(70);
    mEmptyGoto.setText("点击刷新");
  }

  // 点击品牌推荐(3)或metro位(5)后的跳转处理
  final void handleItemClick(int viewId, int position) {
    
    String type = null, functionId = null, categoryId = null, productId = null, brandId = null, category = null, label =
        null, search = null, dealName = "";

    // Only viewId 5 (metro) and 3 (brand recommend) fill in the target fields; the other cases
    // leave type null.
    switch (viewId) {
      case 0:
        break;
      case 1:
        break;
      case 5:
        // Guards against a stale position once metroImages has been replaced by a shorter list; on
        // a miss, a toast is shown and nothing opens.
        if (metroImages.size() > position) {
          JumpableImage i5 = metroImages.get(position);
          type = i5.getType();
          functionId = i5.function_id;
          categoryId = i5.category_id;
          productId = i5.product_id;
          dealName = i5.name;
          category = i5.category;
          label = i5.link;
          brandId = i5.brand_id;
          search = i5.search;

          mClickedFoucsImageUrl = "";
        } else {
          ToastUtils.makeText(this, AppConstants.appName + "：抱歉，数据异常。", Toast.LENGTH_SHORT)
              .show();
          return;
        }
        break;
      case 2:
        break;
      case 3: {
        // Unlike the metro branch, there is no bounds check here, so position must be below
        // brandRecommends.size() or get throws.
        SelreLorMallHandler.BrandRecommend brandRecommend = brandRecommends.get(position);
        type = brandRecommend.type;
        brandId = brandRecommend.brandId;
        functionId = brandRecommend.functionId;
        categoryId = brandRecommend.categoryId;
        search = brandRecommend.search;

        StatisticsReporter.onEventWithLabel(SelreLorMallActivity.this, "美妆商城",
            "品牌logo墙模块", "品牌", brandRecommend.name);
      }
        break;
      case 4:
        break;
    }

    // type is compared case-insensitively, except mobile_activity, which uses an exact match. The
    // img, mobile_activity, store_domain, text and customize types fall through with no action.
    if (type.equalsIgnoreCase("img")) {
    } else if (type.equalsIgnoreCase("product")) {
      // Opens product details with a single product_id parameter, and tags the browse source as
      // mall/metro.
      JmSchemeProductDetailsIntent intent = new JmSchemeProductDetailsIntent(mContext);
      intent.putExtra("from_where_to_deal_detail", "美妆商城");
      ArrayList<String> valueList = new ArrayList<String>();
      ArrayList<String> keyList = new ArrayList<String>();
      keyList.add("product_id");
      valueList.add(productId);
      intent.addParams(keyList, valueList);
      putBrowseParamToIntent(intent, "mall", "metro", "", "");
      intent.start(SelreLorMallActivity.this.mContext);
    } else if (type.equalsIgnoreCase("activity")) {
      JmSchemeIntent intent = new JmSchemeIntent(JmSchemeIntent.baseUri);
      Bundle bundle = new Bundle();

      // The literal string "null" is treated as missing, like null and empty. Only deal and mall
      // pick a model id and label key; any other category sends the intent without them.
      if (category != null && !category.equals("null") && !category.equals("")) {
        if (category.equals("deal")) {
          intent.putExtra("modelId", R.id.index);
          bundle.putString("label", label);
        } else if (category.equals("mall")) {
          intent.putExtra("modelId", R.id.category);
          bundle.putString("labelMall", label);
        }
      }
      intent.putExtra("where_to_activelist", "美妆商城banner");
      putBrowseParamToIntent(intent, eagleEyeFromPage, "", "", "");
      intent.putExtras(bundle);
      intent.start(this);
    } else if (type.equalsIgnoreCase("category")) {
      StringBuilder scheme_str = new StringBuilder("jumeimall://page/search/search?");
      scheme_str.append("search").append("=").append(search);
      scheme_str.append("&").append("search_source").append("=").append("mSearch");
      if (!TextUtils.isEmpty(brandId)) {
        scheme_str.append("&").append("brand_id").append("=").append(brandId);
      }
      if (!TextUtils.isEmpty(functionId)) {
        scheme_str.append("&").append("function_id").append("=").append(functionId);
      }
      if (!TextUtils.isEmpty(categoryId)) {
        scheme_str.append("&").append("category_id").append("=").append(categoryId);
      }

      SchemeRouter.openUrl(this, scheme_str.toString());
    } else if (type.equalsIgnoreCase("brand")) {
      // Builds the same URL as the category branch, so category and brand targets differ only by
      // which ids the source record fills in.
      StringBuilder scheme_str = new StringBuilder("jumeimall://page/search/search?");
      scheme_str.append("search").append("=").append(search);
      scheme_str.append("&").append("search_source").append("=").append("mSearch");
      if (!TextUtils.isEmpty(brandId)) {
        scheme_str.append("&").append("brand_id").append("=").append(brandId);
      }
      if (!TextUtils.isEmpty(functionId)) {
        scheme_str.append("&").append("function_id").append("=").append(functionId);
      }
      if (!TextUtils.isEmpty(categoryId)) {
        scheme_str.append("&").append("category_id").append("=").append(categoryId);
      }
      SchemeRouter.openUrl(this, scheme_str.toString());
    } else if (type.equals("mobile_activity")) {
    } else if (type.equalsIgnoreCase("store_domain")) {
    } else if (type.equalsIgnoreCase("text")) {
    } else if (type.equalsIgnoreCase("customize")) {
    }
  }

  // 加载数据后，显示数据
  final void refreshViews() {
    
    // Each refresh step reads its own list from MallDataHolder.instance and shows or hides its
    // section. The scroll reset comes last, after every section has changed height.
    refreshSearchHint();

    refreshBanners();

    refreshCategories();

    refreshMetro();

    refreshBrands();

    refreshTopDeals();
    
    scrollView.scrollTo(0, 0);
  }

  private void refreshSearchHint() {
    // Falls back to a built-in hint when the holder has no hint or an empty one.
    String hint = MallDataHolder.instance.searchHint;
    
    if(hint != null && hint.length()>0){
      searchText.setText(hint);
    }
    else{
      searchText.setText("搜索喜欢的产品");
    }
    
  }

  private void refreshTopDeals() {
    
    if(topDealsList!=null){
      topDealsList.clear();
    }
    // Reads the topTenMap entry under the fixed all-list key; a missing key gives null, and the
    // section is left as it was.
    topDealsList = MallDataHolder.instance.topTenMap.get("全部榜单");
    if (topDealsList != null && topDealsList.size()>0) {
      // 如果返回多于10条则预先取出前10条
      
      topDeals = new ArrayList<ActiveDealsEntity>();
      // Copies at most the first 10 entries. With 25 entries, j stops at 10 and topDeals holds
      // indices 0 to 9.
      for (int j = 0; j<topDealsList.size(); j++) {
        if(j==10){
          break;
        }
        topDeals.add(topDealsList.get(j));
      }
    }
    
    // When the holder returned nothing, topDeals still holds its earlier contents, and those are
    // bound again.
    if (topDeals!=null && topDeals.size()>0) {
      topTenAdapter = new TopDealsAdapter(SelreLorMallActivity.this, topDeals, 1);
      topTenList.removeAllViewsInLayout();
      topTenList.setAdapter(topTenAdapter);
      
      // The list sits inside a scroll view, so it is given an explicit height that fits all rows.
      fitListViewHeight(topTenList);
    }
  }
  
  /**
   * Sums the measured height of every adapter row, then adds the dividers between rows and the
   * padding. For example, 10 rows of 100 px with a 1 px divider and no padding give 1000 + 9 =
   * 1009 px. The adapter must be a TopDealsAdapter or the cast throws.
   */
  public void fitListViewHeight(ListView listView) {
    TopDealsAdapter listAdapter = (TopDealsAdapter) listView.getAdapter();
    if (null != listAdapter) {
        int totalHeight = 0;
        //listAdapter.getCount()是查看全部View的总的个数
        //如果只显示页面可见的可怜几个View，那么这里listAdapter.getCount()就必须改为显示在页面上的View的总个数
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            if (null != listItem) {
                listItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // measure(0, 0) passes UNSPECIFIED specs in both directions, so each row reports
                // its natural wrap-content height.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // With count 0 the divider term becomes negative; refreshTopDeals only calls this with a
        // non-empty list.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)) + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
    }
}

  private void resetSettingsFlag() {
    // Clears the global settings-changed flag before a user-started reload.
    SdkConstants.settingsChanged = false;
  }

  private void refreshCategories() {
    
    if(categories!=null){
      categories.clear();
    }
    categories = MallDataHolder.instance.categories;
    if (categories != null && categories.size() > 0) {
      if (categoryAdapter == null) {
        categoryAdapter = new CategoryAdapter(this, categories);
      } else {
        categoryAdapter = null;
        categoryAdapter = new CategoryAdapter(this, categories);
      }

      classificationGrid.removeAllViewsInLayout();
      classificationGrid.setAdapter(categoryAdapter);
      // set classification height
      int size;
      // Rows are the category count divided by 4, rounded up; for example, 10 categories give 3
      // rows.
      if (categories.size() % 4 != 0) {
        size = (int) categories.size() / 4 + 1;
      } else {
        size = (int) categories.size() / 4;
      }
      View temp = classificationGrid.getAdapter().getView(0, null, classificationGrid);
      int height = temp.getMeasuredHeight();
      // Grid height is rows × 71 scaled pixels, so 3 rows at scaledDensity 2.0 give 426 px; the
      // measured height of the sample view is not used.
      classificationGrid.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (size
          * 71 * metrics.scaledDensity)));
    }
  }

  // 品牌推荐，每页8个
  private void refreshBrands() {
    
    if(brandRecommends!=null){
      brandRecommends.clear();
    }
    brandRecommends = MallDataHolder.instance.brandRecommends;
    if (brandRecommends != null && brandRecommends.size() > 0) {
      classificationPointLayout.setVisibility(View.VISIBLE);
      classificationGridLayout.setVisibility(View.VISIBLE);
      bottomLayout.setVisibility(View.VISIBLE);
      brandRecommendLine.setVisibility(View.VISIBLE);
      // Eight brands per page, rounded up; for example, 19 brands give 3 pages and 16 give 2.
      int pageCount = 0;
      int count = brandRecommends.size();
      if (count % 8 == 0) {
        pageCount = count / 8;
      } else {
        pageCount = count / 8 + 1;
      }

      // On the first call the adapter array is just allocated. Later calls also empty the scroll
      // layout first, so the pages added below do not stack onto the old ones.
      if (brandPageAdapters == null) {
        brandPageAdapters = new BrandPageAdapter[pageCount];
      }else{
        //清理scrollview里面的内容
        if(classificationScroll!=null){
          classificationScroll.removeAllViews();
          classificationScroll = null;
          classificationScroll =
              (MallScrollLayout) findViewById(R.id.selrelor_mall_classification2_gallery);
        }
        
        if (brandPageAdapters != null){
          brandPageAdapters = null;
          brandPageAdapters = new BrandPageAdapter[pageCount];
        }
      }
      // Each page inflates its own GridView and gets a BrandPageAdapter over the full list plus
      // its page index i; the grid is then added to the scroll layout in page order.
      for (int i = 0; i < pageCount; i++) {
        LayoutInflater inflater = getLayoutInflater();
        GridView gv =
            (GridView) inflater.inflate(R.layout.mall_index_brand_layout, null).findViewById(
                R.id.selrelor_mall_index_brand_Gridview);

        if (brandPageAdapters[i]==null) {
          brandPageAdapters[i] = new BrandPageAdapter(this, brandRecommends, gv, i);
        } else {
          if (brandPageAdapters[i] != null) {
            brandPageAdapters[i] = null;
            brandPageAdapters[i] = new BrandPageAdapter(this, brandRecommends, gv, i);
          }
        }
        gv.removeAllViewsInLayout();
        gv.setAdapter(brandPageAdapters[i]);
        brandPageAdapters[i].notifyDataSetChanged();
        gv.setOnItemClickListener(itemClickListener);

        classificationScroll.addView(gv);
      }
      // The layout returns to page 0 and the dots mark page 0, so both start in sync after each
      // refresh.
      classificationScroll.setCurScreen(0);
      updatePointIndicator(0, pageCount);
      classificationScroll.setOnTouchListener(new MallTouchListener(this));
      classificationScroll.setPageListener(new PageListener(this));
    } else {
      classificationGridLayout.setVisibility(View.GONE);
      bottomLayout.setVisibility(View.GONE);
      brandRecommendLine.setVisibility(View.GONE);
      classificationPointLayout.setVisibility(View.GONE);
    }

  }

  // 点点的
  public void updatePointIndicator(int index, int amount) {
    classificationPointLayout.removeAllViews();
    // A single page gets a 15 px strip with no dots. Otherwise the strip is 25 px and holds one
    // dot per page.
    if (amount == 1) {
      classificationPointLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 15));
    } else {
      classificationPointLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 25));
      for (int i = 0; i < amount; i++) {
        pointDot = new ImageView(this);
        pointDot.setBackgroundResource(R.drawable.point_normal);
        // The dot's view id is its page index, which is how the highlighted dot is chosen.
        pointDot.setId(i);
        if (pointDot.getId() == index) {
          pointDot.setBackgroundResource(R.drawable.point_highlight);
        }
        classificationPointLayout.addView(pointDot);
      }
    }

  }

  private void refreshBanners() {
    
    if(banners!=null){
      banners.clear();
    }
    
    banners =  MallDataHolder.instance.banners;

    // With no banners, the gallery, both gray separators and the dot layout are all hidden.
    if (banners == null || banners.size()==0) {
      bannerGallery.setVisibility(View.GONE);
      grayLittleBar.setVisibility(View.GONE);
      grayLittleLine.setVisibility(View.GONE);
      pointLayout.setVisibility(View.GONE);
    } else {
      bannerGallery.setVisibility(View.VISIBLE);
      grayLittleBar.setVisibility(View.VISIBLE);
      grayLittleLine.setVisibility(View.VISIBLE);
      pointLayout.setVisibility(View.VISIBLE);
      if (banners != null && banners.size() > 0) {
        if (bannerAdapter == null) {
          bannerAdapter = new BannerAdapter(SelreLorMallActivity.this, banners);
        } else {
          // The existing adapter is kept and given the new list; it is bound to the gallery again
          // just below.
          bannerAdapter.setData(banners);
        }

        bannerGallery.removeAllViewsInLayout();
        bannerGallery.setAdapter(bannerAdapter);
        pointImage.setImageBitmap(createPointIndicator(banners.size(), 0));
        if (banners.size() > 1) {
          // Subtracting the remainder makes the start position an exact multiple of the banner
          // count, so it maps to banner 0. With 3 banners it selects 1073741823 − 0 = 1073741823,
          // which is divisible by 3.
          bannerGallery.setSelection(1073741823 - 1073741823 % banners.size());
          pointLayout.setVisibility(View.VISIBLE);
        } else {
          pointLayout.setVisibility(View.GONE);
        }
        //设置banner循环播放
        if(bannerTimer != null){
          bannerTimer.cancel();
        }
        // The index restarts at 0 with each new timer, so the highlighted dot matches the fresh
        // start selection.
        bannerIndex = 0;
        bannerTimer = new BannerCycleTimer(Long.MAX_VALUE, 4000);
        bannerTimer.start();
      }
    }
  }

  private void refreshMetro() {
    metroImages = MallDataHolder.instance.metroImages;
    if (metroImages != null && metroImages.size()>0) {
      Logger.getInstance().debug(tag, "Metro位有 ： " + metroImages.size() + "条");
      metroLayout.setVisibility(View.VISIBLE);
      layoutMetroItems();
    } else {
      metroLayout.setVisibility(View.GONE);
    }
  }

  // items gap
  private int metroGap = 12;

  // metro padding
  private int metroPadding = 16;

  public void layoutMetroItems() {

    // Splits the screen width into 4 columns after the padding and gap; at 1080 px, (1080 − 16 −
    // 12) / 4 = 263 px per cell.
    int itemWidth = (metrics.widthPixels - metroPadding - metroGap) / 4;
    // Only the sign of the result matters here: 0 hides the whole metro layout.
    int metroRows = countMetroRows(metroImages);
    int beforeCount = 0;

    beforeCount = metroLayout.getChildCount();

    // 删除原有的图片
    metroLayout.removeAllViews();
    metroLayout.setBackgroundColor(Color.WHITE);

    metroLayout.setVisibility(View.VISIBLE);
    if (metroRows > 0) {
      MetroImageView metroItem;
      for (int i = 0; i < metroImages.size(); i++) {
        metroItem = new MetroImageView(this);
        JumpableImage image = metroImages.get(i);
        metroItem.setTag(R.id.metro_jumpableimage_tag_key, image);
        metroItem.setScaleType(ImageView.ScaleType.FIT_XY);
        try {
          metroItem.setBackgroundColor(Color.parseColor("#ffffff"));
        } catch (Exception e) {
          Logger.getInstance().error(tag, "setMetroItem() e = " + e.getMessage());
        }
        String url = image.img;
        metroItem.setOnClickListener(new MetroClickListener(this));
        // Items with no metro code are never added to the layout.
        if (image.metro == null || "".equals(image.metro)) {
          metroItem.setVisibility(View.GONE);
          continue;
        }
        int length = image.metro.length();
        // The metro code is read from its end. The leading digits set the top offset, the
        // 4th-from-last char sets the left offset, the 3rd-from-last is skipped, and the last two
        // give width and height in cells. For example, "13022" gives top 1, left 3, width 2,
        // height 2.
        if (length >= 5) {
          String col = image.metro.substring(0, length - 4);
          String row = image.metro.substring(length - 4, length - 3);
          String wid = image.metro.substring(length - 2, length - 1);
          String hei = image.metro.substring(length - 1);

          if (isAllDigits(col) && isAllDigits(row) && isAllDigits(wid) && isAllDigits(hei)) {
            try {
              // 根据坐标设定metro位置，并显示metro位。
              int colNumber = Integer.parseInt(col) - 1;
              int rowNumber = Integer.parseInt(row) - 1;
              int widthNumber = Integer.parseInt(wid);// 宽度
              int heightNumber = Integer.parseInt(hei);// 高度

              // Rejects zero values, and any tile whose left cell plus width passes 4 columns.
              // "13022" gives left index 2 + width 2 = 4, so it is kept.
              if (colNumber == -1 || heightNumber == 0 || widthNumber == 0 || rowNumber == -1
                  || rowNumber + widthNumber > 4) {
                continue;
              }

              // For "13022" at 263 px cells: left margin = 2 × 263 + 16 + 4 = 546, and top margin
              // = 0 × 263 + 16 = 16.
              int colPosition = rowNumber * itemWidth + metroPadding + 4;
              int rowPosition = colNumber * itemWidth + metroPadding;
              // The tile spans width × height cells minus one gap, so a 2×2 tile at 263 px is 514
              // × 514 px.
              RelativeLayout.LayoutParams llp =
                  new RelativeLayout.LayoutParams(itemWidth * widthNumber - metroGap, itemWidth
                      * heightNumber - metroGap);
              llp.setMargins(colPosition, rowPosition, 0, 0);// 设置位置左，上，右，下
              metroItem.setLayoutParams(llp);

              metroItem.setVisibility(View.VISIBLE);
              metroItem.setNeedLimitSize(true);
              metroItem.loadImage(url);
              metroItem.setBackgroundResource(R.drawable.zhanweitu);
              metroItem.setClickable(true);
              metroLayout.addView(metroItem, llp);
            } catch (Exception e) {
              Logger.getInstance().error(tag, "setMetroItem() e1 = " + e.getMessage());
              metroItem.setVisibility(View.GONE);
              metroItem.setClickable(false);
              continue;
            }

          } else {
            metroItem.setVisibility(View.GONE);
          }
        } else {
          metroItem.setVisibility(View.GONE);
        }
      }
    } else {
      metroLayout.setVisibility(View.GONE);
    }
    metroLayout.invalidate();
  }

  // 判断有几行metro
  private int countMetroRows(List<JumpableImage> images) {
    JumpableImage image;
    int num = 0;
    for (int i = 0; i < images.size(); i++) {
      image = new JumpableImage();
      image = images.get(i);
      if (TextUtils.isEmpty(image.metro))
        continue;
      int length = image.metro.length();
      if (length >= 5) {
        String col = image.metro.substring(0, length - 4);
        String row = image.metro.substring(length - 4, length - 3);
        String wid = image.metro.substring(length - 2, length - 1);
        String hei = image.metro.substring(length - 1);
        if (isAllDigits(col) && isAllDigits(row) && isAllDigits(wid) && isAllDigits(hei)) {
          try {
            int rowNumber = Integer.parseInt(col);
            int heightNumber = Integer.parseInt(hei);
            int rowPosition = Integer.parseInt(row);
            int widthNumber = Integer.parseInt(wid);
            // Positions here are 1-based, so a 0 in any field invalidates the tile.
            if (rowNumber == 0 || heightNumber == 0 || widthNumber == 0 || rowPosition == 0) {
              // all of those digits should not be 0
              continue;
            }
            // Left position plus width may reach at most 5, which is the 1-based form of the
            // 4-column limit in layoutMetroItems.
            if (rowPosition + widthNumber > 5) {
              // first , width should not exceeds the max bound
              continue;
            }
            // Tiles whose bottom row would pass row 9 are not counted.
            if (rowNumber + heightNumber - 1 > 9) {
              // second , height should not exceeds the max bound
              continue;
            }
            int current = rowNumber + heightNumber - 1;
            if (current > num) {
              num = current;
            }
          } catch (Exception e) {
            continue;
          }
        }
      }
    }
    return num;
  }

  // 是否全部都是数字
  public static boolean isAllDigits(String s) {
    // Scans backwards, returning false at the first non-digit; an empty string returns true.
    int len = s.length();
    while (--len >= 0) {
      if (!Character.isDigit(s.charAt(len))) {
        return false;
      }
    }
    return true;
  }

  // 首页的点击
  @Override
  protected void onClickListener(int id) {
    // Dispatches on the clicked view id: the two header buttons log a statistic and open their
    // activities.
    if (id == R.id.all_tops) {
      StatisticsReporter
          .onEventWithLabel(this, "美妆商城", "进入全部top榜的点击量", "全部top榜", "top榜");

      Intent intent = new Intent(SelreLorMallActivity.this, AllTopProductActivity.class);
      startActivity(intent);
    } else if (id == R.id.all_brands) {
      StatisticsReporter.onEventWithLabel(this, "美妆商城", "进入全部推荐品牌的点击量",
          "全部推荐品牌", "推荐品牌");

      Intent intent = new Intent(SelreLorMallActivity.this, AllBrandActivity.class);
      startActivity(intent);
    } else if (id == R.id.metro) {
      // Clicking the metro container re-runs the tile layout from the current metroImages.
      layoutMetroItems();
    } else if (id == R.id.empty_goto) {
      // The empty-view button reloads with the progress dialog, unlike pull-down refresh.
      resetSettingsFlag();
      loadData(false, false);// 主动提交的，不是下拉刷新的

    }
  }

  @Override
  protected void onResume() {
    // Reloads when the stored postcode changed while the screen was away, and keeps the new value
    // so the next resume compares against it.
    String newPostcode =
        new SettingsStore(this).forScope(SettingsGroup.Scope.HTTPHEAD).getString("postcode", "");
    if (!postcode.equals(newPostcode)) {
      postcode = newPostcode;
      loadData(false, false);
    }
    super.onResume();

    eagleEyeCrrentPage = "mall";
    //如果是停留在banner页面，banner定时轮播。
    if(banners != null && banners.size()>0){
      if(bannerTimer != null){
        bannerTimer.cancel();
      }
      // The old timer is cancelled before a new one starts, so only one timer steps the gallery.
      bannerTimer = new BannerCycleTimer(Long.MAX_VALUE, 4000);
      bannerTimer.start();
    }
    com.m.a.f.b(this);
    StatisticsReporter.onEvent(this, "美妆商城", "美妆商城PV");
    StatisticsReporter.onPageView(this, "商城pv");
    StatisticsReporter.trackPage(eagleEyeCrrentPage,
        eagleEyeFromPage, eagleEyeFromType, eagleEyeFromId,
        System.currentTimeMillis(), eagleEyeCrrentPageAttri,
        eagleEyeFromPageAttri);

    // Puts the pull-down header back in its resting state each time the screen resumes.
    refreshRoot.reset();

  }

  @Override
  protected void onPause() {
    super.onPause();
    com.m.a.f.a(this);
    //如果banner处于播放状态需要暂停
    if(bannerTimer != null){
      // Stops automatic banner movement while the screen is not in front; onResume starts a new
      // timer.
      bannerTimer.cancel();
    }
  }

  @Override
  protected void onRestart() {
    PageTracker.getInstance().setPage(SdkConstants.pagePrefix + "mall");
    super.onRestart();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Set after super.onDestroy so that later code can tell the activity has been torn down.
    isAlive = false;
    cancelProgressDialog();
    releaseResources();
  }

  private ArrayList<Bitmap> recycledBitmaps = new ArrayList<Bitmap>();

  private void releaseResources() {
    // Recycles each bitmap not already recycled, then nulls the list so a second call skips this
    // block.
    if (null != recycledBitmaps) {
      for (Bitmap bitmap : recycledBitmaps) {
        if (null == bitmap) {
          continue;
        }
        if (!bitmap.isRecycled()) {
          bitmap.recycle();
        }
      }
      recycledBitmaps.clear();
      recycledBitmaps = null;
    }
    if (null != metroLayout) {
      metroLayout.removeAllViews();
    }
    System.gc();
  }

  @Override
  public int setLayoutId() {
    return R.layout.selrelor_mall_15_layout;
  }

  @Override
  protected void onStart() {
    super.onStart();

    // Keeps the image factory size at 70 each time the screen starts, the same value used in
    // initPages.
    mImageFactory.size = 70;
  }

  @Override
  public int setModelId() {
    return R.id.category;
  }

  public Handler handler = new MallHandler(this);

  @Override
  public void setContentView(int layoutResID) {
    // Inflates the layout and sends it to the View overload, which makes it fill the window in
    // both directions.
    setContentView(getLayoutInflater().inflate(layoutResID, null));
  }

  @Override
  public void setContentView(View view) {
    setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
  }

  @Override
  public void onRefresh(PullDownScrollView view) {
    resetSettingsFlag();
    // Reloads without a progress dialog, because the pull-down header already shows progress.
    loadData(false, true);
    // The refresh-complete task runs 1.5 s later on a new Handler, whatever the state of the load
    // at that moment.
    new Handler().postDelayed(new RefreshCompleteTask(this), 1500);
  }
  
  @Deprecated
  public void loadData(final boolean cacheable, final Boolean isRefresh) {
    // With no network, the settings screen is opened, but the load below still runs.
    if (!NetworkUtils.isNetworkAvailable(this)) {
      NetworkUtils.openNetworkSettings(this);
    }

    // A progress dialog is shown only for loads that are not pull-down refreshes.
    if(!isRefresh){
      showProgressDialog("正在加载，请稍候...");
    }

    // The fetch runs on a separate thread; LoadDataTask gets the cacheable flag.
    executeNetworkThread(new Thread(new LoadDataTask(this, cacheable)));
  }

  /**
   * 生成指示点图片
   * 
   * @param amount
   * @param index
   * @return
   */
  public Bitmap createPointIndicator(int amount, int index) {
    // A count of 0 or less is treated as one dot, so the bitmap is never zero width.
    if (amount <= 0)
      amount = 1;
    // One 25 dp cell per dot, 25 dp high; for example, 3 banners give a 75 × 25 dp bitmap.
    Bitmap b =
        Bitmap.createBitmap(NetworkUtils.dpToPx(mContext, 25 * amount),
            NetworkUtils.dpToPx(mContext, 25.0F), Bitmap.Config.ARGB_4444);
    if (b != null) {
      int num = 0;
      Canvas c = new Canvas(b);
      // Each dot is drawn 25 dp right of the previous one. With amount 3 and index 1, the
      // highlight goes at 25 dp and the normal dots at 0 and 50 dp; an index outside 0..amount−1
      // gives all normal dots.
      for (int i = 0; i < amount; i++) {
        if (i == index) {
          c.drawBitmap(pointHighlightBitmap, num, 0, null);
        } else {
          c.drawBitmap(pointNormalBitmap, num, 0, null);
        }
        num += NetworkUtils.dpToPx(mContext, 25.0F);
      }
      return b;
    }
    return null;
  }

  /**
   * CountDownTimer whose ticks drive banner auto-play; onFinish does nothing because the duration
   * is Long.MAX_VALUE.
   */
  class BannerCycleTimer extends CountDownTimer{
    public BannerCycleTimer(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
      // With one banner or none, ticks do nothing.
      if(banners!=null && banners.size()>1){
        // The dot for the current bannerIndex is drawn before key code 22 is sent to the gallery;
        // the index then moves on.
        pointImage.setImageBitmap(createPointIndicator(banners.size(), bannerIndex));
        bannerGallery.onKeyDown(22, null);
        // Wraps the index: with 3 banners it cycles 0, 1, 2, 0.
        if(bannerIndex < banners.size()-1){
          bannerIndex++;
        }
        else{
          bannerIndex = 0;
        }
      }
      
    }

    @Override
    public void onFinish() {
    }
  }

}
