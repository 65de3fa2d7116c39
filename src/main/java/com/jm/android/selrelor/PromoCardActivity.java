/*
 * Hosts coupon lists in fragment_container and switches between a cash-coupon fragment, a
 * red-envelope fragment and a magic-prize fragment when a tab is clicked. onCreate picks the first
 * tab from INTENT_IS_PROMOCARD, which defaults to true. In cs mode it hides both tabs and shows a
 * single title instead. It then registers a close-action receiver, refreshes the "new" badges
 * unless in cs mode, and lets the "fromMyPage" extra switch the tab. refreshNewBadges reads
 * per-user flags from the "coupon" preferences and clears the flag of the selected tab, so tab
 * selection must be set before it is called. onNewIntent stores each new intent so that onRestart
 * can rebuild the tab from its extras when fromPage is CheckCouponService.
 */
package com.jm.android.selrelor;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.fragment.MagicPrizeFragment;
import com.jm.android.selrelor.fragment.PromoCardFragment;
import com.jm.android.selrelor.fragment.RedEnvelopeFragment;
import com.jm.android.selrelor.views.FocusTextView;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class PromoCardActivity extends SelreLorBaseActivity {

	/**
	 * 该界面可以通过"选择优惠券"界面跳转过来，也可以自身内部跳转
	 */
	private boolean csMode = false;

	private TextView magicPrizeTitle;
	private View promoTitle;
	private View redTitle;
	private TextView promoTitleText;
	private TextView redTitleText;
	/**
	 * Compared with the "fromMyPage" extra: an equal value opens the promo tab, and any other
	 * non-empty value opens the red tab.
	 */
	private String cashCouponType = "cashcoupon";
	private String redBagType = "redbag";
	private View promoNewBadge;
	private View redNewBadge;
	/**
	 * Recomputed on each badge refresh: true only when neither new flag remains.
	 */
	private boolean hasUnusedPromo;
	/**
	 * Loaded from preferences on each refresh and cleared when the promo tab is selected at that
	 * moment; hasNewRed follows the same rule for the red tab.
	 */
	private boolean hasNewPromo;

	private boolean hasNewRed;

	private FocusTextView sendTitle;

	private PromoCardFragment promoFragment;
	private RedEnvelopeFragment redFragment;

	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
	 */
	private CloseActivityForCustomReceiver closeReceiver;

	FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		promoTitle = findViewById(R.id.promo_title);
		promoTitle.setOnClickListener(this);
		promoNewBadge = findViewById(R.id.more_new_promocard);
		redTitle = findViewById(R.id.red_title);
		redTitle.setOnClickListener(this);
		redNewBadge = findViewById(R.id.more_new_red);
		sendTitle = (FocusTextView) findViewById(R.id.send_title);
		magicPrizeTitle = (TextView) findViewById(R.id.magic_prize);
		magicPrizeTitle.setOnClickListener(this);
		promoTitleText = (TextView) findViewById(R.id.promo_title_text);
		redTitleText = (TextView) findViewById(R.id.red_title_text);
		findViewById(R.id.promoBack).setOnClickListener(this);
		fragmentManager = getSupportFragmentManager();
		// One transaction is begun here and committed in whichever branch below runs.
		FragmentTransaction ft = fragmentManager.beginTransaction();

		csMode = getIntent().getBooleanExtra("INTENT_IS_CS_MODE", false);
		if (csMode) {
			promoTitle.setVisibility(View.GONE);
			redTitle.setVisibility(View.GONE);
			sendTitle.setVisibility(View.VISIBLE);
			// The same extra, defaulting to true, chooses both this title text and the fragment
			// shown below.
			if (getIntent().getBooleanExtra("INTENT_IS_PROMOCARD", true)) {
				sendTitle.setText("选择现金券");
			} else {
				sendTitle.setText("选择红包");
			}
		} else {
			promoTitle.setVisibility(View.VISIBLE);
			redTitle.setVisibility(View.VISIBLE);
			sendTitle.setVisibility(View.GONE);
		}

		if (getIntent().getBooleanExtra("INTENT_IS_PROMOCARD", true)) {
			PromoCardFragment fra = getPromoFragment();
			ft.replace(R.id.fragment_container, fra);
			ft.commit();
			// commit only schedules the transaction, so resetStatus runs on the fragment instance
			// before the transaction executes.
			fra.resetStatus();

			promoTitle.setSelected(true);
			redTitle.setSelected(false);
			magicPrizeTitle.setSelected(false);

			// The selected tab's text is white and the other tab's text is jumeifen.
			redTitleText.setTextColor(mContext.getResources().getColor(R.color.jumeifen));
			promoTitleText.setTextColor(mContext.getResources().getColor(R.color.white));
		} else {
			RedEnvelopeFragment fra = getRedFragment();
			ft.replace(R.id.fragment_container, fra);
			ft.commit();

			fra.resetStatus();

			promoTitle.setSelected(false);
			redTitle.setSelected(true);
			magicPrizeTitle.setSelected(false);

			promoTitleText.setTextColor(getResources().getColor(R.color.jumeifen));
			redTitleText.setTextColor(getResources().getColor(R.color.white));
		}
		// Badges are hidden and flags cleared before any refresh, so in cs mode they stay hidden
		// and false unless a tab is opened from "fromMyPage" below.
		promoNewBadge.setVisibility(View.GONE);
		redNewBadge.setVisibility(View.GONE);
		hasUnusedPromo = false;
		hasNewPromo = false;
		hasNewRed = false;
		closeReceiver = new CloseActivityForCustomReceiver();
		IntentFilter tipFilter = new IntentFilter();
		tipFilter.addAction("com.jm.android.selrelor.action.CLOSEACTIVITY");
		registerReceiver(closeReceiver, tipFilter);

		if (!isCsMode()) {
			refreshNewBadges();
		}

		// An empty or missing value keeps the tab chosen above; otherwise a second replace
		// follows, and that call refreshes the badges even in cs mode.
		if (TextUtils.isEmpty(getIntent().getStringExtra("fromMyPage")) == false) {
			if (cashCouponType.equals(getIntent().getStringExtra("fromMyPage"))) {
				showPromoTab();
			} else {
				showRedTab();
			}
		}

		NBSAppInstrumentation.activityCreateEndIns();
	}

	protected void refreshNewBadges() {
		// The uid is read from the HTTPHEAD settings database, with an empty string as the
		// default.
		String cuid = new SettingManager(PromoCardActivity.this).useDb(JmSettingConfig.DB_NAME.HTTPHEAD).getString(
				"uid", "");

		// With no uid, the method returns early and leaves the flags and badges as they were.
		if (null == cuid || TextUtils.isEmpty(cuid)) {
			return;
		}
		// Per-user key prefix: a uid of "123" gives keys such as "123_KEY_IS_NEW_PROMOR".
		cuid = cuid + "_";
		hasNewPromo = getSharedPreferences("coupon", MODE_PRIVATE).getBoolean(cuid + "KEY_IS_NEW_PROMOR", false);
		hasNewRed = getSharedPreferences("coupon", MODE_PRIVATE).getBoolean(cuid + "KEY_IS_NEW_RED", false);

		if (hasNewPromo) {
			promoNewBadge.setVisibility(View.VISIBLE);
			// A new flag on the tab that is already selected counts as seen. It is written back as
			// false with a synchronous commit and the badge is hidden again.
			if (promoTitle.isSelected()) {
				getSharedPreferences("coupon", MODE_PRIVATE).edit().putBoolean(cuid + "KEY_IS_NEW_PROMOR", false)
						.commit();
				hasNewPromo = false;
				promoNewBadge.setVisibility(View.GONE);
			}
		}

		if (hasNewRed) {
			redNewBadge.setVisibility(View.VISIBLE);

			if (redTitle.isSelected()) {
				getSharedPreferences("coupon", MODE_PRIVATE).edit().putBoolean(cuid + "KEY_IS_NEW_RED", false)
						.commit();
				hasNewRed = false;
				redNewBadge.setVisibility(View.GONE);
			}
		}

		// Example: new promo true while the red tab is selected leaves hasNewPromo true, so this
		// is false. If both flags end up false, this is true and the unused flag is stored as
		// false.
		hasUnusedPromo = !hasNewPromo && !hasNewRed;

		if (hasUnusedPromo) {
			getSharedPreferences("coupon", MODE_PRIVATE).edit()
					.putBoolean(cuid + "KEY_HAS_UNUSED_PROMO_OR_RED", false).commit();
		}
	}

	private void showPromoTab() {
		// Selection is set before refreshNewBadges so that the promo flag is the one cleared.
		promoTitle.setSelected(true);
		redTitle.setSelected(false);
		magicPrizeTitle.setSelected(false);
		FragmentTransaction ft = fragmentManager.beginTransaction();

		ft.replace(R.id.fragment_container, getPromoFragment());

		ft.commit();

		refreshNewBadges();
		promoTitleText.setTextColor(getResources().getColor(R.color.white));
		redTitleText.setTextColor(getResources().getColor(R.color.jumeifen));
	}

	private void showRedTab() {
		promoTitle.setSelected(false);
		redTitle.setSelected(true);
		magicPrizeTitle.setSelected(false);
		FragmentTransaction ft1 = fragmentManager.beginTransaction();
		ft1.replace(R.id.fragment_container, getRedFragment());
		ft1.commit();

		refreshNewBadges();
		promoTitleText.setTextColor(getResources().getColor(R.color.jumeifen));
		redTitleText.setTextColor(getResources().getColor(R.color.white));
	}

	@Override
	protected void onClickListener(int id) {
		if (id == promoTitle.getId()) {
			showPromoTab();
		} else if (id == redTitle.getId()) {
			showRedTab();
		} else if (id == magicPrizeTitle.getId()) {
			// The magic-prize tab creates a new fragment on each click, refreshes no badges and
			// changes no text colours.
			promoTitle.setSelected(false);
			redTitle.setSelected(false);
			magicPrizeTitle.setSelected(true);
			FragmentTransaction ft2 = fragmentManager.beginTransaction();

			ft2.replace(R.id.fragment_container, new MagicPrizeFragment());
			ft2.commit();
		} else if (id == R.id.promoBack) {
			finish();
		}
	};

	@Override
	protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		// Reads the intent most recently stored by onNewIntent, not necessarily the one that
		// created the activity.
		String fromPage = getIntent().getStringExtra("fromPage");

		if (fromPage != null && fromPage.equals("CheckCouponService")) {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			if (getIntent().getBooleanExtra("INTENT_IS_PROMOCARD", true)) {
				PromoCardFragment fra = getPromoFragment();
				ft.replace(R.id.fragment_container, fra);
				// commit after onSaveInstanceState throws IllegalStateException.
				// commitAllowingStateLoss avoids the throw but accepts that this change may be
				// lost if the activity is later restored.
				ft.commitAllowingStateLoss();
				fra.resetStatus();

				promoTitle.setSelected(true);
				redTitle.setSelected(false);
				promoTitleText.setTextColor(mContext.getResources().getColor(R.color.white));
				redTitleText.setTextColor(mContext.getResources().getColor(R.color.jumeifen));
				magicPrizeTitle.setSelected(false);

				refreshNewBadges();
			} else {
				RedEnvelopeFragment fra = getRedFragment();
				ft.replace(R.id.fragment_container, fra);
				ft.commitAllowingStateLoss();

				fra.resetStatus();

				promoTitle.setSelected(false);
				redTitle.setSelected(true);
				redTitleText.setTextColor(mContext.getResources().getColor(R.color.white));
				promoTitleText.setTextColor(mContext.getResources().getColor(R.color.jumeifen));
				magicPrizeTitle.setSelected(false);

				refreshNewBadges();
			}
		}
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void initPages() {
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, getIntent would keep returning the original intent and onRestart
		// would ignore the new extras.
		setIntent(intent);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(closeReceiver);
		super.onDestroy();
	}

	@Override
	public int setLayoutId() {
		return R.layout.promo_cards_layout;
	}

	public boolean isCsMode() {
		return csMode;
	}

	/**
	 * Lazily creates one instance and reuses it, so switching back replaces the container with the
	 * same fragment object; synchronized guards the null check.
	 */
	private synchronized PromoCardFragment getPromoFragment() {
		if (promoFragment == null) {
			promoFragment = new PromoCardFragment();
		}
		return promoFragment;
	}

	private synchronized RedEnvelopeFragment getRedFragment() {
		if (redFragment == null) {
			redFragment = new RedEnvelopeFragment();
		}
		return redFragment;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
		return super.onKeyDown(keyCode, event);
	}
	
    @Override
    protected void onResume() {
      NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
      super.onResume();
   
      NBSAppInstrumentation.activityResumeEndIns();
    }

	@Override
	protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}
    
    @Override
    protected void onStop() {
      NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
      super.onStop();
    }

}
