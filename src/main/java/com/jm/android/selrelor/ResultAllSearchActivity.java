/*
 * Runs the search-entry screen: it shows saved search history and a set of hot-word tags, fetches
 * suggestions while the user types, and starts a product-list search for the chosen keyword.
 * Typing schedules a suggestion request 350 ms after the trimmed text last changed, and the
 * response replaces the list's adapter with suggestion rows; clearing the field cancels the
 * pending timer and shows history again. Hot words arrive in a callback that fills the suggestions
 * list and posts SUCCESS to the handler, which lays out at most seven tags. Keyword searches go
 * through search(), which moves the keyword to the front of stored history, then opens the product
 * list and finishes.
 */
package com.jm.android.selrelor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.selrelor.handler.SearchHotWordsHandler;
import com.jm.android.selrelor.handler.SearchSuggestionHandler;
import com.jm.android.selrelor.net.SearchApi;
import com.jm.android.selrelor.pojo.SearchWordHistory;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.tools.SearchHistoryStore;
import com.jm.android.selrelor.views.FlowLayout;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ResultAllSearchActivity extends SelreLorBaseActivity {
    TextView clearButton;
    EditText searchInput;
    private TextView backButton;

    private TextView searchButton;
    private TextView cancelButton;

    private ListView historyListView;
    private View historyLayout;
    /**
     * Keywords and their counts kept as parallel lists, so index i of keyword pairs with index i
     * of keyCount; saveHistory inserts both at the front to keep that pairing.
     */
    private SearchWordHistory wordHistory;
    private String fromPage;
    /**
     * Count carried by the tapped tag, saved with the keyword in history; empty when the tag had
     * none.
     */
    private String selectedCount = "";

    protected String hint = "";
    String cardContent = "";
    String keyword = "";
    /**
     * Last trimmed input that led to a suggestion request; an edit that trims to the same value
     * schedules nothing new.
     */
    String currentInput = "";

    /**
     * suggestions holds hot words from loadHotWords, while suggestionCounts holds per-row counts
     * from the suggestion response; both the recommend rows and the hot-word layout read the
     * counts.
     */
    ArrayList<String> suggestions = new ArrayList<String>();
    ArrayList<String> suggestionCounts = new ArrayList<String>();
    SearchSuggestionHandler suggestionHandler = new SearchSuggestionHandler();
    SearchHotWordsHandler hotWordsHandler = new SearchHotWordsHandler();
    FlowLayout hotSearchFlow;
    View clearHistoryButton;
    ListView historyList;
    RecommendWordAdapter wordAdapter;

    @Override
    public int setLayoutId() {
        return R.layout.result_all_search_layout;
    }

    /**
     * When the direct hide throws, for example when no view has focus and getCurrentFocus returns
     * null, the window's soft-input mode is set to always hidden instead.
     */
    protected void hideKeyboard() {
        try {
            ((InputMethodManager) ResultAllSearchActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @Override
    public void initPages() {
        wordHistory = SearchHistoryStore.loadHistory(ResultAllSearchActivity.this);

        searchInput = (EditText) findViewById(R.id.search_input);
        // A default_word extra becomes only the hint, not text, so it is never searched on its
        // own.
        String defaultWord = getIntent().getStringExtra("default_word");
        if (!TextUtils.isEmpty(defaultWord)) {
            searchInput.setHint(defaultWord);
        }
        searchButton = (TextView) findViewById(R.id.search_bt);
        searchButton.setOnClickListener(this);
        clearButton = (TextView) findViewById(R.id.edit_delete);
        clearButton.setOnClickListener(this);
        cancelButton = (TextView) findViewById(R.id.search_cancel_tv);
        cancelButton.setOnClickListener(this);
        String fromPage = getIntent().getStringExtra("from_page");
        // The cancel button shows only for the ImgURL source; this local hides the fromPage field,
        // which onResume fills instead.
        if (fromPage != null && fromPage.equals("ImgURL")) {
            cancelButton.setVisibility(View.VISIBLE);
        }
        cardContent = getIntent().getStringExtra("card_content");
        backButton = (TextView) findViewById(R.id.prdback);
        backButton.setOnClickListener(this);
        hotSearchFlow = (FlowLayout) findViewById(R.id.flow_hot_search);
        historyListView = (ListView) findViewById(R.id.history_list);
        // historyListView and historyList both point to the same list view, so history and
        // suggestions take turns as its adapter.
        historyList = (ListView) findViewById(R.id.history_list);
        clearHistoryButton = findViewById(R.id.clear_hostory_btn);
        clearHistoryButton.setOnClickListener(this);
        historyLayout = findViewById(R.id.search_hostory_layout);

        // A preset searchWord fills the input and skips loading history here; onResume then
        // fetches suggestions for that text.
        String searchWord = getIntent().getStringExtra("searchWord");
        if (!TextUtils.isEmpty(searchWord)) {
            searchInput.setText(searchWord);
            clearButton.setVisibility(View.VISIBLE);
            clearHistoryButton.setVisibility(View.GONE);
        } else {
            clearHistoryButton.setVisibility(View.VISIBLE);
            refreshHistory();
        }
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter is always consumed: empty trimmed text only shows a toast, otherwise the
                // keyboard is hidden and the search runs; other keys pass through.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    keyword = searchInput.getText().toString().trim();
                    if ("".equals(keyword)) {
                        if (mContext instanceof SelreLorBaseActivity) {
                            ((SelreLorBaseActivity) mContext).showToastMsg("搜索内容不能为空");
                        }
                    } else {
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(((SelreLorBaseActivity) mContext).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        search();
                    }
                    return true;
                }
                return false;
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            Timer t;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Hidden before every change and shown again in onTextChanged when text remains.
                clearButton.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    if (clearButton.getVisibility() == View.INVISIBLE) {
                        clearButton.setVisibility(View.VISIBLE);
                    }
                    final String content = s.toString().trim();
                    // Debounce: each new trimmed value cancels the previous Timer and schedules
                    // loadSuggestions 350 ms later, so typing "ab" quickly sends one request, for
                    // "ab". The task runs on the Timer's own thread, not the main thread.
                    if (!currentInput.equals(content)) {
                        currentInput = content;
                        if (t != null) {
                            t.cancel();
                        }
                        t = new Timer();
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                loadSuggestions();
                            }
                        };
                        t.schedule(task, 350);
                    }
                } else {
                    // Empty field: cancel the pending request, reset currentInput so retyping the
                    // same word fetches again, and show history.
                    clearButton.setVisibility(View.INVISIBLE);
                    historyLayout.setVisibility(View.VISIBLE);
                    currentInput = "";
                    if (t != null) {
                        t.cancel();
                    }
                    refreshHistory();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        loadHotWords();
    }

    /**
     * Parses data.data as JSON and collects the val string of each entry in search_keys, skipping
     * empty ones. The old list is cleared only when the new array has entries, so an empty array
     * keeps the previous hot words. A parse error is printed and leaves whatever was added before
     * it.
     */
    private void loadHotWords() {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            NetworkUtils.showNetworkError(mContext);
        } else {
            hotWordsHandler = new SearchHotWordsHandler();
            SearchApi.requestHotWords(ResultAllSearchActivity.this, hotWordsHandler,
                    new SearchApi.JMSearchTag() {
                        @Override
                        public void onPreExecute() {
                        }

                        @Override
                        public void onPostExecute(ServerData data) {
                            if (!TextUtils.isEmpty(data.data.toString())) {
                                JSONObject obj = null;
                                try {
                                    obj = new JSONObject(data.data.toString());
                                    JSONArray dataArray = obj.getJSONArray("search_keys");
                                    int count = dataArray.length();
                                    if (count > 0) {
                                        suggestions.clear();
                                    }
                                    for (int i = 0; i < count; i++) {
                                        String keyword = dataArray.getJSONObject(i).getString("val");
                                        if (!TextUtils.isEmpty(keyword)) {
                                            suggestions.add(keyword);
                                        }
                                    }
                                    if (wordAdapter != null) {
                                        wordAdapter.notifyDataSetChanged();
                                    }
                                    // The tag layout happens in the handler, which redraws from
                                    // the suggestions list just filled.
                                    handler.sendEmptyMessage(SUCCESS);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Called from the debounce timer and from onResume with currentInput as the query. When the
     * request completes, counts come from listCountData and a new RecommendWordAdapter over
     * listData replaces the list's adapter.
     */
    final void loadSuggestions() {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            NetworkUtils.showNetworkError(mContext);
        } else {
            suggestionHandler = new SearchSuggestionHandler();
            ArrayList<BaseJsonData> list = new ArrayList<BaseJsonData>();
            SearchApi.requestSuggestions(ResultAllSearchActivity.this, suggestionHandler, currentInput, list,
                    new SearchApi.JMSearchTag() {
                        @Override
                        public void onPreExecute() {
                        }

                        @Override
                        public void onPostExecute(ServerData data) {
                            suggestionCounts = suggestionHandler.listCountData;
                            wordAdapter = new RecommendWordAdapter(suggestionHandler.listData, mContext);
                            historyList.setAdapter(wordAdapter);
                        }
                    });
        }
    }

    /**
     * Lays out the first six hot words, then, when there are more than six, an empty spacer and
     * the seventh word; addHotWord adds nothing for the spacer because its name is empty. All tags
     * use type 2 unless suggestionCounts has more than six entries; then the first six use type 0
     * and the seventh type 1. Example: 8 hot words and 3 counts give seven type-2 tags.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    hotSearchFlow.removeAllViews();
                    int size = suggestions.size();
                    if (size >= 6) {
                        size = 6;
                    }
                    boolean fix_count = true;
                    if (suggestionCounts != null && suggestionCounts.size() > 6) {
                        fix_count = false;
                    }
                    for (int i = 0; i < size; i++) {
                        addHotWord(suggestions.get(i), fix_count ? 2 : 0);
                    }
                    if (suggestions.size() > 6) {
                        addHotWord("", 0);
                        addHotWord(suggestions.get(6), fix_count ? 2 : 1);

                    }
                    break;
            }
        }
    };

    /**
     * Builds a 62 by 26.67 dp tag with 13.33 dp top and left margins and the hot-word background.
     * Type 0 instead right-aligns larger text with no background, is 42 dp wide and has a right
     * margin; type 1 keeps that look but drops the left margin; other types keep the defaults.
     * Only non-empty names are added; the tag holds the bare word, so onTagClick searches it with
     * no count.
     */
    private void addHotWord(String name, int type) {
        final TextView tv = new TextView(ResultAllSearchActivity.this);
        MarginLayoutParams lp = new MarginLayoutParams(NetworkUtils.dip2px(ResultAllSearchActivity.this, 62.0F), NetworkUtils.dip2px(ResultAllSearchActivity.this, 26.67F));
        lp.setMargins(NetworkUtils.dip2px(ResultAllSearchActivity.this, 13.33F), NetworkUtils.dip2px(ResultAllSearchActivity.this, 13.33F), 0, 0);
        tv.setLayoutParams(lp);
        tv.setTextSize(13);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(R.drawable.hot_word_back);
        if (type == 0) {
            tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            tv.setTextSize(15);
            tv.setBackgroundDrawable(null);
            lp.setMargins(0, NetworkUtils.dip2px(ResultAllSearchActivity.this, 13.33F), NetworkUtils.dip2px(ResultAllSearchActivity.this, 13.33F), 0);
            lp.width = NetworkUtils.dip2px(ResultAllSearchActivity.this, 42.0F);
            lp.height = NetworkUtils.dip2px(ResultAllSearchActivity.this, 26.67F);
            tv.setLayoutParams(lp);
        } else if (type == 1) {
            lp.setMargins(0, NetworkUtils.dip2px(ResultAllSearchActivity.this, 13.33F), 0, 0);
            tv.setLayoutParams(lp);
        }
        if (!TextUtils.isEmpty(name)) {
            tv.setText(name);
            tv.setTag(name);
            hotSearchFlow.addView(tv);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClick(tv);
                }
            });
        }
    }

    /**
     * Rows are read straight from wordHistory, so refreshHistory reloads it before setting a new
     * adapter. A type of "history" selects the history icon; any other value selects the recommend
     * icon.
     */
    class HistoryWordAdapter extends BaseAdapter {
        LayoutInflater inflater;
        String type = "";

        public HistoryWordAdapter(String t, Context mContext) {
            type = t;
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return wordHistory != null && wordHistory.keyword != null ? wordHistory.keyword.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return wordHistory != null && wordHistory.keyword != null && wordHistory.keyword.size() > position ? wordHistory.keyword.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on each call; convertView is not reused.
            View view = inflater.inflate(R.layout.search_word_item, null);
            if (wordHistory.keyword.size() > position) {
                String word = wordHistory.keyword.get(position);
                if (!TextUtils.isEmpty(word)) {
                    TextView tv = (TextView) view.findViewById(R.id.text);
                    tv.setText(word);
                    String count = "";
                    if (wordHistory.keyCount != null && wordHistory.keyCount.size() > position) {
                        count = wordHistory.keyCount.get(position);
                    }
                    if (!TextUtils.isEmpty(count)) {
                        // A count containing "@" is not shown; any other count is shown as an
                        // approximate item total.
                        if (!count.contains("@")) {
                            TextView tvCount = (TextView) view.findViewById(R.id.text_count);
                            tvCount.setText("约" + count + "件");
                        }
                    }
                    View bottomLine = view.findViewById(R.id.bottom_line);
                    // The last row hides its bottom divider.
                    if (position == getCount() - 1) {
                        bottomLine.setVisibility(View.INVISIBLE);
                    }
                    View clickView = view.findViewById(R.id.view);
                    // The row's tag is word_count, which onTagClick splits back into keyword and
                    // count.
                    String keyCount = joinKeywordCount(word, count);
                    if (!TextUtils.isEmpty(keyCount)) {
                        clickView.setTag(keyCount);
                    }
                    clickView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onTagClick(v);
                        }
                    });
                    ImageView image = (ImageView) view.findViewById(R.id.image);
                    if (type.equals("history")) {
                        image.setBackgroundResource(R.drawable.search_history);
                    } else {
                        image.setBackgroundResource(R.drawable.search_recommend);
                    }
                }
            }
            return view;
        }
    }

    /**
     * Same row layout as the history rows, over the suggestion words passed in, with counts
     * matched by position in suggestionCounts and always the recommend icon.
     */
    class RecommendWordAdapter extends BaseAdapter {
        LayoutInflater inflater;
        ArrayList<String> words;

        public RecommendWordAdapter(ArrayList<String> word_list, Context mContext) {
            words = word_list;
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return words == null ? 0 : words.size();
        }

        @Override
        public Object getItem(int position) {
            return words != null && words.size() > position ? words.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = inflater.inflate(R.layout.search_word_item, null);
            if (words.size() > position) {
                String word = words.get(position);
                if (!TextUtils.isEmpty(word)) {
                    TextView tv = (TextView) view.findViewById(R.id.text);
                    tv.setText(word);
                    String count = "";
                    if (suggestionCounts != null && suggestionCounts.size() > position) {
                        count = suggestionCounts.get(position);
                    }
                    if (!TextUtils.isEmpty(count)) {
                        if (!count.contains("@")) {
                            TextView tvCount = (TextView) view.findViewById(R.id.text_count);
                            tvCount.setText("约" + count + "件");
                        }
                    }
                    ImageView image = (ImageView) view.findViewById(R.id.image);
                    image.setBackgroundResource(R.drawable.search_recommend);
                    View bottomLine = view.findViewById(R.id.bottom_line);
                    if (position == getCount() - 1) {
                        bottomLine.setVisibility(View.INVISIBLE);
                    }
                    View clickView = view.findViewById(R.id.view);
                    String keyCount = joinKeywordCount(word, count);
                    if (!TextUtils.isEmpty(keyCount)) {
                        clickView.setTag(keyCount);
                    }
                    clickView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onTagClick(v);
                        }
                    });
                }
            }
            return view;
        }
    }

    /**
     * An empty word gives "", so no tag is set; otherwise "milk" and "12" give "milk_12", and an
     * empty count gives "milk_".
     */
    private String joinKeywordCount(String word, String count) {
        return TextUtils.isEmpty(word) ? "" : word + "_" + count;
    }

    /**
     * Splits at the last underscore, so a keyword that contains underscores stays whole: "a_b_12"
     * gives ["a_b", "12"], "milk_" gives ["milk", ""], and a tag with no underscore gives a
     * one-element array.
     */
    private String[] splitTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        int idx = tag.lastIndexOf('_');
        return idx < 0 ? new String[]{tag} : new String[]{tag.substring(0, idx), tag.substring(idx + 1)};
    }

    @Override
    protected void onClickListener(int nId) {
        // Same checks as the Enter key: empty trimmed input only shows a toast.
        if (nId == R.id.search_bt) {
            keyword = searchInput.getText().toString().trim();
            if ("".equals(keyword)) {
                if (mContext instanceof SelreLorBaseActivity) {
                    ((SelreLorBaseActivity) mContext).showToastMsg("搜索内容不能为空");
                }
            } else {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(((SelreLorBaseActivity) mContext).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                search();
            }
        } else if (nId == R.id.search_cancel_tv) {
            // Hides the history panel and swaps the cancel button for the search button without
            // leaving the screen.
            historyLayout.setVisibility(View.GONE);
            searchButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(((SelreLorBaseActivity) mContext).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } else if (nId == R.id.edit_delete) {
            searchInput.setText("");
            clearButton.setVisibility(View.GONE);
        } else if (nId == R.id.clear_hostory_btn) {
            // Clears stored history, then reloads it so the list and clear button update.
            SearchHistoryStore.clearHistory(ResultAllSearchActivity.this);
            refreshHistory();
        } else if (nId == R.id.prdback || nId == R.id.search_cancel_tv) {
            hideKeyboard();
            finish();
        } else if (nId == R.id.edit_delete) {
            searchInput.setText("");
            clearButton.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the list height to count rows of item_height pixels; example: 4 entries at 47.5 dp give
     * 190 dp worth of pixels. Does nothing when no adapter is set.
     */
    final void setListHeight(ListView list, DisplayMetrics dm, int count, int item_height) {
        ListAdapter adapter = list.getAdapter();
        if (adapter != null) {
            list.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, item_height * count));
        }
    }

    /**
     * A one-part tag searches with an empty count; a two-part tag also keeps its count for
     * history. A view without a tag is ignored.
     */
    private void onTagClick(View view) {
        Object tagObj = view.getTag();
        if (tagObj != null) {
            String[] split = splitTag((String) tagObj);
            if (split != null) {
                if (split.length == 1) {
                    keyword = split[0];
                    selectedCount = "";
                } else if (split.length == 2) {
                    keyword = split[0];
                    selectedCount = split[1];
                }
                search();
            }
        }
    }

    /**
     * An empty keyword does nothing, so nothing is saved and no search starts.
     */
    final void search() {
        if (!TextUtils.isEmpty(keyword)) {
            saveHistory();
            startSearch(keyword, cardContent);
        }
    }

    /**
     * Moves the keyword to the front: an existing copy and the count at the same index are removed
     * first, so searching "tea" twice leaves one entry. The count is then inserted at index 0 so
     * it lines up with the keyword.
     */
    final void saveHistory() {
        if (!TextUtils.isEmpty(keyword)) {
            int index = wordHistory.keyword.indexOf(keyword);
            if (index >= 0) {
                wordHistory.keyword.remove(index);
                if (wordHistory.keyCount.size() > index) {
                    wordHistory.keyCount.remove(index);
                }
            }
            wordHistory.keyword.add(0, keyword);
        }
        if (selectedCount != null) {
            wordHistory.keyCount.add(0, selectedCount);
        }
        SearchHistoryStore.saveHistory(ResultAllSearchActivity.this, wordHistory);
    }

    /**
     * Logs an event only when from_page was from_special_edit; then passes the keyword, and any
     * card content, to ProductListActivity.start4 and closes this screen.
     */
    public void startSearch(String keyWord, String card) {
        if (!TextUtils.isEmpty(fromPage) && fromPage.equals("from_special_edit")) {
            EventTracker.onEvent(mContext, "搜索分类抽屉", "来自于首页搜索框的搜索结果");
        }
        Intent intent = new Intent();
        intent.putExtra("search", keyWord);
        intent.putExtra("storeHistory", true);
        intent.putExtra("eagle_search_type", "search");
        intent.putExtra("eagle_curr_page", "search_result");
        if (!TextUtils.isEmpty(card)) {
            intent.putExtra("card_content", card);
        }
        ProductListActivity.start4(mContext, intent);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Filled here, not in initPages, so startSearch reads the from_page extra.
        fromPage = getIntent().getStringExtra("from_page");
        if (searchInput != null) {
            searchInput.requestFocus();
            searchInput.setSelection(searchInput.getText().toString().length());
            searchInput.setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.VISIBLE);
            currentInput = searchInput.getText().toString();
            // Refetches suggestions whenever the field already holds text, such as a preset
            // searchWord.
            if (currentInput != null && currentInput.length() > 0) {
                loadSuggestions();
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.INVISIBLE);
            }
            // After 500 ms the soft keyboard is forced up, with showSoftInput below API 11 and
            // toggleSoftInput from 11 on.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        if (Build.VERSION.SDK_INT < 11) {
                            imm.showSoftInput(getCurrentFocus(),
                                    InputMethodManager.SHOW_FORCED);
                        } else {
                            imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                        }
                    }
                }
            }, 500l);
        }
    }

    /**
     * Reloads history from storage, shows the clear button only when entries exist, and installs a
     * history adapter. The list itself is disabled, while each row's own click listener still
     * handles taps. The height is set to entries times 47.5 dp.
     */
    public void refreshHistory() {
        wordHistory = SearchHistoryStore.loadHistory(ResultAllSearchActivity.this);
        if (wordHistory != null) {
            if (!wordHistory.keyword.isEmpty()) {
                clearHistoryButton.setVisibility(View.VISIBLE);
            } else {
                clearHistoryButton.setVisibility(View.GONE);
            }
            HistoryWordAdapter historyWordAdapter = new HistoryWordAdapter("history", mContext);
            historyListView.setAdapter(historyWordAdapter);
            historyListView.setEnabled(false);
            setListHeight(historyListView, metrics, wordHistory.keyword.size(),
                    NetworkUtils.dip2px(ResultAllSearchActivity.this, 47.5F));
        }
    }
}
