/*
 * Shows order search results for a keyword passed in the launching Intent. Both static starters
 * put the keyword under KEYWORDS. initPages reads it back through getIntentExtra, writes it into a
 * highlighted header line and places an OrderSearchResultFragment for that keyword into the root
 * layout. With an empty or missing keyword, neither the header nor the fragment is set up. The
 * activity supplies no presenter and leaves the error and toast callbacks of OrderSearchView
 * empty.
 */
package com.jm.android.selrelor.usercenter;

import butterknife.ButterKnife;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.jm.android.selrelor.BaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseActivity;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.usercenter.fragment.order.OrderSearchResultFragment;
import com.jm.android.selrelor.view.usercenter.order.OrderSearchView;
import com.jm.android.selrelor.views.ExTextView;

public class OrderSearchResultActivity extends UserCenterBaseActivity implements OrderSearchView {

    public static final String KEYWORDS = "keywords";
    /**
     * Request code passed by startForResut, so the calling Activity can recognise this screen's
     * result in onActivityResult.
     */
    public static final int REQUEST_CODE_SEARCH = 999;
    @BindView(R.id.root_layout)
    FrameLayout rootLayout;
    @BindView(R.id.textview_content)
    ExTextView content;
    protected String keywords;

    public static void start(Context context, String keywords) {
        Intent intent = new Intent(context, OrderSearchResultActivity.class);
        intent.putExtra(KEYWORDS, keywords);
        context.startActivity(intent);
    }

    public static void startForResut(Activity context, String keywords) {
        Intent intent = new Intent(context, OrderSearchResultActivity.class);
        intent.putExtra(KEYWORDS, keywords);
        context.startActivityForResult(intent, REQUEST_CODE_SEARCH);
    }

    @Override
    public void initPages() {
        // Binding has to come first, because the header code below uses content, which is null
        // until it is bound.
        ButterKnife.bind(this);
        StatisticsTracker.trackPage(this, "订单搜索结果页", "订单搜索结果页", true);
        keywords = getIntentExtra();
        if (!TextUtils.isEmpty(keywords)) {
            content.setText(getString(R.string.uc_text_order_search_result, keywords));
            content.setSpanColor(getResources().getColor(R.color.selrelor_gray_3));
            // The highlight starts at offset 3 and spans keywords.length() characters, so keyword
            // "abc" gives the range 3 to 6. It only lines up with the keyword when the formatted
            // text places it at offset 3.
            content.setSpanRange(3, keywords.length() + 3);
            content.applySpan();

            // The fragment is added only inside the non-empty branch, so an empty keyword leaves
            // root_layout without results.
            addFragment(R.id.root_layout, OrderSearchResultFragment.newInstance(keywords));
        }
    }

    @Override
    public UserCenterBasePresenter createPresenter() {
        return null;
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_order_search_result;
    }

    /**
     * Returns null when the extra is absent. Subclasses can override it to take the keyword from
     * another source.
     */
    protected String getIntentExtra() {
        return getIntent().getStringExtra(KEYWORDS);
    }

    protected void addFragment(int containerId, Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(containerId, fragment);
        // commitAllowingStateLoss lets the add go through even after the activity state is saved,
        // at the cost of the transaction not being part of that saved state.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onRequestError() {

    }

    @Override
    public void toastMessage(String message) {

    }

    @Override
    public BaseActivity getContext() {
        return this;
    }
}
