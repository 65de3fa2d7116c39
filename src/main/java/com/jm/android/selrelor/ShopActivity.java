/*
 * Shows one store's header, favourite state, share entry and a row of tabs, each tab backed by a
 * fragment in a ViewPager. initPages takes the store id from the intent, defaulting to "2", and
 * asks ShopPresenter for the store detail. onStoreDetailLoaded binds the returned detail, and
 * onStoreNotFound replaces the page with a countdown that opens the home page. Pull-to-refresh
 * reloads the same store. The favourite button toggles through the presenter, and when a login is
 * required, a successful login result repeats the add or remove.
 */
package com.jm.android.selrelor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jm.android.selrelor.adapter.FragmentTabAdapter;
import com.jm.android.selrelor.usercenter.CircleImageView;
import com.jm.android.selrelor.fragment.ShopTabFragment;
import com.jm.android.selrelor.handler.StoreDetailHandler;
import com.jm.android.selrelor.home.activity.HomeActivity;
import com.jm.android.selrelor.listener.ITabContainer;
import com.jm.android.selrelor.listener.OnPageChangeListener;
import com.jm.android.selrelor.listener.PageChangeListenerWrapper;
import com.jm.android.selrelor.presenter.shop.ShopPresenter;
import com.jm.android.selrelor.share.ShareContent;
import com.jm.android.selrelor.share.ShareHelper;
import com.jm.android.selrelor.usercenter.LoginActivity;
import com.jm.android.selrelor.view.shop.IShopView;
import com.jm.android.selrelor.widget.UrlImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺页面
 */
public class ShopActivity extends SelreLorBaseActivity implements OnPageChangeListener, ITabContainer,
        IShopView {
    private TextView titleText;
    private ImageButton shareButton;
    private UrlImageView bannerImage;
    private CircleImageView logoImage;
    private TextView shopNameText;
    private TextView collectNumberText;
    /** 收藏按钮 */
    private TextView collectText;
    /** 标签容器 */
    private LinearLayout tabLayout;
    /** 游标 */
    private TextView cursorText;
    /** tab viewpager */
    ViewPager infoPager;
    /** 根布局 */
    private LinearLayout rootLayout;
    /** 店铺头部布局 */
    private LinearLayout titleLayout;
    /** 下拉刷新 */
    SwipeRefreshLayout refreshLayout;

    /**
     * Public copies of values from the last bound store detail.
     */
    public String shopName;
    public String bannerUrl;
    public String logoUrl;
    /**
     * "1" means the store is a favourite. Set from the detail and by the favourite callbacks, and
     * read to choose the toggle direction.
     */
    public String favoriteState;

    ShopPresenter presenter;

    /**
     * One view per shown tab in pager order, used to recolour tabs when the page changes. Null
     * until tabs have been built.
     */
    private List<TextView> tabTextViews;
    /** 游标宽度 */
    private int cursorWidth = 0;
    /** tab当前位置 */
    private int currentTab = 0;
    /** 店铺id */
    public String storeId = "2";
    /** 分享数据 */
    private ArrayList<ShareContent> shareItems = new ArrayList<ShareContent>();
    /** 店铺详情数据 */
    private StoreDetailHandler storeDetail = null;
    /** 跳转首页前的倒计时秒数 */
    int retrySeconds = 5;
    /**
     * Kept so onDestroy can drop the pending countdown posts.
     */
    private Handler retryHandler;

    @Override
    public int setLayoutId() {
        return R.layout.activity_shop;
    }

    @Override
    public void initPages() {
        titleText = findTextView(R.id.tv_title);
        shareButton = (ImageButton) findViewById(R.id.btn_share);
        bannerImage = (UrlImageView) findViewById(R.id.iv_shop_banner);
        logoImage = (CircleImageView) findViewById(R.id.iv_shop_logo);
        shopNameText = findTextView(R.id.tv_shop_name);
        collectText = findTextView(R.id.tv_collect);
        collectText.setOnClickListener(this);
        collectNumberText = findTextView(R.id.tv_collect_number);
        // scrollView is declared further down and handed to tab fragments through getScrollView.
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        cursorText = findTextView(R.id.tv_cursor);
        tabLayout = (LinearLayout) findViewById(R.id.ll_tab);
        infoPager = (ViewPager) findViewById(R.id.viewpager_shop_info);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        rootLayout = (LinearLayout) findViewById(R.id.ll_root_view);
        titleLayout = (LinearLayout) findViewById(R.id.ll_title_layout);
        
        storeId = getIntent().getStringExtra("store_id");
        storeId = TextUtils.isEmpty(storeId) ? "2" : storeId;
        // The refresh listener is set before the presenter exists, but it only calls the presenter
        // on a pull, after initPages has created it.
        setupRefresh();
        presenter = new ShopPresenter(this); 
        presenter.loadStoreDetail(storeId); 
    }

    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                presenter.loadStoreDetail(storeId);
            }
        });
    }

    private void bindStoreDetail() {
        // Does nothing without detail data. Otherwise it makes the header and refresh areas
        // visible and fills them.
        if (storeDetail != null) {
            // 各种数据
            titleLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.VISIBLE);
            shopName = storeDetail.storeTitle;
            shopNameText.setText(shopName);
            titleText.setText(shopName);
            // banner
            bannerUrl = storeDetail.headImage;
            bannerImage.setImageUrl(bannerUrl, ((SelreLorBaseActivity) mContext).getImageFactory(),
                    true);
            // logo
            logoUrl = storeDetail.logoUrl;
            logoImage.setImageUrl(logoUrl, ((SelreLorBaseActivity) mContext).getImageFactory(), true);
            // 收藏数
            if (!TextUtils.isEmpty(storeDetail.favShow) && "1".equals(storeDetail.favShow)) {
                // The count shows only when favShow is exactly "1".
                collectNumberText.setVisibility(View.VISIBLE);
                collectNumberText.setText(storeDetail.favCount);
            } else {
                collectNumberText.setVisibility(View.GONE);
            }
            // 收藏状态
            favoriteState = storeDetail.isFav;
            // Only "1" counts as a favourite; null, empty or any other value gives the
            // not-favourite look.
            if (!TextUtils.isEmpty(favoriteState) && "1".equals(favoriteState)) {
                collectText.setBackgroundResource(R.drawable.btn_corner_bg);
                collectText.setText("\u5df2\u6536\u85cf");
            } else {
                collectText.setBackgroundResource(R.drawable.btn_corner_jumeired_bg);
                collectText.setText("\u6536\u85cf");
            }
            // tabs
            setupTabs(storeDetail.tabs);
            // 分享
            shareItems.clear();
            // shareItems is cleared first, so a refresh that rebinds the same store does not
            // duplicate entries. The share button shows only when at least one share entry
            // arrives.
            if (storeDetail.shareInfos != null && storeDetail.shareInfos.size() > 0) {
                for (int i = 0; i < storeDetail.shareInfos.size(); i++) {
                    ShareContent item = new ShareContent();
                    item.platform = storeDetail.shareInfos.get(i).share_platform;
                    item.link = storeDetail.shareInfos.get(i).share_link;
                    item.text = storeDetail.shareInfos.get(i).share_text;
                    item.title = storeDetail.shareInfos.get(i).share_title;
                    item.imageUrlSet = storeDetail.shareInfos.get(i).share_image_url_set;
                    shareItems.add(item);
                }
                shareButton.setVisibility(View.VISIBLE);
            } else {
                shareButton.setVisibility(View.GONE);
            }
        }
    }

    private void setupTabs(List<StoreDetailHandler.TabInfo> tabInfos) {
        // With no tabs, both the tab row and the pager are hidden.
        if (tabInfos == null || tabInfos.size() == 0) {
            tabLayout.setVisibility(View.GONE);
            infoPager.setVisibility(View.GONE);
            return;
        } else {

            // 内容
            List<Fragment> fragments = new ArrayList<Fragment>();
            // 标签
            tabLayout.removeAllViews();
            int padding = com.jm.android.selrelor.tools.ScreenUtils.dp2px(5);
            tabTextViews = new ArrayList<TextView>();
            // index counts only tabs that have a URL, so it can lag behind i. It is both the child
            // position in tabLayout and the pager page for that tab; for tabs [a, empty-url, c], c
            // gets index 1.
            int index = 0;
            for (int i = 0; i < tabInfos.size(); i++) {
                String url = tabInfos.get(i).url;
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                // 切换标签
                TextView textView = new TextView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams.weight = 1;
                textView.setLayoutParams(layoutParams);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(padding, 0, padding, 0);
                textView.setTextSize(13);
                textView.setText(tabInfos.get(i).name);
                if (i == 0) {
                    textView.setTextColor(getResources().getColor(R.color.jumeired_fe4070));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.selrelor_gray_6));
                }
                tabLayout.addView(textView, index);
                tabTextViews.add(textView);
                // pager
                ShopTabFragment fragment = new ShopTabFragment();
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                fragment.setArguments(bundle);
                fragment.setTabContainer(this);
                fragments.add(fragment);

                // The tag holds the tab's pager index, which is used as the pager item on
                // click.
                textView.setTag(R.id.tag_first, index);
                textView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The tag is read back as text and parsed, giving the pager index stored
                        // above.
                        int tag = Integer.parseInt(v.getTag(R.id.tag_first) + "");
                        infoPager.setCurrentItem(tag);
                    }
                });
                index++;
            }

            infoPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments));
            infoPager.a(new PageChangeListenerWrapper(this));
            infoPager.b(index);

            // 通过计算重设pager的高度，避免在ScrollView中不显示
            int titleHeight = com.jm.android.selrelor.tools.ScreenUtils.dp2px(44 * 2);
            // 88 dp covers two 44 dp bars. For example, a 1920 px screen where 88 dp is 264 px and
            // the status bar is 72 px leaves 1584 px for the pager.
            int infoPagerHeight = com.jm.android.selrelor.tools.ScreenUtils.getScreenHeight() - titleHeight
                    - com.jm.android.selrelor.tools.ScreenUtils.getStatusBarHeight();
            LinearLayout.LayoutParams tabLayoutParams = (LinearLayout.LayoutParams) infoPager
                    .getLayoutParams();
            tabLayoutParams.height = infoPagerHeight;
            infoPager.setLayoutParams(tabLayoutParams);

            // 获取layout后定位游标位置
            infoPager.post(new Runnable() {

                @Override
                public void run() {
                    // Runs after this method returns, by which time cursorWidth below has been
                    // set, so the cursor starts at tab 0.
                    onPageSelected(0);
                }
            });

            // With fewer than two shown tabs the cursor is hidden, which also makes onPageSelected
            // do nothing.
            if (index < 2) {
                cursorText.setVisibility(View.GONE);
            } else {
                LinearLayout.LayoutParams cursorLayoutParams = (LinearLayout.LayoutParams) cursorText
                        .getLayoutParams();
                // Divides by the number of shown tabs. For
                // example, a 1080 px screen with 3 tabs gives a 360 px cursor.
                cursorWidth = com.jm.android.selrelor.tools.ScreenUtils.getScreenWidth()
                        / index;
                cursorLayoutParams.width = cursorWidth;
                cursorText.setLayoutParams(cursorLayoutParams);
            }
        }
    }

    @Override
    public void onStoreDetailLoaded(StoreDetailHandler storeDetail) {
        // Stores the detail for bindStoreDetail; a null detail binds nothing.
        this.storeDetail = storeDetail;
        bindStoreDetail();
    }

    @Override
    public void onFavoriteAdded() {
        // Matches the favourite look from bindStoreDetail and sets favoriteState, so the next tap
        // removes the favourite.
        collectText.setBackgroundResource(R.drawable.btn_corner_bg);
        collectText.setText("\u5df2\u6536\u85cf");
        favoriteState = "1";
    }

    @Override
    public void onFavoriteRemoved() {
        // Matches the not-favourite look and sets favoriteState, so the next tap adds the
        // favourite.
        collectText.setBackgroundResource(R.drawable.btn_corner_jumeired_bg);
        collectText.setText("\u6536\u85cf");
        favoriteState = "0";
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onStoreNotFound() {
        // Everything in the root layout is replaced by the error view, so the header and tabs are
        // gone from this page.
        View rootView = getLayoutInflater().inflate(R.layout.layout_no_content, null);
        final TextView errorTv = (TextView) rootView.findViewById(R.id.tv_error_msg);
        String msg = "\u62b1\u6b49,\u5e97\u94fa\u4e0d\u5b58\u5728!\n" + retrySeconds
                + "\u79d2\u540e\u81ea\u52a8\u8df3\u8f6c\u81f3\u9996\u9875";
        errorTv.setText(msg);
        final Handler handler = new Handler();
        retryHandler = handler;
        // Counts down once per second from retrySeconds. With 5, the text shows 5, then 4, 3, 2, 1
        // and 0 after one to five seconds; at 0 the home page opens and this page finishes.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                retrySeconds--;
                errorTv.setText("\u62b1\u6b49,\u5e97\u94fa\u4e0d\u5b58\u5728!\n" + retrySeconds
                        + "\u79d2\u540e\u81ea\u52a8\u8df3\u8f6c\u81f3\u9996\u9875");
                if (retrySeconds <= 0) {
                    handler.removeCallbacksAndMessages(null);
                    startActivity(new Intent(ShopActivity.this, HomeActivity.class));
                    finish();
                } else {
                    handler.postDelayed(this, 1000);
                }
            }
        }, 1000);

        rootLayout.removeAllViews();
        rootLayout.addView(rootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onClickListener(int v) {
        switch (v) {
        case R.id.btn_back:
            finish();
            break;
        case R.id.tv_collect:
            // A favourite store sends 0 to remove it; anything else sends 1 to add it.
            if (!TextUtils.isEmpty(favoriteState) && favoriteState.equals("1")) {
                presenter.changeFavorite(storeId, 0);
            } else {
                presenter.changeFavorite(storeId, 1);
            }
            break;
        case R.id.btn_share:
            if (shareItems != null && shareItems.size() > 0) {
                ShareHelper.showShare(this, shareItems);
            }
            break;
        }
    }

    /**
     * Highlights the tab at currentTab and greys the rest. Does nothing before the tabs are built.
     */
    private void updateTabColors() {
        if (tabTextViews != null) {
            for (int i = 0; i < tabTextViews.size(); i++) {
                if (currentTab == i) {
                    tabTextViews.get(i).setTextColor(getResources().getColor(R.color.jumeired_fe4070));
                } else {
                    tabTextViews.get(i).setTextColor(getResources().getColor(R.color.selrelor_gray_6));
                }
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Animates from the old tab's offset to the new one. For example, with cursorWidth 360,
        // moving from tab 0 to tab 2 translates from 0 to 720 px over 200 ms, and fill-after keeps
        // it there. currentTab changes only here, so while the cursor is hidden it stays 0.
        if (cursorText.getVisibility() == View.VISIBLE) {
            Animation anim = new TranslateAnimation(currentTab * cursorWidth, position
                    * cursorWidth, 0, 0);
            anim.setFillAfter(true);
            anim.setDuration(200);
            cursorText.startAnimation(anim);
            currentTab = position;
            updateTabColors();
        }
    }

    @Override
    public void requireLogin(int event) {
        // Event 1 uses request code 10 and any other event uses 11; onActivityResult maps these
        // back to add and remove.
        LoginActivity.startForResult(this, event == 1 ? 10 : 11);
    }

    /**
     * 滚动控件
     */
    @Override
    public ScrollView getScrollView() {
        return scrollView;
    }

    ScrollView scrollView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 1001 after login repeats the favourite change: request 10 adds with 1 and request
        // 11 removes with 0. Other results do nothing.
        if (requestCode == 10 && resultCode == 1001) {
            presenter.changeFavorite(storeId, 1);
        } else if (requestCode == 11 && resultCode == 1001) {
            presenter.changeFavorite(storeId, 0);
        }
    }

    @Override
    public void onRequestFinished() {
        // Stops the pull-to-refresh spinner and closes the progress dialog.
        refreshLayout.setRefreshing(false);
        cancelProgressDialog();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Removes pending countdown runnables, so the not-found timer cannot open the home page
        // after this page is destroyed.
        if (retryHandler != null) {
            retryHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
