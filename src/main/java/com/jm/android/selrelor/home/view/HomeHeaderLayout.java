/*
 * Builds the home screen's top bar from one inflated layout and switches it between a configurable
 * search header, a plain title bar with a back button, and a search-mode bar. All views are bound
 * by ButterKnife in init, so every other method relies on the constructor having run. Colours,
 * icons and hint text come from ConfigPrefs keys; when "search_bg" is non-empty the bar is drawn
 * under the status bar, so the root height and the content top padding both grow by the status bar
 * height. setupForActivity builds content only for the HOME_FRAGMENT page mode.
 */
package com.jm.android.selrelor.home.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.prefs.ConfigPrefs;
import com.jm.android.selrelor.home.activity.HomeActivity;
import com.jm.android.selrelor.tools.DensityUtil2;
import com.jm.android.selrelor.tools.PrivacyUtils;
import com.jm.android.selrelor.widget.usercenter.MessageRedView;

public class HomeHeaderLayout extends FrameLayout {

    @BindView(R.id.normal_root_fl)
    View mNormalRootView;
    @BindView(R.id.normal_bottom_line_v)
    View mDividerBottomView;
    @BindView(R.id.normal_content_fl)
    View mNormalContentView;
    @BindView(R.id.normal_content_back_tv)
    TextView mNormalBackView;
    @BindView(R.id.normal_content_title_tv)
    TextView mNormalTitleView;
    @BindView(R.id.normal_bg_iv)
    CompactImageView mNormalBgImageView;
    @BindView(R.id.normal_content_search_fl)
    View mNormalSearchRootView;
    @BindView(R.id.normal_content_search_bg_iv)
    CompactImageView mNormalSearchBgImageView;
    @BindView(R.id.normal_content_search_key_iv)
    CompactImageView mNormalSearchKeyIconView;
    @BindView(R.id.normal_content_search_key_tv)
    TextView mNormalSearchKeyTextView;
    @BindView(R.id.normal_content_magic_box_iv)
    CompactImageView mNormalMagicBoxImageView;
    @BindView(R.id.search_root_fl)
    View mSearchRootView;
    @BindView(R.id.search_back_tv)
    TextView mSearchBackView;
    @BindView(R.id.search_content_tv)
    TextView mSearchContentView;
    @BindView(R.id.normal_content_right_v)
    MessageRedView mNormalRightView;

    /**
     * Kept from the constructor; showTitle changes system UI flags only when this is an Activity.
     */
    Context context;


    public HomeHeaderLayout(Context context) {
        this(context, null);
    }

    public HomeHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        this.context = context;
        // With attachToRoot true, inflate returns this layout itself, so ButterKnife binds the
        // fields against this view.
        View root = LayoutInflater.from(context).inflate(R.layout.home_header_layout, this, true);
        ButterKnife.bind(this, root);
    }

    public void setupForActivity(HomeActivity activity, View.OnClickListener clickListener) {
        // A null or finishing activity leaves the header completely unconfigured, including its
        // click listener.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        CompactImageView rightImageView = null;

        // The right icon is reset to the default message image first; if the icon view isn't a
        // CompactImageView, rightImageView stays null and the "search_right" image is skipped
        // later.
        View rightView = mNormalRightView.getIconView();
        if(rightView != null && rightView instanceof CompactImageView) {
            rightImageView = (CompactImageView)rightView;
            rightImageView.setImageResId(R.drawable.icon_message_nomal);
        }

        // Only the home page mode builds anything; the other three modes leave the header as it
        // is.
        HomeActivity.PageMode pageMode = activity.getPageMode();
        if(HomeActivity.PageMode.HOME_FRAGMENT == pageMode){
            setupHomeHeader(activity, rightImageView, clickListener);
        }else if(HomeActivity.PageMode.SELL_FRAGMENT == pageMode){

        }else if(HomeActivity.PageMode.CARD_NO_NAV == pageMode) {

        }else if(HomeActivity.PageMode.CARD_WITH_NAV == pageMode){

        }
    }

    private void setupHomeHeader(HomeActivity activity, CompactImageView rightImageView, View.OnClickListener clickListener) {
        mNormalSearchRootView.setOnClickListener(clickListener);
        bindSearchKey(activity);

        boolean isSeachBgNotNull = isSearchBgSet();
        if(isSeachBgNotNull
                && activity != null
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // setSystemUiVisibility replaces the whole flag set, so this also drops any
            // light-status-bar flag set earlier, for example by showTitle.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        int initStatusBarHeight = 0;
        // Example: with "search_bg" set and a 60 px status bar, the root becomes dp2px(46.67f) +
        // 60 px tall and the content is pushed down 60 px; without it, both offsets are 0.
        if (Build.VERSION.SDK_INT >= 19 && isSeachBgNotNull) {
            initStatusBarHeight = PrivacyUtils.getStatusBarHeight(context);
        }

        setRootHeight(initStatusBarHeight);
        setContentTopPadding(initStatusBarHeight);

        // Key mapping: "search_bg" goes to the background view, "search_left" to the magic box
        // image, "search_mid" to the search field background, and "search_right" to the right
        // message icon.
        String header_bg = ConfigPrefs.getInstance(activity).getString("search_bg", "");
        String category_icon = ConfigPrefs.getInstance(activity).getString("search_mid", "");
        String bag_icon = ConfigPrefs.getInstance(activity).getString("search_left", "");
        String cart_icon = ConfigPrefs.getInstance(activity).getString("search_right", "");
        if (!TextUtils.isEmpty(header_bg)) {
            mNormalBgImageView.setVisibility(VISIBLE);
            // A value starting with "#" is treated as a colour, e.g. "#FF3366"; anything else is
            // loaded as an image address. A colour that fails to parse hides the background view.
            if (header_bg.startsWith("#")) {
                try {
                    int color = Color.parseColor(header_bg);
                    mNormalBgImageView.setBackgroundColor(color);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    mNormalBgImageView.setVisibility(GONE);
                }
            } else {
                ImageLoader.getInstance().displayImage(header_bg, mNormalBgImageView);
            }
        }
        if (!TextUtils.isEmpty(bag_icon)) {
            ImageLoader.getInstance().displayImage(bag_icon, mNormalMagicBoxImageView, true);
        }
        if (!TextUtils.isEmpty(category_icon)) {
            ImageLoader.getInstance().displayImage(category_icon, mNormalSearchBgImageView);
        }
        if (!TextUtils.isEmpty(cart_icon) && rightImageView != null) {
            ImageLoader.getInstance().displayImage(cart_icon, rightImageView, true);
        }
    }

    private void setContentTopPadding(int topOffset) {
        mNormalContentView.setPadding(0, topOffset, 0, 0);
    }

    private void setRootHeight(int topOffset) {
        ViewGroup.LayoutParams layoutParams = mNormalRootView.getLayoutParams();
        // Height is 46.67 dp converted to pixels plus the status bar offset, so the visible bar
        // keeps the same size whether or not it sits under the status bar.
        layoutParams.height = DensityUtil2.dp2px(46.67f) + topOffset;
        mNormalRootView.setLayoutParams(layoutParams);
    }

    public void bindSearchKey(HomeActivity activity) {
        String icon = ConfigPrefs.getInstance(activity).getString("icon", "");
        if (!TextUtils.isEmpty(icon)) {
            ImageLoader.getInstance().displayImage(icon, mNormalSearchKeyIconView);
        } else {
            String uri = "res://" + activity.getPackageName() + "/2130839117";
            ImageLoader.getInstance().displayImage(uri, mNormalSearchKeyIconView);
        }

        String key_word = ConfigPrefs.getInstance(activity).getString("default_word", "搜索商品 分类 功效 用户");
        // The default hint also covers a stored empty string, which getString's default alone
        // would not replace.
        if (TextUtils.isEmpty(key_word)) {
            key_word = "搜索商品 分类 功效 用户";
        }
        mNormalSearchKeyTextView.setText(key_word);
        String font_color = ConfigPrefs.getInstance(activity).getString("font_color", "");
        if (!TextUtils.isEmpty(font_color)) {
            try {
                int color = Color.parseColor(font_color);
                mNormalSearchKeyTextView.setTextColor(color);
            } catch (Exception e) {
                mNormalSearchKeyTextView.setTextColor(getResources().getColor(R.color.selrelor_text_color_secondary));
            }
        } else {
            mNormalSearchKeyTextView.setTextColor(getResources().getColor(R.color.selrelor_text_color_secondary));
        }
    }

    /**
     * Turns the home header into a centred title: the search field, magic box and background are
     * hidden, but the status bar offset still follows "search_bg".
     */
    public void showTitle(String title) {
        mNormalSearchRootView.setVisibility(GONE);
        boolean isSearchBgSet = isSearchBgSet();
        if (isSearchBgSet && context != null
                && context instanceof Activity
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ((Activity)context).getWindow().getDecorView().setSystemUiVisibility(View
                    .SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        int initStatusBarHeight = 0;
        if (Build.VERSION.SDK_INT >= 19 && isSearchBgSet) {
            initStatusBarHeight = PrivacyUtils.getStatusBarHeight(context);
        }
        setRootHeight(initStatusBarHeight);
        setContentTopPadding(initStatusBarHeight);
        mNormalMagicBoxImageView.setVisibility(GONE);
        mNormalBgImageView.setVisibility(GONE);
        setTitle(title, true);
    }

    private void setTitle(String title, boolean isSearchMode) {
        // Text size 17 is in sp, while setHeight takes pixels, hence the dp2px conversion of 48
        // dp.
        mNormalTitleView.setBackgroundDrawable(null);
        mNormalTitleView.setText(title);
        mNormalTitleView.setTextSize(17f);
        mNormalTitleView.setHeight(DensityUtil2.dp2px(48f));
        // Only search mode swaps in centred wrap-content layout params; normal mode keeps the
        // layout's own params for the title.
        if (isSearchMode) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams
                    .WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            lp.setMargins(0, 0, 0, 0);
            mNormalTitleView.setLayoutParams(lp);
        }
    }

    /**
     * Shows the plain title bar with a back button, hiding the search-mode root and the normal
     * bar's search field, magic box and right icon.
     */
    public void showNormalHeader(String title) {
        mSearchRootView.setVisibility(GONE);
        mNormalRootView.setVisibility(VISIBLE);
        setTitle(title, false);
        initNormalBack();
        mNormalMagicBoxImageView.setVisibility(GONE);
        mNormalSearchRootView.setVisibility(GONE);
        mNormalRightView.setVisibility(GONE);
    }

    private void initNormalBack() {
        mNormalBackView.setVisibility(VISIBLE);
        mNormalBackView.setOnClickListener(new BackClickListener(this));
    }

    /**
     * The search-mode root and the normal root are shown one at a time; listeners are attached
     * again on each call, replacing earlier ones.
     */
    public void showSearchMode() {
        mSearchRootView.setVisibility(VISIBLE);
        mNormalRootView.setVisibility(GONE);
        initSearchContent();
        initSearchBack();
    }

    private void initSearchBack() {
        mSearchBackView.setVisibility(VISIBLE);
        mSearchBackView.setOnClickListener(new SearchBackClickListener(this));
    }

    private void initSearchContent() {
        mSearchContentView.setOnClickListener(new SearchContentClickListener(this));
    }

    public void showNormalWithDivider(String title) {
        showNormalHeader(title);
        // Only this method makes the divider visible, and nothing in this class hides it again, so
        // later mode switches keep it showing.
        mDividerBottomView.setVisibility(VISIBLE);
    }

    public void setMagicBoxClickListener(final OnClickListener listener) {
        if (mNormalMagicBoxImageView != null) {
            mNormalMagicBoxImageView.setOnClickListener(listener);
        }
    }

    public void setRightClickListener(final OnClickListener listener) {
        if (mNormalRightView != null) {
            mNormalRightView.setOnClickListener(listener);
        }
    }

    /**
     * Static and read through the application context, so it can be checked without a header
     * instance; any non-empty value counts, even a colour that later fails to parse.
     */
    public static boolean isSearchBgSet() {
        String bg = ConfigPrefs.getInstance(SelreLorApplication.getAppContext()).getString("search_bg", "");
        return !TextUtils.isEmpty(bg);
    }
}
