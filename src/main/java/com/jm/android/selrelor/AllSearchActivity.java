/*
 * Implements a search screen that keeps a keyword history in shared preferences and opens a
 * product list for the chosen word. The history is stored as one string under the key "history",
 * with each word prefixed by "#". loadHistory splits that string back into historyWords and binds
 * it to a list through HistoryAdapter. A search from the button, the Enter key or a tapped row
 * moves the word to the front of historyWords, rewrites the stored string, and starts
 * ProductListActivity with the word as the "search" extra. When the input still holds text on
 * resume, loadSuggestions fetches suggestions through SearchRequester and, if any arrive, shows
 * them instead of the history block.
 */
package com.jm.android.selrelor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.selrelor.api.SearchRequester;
import com.jm.android.selrelor.api.SearchRequester.Callback;
import com.jm.android.selrelor.api.SearchRequester.RequestHandler;
import com.jm.android.selrelor.handler.SearchSuggestionHandler;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.entity.SuggestionItem;

import java.util.ArrayList;

public class AllSearchActivity extends SelreLorBaseActivity {
	/**
	 * Most recent word first. loadHistory replaces this list with a new one, and each search
	 * reorders it before it is written back.
	 */
	ArrayList<String> historyWords;
	EditText searchInput;
	TextView searchButton;
	String keyword = "";
	TextView clearButton;

	SharedPreferences searchPrefs;

	private TextView backButton;
	TextView clearHistoryButton;

	boolean inSearch = false;

	View historyLayout;
	private ListView historyList;
	ListView suggestionList;
	/**
	 * Input text captured in onResume and sent as the suggestion query. The text watcher resets it
	 * to empty when the input is cleared.
	 */
	String lastKeyword = "";

	/**
	 * Suggestion names. Each response appends its names here; nothing shown here removes them.
	 */
	ArrayList<String> suggestions = new ArrayList<String>();
	SuggestionAdapter suggestionAdapter;

	SearchSuggestionHandler suggestionHandler = new SearchSuggestionHandler();

	protected String hint = "";

	Handler uiHandler = new Handler();

	@Override
	protected void onClickListener(int aId) {
		// The search button path. It rejects blank input, records the word in history, then opens
		// the product list.
		if (aId == R.id.search_bt) {
			keyword = searchInput.getText().toString().trim();
            // Blank or whitespace-only input shows a toast and returns before history is touched.
            if ("".equals(keyword)) {
                if (mContext instanceof SelreLorBaseActivity) {
                    ((SelreLorBaseActivity)mContext)
                            .showToastMsg("\u641c\u7d22\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
                }
                return;
            }
            InputMethodManager imm = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(
                    ((SelreLorBaseActivity)mContext).getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            
            // Removing an existing copy before inserting at index 0 keeps each word once. For
            // example, searching "shoes" with history [bags, shoes] gives [shoes, bags].
            if(historyWords.contains(keyword)){
            	historyWords.remove(keyword);
            }

			historyWords.add(0, keyword);

			// Builds "#shoes#bags" for that list. The leading "#" yields an empty first piece that
			// loadHistory skips. A word containing "#" would come back as separate entries after
			// reload.
			String save = "";
			for (int i = 0; i < historyWords.size(); i++) {
				save = save + "#" + historyWords.get(i);
			}
			searchPrefs.edit().putString("history", save).commit();

			startProductList(keyword);

		} else if (aId == R.id.edit_delete) {
			searchInput.setText("");
		} else if (aId == R.id.clear_hostory_btn) {
			// Writing an empty string makes loadHistory take its empty branch, which hides the
			// clear-history button.
			searchPrefs.edit().putString("history", "").commit();
			loadHistory();
		} else if(aId ==R.id.prdback){
			finish();
		}
	}

	@Override
	public void initPages() {
		searchPrefs = mContext.getSharedPreferences("search_info", Context.MODE_PRIVATE);

		searchInput = (EditText) findViewById(R.id.search_input);
		searchInput.setText("");

		clearButton = (TextView) findViewById(R.id.edit_delete);
		clearButton.setOnClickListener(this);
		clearButton.setVisibility(View.INVISIBLE);

		searchButton = (TextView) findViewById(R.id.search_bt);
		searchButton.setOnClickListener(this);

		historyList = (ListView) findViewById(R.id.history_list);
		suggestionList = (ListView) findViewById(R.id.history_list);

        clearHistoryButton = (TextView) findViewById(R.id.clear_hostory_btn);
        clearHistoryButton.setOnClickListener(this);
       
		historyLayout = findViewById(R.id.search_hostory_layout);

		backButton = (TextView) findViewById(R.id.prdback);
		backButton.setOnClickListener(this);
 
		// Acts only on key-up of Enter, which is consumed either way. Blank input is ignored here
		// instead of reaching the empty-text toast.
		searchInput.setOnKeyListener(new OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((keyCode == KeyEvent.KEYCODE_ENTER)
						&& (event.getAction() == KeyEvent.ACTION_UP)) {
					if (!searchInput.getText().toString().trim().equals("")) {
						onClick(searchButton);
					}
					return true;
				}
				return false;
			}
		});

		searchInput.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				// When the input is emptied, the lastKeyword guard reloads history only once per
				// clearing, because lastKeyword is reset to empty before the reload.
				if(s.length()==0){
					searchButton.setVisibility(View.VISIBLE);
					
					if(!"".equals(lastKeyword)){
						
						lastKeyword = "";
						searchInput.requestFocus();
						loadHistory();
					}
				}
			}

			public void afterTextChanged(final Editable s) {
			}
		});

		searchInput.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				
			}
		});

		loadHistory();
	}

    final void loadSuggestions(){
    	// With no network the error is shown and no request is made, so the current list stays as
    	// it is.
    	if(!NetworkUtils.isNetworkAvailable(mContext)){
			NetworkUtils.showNetworkError(mContext);
			return;
		}
    	
		suggestionHandler = new SearchSuggestionHandler();
		// The requester receives this local list, and the callback copies its names into the
		// suggestions field. aStatus is not checked.
		final ArrayList<SuggestionItem> suggestions = new ArrayList<SuggestionItem>();
		SearchRequester.requestSuggestions(AllSearchActivity.this,
				suggestionHandler, lastKeyword, suggestions, new RequestHandler(mContext, new Callback() {

                    @Override
                    public void callback(int aStatus) {
                        for (SuggestionItem item : suggestions) {
                            AllSearchActivity.this.suggestions.add(item.getName());
                        }
                        inSearch = true;
                        // Non-empty results use HistoryAdapter with source "suggestion", which
                        // gives each row the recommend icon. An empty result binds a
                        // SuggestionAdapter over the empty list.
                        if (AllSearchActivity.this.suggestions.size() > 0) {
                            suggestionList.setAdapter(new HistoryAdapter(
                                    AllSearchActivity.this.suggestions,
                                    "suggestion", mContext));
                        } else {
                            suggestionList.setAdapter(new SuggestionAdapter(
                                    AllSearchActivity.this.suggestions, mContext));
                        }

                        clearHistoryButton.setVisibility(View.GONE);
                        // The list height becomes the number of suggestions times 47.5 dp
                        // converted by dip2px. For example, three suggestions make it three rows
                        // tall.
                        resizeListView(
                                suggestionList,
                                metrics,
                                AllSearchActivity.this.suggestions
                                        .size(), NetworkUtils.dip2px(
                                        AllSearchActivity.this, 47.5f));
                        // The history block is hidden only when at least one suggestion exists.
                        // Otherwise it stays visible.
                        if (!AllSearchActivity.this.suggestions.isEmpty()) {
                            suggestionList.setVisibility(View.VISIBLE);
                            historyLayout.setVisibility(View.GONE);
                        }
                    }
                }));
    }

	/**
	 * The keyword travels to ProductListActivity as the string extra "search".
	 */
	public void startProductList(String word) {
		Intent intent = new Intent(mContext, ProductListActivity.class);
		intent.putExtra("search", word);
		mContext.startActivity(intent);
	}

	@Override
	public int setLayoutId() {
		return R.layout.all_search_layout;
	}

	/**
	 * Row adapter for stored words. A source of "history" selects the history icon, and any other
	 * value selects the recommend icon.
	 */
	class HistoryAdapter extends BaseAdapter {
		ArrayList<String> words;
		LayoutInflater layoutInfator;
		String source = "";
		String tag = "";
		public HistoryAdapter(ArrayList<String> brandList, String src,
				Context context) {
			words = brandList;
			source = src;
			layoutInfator = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return words.size();
		}

		/**
		 * Returns the position itself rather than the word.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = layoutInfator.inflate(R.layout.search_all_word_item, null);
            ((TextView) v.findViewById(R.id.text)).setText(words
					.get(position));
            final String key = words.get(position);

            View bottomLine = v.findViewById(R.id.bottom_line);
            // The last row hides its bottom divider, so only the lines between rows show.
            if (position == words.size() - 1) {
				bottomLine.setVisibility(View.INVISIBLE);
			}
            // Taps are caught on the row's inner R.id.view. The row moves the word to the front of
            // history, saves it, then opens the product list.
            v.findViewById(R.id.view).setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (key != null && !key.equals("")) {
                                // After the remove, the contains check is false, so the key is
                                // always reinserted at index 0 and the full string is rebuilt. An
                                // empty key skips saving but still opens the product list.
                                historyWords.remove(key);
                                String save = "";
                                if (!historyWords.contains(key)) {
                                    historyWords.add(0, key);
                                    for (int i = 0; i < historyWords
                                            .size(); i++) {
                                        save = save + "#"
                                                + historyWords.get(i);
                                    }
                                }
                                searchPrefs.edit()
                                        .putString("history", save)
                                        .commit();
                            }

								startProductList(key);
						}
					});
			ImageView imageView = (ImageView) v.findViewById(R.id.image);
			if(source.equals("history")){
				imageView.setBackgroundResource(R.drawable.search_history);
			} else{
				imageView.setBackgroundResource(R.drawable.search_recommend);
			}
			return v;
		}
	}

	/**
	 * Same click behavior as HistoryAdapter, but rows use a different layout and have no icon or
	 * divider handling.
	 */
	class SuggestionAdapter extends BaseAdapter {
		ArrayList<String> items;
		LayoutInflater layoutInfator;

		public SuggestionAdapter(ArrayList<String> sugList, Context context) {
			items = sugList;
			layoutInfator = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = layoutInfator.inflate(R.layout.suggestion_all_word_item,
					null);
            ((TextView) v.findViewById(R.id.text)).setText(items
					.get(position));
            final String key = items.get(position);
            v.findViewById(R.id.view).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a non-empty key is saved to history, but every tap opens the product
                    // list.
                    if (!key.equals("")) {

                        historyWords.remove(key);
                        String save = "";
                        if (!historyWords.contains(key)) {
                            historyWords.add(0, key);
                            for (int i = 0; i < historyWords.size(); i++) {
                                save = save + "#" + historyWords.get(i);
                            }
                        }
                        searchPrefs.edit().putString("history", save).commit();
                    }
                    startProductList(key);
                }
			});
			return v;
		}
	}

	/**
	 * Rebuilds historyWords from preferences each call. The adapters' click handlers read this
	 * field, so they see the new list.
	 */
	public void loadHistory() {
		String hisStr = searchPrefs.getString("history", "");
		historyWords = new ArrayList<String>();

		if (!hisStr.equals("")) {
			String arr[] = hisStr.split("#");
			for (int i = 0; i < arr.length; i++) {
				// Skips blank pieces, including the empty piece before the leading "#".
				if(!arr[i].trim().equals("")){
					historyWords.add(arr[i]);
				}
			}
            clearHistoryButton.setVisibility(View.VISIBLE);
		} else {
			historyWords.clear();
            clearHistoryButton.setVisibility(View.GONE);
		}

		HistoryAdapter historyAdapter = new HistoryAdapter(historyWords, "history", mContext);
		historyList.setAdapter(historyAdapter);
		// The list is disabled. Row taps are handled by the listener on each row's R.id.view
		// rather than by the list's item clicks.
		historyList.setEnabled(false);
		// Gives the list a fixed height of one 47.5 dp row per word, so an empty history collapses
		// it to zero height.
		resizeListView(historyList, metrics, historyWords.size(), NetworkUtils.dip2px(this, 47.5f));
	}
	
	/**
	 * Replaces the list's layout params with LinearLayout ones: full width, height equal to rows
	 * times row height. With no adapter set, the list is left unchanged.
	 */
	private void resizeListView(ListView aListView, DisplayMetrics aMetrics,
			int aNumRows, int aRowHeight) {
		if (aListView.getAdapter() == null) {
			return;
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				aRowHeight * aNumRows);
		aListView.setLayoutParams(params);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// searchInput is null until initPages has run, and the whole block is skipped in that
		// case.
		if(searchInput!=null){
			searchInput.requestFocus();
			// Places the cursor after any existing text.
			searchInput.setSelection(searchInput.getText().toString().length());
			searchInput.setVisibility(View.VISIBLE);
			searchButton.setVisibility(View.VISIBLE);
	
			historyLayout.setVisibility(View.VISIBLE);
			
			// Any text left in the input on resume triggers a suggestion request.
			lastKeyword = searchInput.getText().toString();
			if(lastKeyword.length()>0){
				loadSuggestions();
			}
			
			final Handler handler = new Handler();		
			Runnable run = new Runnable(){
				@Override
				public void run(){
					InputMethodManager imm = (InputMethodManager)mContext.getSystemService(
						      Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(0, InputMethodManager.RESULT_SHOWN);		
				}
			};
			// Toggles the soft keyboard 500 ms after resume on a handler for the current thread.
			handler.postDelayed(run, 500);
		}
	}
}
