package com.selrelor.list.shop;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jm.android.selrelor.baselib.router.Router;
import com.selrelor.list.R;
import com.selrelor.list.base.ListBaseActivity;
import com.selrelor.list.shop.presenter.StoreProSearchPresenter;
import com.selrelor.list.shop.view.StoreProSearchView;
import com.selrelor.list.view.AutoChangeLineView;

import java.util.List;

/**
 * Search within one store (opened from the store page with its store_id): the store's hot words
 * to tap, and a keyword box; a word or the typed keyword opens the search list limited to the
 * store. The button beside the box cancels while the box is empty and searches otherwise.
 */
public class StoreProSearchActivity extends ListBaseActivity implements StoreProSearchView {
    private static final String CANCEL = "取消";
    private static final String SEARCH = "搜索";

    private EditText et_keyword;
    private Button btn_search_cancel;
    private ViewGroup fl_hot_label;

    @Override
    protected int getContentView() {
        return R.layout.activity_store_pro_search;
    }

    @Override
    protected void initViews() {
        et_keyword = (EditText) findViewById(R.id.et_keyword);
        btn_search_cancel = (Button) findViewById(R.id.btn_search_cancel);
        fl_hot_label = (ViewGroup) findViewById(R.id.fl_hot_label);
        btn_search_cancel.setText(CANCEL);
        et_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                btn_search_cancel.setText(s.toString().trim().length() == 0 ? CANCEL : SEARCH);
            }
        });
        et_keyword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    searchTyped();
                    return true;
                }
                return false;
            }
        });
        btn_search_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CANCEL.contentEquals(btn_search_cancel.getText())) {
                    finish();
                } else {
                    searchTyped();
                }
            }
        });
    }

    @Override
    protected void initData() {
        new StoreProSearchPresenter(this).getHotWord();
    }

    private void searchTyped() {
        String content = et_keyword.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            toastMessage("搜索内容不能为空");
        } else {
            openSearch(content, "inputword");
        }
    }

    /**
     * Opens the search list for the word within this store ("&" in the word is escaped).
     */
    private void openSearch(String word, String wordType) {
        String storeId = getShopId();
        StringBuilder url = new StringBuilder("jumeimall://page/search/search?")
                .append("search=").append(word.replace("&", "#>>{seize}"))
                .append("&search_source=diannei")
                .append("&search_word_type=").append(wordType)
                .append("&sellType=store_native")
                .append("&sellLabel=").append(storeId)
                .append("&store_id=").append(storeId)
                .append("&sellparams=").append(getIntent().getStringExtra("sellparams"));
        String remindId = getIntent().getStringExtra("remind_id");
        if (!TextUtils.isEmpty(remindId)) {
            url.append("&remind_id=").append(remindId);
        }
        Router.create(url.toString()).start(this);
    }

    @Override
    public void toastMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getShopId() {
        return getIntent().getStringExtra("store_id");
    }

    @Override
    public void noHotWordData() {
        fl_hot_label.setVisibility(View.GONE);
    }

    @Override
    public void refreshHotWordData(List<String> hotWords) {
        fl_hot_label.setVisibility(View.VISIBLE);
        AutoChangeLineView words = new AutoChangeLineView(this, null);
        words.bindData(hotWords, new AutoChangeLineView.CallBack() {
            @Override
            public void callBack(String keyword) {
                openSearch(keyword, "hotword");
            }
        });
        fl_hot_label.removeAllViews();
        fl_hot_label.addView(words, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public Context getContext() {
        return this;
    }
}
