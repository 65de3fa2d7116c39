/*
 * Shows one post's detail screen: a collapsing header with either a swipeable image banner or an
 * embedded H5 page, the author's name, avatar and follow button, a bottom bar for praise,
 * favourite, comment and linked products, and a two-column feed below it. initView binds the
 * views, builds BottomViewHolder and the adapters; initData reads the launch extras, pre-sizes the
 * banner and asks MultiPostPresenter for the detail. The presenter answers through notifyContents,
 * notifyPostList, notifyComments and the notifyFav/notifyFollow/notifyPostDel callbacks, and these
 * update the shared detailContent, showId and postPage state. initData reads
 * springBannerPagerAdapter and viewPager, so it relies on initView having run first.
 */
package com.selrelor.girls.multcomment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jm.android.selrelor.baselib.mvp.selrelor.JMActivity;
import com.jm.android.selrelor.baselib.request.NetRequester;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.FileLogger;
import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.selrelor.baselib.config2.AppConfig;
import com.jm.android.selrelor.danmu.DanmuHostView;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.NetworkUtils3;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.component.shortvideo.activities.main.recommend.reportreason.ReportController;
import com.jm.component.shortvideo.pojo.ReportContent;
import com.selrelor.addcart.action.AddCartManager;
import com.selrelor.girls.R;
import com.selrelor.girls.comment.praise.PraisePresenter;
import com.selrelor.girls.comment.praise.PraiseView;
import com.selrelor.girls.comment.reply.ReplyPresenter;
import com.selrelor.girls.comment.reply.ReplyView;
import com.selrelor.girls.multcomment.adapter.PostAdapter;
import com.selrelor.girls.multcomment.adapter.SpringBannerPagerAdapter;
import com.selrelor.girls.multcomment.data.CommentContent;
import com.selrelor.girls.multcomment.data.CommentItem;
import com.selrelor.girls.multcomment.data.PostContent;
import com.selrelor.girls.multcomment.data.PostDetailContent;
import com.selrelor.girls.multcomment.data.PostImage;
import com.selrelor.girls.multcomment.data.PostNotesContent;
import com.selrelor.girls.multcomment.data.Product;
import com.selrelor.girls.multcomment.data.SecondCommentContent;
import com.selrelor.girls.multcomment.data.User;
import com.selrelor.girls.multcomment.holder.ProductMultiAdapter;
import com.selrelor.girls.view.GBEmptyView;
import com.selrelor.h5.container.manager.antihijack.AntiHijackManager;
import com.selrelor.share.Share;
import com.selrelor.share.entity.ShareInfo;
import com.selrelor.share.result.ShareResultDetail;
import com.selrelor.share.result.ShareResultListener;
import com.selrelor.uiwidget.FloatTabBar;
import com.selrelor.uiwidget.StaggeredLoadMoreRecyclerView;
import com.selrelor.uiwidget.layoutmanager.JMFeedDecoration;
import com.selrelor.uiwidget.layoutmanager.JMFeedLayoutManager;
import com.selrelor.uiwidget.layoutmanager.JMLinearLayoutManager;
import com.selrelor.web.SelreLorCustomWebView;
import com.selrelor.web.SelreLorWebView;
import com.albetor.sdk.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import q.rorbin.badgeview.QBadgeView;

/**
 * Serves as the view for three presenters at once: MultiPostPresenter through getPresenter,
 * ReplyPresenter through clickReply, and PraisePresenter through the separate praiseView object.
 * It also hosts the danmu overlay and is the load-more listener of its own feed list.
 */
@Instrumented
@NBSInstrumented
public class MultiPostActivity extends JMActivity<MultiPostPresenter> implements DanmuHostView, ReplyView, MultiPostView, StarPostView, StaggeredLoadMoreRecyclerView.LoadMoreListener {
    public NBSTraceUnit _nbs_trace;
    private final String TAG = "MultiPostActivity";
    /**
     * Created lazily on the first clickReply call and attached to this activity as its ReplyView,
     * so the reply getters further down feed it.
     */
    private ReplyPresenter replyPresenter;
    /**
     * Created lazily on the first praise tap and attached to praiseView, not to the activity, so
     * praise results land in praiseView.praiseSuccess.
     */
    private PraisePresenter praisePresenter;
    private StaggeredLoadMoreRecyclerView lrv_list;
    /**
     * Its visibility is set on every onResume from AppConfig, and the add-to-cart flow uses it as
     * the animation's end view only while it is visible.
     */
    private FloatTabBar ftb_view;
    private TextView tv_pager_index;
    private View rl_header_layout;
    private CollapsingToolbarLayout collapsing_toolbar;
    private ViewPager viewPager;
    /**
     * The views ending in 2 and the plain ones show the same author data in two header spots; the
     * app-bar offset listener fades ll_user and hides the 2 set only when the header is fully
     * expanded.
     */
    private TextView tv_post_user_name2;
    private ImageView iv_post_user_icon2;
    private ImageView iv_post_user_level2;
    private TextView tv_post_user_name;
    private ImageView iv_post_user_icon;
    private ImageView iv_post_user_level;
    private TextView tv_follow;
    private ImageView iv_share;
    private ImageView iv_go_to_hint;
    private GBEmptyView v_empty;
    private FrameLayout frame_viewpager;
    /**
     * Exists only after initWebView runs for a video post; for image posts it stays null, which is
     * why every lifecycle hook checks it first.
     */
    private SelreLorCustomWebView selreLorCustomWebView;
    /**
     * The inner web view of selreLorCustomWebView, cached so refreshHWFoldAdapter2 can resize it
     * after a configuration change.
     */
    private SelreLorWebView webView;
    private LinearLayout ll_h5_container;
    private SpringBannerPagerAdapter springBannerPagerAdapter;
    private PostAdapter postAdapter;
    private BottomViewHolder bottomViewHolder;
    /**
     * Index 0 holds the not-followed style (red background, red text) and index 1 the followed
     * style; notifyContents and the follow callbacks pick by the same index.
     */
    private Drawable[] btnBGDrawables = new Drawable[]{ViewUtils.getDrawable2(R.drawable.gb_corner_bg_red_s_30), ViewUtils.getDrawable2(R.drawable.gb_corner_bg_white_s_30)};
    private int[] btnTextColors = new int[]{ViewUtils.getColor2(R.color.gb_fe4070), ViewUtils.getColor2(R.color.gb_aaa)};


    /**
     * Taken from the show_id extra, or post_id when that is empty; every presenter reads it
     * through getShowId, and the analytics params embed it as post_id.
     */
    private String showId;
    /**
     * Seeded from the show_source extra and then overwritten by notifyContents with the server's
     * value, which share() compares against "shequ".
     */
    private String showSource;
    /**
     * Null until the presenter calls notifyContents; the getters and click handlers that read it
     * mostly guard for null and return empty or null values before then.
     */
    private PostDetailContent detailContent;

    private View ll_user;
    private AppBarLayout appbar;

    /**
     * Owns the bottom action bar and the product panels. Its field initialisers call findViewById,
     * so it may only be constructed after the layout is set, which is why initView builds it after
     * binding the other views.
     */
    class BottomViewHolder {
        private QBadgeView mQBadgeView;
        View ll_product = findViewById(R.id.ll_product);
        View ll_product_multi = findViewById(R.id.ll_product_multi);
        RecyclerView rv_product_multi;
        TextView v_add_cart;
        TextView v_add_direct;
        ImageView iv_product;
        TextView tv_product_title;
        TextView tv_product_price;
        TextView tv_product_price_strike;

        View ll_bottom_button;
        LinearLayout ll_bottom_goods;
        ImageView iv_bottom_goods;
        View ll_bottom_comment;
        TextView tv_bottom_comment;
        ImageView iv_bottom_comment;
        View ll_bottom_praise;
        TextView tv_bottom_praise;
        ImageView iv_bottom_praise;
        View ll_bottom_fav;
        TextView tv_bottom_fav;
        ImageView iv_bottom_fav;

        private ProductMultiAdapter adapter;

        /**
         * Track which of the three buttons are shown; notifyBottomButton hides the whole bar when
         * all three are false.
         */
        boolean showPraise;
        boolean showFav;
        boolean showComment;
        boolean hasProduct;

        /**
         * In each pair index 0 is the idle state and index 1 the active state; both comment icons
         * are the same drawable, so the comment button never changes look.
         */
        int[] praiseColors = new int[]{ViewUtils.getColor2(R.color.gb_666), ViewUtils.getColor2(R.color.gb_fe4070)};
        int[] favIcons = new int[]{R.drawable.post_detail_fav, R.drawable.post_detail_favd};
        int[] praiseIcons = new int[]{R.drawable.post_detail_praie, R.drawable.post_detail_praised};
        int[] commentIcons = new int[]{R.drawable.post_detail_comment, R.drawable.post_detail_comment};

        /**
         * Starts with both product panels, the goods button and the whole button bar hidden; they
         * appear only once notifyContents calls the show methods with server data.
         */
        BottomViewHolder() {
            ll_product.setVisibility(View.GONE);
            ll_product_multi.setVisibility(View.GONE);
            rv_product_multi = findViewById(R.id.rv_product_multi);
            v_add_cart = findViewById(R.id.v_add_cart);
            v_add_direct = findViewById(R.id.v_add_direct);
            iv_product = findViewById(R.id.iv_product);
            tv_product_title = findViewById(R.id.tv_product_title);
            tv_product_price = findViewById(R.id.tv_product_price);
            tv_product_price_strike = findViewById(R.id.tv_product_price_strike);
            ll_bottom_button = findViewById(R.id.ll_bottom_button);
            ll_bottom_goods = findViewById(R.id.ll_bottom_goods);
            iv_bottom_goods = findViewById(R.id.iv_bottom_goods);
            ll_bottom_goods.setVisibility(View.GONE);
            ll_bottom_comment = findViewById(R.id.ll_bottom_comment);
            tv_bottom_comment = findViewById(R.id.tv_bottom_comment);
            iv_bottom_comment = findViewById(R.id.iv_bottom_comment);
            ll_bottom_praise = findViewById(R.id.ll_bottom_praise);
            tv_bottom_praise = findViewById(R.id.tv_bottom_praise);
            iv_bottom_praise = findViewById(R.id.iv_bottom_praise);
            ll_bottom_fav = findViewById(R.id.ll_bottom_fav);
            tv_bottom_fav = findViewById(R.id.tv_bottom_fav);
            iv_bottom_fav = findViewById(R.id.iv_bottom_fav);

            // ORs the strike-through bit into the existing paint flags so anti-alias and other
            // flags already set on the paint survive.
            tv_product_price_strike.getPaint().setFlags(tv_product_price_strike.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            ll_bottom_button.setVisibility(View.GONE);
            ll_bottom_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Built on the first tap and reused afterwards; it reports back through
                    // praiseView, not through the activity.
                    if (praisePresenter == null){
                        praisePresenter = new PraisePresenter();
                        praisePresenter.attacheView(praiseView);

                    }
                    // praisePost flips the state on the server side and the UI is updated later in
                    // praiseView.praiseSuccess; staticPraise logs the tap whatever the outcome.
                    praisePresenter.praisePost();
                    staticPraise();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            ll_bottom_fav.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Picks delete or add from the current isFavd; the button itself changes only
                    // when notifyFavAdd or notifyFavDel reports success.
                    if (detailContent.isFavd){
                        getPresenter().favDel();
                    }else{
                        getPresenter().favAdd();
                    }
                    staticFav();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            ll_bottom_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The "1" tells staticComment the tap came from the bottom bar, which logs
                    // post_id alone without the is_reply_comment field.
                    clickReply("1");
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        /**
         * The label stays the fixed praise word whatever the count; colour and icon come from
         * index 1 when praised and 0 otherwise, and the same show flag is pushed to postAdapter so
         * the feed header matches the bar.
         */
        void showPraise(boolean show, boolean isPraise, String count) {
            showPraise = show;
            tv_bottom_praise.setText("赞");
            ll_bottom_praise.setVisibility(show ? View.VISIBLE : View.GONE);
            tv_bottom_praise.setTextColor(isPraise ? praiseColors[1] : praiseColors[0]);
            iv_bottom_praise.setImageResource(isPraise ? praiseIcons[1] : praiseIcons[0]);
            notifyBottomButton();
            if(postAdapter != null){
                postAdapter.showPraise(show);
            }
        }

        /**
         * The label switches between the favourited and plain words; after updating its own view
         * the bar is re-evaluated and the flag mirrored into postAdapter.
         */
        void showFav(boolean show, boolean isFav) {
            showFav = show;
            tv_bottom_fav.setText(isFav ? "已收藏" : "收藏");
            ll_bottom_fav.setVisibility(show ? View.VISIBLE : View.GONE);
            iv_bottom_fav.setImageResource(isFav ? favIcons[1] : favIcons[0]);
            notifyBottomButton();
            if(postAdapter != null){
                postAdapter.showFav(show);
            }
        }

        void showComment(boolean show) {
            showComment = show;
            ll_bottom_comment.setVisibility(show ? View.VISIBLE : View.GONE);
            notifyBottomButton();
        }


        /**
         * Shows the bar if at least one button is visible; for example showReply false, showFav
         * false, showPraise true still shows it with only the praise button.
         */
        void notifyBottomButton() {
            if (showPraise || showComment || showFav) {
                ll_bottom_button.setVisibility(View.VISIBLE);
            } else {
                ll_bottom_button.setVisibility(View.GONE);
            }
        }

        /**
         * True means the next tap on the goods button opens the product panel, false means it
         * closes it; it is flipped after each open or close, so staticBottomClick reads the state
         * after the flip.
         */
        private boolean willShowProduct = true;
        /**
         * Set to the number of linked products and shown on the goods icon badge.
         */
        private int badgeNumber = 0;

        /**
         * Does nothing when the product list is empty, leaving the goods button hidden. With
         * several products it opens the horizontal multi-product strip at once; with one it opens
         * the single product card. Example with 3 products: badge 3, strip visible, flag false;
         * the first tap hides the strip and sets the flag true, the second shows it again.
         */
        void showProduct(PostDetailContent postDetailContent) {

            final List<Product> productList = postDetailContent.productList;
            if (productList.isEmpty()||productList.size()==0)return;

            ll_bottom_goods.setVisibility(View.VISIBLE);
            // Reset on every call, so each notifyContents reopens the panel whatever state the
            // user left it in.
            willShowProduct = true;
            badgeNumber = 0;
            if (productList.size() > 1) {
                badgeNumber = productList.size();
                // The flag was set to true just above, so this branch is the one taken on this
                // first pass; the else only matters in the click handler.
                if (willShowProduct) {
                    showMultiProduct(productList);
                    ll_product_multi.setVisibility(View.VISIBLE);
                } else {
                    ll_product_multi.setVisibility(View.GONE);
                }
                willShowProduct = !willShowProduct;
            } else if (productList.size() == 1) {
                badgeNumber = 1;
                showSingleProduct(productList.get(0));
                willShowProduct = !willShowProduct;
            }
            // A fresh QBadgeView is created each time showProduct runs instead of reusing the one
            // held in mQBadgeView.
            mQBadgeView =new QBadgeView(MultiPostActivity.this);
            mQBadgeView.a(iv_bottom_goods);
            mQBadgeView.c(Gravity.END|Gravity.TOP);
            mQBadgeView.b(0xfffe4070);
            mQBadgeView.d(0xffffffff);
            mQBadgeView.b(9f, true);
            mQBadgeView.a(-2f, -2f, true);//红点偏移量
            mQBadgeView.a(false);
            mQBadgeView.a(badgeNumber);


            // Captures the final productList from this call, so later taps toggle the list that
            // was current when notifyContents last ran.
            ll_bottom_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (productList.size() > 1) {
                        if (willShowProduct) {
                            showMultiProduct(productList);
                            ll_product_multi.setVisibility(View.VISIBLE);
                        } else {
                            ll_product_multi.setVisibility(View.GONE);
                        }
                        willShowProduct = !willShowProduct;
                        staticBottomClick();
                    } else if (productList.size() == 1) {
                        // showSingleProduct decides open or close from the flag before it is
                        // flipped here, then staticBottomClick logs the new state.
                        showSingleProduct(productList.get(0));
                        willShowProduct = !willShowProduct;
                        staticBottomClick();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        //显示多个商品
        private void showMultiProduct(List<Product> productList) {
            // A new horizontal layout manager is set on each call, while the adapter is created
            // once and later only given new data; the willShowProduct passed at creation is the
            // value at that moment.
            rv_product_multi.setLayoutManager(new JMLinearLayoutManager(MultiPostActivity.this, LinearLayoutManager.HORIZONTAL, false));
            if (adapter == null) {
                adapter = new ProductMultiAdapter(productList, MultiPostActivity.this, ftb_view, willShowProduct);
                rv_product_multi.setAdapter(adapter);
            } else {
                adapter.setData(productList);
            }
        }

        /**
         * Hides the card and clears hasProduct when the product is null or has no info, hides it
         * without touching hasProduct when closing, and otherwise logs a view event and fills
         * title, prices, image and buttons.
         */
        private void showSingleProduct(final Product product) {
            if ((product == null) || !product.hasInfo()) {
                hasProduct = false;
                ll_product.setVisibility(View.GONE);
                return;
            }

            //关闭
            if (!willShowProduct) {
                ll_product.setVisibility(View.GONE);
                return;
            }
            staticBottomSingleView(product);

            //打开
            ll_product.setVisibility(View.VISIBLE);
            hasProduct = true;
            // Both buttons are hidden first so that only the flags checked below decide which one
            // ends up visible for this product.
            v_add_cart.setVisibility(View.GONE);
            v_add_direct.setVisibility(View.GONE);

            View.OnClickListener addClicker = new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The fly-to-cart animation is bound only while the tab bar is shown, because
                    // the tab bar is its target view.
                    if ((ftb_view != null) && (ftb_view.getVisibility() == View.VISIBLE)) {
                        AddCartManager.getChecker().check(getContext()).bindStartView(iv_product).bindEndView(ftb_view);
                    }
                    Bundle bundle = new Bundle();
                    // Routes to the product's add scheme and passes the product scheme as an
                    // extra, so the target page knows which product to act on.
                    bundle.putString("product_scheme", product.scheme);
                    Router.create(product.addScheme).withExtras(bundle).start(getContext());
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            };

            final View.OnClickListener productDetailClicker = new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Falls back to the H5 link when the product has no app scheme, so the card
                    // still opens something for web-only products.
                    String scheme = product.scheme;
                    if (TextUtils.isEmpty(scheme)){
                        scheme = product.h5Link;
                    }
                    Router.create(scheme).start(getContext());
                    staticSingleProduct(product);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            };

            v_add_cart.setOnClickListener(addClicker);
            v_add_direct.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if ((ftb_view != null) && (ftb_view.getVisibility() == View.VISIBLE)) {
                        AddCartManager.getChecker().check(getContext()).bindStartView(iv_product).bindEndView(ftb_view);
                    }
                    Bundle bundle = new Bundle();
                    // Same route as add-to-cart but with is_directpay set to "1", which is the
                    // only difference between the two buttons.
                    bundle.putString("is_directpay", "1");
                    bundle.putString("product_scheme", product.scheme);
                    Router.create(product.addScheme).withExtras(bundle).start(getContext());
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            tv_product_title.setText(product.productName);
            tv_product_price.setText(product.price);
            tv_product_price_strike.setText(product.priceStrike);
            // Posted so it runs after layout, when getWidth returns the real width; if the
            // struck-through price measures wider than its view, for example 80 px of text in a 60
            // px view, the view is hidden instead of being clipped.
            tv_product_price_strike.post(new Runnable() {
                @Override
                public void run() {
                    TextPaint mTextPaint = tv_product_price_strike.getPaint();
                    mTextPaint.setTextSize(tv_product_price_strike.getTextSize());
                    int mTextViewWidth = (int) mTextPaint.measureText(product.priceStrike);
                    if (mTextViewWidth > tv_product_price_strike.getWidth()) {
                        tv_product_price_strike.setVisibility(View.GONE);
                    } else {
                        tv_product_price_strike.setVisibility(View.VISIBLE);
                    }
                }
            });
            Glide.with(getContext()).load(product.image).into(iv_product);

            ll_product.setOnClickListener(productDetailClicker);

            // showKankan is checked last on purpose: it overrides the two flags above, hides
            // add-to-cart, and reuses the direct button as a link to product detail with the new
            // label and listener.
            if (product.showAdd) {
                v_add_cart.setVisibility(View.VISIBLE);
            }
            if (product.showDir) {
                v_add_direct.setVisibility(View.VISIBLE);
            }
            if (product.showKankan) {
                v_add_cart.setVisibility(View.GONE);
                v_add_direct.setVisibility(View.VISIBLE);
                v_add_direct.setOnClickListener(productDetailClicker);
                v_add_direct.setText("去看看");
            }
        }
    }

    /**
     * Starts AntiHijackManager here and stops it in onDestroy, so the two calls bracket the
     * activity's whole life; the tracing calls wrap super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState ) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        AntiHijackManager.getInstance().start();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Creates the presenter on first use before delegating, so click handlers and initData can
     * call getPresenter without a prior setup step.
     */
    @Override
    public MultiPostPresenter getPresenter() {
        if (presenter == null) {
            presenter = new MultiPostPresenter();
        }
        return super.getPresenter();
    }

    @Override
    public FloatTabBar getFtbView() {
        return ftb_view;
    }

    @Override
    protected int layoutID() {
        return R.layout.gb_activity_multi_post;
    }

    private CoordinatorLayout coordinator_layout;

    /**
     * Binds every view and listener; BottomViewHolder and the adapters are created at the end,
     * after all views they use are found.
     */
    @Override
    protected void initView() {
        super.initView();
        CommonUtils2.setTranslucentStatusBar(this);
        ViewUtils.findView(this, R.id.v_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        coordinator_layout = ViewUtils.findView(this, R.id.coordinator_layout);
        lrv_list = ViewUtils.findView(this, R.id.lrv_list);
        // Called right after lrv_list is bound; false is the same value notifyPostList passes
        // after an empty page, while true is passed after a page with data.
        setNotifyMore(false);
        tv_pager_index = ViewUtils.findView(this, R.id.tv_pager_index);
        ftb_view = ViewUtils.findView(this, R.id.ftb_view);
        ll_user = ViewUtils.findView(this, R.id.ll_user);
        appbar = ViewUtils.findView(this, R.id.appbar);

        rl_header_layout = ViewUtils.findView(this, R.id.rl_header_layout);
        v_empty = ViewUtils.findView(this, R.id.v_empty);

        int top = ViewUtils.getStatusBarHeight();

        collapsing_toolbar = ViewUtils.findView(this, R.id.collapsing_toolbar);
        ll_h5_container = ViewUtils.findView(this, R.id.ll_h5_container);
        iv_go_to_hint = ViewUtils.findView(this, R.id.iv_go_to_hint);
        iv_go_to_hint.setVisibility(View.GONE);
        frame_viewpager = ViewUtils.findView(this, R.id.frame_viewpager);
        viewPager = ViewUtils.findView(this, R.id.viewPager);
        tv_post_user_name2 = ViewUtils.findView(this, R.id.tv_post_user_name2);
        iv_post_user_icon2 = ViewUtils.findView(this, R.id.iv_post_user_icon2);
        iv_post_user_level2 = ViewUtils.findView(this, R.id.iv_post_user_level2);
        tv_post_user_name = ViewUtils.findView(this, R.id.tv_post_user_name);
        iv_post_user_icon = ViewUtils.findView(this, R.id.iv_post_user_icon);
        iv_post_user_level = ViewUtils.findView(this, R.id.iv_post_user_level);
        tv_follow = ViewUtils.findView(this, R.id.tv_follow);
        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (detailContent != null) {
                    // Status "0" means not followed, so it adds a follow; "1" and any other status
                    // delete it. The button text changes only in notifyFollowAdd or
                    // notifyFollowDel.
                    if (!detailContent.attentionStatus.equals("0")) {
                        getPresenter().followDel();
                    } else {
                        getPresenter().followAdd();
                    }
                    staticFollow();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        iv_share = ViewUtils.findView(this, R.id.iv_share);
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                share();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Computes i = (scrollRange + offset) / scrollRange, which is 1 when fully expanded and 0
        // when fully collapsed. Example: range 400 and offset -100 give i = 0.75, so ll_user gets
        // alpha 0.25. At exactly 1 the header copies of the author views are hidden.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (appBarLayout != null) {
                    float i = appBarLayout.getTotalScrollRange() + verticalOffset;
                    i = i / (float) appBarLayout.getTotalScrollRange();

                    ll_user.setAlpha(1 - i);
                    if (i == 1) {
                        iv_post_user_icon2.setVisibility(View.GONE);
                        tv_post_user_name2.setVisibility(View.GONE);
                        iv_post_user_level2.setVisibility(View.GONE);
                    } else {
                        iv_post_user_icon2.setVisibility(View.VISIBLE);
                        tv_post_user_name2.setVisibility(View.VISIBLE);
                        iv_post_user_level2.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Built here, after setContentView has run in the base class and the other views are
        // bound, because its field initialisers look up views.
        bottomViewHolder = new BottomViewHolder();
        lrv_list.setLoadMoreListener(this);
        // Two-column vertical staggered grid with 4 dp gaps; the manager is kept in a field so
        // notifyContents can scroll the list to the comments.
        feedLayoutManager = new JMFeedLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        lrv_list.setLayoutManager(feedLayoutManager);
        lrv_list.addItemDecoration(new JMFeedDecoration(ViewUtils.dpToPx(4)));


        // Shared by all six author views in both header spots; it does nothing until
        // notifyContents has supplied an author with a scheme.
        View.OnClickListener userClicker = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (detailContent != null && detailContent.author != null) {
                    Router.create(detailContent.author.user_scheme).start(getContext());
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        tv_post_user_name2.setOnClickListener(userClicker);
        iv_post_user_icon2.setOnClickListener(userClicker);
        iv_post_user_level2.setOnClickListener(userClicker);
        tv_post_user_name.setOnClickListener(userClicker);
        iv_post_user_icon.setOnClickListener(userClicker);
        iv_post_user_level.setOnClickListener(userClicker);

        springBannerPagerAdapter = new SpringBannerPagerAdapter(this);
        viewPager.setAdapter(springBannerPagerAdapter);
        springBannerPagerAdapter.setCollapsing_toolbar(collapsing_toolbar);
        postAdapter = new PostAdapter(lrv_list, showId, this);
    }

    JMFeedLayoutManager feedLayoutManager;


    private Share share;

    /**
     * Returns when no detail or share data has arrived and dismisses any open panel before
     * building a new one. The delete entry appears only when the viewer, the author and their uids
     * match and the source is "shequ"; for example equal uids with source "koubei" still hide it.
     */
    private void share() {
        if (detailContent == null || detailContent.shareInfo == null) {
            return;
        }
        if(share != null){
            share.dismiss();
        }
        // The same ShareInfo held by detailContent is edited in place, so these settings persist
        // across repeated taps.
        ShareInfo shareInfo = detailContent.shareInfo;
        if (shareInfo != null) {
            shareInfo.shareType("isWebView");
            shareInfo.showReport = true;

            shareInfo.showDelete = true;
            if (getMe() == null) {
                shareInfo.showDelete = false;
            } else if (getAuthor() == null) {
                shareInfo.showDelete = false;
            } else if (!TextUtils.equals(getMe().uid, getAuthor().uid)) {
                shareInfo.showDelete = false;
            } else if (!"shequ".equals(getShowSource())) {
                shareInfo.showDelete = false;
            }

            // These page, position and param fields tag the share with this post for analytics.
            shareInfo.share_need_remove_copylink_uid = true;
            shareInfo.material_page = "picture_post_detail";
            shareInfo.material_position = showId;
            shareInfo.material_params.put("tiezi_id", showId);
            share = new Share(getContext(), shareInfo)
                    .setShareItemClickListener(new Share.ShareItemClickListener() {
                        @Override
                        public boolean onItemClick(ShareInfo shareInfo) {
                            // Logs the chosen platform as soon as an item is tapped, before the
                            // share result is known.
                            if (shareInfo != null) {
                                staticShare(shareInfo.share_platform);
                            }
                            return false;
                        }
                    }).setShareResultListener(new ShareResultListener() {
                        @Override
                        public void shareComplete() {
                            // Records a success status, then posts a share count with show_id
                            // except for "koubei" posts; when showSource is null no count is
                            // posted.
                            share.onSAStatusData(1);
                            if (detailContent.showSource != null && !detailContent.showSource.equals("koubei")) {
                                Log.i("MultiPostActivity", "shareComplete([])  分享成功");
                                Map<String, String> param = new HashMap<>();
                                if(getShowId() != null){
                                    param.put("show_id", getShowId());
                                }
                                new NetRequester(ServerUrls.socialDefaultUrl,"show/api/show/share_count").setParams(param).post();
                            }
                        }

                        @Override
                        public void shareFail(ShareResultDetail fail) {
                            Log.i("VideoItemControllerImpl", "shareFail([fail])  分享失败");
                            share.onSAStatusData(0);
                        }
                    }).addShareReportClickListener(new Share.ShareReportClickListener() {
                        @Override
                        public void onReportClick() {
                            LogManager.getInstance().logInfo("MultiPostActivity#SSL", "onReportClick: 举报");
                            // Reports against the author's uid when an author is present and falls
                            // back to the post id otherwise.
                            String s = detailContent.author != null ? detailContent.author.uid : detailContent.show_id;
                            ReportController reportUtil = new ReportController(getContext(),s, detailContent.show_id);
                            reportUtil.loadReportTypes();
                            share.dismiss();
                        }
                    }).addShareDeleteClickListener(new Share.ShareDeleteClickListener() {
                        @Override
                        public void onDeleteClick() {
                            LogManager.getInstance().logInfo("MultiPostActivity#SSL", "onDeleteClick: 删除");
                            // The deletion result comes back through notifyPostDel.
                            getPresenter().postDel();
                        }
                    });
            share.showAtRoot();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // "1" makes notifyContents scroll down to the comments and collapse the header after the
        // detail arrives.
        commentype = getIntent().getStringExtra("commentype");
        // Must run before the detail request so notifyContents sees a push comment id and scrolls
        // to the comments.
        initPushParams();
        showSource = getIntent().getStringExtra("show_source");
        showId = getIntent().getStringExtra("show_id");
        picPosition = getIntent().getIntExtra("picPosition", -1);
        floatWidth = getIntent().getFloatExtra("picWidth", -1);
        floatHeight = getIntent().getFloatExtra("picHeight", -1);
        if (floatWidth != -1 && floatHeight != -1){
            float scaleHW = floatHeight / floatWidth;
            int height = (int) (CommonUtils2.getScreenWidth(this) * scaleHW);
            if (height > CommonUtils2.getScreenHeight(this) - springBannerPagerAdapter.getHeightOffset()) {
                height = CommonUtils2.getScreenHeight(this) - springBannerPagerAdapter.getHeightOffset();
            }
            ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
            layoutParams.height = height;
            viewPager.setLayoutParams(layoutParams);
        }
        LogManager.getInstance().logInfo("dev","传进来的 picPosition 是:"+picPosition );
        if (TextUtils.isEmpty(showId)) {
            showId = getIntent().getStringExtra("post_id");
        }
        if (!TextUtils.isEmpty(showId)) {
            getPresenter().requestContentDetail();
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        if (selreLorCustomWebView != null) {
            selreLorCustomWebView.onResume();
        }
        ftb_view.setVisibility(AppConfig.isTabBarVariantA() ? View.VISIBLE : View.GONE);
        AddCartManager.getChecker().check(getContext()).bindEndView(ftb_view);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onDestroy() {
        AntiHijackManager.getInstance().stop();
        if (selreLorCustomWebView != null) {
            selreLorCustomWebView.releaseWebViewSafely();
        }
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        if (!NetworkUtils3.isAnyNetworkConnected(this)){
            setNotifyMore(true);
            ToastUtils.show3(this, "小美提示：请检查您的网络连接～");
            LogManager.getInstance().logInfo("dev","没有网络不刷新,允许下次加载更多");
        }else {
            postPage++;
            getPresenter().requestPostList(postPage);
        }
    }

    @Override
    public void setNotifyMore(boolean b) {
        if (lrv_list != null) {
            lrv_list.notifyMoreFinish(b);
        }
    }


    /**
     * Starts at 1 and is reset to 1 in onNewIntent; page 1 replaces the feed and higher pages
     * append to it.
     */
    private int postPage = 1;
    /**
     * Defaults to -1 when the extra is absent; initBannerData only jumps for values between 1 and
     * the image count minus one.
     */
    private int picPosition;
    private String commentype;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getPage() {
        return postPage;
    }

    @Override
    public String getShowSource() {
        return showSource;
    }


    @Override
    public String getShowId() {
        return showId;
    }


    @Override
    public void notifyPostList(PostContent postContainer) {
        boolean hasListData = false;
        if (postContainer != null &&
                ((postContainer.posts != null && postContainer.posts.size() > 0) ||
                (postContainer.postsNew != null && postContainer.postsNew.size() > 0))) {
            hasListData = true;
        }

        if (postContainer != null) {
            if (hasListData) {
                if (postPage == 1) {
                    postAdapter.setPostTitle(postContainer);
                    postAdapter.setComments(postContainer);
                } else {
                    postAdapter.addComments(postContainer);
                }
                lrv_list.notifyMoreFinish(true);
            } else {
                lrv_list.notifyMoreFinish(false);
            }
        } else {
            // A null container clears the feed title that postAdapter shows.
            postAdapter.setPostTitle(null);
            lrv_list.notifyMoreFinish(false);
        }
    }

    @Override
    public void notifyHerDaily(PostNotesContent postNotesContent) {
        postAdapter.setHerDaily(postNotesContent);
    }

    @Override
    public void notifyComments(CommentContent commentContent) {
        if(postAdapter != null){
            postAdapter.setPostComment(commentContent);
        }
    }

    private PostImage postImage;
    private float floatWidth, floatHeight;     // 浮点型
    @Override
    public void notifyContents(final PostDetailContent detailContent) {
        this.detailContent = detailContent;
        List<ShareInfo> shareInfos = this.detailContent.shareInfo != null ? this.detailContent.shareInfo.getShareInfo() : null;
        //设置链接参数 "source=tiezi_detail"
        if (shareInfos != null) {
            for (ShareInfo info : shareInfos) {
                // Appends source=tiezi_detail to each share link's query, keeping existing
                // parameters: a link ending in ?id=5 becomes ?id=5&source=tiezi_detail.
                info.share_link = Uri.parse(info.share_link).buildUpon().appendQueryParameter("source", "tiezi_detail").toString();
                info.material_page = "picture_post_detail";
                info.material_position = detailContent.show_id;
                info.material_params.put("tiezi_id", detailContent.show_id);
            }
        }
        String my_uid = UserUtil.getUid(this);
        if (detailContent.author != null && TextUtils.equals(my_uid, detailContent.author.uid)) {
            iv_share.setImageResource(R.drawable.icon_my_share);
        } else {
            iv_share.setImageResource(R.drawable.icon_share_02);
        }
        // Replaces the intent value, so share() and the praise presenter see the server's source
        // from here on.
        showSource = detailContent.showSource;


        if (detailContent.shareInfo == null) {
            iv_share.setVisibility(View.GONE);
        } else {
            iv_share.setVisibility(View.VISIBLE);
        }
        bottomViewHolder.showComment(detailContent.showReply);
        bottomViewHolder.showFav(detailContent.showFav, detailContent.isFavd);
        bottomViewHolder.showPraise(detailContent.showPraise, detailContent.isPraised, detailContent.praise_count);
        bottomViewHolder.showProduct(detailContent);
        // Shows the hint icon with a server image and routes to pickUrl on tap; otherwise it stays
        // hidden.
        if (detailContent.isPickShow){
            iv_go_to_hint.setVisibility(View.VISIBLE);
            Glide.with(MultiPostActivity.this).load(detailContent.goToHitIcon).into(iv_go_to_hint);
            iv_go_to_hint.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    Router.create(detailContent.pickUrl).start(MultiPostActivity.this);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }else {
            iv_go_to_hint.setVisibility(View.GONE);
        }
        // Video posts hide the banner and load the H5 page in its place; other posts show the
        // image banner.
        if (detailContent.isVideoShow) {
            frame_viewpager.setVisibility(View.GONE);
            ll_h5_container.setVisibility(View.VISIBLE);
            initWebView(detailContent.h5_url, detailContent.with_hight);
        } else {
            frame_viewpager.setVisibility(View.VISIBLE);
            ll_h5_container.setVisibility(View.GONE);
            initBannerData(detailContent.bannerImages);
        }


        // Hides the follow button when the viewer is the author.
        if (detailContent.author != null && TextUtils.equals(my_uid, detailContent.author.uid)) {
            tv_follow.setVisibility(View.GONE);
        } else {
            tv_follow.setVisibility(View.VISIBLE);
        }

        // Maps "0" to the follow style, "1" to followed, and any other status to mutual follow,
        // which shares the followed colours.
        if (detailContent.attentionStatus.equals("0")) {
            tv_follow.setText("+ 关注");
            tv_follow.setTextColor(btnTextColors[0]);
            tv_follow.setBackground(btnBGDrawables[0]);
        } else if (detailContent.attentionStatus.equals("1")) {
            tv_follow.setText("已关注");
            tv_follow.setTextColor(btnTextColors[1]);
            tv_follow.setBackground(btnBGDrawables[1]);
        } else {
            tv_follow.setText("互相关注");
            tv_follow.setTextColor(btnTextColors[1]);
            tv_follow.setBackground(btnBGDrawables[1]);
        }

        // Fills both author spots; avatars are circle-cropped, auth logos are loaded as they are.
        if (detailContent.author != null) {
            tv_post_user_name2.setText(detailContent.author.nickname);
            tv_post_user_name.setText(detailContent.author.nickname);
            Glide.with(MultiPostActivity.this).load(detailContent.author.avatar).apply(RequestOptions.circleCropTransform()).into(iv_post_user_icon2);
            Glide.with(MultiPostActivity.this).load(detailContent.author.avatar).apply(RequestOptions.circleCropTransform()).into(iv_post_user_icon);
            Glide.with(MultiPostActivity.this).load(detailContent.author.auth_logo).into(iv_post_user_level2);
            Glide.with(MultiPostActivity.this).load(detailContent.author.auth_logo).into(iv_post_user_level);
        }
        postAdapter.setPostContent(detailContent);
        // Jumps to the comments when opened with commentype "1" or a push comment id. pushParams
        // is cleared first so later detail refreshes stay put; the 300 ms delay lets the list lay
        // out before scrolling to position 1, and the intent extra is reset to "0" so a later
        // initData does not jump again.
        if ("1".equals(commentype) || !TextUtils.isEmpty(pushParams)) {
            pushParams = "";
            lrv_list.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            feedLayoutManager.scrollToPositionWithOffset(1, 0);
                            commentype = "0";
                            getIntent().putExtra("commentype", "0");
                            appbar.setExpanded(false);
                        }
                    }
                    , 300
            );
        }
    }

    /**
     * with_height is a height-to-width ratio of the screen; text that fails to parse falls back to
     * 0.75. Example on a 1080 px screen: "0.5" gives 540 px, "abc" gives 810 px. Any previous web
     * view is released first so only one stays alive.
     */
    private void initWebView(String url, String with_height) {
        int height;
        float floatWithHeight;
        try {
            floatWithHeight = Float.parseFloat(with_height);
        } catch (Exception e) {
            floatWithHeight = 0.75f;
        }
        height = (int) (CommonUtils2.getScreenWidth(this) * floatWithHeight);

        if (selreLorCustomWebView != null) {
            selreLorCustomWebView.releaseWebViewSafely();
        }
        selreLorCustomWebView = new SelreLorCustomWebView(this, new Handler(), url);
        selreLorCustomWebView.initWebView(this, "ShopActivity", ll_h5_container, null);
        webView = selreLorCustomWebView.getWebView();
        if (webView != null) {
            try {
                // Hardware rendering is switched on here and back to software in onStop; a failure
                // is logged and loading continues.
                webView.setLayerType(View.LAYER_TYPE_HARDWARE,null);
            } catch (Exception e) {
                Log.d("MultiPostActivity", "webView 开启加速异常");
            }
            webView.getSettings().setSupportZoom(false);
            webView.setMaxHeight(height);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_h5_container.getLayoutParams();
            layoutParams.height = height;
            ll_h5_container.setLayoutParams(layoutParams);
            selreLorCustomWebView.setCustomHeight(height);
            // Goes through WebviewInstrumentation only when the wrapper object is itself a
            // WebView, and calls its own loadUrl otherwise.
            if ((Object) selreLorCustomWebView instanceof WebView){
                WebviewInstrumentation.loadUrl((WebView) (Object) selreLorCustomWebView,url);
            }else {
                selreLorCustomWebView.loadUrl(url);
            }
        }
    }


    //banner 轮播数据
    private void initBannerData(final List<PostImage> bannerImages) {
        if (bannerImages == null || bannerImages.size() == 0) {
            return;
        }
        springBannerPagerAdapter.setShowId(getShowId());
        // Using the image count as the offscreen limit keeps every page built, so swipes never
        // wait for a page to inflate.
        viewPager.setOffscreenPageLimit(bannerImages.size());
        if (bottomViewHolder != null) {
            // Applied before heights are computed because getHeightOffset feeds every clamp below.
            springBannerPagerAdapter.fixHeightOffset(bottomViewHolder.hasProduct);
        }

        springBannerPagerAdapter.setData(bannerImages);
        if(detailContent != null&&detailContent.bannerImages!=null){
            tv_pager_index.setText("1/" + detailContent.bannerImages.size());
        }else {
            tv_pager_index.setText("");
        }

        try{
            LogManager.getInstance().logInfo("dev","传进来的 intPicPosition 是:"+picPosition );
            // Only positions 1 to count-1 jump, without animation; 0 or -1 stays on the first
            // page, and any exception also falls back to the first image.
            if (picPosition>0&&picPosition< bannerImages.size()){
                viewPager.setCurrentItem(picPosition,false);
                tv_pager_index.setText(picPosition+1 + "/" + detailContent.bannerImages.size());
                postImage = bannerImages.get(picPosition);
                LogManager.getInstance().logInfo("dev"," viewPager.setCurrentItem");
            }else{
                postImage = bannerImages.get(0);
            }
        }catch (Exception e){
            postImage = bannerImages.get(0);
            LogManager.getInstance().logInfo("dev"," viewPager exception");
        }


        // Same sizing rule as initData, now from the real image: screen width times height/width,
        // capped at screen height minus the banner's offset.
        float scaleHW = postImage.viewSize.height / postImage.viewSize.width;
        int height = (int) (CommonUtils2.getScreenWidth(this) * scaleHW);
        if (height > CommonUtils2.getScreenHeight(this) - springBannerPagerAdapter.getHeightOffset()) {
            height = CommonUtils2.getScreenHeight(this) - springBannerPagerAdapter.getHeightOffset();
        }
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        layoutParams.height = height;
        viewPager.setLayoutParams(layoutParams);


        // While swiping, the pager height is blended linearly between the current and next page.
        // Example: current 1080 px, next 1440 px, offset 0.5 gives 1080 + 180 = 1260 px. The last
        // page is skipped because it has no next page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (position!=bannerImages.size()-1){
                    PostImage imageData = bannerImages.get(position);
                    PostImage nextImageData = bannerImages.get(position+1);

                    int screenWidth = CommonUtils2.getScreenWidth(getContext());
                    int imgHeight = (int) (imageData.viewSize.getScaleHW() * screenWidth);
                    if (imgHeight > CommonUtils2.getScreenHeight(getContext())
                           - springBannerPagerAdapter.getHeightOffset()) {
                        imgHeight = CommonUtils2.getScreenHeight(getContext()) - springBannerPagerAdapter.getHeightOffset();
                    }

                    int nextImgHeight = (int) (nextImageData.viewSize.getScaleHW() * screenWidth);
                    if (nextImgHeight > ViewUtils.getScreenHeight() - springBannerPagerAdapter.getHeightOffset()){
                        nextImgHeight = ViewUtils.getScreenHeight() - springBannerPagerAdapter.getHeightOffset();
                    }
                    int absHeight = nextImgHeight - imgHeight;
                    int height = imgHeight + (int) (absHeight*positionOffset);
                    ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
                    layoutParams.height = height;
                    viewPager.setLayoutParams(layoutParams);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                Bitmap[] blurBimpList = springBannerPagerAdapter.getBlurBitmapList();
                Bitmap bitmap = blurBimpList[position];
                collapsing_toolbar.setContentScrim(new BitmapDrawable(bitmap));
                if (detailContent != null&&detailContent.bannerImages!=null) {
                    tv_pager_index.setText(position + 1 + "/" + detailContent.bannerImages.size());
                }else {
                    tv_pager_index.setText("");
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

        });
    }

    @Override
    public void notifyFavAdd(boolean success) {
        if (detailContent != null) {
            if (success) {

                detailContent.isFavd = true;
                bottomViewHolder.showFav(detailContent.showFav, true);
                if(postAdapter != null){
                    postAdapter.notifyFav(1);
                }
            }
        }
    }

    @Override
    public void notifyFavDel(boolean success) {
        if (detailContent != null) {
            if (success) {
                detailContent.isFavd = false;
                bottomViewHolder.showFav(detailContent.showFav, false);
                if(postAdapter != null){
                    postAdapter.notifyFav(-1);
                }
            }
        }
    }

    @Override
    public void notifyFollowAdd(String isFollowed) {
        if (detailContent != null) {
            detailContent.attentionStatus = isFollowed;
            tv_follow.setTextColor(btnTextColors[1]);
            tv_follow.setBackground(btnBGDrawables[1]);
            if ("1".equals(isFollowed)) {
                tv_follow.setText("已关注");
            } else if ("2".equals(isFollowed)) {
                tv_follow.setText("互相关注");
            }
        }
    }

    @Override
    public void notifyFollowDel(boolean success) {
        if (detailContent != null) {
            if (success) {
                detailContent.attentionStatus = "0";
                tv_follow.setText("+ 关注");
                tv_follow.setTextColor(btnTextColors[0]);
                tv_follow.setBackground(btnBGDrawables[0]);
            }
        }
    }

    @Override
    public void notifyPostDel(boolean success) {
        LogManager.getInstance().logInfo("MultiPostActivity#SSL", "notifyPostDel: 删除帖子 -> " + success);
        if(success){
            Router.create("jumeimall://page/personal_collect?type=normal").start(this);
            finish();
        }
    }

    @Override
    public void showEmpty() {
        v_empty.fitsSystemWindows(true);
        v_empty.setVisibility(View.VISIBLE);
    }

    @Override
    public User getMe() {
        return detailContent != null && detailContent.commentContent != null ? detailContent.commentContent.me : null;
    }

    @Override
    public User getAuthor() {
        return detailContent != null ? detailContent.author : null;
    }


    /**
     * Lazily creates the reply presenter with this activity as its view, starts publishing a
     * reply, then logs the tap with its origin.
     */
    public void clickReply(String where) {
        if (replyPresenter == null) {
            replyPresenter = new ReplyPresenter();
            replyPresenter.attacheView(MultiPostActivity.this);
        }
        replyPresenter.pubReply();
        staticComment(where);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getProductId() {
        return detailContent != null ? detailContent.show_product_id : null;
    }

    @Override
    public Map<String, String> getSchemeParams() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Set<String> keys = extras.keySet();
            if (keys != null) {
                Map<String, String> data = new HashMap<>();
                for (String key : keys) {
                    if (!TextUtils.isEmpty(key)) {
                        Object value = extras.get(key);
                        if (value != null) {
                            data.put(key, String.valueOf(value));
                        }
                    }
                }
                return data;
            }
        }
        return new HashMap<>();
    }

    @Override
    public String getReplyId() {
        return "";
    }

    @Override
    public String getCommentId() {
        return "";
    }

    @Override
    public String getHint() {
        return detailContent != null && detailContent.commentContent != null ? detailContent.commentContent.comment_hint : null;
    }

    @Override
    public View getReplyView() {
        return null;
    }

    @Override
    public User getToUser() {
        return detailContent != null ? detailContent.author : null;
    }

    @Override
    public User getFromUser() {
        return getMe();
    }

    @Override
    public void addReplySuccess(CommentItem commentItem) {
        postAdapter.addPostComment(commentItem);
    }

    @Override
    public void notifySecondCommentList(SecondCommentContent data) {

    }

    @Override
    public boolean getShowPraise() {
        return detailContent != null ? detailContent.showPraise : false;
    }

    private String pushParams;

    @Override
    public String getPushParams() {
        return pushParams;
    }

    /**
     * setIntent makes later getIntent calls read the new extras; the page is reloaded only when
     * the new intent carries a push comment id, and postPage goes back to 1 so the feed is
     * replaced rather than appended.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            setIntent(intent);
            initPushParams();
            if (!TextUtils.isEmpty(pushParams)) {
                postPage = 1;
                getPresenter().requestContentDetail();
            }
        }
    }

    /**
     * Reads push_comment_id from the current intent; initData and onNewIntent both call it before
     * deciding whether to scroll to the comments.
     */
    private void initPushParams() {
        pushParams = getIntent().getStringExtra("push_comment_id");
    }

    /**
     * Forwards the requested page straight to the presenter field.
     */
    public void requestHerDaily(int destPage) {
        presenter.requestHerDaily(destPage);
    }


    /**
     * Builds pipe-separated key=value pairs; with show id 123 and platform X the params read
     * post_id=123|share_channel=X|post_type=picture_post.
     */
    private void staticShare(String platform) {
        Map<String, String> params = new HashMap<>();
        params.put("material_name", "share");
        params.put("material_page", "picture_post_detail");
        params.put("params", String.format("%s=%s|%s=%s|%s=%s", "post_id", getShowId(), "share_channel", platform, "post_type", "picture_post"));
        AnalyticsTracker.trackSensorsEvent("click_material", params, getContext());
    }

    /**
     * Adds the author's uid next to the post id, for example post_id=123|uid=456.
     */
    private void staticFollow() {
        Map<String, String> params = new HashMap<>();
        params.put("material_name", "follow");
        params.put("material_page", "picture_post_detail");
        params.put("params", String.format("%s=%s|%s=%s", "post_id", getShowId(), "uid", detailContent.author.uid));
        AnalyticsTracker.trackSensorsEvent("click_material", params, getContext());
    }

    /**
     * "1" marks the bottom bar comment button and logs only the post id; any other value adds
     * is_reply_comment=0.
     */
    private void staticComment(String where) {
        Map<String, String> params = new HashMap<>();
        params.put("material_name", "comment");
        params.put("material_page", "picture_post_detail");
        if ("1".equals(where)) {
            params.put("params", String.format("%s=%s", "post_id", getShowId()));
        } else {
            params.put("params", String.format("%s=%s|%s=%s", "post_id", getShowId(), "is_reply_comment", "0"));
        }
        AnalyticsTracker.trackSensorsEvent("click_material", params, getContext());
    }

    private void staticPraise() {
        Map<String, String> params = new HashMap<>();
        params.put("material_name", "like");
        params.put("material_page", "picture_post_detail");
        params.put("params", String.format("%s=%s", "post_id", getShowId()));
        AnalyticsTracker.trackSensorsEvent("click_material", params, getContext());
    }

    private void staticFav() {
        Map<String, String> params = new HashMap<>();
        params.put("material_name", "collect");
        params.put("material_page", "picture_post_detail");
        params.put("params", String.format("%s=%s", "post_id", getShowId()));
        AnalyticsTracker.trackSensorsEvent("click_material", params, getContext());
    }

    /**
     * Logs a product card tap with the product id and its scheme as the link, using the post id as
     * the sell label.
     */
    private void staticSingleProduct(Product product) {
        Map<String, String> params = new HashMap<>();
        params.put("material_id", product.itemId);
        params.put("material_name", "post_product_zone");
        params.put("material_page", "picture_post_detail");
        params.put("material_link", product.scheme);
        params.put("params", String.format("%s=%s|%s=%s|%s=%s", "post_id", getShowId(), "sell_type", "picture_post_detail", "sell_label", getShowId()));
        AnalyticsTracker.trackSensorsEvent("click_material", params, getContext());
    }

    /**
     * Reads the flag after the click handler flipped it: just opened leaves it false and logs
     * is_open=1, just closed leaves it true and logs is_open=0.
     */
    private void staticBottomClick() {
        Map<String, String> params = new HashMap<>();
        params.put("material_id", getShowId());
        params.put("material_name", "product");
        params.put("material_page", "picture_post_detail");
        if (bottomViewHolder.willShowProduct) {
            params.put("params", String.format("%s=%s", "is_open", "0"));
        } else {
            params.put("params", String.format("%s=%s", "is_open", "1"));
        }
        AnalyticsTracker.trackSensorsEvent("click_material", params, getContext());
    }

    /**
     * A view event logged each time the single product card opens, always at position 0; the link
     * is added only when the product has a scheme.
     */
    private void staticBottomSingleView(Product mProduct) {
        Map<String, String> params = new HashMap<>();
        params.put("material_id", getShowId());
        params.put("material_name", "post_product_zone");
        if (mProduct.scheme != null)
            params.put("material_link", mProduct.scheme);
        params.put("material_page", "picture_post_detail");
        params.put("material_position", "0");
        params.put("params", String.format("%s=%s|%s=%s", "sell_type", "picture_post_detail", "sell_label", getShowId()));
        AnalyticsTracker.trackSensorsEvent("view_material", params, MultiPostActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (selreLorCustomWebView != null) {
            selreLorCustomWebView.onPause();
        }


    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        if (selreLorCustomWebView != null) {
            selreLorCustomWebView.destoryReceive();
            try {
                // 切回软件渲染
                if (Build.VERSION.SDK_INT >= 19) {
                    if (selreLorCustomWebView.getSelreLorWebView() != null) {
                        selreLorCustomWebView.getSelreLorWebView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    }
                }
            } catch (Exception e) {
                Log.d("MultiPostActivity", "webview恢复加速");
            }
        }
    }

    @Override
    public int getPageType() {
        return 65296;
    }

    @Override
    public int getMarginTop() {
        return ViewUtils.dpToPx(60);
    }

    @Override
    public FrameLayout getDanmuHostViewGroup() {
        return (FrameLayout) findViewById(android.R.id.content);
    }


    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        if (CommonUtils2.isHuaweiDevice()){
            refreshHWFoldAdapter1();
            refreshHWFoldAdapter2();
            if (postAdapter != null){
                postAdapter.notifyDataSetChanged();
            }
        }
    }

    //横竖屏切换时，刷新横屏的adapter
    private void refreshHWFoldAdapter2() {
        if (selreLorCustomWebView != null){
            int height;
            float floatWithHeight;
            try {
                floatWithHeight = Float.parseFloat(detailContent.with_hight);
            } catch (Exception e) {
                floatWithHeight = 0.75f;
            }
            height = (int) (CommonUtils2.getScreenWidth(this) * floatWithHeight);

            webView.setMaxHeight(height);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_h5_container.getLayoutParams();
            layoutParams.height = height;
            ll_h5_container.setLayoutParams(layoutParams);
            selreLorCustomWebView.setCustomHeight(height);
        }
    }

    //横竖屏切换时，刷新横屏的adapter
    private void refreshHWFoldAdapter1() {
        List<PostImage> bannerImages = detailContent.bannerImages;
        int currentItem = viewPager.getCurrentItem();
        if (currentItem > -1){
            PostImage imageData = bannerImages.get(currentItem);

            int screenWidth = CommonUtils2.getScreenWidth(this);
            int imgHeight = (int) (imageData.viewSize.getScaleHW() * screenWidth);
            if (imgHeight > CommonUtils2.getScreenHeight(this)
                    - springBannerPagerAdapter.getNewHeightOffset()) {
                imgHeight = CommonUtils2.getScreenHeight(this) - springBannerPagerAdapter.getNewHeightOffset();
            }
            ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
            layoutParams.height = imgHeight;
            viewPager.setLayoutParams(layoutParams);

        }
        if (springBannerPagerAdapter != null){
            springBannerPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Records the key press and then leaves handling to the base class.
        NBSActionInstrumentation.onKeyDownAction(i, this.getClass().getName());

        return super.onKeyDown(i, keyEvent);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Praise callbacks and getters for PraisePresenter. praiseSuccess stores the new flag, moves
     * the count by one via StringUtils.formatCount, redraws the bar and feed, and sets result code
     * 3433 with is_praise and the caller's isParsePosition so the launching screen can update its
     * own row.
     */
    private PraiseView praiseView = new PraiseView() {
        @Override
        public void praiseSuccess(String name, boolean praiseSuccess) {
            if (detailContent != null) {
                detailContent.isPraised = praiseSuccess;
                detailContent.praise_count = StringUtils.formatCount(detailContent.praise_count, praiseSuccess ? 1 : -1, "赞");
                bottomViewHolder.showPraise(detailContent.showPraise, detailContent.isPraised, detailContent.praise_count);
                if(postAdapter != null){
                    postAdapter.notifyPraise(praiseSuccess?1:-1);
                }

                Intent intent = new Intent();
                intent.putExtra("is_praise",detailContent.isPraised);
                intent.putExtra("isParsePosition",getIntent().getExtras().getInt("isParsePosition"));
                setResult(3433,intent);
            }
        }

        @Override
        public void praiseFailed() {

        }

        @Override
        public Context getContext() {
            return MultiPostActivity.this;
        }

        @Override
        public boolean isPraised() {
            return detailContent != null ? detailContent.isPraised : false;
        }

        @Override
        public String getShowSource() {
            return detailContent != null ? detailContent.showSource : "";
        }

        @Override
        public String getShowId() {
            return MultiPostActivity.this.showId;
        }

        // Empty when there is no detail or no product; otherwise show_product_id wins and
        // product.productId is used only when it is empty.
        @Override
        public String getProductId() {
            return detailContent != null&&detailContent.product != null ?(TextUtils.isEmpty(detailContent.show_product_id)?detailContent.product.productId:detailContent.show_product_id):"";
        }

        @Override
        public String getCommentId() {
            return "";
        }

        @Override
        public String getParentCommentId() {
            return "";
        }

        // Hands the bottom bar's praise icon and label to the presenter so it can act on those
        // exact views.
        @Override
        public ImageView getPraiseIV() {
            return bottomViewHolder.iv_bottom_praise;
        }

        @Override
        public TextView getPraiseTV() {
            return bottomViewHolder.tv_bottom_praise;
        }

        @Override
        public void getNetReportType(ReportContent reportType) {}

        @Override
        public void deleteItem(int position) {
            FileLogger.error(TAG, " deleteItem:" + position);
        }
    };
}
