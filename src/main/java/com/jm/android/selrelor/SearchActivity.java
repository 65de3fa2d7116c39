/*
 * Runs a tabbed search screen: a text field, a row of type tabs and a ViewPager of result
 * fragments for products, topics, users and shops. initPages looks up the views, then initData
 * reads the intent extras, builds the page list and picks the starting page, and initListeners
 * wires clicks, the Enter key and text changes. A tab click only changes the pager page, while
 * moveCursor animates the cursor and, through updateTabState, stores the page in queryType. search
 * then uses queryType to choose between the product scheme, the user screen behind login, the
 * topic scheme and the shop scheme. The static TYPE_* indexes are shared by every instance, and
 * initData rewrites them to match the page order.
 */
package com.jm.android.selrelor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrelor.list.listhome.SearchListener;
import com.selrelor.list.listhome.CommonViewPagerChangeListener;
import com.selrelor.list.listhome.adapter.CommonFragmentPagerAdapter;
import com.selrelor.list.listhome.api.SearchApis;
import com.selrelor.list.listhome.event.EventFactory;
import com.selrelor.list.listhome.fragment.DefaultSearchFragment;
import com.selrelor.list.listhome.fragment.StoreSearchFragment;
import com.selrelor.list.listhome.fragment.TopicSearchFragment;
import com.selrelor.list.listhome.fragment.UserSearchFragment;
import com.selrelor.list.listhome.handler.SearchHotWordsHandler;
import com.jm.android.selrelor.tools.intents.JmSchemeIntent;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.social.activity.SocialSearchActivity;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.tools.DensityUtil2;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.usercenter.LoginActivity;
import com.jm.android.jumeisdk.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends SelreLorBaseActivity implements SearchListener {
	/**
	 * Page indexes per search type. They are static and not final, so the values any code sees are
	 * the ones written by the last initData that took the non-starstore path.
	 */
	public static int TYPE_PRODUCT = 0;
	public static int TYPE_TOPIC = 1;
	public static int TYPE_USER = 2;
	public static int TYPE_SHOP=3;
	private String sellParams;
	private TextView searchButton;
	EditText searchInput;
	TextView clearButton;
	private SearchHotWordsHandler hotWordsHandler;
	
	private List<Fragment> fragments;
	private ViewPager viewPager;

	/**
	 * Request code for the login screen opened by user search; onActivityResult matches it.
	 */
	private final int SEARCH_REQUEST_CODE = 2000;

	private TextView cancelView;


	/**
	 * Index of the selected page. updateTabState overwrites it on every cursor move, and search
	 * compares it with the TYPE_* indexes.
	 */
	int queryType = 0;
	private ImageView cursorImage;
	private TextView productTab;
	private TextView topicTab;
	private TextView userTab;
	private TextView shopTab;
	String searchWord;

	private int cursorWidth = 60;
	/**
	 * Used both as the pager's offscreen limit and as the divisor for the cursor width: 3 by
	 * default, and 4 when the topic page is added.
	 */
	private int offscreenPageLimit=3;
	private String fromPage;
	private String searchSource;
	/**
	 * Decides whether the topic page sits second, and which tab array updateTabState colours.
	 */
	private boolean hasTopicTab = true;
	@Override
	public int setLayoutId() {
		return R.layout.activity_search_layout;
	}

	@Override
	public void initPages() {
		searchInput = (EditText) findViewById(R.id.search_input);
		searchButton = (TextView) findViewById(R.id.search_bt);
		clearButton = (TextView) findViewById(R.id.edit_delete);
		cancelView = (TextView) findViewById(R.id.search_cancel_tv);
		productTab = (TextView) findViewById(R.id.tv_type_product);
		userTab = (TextView) findViewById(R.id.tv_type_user);
		topicTab = (TextView) findViewById(R.id.tv_type_topic);
		shopTab = (TextView) findViewById(R.id.tv_type_shop);

		cursorImage = (ImageView) findViewById(R.id.iv_image_0);
		viewPager = (ViewPager) findViewById(R.id.viewpager_fragment);
		// The loading overlay is built by SelreLorBaseActivity.onCreate before initPages runs.
		initData();
		initListeners();
	}

	private void initData() {
		// The word is read from "searchWord" and falls back to "search_word" when that extra is
		// empty.
		fromPage = getIntent().getStringExtra("from_page");
		searchWord = getIntent().getStringExtra("searchWord");
		sellParams = getIntent().getStringExtra("sellparams");
		if (TextUtils.isEmpty(searchWord)) {
			searchWord = getIntent().getStringExtra("search_word");
		}
		searchSource = getIntent().getStringExtra("search_source");
		queryType = getIntent().getIntExtra("query_type", 0);
		if (queryType == TYPE_TOPIC) {
			hasTopicTab = true;
		}
		// The cancel text is shown only when from_page is "ImgURL".
		if (fromPage != null && fromPage.equals("ImgURL")) {
			cancelView.setVisibility(View.VISIBLE);
		}
		if (!TextUtils.isEmpty(searchWord)) {
			searchInput.setText(searchWord);
			clearButton.setVisibility(View.VISIBLE);
		} else {
			searchInput.setHint(getString(R.string.default_search_words));
		}
		fragments = new ArrayList<Fragment>();
		productFragment = new DefaultSearchFragment();
		topicFragment = new TopicSearchFragment();
		userFragment = new UserSearchFragment();
		shopFragment = new StoreSearchFragment();
		// One Bundle is shared. Only the product and shop fragments get the word as an argument,
		// and the topic fragment gets no search listener.
		Bundle bundle = new Bundle();
		bundle.putString("searchWord", searchWord);
		productFragment.setArguments(bundle);
		productFragment.setSearchListener(this);
		shopFragment.setArguments(bundle);
		shopFragment.setSearchListener(this);
		userFragment.setSearchListener(this);
		fragments.add(productFragment);
		// A starstore search gets only the product page. Otherwise the order is product, topic,
		// user, shop with the topic tab, or product, user, shop without it. The else branch
		// compares queryType with the static values before the next lines rewrite them.
		if(!"starstore".equals(searchSource)){
			if(hasTopicTab){
				topicTab.setVisibility(View.VISIBLE);
				fragments.add(topicFragment);
				offscreenPageLimit=4;
				TYPE_TOPIC = 1;
				TYPE_USER = 2;
				TYPE_SHOP = 3;
				
			} else {
				if (queryType == TYPE_SHOP) {
					queryType = TYPE_TOPIC;
				}
				TYPE_USER = 1;
				TYPE_SHOP = 2;
				TYPE_TOPIC = 3;
			}
			fragments.add(userFragment);
			fragments.add(shopFragment);
		}
		viewPager.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments));
		viewPager.setOnPageChangeListener(new CommonViewPagerChangeListener(this));
		viewPager.setOffscreenPageLimit(offscreenPageLimit);
		// Any initial query_type beyond the last page opens on the product page.
		if (queryType >= fragments.size()) {
			// In the starstore case the list holds one page, so a query_type of 1 or more becomes
			// 0.
			queryType = 0;
		}
		viewPager.setCurrentItem(queryType, false);
		initHotWords();
		// INVISIBLE keeps the hidden tabs' space. offscreenPageLimit is set to 4 here after the
		// pager has already used it, so in this case it only sets the cursor to a quarter of the
		// width.
		if("starstore".equals(searchSource)){
			userTab.setVisibility(View.INVISIBLE);
			topicTab.setVisibility(View.INVISIBLE);
			shopTab.setVisibility(View.INVISIBLE);
			offscreenPageLimit=4;
		} else {
			userTab.setVisibility(View.VISIBLE);
			topicTab.setVisibility(View.VISIBLE);
			shopTab.setVisibility(View.VISIBLE);
		}
		// initCursor must run before moveCursor so the animation uses the computed width. Because
		// fromX equals toX here, the cursor is placed without sliding.
		initCursor(offscreenPageLimit);
		moveCursor(queryType);
	}

	/**
	 * 设置顶部搜索tab的宽度
	 */
	private void initCursor(int offscreenPageLimit) {
		// The width is the screen width less 60dp on each side, split evenly. For example, a
		// 1080px screen at density 3 gives (1080 - 2*180) / 4 = 180px per tab.
		cursorWidth = (DensityUtil2.getScreenWidth() - DensityUtil2.dpToPx(60.0F) * 2) / offscreenPageLimit;
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cursorImage
				.getLayoutParams();
		layoutParams.width = cursorWidth;
		cursorImage.setLayoutParams(layoutParams);
	}

	private void initListeners() {
		findViewById(R.id.v_back).setOnClickListener(this);
		searchButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		productTab.setOnClickListener(this);
		userTab.setOnClickListener(this);
		topicTab.setOnClickListener(this);
		shopTab.setOnClickListener(this);
		searchInput.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter is handled only on key-down, which returns true. The key-up returns false.
				if (keyCode == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					String keyword = searchInput.getText().toString().trim();
					if (TextUtils.isEmpty(keyword.trim())) {
						ToastUtil.show(SearchActivity.this, "搜索内容不能为空");
					} else {
						search(keyword, null, "inputword");
					}
					return true;
				}
				return false;
			}
		});
		searchInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String content = s.toString();
				// The clear button shows only when the edit inserted characters. Any deletion,
				// even one that leaves text, hides it: removing one letter of "abc" gives count 0.
				if (count > 0 && content.length() > 0) {
					clearButton.setVisibility(View.VISIBLE);
				} else {
					clearButton.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// hideInput comes from the base activity and hides the keyboard when the screen pauses.
		hideInput();
	}

	@Override
	protected void onClickListener(int resId) {
		switch (resId) {
		case R.id.v_back:
			CommonUtils2.hideSoftInput(SearchActivity.this, searchInput);
			finish();
			break;

		case R.id.tv_type_product:
			// Tab clicks jump to the page without a smooth scroll.
			viewPager.setCurrentItem(SearchActivity.TYPE_PRODUCT, false);
			break;

		case R.id.tv_type_topic:
			viewPager.setCurrentItem(SearchActivity.TYPE_TOPIC, false);
			break;
		case R.id.tv_type_user:
			viewPager.setCurrentItem(SearchActivity.TYPE_USER, false);
			break;

		case R.id.tv_type_shop:
			viewPager.setCurrentItem(SearchActivity.TYPE_SHOP, false);
			break;
		case R.id.edit_delete:
			searchInput.setText("");
			clearButton.setVisibility(View.GONE);
			break;

		case R.id.search_bt:
			searchWord = searchInput.getText().toString().trim();
			// The event is tracked before search checks for empty input, so an empty search is
			// still recorded.
			StatisticsTracker.trackEvent("click_search", "search", System.currentTimeMillis(), "searchWord="+searchWord,null);
			search(searchWord, null, "inputword");
			break;
		case R.id.search_cancel_tv:
			searchButton.setVisibility(View.VISIBLE);
			cancelView.setVisibility(View.GONE);
			CommonUtils2.hideSoftInput(SearchActivity.this, searchInput);
			break;
		}
	}

	@Override
	public void search(String keyword, String scheme, String wordType) {
		// The keyword is not trimmed here. Both input paths in this class trim it first, but words
		// passed in by fragments arrive as they are.
		if (TextUtils.isEmpty(keyword)) {
			ToastUtil.show(this, "搜索内容不能为空");
		} else {
			// The chosen word is written back into the field, and the clear button is shown for
			// it.
			searchInput.setText(keyword);
			clearButton.setVisibility(View.VISIBLE);
			if (TextUtils.equals(fromPage, "from_special_edit")) {
				StatisticsTracker.trackPageEvent(this, "搜索分类抽屉",
						"来自于首页搜索框的搜索结果");
			}
			CommonUtils2.hideSoftInput(SearchActivity.this, searchInput);
			if (queryType == TYPE_PRODUCT) {
				// A suggestion that carries its own scheme opens it; a typed word runs the search.
				if (!TextUtils.isEmpty(scheme)) {
					URLSchemeEngine.openScheme(this, scheme);
				} else {
					searchProduct(keyword, wordType);
				}
				// The product history is saved even when a suggestion's scheme was opened instead
				// of the search.
				Intent intent = new Intent("save_history");
				intent.putExtra("keyword", keyword);
				EventFactory.getInstance().sendNotification(this, intent);
			} else if (queryType == TYPE_USER) {
				StatisticsTracker.trackEvent("search_user", "search_user", System.currentTimeMillis(), "searchWord="+keyword+"&search_place=e-commerce", null);
				// User search resumes after login. onActivityResult reruns it when login returns
				// 1001 for SEARCH_REQUEST_CODE, and it uses the searchWord field, which holds this
				// keyword.
				searchWord = keyword;
				if (!isLogin(SearchActivity.this)) {
					LoginActivity.toLoginActivity(SearchActivity.this, true,
							SEARCH_REQUEST_CODE);
				} else {
					searchUser(keyword);
				}
			} else if (queryType == TYPE_TOPIC){
				StatisticsTracker.trackEvent("search_post", "search_post", System.currentTimeMillis(), "searchWord="+keyword+"&search_place=e-commerce", null);
				// This login call is given no request code, and onActivityResult reruns only user
				// search, so a topic search is not repeated after login.
				if (!isLogin(SearchActivity.this)) {
					LoginActivity.toLoginActivity(SearchActivity.this);
				} else {
					searchTopic(keyword);
				}
			} else if(queryType == TYPE_SHOP){
				searchShop(keyword, wordType);
				Intent intent = new Intent("save_store_history");
				intent.putExtra("keyword", keyword);
				EventFactory.getInstance().sendNotification(this, intent);
			}
		}
	}

	private void searchTopic(String keyword) {
        // Each "&" becomes the marker "#>>{seize}" so it does not split the query string, and the
        // keyword is not otherwise encoded: "a&b" is sent as "a#>>{seize}b".
        String query =  !TextUtils.isEmpty(keyword) && keyword.contains("&") ? keyword.replace("&",
                "#>>{seize}") : keyword;
		JumpableImage jumpableImage = new JumpableImage();
		jumpableImage.jumpType = JumpableImage.JUMP_TYPE.WORDS_URL;
		StringBuilder sb = new StringBuilder();
		sb.append("jumeimall://page/socialsearch/itemresult").append("?");
		sb.append("keyword").append("=").append(query);
		jumpableImage.url = sb.toString();
		// The scheme is handed to the base activity's jump dispatch with an empty second argument.
		dispatchJumpableImageClickEvent(jumpableImage, "");
	}

	private void searchShop(String keyword, String word_type){
		// The shop results page of the list module, the one the scheme table opens.
		JmSchemeIntent intent = new JmSchemeIntent(JmSchemeIntent.searchShopScheme);
		intent.putExtra("search_word", keyword);
		intent.putExtra("sellparams", sellParams);
		intent.putExtra("search_word_type", word_type);
		// The scheme is opened with FLAG_ACTIVITY_NEW_TASK set.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.openScheme(this);
	}

	private void searchUser(String keyword) {
		Intent intent = new Intent(SearchActivity.this, SocialSearchActivity.class);
		intent.putExtra("search_key", keyword);
		SearchActivity.this.startActivity(intent);

	}

	private void searchProduct(String keyword, String word_type) {
        // The same "&" substitution applies, and the result is used for both the search and
        // sellLabel parameters. The source and sell type are fixed to "mSearch", and storeHistory
        // is fixed to true.
        keyword = !TextUtils.isEmpty(keyword) && keyword.contains("&") ? keyword.replace("&", "#>>{seize}") : keyword;

		
		StringBuilder sb = new StringBuilder();
		sb.append("jumeimall://page/search/search");
		sb.append("?").append("search").append("=")
				.append(keyword);
		sb.append("&").append("search_word_type").append("=")
				.append(word_type);
		sb.append("&").append("storeHistory").append("=")
				.append("true");
		sb.append("&").append("search_source").append("=")
				.append("mSearch");
		sb.append("&").append("sellType").append("=")
				.append("mSearch");
		sb.append("&").append("sellLabel").append("=")
				.append(keyword);
		URLSchemeEngine.openScheme(this, sb.toString());
	}

	@Override
	public void onPageSelected(int position) {
		moveCursor(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * 移动后移动按钮
	 */
	private void moveCursor(int offset) {
		// fromX uses queryType, which still holds the previous page because updateTabState
		// overwrites it only at the end. With a 180px cursor, going from page 1 to page 3 slides
		// from 180 to 540px. setFillAfter keeps the cursor at its end position, since the view
		// itself is never moved.
		int fromX = queryType * cursorWidth;
		int toX = cursorWidth * offset;
		TranslateAnimation animation = new TranslateAnimation(fromX, toX, 0, 0);
		animation.setFillAfter(true);
		animation.setDuration(200);
		cursorImage.startAnimation(animation);
		updateTabState(offset);
	}

	@Override
	public String getKeyword() {
		// Returns the raw, untrimmed text, or null before the field is bound.
		return searchInput!=null?searchInput.getText().toString():null;
	}
	/**
	 * update text color when tab selected.
	 */
	private void updateTabState(int index) {
		this.queryType = index;
		TextView[] tabs = null;
		// The tab order must match the page order, because each tab is compared with the page
		// index.
		if (hasTopicTab) {
			tabs = new TextView[] { productTab, topicTab, userTab, shopTab};
		} else {
			tabs = new TextView[] { productTab, userTab, shopTab };
		}
		for (int i = 0; i < tabs.length; i++) {
			if (i == index) {
				tabs[i].setTextColor(getResources().getColor(
						R.color.search_page_color));
			} else {
				tabs[i].setTextColor(getResources().getColor(
						R.color.text_gray));
			}
		}
		// The checks run in order and the first matching index sets the hint.
		if (this.queryType == TYPE_PRODUCT) {
			searchInput.setHint("搜索商品 分类 功效");
		} else if (this.queryType == TYPE_USER) {
			searchInput.setHint("搜索用户");
		} else if (this.queryType == TYPE_TOPIC) {
			searchInput.setHint("搜索产品口碑及购买经验");
		} else if (this.queryType == TYPE_SHOP) {
			searchInput.setHint("搜索店铺");
		}
	}

	DefaultSearchFragment productFragment;
	private TopicSearchFragment topicFragment;
	private UserSearchFragment userFragment;
	StoreSearchFragment shopFragment;

	@Override
	public void onResume() {
		super.onResume();
		if (searchInput != null) {
			// The field is focused with the caret at the end, and for the product page any
			// existing text refreshes the suggestions.
			searchInput.requestFocus();
			searchInput.setSelection(searchInput.getText().toString().length());
			String word = searchInput.getText().toString();
			if (queryType == TYPE_PRODUCT && word.length() > 0
					&& productFragment != null) {
				productFragment.getSearchSuggestion(word, queryType);
			}
			// After 500 ms the InputFocusTask runs on the main thread; its body is empty.
			new Handler().postDelayed(new InputFocusTask(), 500);
		}
		// A starstore search clears the text on every resume, after the suggestion request above.
		if ("starstore".equals(searchSource)) {
			searchInput.setText("");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is passed to the user fragment first.
		userFragment.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 1001) {
			if (requestCode == SEARCH_REQUEST_CODE) {
				searchUser(searchWord);
			}
		}
	}
	
	@Override
	public SearchHotWordsHandler getSearchHotWords() {
		return hotWordsHandler;
	}

	@Override
	public boolean isLogin() {
		return isLogin(SearchActivity.this);
	}
	/**
	 * A Runnable posted by onResume whose run does nothing.
	 */
	public class InputFocusTask implements Runnable {
		@Override
		public void run() {
		}
	}

	private void initHotWords() {
		// When offline, hotWordsHandler stays null and getSearchHotWords returns null.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNoNetworkToast(SearchActivity.this);
		} else {
			hotWordsHandler = new SearchHotWordsHandler();
			SearchApis.requestHotWords(hotWordsHandler, new SearchHotWordsListener(this));
		}
	}

	@Override
	public void onBackPressed() {
		// The field loses focus before the default back handling, which ends in finish.
		searchInput.clearFocus();
		super.onBackPressed(); 
	}
	
	@Override
	public void finish() {
		// Every close of this screen, by back, the back view or any other path, returns result
		// code 3001 to the caller.
		setResult(3001);
		super.finish();
	}
}
