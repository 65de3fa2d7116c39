/*
 * Builds a discovery screen whose content sits in a header inflated into a pull-down list, fills
 * that header from a SocialHomeRsp, and sends clicks to other screens. initViews must run first:
 * it inflates the header and looks up every section view. The public showFoundData then binds four
 * top tiles, a hot-activity strip, a category grid and a live-entry picture, hiding any section
 * with no data. showFoundData stores the two matched channels in fields, and onClickListener reads
 * them later for the "more" buttons. A SocialFoundPickerListener is registered with SocialManager
 * under logTag in initViews and removed under the same key in onDestroy.
 */
package com.jm.android.selrelor.social.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jmav.live.LiveEntrance;
import com.jm.android.jmav.util.CircleTransformation;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SearchActivity;
import com.selrelor.uiwidget.HorizontalListViewForClick;
import com.jm.android.selrelor.controls.PullDownView;
import com.jm.android.selrelor.social.adapter.CategoryGridAdapter;
import com.jm.android.selrelor.social.adapter.HorizontalLabelAdapter;
import com.jm.android.selrelor.social.bean.SocialLabel;
import com.jm.android.selrelor.social.blog.SocialFoundPresenter;
import com.jm.android.selrelor.social.response.SocialHomeRsp;
import com.jm.android.selrelor.social.session.SocialConstants;
import com.jm.android.selrelor.social.session.SocialManager;
import com.jm.android.selrelor.views.ScroolListView;
import com.jm.android.selrelor.widget.NestGridView;
import com.jm.android.selrelor.widget.UrlImageView;

import java.util.ArrayList;
import java.util.List;

public class SocialFoundActivity extends SelreLorBaseActivity {
    /**
     * Used as the key both when registering the SocialManager listener in initViews and when
     * unregistering it in onDestroy, so the two calls always match.
     */
    private static final String logTag = SocialFoundActivity.class
	    .getSimpleName();

    // found data
    SocialHomeRsp.ChannelItem hotActivityData = null;
    /**
     * Together with hotActivityData, set only inside showFoundData and read by onClickListener for
     * the two "more" buttons, so a click before any data has arrived, or when a channel is
     * missing, starts nothing.
     */
    SocialHomeRsp.ChannelItem selectedCategoryData = null;

    // page helper
    SocialFoundPresenter pageHelper;

    // av
    RelativeLayout avDivider;
    /**
     * The divider, title and picture are shown or hidden together by bindAvPic; avPic and
     * avMoreLayout go to the same click case, which opens the live list.
     */
    RelativeLayout avTitleLayout;
    ImageView avPic;
    View avMoreLayout;

    // TopButton
    private TextView newShowText;
    /**
     * Each of the four top tiles has a layout, an avatar and a title, filled from modules at index
     * 0 to 3 by bindNewShowItems; only the layouts receive clicks.
     */
    private ImageView newShowAvatar;
    private LinearLayout newShowLayout;
    private TextView todayHotText;
    private ImageView todayHotAvatar;
    private LinearLayout todayHotLayout;
    private LinearLayout popularRankLayout;
    private ImageView popularRankAvatar;
    private TextView popularRankText;
    private LinearLayout activeRankLayout;
    private ImageView activeRankAvatar;
    private TextView activeRankText;

    // hot activity
    private RelativeLayout hotActivityDivider;
    private RelativeLayout hotActivityTitleLayout;
    /**
     * Besides being shown or hidden, this layout carries the bound channel as its tag.
     */
    private RelativeLayout hotActivityLayout;
    private LinearLayout hotActivityMoreLayout;
    private UrlImageView hotActivityImage;
    private TextView hotActivityText;
    private HorizontalListViewForClick hotActivityList;
    /**
     * A new adapter is created on every bind, so no list state from an earlier response carries
     * over.
     */
    private HorizontalLabelAdapter hotActivityAdapter;

    // selected category
    private RelativeLayout selectedCategoryDivider;
    private RelativeLayout selectedCategoryTitleLayout;
    private RelativeLayout selectedCategoryLayout;
    private LinearLayout selectedCategoryMoreLayout;
    private UrlImageView selectedCategoryImage;
    private TextView selectedCategoryText;
    private NestGridView selectedCategoryGrid;
    private CategoryGridAdapter selectedCategoryAdapter;

    private PullDownView pullDownView;
    private ScroolListView listView;
    /**
     * Inflated with no parent and added as the list header; every section view is looked up inside
     * it, so it must exist before the init methods run.
     */
    private LinearLayout headerLayout4;
    private View backButton;
    private RelativeLayout searchLayout;

    /**
     * Called first in initViews, so the presenter exists before any view setup.
     */
    private void initPageHelper() {
	pageHelper = new SocialFoundPresenter(this);
    }

    /**
     * Order matters here: pullDownView is initialised before its listener is set and before its
     * list is read; the header is inflated before the init methods search it; and the header is
     * added before showFoundData sets an adapter, which older Android list views require.
     */
    @Override
    public void initViews() {
	EventTracker.onEvent(this, "cm_page_discovery");
	initPageHelper();
	pullDownView = (PullDownView) findViewById(R.id.social_found_listview);
	pullDownView.init();
	// Ending the refresh is done separately, through refreshCommunityNumber calling
	// notifyRefreshComplete on this view.
	pullDownView.setOnRefreshListener(new FoundPullRefreshListener(this));

	backButton = findViewById(R.id.social_found_back);
	backButton.setOnClickListener(this);
	searchLayout = (RelativeLayout) findViewById(R.id.social_search_rl);
	searchLayout.setOnClickListener(this);
	// init header view4

	headerLayout4 = (LinearLayout) LayoutInflater.from(this).inflate(
		R.layout.social_found_headlayout, null);
	initNewShowViews();
	initHotActivityViews();
	initSelectedCategoryViews();
	initAvViews();
	listView = (ScroolListView) pullDownView.getListView();
	// The header is added with selectable set to true and no data object; it only appears once the
	// list has an adapter, which showFoundData supplies.
	listView.addHeaderView(headerLayout4, null, true);
	// Register for data callbacks under this screen's tag
	SocialManager.getInstance().registerListener(
		new SocialFoundPickerListener(this), logTag);
    }

    private void initHotActivityViews() {
	hotActivityDivider = (RelativeLayout) headerLayout4
		.findViewById(R.id.hot_activity_divider);
	hotActivityTitleLayout = (RelativeLayout) headerLayout4
		.findViewById(R.id.hot_activity_title_rl);
	hotActivityLayout = (RelativeLayout) headerLayout4
		.findViewById(R.id.hot_activity_rl);
	hotActivityList = (HorizontalListViewForClick) headerLayout4
		.findViewById(R.id.hot_activity_listview);
	hotActivityMoreLayout = (LinearLayout) headerLayout4
		.findViewById(R.id.hot_activity_more_ll);
	hotActivityText = (TextView) headerLayout4
		.findViewById(R.id.hot_activity_tv);
	hotActivityImage = (UrlImageView) headerLayout4
		.findViewById(R.id.hot_activity_uiv);
    }

    private void initAvViews() {
	avDivider = (RelativeLayout) headerLayout4
		.findViewById(R.id.hot_av_divider);
	avTitleLayout = (RelativeLayout) headerLayout4
		.findViewById(R.id.hot_av_title_rl);
	avPic = (ImageView) headerLayout4.findViewById(R.id.av_pic);
	avMoreLayout = headerLayout4.findViewById(R.id.hot_av_more_ll);
	// Both views reach the same case in onClickListener.
	avMoreLayout.setOnClickListener(this);
	avPic.setOnClickListener(this);
    }

    private void initSelectedCategoryViews() {
	selectedCategoryDivider = (RelativeLayout) headerLayout4
		.findViewById(R.id.selected_category_divider);
	selectedCategoryTitleLayout = (RelativeLayout) headerLayout4
		.findViewById(R.id.selected_category_title_rl);
	selectedCategoryLayout = (RelativeLayout) headerLayout4
		.findViewById(R.id.selected_category_rl);
	selectedCategoryMoreLayout = (LinearLayout) headerLayout4
		.findViewById(R.id.selected_category_more_ll);
	selectedCategoryText = (TextView) headerLayout4
		.findViewById(R.id.selected_category_tv);
	selectedCategoryImage = (UrlImageView) headerLayout4
		.findViewById(R.id.selected_category_uiv);
	selectedCategoryGrid = (NestGridView) headerLayout4
		.findViewById(R.id.selected_category_gv);
    }

    private void initNewShowViews() {
	newShowLayout = (LinearLayout) headerLayout4
		.findViewById(R.id.social_found_new_show);
	// Each of the four tile layouts reports to onClickListener, where the view id picks the
	// destination screen.
	newShowLayout.setOnClickListener(this);
	newShowAvatar = (ImageView) headerLayout4
		.findViewById(R.id.new_show_civ);
	newShowText = (TextView) headerLayout4.findViewById(R.id.new_show_tv);
	todayHotLayout = (LinearLayout) headerLayout4
		.findViewById(R.id.social_found_today_hot);
	todayHotLayout.setOnClickListener(this);
	todayHotAvatar = (ImageView) headerLayout4
		.findViewById(R.id.today_hot_civ);
	todayHotText = (TextView) headerLayout4.findViewById(R.id.today_hot_tv);
	popularRankLayout = (LinearLayout) headerLayout4
		.findViewById(R.id.social_found_popular_rank);
	popularRankLayout.setOnClickListener(this);
	popularRankAvatar = (ImageView) headerLayout4
		.findViewById(R.id.popular_rank_civ);
	popularRankText = (TextView) headerLayout4
		.findViewById(R.id.popular_rank_tv);
	activeRankLayout = (LinearLayout) headerLayout4
		.findViewById(R.id.social_found_active_rank);
	activeRankLayout.setOnClickListener(this);
	activeRankAvatar = (ImageView) headerLayout4
		.findViewById(R.id.active_rank_civ);
	activeRankText = (TextView) headerLayout4
		.findViewById(R.id.active_rank_tv);
    }

    /**
     * A null response is ignored and earlier bindings stay on screen. Otherwise modules fill the
     * top tiles, channels are matched by exact name against two fixed strings, and every section
     * binder runs even when its data is null, so sections missing from this response are hidden.
     */
    public void showFoundData(SocialHomeRsp homeRsp) {
	if (homeRsp != null) {
	    List<SocialHomeRsp.ModuleItem> list = homeRsp.getModules();
	    List<SocialHomeRsp.ChannelItem> channelItemList = homeRsp
		    .getChannels();
	    // Bind data
	    bindNewShowItems(list);
	    // Reset before matching so that a channel absent from this response hides its section and
	    // turns its "more" button into a no-op instead of keeping the previous response's data.
	    hotActivityData = null;
	    selectedCategoryData = null;
	    if (channelItemList != null && channelItemList.size() > 0) {
		SocialHomeRsp.ChannelItem channelItem;
		// Every channel is checked and null entries are skipped; if two channels share a matched
		// name, the later one wins.
		for (int i = 0; i < channelItemList.size(); i++) {
		    channelItem = channelItemList.get(i);
		    if (channelItem != null && "热门活动".equals(channelItem.getName())) {
			hotActivityData = channelItem;
			// Each child is cast to SocialLabel and its mBlurBitmap is cleared; the loop checks
			// getChildren for null on every pass, so a channel without children is skipped.
			for (int j = 0; hotActivityData.getChildren() != null
				&& j < hotActivityData.getChildren().size(); j++) {
			    ((SocialLabel) hotActivityData.getChildren().get(j)).mBlurBitmap = null;
			}
		    } else if (channelItem != null
			    && "精选类别".equals(channelItem.getName())) {
			selectedCategoryData = channelItem;
		    }
		}
	    }
	    bindHotActivity(hotActivityData);
	    bindSelectedCategory(selectedCategoryData);
	    bindAvPic(homeRsp.liveEntryPic);

	    // The placeholder adapter is set only once; later responses reuse it, and it exists only
	    // so the header becomes visible.
	    if (listView.getAdapter() == null) {
		listView.setAdapter(new EmptyAdapter());
	    }
	}
    }

    /**
     * A null channel, or one with a null or empty child list, hides all three views. Otherwise the
     * section is shown, its picture and name are set, the "more" click is wired, the channel is
     * stored as the layout's tag, and a fresh adapter and item click listener are built over the
     * same child list.
     */
    private void bindHotActivity(SocialHomeRsp.ChannelItem data) {
	if (data == null || data.getChildren() == null
		|| data.getChildren().size() == 0) {
	    hotActivityDivider.setVisibility(View.GONE);
	    hotActivityTitleLayout.setVisibility(View.GONE);
	    hotActivityLayout.setVisibility(View.GONE);
	} else {
	    hotActivityDivider.setVisibility(View.VISIBLE);
	    hotActivityTitleLayout.setVisibility(View.VISIBLE);
	    hotActivityLayout.setVisibility(View.VISIBLE);
	    hotActivityImage.setImageUrl(data.getPic(), getImageLoader(), true);
	    hotActivityText.setText(data.getName());
	    hotActivityMoreLayout.setOnClickListener(this);
	    hotActivityLayout.setTag(data);
	    // adapter
	    hotActivityAdapter = new HorizontalLabelAdapter(this,
		    data.getChildren());
	    ArrayList<SocialLabel> labelList = data.getChildren();
	    hotActivityList.setAdapter(hotActivityAdapter);
	    hotActivityList
		    .setOnItemClickListener(new SocialFoundLabelClickListener(
			    this, labelList));
	    // Cleared here and by the other two binders whenever they show content; bindAvPic never
	    // changes it.
	    showEmpty = false;
	}
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either value hides the divider, title and
     * picture together. A URL makes all three visible and loads it into avPic through Picasso with
     * the application context.
     */
    private void bindAvPic(String imageurl) {
	int visibility = TextUtils.isEmpty(imageurl) ? View.GONE
		: View.VISIBLE;
	avDivider.setVisibility(visibility);
	avTitleLayout.setVisibility(visibility);
	avPic.setVisibility(visibility);
	if (!TextUtils.isEmpty(imageurl)) {
	    com.squareup.picasso.Picasso.with(getApplicationContext()).load(imageurl)
		    .config(SocialConstants.bitmapConfig).into(avPic);
	}
    }

    /**
     * Starts true and becomes false once the top tiles, the hot-activity section or the category
     * section shows content.
     */
    boolean showEmpty = true;

    /**
     * Needs at least four children: a channel with 3 is hidden and one with 4 is shown. The child
     * list is shared by the grid adapter and its click listener, so item positions map to the same
     * labels.
     */
    private void bindSelectedCategory(SocialHomeRsp.ChannelItem data) {
	if (data == null || data.getChildren() == null
		|| data.getChildren().size() < 4) {
	    selectedCategoryDivider.setVisibility(View.GONE);
	    selectedCategoryTitleLayout.setVisibility(View.GONE);
	    selectedCategoryLayout.setVisibility(View.GONE);
	} else {
	    selectedCategoryDivider.setVisibility(View.VISIBLE);
	    selectedCategoryTitleLayout.setVisibility(View.VISIBLE);
	    selectedCategoryLayout.setVisibility(View.VISIBLE);

	    selectedCategoryImage.setImageUrl(data.getPic(), getImageLoader(), true);
	    selectedCategoryText.setText(data.getName());
	    selectedCategoryMoreLayout.setOnClickListener(this);
	    selectedCategoryLayout.setTag(data);

	    ArrayList<SocialLabel> labelList = data.getChildren();
	    // adapter
	    selectedCategoryAdapter = new CategoryGridAdapter(this, labelList);
	    selectedCategoryAdapter.setRoundToFour(true);
	    selectedCategoryAdapter.setLimit(16);
	    selectedCategoryGrid.setAdapter(selectedCategoryAdapter);
	    selectedCategoryGrid
		    .setOnItemClickListener(new SocialFoundLabelGridClickListener(
			    this, labelList));
	    showEmpty = false;
	}
    }

    // Placeholder adapter so the list shows its header views
    private static class EmptyAdapter extends BaseAdapter {

	@Override
	public int getCount() {
	    return 0;
	}

	@Override
	public Object getItem(int position) {
	    return null;
	}

	@Override
	public long getItemId(int position) {
	    return 0;
	}

	/**
	 * Never called, because getCount returns 0.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    return null;
	}

    }

    /**
     * A null or empty list hides all four tiles. Otherwise each tile sits in its own try block,
     * where list.get throws IndexOutOfBoundsException for a missing index and that tile alone is
     * hidden. For example, a two-item list shows the first two tiles and hides the last two. An
     * avatar is loaded only when its picture is non-empty, squared to xlargeSize and made
     * circular; with an empty picture the avatar keeps whatever image it already had.
     */
    private void bindNewShowItems(List<SocialHomeRsp.ModuleItem> list) {
	if (list == null || list.size() <= 0) {
	    newShowLayout.setVisibility(View.GONE);
	    todayHotLayout.setVisibility(View.GONE);
	    popularRankLayout.setVisibility(View.GONE);
	    activeRankLayout.setVisibility(View.GONE);
	} else {
	    try {
		// Index 0 feeds the first tile, and the same tile order is used for rankCodes and the
		// click cases.
		SocialHomeRsp.ModuleItem moduleItem1 = list.get(0);
		if (!TextUtils.isEmpty(moduleItem1.getPic())) {
		    com.squareup.picasso.Picasso
		    .with(this)
		    .load(moduleItem1.getPic())
		    .config(SocialConstants.bitmapConfig)
		    .resize(SocialConstants.xlargeSize,SocialConstants.xlargeSize)
		    .transform(new CircleTransformation())
		    .into(newShowAvatar);
		}
		newShowText.setText(moduleItem1.getTitle());
		newShowLayout.setVisibility(View.VISIBLE);
	    } catch (IndexOutOfBoundsException e) {
		newShowLayout.setVisibility(View.GONE);
	    }

	    try {
		SocialHomeRsp.ModuleItem moduleItem2 = list.get(1);
		if (!TextUtils.isEmpty(moduleItem2.getPic())) {
		    com.squareup.picasso.Picasso
		    .with(this)
		    .load(moduleItem2.getPic())
		    .config(SocialConstants.bitmapConfig)
		    .resize(SocialConstants.xlargeSize,SocialConstants.xlargeSize)
		    .transform(new CircleTransformation())
		    .into(todayHotAvatar);
		}
		todayHotText.setText(moduleItem2.getTitle());
		todayHotLayout.setVisibility(View.VISIBLE);
	    } catch (IndexOutOfBoundsException e) {
		todayHotLayout.setVisibility(View.GONE);
	    }

	    try {
		SocialHomeRsp.ModuleItem moduleItem3 = list.get(2);
		if (!TextUtils.isEmpty(moduleItem3.getPic())) {
		    com.squareup.picasso.Picasso
		    .with(this)
		    .load(moduleItem3.getPic())
		    .config(SocialConstants.bitmapConfig)
		    .resize(SocialConstants.xlargeSize,SocialConstants.xlargeSize)
		    .transform(new CircleTransformation())
		    .into(popularRankAvatar);
		}
		popularRankText.setText(moduleItem3.getTitle());
		popularRankLayout.setVisibility(View.VISIBLE);
	    } catch (IndexOutOfBoundsException e) {
		popularRankLayout.setVisibility(View.GONE);
	    }

	    try {
		SocialHomeRsp.ModuleItem moduleItem4 = list.get(3);
		if (!TextUtils.isEmpty(moduleItem4.getPic())) {
		    com.squareup.picasso.Picasso
		    .with(this)
		    .load(moduleItem4.getPic())
		    .config(SocialConstants.bitmapConfig)
		    .resize(SocialConstants.xlargeSize,SocialConstants.xlargeSize)
		    .transform(new CircleTransformation())
		    .into(activeRankAvatar);
		}
		activeRankText.setText(moduleItem4.getTitle());
		activeRankLayout.setVisibility(View.VISIBLE);
	    } catch (IndexOutOfBoundsException e) {
		activeRankLayout.setVisibility(View.GONE);
	    }
	    showEmpty = false;
	}
    }

    @Override
    protected void onResume() {
	super.onResume();
	// Attaches this activity to SocialManager on every resume, not just the first.
	SocialManager.getInstance().onAttach(this);
	// Analysis statistics
	com.f.a.f.b(this);
    }

    /**
     * Tile position i reports "top=" plus rankCodes[i], so a today-hot click sends "top=02".
     */
    private String[] rankCodes = { "01", "02", "03", "04" };

    @Override
    public int getLayoutId() {
	return R.layout.social_activity_found;
    }

    /**
     * Handles every view that was passed this activity in setOnClickListener, choosing the action
     * by view id; unknown ids do nothing.
     */
    @Override
    public void onClickListener(View v) {
	switch (v.getId()) {
	case R.id.social_found_back:
	    finish();
	    break;

	case R.id.social_search_rl: {
	    Intent intent = new Intent(this, SearchActivity.class);
	    // The search screen is opened with the user search type.
	    intent.putExtra("searchType", SearchActivity.TYPE_USER);
	    startActivity(intent);
	}
	    // Find search statistics
	    EventTracker.onEvent(this, "cm_click_search_discovery");
	    break;

	// Each tile first records a channel click with the page name, the current time and its top
	// code, then opens a list screen. The type is sent as an enum ordinal, so reordering those
	// enum constants changes what the receiving screen gets; main_type runs from "1" to "4" in
	// tile order.
	case R.id.social_found_new_show: {
	    // Channel click statistics
	    EventTracker.trackEvent("c_event_click_channel",
		    "c_page_discovery", System.currentTimeMillis(), "top="
			    + rankCodes[0], "");
	    Intent intent = new Intent(this, SocialTopicListActivity.class);
	    intent.putExtra("type", SocialTopicListActivity.ListType.NEWSHOW
		    .ordinal());
	    intent.putExtra("main_type", "1");
	    startActivity(intent);
	    break;
	}

	case R.id.social_found_today_hot: {
	    // Channel click statistics
	    EventTracker.trackEvent("c_event_click_channel",
		    "c_page_discovery", System.currentTimeMillis(), "top="
			    + rankCodes[1], "");
	    Intent intent = new Intent(this, SocialTopicListActivity.class);
	    intent.putExtra("type", SocialTopicListActivity.ListType.TODAYHOT
		    .ordinal());
	    intent.putExtra("main_type", "2");
	    startActivity(intent);
	    break;
	}

	case R.id.social_found_popular_rank: {
	    // Channel click statistics
	    EventTracker.trackEvent("c_event_click_channel",
		    "c_page_discovery", System.currentTimeMillis(), "top="
			    + rankCodes[2], "");
	    Intent intent = new Intent(this, SocialRankListAvtivity.class);
	    intent.putExtra("type", SocialRankListAvtivity.RankType.POPULAR
		    .ordinal());
	    intent.putExtra("main_type", "3");
	    startActivity(intent);
	    break;
	}

	case R.id.social_found_active_rank: {
	    // Channel click statistics
	    EventTracker.trackEvent("c_event_click_channel",
		    "c_page_discovery", System.currentTimeMillis(), "top="
			    + rankCodes[3], "");
	    Intent intent = new Intent(this, SocialRankListAvtivity.class);
	    intent.putExtra("type", SocialRankListAvtivity.RankType.ACTIVE
		    .ordinal());
	    intent.putExtra("main_type", "4");
	    startActivity(intent);
	    break;
	}

	// Live entrance
	case R.id.hot_av_more_ll:
	// The picture and its "more" view share this case, so both log the same event and open the
	// same live list.
	case R.id.av_pic: {
	    com.f.a.f.a(this, "cm_click_more_live_discovery");
	    LiveEntrance.newInstance().openLiveList(this);
	    break;
	}

	// Runs only when a hot-activity channel with a non-null id was bound in showFoundData; it
	// passes the channel's id and name, the active category type and main_type "1".
	case R.id.hot_activity_more_ll: {
	    if (hotActivityData != null && hotActivityData.getId() != null) {
		Intent intent = new Intent(this,
			SocialGridCategorysActivity.class);
		intent.putExtra("category_id", hotActivityData.getId());
		intent.putExtra("category_name", hotActivityData.getName());
		intent.putExtra("CATEGORY_TYPE",
			SocialGridCategorysActivity.CategoryType.TYPE_ACTIVE.ordinal());
		intent.putExtra("main_type", "1");
		startActivity(intent);
	    }
	}

	    break;
	// Mirrors the hot-activity case but uses the selected-category channel, the category type and
	// main_type "2".
	case R.id.selected_category_more_ll: {
	    if (selectedCategoryData != null
		    && selectedCategoryData.getId() != null) {
		Intent intent = new Intent(this,
			SocialGridCategorysActivity.class);
		intent.putExtra("category_id", selectedCategoryData.getId());
		intent.putExtra("category_name",
			selectedCategoryData.getName());
		intent.putExtra("CATEGORY_TYPE",
			SocialGridCategorysActivity.CategoryType.TYPE_CATEGORY.ordinal());
		intent.putExtra("main_type", "2");
		startActivity(intent);
	    }
	}
	    break;

	default:
	    break;
	}

    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	// Unregister the listener registered under this screen's tag
	SocialManager.getInstance().unregisterListener(logTag);
    }

    /**
     * Only ends the pull-down refresh state of pullDownView; it binds no data itself.
     */
    public void refreshCommunityNumber() {
	pullDownView.notifyRefreshComplete();
    }

    @Override
    protected void onPause() {
	super.onPause();
	// Analysis statistics
	com.f.a.f.a(this);
    }
}
