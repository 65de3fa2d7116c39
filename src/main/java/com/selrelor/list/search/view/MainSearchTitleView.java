/*
 * Search box for the main search page. It needs initPages, which supplies the Activity and an
 * external suggestion ListView. It also needs setHasSugView, since onUpdateView is used without a
 * null check. Each non-blank text change requests suggestions. The callbacks post a message to a
 * Handler that shows, hides or collapses the list and reports the state through OnUpdateView.
 * Enter, a suggestion tap or a default word leads to search. It routes either to a given scheme or
 * to a built search URL with extras, records history when the box had text, and tracks a click
 * event.
 */
package com.selrelor.list.search.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.config2.AppConfig;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.list.R;
import com.selrelor.list.listhome.adapter.SuggestionWordAdapter;
import com.selrelor.list.listhome.api.SearchApis;
import com.selrelor.list.listhome.handler.SearchSuggestionHandler;
import com.selrelor.list.model.SearchSuggestEntity;
import com.selrelor.list.search.utils.SearchDefaultKeyUtils;
import com.selrelor.list.tools.SearchWordSpUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索页title(搜索框)
 */

@NBSInstrumented
public class MainSearchTitleView extends FrameLayout implements View.OnClickListener {

    /**
     * Public, so the host can read or drive the typed text directly.
     */
    public EditText search_input;
    private TextView edit_delete;
    /**
     * Hint used when no default word is stored; doSearch treats a hint equal to it as "no default
     * word".
     */
    private String defaultWord = "搜索商品 分类 功效 用户";
    private String searchWord;
    private SuggestionWordAdapter suggestionWordAdapter;
    private List<SearchSuggestEntity> listData = new ArrayList<>();
    /**
     * Replaced by a fresh instance for each request; the Handler reads whichever instance is
     * current when the message arrives.
     */
    private SearchSuggestionHandler searchSuggestionHandler = new SearchSuggestionHandler();
    /**
     * Set to the handler's message on every callback, whatever the outcome.
     */
    protected String m_sMessage = "";
    private static final int SUGEESTION_SUCCESS = 555;
    private static final int SUGEESTION_FAILURE = 666;
    private static final int ERROR = 444;
    private OnUpdateView onUpdateView;
    private Activity mContext;
    private ListView lv_suggestion_recommend;
    //上次所在的tab位置，默认为-1
    private int mLastMainSearchTabPos = -1;
    /**
     * Layout params of the suggestion list saved before an ERROR collapses it, so the next success
     * can restore them.
     */
    private ViewGroup.LayoutParams mListParams;

    public MainSearchTitleView(Context context) {
        super(context);
        initView(context);
    }

    public MainSearchTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MainSearchTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Sets the listener told whether suggestions are showing; it must be set before any text
     * change or delete click.
     */
    public void setHasSugView(OnUpdateView listener) {
        this.onUpdateView = listener;
    }

    /**
     * Passed to the results page in the bundle; the check there (>= -1) also holds for the default
     * -1.
     */
    public void setLastMainSearchTabPos(int mLastMainSearchTabPos) {
        this.mLastMainSearchTabPos = mLastMainSearchTabPos;
    }

    /**
     * Both clickable children route to this view's onClick, which tells them apart by id.
     */
    private void initView(Context context) {
        inflate(context, R.layout.ls_layout_search_title_view, this);
        search_input = findViewById(R.id.search_input);
        edit_delete = findViewById(R.id.edit_delete);
        edit_delete.setOnClickListener(this);
        findViewById(R.id.search_cancel_tv).setOnClickListener(this);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view, so network
     * callbacks touch views only on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUGEESTION_SUCCESS:
                    listData = searchSuggestionHandler.listData;
                    // Also hides when the box was cleared after the request went out, so late
                    // results for old text are not shown.
                    if (listData == null || listData.size() == 0 || TextUtils.isEmpty(search_input.getText().toString())) {
                        lv_suggestion_recommend.setVisibility(View.GONE);
                        onUpdateView.onUpdateCategory(false);
                    } else {
                        onUpdateView.onUpdateCategory(true);
                        // A new adapter per result set; a tapped suggestion runs the full search
                        // with its own scheme and word type.
                        suggestionWordAdapter = new SuggestionWordAdapter(listData, mContext);
                        suggestionWordAdapter.setOnItemClickListener(new SuggestionWordAdapter.OnItemClickListener() {
                            @Override
                            public void onClick(String keyword, String scheme, String searchWordType) {
                                search(keyword, scheme, searchWordType);
                            }
                        });
                        lv_suggestion_recommend.setAdapter(suggestionWordAdapter);
                        // Restores the height saved by an earlier ERROR, which had collapsed the
                        // list.
                        if (mListParams != null) {
                            lv_suggestion_recommend.setLayoutParams(mListParams);
                        }
                        lv_suggestion_recommend.setVisibility(View.VISIBLE);
                    }
                    break;
                case SUGEESTION_FAILURE:
                    lv_suggestion_recommend.setVisibility(View.GONE);
                    break;
                case ERROR:
                    // Original params are captured only once, so repeated errors do not overwrite
                    // them with the collapsed size.
                    if (mListParams == null) {
                        mListParams = lv_suggestion_recommend.getLayoutParams();
                    }
                    // goodsize 0 makes the height 47.5dp in px times 0 = 0, collapsing the list
                    // instead of hiding it.
                    setListViewHeightBasedOnChildren(lv_suggestion_recommend, 0, NetworkUtils2.dipToPx(mContext, 47.5f));
                    break;
            }
        }

        ;
    };

    /**
     * Inside a FrameLayout subclass, LayoutParams resolves to FrameLayout.LayoutParams; the height
     * is height * goodsize, and nothing changes when the list has no adapter.
     */
    private void setListViewHeightBasedOnChildren(ListView listView, int goodsize, int height) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            ViewGroup.LayoutParams params = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height * goodsize);
            listView.setLayoutParams(params);
        }
    }

    public void setSearchKey(String key) {
        search_input.setText(key);
        // Places the cursor after the new text.
        search_input.setSelection(key.length());
    }

    /**
     * The context must be an Activity, because of the cast; the hint shows the stored default
     * word, or defaultWord when none is stored.
     */
    public void initPages(Context context, ListView lv_suggestion_recommend) {
        this.lv_suggestion_recommend = lv_suggestion_recommend;
        mContext = (Activity) context;
        search_input.setHint(SearchDefaultKeyUtils.getCurrentSearchDefaultKeyWord(defaultWord));
        setListener();
        showSoftInput();
    }

    public void showSoftInput() {
        // Focusability is set before requestFocus so the keyboard can attach to the field.
        search_input.setFocusable(true);
        search_input.setFocusableInTouchMode(true);
        search_input.requestFocus();
        CommonUtils2.showSoftInput(mContext, search_input);
    }

    private void setListener() {
        search_input.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Filtering on ACTION_DOWN runs the search once per Enter press; returning false
                // lets the EditText handle the key as well.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    CommonUtils2.hideSoftInput(mContext, search_input);
                    doSearch();
                }
                return false;
            }
        });
        search_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete button shows only while the box is focused and holds text.
                if (search_input.hasFocus() && !TextUtils.isEmpty(s)) {
                    edit_delete.setVisibility(VISIBLE);
                } else {
                    edit_delete.setVisibility(INVISIBLE);
                }
                // Trimming means whitespace-only text requests nothing and reports suggestions as
                // hidden; each non-blank change sends a new request.
                String keyword = s.toString().trim();
                if (keyword.length() > 0) {
                    //请求联想词
                    getSearchSuggestion(keyword);
                }
                if (keyword.length() == 0) {
                    onUpdateView.onUpdateCategory(false);
                }
            }
        });
    }

    /**
     * Cancel closes the host Activity. Delete clears the text, which also fires afterTextChanged,
     * then hides the list and reports it hidden.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int i = v.getId();
        if (i == R.id.search_cancel_tv) {
            CommonUtils2.hideSoftInput(mContext, search_input);
            mContext.finish();
        } else if (i == R.id.edit_delete) {
            search_input.setText("");
            edit_delete.setVisibility(GONE);
            lv_suggestion_recommend.setVisibility(GONE);
            onUpdateView.onUpdateCategory(false);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void doSearch() {
        // Empty input falls back to the hint, unless the hint is the placeholder. The type becomes
        // "defaultword", plus "_" and the stored source when present. For example, a stored source
        // "ad" gives "defaultword_ad". The placeholder case leaves searchWord "", which search
        // rejects.
        searchWord =search_input.getText().toString().trim();
        String type = "inputword";
        String scheme = null;
        if (TextUtils.isEmpty(searchWord)) {
            String hint = search_input.getHint().toString().trim();
            if (!defaultWord.equalsIgnoreCase(hint)) {
                searchWord = hint;
                type = "defaultword";
                if (!TextUtils.isEmpty(SearchDefaultKeyUtils.getCurrentSearchDefaultKeyType(""))) {
                    type += "_" + SearchDefaultKeyUtils.getCurrentSearchDefaultKeyType("");
                }
                scheme = SearchDefaultKeyUtils.getCurrentSearchDefaultKeyScheme();
            }
        }
        search(searchWord,scheme,type);
    }

    /** 搜索
     * @param keyword 搜索词
     * @param scheme 路由
     * @param searchWordType 搜索词来源
     */
    public void search(String keyword, String scheme, String searchWordType) {
        // Only an exact empty string is rejected with a toast.
        if ("".equals(keyword)) {
            ToastUtils.show3(mContext, "搜索内容不能为空");
        } else {
            // This local is read before setText, so it reflects what the user typed. A
            // default-word search from an empty box leaves the box empty and adds nothing to
            // history.
            String searchWord = search_input.getText().toString().trim();
            if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(searchWord)) {
                search_input.setText(keyword);
                edit_delete.setVisibility(VISIBLE);
            }
            CommonUtils2.hideSoftInput(mContext, search_input);
            //跳转到搜索结果页
            searchProduct(keyword, scheme,searchWordType);

            if (!TextUtils.isEmpty(searchWord))
                SearchWordSpUtil.addKeyword(getContext(), keyword, null);
        }
    }

    /**
     * With a scheme, it routes there and the bundle carries only the tab position. Variant "a"
     * appends "&search_source_ex=main_search". Without a scheme, it builds the search URL for the
     * variant and passes the word, source and type as extras. Both paths then track a
     * click_material event.
     */
    private void searchProduct(String keyword, String pScheme, String searchWordType) {

        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(pScheme)) {
            String scheme = pScheme;
            if (TextUtils.equals(AppConfig.tabBarVariant, "a")) {
                scheme += "&search_source_ex=main_search";
            }
            if (mLastMainSearchTabPos >= -1) {
                bundle.putInt("mLastMainSearchTabPos", mLastMainSearchTabPos);
            }
            Router.create(scheme).withExtras(bundle).start(mContext);
        } else {
            StringBuilder scheme = new StringBuilder();
            if (TextUtils.equals(AppConfig.tabBarVariant, "a")) {
                scheme.append("jumeimall://page/search/list_new?");
            } else {
                scheme.append("jumeimall://page/search?");
            }


            bundle.putString("search", keyword);
            bundle.putString("search_word_type", searchWordType);
            bundle.putString("search_source", "mSearch");
            bundle.putString("sellType", "mSearch");
            bundle.putString("sellLabel", keyword);
            if (mLastMainSearchTabPos >= -1) {
                bundle.putInt("mLastMainSearchTabPos", mLastMainSearchTabPos);
            }
            if (TextUtils.equals(AppConfig.tabBarVariant, "a")) {
                bundle.putString("search_source_ex", "main_search");
            }

            Router.create(scheme.toString()).withExtras(bundle).start(mContext);

        }
        Map<String, String> params = new HashMap<>();
        params.put("search_word_type", searchWordType);
        params.put("material_name", keyword);
        AnalyticsTracker.trackSensorsEvent("click_material", params, mContext);
    }

    /**
     * 从网络获取联想词
     */
    public void getSearchSuggestion(String str) {
        // A fresh handler per request keeps each response in its own handler object.
        searchSuggestionHandler = new SearchSuggestionHandler();
        final List<BaseJsonData> lsSearchSuggestionHandler = new ArrayList<BaseJsonData>();
        SearchApis.requestSuggestion(str, searchSuggestionHandler, new ApiListener() {

            // Updates go through the Handler rather than touching views in the callback.
            @Override
            public void onSuccess() {

                m_sMessage = searchSuggestionHandler.getMessage();
                if (lsSearchSuggestionHandler.size() > 0) {
                    searchSuggestionHandler = (SearchSuggestionHandler) lsSearchSuggestionHandler.get(0);
                }
                Message msg = handle.obtainMessage();
                msg.what = SUGEESTION_SUCCESS;
                handle.sendMessage(msg);
            }

            @Override
            public void onFail() {
                // A failure records the message and hides the suggestion list.
                m_sMessage = searchSuggestionHandler.getMessage();
                handle.sendMessage(handle.obtainMessage(SUGEESTION_FAILURE));
            }

            // An error collapses the list to zero height instead of hiding it.
            @Override
            public void onError() {
                m_sMessage = searchSuggestionHandler.getMessage();
                handle.sendMessage(handle.obtainMessage(ERROR));
            }
        });
    }

    /**
     * Receives true when the suggestion list is shown, and false when it is hidden or the input is
     * emptied.
     */
    public interface OnUpdateView {
        /**
         * 刷新视图
         */
        void onUpdateCategory(boolean isShow);
    }
}
