/*
 * Draws the title area of a home pre-show card in one of two forms: a plain title row when the
 * pre-show data is incomplete, or a two-tab switch between an online list and a pre-show list.
 * bindCard chooses the form, fills text, icons, colors and description, and installs the tab click
 * handlers. activateTab and deactivateTab flip the shared isPreShown flag, mirror it into the card
 * bean, restyle both tabs through applyTabStyle and, on a user click, ask the presenter to hide or
 * show cards. updateTab lets callers set the tab state from outside without those presenter calls.
 */
package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tabbar.BadgeView;
import com.jm.android.selrelor.handler.ActivityListHandler;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.bean.PreShowCard;
import com.jm.android.selrelor.home.bean.TabInvalidCard;
import com.jm.android.selrelor.home.event.CardXidingEvent;
import com.jm.android.selrelor.home.host.HomeFragmentView;
import com.jm.android.selrelor.home.presenter.HomeCardListPresenter;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * home页面卡片title UI展示类
 */
public class CardTitleView extends RelativeLayout {
    /**
     * Null when the context is not a SelreLorBaseActivity. It is used for the badge,
     * preferences and statistics.
     */
    private SelreLorBaseActivity mActivity;
    private RelativeLayout activityListLayout;
    private View normalTitleLayout;
	private RelativeLayout titleLayout;
	private CompactImageView iconLeftView; 	// in public title ,left img
	private TextView titleView;		// in public title,title
	private TextView dividerLineView;   // title line
    private View topLineView;   // title line
    private View bottomLineView;   // title line
	private ImageView iconRightView;		// in public title, right icon
	private TextView moreView; 	// in public title,more layout,if have more link
    private View activityListView;
	private TextView metroTitleView1 = null;
	private TextView metroTitleView2 = null;
    private TextView descView = null;
    private View descLayout = null;
	/**
	 * Last value passed to bindCard; the online-tab handler reads it when it switches back.
	 */
	private String currentValue;
    /**
     * Anchored on the view found by group_metro_two_layout_num; activateTab hides it and nothing
     * in this class shows it again.
     */
    private BadgeView badgeView;
	private CompactImageView metroIconView1;
	private CompactImageView metroIconView2;
    private View divideLine2View;

    // 是否是预热状态
    private boolean isPreShown = false;
    /**
     * Set true by updateDesc each time the tab form is bound; nothing in this class resets it.
     */
    public boolean descUpdated = false;

    private View contentView;
    private View groupTitleLayout;

    /**
     * Set through setIsXiding and passed along in tab events and presenter calls; this class never
     * changes it itself.
     */
    private boolean isXiding = false;

    // 是否特殊卡片
    boolean isSpecialCard;

	/**
	 * Both shorter constructors delegate here, so the activity check and initViews run once on
	 * every construction path.
	 */
	public CardTitleView(Context context) {
		this(context, null);
	}
	
	public CardTitleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public CardTitleView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
        if (context instanceof SelreLorBaseActivity){
            mActivity = (SelreLorBaseActivity)context;
        }
		initViews();
	}
	
	private void initViews(){
        // Inflated without a parent, so the XML root's layout attributes are not applied; addView
        // then gives it default params.
        contentView = LayoutInflater.from(getContext()).inflate(
                R.layout.home_card_title_layout, null);
        addView(contentView);

        activityListLayout = (RelativeLayout)contentView.findViewById(R.id.home_card_title_activity_list);
        normalTitleLayout = contentView.findViewById(R.id.home_card_title_normal);
        
		titleLayout = (RelativeLayout) contentView.findViewById(R.id.title_layout);
        // Starts white; bindBackground overrides this only when a card supplies a parseable color,
        // so otherwise a recycled view keeps the last card's color.
        titleLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		iconLeftView = (CompactImageView) contentView.findViewById(R.id.icon_left);
		titleView = (TextView) contentView.findViewById(R.id.title);
		dividerLineView = (TextView) contentView.findViewById(R.id.divide_line);
        topLineView = contentView.findViewById(R.id.top_line);
        bottomLineView = contentView.findViewById(R.id.bottom_line);
		iconRightView = (ImageView) contentView.findViewById(R.id.icon_right);
		moreView = (TextView) contentView.findViewById(R.id.more);
		// Looked up on this rather than contentView, which works because addView ran above.
		View viewById = findViewById(R.id.group_metro_two_layout_num);
		badgeView = new BadgeView(mActivity, viewById);
        divideLine2View = contentView.findViewById(R.id.divide_line2);
        activityListView = contentView.findViewById(R.id.home_card_title_activity_list);
		// 两个分类title
		metroTitleView1 = (TextView) activityListView.findViewById(R.id.group_metro_1);
        metroIconView1 = (CompactImageView) activityListView.findViewById(R.id.group_metro_icon_1);
		metroTitleView2 = (TextView) activityListView.findViewById(R.id.group_metro_2);
        metroIconView2 = (CompactImageView) activityListView.findViewById(R.id.group_metro_icon_2);

        descView = (TextView) activityListView.findViewById(R.id.tv_desc);
        descLayout = activityListView.findViewById(R.id.ll_desc);
        groupTitleLayout = findViewById(R.id.group_title_layout);
	}

    /**
     * presenter must be non-null, since both click handlers read loadMoreEnabled before any other
     * check.
     */
    public void bindCard(final HomeCard homeCard, String currentValue,final HomeCardListPresenter presenter){
        // Only PreShowCard instances get content; anything else, and a null HomeCard or Card,
        // collapses contentView.
        if (homeCard != null && homeCard.getCard() != null && (homeCard instanceof PreShowCard)){
            contentView.setVisibility(View.VISIBLE);
            this.currentValue = currentValue;
            final PreShowCard bean = (PreShowCard)homeCard;
            bean.isFirstInCardList();
            // TabInvalidCard is the special kind: its tab clicks are ignored while the presenter
            // has loading disabled, and its switches go through hideCard and showCard instead of
            // the title-card calls.
            isSpecialCard = bean instanceof TabInvalidCard;
            Card card =  bean.getCard();
            ActivityListHandler.PreShowObject preShowObject = bean.getPreShowObject();
            // Incomplete pre-show data falls back to the plain title row and hides the tab strip.
            if (bean.isPreShowIncomplete()){
                applyTitleVisibility(card,titleLayout,iconLeftView,titleView,dividerLineView,iconRightView,moreView);
                // title
                bindTitle(card, titleView);
                // icon
                bindIcon(card, iconLeftView);
                // more
                bindMore(card, iconRightView, moreView);
                // background color
                bindBackground(card, titleLayout);

                normalTitleLayout.setVisibility(VISIBLE);
                activityListLayout.setVisibility(GONE);
            } else {
                activityListLayout.setVisibility(VISIBLE);
                normalTitleLayout.setVisibility(GONE);
                divideLine2View.setVisibility(GONE);
                // This branch needs a non-null pre-show object; its names label the two tabs, and
                // its images and colors go to applyTabStyle.
                final String tabOlineName= preShowObject.tab_online_name;
                final String tabOnlineDesc = preShowObject.tab_online_desc;
                final String tabPreShowName = preShowObject.tab_preshow_name;
                final String tabPreShowDesc = preShowObject.tab_preshow_desc;
                final String tab_preshow_num = preShowObject.tab_preshow_num;
                final ActivityListHandler.ActivityListImage tabOnlineImage = preShowObject.tab_online_image;
                final ActivityListHandler.ActivityListImage tabPreshowImage = preShowObject.tab_preshow_image;

                metroTitleView1.setText(tabOlineName);
                metroTitleView2.setText(tabPreShowName);

                // Example: bean.getPre() true sets isPreShown and styles tab 1 with the online off
                // color and image and tab 2 with the pre-show on color and image; updateDesc below
                // then shows the pre-show description.
                if (bean.getPre()) {
                    isPreShown = true;
                    // 预热状态
                    applyTabStyle(tabOnlineImage,tabPreshowImage,true);

                } else {
                    isPreShown = false;
                    applyTabStyle(tabOnlineImage,tabPreshowImage,false);
                }
                // desc
                descView.setText(tabOnlineDesc);
                // Replaces the text just set with the active tab's description and collapses
                // titleLayout, which belongs only to the plain form.
                updateDesc(tabOnlineDesc, tabPreShowDesc);

                metroTitleView1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks on a special card are dropped while the presenter has loading
                        // disabled.
                        if (!presenter.loadMoreEnabled && isSpecialCard){
                            return;
                        }
                        // Tapping the tab that is already active does nothing, so no event or
                        // statistics are sent.
                        if (!isPreShown){
                            return;
                        }

                        // auto true makes deactivateTab call the presenter to show the cards
                        // again; currentValue is read from the field, so the handler sees the
                        // latest bind.
                        deactivateTab(bean,presenter,homeCard, card, CardTitleView.this.currentValue,true);

                        // The statistics need the presenter's view for the page flag, so they are
                        // skipped when it is gone; the tab switch above has already happened.
                        if (presenter.getView() != null && homeCard.getCard() != null) {
                            Statistics.sendEagleEyeEvent("click_material_tab", "home",
                                    System.currentTimeMillis(), "cardId=" + homeCard.getCard().getId() + "&cardTab=formal",
                                    "pageflag=" + presenter.getView().getSectionTitle());
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("material_name", metroTitleView1.getText().toString());
                            map.put("card_id", homeCard.getCard().getId());
                            Statistics.trackEvent("deal_list_tab", map, mActivity);
                        }

                        // The second argument says which tab is now active: false here for the
                        // online tab, true in the pre-show handler.
                        EventBus.getDefault().post(new CardXidingEvent(homeCard,false,isXiding,isSpecialCard));

                    }
                });

                metroTitleView2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!presenter.loadMoreEnabled && isSpecialCard){
                            return;
                        }
                        if (isPreShown){
                            return;
                        }
                        // auto true makes activateTab ask the presenter to hide cards for the
                        // pre-show state.
                        activateTab(bean,presenter,homeCard,card,true);

                        if (presenter.getView() != null && homeCard.getCard() != null) {
                            Statistics.sendEagleEyeEvent("click_material_tab", "home",
                                    System.currentTimeMillis(), "cardId=" + homeCard.getCard().getId() + "&cardTab=pre",
                                    "pageflag=" + presenter.getView().getSectionTitle());
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("material_name", metroTitleView2.getText().toString());
                            map.put("card_id", homeCard.getCard().getId());
                            Statistics.trackEvent("deal_list_tab", map, mActivity);
                        }

                        EventBus.getDefault().post(new CardXidingEvent(homeCard,true,isXiding,isSpecialCard));
                    }

                });
            }
        } else {
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * cur is the online description and next the pre-show one; the choice follows isPreShown,
     * which bindCard sets before calling this.
     */
    private void updateDesc(String cur,String next){
        descUpdated = true;
        hideTitleLayout();
        if (isPreShown){
            setDescText(next);
        } else {
            setDescText(cur);
        }

    }

    /**
     * When a tab's image object is null, its colors fall back to the fixed strings below and its
     * images to empty. An on/off pair is then picked by isPreShown: when true, tab 1 takes its off
     * style and tab 2 its on style, and the reverse when false.
     */
    private void applyTabStyle(ActivityListHandler.ActivityListImage tabOnlineImage, ActivityListHandler.ActivityListImage tabPreshowImage, boolean isPreShown){
        String tabOnlineOnImage="";
        String tabOnlineOffImage="";
        String tabOnlineOnColor ="2131099933";
        String tabOnlineOffColor ="2131099925";
        if (tabOnlineImage!=null){
            tabOnlineOnImage = tabOnlineImage.on_image;
            tabOnlineOffImage = tabOnlineImage.off_image;
            tabOnlineOnColor = tabOnlineImage.on_color;
            tabOnlineOffColor = tabOnlineImage.off_color;
        }

        String tabPreshowOnImage="";
        String tabPreshowOffImage="";
        String tabPreshowOnColor ="2131099933";
        String tabPreshowOffColor ="2131099925";
        if (tabPreshowImage!=null){
            tabPreshowOnImage = tabPreshowImage.on_image;
            tabPreshowOffImage = tabPreshowImage.off_image;
            tabPreshowOnColor = tabPreshowImage.on_color;
            tabPreshowOffColor = tabPreshowImage.off_color;
        }

        if (isPreShown){
            // An empty color uses a resource fallback, and a color that Color.parseColor rejects
            // falls back in the catch, so each branch always sets some color.
            if (TextUtils.isEmpty(tabOnlineOffColor)){
                metroTitleView1.setTextColor(getResources().getColor(R.color.jumeiblack));
            } else {
                try {
                    int textcolor= Color.parseColor(tabOnlineOffColor);
                    metroTitleView1.setTextColor(textcolor);
                } catch (Exception e) {
                    e.printStackTrace();
                    metroTitleView1.setTextColor(getResources().getColor(R.color.jumeiblack));
                }
            }
            // An empty image hides the icon so an image from the other state is not left showing.
            if (TextUtils.isEmpty(tabOnlineOffImage)){
                metroIconView1.setVisibility(View.GONE);
            } else {
                metroIconView1.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().displayImage(tabOnlineOffImage, metroIconView1);
            }
            if (TextUtils.isEmpty(tabPreshowOnColor)){
                metroTitleView2.setTextColor(getResources().getColor(R.color.jumeired_fe4070));
            } else {
                try {
                    int textcolor= Color.parseColor(tabPreshowOnColor);
                    metroTitleView2.setTextColor(textcolor);
                } catch (Exception e) {
                    e.printStackTrace();
                    metroTitleView2.setTextColor(getResources().getColor(R.color.jumeired_fe4070));
                }
            }
            if (TextUtils.isEmpty(tabPreshowOnImage)){
                metroIconView2.setVisibility(View.GONE);
            } else {
                metroIconView2.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().displayImage(tabPreshowOnImage, metroIconView2);
            }
        } else {
            if (TextUtils.isEmpty(tabOnlineOnColor)){
                metroTitleView1.setTextColor(getResources().getColor(R.color.jumeired_fe4070));
            } else {
                try {
                    int textcolor= Color.parseColor(tabOnlineOnColor);
                    metroTitleView1.setTextColor(textcolor);
                } catch (Exception e) {
                    e.printStackTrace();
                    metroTitleView1.setTextColor(getResources().getColor(R.color.jumeired_fe4070));
                }
            }
            if (TextUtils.isEmpty(tabOnlineOnImage)){
                metroIconView1.setVisibility(View.GONE);
            } else {
                metroIconView1.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().displayImage(tabOnlineOnImage, metroIconView1);
            }

            if (TextUtils.isEmpty(tabPreshowOffColor)){
                metroTitleView2.setTextColor(getResources().getColor(R.color.jumeiblack));
            } else {
                try {
                    int textcolor= Color.parseColor(tabPreshowOffColor);
                    metroTitleView2.setTextColor(textcolor);
                } catch (Exception e) {
                    e.printStackTrace();
                    metroTitleView2.setTextColor(getResources().getColor(R.color.jumeiblack));
                }
            }
            if (TextUtils.isEmpty(tabPreshowOffImage)){
                metroIconView2.setVisibility(View.GONE);
            } else {
                metroIconView2.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().displayImage(tabPreshowOffImage, metroIconView2);

            }
        }
    }

    /**
     * Guarded by isPreShown, so repeated calls do nothing and the preference timestamp is written
     * only on a real switch.
     */
    private void activateTab(PreShowCard bean,HomeCardListPresenter presenter,HomeCard homeCard, Card card,boolean auto){
        if (isPreShown){
            return;
        }
        isPreShown = true;
        bean.setPre(true);
        SelreLorPreference.getInstance(mActivity).setLastWishNumShowTime();
        if (badgeView != null) {
            badgeView.hide();
            badgeView.setVisibility(View.GONE);

            // The parent is invalidated so the area the badge covered is redrawn.
            ViewGroup vg = (ViewGroup) badgeView.getParent();
            vg.invalidate();
        }
        ActivityListHandler.PreShowObject preShowObject = bean.getPreShowObject();
        applyTabStyle(preShowObject.tab_online_image,preShowObject.tab_preshow_image,true);
        // Only the click handlers pass auto true; updateTab passes false, so a sync from outside
        // changes only the flag, the bean and the styling.
        if (auto) {
            if (isSpecialCard){
                presenter.hideCard(homeCard,isXiding());
            } else {
                presenter.hideTitleCard(homeCard);
            }
        }
    }

    /**
     * Mirrors activateTab: guarded by !isPreShown, it clears the bean flag, restyles with the
     * online tab on and, with auto, shows the cards again through the presenter.
     */
    private void deactivateTab(PreShowCard bean,HomeCardListPresenter presenter,HomeCard homeCard, Card card, String currentValue, boolean auto){
        if (!isPreShown){
            return;
        }
        isPreShown = false;
        bean.setPre(false);

        ActivityListHandler.PreShowObject preShowObject = bean.getPreShowObject();
        applyTabStyle(preShowObject.tab_online_image,preShowObject.tab_preshow_image,false);
        if (auto) {
            if (isSpecialCard){
                presenter.showCard(homeCard,isXiding());
            } else {
                presenter.showTitleCard(homeCard);
            }
        }
    }

    /**
     * An empty description collapses the whole description row instead of showing a blank line.
     */
    private void setDescText(String desc) {
        if (TextUtils.isEmpty(desc)) {
            descLayout.setVisibility(GONE);
        } else {
            descLayout.setVisibility(VISIBLE);
            descView.setText(desc);
        }
    }

    private void hideTitleLayout() {
        if (titleLayout != null) {
            titleLayout.setVisibility(GONE);
        }
    }

	/**
	 * Returns true when the card has a title. Without a title every part of the row, including the
	 * layout, is collapsed; with one, the divider and both lines stay hidden and only the layout
	 * is forced visible, leaving its children to the bind methods that follow.
	 */
	private boolean applyTitleVisibility(Card card,RelativeLayout titleLayout,ImageView iconLeftImg,TextView titleTxt,TextView dividerTv,ImageView iconRightImg,TextView moreTxt){
        boolean hasTitleLayout = false;
        if (!card.isHasTitle()) {
            moreTxt.setVisibility(GONE);
            iconRightImg.setVisibility(GONE);
            iconLeftImg.setVisibility(GONE);
            titleTxt.setVisibility(GONE);
            titleLayout.setVisibility(GONE);
            dividerTv.setVisibility(GONE);
            bottomLineView.setVisibility(GONE);
        } else {
            hasTitleLayout = true;
            dividerTv.setVisibility(GONE);
            topLineView.setVisibility(GONE);
            bottomLineView.setVisibility(GONE);
            titleLayout.setVisibility(VISIBLE);
        }
        return hasTitleLayout;
    }

	private void bindTitle(Card card,TextView titleTxt){
		if (card.isHasTitle()) {
			String titleStr=card.getTitle();
			titleTxt.setText(titleStr);
			titleTxt.setVisibility(VISIBLE);
		} else {
			titleTxt.setVisibility(INVISIBLE);
		}
		// The color is applied even when the title is hidden; a null, empty or unparseable color
		// keeps the current text color.
		String titleColor = card.getTitle_color();
		if (titleColor != null && !titleColor.equals("")){
			try {
				int textcolor= Color.parseColor(titleColor);
                titleTxt.setTextColor(textcolor);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void bindIcon(Card card,CompactImageView iconLeftImg){
		if (card.isHasIcon()) {
			iconLeftImg.setVisibility(VISIBLE);
			String imgUrl = card.getIcon();
			ImageLoader2.getInstance().displayImage(imgUrl,iconLeftImg);
		} else {
			// With no icon the view gets a bundled drawable, and its visibility is left as it was.
			iconLeftImg.setImageResource(R.drawable.card_left_img);
		}
	}
	
	/**
	 * With a more link, the more text and icon are shown and the click target is replaced.
	 */
	private void bindMore(Card card,ImageView iconRightImg,TextView moreTxt){
		//more card
		if (card.isHasMore()) {
			String moreUrl = card.getMore();
            JumpableImage jump = new JumpableImage();
            jump.setType(JumpableImage.JUMP_TYPE.IMG_URL.getTypeText());
            jump.url = moreUrl;
            moreTxt.setVisibility(VISIBLE);
            iconRightImg.setVisibility(VISIBLE);
            moreTxt.setOnClickListener(new MoreClickListener(mActivity, jump, card.getId()));
		} else {
			moreTxt.setVisibility(GONE);
			iconRightImg.setVisibility(GONE);
		}
	}
	
	private void bindBackground(Card card,RelativeLayout titleLayout){
		String titleColor = card.getBg_color();
		// Null, empty or unparseable colors leave the layout's existing background: white from
		// initViews or the last card's color.
		if (titleColor!= null  && !titleColor.equals("")){
			try {
				int backColor= Color.parseColor(titleColor);
				titleLayout.setBackgroundColor(backColor);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }

	/**
	 * when more is clicked, opens the link and sends statistics data
	 * 
	 */
	@NBSInstrumented
	public static class MoreClickListener implements OnClickListener {
		private JumpableImage jump;
		private SelreLorBaseActivity activity;
		private String cardId = "";
		/**
		 * activity may be null; a click then only sends the statistics event.
		 */
		public MoreClickListener(SelreLorBaseActivity context,JumpableImage jump,String cardId) {
            activity = context;
			this.jump = jump;
			this.cardId = cardId;
		}

		@Override
		public void onClick(View v) {
			// Navigation needs both a jump and an activity; the click statistics are sent either
			// way, with the card id.
			if (jump != null && activity != null) {
				Router.create(jump.url).start(activity);
			}
			Statistics.sendEagleEyeEvent("click_more", "home",
					System.currentTimeMillis(), "cardId=" + cardId, "");
		}
	};

    /**
     * Screen coordinates of the tab strip as [x, y], filled by getLocationOnScreen.
     */
    public int[] getLocation() {
        int [] location = new int[2];
        activityListLayout.getLocationOnScreen(location);
        return location;
    }

    /**
     * Casts without a check, so homeCard must be a PreShowCard. It passes auto false, so the flag,
     * bean and tab styles change but the presenter is not called and no event is posted.
     */
    public void updateTab(HomeCard homeCard, boolean selected, HomeCardListPresenter presenter){
        PreShowCard bean = (PreShowCard)homeCard;
        Card card =  bean.getCard();
        if (!selected){
            deactivateTab(bean,presenter,homeCard,card,currentValue,false);
        } else {
            activateTab(bean,presenter,homeCard,card,false);
        }

    }

    public boolean isXiding() {
        return isXiding;
    }

    /**
     * Only stores the value; it takes effect on the next tab click or presenter call.
     */
    public void setIsXiding(boolean isXiding) {
        this.isXiding = isXiding;
    }
}
