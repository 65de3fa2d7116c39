/*
 * Keeps a per-user local copy of promo cards and red envelopes in SharedPreferences, stored as
 * hex-encoded Java-serialized objects. It drops expired entries when loading, replaces the stored
 * lists when the handlers bring new items, and sets badge flags with a broadcast. At most once per
 * day, between 9 and 22 o'clock, it warns about an item that expires within three hours, by dialog
 * or by notification. onStartCommand must set userPrefix before loadCoupons opens couponPrefs. The
 * save methods need couponPrefs and their handler already set.
 */
package com.jm.android.selrelor;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.handler.PromoCardListHandler;
import com.jm.android.selrelor.handler.PromoCardListHandler.PromoCard;
import com.jm.android.selrelor.handler.RedEnvelopeHandler;
import com.jm.android.selrelor.pojo.RedEnvelope;
import com.jm.android.selrelor.tools.PriceUtils;
import com.jm.android.jumeisdk.AdClosedRecord;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.tracking.ActivityStackManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CheckCouponService extends Service {

	/**
	 * Opened by loadCoupons and null until then. Every key in it is prefixed with userPrefix, so
	 * several users' data share one file.
	 */
	private SharedPreferences couponPrefs;
	private SharedPreferences alarmPrefs;
	private SharedPreferences httpPrefs;

	String statusUnused;
	String statusNew;

	// 用户uid前缀
	private String userPrefix;

	// 是否已经提示过、提示过的时间
	private boolean checkedFlag;
	/**
	 * Year, month, day, hour and minute in getDateParts order. Only the first three are compared
	 * to decide whether today's notice was already given.
	 */
	private int[] lastCheckDate;

	// 是否退出了登录
	private boolean logOut;

	// 是否已在loadCoupons()中从本地读取了券
	boolean loaded;

	// 线程
	Thread checkThread;
	private Thread notifyThread;

	// 是否播放提示音
	private boolean soundFlag;

	/**
	 * After a save this is the handler's own list object, because it is assigned rather than
	 * copied.
	 */
	private ArrayList<PromoCard> promoCards;
	private ArrayList<RedEnvelope> redEnvelopes;

	/**
	 * Dereferenced without a null check in savePromoCards and saveRedEnvelopes, so they must be
	 * set before those run. checkExpiringCoupons treats a null handler as an empty list.
	 */
	protected PromoCardListHandler promoCardHandler;
	protected RedEnvelopeHandler redEnvelopeHandler;
	Handler handler;

	@Override
	public void onCreate() {
		super.onCreate();
		httpPrefs = getSharedPreferences("httphead", Context.MODE_PRIVATE);
		checkThread = null;
		notifyThread = null;
		statusUnused = "unused";
		statusNew = "new";
		couponPrefs = null;

		// 初始为false，登录后再初始化
		checkedFlag = false;
		// Stays true until onStartCommand reads the "log_out" extra.
		logOut = true;

		alarmPrefs = getSharedPreferences("alarm", MODE_PRIVATE);
		// Read again before each notification, so a changed setting takes effect without a
		// restart.
		soundFlag = alarmPrefs.getBoolean("sound_flag", true);

		handler = new CouponHandler(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A sticky restart by the system delivers a null intent. With no start data, the service
		// stops itself instead.
		if (intent == null) {
			stopSelf();
			return START_NOT_STICKY;
		} else {
			// For uid "123" the prefix becomes "123_". With no uid it stays empty, no notify
			// thread is started and nothing new is saved.
			userPrefix = httpPrefs.getString("uid", "");
			if (userPrefix != null && !TextUtils.isEmpty(userPrefix)) {
				userPrefix += "_";
			}

			// An intent without the extra counts as logged out.
			logOut = intent.getBooleanExtra("log_out", true);
			loaded = false;

			// 服务启动读取优惠券信息
			loadCoupons();

			// Runs after loadCoupons, so the notify thread starts with the lists already in
			// memory.
			restartNotifyThread();
			return START_STICKY;
		}
	}

	/**
	 * Rebuilds both in-memory lists from storage for the current prefix. Expired entries are
	 * deleted and the key gaps they leave are closed.
	 */
	private void loadCoupons() {
		couponPrefs = getSharedPreferences("coupon", MODE_PRIVATE);
		checkedFlag = couponPrefs.getBoolean(userPrefix + "coupon_checked_flag", false);

		lastCheckDate = new int[5];
		lastCheckDate[0] = couponPrefs.getInt(userPrefix + "coupon_year", 0);
		lastCheckDate[1] = couponPrefs.getInt(userPrefix + "coupon_month", 0);
		lastCheckDate[2] = couponPrefs.getInt(userPrefix + "coupon_day", 0);
		lastCheckDate[3] = couponPrefs.getInt(userPrefix + "coupon_hour", 0);
		lastCheckDate[4] = couponPrefs.getInt(userPrefix + "coupon_minute", 0);

		int promoCount = couponPrefs.getInt(userPrefix + "coupon_promo_count", 0);
		int redCount = couponPrefs.getInt(userPrefix + "coupon_red_count", 0);

		promoCards = new ArrayList<PromoCard>();
		redEnvelopes = new ArrayList<RedEnvelope>();
		long now = System.currentTimeMillis();
		if (promoCount != 0) {
			int deletedCouponCount = promoCount;
			for (int i = 0; i < promoCount; i++) {
				PromoCard card = new PromoCard();
				// The PromoCard made on the previous line is replaced at once. hexToObject returns
				// null for a missing or undecodable entry, which is skipped but still left in the
				// stored count.
				card = (PromoCard) hexToObject(couponPrefs.getString(userPrefix + "coupon_promo_" + i, null));
				if (card != null) {
					try {
						// A card whose expireTime is empty or the text "null" is neither kept in the
						// list nor removed from storage.
						if(!TextUtils.isEmpty(card.expireTime)&&!card.expireTime.equals("null")){
							// expireTime is in seconds and now is in milliseconds, so it is scaled by
							// 1000 first. For example, expireTime "1000" becomes 1,000,000 ms. A
							// negative result means the card has already expired.
							long et = Long.parseLong(card.expireTime) * 1000 - now;
							// The stored count is rewritten after each removal. With count 3 and
							// entry 1 expired, it becomes 2 and key 1 is removed.
							if (et < 0) {
								couponPrefs.edit().remove(userPrefix + "coupon_promo_" + i).commit();
								deletedCouponCount = deletedCouponCount - 1;
								couponPrefs.edit().putInt(userPrefix + "coupon_promo_count", deletedCouponCount).commit();
							} else {
								promoCards.add(card);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// Compaction runs only if something was removed. In the example above, key 2 moves to
			// key 1, so entries 0..count-1 stay contiguous.
			if (deletedCouponCount != promoCount) {
				compactStoredKeys(userPrefix + "coupon_promo_", promoCount);
			}
		}
		if (redCount != 0) {
			int deletedRedCount = redCount;
			for (int i = 0; i < redCount; i++) {
				RedEnvelope red = new RedEnvelope();
				red = (RedEnvelope) hexToObject(couponPrefs.getString(userPrefix + "coupon_red_" + i, null));
				if (red != null) {
					// getExpireTime() is in seconds, like the promo expireTime. Unlike the promo
					// loop, this parse is not inside a try block.
					long et = Long.parseLong(red.getExpireTime()) * 1000 - now;
					if (et < 0) {
						couponPrefs.edit().remove(userPrefix + "coupon_red_" + i).commit();
						deletedRedCount = deletedRedCount - 1;
						couponPrefs.edit().putInt(userPrefix + "coupon_red_count", deletedRedCount).commit();
					} else {
						redEnvelopes.add(red);
					}
				}
			}
			if (deletedRedCount != redCount) {
				compactStoredKeys(userPrefix + "coupon_red_", redCount);
			}
		}
		// Set once both lists are built; the broadcast lets badge receivers re-read the flags.
		loaded = true;
		sendBroadcast(new Intent(NewPromorOrRedPointBroadcastReceiver.updateRedPointAction));
	}

	/**
	 * Shifts surviving entries down to close gaps. For keys 0 and 2 with count 3, key 2 is moved
	 * to key 1. Reads come from committed prefs while writes wait in one editor, and next is never
	 * above i, so a value is not overwritten before it is read.
	 */
	private void compactStoredKeys(String prefix, int count) {
		SharedPreferences.Editor editor = couponPrefs.edit();
		int next = 0;
		for (int i = 0; i < count; i++) {
			String value = couponPrefs.getString(prefix + i, null);
			if (value != null) {
				if (next != i) {
					editor.remove(prefix + i);
					editor.putString(prefix + next, value);
				}
				next++;
			}
		}
		editor.commit();
	}

	/**
	 * Replaces checkThread with a new CouponCheckThread built on this service.
	 */
	final void startCheckThread() {
		checkThread = new CouponCheckThread(this);
	}

	private void restartNotifyThread() {
		// 异步更新线程
		if (logOut) {
			if (notifyThread != null && notifyThread.isAlive()) {
				notifyThread.interrupt();
			}
		}
		// 必须每次启动是否用户登陆了状态
		if ((notifyThread == null || !notifyThread.isAlive()) && (userPrefix != null & !TextUtils.isEmpty(userPrefix))) {
			notifyThread = new Thread(new NotifyRunnable(this));
			notifyThread.start();
		}
	}

	/**
	 * 服务器返回的现金券中有新的时，以hex存入SharedPreferences并设置角标标志；
	 * 在9点到22点之间再检查是否有即将过期的券
	 */
	protected void savePromoCards() {
		// Only the promo new-flag is cleared here. The cards already stored are left untouched.
		if (promoCardHandler.promoCardList == null || promoCardHandler.promoCardList.isEmpty()) {
			// 服务器没有返回现金券，清除现金券的新券标志
			setNewCouponFlags(false, 0);
		} else {
			if (hasNewPromoCards()) {
				promoCards.clear();
				promoCards = promoCardHandler.promoCardList;
				// Without a uid prefix the new list replaces the local one in memory only. Nothing
				// is stored and no flag is set.
				if (userPrefix != null && !TextUtils.isEmpty(userPrefix)) {
					// The count is written first, then entries 0..size-1 are rewritten. Older
					// entries at or above the new size stay in storage, but loadCoupons reads only
					// up to the count.
					couponPrefs.edit().putInt(userPrefix + "coupon_promo_count", promoCards.size()).commit();
					// 以hex存储优惠券
					SharedPreferences.Editor editor = couponPrefs.edit();
					for (int i = 0; i < promoCards.size(); i++) {
						editor.remove(userPrefix + "coupon_promo_" + i);
						editor.putString(userPrefix + "coupon_promo_" + i, serializeObject(promoCards.get(i)));
					}
					editor.commit();
					setNewCouponFlags(true, 0);

				}
			}
		}
		long now = System.currentTimeMillis();
		// Hours 9 through 22 inclusive: 22:59 passes, 23:00 does not.
		if (getDateParts(now)[3] >= 9 && getDateParts(now)[3] <= 22) {
			checkExpiringCoupons(); // 判断优惠券是否即将过期
		}
	}

	/**
	 * Same flow as savePromoCards, for red envelopes with flag type 1.
	 */
	protected void saveRedEnvelopes() {
		if (redEnvelopeHandler.redEnvelopeList == null || redEnvelopeHandler.redEnvelopeList.isEmpty()) {
			// 服务器没有返回红包，清除红包的新券标志
			setNewCouponFlags(false, 1);
		} else {
			if (hasNewRedEnvelopes()) {
				redEnvelopes.clear();
				redEnvelopes = redEnvelopeHandler.redEnvelopeList;
				if (userPrefix != null && !TextUtils.isEmpty(userPrefix)) {
					couponPrefs.edit().putInt(userPrefix + "coupon_red_count", redEnvelopes.size()).commit();
					// 以hex存储优惠券
					SharedPreferences.Editor editor = couponPrefs.edit();
					for (int i = 0; i < redEnvelopes.size(); i++) {
						editor.remove(userPrefix + "coupon_red_" + i);
						editor.putString(userPrefix + "coupon_red_" + i, serializeObject(redEnvelopes.get(i)));
					}
					editor.commit();
					setNewCouponFlags(true, 1);

				}
			}
		}
		long now = System.currentTimeMillis();
		if (getDateParts(now)[3] >= 9 && getDateParts(now)[3] <= 22) {
			checkExpiringCoupons(); // 判断优惠券是否即将过期
		}
	}

	/*** 检查优惠券是否即将过期 */
	final void checkExpiringCoupons() {
		// Without a uid there are no prefixed keys to keep the daily state in, so no check is
		// done.
		if(userPrefix == null || TextUtils.isEmpty(userPrefix))
			return;
		long now = System.currentTimeMillis();

		// 如果上次通知不是今天，重置已通知标志
		if (checkedFlag) {
			int[] nowDate = getDateParts(now);
			if (nowDate[0] != lastCheckDate[0] || nowDate[1] != lastCheckDate[1] || nowDate[2] != lastCheckDate[2]) {
				checkedFlag = false;
				couponPrefs.edit().putBoolean(userPrefix + "coupon_checked_flag", checkedFlag).commit();
			}
		}

		// 当上次通知不是今天时，检查有无即将过期的券
		if (!checkedFlag) {
			// The date is stored even when nothing is found. In that case checkedFlag stays false
			// and the scan runs again on the next call, until something matches.
			lastCheckDate = getDateParts(now);
			couponPrefs.edit().putInt(userPrefix + "coupon_year", lastCheckDate[0]).commit();
			couponPrefs.edit().putInt(userPrefix + "coupon_month", lastCheckDate[1]).commit();
			couponPrefs.edit().putInt(userPrefix + "coupon_day", lastCheckDate[2]).commit();
			couponPrefs.edit().putInt(userPrefix + "coupon_hour", lastCheckDate[3]).commit();
			couponPrefs.edit().putInt(userPrefix + "coupon_minute", lastCheckDate[4]).commit();

			// 获取最新的优惠券列表
			ArrayList<PromoCard> newPromoCards;
			if (promoCardHandler == null) {
				newPromoCards = new ArrayList<PromoCard>();
			} else {
				newPromoCards = promoCardHandler.promoCardList;
			}
			ArrayList<RedEnvelope> newRedEnvelopes;
			if (redEnvelopeHandler == null) {
				newRedEnvelopes = new ArrayList<RedEnvelope>();
			} else {
				newRedEnvelopes = redEnvelopeHandler.redEnvelopeList;
			}
			boolean isPromo = true;
			// Starting at the largest double lets the first item in the window set the amount;
			// after that only smaller amounts replace it.
			double leastPrice = Double.MAX_VALUE;
			if (newRedEnvelopes != null && !newRedEnvelopes.isEmpty()) {
				try {
					for (int i = 0; i < newRedEnvelopes.size(); i++) {
						long et = Long.parseLong(newRedEnvelopes.get(i).getExpireTime()) * 1000 - now;
						// 三小时内即将过期的红包需要通知，找到后checkedFlag置为true，今天不再通知
						if (et <= 10800000L && et >= 0) {
							checkedFlag = true;
							isPromo = false;
							if (PriceUtils.parseAmount(newRedEnvelopes.get(i).getEffectParams()) < leastPrice) {
								leastPrice = PriceUtils.parseAmount(newRedEnvelopes.get(i).getEffectParams());
								isPromo = false;
							}
						}
					}
				} catch (NumberFormatException e) {
					checkedFlag = true;
					leastPrice = 0;
					isPromo = false;
				}
			}
			// 有上次检查到的红包就不检查现金券了，不覆盖
			try {
				// isPromo is false once any red envelope matched, so cards are skipped and the red
				// envelope notice is kept.
				if (isPromo && newPromoCards != null && !newPromoCards.isEmpty()) {
					for (int i = 0; i < newPromoCards.size(); i++) {
						long et = Long.parseLong(newPromoCards.get(i).expireTime) * 1000 - now;
						if (et <= 10800000L && et >= 0) {
							checkedFlag = true;
							if (Double.parseDouble(newPromoCards.get(i).amount) < leastPrice) {
								leastPrice = Double.parseDouble(newPromoCards.get(i).amount);
								isPromo = true;
							}
						}
					}
				}
			} catch (NumberFormatException e) {
				checkedFlag = true;
				leastPrice = 0;
				isPromo = true;
			}
			// Stored so a restart on the same day won't warn again.
			couponPrefs.edit().putBoolean(userPrefix + "coupon_checked_flag", checkedFlag).commit();

			if (checkedFlag) {
				showExpireNotice(leastPrice, isPromo);
			}
		}
	}

	private NotificationManager getNotificationManager(Context context) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		return notificationManager;
	}

	/**
	 * price and isPromo come from checkExpiringCoupons. price 0 means no amount is shown.
	 */
	private void showExpireNotice(double price, boolean isPromo) {

		// 判断当前程序是否在前台。在前台Dialog ,否则通知栏
		boolean appinfront = SelreLorApplication.isAppForeground();
		String p = "";
		if (isPromo) {
			p = Double.toString(price);
		} else {
			p = Double.toString(price);
		}
		// 处理小数
		if (p.indexOf(".") != -1) {
			if (Integer.parseInt(p.substring(p.indexOf(".") + 1)) == 0) {
				p = p.substring(0, p.indexOf("."));
			} else if (p.substring(p.indexOf(".") + 1).length() >= 3) {
				p = p.substring(0, p.indexOf(".") + 3);
			}
		}

		// In the foreground a dialog is shown on the top activity; otherwise a status-bar
		// notification is posted.
		if (appinfront) {
			String couponKind = "";
			String minutesTip = "";
			if (isPromo) {
				couponKind = "现金券";
			} else {
				couponKind = "红包";
			}

			if (price == 0) {
				minutesTip = "您有" + couponKind + "即将失效，请尽快使用~";
			} else {
				minutesTip = "您的" + p + "元" + couponKind + "即将失效，请尽快使用~";
			}

			Activity activity = ActivityStackManager.getInstance().getTopActivity();
			// On the top activity, the confirm button uses CurrentPromoCardListener when
			// PromoCardActivity is already showing and OpenPromoCardListener otherwise.
			new SelreLorDialog(activity, AppConfig.DIALOG_TITLE, minutesTip, "不稀罕", null, "马上查看",
					activity instanceof PromoCardActivity ? new CurrentPromoCardListener(CheckCouponService.this, isPromo, activity) : new OpenPromoCardListener(CheckCouponService.this, activity,isPromo)).show();
		} else {

			AdClosedRecord mRecord = AdClosedRecord.getInstance(this);

			// AdClosedRecord can suppress the background notification entirely.
			if (!mRecord.shouldShowNotification()) {
				return;
			}

			NotificationManager mManager = getNotificationManager(this);// 获取通知管理器

			// Tapping the notification opens PromoCardActivity on the promo or red envelope tab,
			// according to isPromo.
			Intent valuesIntent = new Intent(this, PromoCardActivity.class);
			valuesIntent.putExtra("INTENT_IS_PROMOCARD", isPromo);
			valuesIntent.putExtra("fromPage", "CheckCouponService");
			PendingIntent pintent = PendingIntent.getActivity(this, 0, valuesIntent, 0);

			// 接下来封装标题
			String couponKind = "";
			String minutesTip = "";
			if (isPromo) {
				couponKind = "现金券";
			} else {
				couponKind = "红包";
			}
			if (price == 0) {
				minutesTip = "您的" + couponKind + "即将失效，请尽快使用~";
			} else {
				minutesTip = "您的" + p + "元" + couponKind + "即将失效，请尽快使用~";
			}
			Notification.Builder mBuilder = new Notification.Builder(this).setSmallIcon(R.drawable.jm_notification_icon)
					.setTicker(minutesTip).setWhen(System.currentTimeMillis()).setContentTitle("示例商城")
					.setContentText(minutesTip).setContentIntent(pintent);

			Notification notification = mBuilder.getNotification();

			// Tapping dismisses the notification. Lights are always on and sound follows the
			// sound_flag setting.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			soundFlag = alarmPrefs.getBoolean("sound_flag", true);
			if (soundFlag) {
				notification.defaults = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND;
			} else {
				notification.defaults = Notification.DEFAULT_LIGHTS;
			}

			// Fixed id 0, so each notice replaces the previous one.
			mManager.cancel(0); // 取消以前的消息推送
			mManager.notify(0, notification);
		}
	}
	

	/** 如果有现金券 和 红包中有新的值 则显示角标 */
	public void setNewCouponFlags(boolean isNew, int type) {
		// Type 0 is promo cards and type 1 is red envelopes. The combined flag is set by any new
		// item and cleared only when both type flags are false. The broadcast is sent in every
		// case.
		if (isNew) {
			couponPrefs.edit().putBoolean(userPrefix + "KEY_HAS_UNUSED_PROMO_OR_RED", true).commit();
			if (type == 0) {
				couponPrefs.edit().putBoolean(userPrefix + "KEY_IS_NEW_PROMOR", true).commit();
			} else if (type == 1) {
				couponPrefs.edit().putBoolean(userPrefix + "KEY_IS_NEW_RED", true).commit();
			}
		} else {
			if (type == 0) {
				couponPrefs.edit().putBoolean(userPrefix + "KEY_IS_NEW_PROMOR", false).commit();
			} else if (type == 1) {
				couponPrefs.edit().putBoolean(userPrefix + "KEY_IS_NEW_RED", false).commit();
			}
			if (!couponPrefs.getBoolean(userPrefix + "KEY_IS_NEW_PROMOR", false)
					&& !couponPrefs.getBoolean(userPrefix + "KEY_IS_NEW_RED", false)) {
				couponPrefs.edit().putBoolean(userPrefix + "KEY_HAS_UNUSED_PROMO_OR_RED", false).commit();
			}
		}
		sendBroadcast(new Intent(NewPromorOrRedPointBroadcastReceiver.updateRedPointAction));
	}

	/**
	 * 现金券是否有新的，只要最新列表中有1个不在本地列表中就返回true
	 */
	private boolean hasNewPromoCards() {
		// Uses equals to match items. Removed items don't count, so a new list that is a subset of
		// the local one returns false. An empty local list always returns true.
		ArrayList<PromoCard> newLists = promoCardHandler.promoCardList; // 最新的列表
		boolean hasNew = false;
		if (promoCards == null || promoCards.isEmpty()) {
			return true;
		}
		for (int i = 0; i < newLists.size(); i++) {
			boolean found = false;
			for (int j = 0; j < promoCards.size(); j++) {
				if (newLists.get(i).equals(promoCards.get(j))) {
					found = true;
					break;
				}
			}
			if (!found) {
				return true;
			}
		}

		return hasNew;
	}

	/**
	 * 红包是否有新的，只要最新列表中有1个不在本地列表中就返回true
	 */
	private boolean hasNewRedEnvelopes() {
		// Same test as hasNewPromoCards, over red envelopes.
		ArrayList<RedEnvelope> newLists = redEnvelopeHandler.redEnvelopeList; // 最新的列表
		boolean hasNew = false;
		if (redEnvelopes == null || redEnvelopes.isEmpty()) {
			return true;
		}
		for (int i = 0; i < newLists.size(); i++) {
			boolean found = false;
			for (int j = 0; j < redEnvelopes.size(); j++) {
				if (newLists.get(i).equals(redEnvelopes.get(j))) {
					found = true;
					break;
				}
			}
			if (!found) {
				return true;
			}
		}
		return hasNew;
	}

	/*** 是否接近某小时的开始时间 */
	final boolean isNearHourStart() {
		// Takes minutes since the epoch modulo 60, so it is true for minutes 0, 1 and 2 of each
		// UTC hour. At 12:01:30 UTC the minute is 1, so it returns true.
		long now = System.currentTimeMillis();
		return now / 60000 % 60 == 0 || now / 60000 % 60 == 1
				|| now / 60000 % 60 == 2;
	}

	/*** 把时间按yyyy-MM-dd-HH-mm拆成年、月、日、时、分 ***/
	private int[] getDateParts(long time) {
		// Uses the default time zone, so the parts are local time. A result of "2024-03-05-09-07"
		// splits into 2024, 3, 5, 9 and 7.
		int[] date = new int[5];
		String _date = new SimpleDateFormat("yyyy-MM-dd-HH-mm").format(time);
		String[] s = _date.split("-");
		for (int i = 0; i < 5; i++) {
			date[i] = Integer.parseInt(s[i]);
		}
		return date;
	}

	/**
	 * Returns an empty string when writing fails, for example when the object is not Serializable.
	 */
	public String serializeObject(Object obj) {
		String send = "";
		try {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bout);
			oos.writeObject(obj);
			send = bytesToHex(bout.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return send;
	}

	/**
	 * Each byte gives two uppercase hex digits. The byte -1 masks to 255, giving "FF", and 10
	 * gives "a", padded and uppercased to "0A".
	 */
	public String bytesToHex(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		if (bytes.length == 0) {
			return "";
		}
		StringBuffer hexstr = new StringBuffer(bytes.length);
		for (int i = 0; i < bytes.length; i++) {
			String str = Integer.toHexString(bytes[i] & 0xFF);
			if (str.length() < 2) {
				hexstr.append(0);
			}
			hexstr.append(str.toUpperCase());
		}
		return hexstr.toString();
	}

	/**
	 * Returns null for null or empty input and for any read or class error, so callers must check
	 * for null.
	 */
	public Object hexToObject(String hex) {
		Object obj = null;
		try {
			if (!TextUtils.isEmpty(hex)) {
				byte[] bytes = hexToBytes(hex);
				ByteArrayInputStream ois = new ByteArrayInputStream(bytes);
				ObjectInputStream ois2 = new ObjectInputStream(ois);
				obj = ois2.readObject();
			}
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		return obj;
	}

	/**
	 * Returns null for an odd length or any non-hex character. For "1F", '1' gives 16 and 'F' adds
	 * 15, so the byte is 31. i is advanced inside the loop, so i/2 indexes the byte.
	 */
	public byte[] hexToBytes(String hexStr) {
		hexStr = hexStr.toUpperCase().trim();

		if (!(hexStr.length() % 2 == 0)) {
			return null;
		}

		byte[] returnBytes = new byte[hexStr.length() / 2];
		for (int i = 0; i < hexStr.length(); i++) {
			int int_ch;
			char hex_char = hexStr.charAt(i);
			if (hex_char >= '0' && hex_char <= '9') {
				int_ch = (hex_char - 48) * 16;
			} else if (hex_char >= 'A' && hex_char <= 'F') {
				int_ch = (hex_char - 55) * 16;
			} else {
				return null;
			}
			i++;
			hex_char = hexStr.charAt(i);
			if (hex_char >= '0' && hex_char <= '9') {
				int_ch += (hex_char - 48);
			} else if (hex_char >= 'A' && hex_char <= 'F') {
				int_ch += (hex_char - 55);
			} else {
				return null;
			}
			returnBytes[i / 2] = (byte) int_ch;
		}
		return returnBytes;
	}
}
