/*
 * Implements a search drawer that lets the user type a query, pick from stored history, live
 * suggestions or hot words, and then opens a search-result page through a URL scheme. Typing runs
 * through the text watcher, which either requests suggestions or reloads history. The enter key,
 * the search button, history rows, suggestion rows and hot-word taps all write the shared
 * searchWord and selectedCount fields, then reach saveHistory and setDataToSearch. messageHandler
 * receives numbered messages and rebuilds the suggestion list or the hot-word flow from the lists
 * held by the two handler objects. searchHistory is the in-memory copy that the history adapter
 * reads directly, so it must be reloaded whenever storage changes.
 */
package com.jm.android.selrelor.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.handler.SearchHotWordsHandler;
import com.jm.android.selrelor.handler.SearchSuggestionHandler;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.SearchWordHistory;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.tools.SearchHistoryStore;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class SerchDrawerView extends LinearLayout implements View.OnClickListener {

    /**
     * The constructor's context cast to Activity, so the view must be created with an Activity
     * context. System services, toasts, statistics and scheme opening all go through it.
     */
    Activity activity;
    /**
     * The word to search next. The enter key, the search button, an input touch, and taps on
     * history, suggestion and hot-word rows each write it; saveHistory and searchIfNotEmpty read
     * it.
     */
    private String searchWord = "";
    /**
     * Taken from the launching intent's "card_content" extra, so it is null when that extra is
     * absent; it is passed through to setDataToSearch.
     */
    String cardContent = "";
    /**
     * keyword and keyCount are parallel lists matched by index, with the newest search at index 0
     * after saveHistory.
     */
    private SearchWordHistory searchHistory;
    protected FrameLayout searchTopLayout;
    protected TextView backButton;
    private RelativeLayout searchEditLayout;
    EditText searchInput;
    private TextView searchCancelText;
    View searchButton;
    private LinearLayout defaultLayout;
    /**
     * The result count paired with searchWord for the next saveHistory. saveHistory resets it to
     * "", so a typed search that follows stores an empty count.
     */
    private String selectedCount = "";
    private String inputText = "";
    private ListView suggestionListView;
    SuggestionAdapter suggestionAdapter;
    private ListView historyListView;
    private View historyLayout;
    private RelativeLayout clearHistoryLayout;
    /**
     * Replaced by suggestionHandler.listData on message 555 or 666; suggestionCounts holds the
     * matching counts by index.
     */
    ArrayList<String> suggestionList = new ArrayList<String>();
    private ArrayList<String> suggestionCounts = new ArrayList<String>();
    private FlowLayout hotWordsFlow;
    private ViewGroup resultContainer;
    /**
     * Both handlers are read by messageHandler through their listData fields; requestSuggestions
     * and requestHotWords swap in new instances when the network is available.
     */
    SearchSuggestionHandler suggestionHandler = new SearchSuggestionHandler();
    SearchHotWordsHandler hotWordsHandler = new SearchHotWordsHandler();

    public SerchDrawerView(Context context) {
        super(context);
        init(context);
    }

    public SerchDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Order matters: the Activity cast comes first because later steps use it, and the layout must
     * be added as a child before findViewById can locate its views.
     */
    private void init(Context context) {
        activity = (Activity) context;
        cardContent = activity.getIntent().getStringExtra("card_content");
        // Inflating with a null parent drops the layout root's own params, so the explicit
        // match-parent width and wrap-content height in addView decide its size.
        View mainView = LayoutInflater.from(context).inflate(R.layout.search_for_draw, null);
        setOrientation(LinearLayout.VERTICAL);
        addView(mainView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        searchTopLayout = (FrameLayout) findViewById(R.id.search_lay_top);
        backButton = (TextView) findViewById(R.id.prdback);
        backButton.setOnClickListener(this);

        searchEditLayout = (RelativeLayout) findViewById(R.id.search_edit_layout);
        searchInput = (EditText) findViewById(R.id.search_input);
        searchButton = findViewById(R.id.search_bt);
        searchButton.setOnClickListener(this);
        searchCancelText = (TextView) findViewById(R.id.search_cancel_tv);
        searchCancelText.setOnClickListener(this);
        hotWordsFlow = (FlowLayout) this.findViewById(R.id.flow_hot_search);
        historyListView = (ListView) findViewById(R.id.history_list);
        // Both fields resolve the same view id, so history and suggestions share one ListView;
        // whichever adapter was set last is what appears.
        suggestionListView = (ListView) findViewById(R.id.history_list);
        clearHistoryLayout = (RelativeLayout) findViewById(R.id.clear_hostory_btn);
        clearHistoryLayout.setOnClickListener(this);
        historyLayout = findViewById(R.id.search_hostory_layout);
        // History is loaded before the listeners are attached, so the first text change or search
        // already works on a populated copy.
        searchHistory = SearchHistoryStore.loadHistory(context);
        setupInputListeners();
        requestHotWords(context);
    }

    /**
     * Wires the four input listeners: the enter key submits, a finger lift opens the search home
     * scheme, text changes toggle buttons and fetch data, and a click restores the cancel text.
     */
    private void setupInputListeners() {
        searchInput.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of ENTER submits, so one press does not search twice.
                // Returning false still lets the EditText handle the key itself.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        // The text is trimmed, so input of only spaces counts as empty. The
                        // empty-input toast only appears when the host extends
                        // SelreLorBaseActivity.
                        searchWord = searchInput.getText().toString().trim();
                        if ("".equals(searchWord)) {
                            if (activity instanceof SelreLorBaseActivity) {
                                ((SelreLorBaseActivity) activity).showToastMsg("搜索内容不能为空");
                            }
                        } else {
                            submitSearch();
                        }
                    }
                }
                return false;
            }
        });

        searchInput.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Every finger lift opens the search home scheme with the current, untrimmed
                    // text. For example, "red dress" becomes search_word=red%20dress. Returning
                    // false leaves the touch to the EditText for focus and cursor placement.
                    case MotionEvent.ACTION_UP:
                        searchWord = searchInput.getText().toString();
                        StringBuilder scheme = new StringBuilder();
                        scheme.append("exampleshop://");
                        scheme.append("page/search_home?");
                        scheme.append("search_word=").append(Uri.encode(searchWord));
                        scheme.append("&").append("from_page=ProductList");
                        URLSchemeEngine.openScheme(activity, scheme.toString());
                        break;
                }
                return false;
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // The search button appears only while the box is focused and holds text; in every
                // other case the cancel text takes its place.
                if (searchInput.hasFocus() && searchInput.getText().toString().length() > 0) {
                    searchButton.setVisibility(View.VISIBLE);
                    searchCancelText.setVisibility(View.GONE);
                } else {
                    searchButton.setVisibility(View.GONE);
                    searchCancelText.setVisibility(View.VISIBLE);
                }
                inputText = s.toString();
                // Non-empty text asks for suggestions. Emptied text, including the setText("") in
                // setDataToSearch, reloads and shows history instead.
                if (inputText.length() > 0) {
                    requestSuggestions();
                } else {
                    refreshHistory();
                }
            }
        });

        // A click only resets the buttons to the cancel state; the next text change may switch
        // them back through afterTextChanged.
        searchInput.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The enter and exit calls bracket the click body for tracking instrumentation,
                // and the final call reports the click.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                searchButton.setVisibility(View.GONE);
                searchCancelText.setVisibility(View.VISIBLE);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * The keyboard is hidden first. The search itself is skipped when searchWord is empty.
     */
    private void submitSearch() {
        hideSoftInput();
        searchIfNotEmpty();
    }

    /**
     * 隐藏键盘
     */
    public void hideSoftInput() {
        // getCurrentFocus returns null when no view in the window has focus, which throws here.
        // The catch then falls back to setting the window's soft-input mode to always hidden.
        try {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

    }

    /**
     * 在搜索模式
     *
     * @param isHideInput
     */
    public void updateSearchMode(boolean inSearchMode, boolean isHideInput) {
        // Switches between search mode and default mode. Search mode logs an event, shows history
        // and the cancel text, turns the cursor on and reloads history; default mode hides those
        // and can close the keyboard. Either way the result container is hidden and the top bar
        // shown.
        float margin_right;
        if (resultContainer != null) resultContainer.setVisibility(View.GONE);
        searchTopLayout.setVisibility(View.VISIBLE);
        if (inSearchMode) {
            Statistics.onEvent(activity, "搜索分类抽屉", "搜索框点击量");
            margin_right = 57.3f;
            searchCancelText.setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.VISIBLE);
            if (defaultLayout != null) defaultLayout.setVisibility(View.GONE);
            searchInput.setCursorVisible(true);
            refreshHistory();
        } else {
            margin_right = 10.3f;
            if (defaultLayout != null) defaultLayout.setVisibility(View.VISIBLE);
            searchCancelText.setVisibility(View.GONE);
            searchButton.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
            searchInput.setCursorVisible(false);
            // The keyboard is closed only when leaving search mode with isHideInput set; entering
            // search mode never touches it.
            if (isHideInput) {
                InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchInput
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // The cast requires searchEditLayout's parent to be a FrameLayout. The margin is given in
        // dp and converted to pixels: 57.3 in search mode and 10.3 otherwise.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) searchEditLayout.getLayoutParams();
        lp.rightMargin = NetworkUtils2.dpToPx(activity, margin_right);
        searchEditLayout.setLayoutParams(lp);
    }

    /**
     * 使用_拼接关键字和数量 ｛关键字_数量｝
     *
     * @param suggest
     * @param count
     * @return
     */
    private String joinKeyCount(String suggest, String count) {
        // An empty keyword gives "" so no tag is set. Otherwise "lipstick" with "120" gives
        // "lipstick_120", and with an empty count gives "lipstick_", which splitKeyCount splits
        // back at the last underscore.
        return TextUtils.isEmpty(suggest) ? "" : suggest + "_" + count;
    }

    /**
     * 使用_分裂关键字和数量 ｛关键字_数量｝
     *
     * @param suggestAndCount
     * @return
     */
    private String[] splitKeyCount(String suggestAndCount) {
        // Split at the last "_", so a keyword holding "_" stays whole: "t_shirt_120" gives
        // ["t_shirt", "120"] and "lipstick_" gives ["lipstick", ""]. An empty or null input
        // returns null rather than an array.
        if (TextUtils.isEmpty(suggestAndCount)) {
            return null;
        }
        int idx = suggestAndCount.lastIndexOf('_');
        // Text with no underscore becomes a one-element array, which onHistoryItemSelected reads
        // as a word with no count.
        return idx < 0 ? new String[]{suggestAndCount} : new String[]{suggestAndCount.substring(0, idx), suggestAndCount.substring(idx + 1)};
    }

    /**
     * 检查网络，创建热搜词处理器
     */
    private void requestHotWords(Context mContext) {
        // Without a network it shows the error and keeps the existing handler; otherwise it
        // replaces the handler with a fresh instance.
        if (!NetworkUtils2.isNetworkAvailable(mContext)) {
            NetworkUtils2.showNetworkError(mContext);
        } else {
            hotWordsHandler = new SearchHotWordsHandler();
        }
    }

    /**
     * 检查网络，创建搜索词建议处理器
     */
    private void requestSuggestions() {
        // Runs on every non-empty text change. When offline, each keystroke shows the network
        // error again.
        if (!NetworkUtils2.isNetworkAvailable(activity)) {
            NetworkUtils2.showNetworkError(activity);
        } else {
            suggestionHandler = new SearchSuggestionHandler();
            new ArrayList<String>();
        }
    }

    /**
     * 跳转搜索结果页面
     *
     * @param keyWords
     */
    public void setDataToSearch(String keyWords, String cardContent) {
        // Builds the result-page scheme with search_source=mSearch and the encoded keyword, so "t
        // shirt" becomes search=t%20shirt. It opens that scheme, then returns the drawer to
        // default mode with the keyboard hidden.
        Statistics.onEvent(activity, "搜索分类抽屉", "来自于搜索分类抽屉搜索框的搜索结果");
        StringBuilder scheme = new StringBuilder();
        scheme.append("exampleshop://");
        scheme.append("page/search?");
        scheme.append("search_source").append("=").append("mSearch");
        scheme.append("&").append("search").append("=").append(Uri.encode(keyWords));
        URLSchemeEngine.openScheme(getContext(), scheme.toString());
        updateSearchMode(false, true);
        // Clearing the text fires afterTextChanged with empty input, which hides the search
        // button, shows the cancel text and reloads history.
        searchInput.setText("");
        searchButton.setVisibility(View.GONE);
    }

    /**
     * 刷新历史记录数据
     */
    public void refreshHistory() {
        // Reloads from storage every time, so words written by saveHistory or removed by
        // clearHistory show up. A null result leaves the list untouched.
        searchHistory = SearchHistoryStore.loadHistory(activity);
        if (searchHistory != null) {
            if (!searchHistory.keyword.isEmpty()) {
                clearHistoryLayout.setVisibility(View.VISIBLE);
            } else {
                clearHistoryLayout.setVisibility(View.GONE);
            }
            HistoryAdapter adapter = new HistoryAdapter("history", activity);
            historyListView.setAdapter(adapter);
            // The list height below is fixed at rows × 47.5dp. For example, 4 entries give 190dp
            // in pixels, so every row is laid out at full length.
            historyListView.setEnabled(false);
            setListHeight(historyListView, searchHistory.keyword.size(), NetworkUtils2.dpToPx(activity, 47.5f));
        }
    }

    /**
     * Static, so one list is shared by every instance of this view for as long as the class stays
     * loaded.
     */
    public static ArrayList<JumpableImage> jumpableImages = new ArrayList<JumpableImage>();

    /**
     * Does nothing until an adapter is set. It replaces the list's layout params with a fresh
     * match-parent width and a height of height × goodsize, so a count of 0 collapses the list, as
     * message 444 does.
     */
    private void setListHeight(ListView listView, int goodsize, int height) {
        if (listView.getAdapter() != null) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height * goodsize);
            listView.setLayoutParams(lp);
        }
    }

    /**
     * Reads the "word_count" tag that both adapters set. For example, "t_shirt_120" gives
     * searchWord "t_shirt" and selectedCount "120", and a tag without an underscore clears the
     * count. Rows with no tag do nothing.
     */
    private void onHistoryItemSelected(View view) {
        Object obj = view.getTag();
        if (obj != null) {
            String data = (String) obj;
            String[] content = splitKeyCount(data);
            if (content != null) {
                if (content.length == 1) {
                    searchWord = content[0];
                    selectedCount = "";
                } else if (content.length == 2) {
                    searchWord = content[0];
                    selectedCount = content[1];
                }
                searchIfNotEmpty();
            }
        }
    }

    /**
     * The word is saved before navigation, so the next refreshHistory shows it at the top.
     */
    private void searchIfNotEmpty() {
        if (!TextUtils.isEmpty(searchWord)) {
            saveHistory();
            setDataToSearch(searchWord, cardContent);
        }
    }

    /**
     * Moves the word to the front, dropping any older copy and the count at the same index. For
     * example, keywords [a,b,c] with counts [1,2,3], searching b with count 5, gives [b,a,c] and
     * [5,1,3]. The count is prepended whenever selectedCount is non-null, separately from the
     * keyword branch.
     */
    void saveHistory() {
        if (!TextUtils.isEmpty(searchWord)) {
            int index = searchHistory.keyword.indexOf(searchWord);
            if (index >= 0) {
                searchHistory.keyword.remove(index);
                if (searchHistory.keyCount.size() > index) {
                    searchHistory.keyCount.remove(index);
                }
            }
            searchHistory.keyword.add(0, searchWord);
        }
        if (selectedCount != null) {
            searchHistory.keyCount.add(0, selectedCount);
        }
        // Persists the whole record, then clears selectedCount so a count from a tapped row does
        // not carry into the next search.
        SearchHistoryStore.saveHistory(activity, searchHistory);
        selectedCount = "";
    }

    /**
     * Dispatches by view id. Back finishes the host Activity, the search button checks for empty
     * input like the enter key, cancel leaves search mode and hides the keyboard, and
     * clear-history wipes storage and reloads the list.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.prdback:
                if (activity != null) {
                    activity.finish();
                }
                break;
            case R.id.search_bt:
                searchWord = searchInput.getText().toString().trim();
                if ("".equals(searchWord)) {
                    if (activity instanceof SelreLorBaseActivity) {
                        ((SelreLorBaseActivity) activity).showToastMsg("搜索内容不能为空");
                    }
                } else {
                    submitSearch();
                }
                break;
            case R.id.search_cancel_tv:
                updateSearchMode(false, true);
                break;
            case R.id.edit_delete:
                searchInput.setText("");
                searchCancelText.setVisibility(View.VISIBLE);
                break;
            case R.id.clear_hostory_btn:
                SearchHistoryStore.clearHistory(activity);
                refreshHistory();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Reads the outer searchHistory field directly rather than a copy, so replacing that field
     * changes what the rows show. type "history" picks the history icon; any other value picks the
     * recommend icon.
     */
    class HistoryAdapter extends BaseAdapter {
        String type = "";
        LayoutInflater inflater;

        public HistoryAdapter(String history, Context context) {
            type = history;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // A missing history or keyword list counts as zero rows, so getView is never reached
            // with a null searchHistory.
            return searchHistory == null ||
                    searchHistory.keyword == null ?
                    0 : searchHistory.keyword.size();
        }

        @Override
        public Object getItem(int position) {
            return (searchHistory == null
                    || searchHistory.keyword == null
                    || searchHistory.keyword.size() <= position) ? null : searchHistory.keyword.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, final View view, ViewGroup parent) {
            // A new row is inflated on every call, and the recycled view the list passes in goes
            // unused.
            View view1 = inflater.inflate(R.layout.search_word_item, null);
            if (searchHistory.keyword.size() > position) {
                String keyword = searchHistory.keyword.get(position);
                if (!TextUtils.isEmpty(keyword)) {
                    TextView text = (TextView) view1.findViewById(R.id.text);
                    text.setText(keyword);
                    String keyCount = "";
                    // The count comes from keyCount at the same index. A shorter or null keyCount
                    // list leaves the count empty, so no count label is shown.
                    if (searchHistory.keyCount != null && searchHistory.keyCount.size() > position) {
                        keyCount = searchHistory.keyCount.get(position);
                    }
                    // A count is shown only when it is non-empty and has no "@". For example,
                    // "120" is shown as 约120件.
                    if (!TextUtils.isEmpty(keyCount) && !keyCount.contains("@")) {
                        TextView textCount = (TextView) view1.findViewById(R.id.text_count);
                        textCount.setText("约" + keyCount + "件");
                    }
                    View bottomLine = view1.findViewById(R.id.bottom_line);
                    // The last row hides its bottom divider; the others keep theirs.
                    if (position == getCount() - 1) {
                        bottomLine.setVisibility(INVISIBLE);
                    }
                    View view2 = view1.findViewById(R.id.view);
                    // The tag joins word and count so that onHistoryItemSelected can recover both
                    // when the row is tapped.
                    String result = joinKeyCount(keyword, keyCount);
                    if (!TextUtils.isEmpty(result)) {
                        view2.setTag(result);
                    }
                    view2.setOnClickListener(new OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            // Searches the tagged word and saves it to history, then applies the
                            // same default-mode reset that setDataToSearch has already run.
                            onHistoryItemSelected(view2);
                            updateSearchMode(false, true);
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    ImageView image = (ImageView) view1.findViewById(R.id.image);
                    if (type.equals("history")) {
                        image.setBackgroundResource(R.drawable.search_history);
                    } else {
                        image.setBackgroundResource(R.drawable.search_recommend);
                    }
                }
            }

            return view1;
        }
    }

    /**
     * Builds one hot-word chip sized 62 × 26.67dp with 13.33dp left and top margins. The color
     * comes from color_code or falls back to #333333; color_code must be a format Color.parseColor
     * accepts, such as "#FF5000", or it throws.
     */
    private void addHotWordView(String hotword, String color_code, int i) {
        TextView tv = new TextView(activity);
        MarginLayoutParams params = new MarginLayoutParams(NetworkUtils2.dpToPx(activity, 62), NetworkUtils2.dpToPx(activity, 26.67f));
        params.setMargins(NetworkUtils2.dpToPx(activity, 13.33f), NetworkUtils2.dpToPx(activity, 13.33f), 0, 0);
        tv.setLayoutParams(params);
        tv.setTextSize(13);
        if (!TextUtils.isEmpty(color_code)) {
            tv.setTextColor(Color.parseColor(color_code));
        } else {
            tv.setTextColor(Color.parseColor("#333333"));
        }
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(
                R.drawable.hot_word_back);
        // Index 0 is styled apart: right-aligned, 15sp, no background, 42dp wide, with a right
        // margin instead of a left one. Index 1 drops the left margin so it sits directly after
        // it.
        if (i == 0) {
            tv.setGravity(Gravity.RIGHT | Gravity.CENTER);
            tv.setTextSize(15);
            tv.setBackgroundDrawable(null);
            params.setMargins(0, NetworkUtils2.dpToPx(activity, 13.33f), NetworkUtils2.dpToPx(activity, 13.33f), 0);
            params.width = NetworkUtils2.dpToPx(activity, 42);
            params.height = NetworkUtils2.dpToPx(activity, 26.67f);
            tv.setLayoutParams(params);
        } else if (i == 1) {
            params.setMargins(0, NetworkUtils2.dpToPx(activity, 13.33f), 0, 0);
            tv.setLayoutParams(params);
        }
        // An empty word is never added to the flow, so it has no click listener.
        if (!TextUtils.isEmpty(hotword)) {
            tv.setText(hotword);
            tv.setTag(hotword);
            hotWordsFlow.addView(tv);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The tapped word becomes searchWord, and saveHistory stores it with whatever
                    // selectedCount holds, normally "" after the last reset.
                    if (tv.getTag() != null) {
                        searchWord = tv.getTag().toString();
                        saveHistory();
                        setDataToSearch(searchWord, cardContent);
                        updateSearchMode(false, true);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Created without a Looper argument, so it runs on the looper of the thread that built the
     * view. Messages select work by their what code, and the handler lists must be filled before
     * the message is sent.
     */
    protected Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Adopts the suggestion handler's word and count lists by reference and hides the
                // clear-history button. The shared ListView is then sized to the number of
                // suggestions.
                case 555:
                    suggestionList = suggestionHandler.listData;
                    suggestionCounts = suggestionHandler.listCountData;
                    clearHistoryLayout.setVisibility(View.GONE);
                    suggestionAdapter = new SuggestionAdapter(suggestionList, activity);
                    suggestionListView.setAdapter(suggestionAdapter);
                    setListHeight(suggestionListView, suggestionList.size(), NetworkUtils2.dpToPx(activity, 47.5f));
                    break;
                case 777:
                    if (hotWordsHandler != null) {
                        if (hotWordsHandler.listData != null) {
                            int length = hotWordsHandler.listData.size();
                            // The flow is rebuilt only when more than one hot word arrives,
                            // because index 0 takes the distinct style in addHotWordView. Zero or
                            // one entry, a null list or a null handler all hide the flow.
                            if (length > 1) {
                                hotWordsFlow.removeAllViews();
                                for (int i = 0; i < length; i++) {
                                    hotWordsFlow.setVisibility(View.VISIBLE);
                                    SearchHotWordsHandler.WordList mWordList = hotWordsHandler.listData.get(i);
                                    addHotWordView(mWordList.word, mWordList.colorCode, i);

                                }
                                // A full-width spacer 13.33dp tall is appended after the chips to
                                // pad the bottom of the flow.
                                View v = new View(activity);
                                MarginLayoutParams params = new MarginLayoutParams(LayoutParams.MATCH_PARENT, NetworkUtils2.dpToPx(activity, 13.33f));
                                v.setLayoutParams(params);
                                hotWordsFlow.addView(v);
                            } else {
                                hotWordsFlow.setVisibility(View.GONE);
                            }
                        } else {
                            hotWordsFlow.setVisibility(View.GONE);
                        }
                    } else {
                        hotWordsFlow.setVisibility(View.GONE);
                    }
                    break;
                case 888:
                    hotWordsFlow.setVisibility(View.GONE);
                    break;
                case 666:
                    // suggestionList refers to the handler's own list, so clear() empties that
                    // list too before pendingWord becomes the only row.
                    suggestionList = suggestionHandler.listData;
                    suggestionList.clear();
                    suggestionList.add(pendingWord);
                    clearHistoryLayout.setVisibility(View.GONE);
                    suggestionAdapter = new SuggestionAdapter(suggestionList, activity);
                    suggestionListView.setAdapter(suggestionAdapter);
                    setListHeight(suggestionListView, suggestionList.size(), NetworkUtils2.dpToPx(activity, 47.5f));
                    break;
                case 444:
                    // Collapses the shared list to zero height while keeping its adapter.
                    setListHeight(suggestionListView, 0, NetworkUtils2.dpToPx(activity, 47.5f));
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * The single word shown by message 666; it stays empty unless set from outside this class.
     */
    protected String pendingWord = "";

    /**
     * Holds the list reference it is given and reads counts from the outer suggestionCounts at the
     * same index. Every row uses the recommend icon.
     */
    class SuggestionAdapter extends BaseAdapter {
        ArrayList<String> words;
        LayoutInflater inflater;

        public SuggestionAdapter(ArrayList<String> listDatas, Context context) {
            words = listDatas;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return (words == null ? 0 : words.size());
        }

        @Override
        public Object getItem(int position) {
            return (words == null || words.size() <= position) ? null : words.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, final View view, ViewGroup parent) {
            View view1 = inflater.inflate(R.layout.search_word_item, null);
            if (words.size() > position) {
                String suggest = words.get(position);
                if (!TextUtils.isEmpty(suggest)) {
                    TextView text = (TextView) view1.findViewById(R.id.text);
                    text.setText(suggest);
                    String keyCount = "";
                    if (suggestionCounts != null && suggestionCounts.size() > position) {
                        keyCount = suggestionCounts.get(position);
                    }
                    if (!TextUtils.isEmpty(keyCount) && !keyCount.contains("@")) {
                        TextView textCount = (TextView) view1.findViewById(R.id.text_count);
                        textCount.setText("约" + keyCount + "件");
                    }
                    ImageView image = (ImageView) view1.findViewById(R.id.image);
                    image.setBackgroundResource(R.drawable.search_recommend);
                    View bottomLine = view1.findViewById(R.id.bottom_line);
                    if (position == getCount() - 1) {
                        bottomLine.setVisibility(INVISIBLE);
                    }
                    View view2 = view1.findViewById(R.id.view);
                    String result = joinKeyCount(suggest, keyCount);
                    if (!TextUtils.isEmpty(result)) {
                        view2.setTag(result);
                    }
                    view2.setOnClickListener(new OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);

                            // Goes through the same path as a history tap, so a suggestion's count
                            // is saved with the word into history.
                            onHistoryItemSelected(view2);

                            updateSearchMode(false, true);
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }
            return view1;
        }
    }
}
