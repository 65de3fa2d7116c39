/*
 * Builds and drives a search drawer: a text box with history and server suggestions, plus a pager
 * of brand, category and effect fragments that report picked labels to one listener. createView
 * must run before anything that touches views. Typed text goes through SearchTextWatcher,
 * loadSuggestions and a SuggestionLoader thread, then back to SearchHandler. Submitting saves the
 * keyword to history in prefs and starts SearchResultActivity. The add and mode methods delegate
 * to the fragments, casting each field to its concrete type.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.SelreLorMallActivity;
import com.jm.android.selrelor.SearchResultActivity;
import com.jm.android.selrelor.SpecialTimeSaleActivity;
import com.jm.android.selrelor.handler.SearchSuggestionHandler;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.DefaultTools;
import com.jm.android.selrelor.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class SearchPanel implements View.OnClickListener{

	private LayoutInflater inflater;
	private View rootView;

	// Layout elements
	// search header
	ImageView searchIcon;
	EditText searchInput;
	TextView cancelButton;
	TextView clearTextButton;
	// search filter labels
	private ListView historyListView;
	ListView suggestionListView;
	TextView clearHistoryButton;
	/**
	 * Replaced by SearchHandler on every suggestion result.
	 */
	SuggestionAdapter2 suggestionAdapter;
	private BaseFilterFragment brandFragment;
	private BaseFilterFragment categoryFragment;
	private BaseFilterFragment effectFragment;
	ViewPager viewPager;
	TabPageIndicator tabIndicator;
	LinearLayout pageContainer;
	View suggestionContainer;
	
	ArrayList history;
	/**
	 * Filled in the constructor in the order brand, category, effect, and handed to the pager
	 * adapter.
	 */
	private ArrayList pages = new ArrayList();
	Context context;
	DisplayMetrics metrics;
	SharedPreferences prefs;
	/**
	 * True while the text-entry layout is shown; SearchInputClickListener sets it and resetSearch
	 * clears it.
	 */
	boolean editing = false;
	String keyword;
	/**
	 * Latest raw input, read by SuggestionLoader as the request keyword when its thread runs.
	 */
	String text;
	/**
	 * Set by SuggestionLoader; shown as the single row when the suggestion result is 0.
	 */
	protected String message = "";
	ArrayList suggestions = new ArrayList();
	/**
	 * Replaced on each SuggestionLoader run; SearchHandler reads its listData.
	 */
	SearchSuggestionHandler suggestionHandler = new SearchSuggestionHandler();

	/**
	 * Prefix of the label in the statistics event sent when the search button is clicked.
	 */
	protected String defaultSearchTag = "";
	
	public SearchPanel(Context context){
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		brandFragment = new BrandFragment();
		categoryFragment = new CategoryFragment();
		effectFragment = new EffectFragment();
		pages.add(brandFragment);
		pages.add(categoryFragment);
		pages.add(effectFragment);
		// Chooses the tag from the host activity class; any other context gets the last value.
		if (this.context instanceof SpecialTimeSaleActivity) {
			defaultSearchTag = "今日团购";
		} else if (this.context instanceof SelreLorMallActivity) {
			defaultSearchTag = "美妆商城";
		} else {
			defaultSearchTag = "其他";
		}
	}

	/**
	 * Created during construction, so messages posted to it from SuggestionLoader's worker thread
	 * are handled on the constructing thread.
	 */
	Handler handler = new SearchHandler(this);
	/**
	 * The context must be a SelreLorBaseActivity for the metrics cast. loadHistory needs prefs,
	 * metrics and clearHistoryButton, so it must stay after them.
	 */
	private void initView(FragmentManager fm) {
		rootView = inflater.inflate(2130903267, null);
		metrics = new DisplayMetrics();
		((SelreLorBaseActivity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		prefs = context.getSharedPreferences("search_info", Context.MODE_PRIVATE);
		searchIcon = (ImageView) rootView.findViewById(R.id.search_right_view);
		searchInput = (EditText) rootView.findViewById(R.id.search_input_edit);
		// Enter submits here; the button path in onClick repeats the same steps.
		searchInput.setOnKeyListener(new SearchKeyListener(this));
		cancelButton = (TextView) rootView.findViewById(R.id.common_btn_explain_back);
		cancelButton.setOnClickListener(this);
		clearTextButton = (TextView) rootView.findViewById(R.id.common_btn_clear);
		clearTextButton.setOnClickListener(this);
		historyListView = (ListView) rootView.findViewById(R.id.search_history_list);
		suggestionListView = (ListView) rootView.findViewById(R.id.search_history_list);
		clearHistoryButton = (TextView) rootView.findViewById(R.id.search_label_clear);
		clearHistoryButton.setOnClickListener(this);
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		searchInput.setOnClickListener(new SearchInputClickListener(this));
		suggestionContainer = rootView.findViewById(R.id.search_history_layout);
		loadHistory();
		pageContainer = (LinearLayout) rootView.findViewById(R.id.page_container);
		// The pager adapter receives the fragment list built in the constructor.
		ProductPagerAdapter adapter = new ProductPagerAdapter(fm);
		adapter.setFragments(pages);
		adapter.notifyDataSetChanged();
		viewPager = (ViewPager) rootView.findViewById(R.id.filter_view_pager);
		viewPager.setAdapter(adapter);
		tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.filter_selector);
		tabIndicator.setViewPager(viewPager);
		tabIndicator.setOnTabSelectedListener(new TabSelectListener(this));
	}
	/**
	 * Gives the list an explicit pixel height of height × itemCount × scaledDensity with layout
	 * weight 3, e.g. 50 × 4 × 2.0 = 400. The int cast drops any fraction, and a list with no
	 * adapter is left unchanged.
	 */
	final void setListHeight(ListView listView, DisplayMetrics metrics, int itemCount, int height) {
		if (listView.getAdapter() != null) {
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(height * itemCount * metrics.scaledDensity), 3);
			listView.setLayoutParams(param);
		}
	}
	
	/**
	 * Without network access it calls DefaultTools.netErrorToBack and sends nothing. Otherwise
	 * each call starts a new SuggestionLoader thread.
	 */
	final void loadSuggestions() {
		if (!DefaultTools.isAccessNetwork(context)) {
			DefaultTools.netErrorToBack(context);
		} else {
			Thread loader = new Thread(new SuggestionLoader(this));
			loader.start();
		}
	}
	
	
	/**
	 * Inflates the layout and wires every listener; call it before any method that reads the view
	 * fields.
	 */
	public View createView(FragmentManager fm){
		this.initView(fm);
		return rootView;
	}
	
	/**
	 * Empties each fragment's item lists through setupExtras.
	 */
	public void clearFragments() {
		this.brandFragment.setupExtras();
		this.categoryFragment.setupExtras();
		this.effectFragment.setupExtras();
	}
	
	public void setListener(SearchLabelSelectListener listener){
		((BrandFragment)this.brandFragment).setListener(listener);
		((CategoryFragment)this.categoryFragment).setListener(listener);
		((EffectFragment)this.effectFragment).setListener(listener);
	}
	
	public void startSearch(String keyword){
		Intent intent= new Intent(context, SearchResultActivity.class);
		intent.putExtra("keyword", keyword);
		context.startActivity(intent);
	}
	
	public void addBrands(ArrayList items) {
		((BrandFragment)this.brandFragment).addItems(items);
	}

	/**
	 * true marks the items in all three fragments and false clears the marks.
	 */
	public void setSelectMode(boolean b) {
		((BrandFragment)this.brandFragment).setBrandMode(b);
		((CategoryFragment)this.categoryFragment).setCategoryMode(b);
		((EffectFragment)this.effectFragment).setEffectMode(b);
	}
	
	/**
	 * Does nothing before createView. After it, setText("") also fires SearchTextWatcher, and
	 * clearing editing lets the next tap switch layouts again.
	 */
	public void resetSearch() {
		if(searchInput != null){
			searchInput.setText("");
			searchInput.requestFocus();
			editing = false;
			searchIcon.setVisibility(View.VISIBLE);
			viewPager.setVisibility(View.VISIBLE);
			tabIndicator.setVisibility(View.VISIBLE);
			pageContainer.setVisibility(View.VISIBLE);
			suggestionContainer.setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);
			
		}
		
	}
	
	public void addBrandItems(ArrayList items){
		((BrandFragment)this.brandFragment).addItemsWithHeader(items);
	}
	
	/**
	 * Rebuilds history from the "#"-joined prefs string, dropping blank pieces, so "#b#a" gives
	 * ["b", "a"]. A new list object replaces the old one, and the clear button shows whenever the
	 * stored string is non-empty. The list height is 50 scaled units per entry.
	 */
	public void loadHistory(){
		String h = prefs.getString("history", "");
		history = new ArrayList();
		if (!h.equals("")) {
			String[] hs = h.split("#");
			for (int i = 0; i < hs.length; i++) {
				if (!hs[i].trim().equals("")) {
					history.add(hs[i]);
				}
			}
			clearHistoryButton.setVisibility(View.VISIBLE);
		} else {
			history.clear();
			clearHistoryButton.setVisibility(View.GONE);
		}
		SearchTagAdapter adapter = new SearchTagAdapter(this, history, "history", context);
		historyListView.setAdapter(adapter);
		historyListView.setEnabled(false);
		setListHeight(historyListView, metrics, history.size(), 50);
	}

	public void addCategories(ArrayList items) {
		((CategoryFragment)this.categoryFragment).addItems(items);
	}
	
	public void addCategoriesWithHeader(ArrayList items){
		((CategoryFragment)this.categoryFragment).addItemsWithHeader(items);
	}
	
	public void addEffects(ArrayList items) {
		((EffectFragment)this.effectFragment).addItems(items);
	}
	
	public void addEffectsWithHeader(ArrayList items){
		((EffectFragment)this.effectFragment).addItemsWithHeader(items);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.common_btn_explain_back:
			// The view held in cancelButton submits the search. Empty text only shows a toast, and
			// only when the context is a SelreLorBaseActivity.
			keyword = searchInput.getText().toString().trim();
			if ("".equals(keyword)) {
				if (context instanceof SelreLorBaseActivity) {
					((SelreLorBaseActivity) context).showToastMsg("搜索内容不能为空");
				}
			} else {
				//隐藏键盘
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(((SelreLorBaseActivity)context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

				// Same move-to-front and "#"-joined save as SearchKeyListener, followed by a
				// statistics event carrying defaultSearchTag.
				if (history.contains(keyword)) {
					history.remove(keyword);
				}
				history.add(0, keyword);
				String tmp = "";
				for (int i = 0; i < history.size(); i++) {
					tmp += "#" + history.get(i);
				}
				prefs.edit().putString("history", tmp).commit();
				loadHistory();
				Statistics.onEvent(context, "搜索分类抽屉", defaultSearchTag + "自定义搜索", "点击搜索按钮");
				startSearch(keyword);
			}
			break;
		case R.id.common_btn_clear:
			searchInput.setText("");
			break;
		case R.id.search_label_clear:
			// An empty stored string makes loadHistory produce an empty list and hide the clear
			// button.
			prefs.edit().putString("history", "").commit();
			loadHistory();
			break;
		default:
			break;
		}
	}
	
}
