/*
 * Saves a chosen server environment code in shared preferences. When that code is applied, it
 * points the static URL fields of ServerUrls at the matching set and records a JMEnvironment.
 * switchEnvironment only persists the code, so nothing changes until applyEnvironment reads it
 * back. applyEnvironment also maps the code to an EnvironmentSwitcher index and finally notifies a
 * callback, which a context implementing the interface replaces. One instance is built eagerly in
 * the static block and shared through getInstance.
 */
package com.jm.android.selrelor.baselib.tools;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.env.switcher.core.api.EnvironmentSwitcher;
import com.jm.android.jumeisdk.ServerUrls;

public class JMEnvironmentManager {
    /**
     * Created in the static block, so getInstance never returns null and there is no lazy
     * creation.
     */
    private static final JMEnvironmentManager instance;
    private EnvironmentCallback callback;
    /**
     * Reads ONLINE until applyEnvironment or setEnvironment changes it. It does not by itself
     * affect any URL.
     */
    private JMEnvironment environment = JMEnvironment.ONLINE;
    /**
     * The codes switchEnvironment accepts: only 0, 1 and 4 have names here. It is public and
     * mutable, so any code that adds an entry makes that code accepted too.
     */
    public static SparseArray<String> envNames;

    public interface EnvironmentCallback {
        /**
         * Receives the raw stored code, for example 4, not the EnvironmentSwitcher index it was
         * mapped to.
         */
        void onEnvironmentChanged(Context context, int environment);
    }

    static {
        instance = new JMEnvironmentManager();
        envNames = new SparseArray();
        envNames.put(0, "测试环境");
        envNames.put(1, "Staging环境");
        envNames.put(4, "正式环境");
    }

    public static JMEnvironmentManager getInstance() {
        return instance;
    }

    private JMEnvironmentManager() {
    }

    public void setCallback(EnvironmentCallback callback) {
        this.callback = callback;
    }

    public void switchEnvironment(int which) {
        // Example: which = 1 finds a name and is stored as 1. which = 3 has no entry, so the name
        // is null, TextUtils.isEmpty is true and 4 is stored instead.
        String evnName = envNames.get(which);
        if (TextUtils.isEmpty(evnName)) {
            which = 4;
        }

        // Only the preference under "environment" is written, using the application context from
        // AppContextHolder. ServerUrls and the environment field stay as they are until
        // applyEnvironment runs.
        SharedPrefsManager.getInstance(AppContextHolder.getApplicationContext()).putInt("environment", which);
    }

    public void applyEnvironment(Context ctx) {
        // Falls back to 4 when nothing has been stored yet, so a first run applies the ONLINE set.
        int which = SharedPrefsManager.getInstance(ctx).getInt("environment", 4);

        EnvironmentSwitcher environmentManager = EnvironmentSwitcher.getInstance();
        // Maps codes to switcher indices: 0 to 0, 1 to 1, and 4 or any other value to 2. A stored
        // 3 therefore selects switcher index 2 while the switch below still applies the code 3
        // URLs.
        if (which == 0) {
            environmentManager.switchTo(0);
        } else if (which == 1) {
            environmentManager.switchTo(1);
        } else if (which == 4) {
            environmentManager.switchTo(2);
        } else {
            environmentManager.switchTo(2);
        }

        // default is written first but only matches codes outside 0 to 4. For those codes no URL
        // field or environment value changes, yet the callback below still fires. The cases also
        // do not all assign the same set of fields, and any field a case leaves out keeps whatever
        // value it had before.
        switch (which) {
            default:
                break;
            case 0:
                // Code 0 applies DEBUG ("rd") and points most fields at their Rd variants. A few
                // fields, such as mobSearchUrl, are set from string literals instead.
                getInstance().setEnvironment(JMEnvironment.DEBUG);

                ServerUrls.koubeiApiV1DefaultUrl = ServerUrls.koubeiRdApiV1Url;
                ServerUrls.socialDefaultUrl = ServerUrls.socialRdUrl;
                ServerUrls.liveDefaultUrl = ServerUrls.liveRdShowUrl;
                ServerUrls.linkDefaultUrl2 = "http://172.20.16.123:8080/push-router/";
                ServerUrls.jmvdDefaultUrl2 = ServerUrls.jmvdRdUrl;
                ServerUrls.avatarUploadDefaultUrl = ServerUrls.iRdAvatarUploadUrl;
                ServerUrls.loanDefaultUrl = ServerUrls.loanRdUrl;
                ServerUrls.h5DefaultUrl = ServerUrls.h5RdUrl;
                ServerUrls.sDefaultUrl = ServerUrls.sRdUrl;
                ServerUrls.mobDefaultUrl = ServerUrls.mobRdUrl;
                ServerUrls.apiDefaultUrl = ServerUrls.apiRdUrl;
                ServerUrls.mobSearchUrl = "http://mobsearch.rd.shop.example/";
                ServerUrls.h2PsApiDefaultUrl = ServerUrls.h2PsApiRdUrl;
                ServerUrls.h2UcApiDefaultUrl = ServerUrls.h2UcApiRdUrl;
                ServerUrls.feUserCenterDefaultUrl = ServerUrls.feUserCenterRdUrl;
                ServerUrls.defaultMobileApiUrl = ServerUrls.mobileRdApiUrl;
                ServerUrls.mNormalExtConnectDefaultUrl = ServerUrls.mRdExtConnectUrl;
                ServerUrls.mNormalWapDefaultUrl = ServerUrls.mRdWapUrl;
                ServerUrls.koubeiAjaxDefaultUrl = ServerUrls.koubeiRdAjaxUrl;
                ServerUrls.customerNormalDefaultUrl = ServerUrls.customerRdUrl;
                ServerUrls.mqttNormalDefault = ServerUrls.mqttRd;
                ServerUrls.h5SupportDefaultUrl = ServerUrls.h5RdSupportCustomerUrl;
                ServerUrls.customerNormalDefaultUrl = ServerUrls.customerRdUrl;
                ServerUrls.h2CartApiDefaultUrl = ServerUrls.h2CartApiRdUrl;
                ServerUrls.cartAdDefaultUrl = ServerUrls.cartAdRdUrl;
                ServerUrls.h2VerifyApiDefaultUrl = ServerUrls.h2VerifyApiRdUrl;
                // envMode is set to the case's own code in every case from 0 to 4, so it mirrors
                // the value that was stored.
                ServerUrls.envMode = 0;
                ServerUrls.apiDefaultUrl = ServerUrls.apiRdUrl;
                ServerUrls.koubeiNormalHttpDefaultUrl = ServerUrls.koubeiNormalHttpUrl;
                ServerUrls.signatureTokenDefaultUrl = ServerUrls.signatureTokenRdUrl;
                ServerUrls.shoppeDefaultUrl = ServerUrls.shoppeRdUrl;
                break;
            case 1:
                // Code 1 applies ST. Besides the St variants, several fields take Pub or Normal
                // values, for example h2PsApiDefaultUrl gets h2PsApiPubUrl and
                // avatarUploadDefaultUrl gets iNormalAvatarUploadUrl.
                getInstance().setEnvironment(JMEnvironment.ST);

                ServerUrls.koubeiApiV1DefaultUrl = ServerUrls.koubeiStApiV1Url;
                ServerUrls.h5DefaultUrl = ServerUrls.h5StUrl;
                ServerUrls.socialDefaultUrl = ServerUrls.socialStUrl;
                ServerUrls.jmvdDefaultUrl2 = ServerUrls.jmvdStUrl;
                ServerUrls.liveDefaultUrl = ServerUrls.liveStShowUrl;
                ServerUrls.linkDefaultUrl2 = ServerUrls.linkStUrl;
                ServerUrls.avatarUploadDefaultUrl = ServerUrls.iNormalAvatarUploadUrl;
                ServerUrls.sDefaultUrl = ServerUrls.sStUrl;
                ServerUrls.mobDefaultUrl = ServerUrls.mobStUrl;
                ServerUrls.apiDefaultUrl = ServerUrls.apiStUrl;
                ServerUrls.mobSearchUrl = "http://mobsearch.st.shop.example/";
                ServerUrls.defaultMobileApiUrl = ServerUrls.mobileStApiUrl;
                ServerUrls.mNormalExtConnectDefaultUrl = ServerUrls.mStExtConnectUrl;
                ServerUrls.mNormalWapDefaultUrl = ServerUrls.mStWapUrl;
                ServerUrls.loanDefaultUrl = ServerUrls.loanStUrl;
                ServerUrls.h2PsApiDefaultUrl = ServerUrls.h2PsApiPubUrl;
                ServerUrls.h2UcApiDefaultUrl = ServerUrls.h2UcApiPubUrl;
                ServerUrls.feUserCenterDefaultUrl = ServerUrls.feUserCenterNormalUrl;
                ServerUrls.koubeiAjaxDefaultUrl = ServerUrls.koubeiStAjaxUrl;
                ServerUrls.customerNormalDefaultUrl = ServerUrls.customerStUrl;
                ServerUrls.mqttNormalDefault = ServerUrls.mqttSt;
                ServerUrls.h5SupportDefaultUrl = ServerUrls.h5SupportCustomerUrl2;
                ServerUrls.customerNormalDefaultUrl = ServerUrls.customerStUrl;
                ServerUrls.emptyUrl = "http://koubei.shop.example/ajax/";
                ServerUrls.h2CartApiDefaultUrl = ServerUrls.h2CartApiPubUrl;
                ServerUrls.cartAdDefaultUrl = ServerUrls.cartAdPubUrl;
                ServerUrls.h2VerifyApiDefaultUrl = ServerUrls.h2VerifyApiPubUrl;
                ServerUrls.envMode = 1;
                ServerUrls.apiDefaultUrl = ServerUrls.apiStUrl;
                ServerUrls.koubeiNormalHttpDefaultUrl = ServerUrls.koubeiNormalHttpUrl;
                ServerUrls.signatureTokenDefaultUrl = ServerUrls.signatureTokenNormalUrl;
                ServerUrls.shoppeDefaultUrl = ServerUrls.shoppePubUrl;
                break;
            case 2:
                // Code 2 applies PUB, whose label "st" is the same as ST's. switchEnvironment
                // never stores 2 because envNames has no entry for it, so this case runs only when
                // the preference holds 2 by some other route.
                getInstance().setEnvironment(JMEnvironment.PUB);
                ServerUrls.socialDefaultUrl = ServerUrls.socialPubUrl;

                ServerUrls.jmvdDefaultUrl2 = ServerUrls.jmvdPubUrl;
                ServerUrls.liveDefaultUrl = ServerUrls.livePubShowUrl;
                ServerUrls.linkDefaultUrl2 = ServerUrls.linkPubUrl;
                ServerUrls.avatarUploadDefaultUrl = ServerUrls.iNormalAvatarUploadUrl;
                ServerUrls.h5DefaultUrl = ServerUrls.h5NormalUrl;
                ServerUrls.h2PsApiDefaultUrl = ServerUrls.h2PsApiNormalUrl;
                ServerUrls.h2UcApiDefaultUrl = ServerUrls.h2UcApiNormalUrl;
                ServerUrls.feUserCenterDefaultUrl = ServerUrls.feUserCenterNormalUrl;
                ServerUrls.loanDefaultUrl = ServerUrls.loanPubUrl;
                ServerUrls.sDefaultUrl = ServerUrls.sNormalUrl;
                ServerUrls.mobDefaultUrl = ServerUrls.mobNormalUrl;
                ServerUrls.apiDefaultUrl = ServerUrls.apiNormalUrl;
                ServerUrls.mobSearchUrl = "http://mobsearch.shop.example/";
                ServerUrls.defaultMobileApiUrl = ServerUrls.mobileNormalApiUrl;
                ServerUrls.mNormalExtConnectDefaultUrl = ServerUrls.mNormalExtConnectUrl;
                ServerUrls.mNormalWapDefaultUrl = ServerUrls.mNormalWapUrl;
                ServerUrls.koubeiAjaxDefaultUrl = ServerUrls.koubeiNormalAjaxUrl;
                ServerUrls.customerNormalDefaultUrl = ServerUrls.customerNormalUrl;
                ServerUrls.mqttNormalDefault = ServerUrls.mqttNormal;
                ServerUrls.h5SupportDefaultUrl = ServerUrls.h5SupportCustomerUrl;
                ServerUrls.customerNormalDefaultUrl = ServerUrls.customerPubUrl;
                ServerUrls.emptyUrl = "http://koubei.shop.example/ajax/";
                ServerUrls.h2CartApiDefaultUrl = ServerUrls.h2CartApiPubUrl;
                ServerUrls.cartAdDefaultUrl = ServerUrls.cartAdPubUrl;
                ServerUrls.h2VerifyApiDefaultUrl = ServerUrls.h2VerifyApiPubUrl;
                ServerUrls.envMode = 2;
                ServerUrls.apiDefaultUrl = ServerUrls.apiStUrl;
                ServerUrls.koubeiNormalHttpDefaultUrl = ServerUrls.koubeiNormalHttpUrl;
                ServerUrls.signatureTokenDefaultUrl = ServerUrls.signatureTokenPubUrl;
                ServerUrls.shoppeDefaultUrl = ServerUrls.shoppePubUrl;
                break;
            case 3:
                // Code 3 applies SIT with the Sit variants. Like 2, it is never written by
                // switchEnvironment, and EnvironmentSwitcher receives index 2 for it.
                getInstance().setEnvironment(JMEnvironment.SIT);

                ServerUrls.socialDefaultUrl = ServerUrls.socialSitUrl;

                ServerUrls.jmvdDefaultUrl2 = ServerUrls.jmvdDefaultUrl;
                ServerUrls.liveDefaultUrl = ServerUrls.liveSitShowUrl;
                ServerUrls.linkDefaultUrl2 = ServerUrls.linkSitUrl;
                ServerUrls.avatarUploadDefaultUrl = ServerUrls.iSitAvatarUploadUrl;
                ServerUrls.h5DefaultUrl = ServerUrls.h5NormalUrl;
                ServerUrls.h2PsApiDefaultUrl = ServerUrls.h2PsApiSitUrl;
                ServerUrls.h2UcApiDefaultUrl = ServerUrls.h2UcApiSitUrl;
                ServerUrls.feUserCenterDefaultUrl = ServerUrls.feUserCenterSitUrl;
                ServerUrls.loanDefaultUrl = ServerUrls.loanSitUrl;
                ServerUrls.sDefaultUrl = ServerUrls.sSitUrl;
                ServerUrls.mobDefaultUrl = ServerUrls.mobSitUrl;
                ServerUrls.apiDefaultUrl = ServerUrls.apiSitUrl;
                ServerUrls.mobSearchUrl = "https://mobsearch.sit.shop.example/";
                ServerUrls.defaultMobileApiUrl = ServerUrls.mobileSitApiUrl;
                ServerUrls.mNormalExtConnectDefaultUrl = ServerUrls.mSitExtConnectUrl;
                ServerUrls.mNormalWapDefaultUrl = ServerUrls.mSitWapUrl;
                ServerUrls.koubeiAjaxDefaultUrl = ServerUrls.koubeiSitAjaxUrl;
                ServerUrls.mqttNormalDefault = ServerUrls.mqttStDefault;
                ServerUrls.h5SupportDefaultUrl = ServerUrls.h5SupportCustomerDefaultUrl;
                ServerUrls.customerNormalDefaultUrl = ServerUrls.customerStDefaultUrl;
                ServerUrls.emptyUrl = "http://koubei.sit.shop.example/ajax/";
                ServerUrls.h2CartApiDefaultUrl = ServerUrls.h2CartApiSitUrl;
                ServerUrls.cartAdDefaultUrl = ServerUrls.cartAdSitUrl;
                ServerUrls.h2VerifyApiDefaultUrl = ServerUrls.h2VerifyApiSitUrl;
                ServerUrls.envMode = 3;
                ServerUrls.apiDefaultUrl = ServerUrls.apiSitUrl;
                ServerUrls.koubeiNormalHttpDefaultUrl = ServerUrls.koubeiSitHttpsUrl;
                ServerUrls.signatureTokenDefaultUrl = ServerUrls.signatureTokenSitUrl;
                break;
            case 4:
                // Code 4 applies ONLINE. It is the default read when no preference exists and the
                // value switchEnvironment stores for unknown codes.
                getInstance().setEnvironment(JMEnvironment.ONLINE);
                ServerUrls.socialDefaultUrl = ServerUrls.socialNormalUrl;
                ServerUrls.jmvdDefaultUrl2 = ServerUrls.jmvdNormalUrl;
                ServerUrls.liveDefaultUrl = ServerUrls.liveNormalShowUrl;
                ServerUrls.linkDefaultUrl2 = ServerUrls.linkNormalUrl;
                ServerUrls.avatarUploadDefaultUrl = ServerUrls.iNormalAvatarUploadUrl;
                ServerUrls.sDefaultUrl = ServerUrls.sNormalUrl;
                ServerUrls.mobDefaultUrl = ServerUrls.mobNormalUrl;
                ServerUrls.apiDefaultUrl = ServerUrls.apiNormalUrl;
                ServerUrls.mobSearchUrl = "http://mobsearch.shop.example/";
                ServerUrls.defaultMobileApiUrl = ServerUrls.mobileNormalApiUrl;
                ServerUrls.mNormalExtConnectDefaultUrl = ServerUrls.mNormalExtConnectUrl;
                ServerUrls.mNormalWapDefaultUrl = ServerUrls.mNormalWapUrl;
                ServerUrls.koubeiAjaxDefaultUrl = ServerUrls.koubeiNormalAjaxUrl;
                ServerUrls.customerNormalDefaultUrl = ServerUrls.customerNormalUrl;

                ServerUrls.mqttNormalDefault = ServerUrls.mqttNormal;
                ServerUrls.h5SupportDefaultUrl = ServerUrls.h5SupportCustomerUrl;

                ServerUrls.loanDefaultUrl = ServerUrls.loanNormalUrl;
                ServerUrls.h5DefaultUrl = ServerUrls.h5NormalUrl;
                ServerUrls.h2UcApiDefaultUrl = ServerUrls.h2UcApiNormalUrl;
                ServerUrls.feUserCenterDefaultUrl = ServerUrls.feUserCenterNormalUrl;
                ServerUrls.customerNormalDefaultUrl = ServerUrls.customerNormalUrl;

                ServerUrls.emptyUrl = "http://koubei.shop.example/ajax/";
                ServerUrls.h2CartApiDefaultUrl = ServerUrls.h2CartApiNormalUrl;
                ServerUrls.cartAdDefaultUrl = ServerUrls.cartAdNormalUrl;
                ServerUrls.h2VerifyApiDefaultUrl = ServerUrls.h2VerifyApiNormalUrl;
                ServerUrls.envMode = 4;
                ServerUrls.apiDefaultUrl = ServerUrls.apiNormalUrl;
                ServerUrls.koubeiNormalHttpDefaultUrl = ServerUrls.koubeiNormalHttpUrl;
                ServerUrls.signatureTokenDefaultUrl = ServerUrls.signatureTokenNormalUrl;
                ServerUrls.shoppeDefaultUrl = ServerUrls.shoppeNormalUrl;
                break;
        }

        // A context that implements EnvironmentCallback replaces any callback set through
        // setCallback. It stays stored afterwards, so later calls with a plain context still
        // notify it.
        if (ctx instanceof EnvironmentCallback) {
            callback = (EnvironmentCallback) ctx;
        }

        if (callback != null) {
            callback.onEnvironmentChanged(ctx, which);
        }
    }

    /**
     * Changes only the recorded enum; ServerUrls keeps its current URLs.
     */
    public void setEnvironment(JMEnvironment environment) {
        this.environment = environment;
    }

    public JMEnvironment getEnvironment() {
        return environment;
    }

    /**
     * Labels for the active server set, returned by toString. PUB and ST share "st", so the label
     * alone cannot tell them apart.
     */
    public enum JMEnvironment {
        DEBUG("rd"),
        SIT("sit"),
        PUB("st"),
        ONLINE("rel"),
        ST("st"),
        ;

        private String mEvnName = "";

        private JMEnvironment(String name) {
            mEvnName = name;
        }

        /**
         * Returns the short label instead of the constant name, so logging ONLINE prints "rel".
         */
        public String toString() {
            return mEvnName;
        }
    }
}
