/*
 * Detects incoming app-scheme links, rewrites them so their back parameter carries a back mode,
 * and shows a floating return overlay built from the link's parameters. The static extractDeepLink
 * and convertUrl turn a raw data string into a pair of matched marker and rewritten URL.
 * resolveDeepLinkForActivity fetches the stored pair from JumpDealDetailActivity and withholds it
 * on the start and splash screens. The constructor parses the pair, picks a back URL, builds
 * overlay layout params and requests overlay permission before adding a DeepLinkView. moveTo,
 * animateTo, show, hide and remove then act on that same view and params object.
 */
package com.jm.android.selrelor.deeplink;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.jm.android.selrelor.JumpDealDetailActivity;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.SchemaUtil;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.jumeisdk.SdkLogger;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.HashMap;
import java.util.Map;

public class DeepLinkManager {

    /**
     * Markers searched for in the converted URL, and the first one found becomes the pair's first
     * element. convertUrl always inserts this single entry, so every non-empty string that passes
     * the scheme check matches it.
     */
    private static final String[] BACK_MODE_PARAMS = {
            "backmode=xxl&backurl="
    };

    private WindowManager windowManager;
    private Context context;

    private String matchedParam;
    /**
     * The full rewritten link; its query supplies the source, display name and back URL.
     */
    private String linkUrl;
    private String linkSource;
    private String backUrl;
    private String linkName;

    /**
     * Null until the constructor gets both arguments; the constructor's early return leaves it
     * null.
     */
    private DeepLinkView floatView;
    private WindowManager.LayoutParams layoutParams;

    public static Pair<String, String> extractDeepLink(String dataString) {
        Pair<String, String> result = null;
        if (!TextUtils.isEmpty(dataString)) {
            SdkLogger.getInstance().log("DeepLinkManager", String.format("initDeepLinkData方法调用了,url=%s",dataString));
            // Conversion runs before the scheme check, so the pair carries the rewritten form
            // rather than the input.
            dataString = convertUrl(dataString);
            if (dataString.startsWith("jumeimall://")) {
                for (int i = 0; i < BACK_MODE_PARAMS.length; i++) {
                    if (dataString.contains(BACK_MODE_PARAMS[i])) {
                        result = new Pair<>(BACK_MODE_PARAMS[i], dataString);
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Rewrites at most one source tag into link_source plus a display link_name, then makes sure a
     * backurl parameter exists and prefixes its last occurrence with the back mode. The branches
     * are tried in order and the first match wins. The first source value is rewritten only when a
     * backurl is also present; the other two are rewritten without that condition.
     */
    private static String convertUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            int firstIndex1 = url.lastIndexOf("source=toutiao");
            int firstIndex2 = url.lastIndexOf("source=qqvideo");
            int firstIndex3 = url.lastIndexOf("source=qqnews");

            int firstIndex4 = url.lastIndexOf("backurl=");

            if (firstIndex1 != -1 && firstIndex4 != -1) {
                url = replaceLast(url, "source=toutiao", "link_source=toutiao&link_name=返回头条");
            } else if (firstIndex2 != -1) {
                url = replaceLast(url, "source=qqvideo", "link_source=qqvideo&link_name=腾讯视频");
            } else if (firstIndex3 != -1) {
                url = replaceLast(url, "source=qqnews", "link_source=qqnews&link_name=腾讯新闻");
            }

            // Without a backurl, a placeholder is appended using '&' if a query already exists and
            // '?' otherwise, so the replacement below always finds a target.
            if (!url.contains("backurl=")) {
                if (url.contains("?")) {
                    url = url + "&backurl=__back_url__";
                } else {
                    url = url + "?backurl=__back_url__";
                }
            }
            url = replaceLast(url, "backurl=", "backmode=xxl&backurl=");
            SdkLogger.getInstance().log("DeepLinkManager", String.format("maybeConvertUrl方法调用了,转换后url=%s", url));
        }
        return url;
    }

    /**
     * The greedy (.*) under the (?s) flag takes as much text as possible, including line breaks,
     * so the match lands on the last occurrence. Example: replaceLast("a=1&a=2", "a=", "b=") gives
     * "a=1&b=2". Both arguments are read as regex and replacement patterns, and the literals
     * passed here contain no special characters.
     */
    private static String replaceLast(String string, String toReplace, String replacement) {
        return string.replaceFirst("(?s)(.*)" + toReplace, "$1" + replacement);
    }

    /**
     * Returns the pair held by JumpDealDetailActivity, or null when the activity's simple class
     * name is StartActivity or SplashActivity; a null activity leaves the pair as it is.
     */
    public static Pair<String, String> resolveDeepLinkForActivity(Activity activity) {
        Pair<String, String> params = JumpDealDetailActivity.getDeepLinkParams();
        if (params != null && activity != null) {
            if (activity.getClass().getSimpleName().equals("StartActivity") ||
                    activity.getClass().getSimpleName().equals("SplashActivity")) {
                // 启动页和SplashActivity上不返回
                params = null;
            }
        }
        return params;
    }

    /**
     * With a null context or null params it returns before assigning anything, so every field
     * stays null and no overlay appears. Otherwise constructing the object shows the view, which
     * starts the permission request.
     */
    public DeepLinkManager(Context context, Pair<String, String> params) {
        if (context == null || params == null) {
            return;
        }
        this.context = context;

        this.matchedParam = params.first;
        this.linkUrl = params.second;
        Map<String, String> urlParams = SchemaUtil.parseUrlParams(linkUrl);
        // A null parse result is replaced by an empty map, so the lookups below yield null instead
        // of throwing.
        if (urlParams == null) {
            urlParams = new HashMap<>();
        }
        linkSource = urlParams.get("link_source");
        linkName = urlParams.get("link_name");

        backUrl = urlParams.get("backurl");
        // For these two source values, the fixed back URLs below replace the backurl from the
        // query.
        if (TextUtils.equals(linkSource, "qqvideo")) {
            // 针对腾讯视频特殊处理
            backUrl = "tenvideo2://action=66&from=jumeimall";
        } else if (TextUtils.equals(linkSource, "qqnews")) {
            // 针对腾讯新闻特殊处理
            backUrl = "qqnews://article_9528?act=restore&from=selrelor";
        }

        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();
        // The window type depends on API level: 26 and up get the application overlay type, 25
        // gets the phone type, 19 through 24 get the toast type, and below 19 the phone type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.TRANSPARENT;
        // Not focusable and not touch-modal, so key input and touches outside the view still reach
        // the app window below.
        layoutParams.flags |=
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_FULLSCREEN;
        layoutParams.gravity = Gravity.START | Gravity.TOP;

        layoutParams.x = 0;
        layoutParams.y = computeYOffset();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        showFloatView();
    }

    /**
     * The view is measured with unspecified specs so its wrap-content size is known before it is
     * attached. It is added only when it has no parent, and only inside the permission-granted
     * callback. On denial a toast asks the user to enable the overlay permission, and the view is
     * never attached.
     */
    private void showFloatView() {
        floatView = new DeepLinkView(context);
        floatView.show(linkUrl, linkSource, linkName, backUrl);
        floatView.setDeepLinkManager(this);
        floatView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        if (windowManager != null && floatView != null && layoutParams != null) {
            if (floatView.getParent() == null) {
                AndPermission.with(context)
                        .overlay()
                        .onGranted(new Action<Void>() {
                            @Override
                            public void onAction(Void aVoid) {
                                windowManager.addView(floatView, layoutParams);
                            }
                        })
                        .onDenied(new Action<Void>() {
                            @Override
                            public void onAction(Void aVoid) {
                                ToastUtils.show2("悬浮窗权限被拒绝，请进入权限管理打开悬浮窗权限");

                            }
                        })
                        .start();
            }
        }
    }

    /**
     * Takes the overlay out of the window manager; the owner calls it when it is destroyed.
     */
    public void remove() {
        // The parent check makes this a no-op when the view was never added, for example after
        // permission was denied; the view is detached synchronously.
        if (floatView != null && floatView.getParent() != null) {
            windowManager.removeViewImmediate(floatView);
        }
    }

    /**
     * The shared params are updated even when the view is not attached. Because addView later uses
     * that same object, the position still applies once the view is added.
     */
    public void moveTo(int x, int y) {
        layoutParams.x = x;
        layoutParams.y = y;
        if (floatView.getContext() != null && floatView.getParent() != null) {
            windowManager.updateViewLayout(floatView, layoutParams);
        }
    }

    /**
     * Over 300 ms the animated value falls from 1000 to 0, and x is x_end scaled by value/1000
     * while y stays at y_end. The view therefore slides from x_end to the left edge. Example: with
     * x_end 200, the value 1000 gives x 200, 500 gives 100, and 0 gives 0.
     */
    public void animateTo(final float x_end, final float y_end) {
        ValueAnimator loadingAnimator = ValueAnimator.ofFloat(1000, 0);
        loadingAnimator.setDuration(300);
        final float x_start = 0;
        final float y_start = y_end;
        final float x_range = x_end - x_start;
        loadingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float ration = (Float) animation.getAnimatedValue();
                float currentX = x_start + x_range * (ration / 1000);
                float currentY = y_start;
                SdkLogger.getInstance().log("DeepLinkManager", String.format("ration=%f,currentX=%f,currentY=%f",ration,currentX,currentY));
                // Each frame writes the position only while the view is attached; the coordinates
                // are truncated to int.
                if (floatView.getContext() != null && floatView.getParent() != null) {
                    layoutParams.x = (int) currentX;
                    layoutParams.y = (int) currentY;
                    windowManager.updateViewLayout(floatView, layoutParams);
                }
            }
        });
        loadingAnimator.start();
    }

    /**
     * 1 - 0.618 gives about 0.382 of the screen height. For example, a 1920-px screen gives
     * (int)(0.382 × 1920) = 733.
     */
    private int computeYOffset() {
        int height = ScreenUtils.getScreenHeight();
        float goldenRatio = 1 - 0.618f;
        return (int) (goldenRatio * height);
    }

    public void show() {
        if (floatView != null) {
            floatView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * GONE only hides the view; it stays attached to the window manager until remove is called.
     */
    public void hide() {
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
    }

}
