/*
 * Builds a popup where the user edits a share description and posts it to Sina Weibo. createView
 * inflates the layout, fills the text box from the ShareHolder and routes the back and release
 * buttons to onClick. When release is tapped, onClick checks the network and the Weibo binding,
 * then calls sendSinaWeibo. sendSinaWeibo reads the stored access token and calls upload when the
 * image URL is valid, or update otherwise. The request listener posts a toast and re-enables
 * release through the builder's Handler, and showDropDown shows the popup over the activity's
 * content view.
 */
package com.selrelor.share.view;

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

import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.jumeisdk.NetworkUtils;
import com.selrelor.share.R;
import com.selrelor.share.listener.WeiboDialogCallBack;
import com.selrelor.share.sina.SinaWeiboUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

@NBSInstrumented
public class ShareToSinaPopupWindow extends CustomPopupWindow.BaseBuilder implements View.OnClickListener, WeiboDialogCallBack {
    private String topTitle = "新浪微博分享";
    /**
     * Created with the builder, so it is bound to the looper of the thread that constructs it.
     * Request callbacks post toasts and button changes through it so that this UI work runs on
     * that thread.
     */
    private Handler mHandler = new Handler();
    private ShareHolder mShareHolder;
    private EditText descriptionEt;
    private LayoutInflater mInflater;
    private TextView release;

    public ShareToSinaPopupWindow(Context context, ShareHolder shareHolder) {
        super(context);
        mShareHolder = shareHolder;
    }

    @Override
    public CustomPopupWindow create(View contentView, int width,
                                    int height, boolean autoDismiss) {
        CustomPopupWindow popup = super.create(contentView, width, height, autoDismiss);
        // An empty drawable is set as the popup background before the animation style, and
        // update() then applies both settings to the popup that is already built.
        BitmapDrawable drawable = new BitmapDrawable();
        popup.setBackgroundDrawable(drawable);
        popup.setAnimationStyle(R.style.anim_pull_down_popupwindow);
        popup.update();
        return popup;
    }

    @Override
    protected View createView() {
        mInflater = LayoutInflater.from(getContext());
        View _view = mInflater.inflate(
                R.layout.share_goods_layout, null);
        TextView titleView = (TextView) _view.findViewById(R.id.title);
        titleView.setText(topTitle);
        descriptionEt = (EditText) _view.findViewById(R.id.share_content);
        // A null holder leaves the text box empty instead of failing.
        descriptionEt.setText(mShareHolder == null ? "" : mShareHolder.description);
        _view.findViewById(R.id.left_bt).setOnClickListener(this);
        // Kept in a field so the click handler and the request callbacks can disable and re-enable
        // the button.
        release = (TextView) _view.findViewById(R.id.release);
        _view.findViewById(R.id.release).setOnClickListener(this);
        return _view;
    }

    @Override
    public void onWeiboDialogComplete() {

    }

    @Override
    public void onWeiboDialogCancel() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.left_bt) {
            getPopupWindow().dismiss();
        } else if (id == R.id.release) {
            // Disabled at once so repeated taps cannot start a second post. It is turned back on
            // when no post is started or when the request callbacks arrive.
            release.setEnabled(false);
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                NetworkUtils.showNetworkUnavailable(getContext());
                release.setEnabled(true);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            } else {
                // A post is sent only when an account is bound. Otherwise auth is started and
                // release is enabled again, so the user can tap once authorization is done.
                boolean isBindSina = SinaWeiboUtil.getInstance(getContext()).isBindSina();
                if (isBindSina) {
                    String description = descriptionEt.getText().toString();
                    // With a null holder the URL is null, which fails isValidUrl in sendSinaWeibo,
                    // so only text is sent.
                    sendSinaWeibo(getContext(), mShareHolder == null ? null : mShareHolder.imgUrl, description);
                } else {
                    SinaWeiboUtil.getInstance(getContext()).auth(null);
                    release.setEnabled(true);
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void sendSinaWeibo(Context context, String url, String description) {
        // If the token is missing or empty, no request is made.
        String accessTokenStr = SharedPrefsManager.getInstance(context).getString("SINA_ACCESS_TOKEN", "");
        if (!TextUtils.isEmpty(accessTokenStr)) {
            // Both requests report through the same listener: a toast, then release is enabled
            // again.
            RequestListener listener = new RequestListener() {

                @Override
                public void onComplete(String response) {
                    showToast("分享成功");
                    enableRelease();
                }

                @Override
                public void onWeiboException(WeiboException e) {
                    showToast("分享失败");
                    enableRelease();
                }
            };
            // A valid URL sends text plus image through upload(). Anything else sends text only
            // through update().
            if (URLUtil.isValidUrl(url)) {
                SinaWeiboUtil.getInstance(context).upload(description, url, "", "", listener);
            } else {
                SinaWeiboUtil.getInstance(context).update(description, "", "", listener);
            }
        }
    }

    /**
     * Posts to mHandler, so the button state is changed on the handler's thread even when the
     * request listener runs on another thread.
     */
    private void enableRelease() {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                release.setEnabled(true);
            }
        });
    }

    private void showToast(final String toast) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                ToastUtils.makeToast(getContext(), toast, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * getContext() must be an Activity. Any exception, including a failed cast, is swallowed, and
     * the popup is then simply not shown.
     */
    public void showDropDown(int gravity, int xcoord, int ycoord) {
        try {
            Activity activity = ((Activity) getContext());
            ViewGroup view = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            this.showAtLocation(view, gravity, xcoord, ycoord);
        } catch (Exception e) {
        }
    }
}
