/*
 * Shows the brand sale listing: a ProductListFragment for the typeId from the intent, with a
 * horizontal type-filter bar above it. setTypes rebuilds the filter list, puts an "全部" entry with
 * an empty id at the front when none exists, and then highlights the entry whose id matches
 * typeId. The empty-page button builds a fresh fragment, and the scroll-to-top button scrolls the
 * current one. On return from the background, the fragment is refreshed when the cached
 * "pop/home.json" entry is missing or expired.
 */
package com.jm.android.selrelor;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.adapter.TypeFilterAdapter;
import com.jm.android.selrelor.controls.HorizontialListView;
import com.jm.android.selrelor.fragment.ProductListFragment;
import com.jm.android.selrelor.image.ImageFactory;
import com.jm.android.selrelor.pojo.TypeBean;
import com.jm.android.selrelor.tools.PageTracker;
import com.jm.android.jumeisdk.AdClosedRecord;
import com.jm.android.jumeisdk.CacheEntry;
import com.jm.android.jumeisdk.CacheManager;
import com.jm.android.jumeisdk.SdkConfig;
import com.jm.android.jumeisdk.cache.CacheRules;

import java.util.ArrayList;
import java.util.Date;

/**
 * 名品特卖
 */
public class BrandDiscountActivity extends SelreLorBaseActivity  {
    private HorizontialListView typeList;
    private View typeLayout;
    private ArrayList<TypeBean> types;
    TypeFilterAdapter typeAdapter;
    ProductListFragment fragment;
    public Context context;
    /**
     * An empty id means no filter, and it matches the inserted "全部" entry, whose id is also "".
     */
    String typeId="";
    private FrameLayout scrollTopLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
        mImageFactory = new ImageFactory(10);
    }

    /**
     * One list object is kept across calls and handed to the adapter, so it is cleared and
     * refilled rather than replaced. For example, incoming [A, B] becomes ["全部", A, B].
     */
    public void setTypes(ArrayList<TypeBean> types) {
        if (this.types == null) {
            this.types = new ArrayList<TypeBean>();
        }
        this.types.clear();
        this.types.addAll(types);

        TypeBean bean = new TypeBean();
        bean.setTypeid("");
        bean.setTypename("全部");
        if (!containsAllOption(this.types, bean)) {
            this.types.add(0, bean);
        }

        refreshTypeList();
    }

    /**
     * The test matches only by the name "全部", so a supplied entry with that name stops a second
     * one from being added whatever its id is.
     */
    private boolean containsAllOption(ArrayList<TypeBean> types, TypeBean newType) {
        if (types == null || types.isEmpty()) {
            return false;
        }

        for (TypeBean type : types) {
            if ("全部".equals(type.getTypename())) {
                return true;
            }
        }
        return false;
    }

    protected void refreshTypeList() {


        if (this.types == null || this.types.isEmpty()) {
            typeLayout.setVisibility(View.GONE);
        } else {
            // A single entry, such as "全部" alone, leaves nothing to choose, so the bar stays
            // hidden.
            if (types.size() <= 1) {
                typeLayout.setVisibility(View.GONE);
            } else {
                typeLayout.setVisibility(View.VISIBLE);

                if (typeAdapter == null) {
                    typeAdapter = new TypeFilterAdapter(this, this.types);
                    typeList.setAdapter(typeAdapter);
                } else {
                    typeAdapter.setData(this.types);
                }
            }
        }


        // The loop keeps the last matching index, and no match leaves it at 0. For example, typeId
        // "" selects the "全部" entry at 0, while an entry whose id is null never matches because
        // equalsIgnoreCase(null) is false.
        int index = 0;
        if (types != null && types.size() > 0) {
            for (int i = 0; i < types.size(); i++) {
                if (typeId.equalsIgnoreCase(types.get(i).getTypeid())) {
                    index = i;
                }
            }
        }
        // The adapter exists only once the bar has been shown with more than one entry, so
        // selection is skipped until then.
        if (typeAdapter != null) {
            typeAdapter.setSelected(index);
        }
    }

    @Override
    public void initPages() {
        PageTracker.getInstance().trackPage(SdkConfig.pagePrefix + "branddiscount");
        /**手摇机**/
        findViewById(R.id.take_a_shake).setOnClickListener(new BrandDiscountShakeClickListener(this));

        title = (TextView) findViewById(R.id.title);
        typeList = (HorizontialListView) findViewById(R.id.brand_type_gallery);
        typeLayout = findViewById(R.id.brand_type_lay);
        typeLayout.setVisibility(View.GONE);
        typeList.setOnItemClickListener(new BrandDiscountTypeClickListener(this));
        scrollTopLayout=(FrameLayout)findViewById(R.id.scrolltop_layout);
        findViewById(R.id.scrolltop_btn).setOnClickListener(this);
        if(getIntent().getExtras()!=null){
            typeId = getIntent().getExtras().getString("typeid");
            // A missing typeid becomes "" so the equalsIgnoreCase calls and the fragment always
            // receive a non-null id.
            if(typeId==null){
                typeId="";
            }
        }
        // The fragment is built for the current typeId, and the same steps run again when the
        // empty-page button is tapped.
        fragment= ProductListFragment.newInstance(typeId);
        FragmentTransaction ft = getSupportFragmentManager().a();
        ft.b(R.id.pop_home_fragment_container, fragment);
        ft.a();

        mEmptyText.setText("抱歉，当前网络情况不佳");
        mEmptyGoto.setOnClickListener(this);
        mEmptyGoto.setText("点击刷新");
    }

    @Override
    protected void onClickListener(int resId) {
        if(resId==R.id.scrolltop_btn){
            // EventTracker.trackEvent is given the context field set in onCreate rather than this.
            EventTracker.trackEvent(context,"名品特卖","返回顶部按钮点击量");
            if(fragment!=null){
                fragment.scrollToTop();
            }
            // The button hides right after scrolling. showScrollTop and hideScrollTop are the only
            // other places that change its visibility.
            scrollTopLayout.setVisibility(View.GONE);
        }else if(resId==R.id.empty_goto){
            // The field is pointed at the new fragment so that later scrollToTop and refresh calls
            // reach it, not the one it replaced.
            fragment = ProductListFragment.newInstance(typeId);
            FragmentTransaction ft = getSupportFragmentManager().a();
            ft.b(R.id.pop_home_fragment_container, fragment);
            ft.a();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelProgressDialog();
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventTracker.trackEvent(this, "名品特卖", "名品特卖PV");
        EventTracker.trackPv(this, "名品特卖pv");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The current-page value is set before each resume is tracked, and the from-page fields
        // are passed along as they are.
        eagleEyeCrrentPage = "pop";
        EventTracker.trackPage(eagleEyeCrrentPage, eagleEyeFromPage, eagleEyeFromType, eagleEyeFromId, System.currentTimeMillis(),eagleEyeCrrentPageAttri,eagleEyeFromPageAttri);


    }

    @Override
    public int setLayoutId() {
        return R.layout.branddiscount_layout;
    }

    @Override
    public int setModelId() {
        return R.id.search;
    }

    public void hideEmptyLayout2(){
        hideEmptyLayout();
    }

    public void showEmptyState() {
        showEmptyLayout(1);
    }


    public void showScrollTop(){
        scrollTopLayout.setVisibility(View.VISIBLE);
    }

    public void hideScrollTop(){
        scrollTopLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onFromBackGround() {
        super.onFromBackGround();
        // The cache lookup takes the rule for "pop/home.json", 1800L and the recorded ad-closed
        // time. A found entry triggers a refresh only when its expire time has passed compared
        // with now, while a missing entry always triggers one.
        CacheEntry cac = CacheManager.getInstance().getCache(CacheRules.ruleMap.get("pop/home.json"),1800L,AdClosedRecord.getInstance(this).getClosedTime().getTime());
        if(cac!=null){
            boolean isExpired = CacheRules.getInstance().isExpired(cac.getExpireTime(),new Date().getTime());
            if(isExpired&&fragment!=null){
                fragment.refresh();
            }
        }else{
            if(fragment!=null) {
                fragment.refresh();

            }
        }
    }
}
