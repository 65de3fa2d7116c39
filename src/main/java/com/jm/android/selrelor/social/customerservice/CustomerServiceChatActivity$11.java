/*
 * Handles taps on the chat's action grid, where the tapped position picks one action: pick gallery
 * images, take a photo, open the order page route, open the promo card screen in one of two modes,
 * or start a star rating. Before any action, input is refused while reconnecting or while the chat
 * may not send, and a message is shown in mCannotSendMsgDialog instead. Results of the two image
 * actions come back to the activity through startActivityForResult with request codes 256 and 272.
 * The camera path is kept in mCSChatIM for that return.
 */
package com.jm.android.selrelor.social.customerservice;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.jm.android.selrelor.PromoCardActivity;
import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.jm.android.selrelor.social.customerservice.photogallery.GalleryImageSelectActivity;
import com.jm.android.selrelor.social.customerservice.utils.CSLog;
import com.jm.android.selrelor.statistics.StatUtils;
import com.lzh.compiler.parceler.Parceler;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.HashMap;

@NBSInstrumented
class CustomerServiceChatActivity$11 implements AdapterView.OnItemClickListener {
    final CustomerServiceChatActivity activity;
    
    CustomerServiceChatActivity$11(final CustomerServiceChatActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
        // Every enter call is paired with exactly one onItemClickExit, including the early return
        // taken at position 5.
        NBSEventTraceEngine.onItemClickEnter(view, n, this);

        CSLog.i("CService.ChatActivity", "onItemClick()...position:" + n);
        // Reconnecting is checked first, so its message wins when both conditions hold.
        if (this.activity.mReconnecting) {
            this.activity.mCannotSendMsgDialog.showMessage("\u4e0e\u670d\u52a1\u5668\u65ad\u5f00\u8fde\u63a5\uff0c\u6b63\u5728\u91cd\u65b0\u8fde\u63a5", false);

        }
        else if (!this.activity.mCSChatIM.isCanSendMsg()) {
            this.activity.mCannotSendMsgDialog.showMessage("\u6392\u961f\u4e2d\uff0c\u8bf7\u7a0d\u540e\u53d1\u6d88\u606f...", false);
        }
        else {
            // The stored photo path is cleared on every allowed tap, so only a tap on position 1
            // leaves a path set and any path from an earlier capture is dropped.
            this.activity.mCSChatIM.setTakePhotoPath("");
            // Positions outside 0 to 5 match no case and do nothing beyond the trace calls.
            switch (n) {
                case 0: {
                    StatUtils.trackWithValue(this.activity.mContext, "超级客服会话页", "图片按钮点击量");
                    // The gallery picker allows at most 3 images, hides its own camera entry and
                    // scans only files with the activity's mImageSuffix. Its result returns with
                    // request code 256.
                    final Intent intent = new Intent(this.activity.mContext, GalleryImageSelectActivity.class);
                    intent.putExtra("max_image_num_selected", 3);
                    intent.putExtra("show_take_photo", false);
                    intent.putExtra("scan_image_suffix", this.activity.mImageSuffix);
                    this.activity.startActivityForResult(intent, 256);
                    break;
                }
                case 1: {
                    StatUtils.trackWithValue(this.activity.mContext, "超级客服会话页", "拍摄按钮点击量");
                    // A file under mTakePhotoDir is created only when external storage reports
                    // mounted. The name embeds the current millisecond time, as in
                    // xingchen_csphoto_<millis>.jpg, so repeated captures get distinct files.
                    if (Environment.getExternalStorageState().equals("mounted")) {
                        final Uri fromFile = Uri.fromFile(new File(this.activity.mTakePhotoDir, "xingchen_csphoto_" + System.currentTimeMillis() + ".jpg"));
                        // The path is kept in mCSChatIM while the camera, started with request
                        // code 272, writes the picture to the Uri passed as output.
                        this.activity.mCSChatIM.setTakePhotoPath(fromFile.getPath());
                        final Intent intent2 = new Intent("android.media.action.IMAGE_CAPTURE");
                        intent2.putExtra("output", fromFile);
                        this.activity.startActivityForResult(intent2, 272);
                        break;
                    }
                    // Without mounted storage no camera is started and a short toast is shown
                    // instead.
                    Toast.makeText(this.activity.mContext, "\u672a\u627e\u5230\u5b58\u50a8\u5361\uff0c\u65e0\u6cd5\u5b58\u50a8\u7167\u7247\uff01", 0).show();
                    break;
                }
                case 2: {
                    StatUtils.trackWithValue(this.activity.mContext, "超级客服会话页", "订单按钮点击量");
                    // Opens the order page route through RouteBuilder, started from this activity.
                    RouteBuilder.create("jumeimall://page/account/order/type").putExtras(Parceler.a(new Bundle()).a("INTENT_IS_CS_MODE", true).a()).start(this.activity);
                    break;
                }
                case 3: {
                    StatUtils.trackWithValue(this.activity.mContext, "超级客服会话页", "红包按钮点击量");
                    // Positions 3 and 4 open the same PromoCardActivity in chat mode and differ
                    // only in INTENT_IS_PROMOCARD, which is false here and true at position 4.
                    final Intent intent3 = new Intent(this.activity.mContext, PromoCardActivity.class);
                    intent3.putExtra("INTENT_IS_CS_MODE", true);
                    intent3.putExtra("INTENT_IS_PROMOCARD", false);
                    this.activity.startActivity(intent3);
                    break;
                }
                case 4: {
                    StatUtils.trackWithValue(this.activity.mContext, "超级客服会话页", "现金券按钮点击量");
                    final Intent intent4 = new Intent(this.activity.mContext, PromoCardActivity.class);
                    intent4.putExtra("INTENT_IS_CS_MODE", true);
                    intent4.putExtra("INTENT_IS_PROMOCARD", true);
                    this.activity.startActivity(intent4);
                    break;
                }
                case 5: {
                    // If a rating message is already held, the tap only closes the trace and
                    // returns.
                    if (this.activity.mCSChatIM.getAppraiseStarMsg() != null) {
                        NBSEventTraceEngine.onItemClickExit();
                        return;
                    }
                    // A click event with fixed name, page and button values is recorded before the
                    // rating starts.
                    final HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("name", "jm_kefu_app");
                    hashMap.put("page", "chat_dialog");
                    hashMap.put("btn", "btn_kf_evaluate");
                    StatisticsHelper.trackMapEvent("jmkefu_app_click", hashMap, this.activity.mContext);
                    this.activity.doAppraiseStar();
                    break;
                }
            }
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
