/*
 * A RelativeLayout home card that shows a titled header, two tabs of activity items and a list of
 * rows. The guarded constructor inflates the card through bindCard. setParams stores the request
 * filters and calls loadData, which fetches through HomeCardApi using a reused
 * ActivityListHandler. refreshStatus reads the handler's preShowObject and either calls setData2
 * or hides the card. setData2 wires the tabs, badges and descriptions, then picks a group.
 * showGroupOne and showGroupTwo colour the tabs and call populateList. populateList either
 * rebuilds every row through the adapter or, for a delayed refresh, only updates the wish buttons
 * on existing rows. firstGroupActive, hasBothGroups and the static badgeView carry state between
 * calls.
 */
package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.ImageLoader2;
import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.adapter.ActivityListAdapter;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.handler.ActivityListHandler;
import com.jm.android.selrelor.handler.ActivityListHandler.MixItem;
import com.jm.android.selrelor.home.adapter.GridItemAdapter;
import com.jm.android.selrelor.home.adapter.ListItemAdapter;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.home.apis.HomeCardApi;
import com.jm.android.selrelor.session.SessionManager;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.views.BadgeView;
import com.jm.android.selrelor.views.CallActivityListCallback;
import com.jm.android.selrelor.views.CallActivityListTitleView;
import com.jm.android.selrelor.views.ListItemListener;
import com.jm.android.selrelor.views.StatusRefreshable;
import com.jm.android.selrelor.widget.MetroLayout;
import com.jm.android.jumeisdk.AdClosedRecord;
import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.jumeisdk.Logger;
import com.jm.android.selrelor.tools.NumberParser;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 自定义类似于“今日团购”模块
 * 
 */
public class CallActivityListView extends RelativeLayout implements
		StatusRefreshable, ListItemListener, CallActivityListCallback {

	/**
	 * Filled by bindTitle with the card title whenever the card has one.
	 */
	private String title = "";

	/**
	 * 标题二
	 */
	public CallActivityListTitleView titleView = null;
	/**
	 * 即将开始的合并的假Group的标题栏:
	 */
	public CallActivityListTitleView titleViewTwo = null;

	/**
	 * Inner tab-and-list layout inflated by bindCard. setData2 places it in the card's metro area
	 * and looks up the tabs, list and description views inside it.
	 */
	RelativeLayout listCardLayout = null;

	SelreLorBaseActivity activity = null;
	/**
	 * Comes from the card in the constructor. It is sent as card_id by loadData, passed to the
	 * adapter and logged by MoreClickListener.
	 */
	String cardId = "";
	/**
	 * Outer card view from bindCard. It stays null if the constructor guard fails, and setData2,
	 * hideTitleLayout and showTitleLayout all dereference it.
	 */
	RelativeLayout cardLayout = null;
	private String page = "";
	String extraParam;// 额外的参数
	String pageKey;
	public String joinFrom;// join_from参数

	private String itemPerPage = "";
	private String category = "";// 列表类型
	/**
	 * A CALL_ACTIVITY_LIST card whose content contains this text loses its title row in
	 * applyCardVisibility.
	 */
	private final String noPageParam = "nopage=1";
	private String loadType = "";
	/**
	 * Set only by setParams; until then loadData logs and returns without a request.
	 */
	private boolean paramsSet = false;
	private boolean noPage = false;
	private String sourceTag = "";
	/**
	 * Chooses GridItemAdapter with image height 0.41 of screen width, or ListItemAdapter with 0.5,
	 * the first time populateList runs.
	 */
	private boolean compactMode = false;

	private ActivityListAdapter adapter = null;
	/**
	 * The same list instance is handed to the adapter, so populateList clears and refills it in
	 * place instead of replacing it.
	 */
	private List<MixItem> items = null;

	// 预热期
	public boolean hasBothGroups = false;
	/**
	 * True while the second tab (groupMetro2) is highlighted and its items listed. setData2 reads
	 * it to keep that tab selected when both groups have data.
	 */
	private boolean firstGroupActive = false;

	/**
	 * Static, so the header badge is shared by every instance; it is created again when a
	 * different header view is set, and later setData2 calls only update its text.
	 */
	public static BadgeView badgeView = null;
	/**
	 * Per-instance badge on the tab inside the card, created on the first setData2 that shows a
	 * count and only retexted after that.
	 */
	BadgeView badgeViewTwo = null;

	TextView groupMetro1 = null, groupMetro2 = null, descText = null;

	LinearLayout listLayout = null;

	TextView secondMetro1 = null, secondMetro2 = null;

	View descLayout = null;
	private View groupTitleLayout;

	CallActivityListCallback listener = null;

	/**
	 * Opens the card's "more" target through the activity and records two tracking events carrying
	 * the card id.
	 */
	public class MoreClickListener implements View.OnClickListener {
		protected JumpableImage image = null;
		protected String cardId = "";

		public MoreClickListener(JumpableImage image, String cardId) {
			this.image = image;
			this.cardId = cardId;
		}

		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			activity.dispatchJumpableImageClickEvent(image, EventTracker
					.createSource("今日团购", EventTracker.EventSource.CARD));

			// 点击卡片进入更多的统计
			EventTracker.trackClick(activity, "今日团购", "点击卡片进入‘更多’次数");
			EventTracker.track("click_more", "home",
					System.currentTimeMillis(), "cardId=" + cardId, "");
			NBSEventTraceEngine.onClickEventExit();
		}

	}

	/**
	 * Created lazily by loadData and reused for every fetch; refreshStatus reads its
	 * preShowObject.
	 */
	ActivityListHandler handler = null;

	/**
	 * 顶部的View
	 */
	public View headerView = null;

	/**
	 * Without an icon only the fallback drawable is set and visibility is untouched, so a GONE set
	 * by applyCardVisibility stays.
	 */
	protected void bindIcon(Card card, CompactImageView iconLeft) {
		if (card.isHasIcon()) {
			iconLeft.setVisibility(View.VISIBLE);

			String url = card.getIcon();
			ImageLoader2.getInstance().displayImage(url, iconLeft);
		}else{
			iconLeft.setImageResource(R.drawable.card_left_img);
		}
	}

	/**
	 * Besides binding, this stores the title in the title field. Color.parseColor throws on a
	 * malformed string, which is caught so the text keeps its default colour.
	 */
	protected void bindTitle(Card card, TextView titleText) {
		if (card.isHasTitle()) {
			titleText.setText(title = card.getTitle());
			titleText.setVisibility(View.VISIBLE);
		} else {
			titleText.setVisibility(View.INVISIBLE);
		}

		String titleColor = card.getTitle_color();

		if (titleColor != null && !titleColor.equals("")) {
			try {
				titleText.setTextColor(android.graphics.Color
						.parseColor(titleColor));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Overrides the white set in bindCard only when the card colour parses; an empty or bad colour
	 * leaves white.
	 */
	protected void bindBackground(Card card, RelativeLayout titleLayout) {
		String bg_color = card.getBg_color();
		if (bg_color != null && !bg_color.equals("")) {
			try {
				titleLayout.setBackgroundColor(android.graphics.Color
						.parseColor(bg_color));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The more value is wrapped as an IMG_URL JumpableImage for MoreClickListener. Without it,
	 * both the label and the right arrow are hidden.
	 */
	protected void bindMore(Card card, ImageView iconRight, TextView moreView) {

		if (card.isHasMore()) {// 有more值再绑定more
			String more = card.getMore();
			JumpableImage image = new JumpableImage();
			image.setType(JumpableImage.JUMP_TYPE.IMG_URL.getTypeText());

			image.url = more;

			moreView.setOnClickListener(new MoreClickListener(image, card
					.getId()));

		} else {
			moreView.setVisibility(View.GONE);
			iconRight.setVisibility(View.GONE);
		}
	}

	/**
	 * Decides whether the title row shows. With both a title and tabs it always shows. Otherwise,
	 * any type other than INPUT_DEAL or CALL_ACTIVITY_LIST, or a CALL_ACTIVITY_LIST whose content
	 * contains "nopage=1", hides the whole row and shows the divider. Remaining cards show the row
	 * only if they have a title. Example: a CALL_ACTIVITY_LIST with no tabs, content
	 * "a=1&nopage=1" and a title gets a hidden row and returns false.
	 */
	private boolean applyCardVisibility(Card card,
			RelativeLayout titleLayout, ImageView iconLeft, TextView titleText,
			TextView devide_line, ImageView iconRight, TextView moreView) {
		boolean canBind = true;
		if (card.isHasTitle() && card.isHasMetro()) {// 有标题，带tab的布局
			devide_line.setVisibility(View.GONE);
			// 显示标题
			titleLayout.setVisibility(View.VISIBLE);

		} else {

			if (!card.getType().equals(
					Card.CARD_TYPE.INPUT_DEAL.getTypeText())
					&& (!card.getType().equals(
							Card.CARD_TYPE.CALL_ACTIVITY_LIST.getTypeText()) || card
							.getContent().contains(noPageParam))) {

				moreView.setVisibility(View.GONE);
				iconRight.setVisibility(View.GONE);
				iconLeft.setVisibility(View.GONE);
				titleText.setVisibility(View.GONE);
				titleLayout.setVisibility(View.GONE);
				devide_line.setVisibility(View.VISIBLE);
				canBind = false;

			} else {

				// 没有标题
				if (!card.isHasTitle()) {
					moreView.setVisibility(View.GONE);
					iconRight.setVisibility(View.GONE);
					iconLeft.setVisibility(View.GONE);
					titleText.setVisibility(View.GONE);
					titleLayout.setVisibility(View.GONE);
					devide_line.setVisibility(View.VISIBLE);
					canBind = false;
				} else {
					devide_line.setVisibility(View.GONE);
					// 显示标题
					titleLayout.setVisibility(View.VISIBLE);
				}
			}
		}

		return canBind;
	}

	/**
	 * Visibility is applied before the bind helpers, so their later VISIBLE calls on inner views
	 * cannot reveal a row whose titleLayout was hidden.
	 */
	private void bindCard(Card card) {
		// 加入卡片内容
		cardLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(
				R.layout.home_card_call_activity_list_layout, null);

		// 加入卡片标题
		RelativeLayout titleLayout = (RelativeLayout) cardLayout
				.findViewById(R.id.title_layout);
		// White is the default; bindBackground replaces it only with a valid card colour.
		titleLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		// 左侧图片
		CompactImageView iconLeft = (CompactImageView) cardLayout
				.findViewById(R.id.icon_left);
		// 卡片标题
		TextView titleText = (TextView) cardLayout.findViewById(R.id.title);
		TextView devide_line = (TextView) cardLayout
				.findViewById(R.id.divide_line);

		// 右侧图片
		ImageView iconRight = (ImageView) cardLayout
				.findViewById(R.id.icon_right);
		// 更多label
		TextView moreView = (TextView) cardLayout.findViewById(R.id.more);

		// 标题栏下面的metro布局
		MetroLayout metroLayout = (MetroLayout) cardLayout
				.findViewById(R.id.metro);

		applyCardVisibility(card, titleLayout, iconLeft,
				titleText, devide_line, iconRight, moreView);

		// 绑定卡片参数
		bindTitle(card, titleText);
		bindIcon(card, iconLeft);
		bindMore(card, iconRight, moreView);
		// 卡片颜色
		bindBackground(card, titleLayout);

		Log.i("wgl", "卡片id---" + card.getId());

		// Inflated here but not attached; setData2 adds it to the metro layout when called with
		// isDelay false.
		listCardLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(
				R.layout.card_callactivitylist_layout, null);

		// 加入到主view中
		addView(cardLayout);
	}

	public CallActivityListView(SelreLorBaseActivity activity,
			RelativeLayout listCardLayout, Card card, boolean compactMode,
			String joinFrom) {
		super(activity);

		// Without a card id and an activity no field is set and nothing is inflated, so this view
		// cannot take data afterwards.
		if (card != null && !TextUtils.isEmpty(card.getId()) && activity != null) {
			this.activity = activity;
			this.cardId = card.getId();
			this.compactMode = compactMode;
			this.joinFrom = joinFrom;

			bindCard(card);
		}

	}

	/**
	 * Leaves activity, cardLayout and listCardLayout null, so setData2 cannot be used on a view
	 * built this way.
	 */
	public CallActivityListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

	}

	/**
	 * @param groupOneTitle
	 * @param groupOneDesc
	 * @param groupTwoTitle
	 * @param groupTwoDesc
	 * @param groupTwoMixItem
	 */
	public void setData2(String groupOneTitle, String groupOneDesc,
			String groupTwoTitle, String groupTwoDesc, String facadeList,
			List<MixItem> groupTwoMixItem, List<MixItem> groupOneMixItem,
			boolean isDelay) {

		// refreshStatus may have detached the card with removeAllViews; it is reattached here
		// before being shown again.
		if (cardLayout.getParent() == null) {
			addView(cardLayout);
		}
		cardLayout.setVisibility(View.VISIBLE);

		MetroLayout metroLayout = (MetroLayout) cardLayout
				.findViewById(R.id.metro);

		// Only a non-delayed call swaps the metro contents. A delayed call assumes listCardLayout
		// was attached by an earlier one.
		if (!isDelay) {

			metroLayout.removeAllViews();

			// 新增加的卡片----tab+viewpager正常显示
			metroLayout.addView(listCardLayout);

		}

		// 获取tab上对应的标题
		groupMetro1 = (TextView) listCardLayout
				.findViewById(R.id.group_metro_1);
		groupMetro2 = (TextView) listCardLayout
				.findViewById(R.id.group_metro_2);

		// 获取指定的listlayout---------列表内容view-------列表内容布局
		listLayout = (LinearLayout) listCardLayout
				.findViewById(R.id.listlayout);

		// 卡片类似内容上面的描述内容
		descText = (TextView) listCardLayout.findViewById(R.id.tv_desc);

		descLayout = listCardLayout.findViewById(R.id.ll_desc);

		// 假的组织形式的两个标题
		if (headerView != null) {
			secondMetro1 = (TextView) headerView
					.findViewById(R.id.group_metro_1);

			secondMetro2 = (TextView) headerView
					.findViewById(R.id.group_metro_2);
		}

		// Badges appear only when facadeList parses to a positive number and the ad has not been
		// closed. For example, "3" shows "3" on both badges, while "0" or an unparsable value
		// leaves them as they were.
		if (NumberParser.parseInt(facadeList) > 0
				&& !AdClosedRecord.getInstance(activity).isClosed()) {
			// The static header badge is built at most once per header view; setHeaderView clears
			// it when the header changes.
			if (headerView != null && badgeView == null) {

				badgeView = new BadgeView(activity, (View) headerView
						.findViewById(R.id.group_metro_two_layout_num_wrap));

				badgeView.setTextSize(10);
				badgeView.setPosition(2);
				badgeView.show();
			}
			if (badgeView != null) {
				badgeView.setText(facadeList);
				badgeView.show();
			}

			if (badgeViewTwo == null) {
				// Searched in this view's own tree, which holds the tab layout once listCardLayout
				// sits inside the card.
				badgeViewTwo = new BadgeView(activity, (View) findViewById(R.id.group_metro_two_layout_num));
				badgeViewTwo.setTextSize(10);
				badgeViewTwo.setPosition(2);
				badgeViewTwo.show();
			}
			if (badgeViewTwo != null) {
				badgeViewTwo.setText(facadeList);
				badgeViewTwo.show();
			}
		}

		// Each call installs new listeners holding this call's lists and descriptions, replacing
		// the earlier ones.
		groupMetro1.setOnClickListener(new GroupOneClickListener(this,
				groupOneMixItem, groupOneDesc));

		if (secondMetro1 != null) {
			secondMetro1.setOnClickListener(new SecondGroupOneClickListener(
					this));

		}

		groupMetro2.setOnClickListener(new GroupTwoClickListener(this,
				groupTwoMixItem, groupTwoDesc));

		if (secondMetro2 != null) {
			secondMetro2.setOnClickListener(new SecondGroupTwoClickListener(
					this));

		}

		// 设置tab上的标题
		groupMetro1.setText(groupOneTitle);
		groupMetro2.setText(groupTwoTitle);

		// 设置title头部的假的tab的标题
		if (secondMetro1 != null) {
			secondMetro1.setText(groupOneTitle);
			secondMetro2.setText(groupTwoTitle);
		}

		// 卡片类似内容上面的描述内容,group1的desc
		descText.setText(groupOneDesc);

		// mix1及mix2里面没有数据时处理
		if (groupTwoMixItem != null && groupTwoMixItem.size() > 0
				&& !TextUtils.isEmpty(groupTwoTitle)) {
			// Both groups need items and a title for the two-tab mode; the card's own title row is
			// then hidden in favour of the tabs.
			if (groupOneMixItem != null && groupOneMixItem.size() > 0
					&& !TextUtils.isEmpty(groupOneTitle)) {
				// 即将开始和已开始都有数据
				hasBothGroups = true;

				hideTitleLayout();

				// firstGroupActive starts false, so the first call shows groupOneMixItem under the
				// first tab. Later calls keep whichever tab was last shown.
				if (firstGroupActive) {
					// 默认先显示即将开始的数据---------
					showGroupOne(listLayout, groupTwoMixItem, groupTwoDesc,
							isDelay);

				} else {

					showGroupTwo(listLayout, groupOneMixItem, groupOneDesc,
							isDelay);
				}
			} else {
				// 即将开始有数据，已开始没有数据
				showGroupOne(listLayout, groupTwoMixItem, groupTwoDesc, isDelay);
				firstGroupActive = true;

				// With one group the tab strip is hidden and the card title row is shown instead.
				View title_component = findViewById(R.id.group_title_layout);
				title_component.setVisibility(View.GONE);

				hasBothGroups = false;

				showTitleLayout();
			}
		} else {// 即将开始没有数据，value2有数据
			// no group two mix, only show group one mix
			descText.setText(groupOneDesc);
			// Also reached when groupTwoMixItem has items but groupTwoTitle is empty.
			showGroupTwo(listLayout, groupOneMixItem, groupOneDesc, isDelay);

			firstGroupActive = false;
			View title_component = findViewById(R.id.group_title_layout);
			title_component.setVisibility(View.GONE);

			hasBothGroups = false;

			// 显示title的标题栏
			this.showTitleLayout();
		}

		groupTitleLayout = findViewById(R.id.group_title_layout);

	}

	/**
	 * Highlights the second tab (groupMetro2 in jumeired) and lists the items it is given, which
	 * callers pass as the group-two list. The description row is hidden when the description is
	 * empty. The listLayout parameter is not used for the list; this.listLayout is.
	 */
	final void showGroupOne(LinearLayout listLayout,
			List<MixItem> groupTwoMixItem, String groupTwoDesc, boolean isDelay) {

		firstGroupActive = true;

		descText.setText(groupTwoDesc);
		if (TextUtils.isEmpty(groupTwoDesc)) {
			descLayout.setVisibility(View.GONE);
		} else {
			descLayout.setVisibility(View.VISIBLE);
		}

		groupMetro1.setTextColor(activity.getResources().getColor(
				R.color.jumeiblack));
		groupMetro2.setTextColor(activity.getResources().getColor(
				R.color.jumeired));

		if (secondMetro1 != null) {
			secondMetro1.setTextColor(activity.getResources().getColor(
					R.color.jumeiblack));
			secondMetro2.setTextColor(activity.getResources().getColor(
					R.color.jumeired));
		}

		populateList(this.listLayout, groupTwoMixItem, isDelay);
	}

	/**
	 * Mirror of showGroupOne: the first tab turns red, firstGroupActive becomes false, and the
	 * given group-one items are listed.
	 */
	final void showGroupTwo(LinearLayout listLayout,
			List<MixItem> groupOneMixItem, String groupOneDesc, boolean isDelay) {

		firstGroupActive = false;

		descText.setText(groupOneDesc);
		if (TextUtils.isEmpty(groupOneDesc)) {
			descLayout.setVisibility(View.GONE);
		} else {
			descLayout.setVisibility(View.VISIBLE);
		}

		groupMetro1.setTextColor(activity.getResources().getColor(
				R.color.jumeired));
		groupMetro2.setTextColor(activity.getResources().getColor(
				R.color.jumeiblack));

		if (secondMetro1 != null) {
			secondMetro1.setTextColor(activity.getResources().getColor(
					R.color.jumeired));
			secondMetro2.setTextColor(activity.getResources().getColor(
					R.color.jumeiblack));
		}
		firstGroupActive = false;
		populateList(this.listLayout, groupOneMixItem, isDelay);
	}

	/**
	 * 创建即将开始的listView
	 * 
	 * @param listLayout
	 * @param groupTwoMixItem
	 * @param isDelay
	 *            是否是异步的
	 */
	public void populateList(
			LinearLayout listLayout, List<MixItem> groupTwoMixItem,
			boolean isDelay) {

		// The list and adapter are created once. compactMode and the container seen on this first
		// call fix the adapter type for the life of the view.
		if (items == null) {
			items = new ArrayList<MixItem>();
		}
		if (adapter == null) {
			// GridItemList布局
			if (compactMode) {
				adapter = new GridItemAdapter(activity, items, this);

				// The grid layout drops listLayout's margins; the cast requires its parent to be a
				// RelativeLayout.
				RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) this.listLayout
						.getLayoutParams();
				lps.setMargins(0, 0, 0, 0);
				this.listLayout.setLayoutParams(lps);
			} else {
				// ListItemlist布局--------中间层listview
				adapter = new ListItemAdapter(activity, items, this);
			}

			adapter.setCardId(cardId);
			adapter.setHeaderEnabled(true);
			adapter.setCallback(this);
			adapter.setContainer(listLayout);
		}

		// A null or empty list returns before touching the rows, so whatever was shown before
		// stays on screen.
		if (groupTwoMixItem == null || groupTwoMixItem.size() == 0) {
			// 即将开始---可能没有数据
			return;
		}

		// Delayed mode keeps the existing rows and only refreshes wish state. A row missing any of
		// the wish views is skipped, and the loop stops once the row index passes the new list's
		// size.
		if (isDelay) {
			// 只更新已有item的心愿单状态
			for (int i = 0; i < listLayout.getChildCount(); i++) {
				View v = listLayout.getChildAt(i);
				LinearLayout wishButtonLayout = (LinearLayout) v
						.findViewById(R.id.ll_add_wish);
				ImageView iconView = (ImageView) v
						.findViewById(R.id.bottom_tag_forwish_icon);
				TextView textView = (TextView) v
						.findViewById(R.id.bottom_tag_forwish_text);
				RelativeLayout bottomTagForWish = (RelativeLayout) v
						.findViewById(R.id.bottom_tag_forwish);

				ImageView wishButton = (ImageView) v
						.findViewById(R.id.wish_status);

				if (wishButtonLayout == null || iconView == null
						|| textView == null || bottomTagForWish == null) {
					continue;
				}

				if (i >= groupTwoMixItem.size()) {
					break;
				}
				MixItem item = groupTwoMixItem.get(i);
				// The wish state is taken from the item tagged on the row when it was built, not
				// from the new list.
				MixItem oldItem = (MixItem) wishButtonLayout.getTag();

				if (oldItem != null) {
					Logger.getInstance().log(
							"CallActivityListView",
							"setData()->" + "change activity_id:"
									+ oldItem.activity_id + ",type:"
									+ oldItem.type);

					bottomTagForWish.setVisibility(View.GONE);

					wishButton.setVisibility(View.VISIBLE);

					// The on or off drawable follows whether SessionManager already holds this
					// activity type and id.
					if (SessionManager.hasActivity(activity, oldItem.type,
							oldItem.activity_id)) {
						wishButton
								.setBackgroundResource(R.drawable.active_wish_on);

					} else {
						wishButton
								.setBackgroundResource(R.drawable.active_wish_off);

						Log.i("wgl", "加入心愿单");
					}

				}

				wishButton
						.setOnClickListener(new WishClickListener(this,
								oldItem, wishButton));

			}

		} else {
			// 重新创建全部item
			listLayout.removeAllViews();

			// Full rebuild: the shared list is refilled, the adapter reloaded, and each row
			// created with no view to reuse.
			items.clear();
			items.addAll(groupTwoMixItem);

			adapter.reload();
			for (int i = 0; i < items.size(); i++) {
				View view = adapter.getView(i, null, listLayout);
				MixItem item = items.get(i);
				view.setOnClickListener(new ItemClickListener(this, item));
				listLayout.addView(view);
				CompactImageView goods_icon2 = null;
				View icon_view2 = null;

				// Image height is screen width times this ratio. For example, at 1080 px wide
				// compact rows get (int)(442.8) = 442 px and list rows 540 px.
				float radio;
				if (compactMode) {
					radio = 0.41f;

					goods_icon2 = (CompactImageView) view
							.findViewById(R.id.goods_icon2);
					icon_view2 = view.findViewById(R.id.icon_view2);

				} else {
					radio = 0.5f;

					goods_icon2 = (CompactImageView) view
							.findViewById(R.id.goods_icon2);

					ImageLoader2.getInstance().displayImage(item.main,
							goods_icon2);
					icon_view2 = view.findViewById(R.id.icon_view2);

				}

				ImageLoader2.getInstance().displayImage(item.main,
						goods_icon2);

				// 高度按屏宽比例

				ViewGroup.LayoutParams lps3 = goods_icon2
						.getLayoutParams();
				lps3.height = (int) (DensityUtils.getScreenWidth() * radio);
				goods_icon2.setLayoutParams(lps3);

				// icon_view2 is given the same height as the image; the cast needs its parent to
				// be a RelativeLayout.
				RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) icon_view2
						.getLayoutParams();
				lps.height = (int) (radio * DensityUtils.getScreenWidth());
				icon_view2.setLayoutParams(lps);

			}

			adapter.notifyChanged();

			// 更新分组
			if (items.get(0) != null) {
				if ("pre".equals(items.get(0).pre_show_tag)) {
					adapter.refreshAll();
				}
			}
		}

		listLayout.invalidate();

	}

	/**
	 * The view passed in is kept in titleViewTwo; titleView is not touched.
	 */
	@Override
	public void setTitleView(CallActivityListTitleView titleView) {
		this.titleViewTwo = titleView;

	}

	/**
	 * When logged out this opens the login screen and adds nothing. Note the argument order
	 * (activityId, type), which is the reverse of removeFromWishList.
	 */
	protected void addToWishList(String activityId, String type) {

		if (!LoginHelper.isLoggedIn(activity)) {
			SelreLorBaseActivity.intentToLoginActivity(activity);
		} else {

			SessionManager.addActivity(activity, type, activityId,
					new WishCallback(this, activity));// 包含回调
		}

	}

	/**
	 * Takes (type, activityId) and, like the add path, sends a logged-out user to login instead.
	 */
	protected void removeFromWishList(String type, String activityId) {

		if (!LoginHelper.isLoggedIn(activity)) {
			SelreLorBaseActivity.intentToLoginActivity(activity);
		} else {

			SessionManager.removeActivity(activity,
					type,
					activityId,
					new UnwishCallback(this, activity));

		}

	}

	/**
	 * Refreshes the login state; RefreshCallback receives the outcome.
	 */
	public void refreshWishes() {
		SessionManager.refreshLoginState(activity, new RefreshCallback(this, activity));// 包含回调
	}

	@Override
	public void onLoginChanged() {
		refreshWishes();
	}

	// -----------------wish逻辑end----------------------

	/**
	 * Start here!
	 * 
	 * @param page
	 * @param itemPerPage
	 * @param category
	 * @param loadType
	 * @param noPage
	 */
	public void setParams(String page, String itemPerPage, String category,
			String loadType, boolean noPage, String sourceTag) {
		// The entry point for loading: it stores every filter, marks the parameters as set and
		// fetches at once.
		this.page = page;

		this.itemPerPage = itemPerPage;
		this.category = category;
		paramsSet = true;
		this.loadType = loadType;
		this.noPage = noPage;
		this.sourceTag = sourceTag;

		loadData();
	}

	private void hideTitleLayout() {
		View titleLayout = cardLayout.findViewById(R.id.title_layout);
		if (titleLayout != null) {
			titleLayout.setVisibility(View.GONE);
		}
	}

	private void showTitleLayout() {
		View titleLayout = cardLayout.findViewById(R.id.title_layout);
		if (titleLayout != null) {
			titleLayout.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void loadData() {

		if (!paramsSet) {

			Logger.getInstance().log("CallActivityListView",
					"loadData->" + "no param setted");
			return;
		}

		HashMap<String, String> paramsAdv = ApiTool
				.getPageParams(activity);

		paramsAdv.put("page", page);
		paramsAdv.put("item_per_page", itemPerPage);
		// loadType picks the filter. "category" sends category, "card_id" sends card_id, and
		// "PreAct" sends type=PreAct plus card_id when it is known. Any other value sends neither.
		if (!TextUtils.isEmpty(loadType) && loadType.equals("category")) {
			paramsAdv.put("category", category);
		} else if (!TextUtils.isEmpty(loadType) && loadType.equals("card_id")) {
			paramsAdv.put("card_id", cardId);
		}
        else if ("PreAct".equals(loadType)) {
            paramsAdv.put("type", loadType);
            if (!TextUtils.isEmpty(cardId)) {
                paramsAdv.put("card_id", cardId);
            }
        }

		if (noPage) {
			paramsAdv.put("nopage", "1");
		}

		// Both keys are put even when their values are null, which a HashMap accepts.
		paramsAdv.put("join_from", joinFrom);
		paramsAdv.put("page_key", pageKey);
		// One handler is reused across fetches, so refreshStatus always reads the latest parsed
		// result.
		if (handler == null) {
			handler = new ActivityListHandler();
		}

		HomeCardApi.fetch(paramsAdv, new DataCallback(this),
				HomeCardApi.HomeApiType.TYPE_ACTIVITY_LIST, handler, false);

	}

	/**
	 * args is ignored. With no handler nothing changes; with no preShowObject or two empty lists
	 * the card is detached and hidden until the next setData2.
	 */
	@Override
	public void refreshStatus(Object args) {
		String descOne = "";
		String descTwo = "";
		if (handler != null && handler.preShowObject != null) {
			descOne = handler.preShowObject.tab_online_desc;
			descTwo = handler.preShowObject.tab_preshow_desc;
		}
		// 如果 即将开始，何正在热卖两个map都没有数据，那就不显示该模块
		if (handler != null) {
			if (handler.preShowObject != null
					&& (handler.preShowObject != null
							&& handler.preShowObject.preSellList != null
							&& handler.preShowObject.preSellList
									.size() > 0 || handler.preShowObject != null
							&& handler.preShowObject.preNormalList != null
							&& handler.preShowObject.preNormalList.size() > 0)) {

				// The online tab is group one with preNormalList, the pre-show tab is group two
				// with preSellList, and tab_preshow_num drives the badges. isDelay is true, so
				// only wish state is refreshed on rows already shown.
				setData2(handler.preShowObject.tab_online_name, descOne, handler.preShowObject.tab_preshow_name,
						descTwo, handler.preShowObject.tab_preshow_num, handler.preShowObject.preSellList,
						handler.preShowObject.preNormalList, true);
			} else {
				// 移除所有的view，及将曾经的状态置为，隐藏状态
				this.removeAllViews();
				cardLayout.setVisibility(View.GONE);
			}
		}

	}

	public void refreshAdapter() {
		if (adapter != null) {
			adapter.refreshAll();
		}
	}

	public void onRecycle() {

	}

	public void notifyDataChanged() {
		if (adapter != null) {
			adapter.notifyChanged();
		}
	}

	/**
	 * A different header drops the shared static badge so the next setData2 builds one on the new
	 * header; passing the same view keeps it.
	 */
	public void setHeaderView(View view) {
		if (view != headerView) {
			badgeView = null;
		}
		headerView = view;

	}

}
