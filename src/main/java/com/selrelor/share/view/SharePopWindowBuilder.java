/*
 * Builds the share popup: createView inflates the layout and wires one click handler per platform,
 * and the inherited create wraps it in a window that riseFromBottom shows over the activity
 * content. Each click may log analytics, hands a ShareHolder to its share path and closes the
 * window. Share content comes from the per-platform holders, while most analytics events come from
 * mShareHolder; the single-holder constructor fills only mShareHolder, the list constructor only
 * the per-platform holders.
 */
package com.selrelor.share.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.ServerUrls;
import com.selrelor.share.QQSdkUtil;
import com.selrelor.share.R;
import com.jm.android.selrelor.ShareGoodsInfoActivity;
import com.selrelor.share.WXSdkUtil;
import com.selrelor.share.entity.DefaultEvent;
import com.selrelor.share.entity.ShareData;
import com.selrelor.share.entity.WxShareInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class SharePopWindowBuilder extends CustomPopupWindow.BaseBuilder {

	private Context context;

	private LayoutInflater mInflater;

	private LinearLayout mShareWindowLayout;

	private LinearLayout mWeiboSina;

	private LinearLayout mWechatFriend;

    private LinearLayout mQzone;

    private LinearLayout mQQFriends;

	private LinearLayout mWechatTimeline;

	private LinearLayout mQRCode;

	private TextView mMore;

	private TextView mDialogClose;

	/**
	 * Set only by the single-holder constructor; every click handler except Weibo reads its share
	 * event for analytics.
	 */
	private ShareHolder mShareHolder;

	private ArrayList<ShareHolder> shareList;

	/**
	 * The per-platform holders are set only by initShareList; each stays null when the list has no
	 * entry for its platform.
	 */
	private ShareHolder mWeibo_ShareHolder;

	private ShareHolder mWechat_ShareHolder;

	private ShareHolder mSms_ShareHolder;

	private ShareHolder mEmail_ShareHolder;

    private ShareHolder mQzone_ShareHolder;

    private ShareHolder mQQFirends_ShareHolder;

	private ShareHolder mMore_ShareHolder;

    /**
     * Filled by createView; the QQ and QZone handlers use it.
     */
    private Tencent mTencent;

    /**
     * Holder the system share sends; it starts as an empty ShareHolder.
     */
    private ShareHolder mM_ShareHold = new ShareHolder();

	public SharePopWindowBuilder(Context ct, ShareHolder shareHolder) {
		super(ct);
		context = ct;
		mShareHolder = shareHolder;

	}

    /**
     * Shared by the QQ and QZone shares; every callback is empty, so results, cancels and errors
     * are ignored.
     */
    final IUiListener qZoneShareListener = new IUiListener() {
        @Override
        public void onCancel() {

        }

        @Override
        public void onError(UiError e) {

        }

        @Override
        public void onComplete(Object response) {

        }
    };

	public SharePopWindowBuilder(Context ct, ArrayList<ShareHolder> mShareList) {
		super(ct);
		context = ct;
		shareList = mShareList;
		initShareList(shareList);
	}

	/**
	 * A later entry with the same shareTo replaces an earlier one, any unrecognised value,
	 * including the default empty string, lands in mMore_ShareHolder, and a null shareTo throws
	 * because equals is called on it.
	 */
	public void initShareList(ArrayList<ShareHolder> shareList) {
		for (int i = 0; i < shareList.size(); i++) {
			String platform = shareList.get(i).shareTo;
			if (platform.equals("weibo"))
				mWeibo_ShareHolder = shareList.get(i);
			else if (platform.equals("wechat"))
				mWechat_ShareHolder = shareList.get(i);
			else if (platform.equals("sms"))
				mSms_ShareHolder = shareList.get(i);
			else if (platform.equals("email"))
				mEmail_ShareHolder = shareList.get(i);
            else if (platform.equals("qzone"))
                mQzone_ShareHolder = shareList.get(i);
            else if (platform.equals("qqfriends"))
                mQQFirends_ShareHolder = shareList.get(i);
			else
				mMore_ShareHolder = shareList.get(i);
		}
	}


	@Override
	public CustomPopupWindow create(View contentView, int width, int height,
			boolean focusable) {
		CustomPopupWindow popupWindow = super.create(contentView, width, height,
				focusable);
		// Gives the window a non-null empty background; on older platform versions PopupWindow
		// dismisses on outside touch and the back key only when a background is set.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.update();
		return popupWindow;
	}

	/**
	 * The context must be an Activity and create must already have run; otherwise the cast or
	 * showAtLocation throws, the catch drops it, and nothing appears.
	 */
	public void riseFromBottom(int gravity, int x, int y) {
		try {
			ViewGroup vg = (ViewGroup) ((Activity) getContext()).getWindow()
					.getDecorView()
					.findViewById(android.R.id.content);
			showAtLocation(vg, gravity, x, y);
		} catch (Exception e) {

		}
	}

	@Override
	protected View createView() {
		mInflater = LayoutInflater.from(getContext());

        mTencent=QQSdkUtil.getTencent(getContext());//得到对象

		mShareWindowLayout = (LinearLayout) mInflater.inflate(
				R.layout.share_dialog_layout, null);

		mWeiboSina = (LinearLayout) mShareWindowLayout
				.findViewById(R.id.share_dialog_weibo_sina);

		mWechatFriend = (LinearLayout) mShareWindowLayout
				.findViewById(R.id.share_dialog_wechat_friend);

		mWechatTimeline = (LinearLayout) mShareWindowLayout
				.findViewById(R.id.share_dialog_wechat_timeline);

        mQRCode = (LinearLayout) mShareWindowLayout.findViewById(R.id.share_dialog_qr);

        mQzone = (LinearLayout) mShareWindowLayout.findViewById(R.id.share_dialog_Qzone);

        mQQFriends = (LinearLayout) mShareWindowLayout.findViewById(R.id.share_dialog_qq_friends);

		mMore = (TextView) mShareWindowLayout.findViewById(R.id.share_dialog_more);

		mDialogClose = (TextView) mShareWindowLayout
				.findViewById(R.id.share_dialog_close);


        // Hidden unconditionally, so no click handler is set on it.
        mQRCode.setVisibility(View.GONE);

		// Clicks on the layout outside the platform views, which have their own listeners, close
		// the window.
		mShareWindowLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getPopupWindow().dismiss();
			}
		});

		mWeiboSina.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // The only handler that reads its analytics event from its own per-platform
                // holder.
                ShareHolder mShareHold = mWeibo_ShareHolder;
                // When ServerUrls.nullStringCP is set, statistics logs under it and then clears
                // it, so only the first click after it is set goes this way; later clicks use the
                // holder's event.
                if(!TextUtils.isEmpty(ServerUrls.nullStringCP)) {
					statistics("分享到新浪微博");
				} else {
                    DefaultEvent event = mShareHold != null ? mShareHold.getShareEvent() : null;
					if (event != null) {
						// The event is changed in place, so param and paramValue stay set on the
						// holder's DefaultEvent after the click.
						event.param = "分享到新浪微博";
						event.paramValue = "总点击量次数";
						AnalyticsTracker.trackEventWithParams(context, event.event_id, event.event_label, event.param, event.paramValue);
					}
				}

                Intent intent = new Intent(getContext(),ShareGoodsInfoActivity.class);
                // Without a Weibo holder no activity starts, but the window still closes.
                if (mShareHold != null){
                    ShareData shareData = new ShareData(mShareHold,"1");
                    intent.putExtra("data", shareData);
                    getContext().startActivity(intent);
                }

				getPopupWindow().dismiss();
			}
		});

		mWechatFriend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!TextUtils.isEmpty(ServerUrls.nullStringCP)) {
					statistics("分享到微信好友");
				} else if(mShareHolder != null) {
                    DefaultEvent event = mShareHolder.getShareEvent();
					if (event != null)
					{
						event.param = "分享到微信好友";
						event.paramValue = "总点击量次数";
						AnalyticsTracker.trackEventWithParams(context, event.event_id, event.event_label, event.param, event.paramValue);
					}
				}
				// Both WeChat scenes share from mWechat_ShareHolder; shareToWX does nothing when
				// it is null.
				shareToWX(0);
				getPopupWindow().dismiss();
			}
		});

		mWechatTimeline.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!TextUtils.isEmpty(ServerUrls.nullStringCP)) {
					statistics("分享到微信朋友圈");
				} else {
                    DefaultEvent shareEvent = null;
					if (mShareHolder != null) {
						shareEvent = mShareHolder.getShareEvent();
					}
					if (shareEvent != null) {
						shareEvent.param = "分享到微信朋友圈";
						shareEvent.paramValue = "总点击量次数";
						AnalyticsTracker.trackEventWithParams(context, shareEvent.event_id, shareEvent.event_label, shareEvent.param, shareEvent.paramValue);
					}
				}
				shareToWX(1);
				getPopupWindow().dismiss();
			}
		});

        mQzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QQ and QZone skip the nullStringCP path and first check for the QQ app; without
                // it they show a toast and close.
                if (!NetworkUtils2.isQQInstalled(context)) {
                    ToastUtils.makeToast(context, "请安装qq", Toast.LENGTH_SHORT).show();
                    getPopupWindow().dismiss();
                } else {
                    DefaultEvent event = mShareHolder != null ? mShareHolder.getShareEvent() : null;
                    if (event != null){
                        event.param = "分享到QQ空间";
                        event.paramValue = "总点击量次数";
                        AnalyticsTracker.trackEventWithParams(context, event.event_id, event.event_label, event.param, event.paramValue);
                    }
                    final Bundle params = new Bundle();
                    // QZone takes the image as a list under imageUrl, whereas the QQ friends
                    // handler passes a single string.
                    ShareData shareData = new ShareData(mQzone_ShareHolder,"1");
                    params.putInt("req_type", 1);
                    params.putString("title", shareData.getContent());
                    params.putString("targetUrl", shareData.getProUrl());

                    final ArrayList<String> imageUrls = new ArrayList<String>();
                    imageUrls.add(shareData.getImgUrl());
                    params.putStringArrayList("imageUrl", imageUrls);
                    // The Activity cast throws ClassCastException for a non-Activity context.
                    mTencent.shareToQzone((Activity) getContext(), params, qZoneShareListener);
                    getPopupWindow().dismiss();
                }
            }
        });

        mQQFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils2.isQQInstalled(context)) {
                    ToastUtils.makeToast(context, "请安装qq", Toast.LENGTH_SHORT).show();
                    getPopupWindow().dismiss();
                } else {
                    DefaultEvent event = mShareHolder != null ? mShareHolder.getShareEvent() : null;
                    if (event != null)
                    {
                        event.param = "分享到QQ好友";
                        event.paramValue = "总点击量次数";
                        AnalyticsTracker.trackEventWithParams(context, event.event_id, event.event_label, event.param, event.paramValue);
                    }

                    ShareData shareData = new ShareData(mQQFirends_ShareHolder,"1");
                    Bundle params = new Bundle();
                    params.putInt("req_type", 1);
                    params.putString("title", shareData.getContent());
                    params.putString("targetUrl", shareData.getProUrl());
                    params.putString("imageUrl", shareData.getImgUrl());
                    mTencent.shareToQQ((Activity) getContext(), params, qZoneShareListener);
                    getPopupWindow().dismiss();
                }
            }
        });

		mMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Always logs this fixed event first, then the holder's event if there is one.
				AnalyticsTracker.trackEvent(v.getContext(), "贴心男神", "分享点击更多");
                DefaultEvent event = mShareHolder != null ? mShareHolder.getShareEvent() : null;
				if (event != null)
				{
					event.param = "分享到更多";
					event.paramValue = "总点击量次数";
					AnalyticsTracker.trackEventWithParams(context, event.event_id, event.event_label, event.param, event.paramValue);
				}
				shareBySystemInProductDetail();
				getPopupWindow().dismiss();
			}
		});

		mDialogClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getPopupWindow().dismiss();
			}
		});

        if (!AppConstants.flagJ) {
            mWeiboSina.setVisibility(View.GONE);
        }


		return mShareWindowLayout;
	}

	/**
	 * Logs under the category held in ServerUrls.nullStringCP, then nulls that static so later
	 * clicks fall back to holder events; with no context or an empty label it returns before
	 * clearing.
	 */
	private void statistics(String share) {
        if(this.getContext() == null || TextUtils.isEmpty(share)) {
			return;
		}
		AnalyticsTracker.trackEvent(this.getContext(),ServerUrls.nullStringCP,"分享按钮", share);
		ServerUrls.nullStringCP = null;
	}


	/**
	 * @param scene 0:微信好友，1:微信朋友圈
	 */
	protected void shareToWX(int scene) {
        if (mWechat_ShareHolder != null) {
            // WxShareInfo pairs the holder with the scene; the send itself happens in WXSdkUtil.
            WxShareInfo wxShareInfo = new WxShareInfo(mWechat_ShareHolder,scene);
            WXSdkUtil.shareToWX(getContext(), wxShareInfo);
        }
	}

	public void shareBySystemInProductDetail() {
        // When either holder field is non-null, mM_ShareHold takes mMore_ShareHolder even if that
        // is null; with both null it keeps its previous value.
        if ((mMore_ShareHolder != null) || (mShareHolder != null)){
            mM_ShareHold = mMore_ShareHolder;
        }
		// No network or no holder opens network settings instead of sharing.
		if(!NetworkUtils2.isNetworkConnected(getContext()) || mM_ShareHold == null) {
			NetworkUtils2.showNetworkSettings(getContext());
			return;
		}

		// FLAG_ACTIVITY_NEW_TASK is required by startActivity when the context is not an Activity;
		// any failure on this thread is only logged.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final Intent baseIntent = new Intent(Intent.ACTION_SEND);
					baseIntent.setType("text/plain");
					baseIntent.putExtra(Intent.EXTRA_SUBJECT, "分享商品");
                    String shareContent = mM_ShareHold.description;
					// The link is appended only when the description lacks "http" and the URL is
					// non-empty: description "Nice coat " and URL "u" give "Nice coat u". A null
					// description leaves the text extra null.
					if (mM_ShareHold.description != null && !mM_ShareHold.description.contains("http") && !TextUtils.isEmpty(mM_ShareHold.webpageUrl)) {
						shareContent += mM_ShareHold.webpageUrl;
					}
					baseIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
					Intent intent = Intent.createChooser(baseIntent,
							"请选择分享方式");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getContext().startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
					LogManager.getInstance().logError("Share Exception", e + "");
				}
			}
		}).start();

	}

}
