/*
 * Syncs a post to Sina Weibo. startSync fetches the post's share entries and keeps the one whose
 * platform is "weibo". postWeiboWithImages then posts plain text when there are no images.
 * Otherwise a background thread uploads every image that has no picture id yet, and sendWeibo
 * posts the text with the comma-joined ids. Replies are checked by handleErrorCode and
 * isErrorResult. The Handler turns message 0 into the final post, message 1 into the generic
 * SynWeiboFailActivity, and message 2 into that activity flagged as an authorization failure.
 * After a successful post, the cropped image files are deleted.
 */
package com.jm.android.selrelor.social.controller;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.social.activity.SynWeiboFailActivity;
import com.jm.android.selrelor.social.api.SocialShowApi;
import com.jm.android.selrelor.social.bean.BlogProductRsp;
import com.selrelor.share.sina.SinaWeiboUtil;
import com.jm.android.selrelor.tools.ToolsHelper;
import com.jm.android.selrelor.tools.ToolsPlaceholder;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.selrelor.share.entity.ShareInfo;
import com.selrelor.share.util.ShareUtil;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * bean is shared, mutable state: upload callbacks append to its mItemId, and the same bean goes
 * into both failure intents.
 */
public class SynWeiboController {

	// Handler.Callback中，返回true表示消息被处理，handleMessage()内不需要调用super.handleMessage()。
	// Handler.CallBack目的是提供一个处理消息的接口，不需要直接覆写Handler.handleMessage()方法的子类继承覆写处理消息的方法
	private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Sent once the number of picture ids equals the number of image paths.
                case 0:
                    sendWeibo();
                    break;
                case 1:
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                    // application context rather than from an activity.
                    Intent intent = new Intent(SelreLorApplication.appContext, SynWeiboFailActivity.class);
                    intent.putExtra("bean", bean);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    SelreLorApplication.appContext.startActivity(intent);
                    break;
                case 2:
                    Intent intent2 = new Intent(SelreLorApplication.appContext, SynWeiboFailActivity.class);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.putExtra("token", true);//是否是授权的原因导致的失败
                    intent2.putExtra("bean", bean);
                    SelreLorApplication.appContext.startActivity(intent2);
                    break;
            }
            // Every message, including an unknown what, is reported as handled.
            return true;
        }
    });

	/**
	 * Starts as an empty ShareInfo and stays that way when no "weibo" entry is found, so
	 * postWeiboWithImages can always read share_text.
	 */
	private ShareInfo shareInfo;
	private SynWeiBoBean bean;

	public SynWeiboController(SynWeiBoBean bean) {
		this.bean = bean;
		this.shareInfo = new ShareInfo();
	}

	public void startSync() {
		// Without a show id there is no toast and no request.
		if (bean == null ||TextUtils.isEmpty(bean.showId) ) {
			return;
		}
		ToolsPlaceholder.show(SelreLorApplication.appContext, "正在同步微博");
		SocialShowApi.loadProductTopic(bean.showId, new FastJsonCommonHandler(BlogProductRsp.class), new RspRequestListener() {

			@Override
			public void onSuccess(RequestResult data) {
				BlogProductRsp prodRsp = (BlogProductRsp) getRsp(data);
				// Only the first entry whose share_platform equals "weibo" is used; the loop
				// breaks at it.
				if(prodRsp!=null && prodRsp.getShareInfos()!=null){
					List<ShareInfo> shareInfos= prodRsp.getShareInfos();
					if(shareInfos!=null && !shareInfos.isEmpty()){
						for (ShareInfo tmpShareInfo:shareInfos) {
							if(TextUtils.equals(tmpShareInfo.share_platform, "weibo")){
								shareInfo= tmpShareInfo;
								break;
							}
						}
					}
				}
				// This runs even when the response is null or has no weibo entry, in which case
				// the default shareInfo is used.
				postWeiboWithImages();
			}

			@Override
			public void onFailed(RequestResult data) {
				// Both a failed request and a network error lead to the generic failure screen.
				handler.sendEmptyMessage(1);
			}

			@Override
			public void onError(JMNewError error) {
				handler.sendEmptyMessage(1);
			}
		});
	}

	/**
	 * Joins mItemId with commas, and the counter leaves out a trailing comma. For example,
	 * ["a","b","c"] gives "a,b,c" and an empty list gives "".
	 */
	private void sendWeibo() {
        StringBuilder sbwb = new StringBuilder("");

        int i = 0;
        for (String picId : bean.mItemId) {
            sbwb.append(picId);
            if (++i != bean.mItemId.size()) {
                sbwb.append(",");
        	}
        }

        // The share text and the joined ids are passed together with two empty strings. The reply
        // goes through the same checks as a text-only post.
        SinaWeiboUtil.getInstance(SelreLorApplication.appContext).uploadPics(shareInfo.share_text, sbwb.toString(), "", "", new RequestListener() {
			@Override
			public void onComplete(String result) {
				handleSendResult(result);
			}

			@Override
			public void onWeiboException(WeiboException e) {
				handleWeiboException(e);
			}
		});

	}

	private void handleSendResult(String result) {
		// Only a JSON result without an error_code reaches the success toast and crop-file cleanup;
		// other non-authorization failures show the generic failure screen.
		if (!handleErrorCode(result)) {
			if (isErrorResult(result)) {
				handler.sendEmptyMessage(1);
				return;
			}
			ToolsPlaceholder.show(SelreLorApplication.appContext, "同步新浪微博成功");
			ToolsHelper.d("SynWeiboController", result);
			deleteCropFiles();
		}
	}

	/**
	 * Any text that does not parse as a JSON object, null included, counts as an error. For
	 * example, {"id":1} gives false, {"error_code":5} gives true and "oops" gives true.
	 */
	private boolean isErrorResult(String result) {
		try {
			return new JSONObject(result).has("error_code");
		} catch (Exception e) {
			return true;
		}
	}



	private void postWeiboWithImages() {

        // 没网络, 提示!
        if (!NetworkUtils2.isNetworkAvailable(SelreLorApplication.appContext)) {
            NetworkUtils2.showNetworkUnavailable(SelreLorApplication.appContext);
        } else if (TextUtils.isEmpty(shareInfo.share_text)) {
		} else {
			// 已经授权, 直接分享!
            if (SinaWeiboUtil.getInstance(SelreLorApplication.appContext).isAuth()) {

                List<String> needUploadImgs = null;
                if (bean.mItemImgsPath.size() > 0) {
                    // Existing ids are taken to match the leading paths, so only the rest are
                    // uploaded. With 5 paths and 2 ids, subList(2, 5) uploads the last 3. Ids must
                    // not outnumber paths, or subList throws.
                    needUploadImgs = bean.mItemId.size() == 0 ? bean.mItemImgsPath : bean.mItemImgsPath.subList(bean.mItemId.size(), bean.mItemImgsPath.size());

                    if (needUploadImgs.size() > 0) {
                        final List<String> list = needUploadImgs;
                        // Reading thumbnails and starting uploads happen off the calling thread.
                        // done is checked before each image, so a failure that a callback has
                        // already recorded stops the remaining uploads.
                        new Thread(new Runnable() {
                            private boolean done = false;

                            @Override
                            public void run() {
                                for (final String picPath : list) {
                                    if (done) {
                                        break;
                                    }

                                    // Thumbnails are capped at 5 * 1024 * 1024 = 5,242,880 bytes.
                                    // An unreadable or empty image stops the uploads and shows
                                    // the failure screen.
                                    byte[] picData = ShareUtil.getThumbDataFromPath(picPath, 5 * 1024 * 1024);
                                    if (picData == null || picData.length == 0) {
                                        done = true;
                                        handler.sendEmptyMessage(1);
                                        break;
                                    }

                                    // The file name sent with each picture is the last component
                                    // of its path.
                                    SinaWeiboUtil.getInstance(SelreLorApplication.appContext).uploadPic(null, picData, new File(picPath).getName(), new RequestListener() {

                                        @Override
                                        public void onComplete(String response) {
                                            // For an authorization error, handleErrorCode has
                                            // already sent message 2, so only done is set.
                                            if (handleErrorCode(response)) {
                                                done = true;
                                                return;
                                            }
                                            try {
                                                ToolsHelper.d("SynWeiboController", "uploadPic：" + response);
                                                JSONObject json = new JSONObject(response);
                                                String picId = json.optString("pic_id");
                                                if (TextUtils.isEmpty(picId)) {
                                                    ToolsHelper.d("SynWeiboController", "picId is null");
                                                    done = true;
                                                    handler.sendEmptyMessage(1);
                                                } else {
                                                    // Ids are appended in the order the uploads
                                                    // complete. The final post fires only when the count
                                                    // exactly reaches the path count. For example, with
                                                    // 3 paths and 1 existing id, the second successful
                                                    // reply makes the size 3 and sends message 0.
                                                    bean.mItemId.add(picId);
                                                    if (bean.mItemId.size() == bean.mItemImgsPath.size()) {
                                                        handler.sendEmptyMessage(0);
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                done = true;
                                                e.printStackTrace();
                                                handler.sendEmptyMessage(1);
                                            }
                                        }

                                        @Override
                                        public void onWeiboException(WeiboException e) {
                                            done = true;
                                            handleWeiboException(e);
                                        }
                                    });
                                }
                            }
                        }).start();
                    } else {
                        // Every image already has an id, so the post is sent directly.
                        sendWeibo();
                    }
                } else {
                    // With no images, a text-only update is posted and its reply is checked like
                    // an image post.
                    SinaWeiboUtil.getInstance(SelreLorApplication.appContext).update(shareInfo.share_text, "", "", new RequestListener() {
                        @Override
                        public void onComplete(String result) {
                            handleSendResult(result);
                        }

                        @Override
                        public void onWeiboException(WeiboException e) {
                            handleWeiboException(e);
                        }
                    });
                }
			}
		}

	}

	/**
	 * A null exception or a non-authorization message opens the generic failure screen. An
	 * authorization error returns early, since handleErrorCode has already sent message 2 and
	 * message 1 must not follow it.
	 */
	private void handleWeiboException(WeiboException e) {
		if (e != null) {
			e.printStackTrace();
			if (handleErrorCode(e.getMessage())) {
                return;
            }
		}
		handler.sendEmptyMessage(1);
	}

	/**
	 * Has a side effect: when it returns true, it has already sent message 2. A missing error_code
	 * reads as 0 through optInt, and unparseable text is caught, so both return false. For
	 * example, {"error_code":21332} returns true.
	 */
	private boolean handleErrorCode(String result) {
		boolean token = false;
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject obj = new JSONObject(result);
				int errorCode = obj.optInt("error_code");
				// 这些错误码按授权失败处理
				if (errorCode == 21327 || errorCode == 10014 || errorCode == 21332) {
					token = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (token) {
			handler.sendEmptyMessage(2);
		}
		return token;
	}

	/**
	 * Deletes only the crop paths that still exist and ignores the result of each delete. It is
	 * called after a successful post.
	 */
	public void deleteCropFiles() {
		if (bean != null && !bean.mItemCropPath.isEmpty()) {
			for (String path : bean.mItemCropPath) {
				File file = new File(path);
				if (file.exists()) {
					file.delete();
				}
			}
		}

	}

	/**
	 * Serializable so the whole bean can be put into the failure activity's intent extras.
	 */
	public static class SynWeiBoBean implements Serializable {
		public String showId;
		public String mInputString = "";
		public List<String> mItemImgsPath = new ArrayList<String>();
		public List<String> mItemCropPath = new ArrayList<String>();
		/**
		 * Holds uploaded picture ids in the order they complete. Each id stands for one of the
		 * leading entries of mItemImgsPath.
		 */
		public List<String> mItemId = new ArrayList<String>();
	}
}
