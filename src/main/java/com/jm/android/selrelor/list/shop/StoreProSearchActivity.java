/*
 * Lets the user search products inside one store. On start it registers with EventBus, reads
 * store_id and sellparams, and asks StoreSearchPresenter for hot words, which showHotLabels lays
 * out as labels. A typed keyword becomes a jumeimall search URL opened through URLSchemeEngine.
 * The page closes on back, on the cancel button while it reads cancel, on any activity result, or
 * on a BackPressEvent of type 6666.
 */
package com.jm.android.selrelor.list.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.list.event.BackPressEvent;
import com.jm.android.selrelor.list.shop.presenter.StoreSearchPresenter;
import com.jm.android.selrelor.list.shop.view.StoreSearchView;
import com.jm.android.selrelor.tools.DensityUtil2;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.views.FlowLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 店内商品搜索页面
 */
public class StoreProSearchActivity extends SelreLorBaseActivity implements StoreSearchView {
    @BindView(R.id.et_keyword)
    EditText et_keyword;
    @BindView(R.id.btn_search_cancel)
    Button btn_search_cancel;
    @BindView(R.id.fl_hot_label)
    FlowLayout fl_hot_label;
    private String storeId;
    private String sellParams;
    /**
     * Set to "normal" before a typed search; openSearch receives its own type argument.
     */
    String searchType = "";

    @Override
    public int setLayoutId() {
        return R.layout.activity_store_pro_search;
    }

    @Override
    public void initPages() {
        // Registered here and unregistered in onDestroy, so onEvent receives events only while the
        // page exists.
        EventBus.getDefault().register(this);
        storeId = getIntent().getStringExtra("store_id");
        sellParams = getIntent().getStringExtra("sellparams");
        StoreSearchPresenter presenter = new StoreSearchPresenter(this);
        presenter.loadHotWords(storeId);
        bindListeners();
    }

    private void bindListeners() {
        et_keyword.addTextChangedListener(new SearchTextWatcher(this));
        et_keyword.setOnKeyListener(new SearchKeyListener(this));
    }

    /**
     * Empty words are skipped, so if the first word is empty no heading appears. Index 0 is
     * restyled as a heading: the hot icon, no border, larger text and no click action. Later words
     * keep the clickable style from createLabelView.
     */
    private void addHotLabel(String content, int index) {
        if (TextUtils.isEmpty(content)) return;
        TextView label = createLabelView(content);
        if (index == 0) {
            int marginLeft = DensityUtil2.dipToPx(13.0F);
            int marginRight = DensityUtil2.dipToPx(8.0F);
            int paddingLeft = DensityUtil2.dipToPx(5.0F);
            int height = DensityUtil2.dipToPx(26.67f);
            ViewGroup.MarginLayoutParams mllp = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, height);
            mllp.setMargins(0, marginLeft, marginRight, 0);
            label.setLayoutParams(mllp);
            label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.b_hot, 0, 0, 0);
            label.setCompoundDrawablePadding(paddingLeft);
            label.setGravity(Gravity.CENTER_VERTICAL);
            label.setBackgroundResource(0);
            // Removes the listener set by createLabelView, so tapping the heading does nothing.
            label.setOnClickListener(null);
            label.setTextSize(15);
        }
        fl_hot_label.addView(label);
    }

    /**
     * Builds a bordered, single-line label at least 60dp wide, capped at 20 ems and ellipsized at
     * the end; the word is kept as the view's tag.
     */
    private TextView createLabelView(String labelName) {
        TextView label = new TextView(getActivity());
        int marginLeft = DensityUtil2.dipToPx(13.0F);
        int paddingTop = DensityUtil2.dipToPx(5.0F);
        int height = DensityUtil2.dipToPx((float) 26.67);
        int minWidth = DensityUtil2.dipToPx(60.0F);
        ViewGroup.MarginLayoutParams mllp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        mllp.setMargins(0, marginLeft, marginLeft, 0);
        label.setPadding(paddingTop, 0, paddingTop, 0);
        label.setLayoutParams(mllp);
        label.setTextColor(getResources().getColor(R.color.cor_333333));
        label.setBackgroundResource(R.drawable.rectangle_gray_border);
        label.setMinWidth(minWidth);
        label.setEllipsize(TextUtils.TruncateAt.END);
        label.setGravity(Gravity.CENTER);
        label.setText(labelName);
        label.setTag(labelName);
        label.setTextSize(13);
        label.setMaxLines(1);
        label.setMaxEms(20);
        label.setOnClickListener(new LabelClickListener(this, label));
        return label;
    }

    /**
     * Does nothing for empty content. Values are appended as they are; only '&' in the keyword is
     * replaced, so it cannot start a new parameter. For example, "A&B" is sent as "A#>>{seize}B".
     */
    private void openSearch(String searchContent, String searchType) {
        if (!TextUtils.isEmpty(searchContent)) {
            if (!TextUtils.isEmpty(searchContent) && searchContent.contains("&")) { //检查&，转码
                searchContent = searchContent.replace("&", "#>>{seize}");
            }
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append("jumeimall://page/search/search?")
                    .append("search")
                    .append("=")
                    .append(searchContent).append("&")
                    .append("search_source").append("=").append("diannei").append("&")
                    .append("search_word_type").append("=").append(searchType).append("&")
                    .append("sellType").append("=").append("store_native").append("&")
                    .append("sellLabel").append("=").append(storeId).append("&")
                    .append("store_id").append("=").append(storeId).append("&")
                    .append("sellparams").append("=").append(sellParams);
            // remind_id is appended only when the launching Intent carries one.
            String remindId = getIntent().getStringExtra("remind_id");
            if (!TextUtils.isEmpty(remindId)) {
                urlBuilder.append("&").append("remind_id=").append(remindId);
            }
            URLSchemeEngine.openScheme(this, urlBuilder.toString());
        }
    }

    /**
     * Any returned result closes this page as well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    @Subscribe
    public void onEvent(BackPressEvent event) {
        // Only type 6666 closes the page; other types are ignored.
        if (event.getType() == 6666) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The cancel button doubles as search: while its text equals R.string.cancel it hides the
     * keyboard and closes, otherwise it searches the trimmed keyword.
     */
    @Override
    public void onClickListener(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (view.getId()) {
            case R.id.btn_back:
                inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                finish();
                break;
            case R.id.btn_search_cancel:
                if (btn_search_cancel.getText().equals(getString(R.string.cancel))) {
                    inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    finish();
                } else {
                    String content = et_keyword.getText().toString().trim();
                    // Input made only of whitespace trims to "" and is rejected with a toast.
                    if ("".equals(content)) {
                        ToastUtil.show(this, "搜索内容不能为空");
                    } else {
                        searchType = "normal";
                        openSearch(content, "inputword");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        // Each resume focuses the keyword box and posts ShowKeyboardRunnable 500 ms later.
        super.onResume();
        et_keyword.requestFocus();
        Handler handler = new Handler();
        handler.postDelayed(new ShowKeyboardRunnable(this), 500);
    }

    @Override
    public void showHotLabels(List<String> hotLabels) {
        // Passes each word's position so that the first word becomes the heading.
        for (int i = 0; i < hotLabels.size(); i++) {
            addHotLabel(hotLabels.get(i), i);
        }
    }

    @Override
    public void hideHotLabels() {
        fl_hot_label.setVisibility(View.GONE);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
