/*
 * Shows an editable Sina Weibo post and sends it through `SinaWeiboUtil`. `createView` fills the
 * text box with the holder's description, and `onClick` handles back and share. Share first checks
 * the network, then either posts or starts authorization when no account is bound. `sendSinaWeibo`
 * needs a stored access token: it posts text only when the image URL is not valid, and otherwise
 * uploads the image with a listener whose result is shown as a toast. Toasts go through `mHandler`
 * so callbacks can show them from any thread.
 */
package com.jm.android.selrelor.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.util.PrefsHelper;
import com.selrelor.share.sina.SinaWeiboUtil;
import com.jm.android.selrelor.tools.DefaultTools;
import com.jm.android.selrelor.tools.ToastTools;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import unnamed.CustomPopupWindow;
import unnamed.SimplePopup;
import unnamed.WeiboDialogListener;

/**
 * 分享到新浪微博， 使用Sina的SDK授权分享
 *
 */
public class ShareToSinaPopupWindow extends SimplePopup implements WeiboDialogListener, View.OnClickListener {

    private String topTitle = "新浪微博分享";
    private ShareHolder mShareHolder;
    private EditText descriptionEt;
    private LayoutInflater mInflater;
    /**
     * Created when the popup is constructed, so it posts to that thread's `Looper`; `showToast`
     * relies on it.
     */
    private Handler mHandler = new Handler();

    public ShareToSinaPopupWindow(Context context, ShareHolder shareHolder) {
        super(context);
        this.mShareHolder = shareHolder;
    }

    @Override
    public CustomPopupWindow create(View contentView, int width, int height, boolean focusable) {
        CustomPopupWindow mShareWindow = super.create(contentView, width, height, focusable);
        mShareWindow.setBackgroundDrawable(new BitmapDrawable());
        mShareWindow.setAnimationStyle(2131492876);
        mShareWindow.update();
        return mShareWindow;
    }

    @Override
    protected View createView() {
        mInflater = LayoutInflater.from(getContext());
        View mShareWindowLayout = mInflater.inflate(R.layout.dialog_signin_share_sina, null);

        // 标题
        ((TextView) mShareWindowLayout.findViewById(R.id.tab_text)).setText(topTitle);
        // 微博内容
        descriptionEt = (EditText) mShareWindowLayout.findViewById(R.id.description_et);
        // A null holder leaves the text box empty.
        descriptionEt.setText(mShareHolder == null ? "" : mShareHolder.description);

        // 返回
        mShareWindowLayout.findViewById(R.id.back_btn).setOnClickListener(this);
        // 确认分享
        mShareWindowLayout.findViewById(R.id.share_btn).setOnClickListener(this);
        return mShareWindowLayout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                getPopupWindow().dismiss();
                break;
            case R.id.share_btn:
                if (!DefaultTools.isAccessNetwork(getContext())) {
                    DefaultTools.netErrorToBack(getContext());
                    return;
                }
                // If no account is bound, only authorization starts. The user has to tap share
                // again afterwards to post.
                if (SinaWeiboUtil.getInstance(getContext()).isBindSina()) {
                    String sinaDes = descriptionEt.getText().toString();
                    // The user's edited text is posted rather than the original description, and
                    // the image URL is null when there is no holder.
                    sendSinaWeibo(getContext(), mShareHolder == null ? null : mShareHolder.imgUrl, sinaDes);
                }
                else {
                    SinaWeiboUtil.getInstance(getContext()).auth(null);
                }
                break;
        }
    }

    private void sendSinaWeibo(Context context, String pic, String sinaDes) {
        // A missing or empty token ends the send silently, with no toast.
        String token = PrefsHelper.getInstance(context).getString("SINA_ACCESS_TOKEN", "");
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // `URLUtil.isValidUrl` returns false for null, so a missing image also takes the text-only
        // branch.
        if (!URLUtil.isValidUrl(pic)) {
            // 纯文字微博不提示结果
            SinaWeiboUtil.getInstance(context).update(sinaDes, "", "", new RequestListener() {
                @Override
                public void onComplete(String response) {
                }

                @Override
                public void onWeiboException(WeiboException e) {
                }
            });
        }
        else {
            // Only the image upload uses `WeiBoRequestListener`, so only that branch reports
            // success or failure to the user.
            SinaWeiboUtil.getInstance(context).upload(sinaDes, pic, "", "", new WeiBoRequestListener());
        }
    }

    @Override
    public void onWeiboDialogComplete() {

    }

    @Override
    public void onWeiboDialogCancel() {

    }

    /**
     * Posting through `mHandler` keeps the toast on the handler's thread even when an SDK callback
     * arrives on another one.
     */
    final void showToast(final String content) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastTools.makeText(getContext(), content, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private class WeiBoRequestListener implements RequestListener {
        private void showToast(String content) {
            ShareToSinaPopupWindow.this.showToast(content);
        }

        @Override
        public void onComplete(String response) {
            showToast("分享成功");
        }

        @Override
        public void onWeiboException(WeiboException e) {
            // The failure toast includes the exception message inside parentheses.
            showToast("分享失败(" + e.getMessage() + ")");
        }

    }

    /**
     * Works the same way as the builder's `riseFromBottom`: a non-`Activity` context makes the
     * cast throw, the exception is swallowed, and nothing is shown.
     */
    public void showDropDown(int anchor, int xoff, int yoff) {
        try {
            ViewGroup activityRoot = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView().findViewById(android.R.id.content);
            showAtLocation(activityRoot, anchor, xoff, yoff);
        }
        catch (Exception e) {

        }
    }
}
