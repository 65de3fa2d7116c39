/*
 * Runs the checkout screen where a shopper applies a cash coupon or a red envelope to a cart,
 * either by picking one from a list or by typing its number. initPages binds the views and reads
 * the cart key and mode from the intent. switchUseType then loads the cart's cards into
 * promoAndRedHandler, and the load callbacks draw the usable or unusable list for the tab on
 * screen. Cash-coupon use runs on a worker thread and reports to the main thread through
 * CashCouponMessageHandler, which also receives red-envelope results as message 3. A success hands
 * the card number and cart key back to the caller and finishes the activity. listMode and
 * showDialog are shared state: listMode records which kind of list is on screen, and showDialog
 * decides whether a failure shows as a dialog (list mode) or as inline tip text (add mode).
 */
package com.jm.android.selrelor;

import com.squareup.picasso.Picasso;
import unnamed.RedEnvelopeItemClickListener;
import unnamed.UseRedEnvelopeThread;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.net.ApiCallback;
import com.jm.android.selrelor.net.ApiClient;
import com.jm.android.selrelor.response.ResultData;
import com.jm.android.selrelor.tools.UrlPath;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.pojo.RedEnvelope;
import com.jm.android.selrelor.tools.SelreLorConnective;
import com.jm.android.selrelor.adapter.CashCouponAdapter;
import com.jm.android.selrelor.adapter.RedEnvelopeAdapter;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.handler.PromoAndRedHandler;
import com.jm.android.selrelor.handler.ShopCarSubmitHandler;
import com.jm.android.selrelor.handler.ShopcarCashCouponListHandler;
import com.jm.android.selrelor.handler.UseAndCancelRedEnvelopeServerDataHandler;
import com.jm.android.selrelor.handler.UseCashCouponHandler;
import com.jm.android.selrelor.pojo.CashCoupon;
import com.jm.android.selrelor.coupon.UseCashCouponResult;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.PageTracker;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.SdkConfig;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

/**
 * Screen for choosing or typing a cash coupon or red envelope for a cart. State shared between
 * list mode and add mode lives in the fields. The nested static classes take the activity as a
 * constructor argument instead of capturing it.
 */
public class CashCouponActivity extends SelreLorBaseActivity {
	public LinearLayout redenvelopeLayout;
	private LinearLayout cashLayout;
	private RelativeLayout holeLayout;


	private TextView addNum;

	private TextView cashTabTitle;

	private ImageView leftIndicatorRed;
	private ImageView rightIndicatorRed;


	private TextView useButton;
	private TextView backButton;

	private LinearLayout cardEmptyLayout;
    private TextView emptyText;
    private TextView emptyNotes;
    private EditText couponText;

	private RelativeLayout timeLayout;
    private ListView cashCouponList;
    ListView cashCouponMagicList;
    private RelativeLayout magicTimeLayout;
	private LinearLayout cashAndEnvelopTitle;
	private TextView redEnvelopeLabel;

	public RelativeLayout envelopeListLayout;
	private ListView envelopeList;
	private ListView envelopeListDisable;

	private EditText redenvelopeNumberEdit;
	private TextView useRedenvelopeBtn;

	private TextView redTips;
	private TextView cashTips;
	private TextView useCashTag;
	private TextView useCashMagicTag;
	/**
	 * Screen density factor, read in initPages before adjustIndicatorMargin and animateIndicator
	 * use it; values at or below 1.5 select the narrower indicator offsets.
	 */
	private float density;
    private LinearLayout redenvelopeInputLayout;
    private LinearLayout cashInputLayout;
	private View leftCashIndicator;
	private View rightCashIndicator;
    private LinearLayout notSupportCashLabel;
    private LinearLayout notSupportRedbagLabel;
	/**
	 * Mode from the use_cash_or_envelop extra. "useCash" and "useEnvelope" are tested, and the
	 * magic_prize click sets "useMagicCash". Any value other than "useEnvelope", including null,
	 * takes the cash path in switchUseType.
	 */
	public String useType;
    /**
     * Cart items from the itemDetailList extra; they are read only when the unsupported-items
     * dialog opens, and that path needs the list to be non-null.
     */
    private List<ShopCarSubmitHandler.ItemDetail> itemDetailList;
	/**
	 * Red-envelope number and cart key saved by requestEnvelopeUseFor, so that
	 * handleRedEnvelopeResult can return them once the background use completes.
	 */
	private String cardNo;
	private String cartKeyBackup;
    private boolean showUnsupportItems = false;
    private String mainTip = "";
    private String mainTipSecond = "";
    private String winTitle = "";
    private String winTip = "";
    /**
     * Which list is on screen: 1 for red envelopes, 2 for cash coupons. The show...List methods
     * set it, and enterAddMode and the cancel button read it to pick the matching input or list
     * layout.
     */
    private int listMode = 2;
    private Activity activity;
    /**
     * Built with the activity, so its messages are handled on the thread that created the
     * activity; worker threads post their results here.
     */
    public Handler handler = new CashCouponMessageHandler(this);
	private String cashType = "selrelor";
    /**
     * True while a list is shown and false in add mode. Failure results go to a dialog when true
     * and to the inline tip under the input when false.
     */
    private boolean showDialog = true;
	/**
	 * Holds usableCards and disableCards from the latest list request. Each request replaces it
	 * with a fresh instance, and the show...List methods treat a null handler or an empty list as
	 * the empty state.
	 */
	PromoAndRedHandler promoAndRedHandler = null;
	private ListView cashCouponListDisable;
	/**
	 * Coupon number and cart key written by UseCashCouponRunnable on its worker thread, and read
	 * back by handleUseCashResult for the result intent.
	 */
	String cardNumber;
	public String cartKey;

	@Override
	public int setModelId() {
		return R.id.shopcar;
	}

	@Override
	public int setLayoutId() {
		return R.layout.cash_coupon_activity;
	}

	boolean isLoading = false;
	private TextView cancel;

	@Override
	public void initPages() {
        PageTracker.getInstance().track(SdkConfig.PAGE_URL_PREFIX+"use-coupon");

        density = getResources().getDisplayMetrics().density;

        addNum = (TextView)findViewById(R.id.add_num);
        addNum.setOnClickListener(this);

        redenvelopeInputLayout = (LinearLayout)findViewById(R.id.redenvelope_input_layout);
        cashInputLayout = (LinearLayout)findViewById(R.id.cash_input_layout);


		redenvelopeLayout = (LinearLayout)findViewById(R.id.redenvelope_layout);
		cashLayout = (LinearLayout)findViewById(R.id.cash_layout);

        cancel = (TextView)findViewById(R.id.cancel);
        cancel.setOnClickListener(this);

		holeLayout = (RelativeLayout)findViewById(R.id.hole_layout);
		holeLayout.setBackgroundColor(getResources().getColor(R.color.selrelor_gray_f5));
        inputCashNumTips = (TextView)findViewById(R.id.input_cash_num_tips);
        inputRedenvelopeNumTips = (TextView)findViewById(R.id.input_redenvelope_num_tips);

        leftCashIndicator = findViewById(R.id.left_cash_indicator);
        rightCashIndicator = findViewById(R.id.right_cash_indicator);

		leftIndicatorRed = (ImageView)findViewById(R.id.left_indicator_red);
		rightIndicatorRed = (ImageView)findViewById(R.id.right_indicator_red);

		// Must follow the lookups above and the density read, since it edits the layout params of
		// both left indicators.
		adjustIndicatorMargin();


		redTips = (TextView)findViewById(R.id.red_tips);
		useButton = (TextView)findViewById(R.id.use_bt);
		useButton.setOnClickListener(this);

		backButton = (TextView)findViewById(R.id.back);
		backButton.setOnClickListener(this);



		timeLayout = (RelativeLayout)findViewById(R.id.timeLay);
		cashCouponList = (ListView)findViewById(R.id.cash_coupon_list);
        cashCouponListDisable = (ListView)findViewById(R.id.cash_coupon_list_disable);
        couponText = (EditText)findViewById(R.id.coupon_text);

		cashTabTitle = (TextView)findViewById(R.id.cash_tab_title);
        cardEmptyLayout = (LinearLayout)findViewById(R.id.card_empty_layout);
        userableCash = (TextView)findViewById(R.id.userable_cash);
        disableCash = (TextView)findViewById(R.id.disable_cash);
        userableCash.setOnClickListener(this);
        disableCash.setOnClickListener(this);

        useableRedEnvelop = (TextView)findViewById(R.id.useable_red_envelop);
        disableRedEnvelop = (TextView)findViewById(R.id.disable_red_envelop);
        useableRedEnvelop.setOnClickListener(this);
        disableRedEnvelop.setOnClickListener(this);


        // The watcher finds the delete button itself and keeps it visible only while the field
        // holds text.
        couponText.addTextChangedListener(new CouponTextWatcher(this));
		editDeleteNumber = (TextView)findViewById(R.id.edit_delete_number);
		editDeleteNumber.setOnClickListener(this);

		// A null cartKey is allowed here; the use buttons and row clicks then send nothing.
		cartKey = getIntent().getStringExtra("cartKey");
		// May be null when the extra is absent, which overrides the "selrelor" default and makes
		// switchUseType skip the request.
		cashType = getIntent().getStringExtra("cashType");
		useCashTag = (TextView)findViewById(R.id.use_cash_tag);
		Logger.getInstance().log("CashCouponActivity","**********  cartKey"+cartKey);

		magicTimeLayout = (RelativeLayout)findViewById(R.id.magic_timeLay);
		cashCouponMagicList = (ListView)findViewById(R.id.cash_coupon_magic_list);
		useCashMagicTag = (TextView)findViewById(R.id.use_cash_magic_tag);

		cashAndEnvelopTitle = (LinearLayout)findViewById(R.id.cash_and_envelop_title);
		redEnvelopeLabel = (TextView)findViewById(R.id.red_envelope_label);

		envelopeListLayout = (RelativeLayout)findViewById(R.id.envelope_list_layout);
		envelopeList = (ListView)findViewById(R.id.envelope_list);
		envelopeListDisable = (ListView)findViewById(R.id.envelope_list_disable);
		emptyText = (TextView)findViewById(R.id.empty_text);
		emptyNotes = (TextView)findViewById(R.id.textview_empty_notes);
		cashTips = (TextView)findViewById(R.id.cash_tips);

		redenvelopeNumberEdit = (EditText)findViewById(R.id.redenvelope_number_edittext);
		redenvelopeNumberEditDelete = (TextView)findViewById(R.id.redenvelope_number_edit_delete);
		redenvelopeNumberEditDelete.setOnClickListener(this);
		useRedenvelopeBtn = (TextView)findViewById(R.id.use_redenvelope_btn);
		useRedenvelopeBtn.setOnClickListener(this);
		redenvelopeNumberEdit.addTextChangedListener(new RedEnvelopeTextWatcher(this));
		// Runs after every list and input view is bound, because switchUseType touches both
		// layouts and may start a request right away.
		setupUseType();
        // getSerializableExtra returns null when the extra is absent.
        itemDetailList = (List<ShopCarSubmitHandler.ItemDetail>) getIntent().getSerializableExtra("itemDetailList");
        showUnsupportItems = getIntent().getBooleanExtra("enableToShowUnsupportItems", false);
        mainTip = getIntent().getStringExtra("main_tip");
        mainTipSecond = getIntent().getStringExtra("main_tip_2");
        winTitle = getIntent().getStringExtra("win_title");
        winTip = getIntent().getStringExtra("win_tip");

        notSupportCashLabel = (LinearLayout)findViewById(R.id.textview_paycenter_notsupportcashcoupons_label);
        notSupportRedbagLabel = (LinearLayout)findViewById(R.id.textview_paycenter_notsupportredbag_label);

        // Only the label for the current mode gets its visibility, click listener and text; the
        // other label keeps whatever the layout gives it.
        LinearLayout label = "useCash".equals(useType)?notSupportCashLabel:notSupportRedbagLabel;
        if (showUnsupportItems) {
            label.setVisibility(View.VISIBLE);
        } else {
            label.setVisibility(View.GONE);
        }

        label.setOnClickListener(new UnsupportLabelClickListener(this));

        // The label's first child receives the tip text, with mainTipSecond styled as the
        // highlight.
        setHighlightText((TextView)label.getChildAt(0), mainTip, mainTipSecond);
	}

    /**
     * Joins mainText and highlightText and styles the highlight. Null or empty parts become "". A
     * full-width comma is appended when mainText lacks one, and the highlight is appended unless
     * mainText already contains it. The span runs from the last occurrence of the highlight to the
     * end of the text, and only when that index is above 1. Example: "A，B" with highlight "B"
     * gives index 2 and 3-2=1, so the span covers 2..3. With both parts empty the text is "，" and
     * the index is 1, so no span is set.
     */
    private void setHighlightText(TextView targetTextView, String mainText, String highlightText) {
        if (targetTextView == null) {
            Logger.getInstance().e("CashCouponActivity", "setTextViewTextColor()... targetTextView is null");
        } else {
            if (TextUtils.isEmpty(mainText)) {
                mainText = "";
            }
            if (TextUtils.isEmpty(highlightText)) {
                highlightText = "";
            }
            if (!mainText.contains("，")) {
                mainText += "，";
            }
            if (!mainText.contains(highlightText)) {
                mainText += highlightText;
            }

            int highlightOffsetStart = mainText.lastIndexOf(highlightText);
            // Holds a length, not an index: start plus this value equals mainText.length(), so the
            // span always ends at the end of the text.
            int highlightOffsetEnd = mainText.length() - highlightOffsetStart;
            SpannableStringBuilder builder = new SpannableStringBuilder(mainText);
            if (highlightOffsetStart > 1) {
                TextAppearanceSpan span = new TextAppearanceSpan(this, R.style.ShopcarPriceSmall);
                builder.setSpan(span, highlightOffsetStart, highlightOffsetStart + highlightOffsetEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            targetTextView.setText(builder);
        }
    }

    /**
     * Sets the title and the page-view event from the use_cash_or_envelop extra. Anything but
     * "useCash", including null, is titled as red envelopes, while switchUseType loads red
     * envelopes only for "useEnvelope".
     */
    private void setupUseType() {
        Intent intent = getIntent();
        useType = intent.getStringExtra("use_cash_or_envelop");
        if ("useCash".equals(useType)) {
            cashTabTitle.setText("使用现金券");
            EventTracker.trackEvent(CashCouponActivity.this, "结算中心", "使用现金券页面PV");
        } else {
            cashTabTitle.setText("使用红包");
            EventTracker.trackEvent(CashCouponActivity.this, "结算中心", "使用红包页面PV");
        }
        switchUseType(useType);

    }

    /**
     * Opens a dialog listing the cart items the current mode cannot apply to, only when the
     * enableToShowUnsupportItems extra was true. The dialog's setters run before show() because
     * the dialog reads adapter, title and tail in its onCreate. filterItemsByType throws
     * NullPointerException when no itemDetailList was passed.
     */
    final void showUnsupportCoupons() {
        if (this != null && !isFinishing()) {
            if (showUnsupportItems) {
                String title = winTitle;
                String tip = winTip;
                UnsupportedCouponDialog dialog = new UnsupportedCouponDialog(activity);
                List<ShopCarSubmitHandler.ItemDetail> list = filterItemsByType(itemDetailList);
                BaseAdapter adapter = new UnsupportedCouponAdapter(activity, list);
                dialog.setListAdapter(adapter);
                dialog.setTitleText(title);
                dialog.setTailText(tip);
                dialog.show();
            }
        } else {
            Logger.getInstance().e("CashCouponActivity", "showUnSupportCashcoupons()...error in life circle");
        }
    }

    /**
     * In cash mode, keeps items whose no_promo_card text is non-empty; otherwise keeps items whose
     * no_red_envelope text is non-empty. Input order is preserved, and an empty input gives an
     * empty list.
     */
    private List<ShopCarSubmitHandler.ItemDetail> filterItemsByType(List<ShopCarSubmitHandler.ItemDetail> itemDetailList) {
        if (itemDetailList == null) {
            throw new NullPointerException();
        }
        List<ShopCarSubmitHandler.ItemDetail> list = new ArrayList<>();
        boolean isUseCash = "useCash".equals(useType);
        for (ShopCarSubmitHandler.ItemDetail detail : itemDetailList) {
            if (isUseCash) {
                if (!TextUtils.isEmpty(detail.no_promo_card)) {
                    list.add(detail);
                }
            } else {
                if (!TextUtils.isEmpty(detail.no_red_envelope)) {
                    list.add(detail);
                }
            }
        }
        return list;
    }

    /**
     * Loads the cart's cards into a fresh promoAndRedHandler, after which CashCouponLoadCallback
     * draws the usable cash list. Without a network, a dialog is shown and the previous handler is
     * kept.
     */
    private void requestPromoAndRed(String cartKey, String packageType) {
        if (!NetworkUtils.isNetworkAvailable(CashCouponActivity.this)) {
            NetworkUtils.showNoNetworkDialog(CashCouponActivity.this, false);
        } else {
            showProgressDialog("正在加载，请稍侯...");
			promoAndRedHandler = new PromoAndRedHandler();
            // The cart's cards: the cart_key list the code names (promo_cards/list_for_cart).
            Map<String, String> params = new HashMap<String, String>();
            params.put("cart_key", cartKey);
            ApiClient.request(CashCouponActivity.this, promoAndRedHandler, params,
                    UrlPath.PROMO_CARDS_LIST_FOR_CART, new CashCouponLoadCallback(this));
        }
    }

	/**
	 * Handles every click registered with this activity, dispatched by view id.
	 */
	@Override
	protected void onClickListener(int id) {
		if (id == R.id.back) {
			finish();
		} else if (id == R.id.use_bt) {
			// After trim, blank input is an empty string; it is reported in the inline tip and not
			// sent.
			String couponNumber = couponText.getText().toString().trim();
			if (couponNumber == null || "".equals(couponNumber)) {
                inputCashNumTips.setText("未输入现金券");
			} else {
				// With no cart key the coupon is not sent, but the click is still tracked below.
				if (cartKey != null) {
					useCashCoupon(cartKey, couponNumber);
				}
				EventTracker.trackEvent(CashCouponActivity.this,"结算中心","点击使用现金券","使用现金券","输入使用");
			}
		} else if (id == R.id.edit_delete_number) {
			// Clears the typed number and both inline tips.
			couponText.setText("");
			inputRedenvelopeNumTips.setText("");
            inputCashNumTips.setText("");
		} else if (id == R.id.magic_prize) {
			redTips.setVisibility(View.GONE);
			emptyText.setVisibility(View.GONE);
			// "useMagicCash" takes the cash branch of switchUseType, so the cart's cards are
			// loaded again.
			useType = "useMagicCash";
			switchUseType(useType);
		} else if (id == R.id.redenvelope_number_edit_delete) {
				redenvelopeNumberEdit.setText("");
		} else if (id == R.id.use_redenvelope_btn) {
			String redNumber = redenvelopeNumberEdit.getText().toString().trim();
			if (TextUtils.isEmpty(redNumber.trim())) {
                inputRedenvelopeNumTips.setText("未输入红包");
			} else {
				if (cartKey != null) {
					// CashCouponMessageHandler cancels the progress dialog on each message it
					// handles.
					showProgressDialog();
					requestEnvelopeUseFor(this, redNumber, cartKey);
                }
			}
		} else if (id == R.id.userable_cash) {
            // On a tab switch the indicator slides, the chosen label turns red and the other gray,
            // and the matching list is redrawn from promoAndRedHandler without a new request.
            animateIndicator(leftCashIndicator, rightCashIndicator, true);
			userableCash.setTextColor(getResources().getColor(R.color.jumeired_fe4070));
			disableCash.setTextColor(getResources().getColor(R.color.selrelor_gray_7));
			showCashList();
		} else if (id == R.id.disable_cash) {
			animateIndicator(leftCashIndicator, rightCashIndicator, false);
			userableCash.setTextColor(getResources().getColor(R.color.selrelor_gray_7));
			disableCash.setTextColor(getResources().getColor(R.color.jumeired_fe4070));
			showDisableCashList();
			EventTracker.trackEvent(CashCouponActivity.this,"结算中心","使用现金券页面不可用现金券tab点击量");
		} else if (id == R.id.useable_red_envelop) {
			useableRedEnvelop.setTextColor(getResources().getColor(R.color.jumeired_fe4070));
			disableRedEnvelop.setTextColor(getResources().getColor(R.color.selrelor_gray_7));
			holeLayout.setBackgroundColor(getResources().getColor(R.color.selrelor_gray_f5));
			animateIndicator(leftIndicatorRed, rightIndicatorRed, true);
			showEnvelopeList();
		} else if (id == R.id.disable_red_envelop) {
			useableRedEnvelop.setTextColor(getResources().getColor(R.color.selrelor_gray_7));
			disableRedEnvelop.setTextColor(getResources().getColor(R.color.jumeired_fe4070));
			holeLayout.setBackgroundColor(getResources().getColor(R.color.selrelor_gray_f5));
			animateIndicator(leftIndicatorRed, rightIndicatorRed, false);
			showDisableEnvelopeList();
			EventTracker.trackEvent(CashCouponActivity.this,"结算中心","使用红包页面不可用现金券tab点击量");
		} else if (id == R.id.add_num) {
            // The input that opens follows listMode, so it matches the list currently on screen.
            enterAddMode(0);
        } else if (id == R.id.cancel) {
            // Leaves add mode and returns to the list for the current listMode.
            showModeView(listMode);
        }
	}

    /**
     * Leaves add mode: cancel is swapped for back and failure dialogs are turned back on. For mode
     * 1 or 2 it also hides that mode's input, shows its list layout and hides the keyboard; any
     * other value does only the first two steps.
     */
    private void showModeView(int addMode) {
        cancel.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        showDialog = true;
        switch (addMode) {
            case 1:
                cashTabTitle.setText("使用红包");
                addNum.setVisibility(View.VISIBLE);
                redenvelopeInputLayout.setVisibility(View.GONE);
                redenvelopeLayout.setVisibility(View.VISIBLE);
                useRedenvelopeBtn.setVisibility(View.GONE);
                toggleKeyboard(false, redenvelopeNumberEdit);
                break;
            case 2:
                cashTabTitle.setText("使用现金券");
                addNum.setVisibility(View.VISIBLE);
                cashInputLayout.setVisibility(View.GONE);
                cashLayout.setVisibility(View.VISIBLE);
                useButton.setVisibility(View.GONE);
                toggleKeyboard(false, couponText);
                break;
            default:
                break;
        }

    }
    /**
     * Applies a coupon number to a cart on a new worker thread, whose result returns to handler as
     * message 1 or 444. Without a network only a toast appears. Each call starts a new thread, and
     * the thread field keeps only the latest one.
     */
    public void useCashCoupon(final String cashCartKey,final String cashCardNumber) {
		if (!NetworkUtils.isNetworkAvailable(CashCouponActivity.this)) {
			NetworkUtils.showNoNetworkToast(CashCouponActivity.this);
		} else {
			showProgressDialog("正在加载，请稍侯...");
			thread = new Thread(new UseCashCouponRunnable(this, cashCardNumber, cashCartKey));
			thread.start();
		}
	}

    /**
     * Shows one of the two layouts and clears the other input. "useEnvelope" loads page 1 with up
     * to 100 red envelopes, sorted by "new". Any other type loads the cart's cards, but only when
     * both cartKey and cashType are set; the "global" type also hides the cash-and-envelope title.
     */
    private void switchUseType(String type) {
        if ("useEnvelope".equals(type)) {
            couponText.setText("");
            cashLayout.setVisibility(View.GONE);
            redenvelopeLayout.setVisibility(View.VISIBLE);
            // RedEnvelopeLoadCallback dismisses this dialog on both success and failure.
            showProgressDialog();
            requestRedEnvelopes(cartKey, "new", "1", "100");
        } else {
            redenvelopeNumberEdit.setText("");
            redenvelopeLayout.setVisibility(View.GONE);
            cashLayout.setVisibility(View.VISIBLE);
            if (cartKey != null && cashType != null) {
                if ("global".equals(cashType)) {
                    cashAndEnvelopTitle.setVisibility(View.GONE);
                }
                requestPromoAndRed(cartKey, cashType);
            }
        }
    }

	TextView userableCash;
	TextView disableCash;

	TextView useableRedEnvelop;

	TextView disableRedEnvelop;
	TextView editDeleteNumber;
	TextView redenvelopeNumberEditDelete;
	private Thread thread;
    TextView inputCashNumTips;
    TextView inputRedenvelopeNumTips;

	public ShopcarCashCouponListHandler cashCouponListHandler = new ShopcarCashCouponListHandler();

	public UseCashCouponHandler useCashHandler = new UseCashCouponHandler();

	/**
	 * Runs on the main thread after message 1. The stored ResultData is swapped for an empty one
	 * so a later read does not reuse this outcome. Result "1" returns cardno and cart_key with
	 * result code 6666 and finishes the activity. Any other result sends the server message to a
	 * dialog in list mode or to the inline tip in add mode.
	 */
	final void handleUseCashResult() {
		ResultData result = useCashHandler.getResponse().getResultData();
		String resultState = result.getResult();
		useCashHandler.getResponse().setResultData(new ResultData());
		if ("1".equals(resultState)) {
			Logger.getInstance().log("CashCouponActivity", "使用现金券成功请求");
			Toast.makeText(activity, "添加成功", Toast.LENGTH_SHORT).show();
			Intent data = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("cardno", cardNumber);
			bundle.putString("cart_key", cartKey);
			data.putExtras(bundle);
			setResult(6666, data);
			finish();
		} else {
			Logger.getInstance().log("CashCouponActivity", "使用现金券失败请求");
			if (showDialog) {
				alertCustomeDialog(this, AppConfig.DIALOG_TITLE, result.getMessage());
			} else {
                inputCashNumTips.setText(result.getMessage());
			}
		}
	}

	int count;
	String pendingText = "";
	private ShopcarCashCouponListHandler magicCashListHandler = new ShopcarCashCouponListHandler();
    private UseCashCouponHandler useCouponHandler = new UseCashCouponHandler();

    /**
     * Draws the magic-box coupons from magicCashListHandler when its result is "1"; any other
     * result shows a network-error toast.
     */
    final void handleCashCouponList() {
		String result = magicCashListHandler.getResponseData().getResult();
		if ("1".equals(result)) {
			Logger.getInstance().log("CashCouponActivity", "返回现金券列表请求合法");
			showCashCoupons(magicCashListHandler.getResponseData().getCashCoupons());
		} else {
			Logger.getInstance().log("CashCouponActivity", "返回现金券列表请求不合法");
			showToastMsg("请求数据失败.您的网络不给力呀，请稍后刷新");
		}
	}

	/**
	 * On screens with density at or below 1.5, moves both left indicators to a 36.3 dp margin.
	 * This matches the left offset animateIndicator uses on such screens, so the first slide
	 * starts where the indicator sits.
	 */
	private void adjustIndicatorMargin() {
		if (density <= 1.5) {
			int dp = DensityUtils.dpToPx(36.3f);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)leftCashIndicator.getLayoutParams();
			RelativeLayout.LayoutParams layoutParamsRed = (RelativeLayout.LayoutParams)leftIndicatorRed.getLayoutParams();
			layoutParams.leftMargin = dp;
			leftCashIndicator.setLayoutParams(layoutParams);

			layoutParamsRed.leftMargin = dp;
			leftIndicatorRed.setLayoutParams(layoutParamsRed);
		}
		
	}

 
	/**
	 * Replaces the regular cash list with the magic-box list. Null or empty input hides both
	 * lists, their tags and the add button, then returns. Otherwise a new CashCouponAdapter is
	 * bound, and a one-item list gets a divider height of zero. Clicking a row uses that coupon.
	 */
	private void showCashCoupons(List<CashCoupon> coupons)
	{
		if(coupons == null || coupons.size()==0)
		{
			useCashTag.setVisibility(View.GONE);
			timeLayout.setVisibility(View.GONE);

			cashCouponList.setVisibility(View.GONE);
			magicTimeLayout.setVisibility(View.GONE);
			useCashMagicTag.setVisibility(View.GONE);
			addNum.setVisibility(View.GONE);
			return;
		}

		addNum.setVisibility(View.GONE);
		useCashTag.setVisibility(View.GONE);
		timeLayout.setVisibility(View.GONE);

		cashCouponList.setVisibility(View.GONE);
		emptyText.setVisibility(View.GONE);

		useCashMagicTag.setVisibility(View.VISIBLE);
		magicTimeLayout.setVisibility(View.VISIBLE);
		CashCouponAdapter cashCouponAdapter = new CashCouponAdapter(this,coupons);
		cashCouponMagicList.setAdapter(cashCouponAdapter);
        bindListAdapter(cashCouponMagicList,cashCouponAdapter);
		cashCouponMagicList.setVisibility(View.VISIBLE);
		if(coupons.size() == 1)
		{
			int dividerHeight = 0;
			cashCouponMagicList.setDividerHeight(dividerHeight);
		}

		cashCouponMagicList.setOnItemClickListener(new MagicCouponItemClickListener(this, coupons));

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// selectedPosition is static and outlives this instance, so it is reset here; without the
		// reset the next screen would open with the old row marked.
		CashCouponAdapter.selectedPosition = -1;
	}

	/**
	 * Draws the usable cash cards from promoAndRedHandler and sets listMode to 2. With cards, a
	 * RedEnvelopeAdapter fills cashCouponList and a row click uses that card. With no handler or
	 * no cards, the empty layout with the refund note is shown instead.
	 */
	final void showCashList() {
		cashCouponList.setVisibility(View.VISIBLE);
		cashCouponListDisable.setVisibility(View.GONE);
        listMode = 2;
		holeLayout.setBackgroundColor(getResources().getColor(R.color.selrelor_gray_f5));
		if(promoAndRedHandler != null && promoAndRedHandler.usableCards != null && promoAndRedHandler.usableCards.size() > 0)
		{
			timeLayout.setVisibility(View.VISIBLE);
			cashCouponList.setVisibility(View.VISIBLE);
			RedEnvelopeAdapter redEnvelopeAdapter = new RedEnvelopeAdapter(
					CashCouponActivity.this,
					promoAndRedHandler.usableCards,
					null);
			cashCouponList.setAdapter(redEnvelopeAdapter);
			redEnvelopeAdapter.notifyDataSetChanged();
			cashCouponList.setEnabled(true);
			cashCouponList.setOnItemClickListener(new CashCouponItemClickListener(this));
			cardEmptyLayout.setVisibility(View.GONE);
			addNum.setText("添加现金券");
		}else {
			timeLayout.setVisibility(View.GONE);
			cashCouponList.setVisibility(View.GONE);
			redTips.setVisibility(View.GONE);
			cardEmptyLayout.setVisibility(View.VISIBLE);
			emptyText.setText("您没有可用现金券哟");
			emptyNotes.setVisibility(View.VISIBLE);
			emptyNotes.setText("温馨提示:当您使用现金券购买的商品发生退货时，现金券所抵扣的费用将不会退还。");
			addNum.setText("添加现金券");
		}
	}

    /**
     * Dialog with a list, a title and a tail line. setListAdapter, setTitleText and setTailText
     * only store values that onCreate applies, so they must be called before the first show().
     */
    class UnsupportedCouponDialog extends Dialog {
        ListView listView;
        TextView titleView;
        TextView tailView;
        ImageView quitButton;
        BaseAdapter adapter;
        String title;
        String tail;

        public UnsupportedCouponDialog(Context context) {
            super(context, R.style.invoice_selrelor_dialog);
        }


        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_unsupportcashcoupons_layout);
            listView = (ListView) findViewById(R.id.listview_list);
            listView.setAdapter(adapter);

            titleView = (TextView) findViewById(R.id.textview_title);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);

            tailView = (TextView) findViewById(R.id.textview_tail);
            tailView.setVisibility(View.VISIBLE);
            tailView.setText(tail);

            quitButton = (ImageView) findViewById(R.id.imageview_quit);
            quitButton.setOnClickListener(new UnsupportedCouponDialogQuitListener(this));
        }


        public void setListAdapter(BaseAdapter adapter) {
            this.adapter = adapter;
        }

        public void setTitleText(String title) {
            this.title = title;
        }

        public void setTailText(String tail) {
            this.tail = tail;
        }
    }


    /**
     * Read-only adapter over the filtered items; each item's id is its position.
     */
    class UnsupportedCouponAdapter extends BaseAdapter {
        Context context;
        List<ShopCarSubmitHandler.ItemDetail> items;

        UnsupportedCouponAdapter(Context context, List<ShopCarSubmitHandler.ItemDetail> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the row and its holder when convertView is given; otherwise it inflates a new
            // row and stores the holder as the row's tag.
            ItemViewHolder itemViewHolder;
            if (convertView == null) {
                itemViewHolder = new ItemViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_unsupportcashcouponsdialog_layout,
                        null);
                itemViewHolder.goodsIcon = (ImageView) convertView.findViewById(R.id.goods_icon);
                itemViewHolder.itemTitle = (TextView) convertView.findViewById(R.id.item_title);
                itemViewHolder.itemType = (TextView) convertView.findViewById(R.id.item_type);

                convertView.setTag(itemViewHolder);
            } else {
                itemViewHolder = (ItemViewHolder) convertView.getTag();
            }

            ShopCarSubmitHandler.ItemDetail item = items.get(position);
            // Picasso loads item.img into the icon, and the short name and label fill the two
            // texts.
            Picasso.with(context)
                    .load(item.img)
                    .into(itemViewHolder.goodsIcon);
            itemViewHolder.itemTitle.setText(item.item_short_name);
            itemViewHolder.itemType.setText(item.label);

            return convertView;
        }

        public class ItemViewHolder {
            ImageView goodsIcon;
            TextView itemTitle;
            TextView itemType;
        }
    }

	
	/**
	 * Same as showCashList, but for disableCards in cashCouponListDisable. No row click listener
	 * is set, so these rows only display.
	 */
	private void showDisableCashList() {
		cashCouponList.setVisibility(View.GONE);
		cashCouponListDisable.setVisibility(View.VISIBLE);

        listMode = 2;
		holeLayout.setBackgroundColor(getResources().getColor(R.color.selrelor_gray_f5));
		if(promoAndRedHandler != null && promoAndRedHandler.disableCards != null && promoAndRedHandler.disableCards.size() > 0)
		{
				timeLayout.setVisibility(View.VISIBLE);
				cashCouponListDisable.setVisibility(View.VISIBLE);
				RedEnvelopeAdapter cashDiabledAdapter = new RedEnvelopeAdapter(
						CashCouponActivity.this,
						promoAndRedHandler.disableCards,
						null);
				cashCouponListDisable.setAdapter(cashDiabledAdapter);
				cashDiabledAdapter.notifyDataSetChanged();
				cashCouponListDisable.setEnabled(true);
				cardEmptyLayout.setVisibility(View.GONE);
				addNum.setText("添加现金券");
		}else
		{
				timeLayout.setVisibility(View.GONE);
				cashCouponListDisable.setVisibility(View.GONE);
				redTips.setVisibility(View.GONE);
				cardEmptyLayout.setVisibility(View.VISIBLE);
				emptyText.setText("您没有不可用现金券哟");
				emptyNotes.setVisibility(View.VISIBLE);
				emptyNotes.setText("温馨提示:当您使用现金券购买的商品发生退货时，现金券所抵扣的费用将不会退还。");
				addNum.setText("添加现金券");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Set after the base onCreate; used as the context for toasts and for the
        // unsupported-items dialog.
        activity = this;
	}
	
	/**
	 * On API 11 and later, animates only indicator1's left margin over 200 ms: from the left
	 * offset to the right one when isLeftIndicator is false, and back when it is true. Offsets are
	 * 48.3 and 223 dp, or 36.3 and 192 dp at density 1.5 or below. Below API 11 it instead shows
	 * one indicator and hides the other.
	 */
	private void animateIndicator(final View indicator1, final View indicator2,boolean isLeftIndicator) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicator1.getLayoutParams();
        float leftOffset = 48.3f;
        float rightOffset = 223;
        if (density <= 1.5) {
            leftOffset = 36.3f;
            rightOffset = 192;
        }
        if (Build.VERSION.SDK_INT >= 11) {
            ValueAnimator va;
            if (!isLeftIndicator) {
                va = ValueAnimator.ofInt(DensityUtils.dpToPx(leftOffset), DensityUtils.dpToPx(rightOffset));
            } else {
                va = ValueAnimator.ofInt( DensityUtils.dpToPx(rightOffset),DensityUtils.dpToPx(leftOffset));
            }
            va.addUpdateListener(new IndicatorUpdateListener(this, layoutParams, indicator1));
            va.setDuration(200);
            va.start();
        } else {
            if (isLeftIndicator) {
                indicator1.setVisibility(View.VISIBLE);
                indicator2.setVisibility(View.GONE);
            } else {
                indicator1.setVisibility(View.GONE);
                indicator2.setVisibility(View.VISIBLE);
            }
        }
    }

	/**
	 * Showing calls toggleSoftInput and does not use inputText; hiding uses inputText's window
	 * token.
	 */
	private void toggleKeyboard(boolean isVisible, EditText inputText) {
        InputMethodManager manager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        if (isVisible) {
            manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            manager.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
        }
    }
    /**
     * Draws the usable red envelopes into envelopeList and sets listMode to 1. Row clicks go to
     * RedEnvelopeItemClickListener, which gets the same usableCards list. The empty state hides
     * the refund note, unlike the cash lists.
     */
    final void showEnvelopeList() {


		envelopeList.setVisibility(View.VISIBLE);
		envelopeListDisable.setVisibility(View.GONE);

        listMode = 1;
		holeLayout.setBackgroundColor(getResources().getColor(R.color.selrelor_gray_f5));
		if(promoAndRedHandler != null && promoAndRedHandler.usableCards != null && promoAndRedHandler.usableCards.size() > 0)
		{
				envelopeListLayout.setVisibility(View.VISIBLE);
				envelopeList.setVisibility(View.VISIBLE);
				RedEnvelopeAdapter envelopeAdapter = new RedEnvelopeAdapter(
						CashCouponActivity.this,
						promoAndRedHandler.usableCards,
						null);
				envelopeList.setAdapter(envelopeAdapter);
				envelopeList.setEnabled(true);
				envelopeList.setOnItemClickListener(new RedEnvelopeItemClickListener(this, promoAndRedHandler.usableCards));
				cardEmptyLayout.setVisibility(View.GONE);
				addNum.setText("添加红包");
		}else
		{
				envelopeListLayout.setVisibility(View.GONE);
				envelopeList.setVisibility(View.GONE);
				redTips.setVisibility(View.GONE);
				cardEmptyLayout.setVisibility(View.VISIBLE);
				emptyText.setText("您没有可用红包哟");
				emptyNotes.setVisibility(View.GONE);
				addNum.setText("添加红包");
		}
	}
	
	/**
	 * Draws the unusable red envelopes into envelopeListDisable and sets listMode to 1; its rows
	 * get no click listener.
	 */
	private void showDisableEnvelopeList() {
			
		envelopeList.setVisibility(View.GONE);
		envelopeListDisable.setVisibility(View.VISIBLE);

        listMode = 1;
		holeLayout.setBackgroundColor(getResources().getColor(R.color.selrelor_gray_f5));
		if(promoAndRedHandler != null && promoAndRedHandler.disableCards != null && promoAndRedHandler.disableCards.size() > 0)
		{
				envelopeListLayout.setVisibility(View.VISIBLE);
				envelopeListDisable.setVisibility(View.VISIBLE);
				RedEnvelopeAdapter envelopeAdapterDisable = new RedEnvelopeAdapter(
						CashCouponActivity.this,
						promoAndRedHandler.disableCards,
						null);
				envelopeListDisable.setAdapter(envelopeAdapterDisable);
				envelopeListDisable.setEnabled(true);
				cardEmptyLayout.setVisibility(View.GONE);
				addNum.setText("添加红包");
		}else {
				envelopeListLayout.setVisibility(View.GONE);
				envelopeListDisable.setVisibility(View.GONE);
				redTips.setVisibility(View.GONE);
				cardEmptyLayout.setVisibility(View.VISIBLE);
				emptyText.setText("您没有不可用红包哟");
				emptyNotes.setVisibility(View.GONE);
				addNum.setText("添加红包");
		}
	}

	/**
	 * result 1 is success and finishes with RESULT_OK (-1), which differs from the 6666 used
	 * on the cash-coupon path. The extras come from cardNo and cartKeyBackup rather than
	 * cardNumber and cartKey.
	 */
	private void handleRedEnvelopeResult(UseAndCancelRedEnvelopeServerDataHandler t) {
		// On failure with showDialog set, the message appears with a confirm button that clears
		// the red-envelope input; in add mode it goes to the inline tip instead.
		if (t.result == 1) {
			Toast.makeText(activity, "添加成功", Toast.LENGTH_SHORT).show();
			Intent data = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("cardno", cardNo);
			bundle.putString("cart_key", cartKeyBackup);
			data.putExtras(bundle);
			setResult(Activity.RESULT_OK, data);
			finish();
		} else {
            if (showDialog) {
                alertCustomeDialog(CashCouponActivity.this, AppConfig.DIALOG_TITLE, t.message,
                        "确定", new RedEnvelopeDialogClickListener(this), null, null);
            } else {
                inputRedenvelopeNumTips.setText(t.message);
            }
		}
	}
	

	/**
	 * Replaces promoAndRedHandler and requests the list. RedEnvelopeLoadCallback draws the usable
	 * envelopes on success and toasts the message on failure.
	 */
	private void requestRedEnvelopes(String cart_key, String sortType, String page, String maxNum) {
        promoAndRedHandler = new PromoAndRedHandler();
        // The red-envelope list (red_envelope/list with page, rows_per_page and type).
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", page);
        params.put("rows_per_page", maxNum);
        params.put("type", sortType);
        ApiClient.request(CashCouponActivity.this, promoAndRedHandler, params,
                "red_envelope/list.json", new RedEnvelopeLoadCallback(this));
	}

	/**
	 * Starts UseRedEnvelopeThread for the number and cart key; requestEnvelopeUseFor calls it
	 * after saving both for the result.
	 */
	public void useRedEnvelope(String redeemcard, String cart_key) {
		new UseRedEnvelopeThread(this, redeemcard, cart_key).start();
	}

	final void checkActivityState() {
		if (handler == null || activity == null || isFinishing()) {
			return;
		}
	}

    /**
     * Switches to typing a number: cancel replaces back, the background turns white and failures
     * go inline. listMode 1 opens the red-envelope input and 2 opens the cash input; each is
     * cleared and the keyboard is shown.
     */
    private void enterAddMode(int addMode) {
        backButton.setVisibility(View.GONE);
        cancel.setVisibility(View.VISIBLE);
		holeLayout.setBackgroundColor(getResources().getColor(R.color.white));

        showDialog = false;
        switch (listMode) {
            case 1:
                redenvelopeInputLayout.setVisibility(View.VISIBLE);
                redenvelopeLayout.setVisibility(View.GONE);
                useRedenvelopeBtn.setVisibility(View.VISIBLE);
                useButton.setVisibility(View.GONE);
                addNum.setVisibility(View.GONE);
                cashTabTitle.setText("添加红包");
                redenvelopeNumberEdit.setText("");
                toggleKeyboard(true, redenvelopeNumberEdit);
                 break;
            case 2:
                cashInputLayout.setVisibility(View.VISIBLE);
                cashLayout.setVisibility(View.GONE);
                useRedenvelopeBtn.setVisibility(View.GONE);
                useButton.setVisibility(View.VISIBLE);
                addNum.setVisibility(View.GONE);
                cashTabTitle.setText("添加现金券");
                couponText.setText("");
                toggleKeyboard(true, couponText);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.i.a.f_2.b(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.i.a.f_2.a(this);
    }

    private void bindListAdapter(ListView listView, BaseAdapter adapter) {
    }

    /** Failure text of the last request, shown by message 444. */
    private String errorMessage;

    /**
     * Stores the failure text that message 444 displays; it is written before that message is
     * sent.
     */
    public static void setRedEnvelopeKey(CashCouponActivity activity, String message) {
        activity.errorMessage = message;
    }

    public static void cleanupHandlerFor(CashCouponActivity activity) {
        activity.checkActivityState();
    }

    /** Uses the chosen red envelope; its number and cart key are what a success hands back. */
    public static void requestEnvelopeUseFor(CashCouponActivity activity, String cardNo, String cartKey) {
        activity.cardNo = cardNo;
        activity.cartKeyBackup = cartKey;
        activity.useRedEnvelope(cardNo, cartKey);
    }

    /** 1: cash coupon used (useCashHandler), 3: red envelope used (obj), 444: failure text. */
    static class CashCouponMessageHandler extends Handler {
        final CashCouponActivity activity;

        CashCouponMessageHandler(CashCouponActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            // Messages that arrive after finish are dropped, so no dialog or tip update hits a
            // closing activity.
            if (activity.isFinishing()) {
                return;
            }
            // Every handled message ends the progress dialog, whichever request started it.
            activity.cancelProgressDialog();
            switch (msg.what) {
                case 1:
                    activity.handleUseCashResult();
                    break;
                case 3:
                    activity.handleRedEnvelopeResult((UseAndCancelRedEnvelopeServerDataHandler) msg.obj);
                    break;
                case 444:
                    // In add mode the text goes to the tip under the input that matches useType.
                    if (activity.showDialog) {
                        activity.alertCustomeDialog(activity, AppConfig.DIALOG_TITLE, activity.errorMessage);
                    } else if ("useEnvelope".equals(activity.useType)) {
                        activity.inputRedenvelopeNumTips.setText(activity.errorMessage);
                    } else {
                        activity.inputCashNumTips.setText(activity.errorMessage);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /** Posts the coupon number for the cart (cart/use_promo_card) into useCashHandler. */
    static class UseCashCouponRunnable implements Runnable {
        final CashCouponActivity activity;
        final String cardNumber;
        final String cartKey;

        UseCashCouponRunnable(CashCouponActivity activity, String cardNumber, String cartKey) {
            this.activity = activity;
            this.cardNumber = cardNumber;
            this.cartKey = cartKey;
        }

        @Override
        public void run() {
            // Written before the request so that handleUseCashResult, running later on the main
            // thread, returns this card number and cart key.
            activity.cardNumber = cardNumber;
            activity.cartKey = cartKey;
            Map<String, String> param = new HashMap<String, String>();
            // The path is sent both as a parameter and as the request path argument.
            param.put("path", "cart/use_promo_card.json");
            param.put("cart_key", cartKey);
            param.put("cardno", cardNumber);
            // Blocks this worker thread while the parsed reply goes into useCashHandler. errorCode
            // 1 means the request succeeded; whether the coupon was accepted is checked later from
            // the result field.
            int errorCode = SelreLorConnective.PostRequestAndParse(activity, "cart/use_promo_card.json",
                    param, activity.useCashHandler);
            if (activity.isFinishing()) {
                return;
            }
            if (errorCode == 1) {
                activity.handler.sendEmptyMessage(1);
            } else {
                // The prompt for the error code is stored before message 444 so the handler finds
                // it when the message runs.
                setRedEnvelopeKey(activity, SelreLorConnective.getPromptMsg(errorCode));
                activity.handler.sendEmptyMessage(444);
            }
        }
    }

    /** Shows the delete button of an input while it holds text. */
    static class InputTextWatcher implements android.text.TextWatcher {
        final View deleteButton;

        InputTextWatcher(View deleteButton) {
            this.deleteButton = deleteButton;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(android.text.Editable s) {
            if (deleteButton != null) {
                // INVISIBLE rather than GONE keeps the button's space, so the field does not shift
                // as text comes and goes; a null button is ignored.
                deleteButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    static class CouponTextWatcher extends InputTextWatcher {
        CouponTextWatcher(CashCouponActivity activity) {
            // Binds the watcher to the cash input's delete button; the lookup works because
            // initPages runs it once the views exist.
            super(activity.findViewById(R.id.edit_delete_number));
        }
    }

    static class RedEnvelopeTextWatcher extends InputTextWatcher {
        RedEnvelopeTextWatcher(CashCouponActivity activity) {
            // Binds the watcher to the red-envelope input's delete button.
            super(activity.findViewById(R.id.redenvelope_number_edit_delete));
        }
    }

    static class UnsupportLabelClickListener implements View.OnClickListener {
        final CashCouponActivity activity;

        UnsupportLabelClickListener(CashCouponActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Opens the unsupported-items dialog when the mode's label is tapped.
            activity.showUnsupportCoupons();
        }
    }

    /** The cart's cards arrived: the usable cash list is shown; a failure shows its prompt. */
    static class CashCouponLoadCallback extends ApiCallback {
        final CashCouponActivity activity;

        CashCouponLoadCallback(CashCouponActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, String message) {
            activity.cancelProgressDialog();
            activity.showCashList();
        }

        @Override
        public void onFailure(int statusCode, String message) {
            // On failure no list is drawn, so the screen keeps its previous state apart from the
            // toast.
            activity.cancelProgressDialog();
            activity.showToastMsg(message);
        }
    }

    /**
     * Keeps the failure handling of CashCouponLoadCallback and draws the usable red-envelope list
     * on success.
     */
    static class RedEnvelopeLoadCallback extends CashCouponLoadCallback {
        RedEnvelopeLoadCallback(CashCouponActivity activity) {
            super(activity);
        }

        @Override
        public void onSuccess(int statusCode, String message) {
            activity.cancelProgressDialog();
            activity.showEnvelopeList();
        }
    }

    /** A magic-box coupon row: marks it and uses its number for the cart. */
    static class MagicCouponItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        final CashCouponActivity activity;
        final List<CashCoupon> coupons;

        MagicCouponItemClickListener(CashCouponActivity activity, List<CashCoupon> coupons) {
            this.activity = activity;
            this.coupons = coupons;
        }

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            // Set before notifyDataSetChanged so the redrawn rows see the new selection; onDestroy
            // resets this static field.
            CashCouponAdapter.selectedPosition = position;
            ((BaseAdapter) activity.cashCouponMagicList.getAdapter()).notifyDataSetChanged();
            // Without a cart key the row is marked but nothing is sent.
            if (activity.cartKey != null) {
                activity.useCashCoupon(activity.cartKey, coupons.get(position).getCardNo());
            }
        }
    }

    /** A usable cash coupon row: uses its number for the cart. */
    static class CashCouponItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        final CashCouponActivity activity;

        CashCouponItemClickListener(CashCouponActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            // The rows come from a RedEnvelopeAdapter over usableCards, hence the RedEnvelope
            // cast; a null item or a missing cart key sends nothing.
            RedEnvelope card = (RedEnvelope) parent.getAdapter().getItem(position);
            EventTracker.trackEvent(activity, "结算中心", "点击使用现金券", "使用现金券", "使用已有");
            if (activity.cartKey != null && card != null) {
                activity.useCashCoupon(activity.cartKey, card.getCardNo());
            }
        }
    }

    static class UnsupportedCouponDialogQuitListener implements View.OnClickListener {
        final Dialog dialog;

        UnsupportedCouponDialogQuitListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // Closes the unsupported-items dialog from its quit icon.
            dialog.dismiss();
        }
    }

    /** Moves the indicator to the animated left margin. */
    static class IndicatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        final RelativeLayout.LayoutParams layoutParams;
        final View indicator;

        IndicatorUpdateListener(CashCouponActivity activity, RelativeLayout.LayoutParams layoutParams, View indicator) {
            this.layoutParams = layoutParams;
            this.indicator = indicator;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Writes each animated value into the shared LayoutParams and sets them again, so the
            // view lays out at the new margin.
            layoutParams.leftMargin = (Integer) animation.getAnimatedValue();
            indicator.setLayoutParams(layoutParams);
        }
    }

    /** Closes the failure dialog of a red envelope and clears the number typed. */
    static class RedEnvelopeDialogClickListener implements SelreLorDialog.OnClickListener {
        final CashCouponActivity activity;

        RedEnvelopeDialogClickListener(CashCouponActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick() {
            activity.redenvelopeNumberEdit.setText("");
        }
    }
}
