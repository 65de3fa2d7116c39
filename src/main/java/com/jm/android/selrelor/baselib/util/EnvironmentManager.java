/*
 * Reads a stored integer environment choice and rewrites the static endpoint fields of AppConfig
 * and SessionTracker.currentHost to match, while recording the matching Environment2 value on the
 * singleton. applyEnvironment first picks a network type for NetworkTypeProvider, then runs the
 * switch, then notifies a listener, taking the Context itself as the listener when it implements
 * EnvironmentListener. Because all results land in shared static fields, code that reads AppConfig
 * URLs sees the new values only after applyEnvironment has run.
 */
package com.jm.android.selrelor.baselib.util;

import android.content.Context;

import com.thirdparty.network.env.config.NetworkTypeProvider;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.session.SessionTracker;

/**
 * Environment Manager
 */
public class EnvironmentManager {
    /**
     * Used when the "environment" preference is absent; 4 selects the ONLINE branch in
     * applyEnvironment.
     */
    private static int defaultEnvironment = 4;

    /**
     * Labels come back from toString; PUB and ST both give "st", so the label alone can't tell
     * them apart.
     */
    public enum Environment2 {
        DEBUG("rd"), SIT("sit"), PUB("st"), ONLINE("rel"),ST("st");

        private String label="";

        Environment2(String label) {
            this.label=label;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    /**
     * Called at the end of every applyEnvironment run with the raw stored integer, including
     * values the switch does not recognise.
     */
    public interface EnvironmentListener {
        void onEnvironmentChanged(Context context, int environment);
    }

    /**
     * Created eagerly, so getInstance returns this one object every time.
     */
    private static final EnvironmentManager instance = new EnvironmentManager();

    /**
     * Set by setListener, or replaced in applyEnvironment when the Context passed there implements
     * this interface; that replacement stays for later calls.
     */
    private EnvironmentListener listener;
    /**
     * Starts as ONLINE and changes only through setEnvironment, which applyEnvironment calls for
     * stored values 0 to 4.
     */
    private Environment2 environment = Environment2.ONLINE;

    /**
     * @return Manager instance
     */
    public static EnvironmentManager getInstance() {
        return instance;
    }

    private EnvironmentManager() {
    }

    /**
     * A later applyEnvironment call with a Context that implements EnvironmentListener overrides
     * the listener set here.
     */
    public void setListener(EnvironmentListener listener) {
        this.listener = listener;
    }

    /**
     * Fields a branch does not assign keep whatever value they held before this call, so the
     * result depends on earlier state as well as on the stored preference.
     */
    public void applyEnvironment(Context context) {
        int environment = PrefsHelper.getInstance(context).getInt("environment", defaultEnvironment);
        NetworkTypeProvider networkTypeProvider = NetworkTypeProvider.getInstance();
        // Only stored value 1 gets network type 1; 4 and every other value, including unknown
        // ones, get type 2.
        if (environment == 1) {
            networkTypeProvider.setNetworkType(1);
        } else if(environment == 4) {
            networkTypeProvider.setNetworkType(2);
        } else {
            networkTypeProvider.setNetworkType(2);
        }
        // Branches map 0 to DEBUG, 1 to ST, 2 to PUB, 3 to SIT and 4 to ONLINE, and each sets
        // AppConfig.environmentType to its own number.
        switch (environment) {
            case 0:
                EnvironmentManager.getInstance().setEnvironment(EnvironmentManager.Environment2.DEBUG);
                // Only branches 0 and 1 assign apiUrl; for stored values 2, 3 and 4 it keeps its
                // previous value.
                AppConfig.apiUrl = AppConfig.apiUrlDebug;
                AppConfig.mobileApiUrl = AppConfig.mobileApiUrlDebug;
                AppConfig.messageUrl = AppConfig.messageUrlDebug;
                AppConfig.pushRouterUrl = "http://172.20.16.123:8080/push-router/";
                AppConfig.imageUrl = AppConfig.imageUrlDebug;
                AppConfig.staticUrl = AppConfig.staticUrlDebug;
                AppConfig.payUrl = AppConfig.payUrlDebug;
                AppConfig.shopUrl = AppConfig.shopUrlDebug;
                AppConfig.cartUrl = AppConfig.cartUrlDebug;
                AppConfig.orderUrl = AppConfig.orderUrlDebug;
                AppConfig.searchUrl = "http://mobsearch.rd.shop.example/";
                AppConfig.h5Url = AppConfig.h5UrlDebug;
                AppConfig.webBaseUrl = AppConfig.webBaseUrlDebug;
                AppConfig.liveUrl = AppConfig.liveUrlDebug;
                AppConfig.passportUrl = AppConfig.passportUrlDebug;
                AppConfig.statisticsUrl = AppConfig.statisticsUrlDebug;
                AppConfig.reportUrl = AppConfig.reportUrlDebug;
                AppConfig.configUrl = AppConfig.configUrlDebug;
                // Only branch 0 selects debugHost; branches 1 to 4 all use releaseHost.
                SessionTracker.currentHost = SessionTracker.debugHost;
                AppConfig.activityUrl = AppConfig.activityUrlDebug;
                AppConfig.couponUrl = AppConfig.couponUrlDebug;
                AppConfig.socialUrl = AppConfig.socialUrlDebug;
                AppConfig.activityUrl = AppConfig.activityUrlDebug;
                AppConfig.videoUrl = AppConfig.videoUrlDebug;
                AppConfig.uploadUrl = AppConfig.uploadUrlDebug;
                AppConfig.logUrl = AppConfig.logUrlDebug;
                AppConfig.environmentType = 0;
                AppConfig.orderUrl = AppConfig.orderUrlDebug;
                // The debug branch still takes the online CDN value, unlike branch 3, which has
                // its own.
                AppConfig.cdnUrl = AppConfig.cdnUrlOnline;
                break;
            case 1:
                EnvironmentManager.getInstance().setEnvironment(EnvironmentManager.Environment2.ST);
                AppConfig.apiUrl = AppConfig.apiUrlSt;
                AppConfig.mobileApiUrl = AppConfig.mobileApiUrlSt;
                AppConfig.imageUrl = AppConfig.imageUrlSt;
                AppConfig.messageUrl = AppConfig.messageUrlSt;
                AppConfig.pushRouterUrl = AppConfig.pushRouterUrlSt;
                // Branch 1 mixes ST endpoints with the online static and live URLs.
                AppConfig.staticUrl = AppConfig.staticUrlOnline;
                AppConfig.shopUrl = AppConfig.shopUrlSt;
                AppConfig.cartUrl = AppConfig.cartUrlSt;
                AppConfig.orderUrl = AppConfig.orderUrlSt;
                AppConfig.searchUrl = "http://mobsearch.st.shop.example/";
                AppConfig.passportUrl = AppConfig.passportUrlSt;
                AppConfig.statisticsUrl = AppConfig.statisticsUrlSt;
                AppConfig.reportUrl = AppConfig.reportUrlSt;
                AppConfig.payUrl = AppConfig.payUrlSt;
                AppConfig.h5Url = AppConfig.h5UrlSt;
                AppConfig.webBaseUrl = AppConfig.webBaseUrlSt;
                AppConfig.liveUrl = AppConfig.liveUrlOnline;
                AppConfig.configUrl = AppConfig.configUrlSt;
                SessionTracker.currentHost = SessionTracker.releaseHost;
                AppConfig.activityUrl = AppConfig.activityUrlSt;
                AppConfig.couponUrl = AppConfig.couponUrlSt;
                AppConfig.socialUrl = AppConfig.socialUrlSt;
                AppConfig.activityUrl = AppConfig.activityUrlSt;
                // koubeiUrl is set only in branches 1 to 4; branch 0 leaves it at its previous
                // value.
                AppConfig.koubeiUrl = "http://koubei.shop.example/ajax/";
                AppConfig.videoUrl = AppConfig.videoUrlSt;
                AppConfig.uploadUrl = AppConfig.uploadUrlSt;
                AppConfig.logUrl = AppConfig.logUrlSt;
                AppConfig.environmentType = 1;
                AppConfig.orderUrl = AppConfig.orderUrlSt;
                AppConfig.cdnUrl = AppConfig.cdnUrlOnline;
                break;
            case 2:
                // Branch 2 mixes Pub, Online and St values and does not set apiUrl.
                EnvironmentManager.getInstance().setEnvironment(EnvironmentManager.Environment2.PUB);
                AppConfig.mobileApiUrl = AppConfig.mobileApiUrlPub;
                AppConfig.imageUrl = AppConfig.imageUrlPub;
                AppConfig.messageUrl = AppConfig.messageUrlPub;
                AppConfig.pushRouterUrl = AppConfig.pushRouterUrlPub;
                AppConfig.staticUrl = AppConfig.staticUrlOnline;
                AppConfig.h5Url = AppConfig.h5UrlPub;
                AppConfig.webBaseUrl = AppConfig.webBaseUrlOnline;
                AppConfig.liveUrl = AppConfig.liveUrlOnline;
                AppConfig.payUrl = AppConfig.payUrlPub;
                AppConfig.shopUrl = AppConfig.shopUrlOnline;
                AppConfig.cartUrl = AppConfig.cartUrlOnline;
                AppConfig.orderUrl = AppConfig.orderUrlOnline;
                AppConfig.searchUrl ="http://mobsearch.shop.example/";
                AppConfig.passportUrl = AppConfig.passportUrlOnline;
                AppConfig.statisticsUrl = AppConfig.statisticsUrlOnline;
                AppConfig.reportUrl = AppConfig.reportUrlOnline;
                AppConfig.configUrl = AppConfig.configUrlOnline;
                AppConfig.activityUrl = AppConfig.activityUrlOnline;
                AppConfig.couponUrl = AppConfig.couponUrlOnline;
                AppConfig.socialUrl = AppConfig.socialUrlOnline;
                SessionTracker.currentHost = SessionTracker.releaseHost;
                // This overwrites the online activity URL set earlier in this branch, so PUB ends
                // with activityUrlPub.
                AppConfig.activityUrl = AppConfig.activityUrlPub;
                AppConfig.koubeiUrl = "http://koubei.shop.example/ajax/";
                AppConfig.videoUrl = AppConfig.videoUrlSt;
                AppConfig.uploadUrl = AppConfig.uploadUrlSt;
                AppConfig.logUrl = AppConfig.logUrlSt;
                AppConfig.environmentType = 2;
                // Likewise orderUrl, first set to the online value, ends as orderUrlSt for branch
                // 2.
                AppConfig.orderUrl = AppConfig.orderUrlSt;
                AppConfig.cdnUrl = AppConfig.cdnUrlOnline;
                break;
            case 3:
                EnvironmentManager.getInstance().setEnvironment(EnvironmentManager.Environment2.SIT);
                // Branch 3 uses Sit values throughout, including its own CDN URL, and also leaves
                // apiUrl unset.
                AppConfig.mobileApiUrl = AppConfig.mobileApiUrlSit;
                AppConfig.imageUrl = AppConfig.imageUrlSit;
                AppConfig.messageUrl = AppConfig.messageUrlSit;
                AppConfig.pushRouterUrl = AppConfig.pushRouterUrlSit;
                AppConfig.staticUrl = AppConfig.staticUrlSit;
                AppConfig.h5Url = AppConfig.h5UrlSit;
                AppConfig.webBaseUrl = AppConfig.webBaseUrlSit;
                AppConfig.liveUrl = AppConfig.liveUrlSit;
                AppConfig.payUrl = AppConfig.payUrlSit;
                AppConfig.shopUrl = AppConfig.shopUrlSit;
                AppConfig.cartUrl = AppConfig.cartUrlSit;
                AppConfig.orderUrl = AppConfig.orderUrlSit;
                AppConfig.searchUrl ="https://mobsearch.sit.shop.example/";
                AppConfig.passportUrl = AppConfig.passportUrlSit;
                AppConfig.statisticsUrl = AppConfig.statisticsUrlSit;
                AppConfig.reportUrl = AppConfig.reportUrlSit;
                AppConfig.configUrl = AppConfig.configUrlSit;
                AppConfig.couponUrl = AppConfig.couponUrlSit;
                AppConfig.socialUrl = AppConfig.socialUrlSit;
                SessionTracker.currentHost = SessionTracker.releaseHost;
                AppConfig.activityUrl = AppConfig.activityUrlSit;
                AppConfig.koubeiUrl = "http://koubei.sit.shop.example/ajax/";
                AppConfig.videoUrl = AppConfig.videoUrlSit;
                AppConfig.uploadUrl = AppConfig.uploadUrlSit;
                AppConfig.logUrl = AppConfig.logUrlSit;
                AppConfig.environmentType = 3;
                AppConfig.orderUrl = AppConfig.orderUrlSit;
                AppConfig.cdnUrl = AppConfig.cdnUrlSit;
                break;


            case 4:
                EnvironmentManager.getInstance().setEnvironment(EnvironmentManager.Environment2.ONLINE);
                // Branch 4, also taken when no preference is stored, uses online values and leaves
                // apiUrl unchanged.
                AppConfig.mobileApiUrl = AppConfig.mobileApiUrlOnline;
                AppConfig.imageUrl = AppConfig.imageUrlOnline;
                AppConfig.messageUrl = AppConfig.messageUrlOnline;
                AppConfig.pushRouterUrl = AppConfig.pushRouterUrlOnline;
                AppConfig.staticUrl = AppConfig.staticUrlOnline;
                AppConfig.shopUrl = AppConfig.shopUrlOnline;
                AppConfig.cartUrl = AppConfig.cartUrlOnline;
                AppConfig.orderUrl = AppConfig.orderUrlOnline;
                AppConfig.searchUrl ="http://mobsearch.shop.example/";
                AppConfig.passportUrl = AppConfig.passportUrlOnline;
                AppConfig.statisticsUrl = AppConfig.statisticsUrlOnline;
                AppConfig.reportUrl = AppConfig.reportUrlOnline;
                AppConfig.configUrl = AppConfig.configUrlOnline;
                AppConfig.activityUrl = AppConfig.activityUrlOnline;
                AppConfig.couponUrl = AppConfig.couponUrlOnline;
                AppConfig.socialUrl = AppConfig.socialUrlOnline;
                AppConfig.payUrl = AppConfig.payUrlOnline;
                AppConfig.webBaseUrl = AppConfig.webBaseUrlOnline;
                AppConfig.liveUrl = AppConfig.liveUrlOnline;
                SessionTracker.currentHost = SessionTracker.releaseHost;
                AppConfig.activityUrl = AppConfig.activityUrlOnline;
                AppConfig.koubeiUrl = "http://koubei.shop.example/ajax/";
                AppConfig.videoUrl = AppConfig.videoUrlOnline;
                AppConfig.uploadUrl = AppConfig.uploadUrlOnline;
                AppConfig.logUrl = AppConfig.logUrlOnline;
                AppConfig.environmentType = 4;
                AppConfig.orderUrl = AppConfig.orderUrlOnline;
                AppConfig.cdnUrl = AppConfig.cdnUrlOnline;
                break;
            // Unknown values leave AppConfig and the recorded Environment2 untouched, yet the
            // network type was already set to 2 and the listener is still notified.
            default:
                break;
        }
        // Runs after the switch, so the listener sees the updated AppConfig values when it is
        // called.
        if (context instanceof EnvironmentListener) {
            listener = (EnvironmentListener) context;
        }
        if (listener != null) {
            listener.onEnvironmentChanged(context, environment);
        }
    }


    /**
     * Only records the enum; it rewrites no URLs, so calling it alone leaves AppConfig as it was.
     */
    public void setEnvironment(Environment2 environment) {
        this.environment = environment;
    }

    /**
     * Returns ONLINE until setEnvironment or applyEnvironment has run.
     */
    public Environment2 getEnvironment() {
        return environment;
    }
}
