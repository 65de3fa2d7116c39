package com.jm.android.selrelor.tools.intents;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.jumeisdk.LogManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@NBSInstrumented
public class JmSchemeIntent extends Intent {

    public static final String TAG = JmSchemeIntent.class.getCanonicalName();

    public static final String activityDetailScheme = "jumeimall://page/"
            + URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.ACTIVITY_DETAIL.getTypeText();

    protected static final String detailScheme = "jumeimall://page/"
            + URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.DETAIL.getTypeText();

    protected static final String coutuanDetailScheme = "jumeimall://page/"
            + URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.COUTUAN_DETAIL.getTypeText();

    protected static final String qstansarAskScheme = "jumeimall://page/"
            + URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.QSTANSER_ASK.getTypeText();
    protected static final String qstansarListScheme = "jumeimall://page/"
            + URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.QSTANSER_LIST.getTypeText();
    protected static final String qstansarDetailScheme = "jumeimall://page/"
            + URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.QSTANSER_DETAIL.getTypeText();

    public static final String searchScheme = "jumeimall://page/"
            + URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.SEARCH.getTypeText();

    public static final String homePageScheme = "jumeimall://page/"
            + URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.HOME_PAGE.getTypeText();

    public static final String homePopScheme = "jumeimall://page/"
            + URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.HOME_POP.getTypeText();

    public static final String searchShopScheme = "jumeimall://page/"
            + URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.SEARCHSHOP.getTypeText();

    public static final String storeDetailScheme = "jumeimall://page/"
            + URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.STORE_DETAIL.getTypeText();

    public static final String webviewScheme = "jumeimall://page/"
            + URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.WEBVIEW.getTypeText();

    public static final String cardIndexScheme = "jumeimall://page/"
            + URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.CARD_INDEX.getTypeText();

    public static final String[] schemeParamKeys = {
            "from_scheme",
            "where_to_activelist",
            "fromPage",
            "fromType",
            "fromId",
            "fromPageAttri",
            "fp",
            "fpa",
            "x-flags",
            "X-Intent_Request_Code"
    };

    /**
     * Stays "" when the constructor receives null or an empty string; buildSchemeString then
     * returns null and openScheme does nothing.
     */
    private String schemePath = "";

    public JmSchemeIntent(String schemePath) {
        if (!TextUtils.isEmpty(schemePath)) {
            this.schemePath = schemePath;
        }
    }

    public String buildSchemeString() {
        // Without a path there is nothing to open, so null is returned before any extras are read.
        if (TextUtils.isEmpty(schemePath))
        {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        Bundle bd = this.getExtras();
        if (bd != null && bd.size() > 0) {
            try {
                for (String key : bd.keySet()) {
                    // Extras whose value is null, or whose String.valueOf form is empty, are left
                    // out of the query entirely.
                    if (bd.get(key) != null && !TextUtils.isEmpty(String.valueOf(bd.get(key)))) {
                        if (sb.length() > 0) {
                            sb.append("&");
                        }
                        // Key and value are both URL-encoded as UTF-8, so an extra type="a b"
                        // becomes "type=a+b"; pairs are joined with "&" only after the first one.
                        sb.append(URLEncoder.encode(key, "UTF-8")).append("=")
                                .append(URLEncoder.encode(String.valueOf(bd.get(key)), "UTF-8"));
                    }
                }
            } catch (UnsupportedEncodingException e) {
                // On failure the pairs already appended are kept and the method still returns a
                // string.
                LogManager.getInstance().logError(TAG, "on parse error: " + e);
                e.printStackTrace();
            }
        }
        // The "?" is written back into the field, so a second call sees it already present and
        // does not add another.
        if (!schemePath.endsWith("?")) {
            schemePath += "?";
        }
        sb.insert(0, schemePath);
        LogManager.getInstance().logInfo(TAG, "getSchemeString: " + sb.toString());
        return sb.toString();
    }

    /**
     * 添加flag，并把当前的flags记录到"x-flags"参数中
     *
     * @return 当前实例
     */
    public JmSchemeIntent appendFlags(int flags) {
        // Calls the Intent implementation through super; the addFlags override below delegates
        // here, so this does not recurse. The combined flags are then stored as an int extra so
        // they reach the query string.
        super.addFlags(flags);
        putExtra("x-flags", getFlags());
        return this;
    }

    /**
     * Same as appendFlags, but the new flags replace the old ones instead of being OR-ed in.
     */
    public JmSchemeIntent replaceFlags(int flags) {
        super.setFlags(flags);
        putExtra("x-flags", getFlags());
        return this;
    }

    @Override
    public Intent addFlags(int flags) {
        // Routes the standard Intent API through appendFlags, so callers that use plain addFlags
        // still get "x-flags" updated.
        return appendFlags(flags);
    }

    @Override
    public Intent setFlags(int flags) {
        // Routes plain setFlags calls through replaceFlags for the same reason.
        return replaceFlags(flags);
    }


    public void openScheme(Context context) {
        // The URL is rebuilt on every call from the current extras.
        String from_scheme = buildSchemeString();
        LogManager.getInstance().logInfo(TAG, "from_scheme: " + from_scheme);
        // A null or empty URL, as produced when there is no path, is only logged and never handed
        // to the engine.
        if (!TextUtils.isEmpty(from_scheme)) {
            URLSchemeEngine.openScheme(context, from_scheme);
        }
    }

}
