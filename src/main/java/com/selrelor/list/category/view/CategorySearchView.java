/*
 * Search bar for the category screen that turns typed text into suggestion requests and launches
 * searches through the router. initPages must run first: it takes the host Activity and an outside
 * ListView for suggestions, inflates the layout and wires the listeners. Each non-empty text
 * change calls getSearchSuggestion, whose API callbacks post SUGEESTION_SUCCESS,
 * SUGEESTION_FAILURE or ERROR to the handle Handler, which fills or hides the list and reports
 * through OnUpdateView whether suggestions are showing. Enter, the search button or a suggestion
 * click all end in search, which rewrites the input, hides the keyboard, routes to results, tracks
 * the click and may store the word in history.
 */
package com.selrelor.list.category.view;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.config2.AppConfig;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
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

@NBSInstrumented
public class CategorySearchView extends FrameLayout implements View.OnClickListener {
    private ImageView search_back_tv;       //头部返回
    private TextView search_cancel_tv;      //取消按钮
    private TextView edit_delete;           //清空搜索内容按钮
    /**
     * Receives true when the suggestion list is shown and false when it is hidden or the input is
     * empty; it is called without a null check, so setHasSugView must be called before the user
     * types.
     */
    private OnUpdateView onUpdateView;
    private TextView search_bt;             //搜索按钮
    public EditText search_input;           //搜索框
    private Activity mContext;
    private String searchWord;                    //搜索词
    private SuggestionWordAdapter suggestionWordAdapter;
    /**
     * Fallback hint; doSearch compares the hint with it to tell a real default keyword from this
     * placeholder text.
     */
    private String defaultWord = "搜索商品 分类 功效 用户";                                     //默认搜索词
    private ListView mSuggestionlistview;                                                     //搜索联想关键词对象
    /**
     * Replaced by the SearchSuggestionHandler's list on each successful response.
     */
    private List<SearchSuggestEntity> listData = new ArrayList<SearchSuggestEntity>();           //联想指数所需对象集
    /**
     * What codes posted from the suggestion API callbacks to handle.
     */
    private static final int SUGEESTION_SUCCESS = 555;
    private static final int SUGEESTION_FAILURE = 666;
    private static final int ERROR = 444;
    /**
     * Replaced with a new instance for each request; the SUGEESTION_SUCCESS branch reads its
     * listData.
     */
    private SearchSuggestionHandler searchSuggestionHandler = new SearchSuggestionHandler();
    protected String m_sMessage = "";
    /**
     * Sent as the mLastMainSearchTabPos extra with every routed search; searchProduct accepts -1
     * and above, so the default -1 is sent too.
     */
    private int mLastMainSearchTabPos = -1;
    /**
     * Layout params of the suggestion list saved the first time an ERROR collapses it, and
     * reapplied when suggestions arrive again.
     */
    private ViewGroup.LayoutParams mListParams;

    public CategorySearchView(Context context) {
        super(context);
    }

    public CategorySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategorySearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHasSugView(OnUpdateView onUpdateView) {
        this.onUpdateView = onUpdateView;
    }

    public void setLastMainSearchTabPos(int pos) {
        this.mLastMainSearchTabPos = pos;
    }

    @SuppressLint("HandlerLeak")
    private Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUGEESTION_SUCCESS:
                    listData = searchSuggestionHandler.listData;
                    // Hides instead of showing when the response is empty or the input was cleared
                    // while the request was pending, so a late reply cannot reopen the list over
                    // an empty box.
                    if (listData == null || listData.size() == 0 || TextUtils.isEmpty(search_input.getText().toString())) {
                        mSuggestionlistview.setVisibility(View.GONE);
                        onUpdateView.onUpdateCategory(false);
                        break;
                    }
                    onUpdateView.onUpdateCategory(true);

                    // A new adapter is built for each response; clicking a row runs a full search
                    // with that row's word, scheme and type.
                    suggestionWordAdapter = new SuggestionWordAdapter(listData, mContext);
                    suggestionWordAdapter.setOnItemClickListener(new SuggestionWordAdapter.OnItemClickListener() {
                        @Override
                        public void onClick(String search, String search_scheme, String search_word_type) {
                            // 点击搜索
                            search(search, search_scheme, search_word_type);
                        }
                    });
                    mSuggestionlistview.setAdapter(suggestionWordAdapter);
                    // Undoes the zero height an earlier ERROR may have set.
                    if (mListParams != null) {
                        mSuggestionlistview.setLayoutParams(mListParams);
                    }
                    mSuggestionlistview.setVisibility(View.VISIBLE);
                    break;
                case SUGEESTION_FAILURE:
                    mSuggestionlistview.setVisibility(View.GONE);
                    onUpdateView.onUpdateCategory(false);
                    break;
                case ERROR:
                    // Params are saved only once, so repeated errors keep the first, uncollapsed
                    // params for restoring.
                    if (mListParams == null) {
                        mListParams = mSuggestionlistview.getLayoutParams();
                    }
                    // goodsize 0 gives a height of 0 × dipToPx(47.5) = 0 px, collapsing the list
                    // while it stays in the layout; nothing changes if no adapter has been set
                    // yet.
                    setListViewHeightBasedOnChildren(mSuggestionlistview, 0, NetworkUtils2.dipToPx(mContext, 47.5f));
                    break;
            }
        }
    };

    // 按条目数与单条高度设置listview的高度
    private void setListViewHeightBasedOnChildren(ListView listView, int goodsize, int height) {
        // Builds new FrameLayout params of goodsize rows times height px, e.g. 3 rows at 95 px
        // give 285 px; with no adapter the list keeps its params.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        } else {
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, goodsize * height);
            listView.setLayoutParams(params);
        }
    }

    /**
     * key must not be null; setText fires afterTextChanged, so setting a key also requests
     * suggestions, and the cursor is placed after the last character.
     */
    public void setSearchKey(String key) {
        String keyword = key;
        search_input.setText(keyword);
        search_input.setSelection(keyword.length());
    }

    /**
     * Must run before any other method: it stores the context as the host Activity (the cast
     * requires one) and the suggestion ListView, inflates ls_layout_search_category into this
     * view, sets click listeners on back, clear and search, shows the default keyword as hint and
     * opens the keyboard.
     */
    public void initPages(Context context, ListView listView) {
        mSuggestionlistview = listView;
        mContext = (Activity) context;
        View view = LayoutInflater.from(context).inflate(R.layout.ls_layout_search_category, this, true);
        search_back_tv = (ImageView) view.findViewById(R.id.v_back);
        search_back_tv.setOnClickListener(this);
        search_input = (EditText) view.findViewById(R.id.search_input);
        edit_delete = (TextView) view.findViewById(R.id.edit_delete);
        edit_delete.setOnClickListener(this);
        search_bt = (TextView) view.findViewById(R.id.search_bt);
        search_bt.setOnClickListener(this);
        search_cancel_tv = (TextView) view.findViewById(R.id.search_cancel_tv);
        // The hint comes from SearchDefaultKeyUtils with defaultWord as fallback; doSearch later
        // uses it as the search word when the box is empty.
        search_input.setHint(SearchDefaultKeyUtils.getCurrentSearchDefaultKeyWord(defaultWord));
        setListener();
        showSoftInput();
    }

    public void showSoftInput() {
        // The focusable flags are set before requestFocus so the EditText can take focus and give
        // the keyboard a target.
        search_input.setFocusable(true);
        search_input.setFocusableInTouchMode(true);
        search_input.requestFocus();
        CommonUtils2.showSoftInput(mContext, search_input);
    }

    private void setListener() {

        search_input.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one Enter press searches once rather than again
                // on key-up; returning false leaves the event to the EditText's own handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            CommonUtils2.hideSoftInput(mContext, search_input);
                            doSearch();
                            break;
                        default:
                            break;
                    }
                }
                return false;
            }
        });

        // 监听输入框搜索动态
        search_input.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the box has focus and holds text.
                if (search_input.hasFocus() && !TextUtils.isEmpty(s))
                    edit_delete.setVisibility(View.VISIBLE);
                else
                    edit_delete.setVisibility(View.INVISIBLE);

                String keyword = s.toString().trim();

                // Every non-empty trimmed change starts a new request, e.g. typing "ab" sends "a"
                // and then "ab"; whitespace-only text counts as empty and reports false.
                if (keyword.length() > 0) { // 输入的关键字不为0通过联想接口获取联想关键词
                    getSearchSuggestion(keyword);
                }
                if (keyword.length() == 0) {
                    onUpdateView.onUpdateCategory(false);
                }
            }
        });
    }


    // 点击事件的控件的控制
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Dispatches by view id; the NBS enter and exit calls wrap the handling and the Sensors
        // call records the click afterwards.
        int i = v.getId();
        if (i == R.id.search_bt) {
            doSearch();
        } else if (i == R.id.search_cancel_tv) {
            search_bt.setVisibility(View.VISIBLE);
            search_cancel_tv.setVisibility(View.GONE);
            CommonUtils2.hideSoftInput(mContext, search_input);
        } else if (i == R.id.edit_delete) {
            // setText("") fires afterTextChanged with empty text, which already reports false; the
            // explicit hide also removes the suggestion list itself.
            search_input.setText("");
            edit_delete.setVisibility(View.GONE);
            mSuggestionlistview.setVisibility(View.GONE);
            onUpdateView.onUpdateCategory(false);
        } else if (i == R.id.v_back) {
            // Back hides the keyboard before finishing the host Activity.
            CommonUtils2.hideSoftInput(mContext, search_input);
            mContext.finish();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void doSearch() {

        // Uses the trimmed input; if empty, falls back to the hint unless it is still defaultWord.
        // A hint "x" with default type "hot" gives word "x", type "defaultword_hot" and the
        // default scheme; if the hint equals defaultWord the word stays empty and search shows the
        // empty-content toast.
        searchWord = search_input.getText().toString().trim();
        String search_word_type = "inputword";
        String scheme = null;
        if (TextUtils.isEmpty(searchWord)) {
            String hint = search_input.getHint().toString().trim();
            if (!defaultWord.equalsIgnoreCase(hint)) {
                searchWord = hint;
                search_word_type = "defaultword";
                String search_word_default_type = "";
                if (!TextUtils.isEmpty(SearchDefaultKeyUtils.getCurrentSearchDefaultKeyType(search_word_default_type))) {
                    search_word_type = search_word_type + "_" + SearchDefaultKeyUtils.getCurrentSearchDefaultKeyType(search_word_default_type);
                }
                scheme = SearchDefaultKeyUtils.getCurrentSearchDefaultKeyScheme();
            }
        }
        search(searchWord, scheme, search_word_type);
    }

    public void search(String searchWord, String search_scheme, String search_word_type) {
        // Only the exact empty string is rejected with a toast; any other word goes on.
        if ("".equals(searchWord)) {
            ToastUtils.show3(mContext, "搜索内容不能为空");
            return;
        }
        // search_trim is read before the input is rewritten, so it reflects what the user typed;
        // when both are non-empty the box gets the searched word, e.g. typed "lip" becomes a
        // clicked suggestion "lipstick".
        String search_trim = search_input.getText().toString().trim();
        if (!TextUtils.isEmpty(searchWord) && !TextUtils.isEmpty(search_trim)) {
            search_input.setText(searchWord);
            edit_delete.setVisibility(View.VISIBLE);
        }
        CommonUtils2.hideSoftInput(mContext, search_input);
        searchProduct(searchWord, search_scheme, search_word_type);

        // 输入框为空时不记录搜索历史
        if (!TextUtils.isEmpty(search_trim)) {
            SearchWordSpUtil.addKeyword(getContext(), searchWord, null);
        }
    }

    private void searchProduct(String search, String search_scheme, String search_word_type) {
        Bundle bundle = new Bundle();
        // A scheme from a suggestion or default keyword is routed as given, with the main_search
        // source appended for tab-bar variant "a"; otherwise a search page URI is built and the
        // word travels in the extras.
        if (!TextUtils.isEmpty(search_scheme)) {
            if (TextUtils.equals(AppConfig.tabBarVariant, "a")) {
                search_scheme = search_scheme + "&search_source_ex=main_search";
            }
            if (mLastMainSearchTabPos >= -1) {
                bundle.putInt("mLastMainSearchTabPos", mLastMainSearchTabPos);
            }
            Router.create(search_scheme).withExtras(bundle).start(mContext);
        } else {
            StringBuilder scheme = new StringBuilder();
            if (TextUtils.equals(AppConfig.tabBarVariant, "a")) {
                // Variant "a" opens the list_new search page and also gets search_source_ex in the
                // extras below.
                scheme.append("jumeimall://page/search/list_new?");
            } else {
                scheme.append("jumeimall://page/search?");
            }
            Bundle bd = new Bundle();
            bd.putString("search", search);
            bd.putString("search_word_type", search_word_type);
            bd.putString("search_source", "mSearch");
            bd.putString("sellType", "mSearch");
            bd.putString("sellLabel", search);
            if (mLastMainSearchTabPos >= -1) {
                bd.putInt("mLastMainSearchTabPos", mLastMainSearchTabPos);
            }
            if (TextUtils.equals(AppConfig.tabBarVariant, "a")) {
                bd.putString("search_source_ex", "main_search");
            }
            Router.create(scheme.toString()).withExtras(bd).start(mContext);
        }
        // Every routed search, from either branch, is tracked as a click_material event with the
        // word type and the word.
        Map<String, String> map = new HashMap<String, String>();
        map.put("search_word_type", search_word_type);
        map.put("material_name", search);
        AnalyticsTracker.trackSensorsEvent("click_material", map, mContext);
    }

    // 获取搜索点联想关键词
    public void getSearchSuggestion(String keyword) {
        // requestSuggestion fills this new handler, and each callback copies its message into
        // m_sMessage before posting to handle.
        searchSuggestionHandler = new SearchSuggestionHandler();
        final List<BaseJsonData> lsSearchSuggestionHandler = new ArrayList<BaseJsonData>();


        SearchApis.requestSuggestion(keyword, searchSuggestionHandler, new ApiListener() {
            @Override
            public void onSuccess() {
                m_sMessage = searchSuggestionHandler.getMessage();
                if (lsSearchSuggestionHandler.size() > 0) {
                    searchSuggestionHandler = (SearchSuggestionHandler) lsSearchSuggestionHandler.get(0);
                }
                // The result is posted rather than handled here so list updates run on handle's
                // thread.
                Message msg = handle.obtainMessage();

                msg.what = SUGEESTION_SUCCESS;
                handle.sendMessage(msg);
            }

            @Override
            public void onFail(){
                // A failure keeps the message and hides the list that is shown.
                m_sMessage = searchSuggestionHandler.getMessage();
                handle.sendMessage(handle.obtainMessage(SUGEESTION_FAILURE));
            }

            @Override
            public void onError() {
                m_sMessage = searchSuggestionHandler.getMessage();
                // ERROR does not hide the list; handleMessage collapses it to zero height instead.
                handle.sendMessage(handle.obtainMessage(ERROR));
            }
        });

    }

    /**
     * Implemented by the host to learn whether suggestions are shown; true comes only from a
     * non-empty successful response.
     */
    public interface OnUpdateView {
        public void onUpdateCategory(boolean flag);
    }
}
