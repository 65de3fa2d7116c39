/*
 * Shows a special-priced product (from shake or scan) using details read from the launching
 * intent's extras, and runs a 15-minute purchase countdown. onCreate reads the extras, then
 * initViews binds the views, fills them through bindData and starts a java.util.Timer. The timer's
 * background task posts REFRESH_COUNTDOWN to the main-thread handler, which calls tick to count
 * minutes and seconds down. onPause cancels the timer and records the wall-clock time; onResume
 * subtracts the time spent away and either starts a fresh timer or ends the offer. The buy button
 * forwards the product extras to the order-submit screen, and the info button opens product
 * details through a scheme intent.
 */
package com.jm.android.selrelor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.tools.ActivityHelper;
import com.jm.android.selrelor.tools.intents.JmSchemeProductDetailsIntent;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.LogManager;
import com.albetor.sdk.instrumentation.HttpInstrumentation;
import com.albetor.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

@Instrumented
@NBSInstrumented
public class MagicSpecialPriductActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Cancelled and set to null on pause, destroy and expiry. A cancelled java.util.Timer cannot
	 * schedule again, so every restart creates a new Timer before calling startCountdown.
	 */
	Timer timer; // 倒计时

	private int magicType; // 摇一摇：1，扫码：2

	private String productId;

	private String hash;

	private String prizeName;

	private String type;

	private String mallPrice;

	private String marketPrice;

	private String discount;

	private String imageUrl;

	private String moment;

	private String userNumber;

	private String surprisePrice;

	private TextView titleText;

	private TextView productImage;

	private TextView nameText;

	private TextView counterPriceText;

	private TextView selrelorPriceText;

	private TextView discountText;

	private TextView cancelButton;

	private TextView buyButton;

	private TextView infoButton;

	private ImageCache imageCache;

	private RelativeLayout layout;

	private ScaleAnimation scaleAnimation;

	private TextView minuteText;

	private TextView secondText;

	private RelativeLayout timeOutLayout;

	/**
	 * Set only by onPause, so the first onResume after onCreate skips the elapsed-time adjustment
	 * and leaves the timer started by initViews running.
	 */
	private boolean paused;

	/**
	 * Wall-clock fields read in the GMT+8 zone on pause and resume; only their differences are
	 * used, to shorten the countdown by the time spent away.
	 */
	int pauseHour;

	int pauseMinute;

	int pauseSecond;

	int resumeHour;

	int resumeMinute;

	int resumeSecond;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.magic_special_product_layout);
		// 图片缓存
		imageCache = new ImageCache();
		// 接收传值
		Bundle mBundle = this.getIntent().getExtras();
		// Extras must be present: getExtras() returns null when the intent carries none, and this
		// first read would then throw. The same keys, with "surpries_price" spelled as it stands,
		// are written again when forwarding to the order screen.
		magicType = mBundle.getInt("type_magic_sauma");
		productId = mBundle.getString("product_id");
		hash = mBundle.getString("hash");
		prizeName = mBundle.getString("prize_name");

		type = mBundle.getString("type");

		mallPrice = mBundle.getString("mall_price");
		marketPrice = mBundle.getString("market_price");
		discount = mBundle.getString("discount");
		// A missing, empty or literal "null" discount becomes "0", so bindData shows "0折" rather
		// than "null折".
		discount = discount == null || discount.equals("null")
				|| discount.equals("") ? "0" : discount;
		imageUrl = mBundle.getString("img");
		moment = mBundle.getString("moment");
		userNumber = mBundle.getString("user_number");
		surprisePrice = mBundle.getString("surpries_price");

		// Must run after the extras are read, because it sets the title from magicType and
		// bindData uses the name, prices and image URL; it also starts the countdown.
		initViews();

		// Grows the layout from zero to full size around its centre over one second; setFillAfter
		// keeps the full-size end state once the animation finishes.
		scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f,
				Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF,
				.5f);
		scaleAnimation.setFillAfter(true);
		scaleAnimation.setDuration(1000);
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(scaleAnimation);
		layout.startAnimation(set);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}

	@Override
	protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	public void initViews() {
		layout = (RelativeLayout) findViewById(R.id.magic_special_product_layout);
		cancelButton = (TextView) findViewById(R.id.magic_special_product_top_cancle);
		cancelButton.setOnClickListener(this);
		buyButton = (TextView) findViewById(R.id.magic_special_product_buy_text);
		timeOutLayout = (RelativeLayout) findViewById(R.id.time_out);

		buyButton.setOnClickListener(this);
		infoButton = (TextView) findViewById(R.id.magic_special_product_info);
		infoButton.setOnClickListener(this);
		minuteText = (TextView) findViewById(R.id.magic_special_product_buy_time_minute);
		secondText = (TextView) findViewById(R.id.magic_special_product_buy_time_second);

		titleText = (TextView) findViewById(R.id.magic_special_product_top_title);
		productImage = (TextView) findViewById(R.id.magic_special_product_img);

		nameText = (TextView) findViewById(R.id.magic_special_product_name);

		counterPriceText = (TextView) findViewById(R.id.magic_special_product_counter_price_value);

		selrelorPriceText = (TextView) findViewById(R.id.magic_special_product_selrelor_price_value);

		discountText = (TextView) findViewById(R.id.magic_special_product_discount_value);

		// Only types 1 and 2 set the title text; any other value leaves whatever title the layout
		// defines.
		switch (magicType) {

		case 1:

			titleText.setText("恭喜摇到特价商品");

			break;

		case 2:

			titleText.setText("恭喜扫到特价商品");

			break;

		default:

			break;
		}

		bindData();

		// The first countdown starts here, because onResume only restarts it after a pause.
		timer = new Timer();
		startCountdown();

	}

	/**
	 * Requires timer to be a fresh, uncancelled Timer. The task first runs after one second and
	 * then every second on the timer's own thread. It touches no views and only posts
	 * REFRESH_COUNTDOWN so that tick runs on the main thread. Once both minutes and seconds are 0
	 * it stops posting, but the timer keeps running until it is cancelled.
	 */
	private void startCountdown() {
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (minutes > 0) {
					handler.sendEmptyMessage(REFRESH_COUNTDOWN);
				} else {
					minutes = 0;
					if (seconds > 0) {
						handler.sendEmptyMessage(REFRESH_COUNTDOWN);
					}
				}
			}
		}, 1000, 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Cancelling stops the background thread so no more ticks are posted after the activity is
		// gone; the null check covers a timer already cancelled by onPause or by expiry.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

	}

	/**
	 * The mall price is shown struck through as the counter price. The surprise price is shown as
	 * the Selrelor price.
	 */
	private void bindData() {
		// The image loads on a separate thread and is applied later; the text fields below are
		// filled at once.
		imageCache.loadImage(imageUrl, productImage);
		nameText.setText(prizeName);

		// The strike-through flag is ORed into the existing paint flags so the other flags stay
		// set.
		counterPriceText.setText(ActivityHelper.getInstance().formatPriceWithYuanSign(mallPrice, true));
		counterPriceText.getPaint().setFlags(counterPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		selrelorPriceText.setText(ActivityHelper.getInstance().formatPriceWithYuanSign(surprisePrice, true));

		discountText.setText(discount + "折");

	}

	// 图片缓存类
	public class ImageCache {
		/**
		 * Maps each URL to its decoded bitmap for the life of this activity. A failed load stores
		 * null, so the next request for that URL downloads it again.
		 */
		private HashMap<String, Bitmap> bitmapCache;
		private Handler mainHandler;

		public ImageCache() {
			bitmapCache = new HashMap<String, Bitmap>();
			// Created in the constructor, so it posts to the thread that built the cache; onCreate
			// builds it on the main thread, where views may be changed.
			mainHandler = new Handler();
		}

		public void loadImage(final String imageUrl, final TextView imageView) {
			// Each call starts a new thread that checks the cache, downloads on a miss and stores
			// the result, then posts the view update to the main thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					Bitmap image = bitmapCache.get(imageUrl);
					if (image == null) {
						image = loadBitmap(imageUrl);
						bitmapCache.put(imageUrl, image);
					}

					final Bitmap bitmap = image;
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							// A null bitmap leaves the view unchanged; otherwise the image becomes
							// the view's background rather than its content.
							if (bitmap != null) {
								imageView.setBackgroundDrawable(new BitmapDrawable(
										bitmap));
							}
						}
					});
				}
			}).start();
		}
	}

	// 加载图片
	public static Bitmap loadBitmap(String imageUrl) {
		// Returns null when the URL is malformed or reading fails; exceptions are printed, not
		// thrown. openStream itself returns null when connecting fails.
		InputStream in = null;
		try {
			in = openStream(imageUrl);
			Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeStream(in);
			if (in != null) {
				in.close();
			}
			return bitmap;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static InputStream openStream(String imageUrl)
			throws MalformedURLException {
		// A malformed URL throws here and reaches loadBitmap; connection failures below are caught
		// and turned into a null return.
		URL url = new URL(imageUrl);

		try {
			// The connection passes through two instrumentation wrappers before connect() and
			// getInputStream() perform the request.
			URLConnection conn = NBSInstrumentation
					.openConnection(HttpInstrumentation.openConnection(url));

			conn.connect();
			InputStream is = conn.getInputStream();

			return is;
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Enter and exit instrumentation bracket the whole click; the exit call and click tracking
		// at the end run after whichever branch was taken.
		NBSActionInstrumentation.onClickEventEnter(v,this);
		int id = v.getId();

		if (id == R.id.magic_special_product_top_cancle) {
			// Asks for confirmation first: the confirm button finishes the activity, while the
			// cancel button has no listener and only closes the dialog.
			new SelreLorDialog(MagicSpecialPriductActivity.this,
					AppConstants.tipTitle, "你可以在奖品列表继续购买该商品，但需要在15分钟内完成支付", "确定",
					new SelreLorDialog.OnClickListener() {
						@Override
						public void onClick() {
							MagicSpecialPriductActivity.this.finish();
						}
					}, "取消", null).show();
		} else if (id == R.id.magic_special_product_buy_text) {
			String fromPage = getIntent().getStringExtra("where_to_magic_box");

			// Only logs when launched from this source; the purchase continues the same way in
			// every case.
			if ("for_first_install_prize".equals(fromPage)) {
				LogManager
						.getInstance()
						.logInfo("Dayima", "MagicProductActivity,FOR_FIRST_INSTALL_PRIZE");
			}

			Intent intent = new Intent(MagicSpecialPriductActivity.this,
					MagicSpecialBuySubmitOrderActivity.class);
			// Forwards a subset of the extras under the same keys; market price, discount, image
			// URL and user number are not passed on.
			Bundle mBundle = new Bundle();
			mBundle.putInt("type_magic_sauma", magicType);
			mBundle.putString("product_id", productId);
			mBundle.putString("hash", hash);
			mBundle.putString("prize_name", prizeName);

			mBundle.putString("type", type);

			mBundle.putString("mall_price", mallPrice);
			mBundle.putString("surpries_price",
					surprisePrice);
			mBundle.putString("moment", moment);
			intent.putExtras(mBundle);
			startActivity(intent);
			// Finishing means Back from the order screen does not return here, and onDestroy then
			// cancels the countdown.
			finish();
		} else if (id == R.id.magic_special_product_info) {
			JmSchemeProductDetailsIntent productDetailsIntent=new JmSchemeProductDetailsIntent(MagicSpecialPriductActivity.this);
			productDetailsIntent.putExtra("from_where_to_deal_detail","MagicSpecialPriductActivity");
			// data and types are parallel lists matched by index; here they hold a single
			// product_id entry.
			ArrayList<String> data=new ArrayList<String>();
			ArrayList<String> types=new ArrayList<String>();
			data.add(productId);
			types.add("product_id");
			productDetailsIntent.putTypeAndId(types,data);
			productDetailsIntent.putExtra("discount",true);
			productDetailsIntent.putExtra("fromPage", "magic");
			productDetailsIntent.putExtra("fromType", "dialog");
			productDetailsIntent.putExtra("fromId", "");
			productDetailsIntent.putExtra("fromPageAttri", "");
			productDetailsIntent.openScheme(MagicSpecialPriductActivity.this);
		}
		NBSActionInstrumentation.onClickEventExit();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Countdown state, read by the timer thread and changed by tick and onResume. It starts at
	 * 15:00, and each tick call moves it down by one second.
	 */
	int seconds = 0;
	int minutes = 15;

	// 倒计时
	private void tick() {
		// Borrows a minute when seconds run out, so 3:00 becomes 2:59. If both are already 0, it
		// cancels the timer, shows 00:00 and the time-out layout, hides the buy button and
		// finishes.
		if (seconds <= 0) {
			if (minutes <= 0) {
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				seconds = 0;
				minutes = 0;
				minuteText.setText("00");
				secondText.setText("00");
				buyButton.setVisibility(View.GONE);
				timeOutLayout.setVisibility(View.VISIBLE);
				finish();
				return;
			} else {
				minutes--;
				seconds = 59;
			}
		} else {
			seconds--;
		}

		// Pads each value to two digits, so 2 minutes and 5 seconds display as "02" and "05".
		String minuteString = Integer.toString(minutes);
		String secondString = Integer.toString(seconds);

		if (minuteString.length() < 2) {
			minuteString = "0" + minuteString;
		}
		if (secondString.length() < 2) {
			secondString = "0" + secondString;
		}

		minuteText.setText("" + minuteString);
		secondText.setText("" + secondString);

		// When this tick reaches 0:00, the buy button is hidden and the time-out layout shown; the
		// timer task then stops posting because both counters are 0.
		if (minutes <= 0 && seconds <= 0) {
			buyButton.setVisibility(View.GONE);
			timeOutLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Marks the pause so that onResume adjusts and restarts the countdown. The timer is
		// cancelled because the paused time is later worked out from the wall clock.
		paused = true;

		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		// Only hour, minute and second are kept, so the date plays no part in the comparison.
		Time t = new Time("GMT+8");
		t.setToNow();
		pauseHour = t.hour;
		pauseMinute = t.minute;
		pauseSecond = t.second;

	}

	@Override
	protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		MobclickAgent.onResume(this);

		// A resume in the same minute subtracts the elapsed seconds: paused at 10:20:30 and
		// resumed at 10:20:45 takes 15 off seconds. Otherwise the elapsed whole minutes are
		// subtracted and seconds set to the resume second: paused at 10:20:30 and resumed at
		// 10:23:10 gives minutes minus 3 and seconds 10.
		if (paused) {
			paused = false;
			Time t = new Time("GMT+8");
			t.setToNow();
			resumeHour = t.hour;
			resumeMinute = t.minute;
			resumeSecond = t.second;
			if (resumeMinute - pauseMinute == 0) {
				seconds = seconds - (resumeSecond - pauseSecond);

			} else {
				minutes = minutes - (resumeMinute - pauseMinute);
				seconds = resumeSecond;
			}
			// A change of hour, or a minute count above 15 after subtracting a negative minute
			// difference, ends the offer at once and finishes. Otherwise a new Timer resumes
			// ticking, because onPause cancelled the old one.
			if (resumeHour - pauseHour != 0 || minutes > 15) {

				minutes = 0;
				seconds = 0;

				minuteText.setText("00");
				secondText.setText("00");
				buyButton.setVisibility(View.GONE);
				timeOutLayout.setVisibility(View.VISIBLE);

				finish();
			} else {
				timer = new Timer();
				startCountdown();
			}

		}
		NBSAppInstrumentation.activityResumeEndIns();
	}

	/**
	 * Message code posted by the timer task and handled by the handler below.
	 */
	static final int REFRESH_COUNTDOWN = 1;

	/**
	 * Created with the activity on the main thread, so handleMessage, and with it tick and its
	 * view updates, run there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {

			// 倒计时
			case REFRESH_COUNTDOWN:
				tick();
				break;

			default:
				break;
			}
		}
	};

}
