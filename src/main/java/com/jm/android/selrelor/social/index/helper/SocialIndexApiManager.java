/*
 * Batches social index network requests so they run together on a pool, lets one request wait for
 * another's result, and tells a listener once the whole batch has finished. Callers queue requests
 * with the add methods, then call execute, which on its own thread takes a lock, moves the queued
 * wrappers into the running batch and counts down a latch as each wrapper reaches success, error
 * or failure. Each wrapper is submitted only once its dependency count is zero, and a finishing
 * wrapper hands its data to dependents and rescans for newly ready ones. Responses of
 * cache-enabled wrappers are kept in a shared map and replayed on the main thread instead of
 * requesting again.
 */
package com.jm.android.selrelor.social.index.helper;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.entity.HotLiveReq;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.social.bean.CommonIndexRsp;
import com.jm.android.selrelor.social.bean.SocialIndexAttentionDynamicRsp;
import com.jm.android.selrelor.social.bean.SocialIndexHeaderRsp;
import com.jm.android.selrelor.social.bean.SocialIndexLiveRsp;
import com.jm.android.selrelor.social.bean.SocialLiveWangHongMakeMoneyRsp;
import com.jm.android.selrelor.social.bean.SocialPostsRsp;
import com.jm.android.selrelor.social.index.api.IndexApis;
import com.jm.android.selrelor.social.index.api.SocialDefaultRequestListener;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public class SocialIndexApiManager {
    private static final String TAG = SocialIndexApiManager.class.getSimpleName();
    private static final String TAG_INDEX_HEADER = "IndexHeader";
    private static final String TAG_SOCIAL_POST = "SocialPost";
    private static final String TAG_LIVE_HOT = "LiveHot";
    private static final String TAG_COMMON_INDEX = "CommonIndex";
    private static final String TAG_ATTENTION_DYNAMIC = "AttentionDynamic";
    private static final String TAG_NET_RED_MAKE_MONEY = "NetRedMakeMoney";

    /**
     * Shared by every batch; up to five requests run at once, and further ready wrappers queue
     * until a thread is free.
     */
    ExecutorService mExecutorService = Executors.newFixedThreadPool(5);
    SelreLorBaseActivity mActivity;
    /**
     * Wrappers queued by the add methods and not yet in a batch; execute drains it while holding
     * this list's monitor, so an add racing with the drain lands either in this batch or the next.
     */
    final List<SocialApiWrapper> mReadyApiList = new CopyOnWriteArrayList<>();
    /**
     * The batch being run; reset empties it on the UI thread after the finish callback.
     */
    final List<SocialApiWrapper> mExecApiList = new CopyOnWriteArrayList<>();
    /**
     * Pending edges from a waiting wrapper to the tag it waits for; each edge is removed once a
     * wrapper with that tag finishes.
     */
    final List<DependentInfo> dependentInfos = new CopyOnWriteArrayList<>();
    /**
     * Responses keyed by buildCacheKey; reads and writes inside the wrappers synchronize on this
     * map.
     */
    final Map<String, Object> mApiCache = new HashMap<>();
    ExecuteListener mExecuteListener;
    /**
     * Held for a whole batch, so a second execute call blocks its own worker thread until the
     * first batch has finished and unlocked.
     */
    ReentrantLock mLock = new ReentrantLock();
    /**
     * Recreated per batch with one count per wrapper; it reaches zero only when each wrapper has
     * hit onSuccess, onError or onFailed once.
     */
    CountDownLatch mApiCountDownLatch;

    public interface ExecuteListener{
        void onExecuteFinish();
    }

    /**
     * The activity is used to post the finish callback onto the UI thread and is passed to the
     * common index request.
     */
    public SocialIndexApiManager(SelreLorBaseActivity activity) {
        mActivity = activity;
    }

    public void execute(ExecuteListener listener){
        JavLogger.debug(TAG, "execute api start");
        // A fresh single thread per call, so execute returns at once; shutdown after submit lets
        // that thread exit when its one task ends.
        ExecutorService service = Executors.newSingleThreadExecutor();
        service.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    mLock.lock();
                    JavLogger.info(TAG, "execute api lock, execute, mExecApiList.size=%s, mReadyApiList.size=%s",
                            mExecApiList.size(), mReadyApiList.size());
                    mExecuteListener = listener;
                    synchronized (mReadyApiList) {
                        mExecApiList.addAll(mReadyApiList);
                        mReadyApiList.clear();
                    }
                    // With an empty batch the count is zero and await returns at once, going
                    // straight to the finish step.
                    mApiCountDownLatch = new CountDownLatch(mExecApiList.size());
                    // Starts only wrappers with no dependencies; dependent ones are started later
                    // from the callbacks of the wrappers they wait on.
                    checkApiIsReady();
                    mApiCountDownLatch.await();
                } catch (InterruptedException e) {
                    JavLogger.error(TAG, "execute api failed!", e);
                } finally {
                    JavLogger.info(TAG, "execute api complete, unlock");
                    // Counts one only when there is an activity to post to; with no activity
                    // nothing is posted and the wait below returns at once.
                    final CountDownLatch finishLatch = new CountDownLatch(mActivity != null ? 1 : 0);
                    if (mActivity != null) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // onAllDataLoadFinish runs only when a listener was given, and
                                // always after onExecuteFinish.
                                if (mExecuteListener != null) {
                                    mExecuteListener.onExecuteFinish();
                                    synchronized (mExecApiList) {
                                        for (SocialApiWrapper api : mExecApiList) {
                                            api.onAllDataLoadFinish();
                                        }
                                    }
                                }
                                // Clears the batch, listener and latch before the worker thread
                                // unlocks, so the next batch starts from an empty list.
                                reset();
                                finishLatch.countDown();
                            }
                        });
                    }
                    // The finish callback and reset were posted to the UI thread; the unlock waits
                    // for them to run and is then delayed by this sleep.
                    try {
                        finishLatch.await();
                        Thread.sleep(200L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mLock.unlock();
                }
            }
        });
        service.shutdown();
    }

    private void reset(){
        mExecApiList.clear();
        mExecuteListener = null;
        mApiCountDownLatch = null;
    }

    private void addApi(SocialApiWrapper task){
        synchronized (mReadyApiList) {
            mReadyApiList.add(task);
            JavLogger.debug(TAG, "addApi task=%s", task.getClass().getSimpleName());
        }
    }

    /**
     * True while any thread holds the lock, which spans from the drain in execute until after the
     * post-finish sleep.
     */
    public boolean isExecuting(){
        return mLock.isLocked();
    }

    /**
     * Called last in every completion callback; the null check covers callbacks arriving after
     * reset has dropped the latch.
     */
    private void apiCountDown(){
        if (mApiCountDownLatch != null) {
            mApiCountDownLatch.countDown();
        }
    }

    /**
     * Returns a new list of the cached responses in the map's iteration order, without their keys.
     */
    public List<Object> getAllApiCacheValue(){
        List<Object> cache = new ArrayList<>();
        for (Map.Entry<String, Object> entry : mApiCache.entrySet()) {
            cache.add(entry.getValue());
        }
        return cache;
    }

    // runs every api that has no pending dependencies and has not run yet
    private void checkApiIsReady(){
        synchronized (mExecApiList) {
            for (SocialApiWrapper api : mExecApiList) {
                // Every rescan holds the batch list's monitor, so setting mHasRun before
                // submitting keeps a wrapper from being submitted twice when several callbacks
                // rescan at once.
                if (api.mDependentCount.get() == 0 && !api.mHasRun) {
                    api.mHasRun = true;
                    mExecutorService.execute(api);
                }
            }
        }
    }

    /**
     * After clearing, cache-enabled wrappers send a real request on their next run.
     */
    public void clearApiCache(){
        mApiCache.clear();
    }

    public void addApiCommonIndex(SocialDefaultRequestListener<CommonIndexRsp> listener){
        addApi(new SocialApiWrapper<CommonIndexRsp>(TAG_COMMON_INDEX, listener) {
            @Override
            void doRequest() {
                IndexApis.commonIndex(mActivity, this);
            }
        });
    }

    /**
     * Registered under the IndexHeader tag, which is the tag a social post wrapper waits on when
     * it is given no menu.
     */
    public void addApiIndexHeader(String code, SocialDefaultRequestListener<SocialIndexHeaderRsp> listener){
        addApi(new SocialApiWrapper<SocialIndexHeaderRsp>(TAG_INDEX_HEADER, listener, code) {
            @Override
            public void doRequest() {
                if (checkParams(1)) {
                    String code = (String) mReqParams[0];
                    IndexApis.getIndexHeader(code, this);
                }
            }
        });
    }

    public void addApiAttentionDynamic(String parentCode, SocialDefaultRequestListener<SocialIndexAttentionDynamicRsp> listener){
        addApi(new SocialApiWrapper<SocialIndexAttentionDynamicRsp>(TAG_ATTENTION_DYNAMIC, listener, parentCode) {
            @Override
            void doRequest() {
                if (checkParams(1)) {
                    String tabCode = (String) mReqParams[0];
                    IndexApis.getAttentionDynamic(tabCode, this);
                }
            }
        });
    }

    /**
     * With a null menu the post request waits for the index header response and takes its menu
     * from it.
     */
    public void addApiSocialPost(SocialIndexHeaderRsp.SecondMenu secondMenu, String max, SocialDefaultRequestListener<SocialPostsRsp> listener){
        addApi(new ApiSocialPost(secondMenu, max, listener));
    }

    public void addApiLiveHot(HotLiveReq req, SocialDefaultRequestListener<SocialIndexLiveRsp> listener){
        addApi(new SocialApiWrapper<SocialIndexLiveRsp>(TAG_LIVE_HOT, listener, req) {
            @Override
            void doRequest() {
                if (checkParams(1)) {
                    HotLiveReq hotLiveReq = (HotLiveReq) mReqParams[0];
                    IndexApis.getLiveHot(hotLiveReq, this);
                }
            }
        });
    }

    public void addNetRedMakeMoney(String userId, SocialDefaultRequestListener<SocialLiveWangHongMakeMoneyRsp> listener) {
        addApi(new SocialApiWrapper<SocialLiveWangHongMakeMoneyRsp>(TAG_NET_RED_MAKE_MONEY, listener, userId) {
            @Override
            void doRequest() {
                if (checkParams(1)) {
                    String userId = (String) mReqParams[0];
                    IndexApis.getNetRedMakeMoney(userId, this);
                }
            }
        });
    }

    /**
     * Each wrapper is both the Runnable submitted to the pool and the listener handed to
     * IndexApis, so the request's callbacks come back to it, forward to the caller's listener and
     * then advance the batch.
     */
    private abstract class SocialApiWrapper<T> extends SocialDefaultRequestListener<T> implements Runnable {
        SocialDefaultRequestListener mListener;
        Object[] mReqParams;
        /**
         * Number of other wrappers this one still waits for; it must be zero before
         * checkApiIsReady submits it.
         */
        AtomicInteger mDependentCount = new AtomicInteger();
        /**
         * Only ApiSocialPost turns this on in the code shown.
         */
        boolean mCacheEnable = false;
        /**
         * Set when submitted and never cleared; the wrapper leaves the batch list at reset.
         */
        boolean mHasRun = false;
        String mApiTag = "";

        void setCacheEnable(boolean enable){
            this.mCacheEnable = enable;
        }

        SocialApiWrapper(String apiTag, SocialDefaultRequestListener listener, Object... params) {
            mApiTag = apiTag;
            mListener = listener;
            mReqParams = params;
        }

        /**
         * Leaves params null and the tag empty; ApiSocialPost, which uses it, sets both in its own
         * constructor.
         */
        SocialApiWrapper(){

        }

        @Override
        public void run() {
            JavLogger.debug(TAG, "api=%s, dep count=%s, params length=%s", this, mDependentCount.get(), mReqParams.length);
            // A cache hit skips the request and replays onSuccess on the main thread, so the
            // listener, dependents and latch are handled as for a real response.
            final T cacheValue = getCache();
            if (cacheValue != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onSuccess(cacheValue);
                    }
                });
            }else {
                doRequest();
            }
        }

        T getCache(){
            if (!mCacheEnable) {
                return null;
            }
            String key = buildCacheKey();
            synchronized (mApiCache) {
                T value = (T) mApiCache.get(key);
                return value;
            }
        }

        void putCache(T data) {
            if (!mCacheEnable) {
                return;
            }
            String key = buildCacheKey();
            // Keeps the first stored response for a key; a later response for the same key is not
            // written while an entry exists.
            T value = getCache();
            if (value == null) {
                synchronized (mApiCache) {
                    mApiCache.put(key, data);
                    JavLogger.debug(TAG, "putCache, key=%s", key);
                }
            }
        }

        /**
         * Key is the simple class name followed by each parameter after an underscore, with null
         * written as nothing; for ApiSocialPost with params "7", "new", null, "20" the key is
         * ApiSocialPost_7_new__20.
         */
        String buildCacheKey(){
            StringBuilder builder = new StringBuilder(getClass().getSimpleName());
            for (Object param : mReqParams) {
                builder.append("_");
                if (param == null) {
                    param = "";
                }
                builder.append(String.valueOf(param));
            }
            return builder.toString();
        }

        /**
         * Called with null on error or failure, so dependents are released either way.
         */
        void deliverDependentData(T data){
            synchronized (dependentInfos) {
                // Removing inside the loop works because a copy-on-write list iterates over a
                // snapshot; every edge naming this wrapper's tag is served, not only the first.
                for (DependentInfo info : dependentInfos) {
                    if (mApiTag.equals(info.dependentApiTag)) {
                        if (info.dependentCallback != null) {
                            info.dependentCallback.onDeliver(data);
                        }
                        // Only lowers the count; the waiting wrapper starts at the checkApiIsReady
                        // call that follows in the completion callback.
                        info.currentApi.mDependentCount.decrementAndGet();
                        dependentInfos.remove(info);
                    }
                }
            }
        }

        void addDependentApi(String apiTag, DependentCallback callback){
            // An empty tag is ignored, so no count is added that no finishing wrapper could
            // release.
            if (TextUtils.isEmpty(apiTag)) {
                return;
            }
            synchronized (dependentInfos) {
                mDependentCount.incrementAndGet();
                DependentInfo info = new DependentInfo();
                info.currentApi = this;
                info.dependentApiTag = apiTag;
                info.dependentCallback = callback;
                dependentInfos.add(info);
            }
        }

        /**
         * False on null params or a wrong count; the doRequest methods then send no request.
         */
        boolean checkParams(int length){
            boolean ret = false;
            if (mReqParams == null) {
                JavLogger.info(TAG, "api no params");
            }else if (mReqParams.length != length) {
                JavLogger.info(TAG, "api params length error, api=" + this);
            }else {
                ret = true;
            }
            return ret;
        }

        /**
         * Hook called on the UI thread after the batch's finish callback; does nothing by default.
         */
        void onAllDataLoadFinish(){

        }

        @Override
        public void onError(JMNewError error) {
            // The base listener runs first, then the caller's listener, then the batch
            // bookkeeping.
            super.onError(error);
            if (mListener != null) {
                mListener.onError(error);
            }
            deliverDependentData(null);
            checkApiIsReady();
            apiCountDown();
        }

        @Override
        public void onFailed(RequestResult data) {
            super.onFailed(data);
            if (mListener != null) {
                mListener.onFailed(data);
            }
            deliverDependentData(null);
            checkApiIsReady();
            apiCountDown();
        }

        @Override
        public void onSuccess(T data) {
            if (mListener != null) {
                mListener.onSuccess(data);
            }
            putCache(data);
            deliverDependentData(data);
            // A success may have dropped another api's dependency count to zero, so ready apis are
            // rescanned here. On error or failure dependents are released with null data.
            checkApiIsReady();
            apiCountDown();
        }

        abstract void doRequest();
    }

    private class ApiSocialPost extends SocialApiWrapper<SocialPostsRsp> {
        private static final int DEFAULT_POS = 0;

        ApiSocialPost(SocialIndexHeaderRsp.SecondMenu secondMenu, String max, SocialDefaultRequestListener listener) {
            mApiTag = TAG_SOCIAL_POST;
            // Indexes 0 to 2 hold menu id, selection code and parent code, index 3 holds max; the
            // array is four long from the start, so checkParams(4) passes even before the header
            // arrives.
            mReqParams = new Object[4];
            if (secondMenu == null) {
                // The header wrapper must be in the same batch, since this wrapper's count drops
                // only when an IndexHeader-tagged wrapper finishes.
                addDependentApi(TAG_INDEX_HEADER, new DependentCallback<SocialIndexHeaderRsp>() {
                    @Override
                    public void onDeliver(SocialIndexHeaderRsp result) {
                        if (checkParams(4)) {
                            // On a null or empty header response the first three params stay null,
                            // and the request is sent with null menu values.
                            if (result != null && result.secondmenu != null && result.secondmenu.size() > 0) {
                                SocialIndexHeaderRsp.SecondMenu secondMenu = result.secondmenu.get(DEFAULT_POS);
                                mReqParams[0] = secondMenu.idmenu;
                                mReqParams[1] = secondMenu.sel_code;
                                mReqParams[2] = secondMenu.parentscode;
                            }
                        }
                    }
                });
            } else {
                mReqParams[0] = secondMenu.idmenu;
                mReqParams[1] = secondMenu.sel_code;
                mReqParams[2] = secondMenu.parentscode;
            }
            mReqParams[3] = max;
            mListener = listener;
            // The cache key is built from the params only when the wrapper runs, so values filled
            // in later by the header callback are part of it.
            setCacheEnable(true);
        }

        @Override
        public void doRequest() {
            if (checkParams(4)) {
                String idMenu = (String) mReqParams[0];
                String selCode = (String) mReqParams[1];
                String parentsCode = (String) mReqParams[2];
                String max = (String) mReqParams[3];
                IndexApis.getSocialPost(idMenu, selCode, parentsCode, max, this);
            }
        }

        @Override
        public void onSuccess(SocialPostsRsp data) {
            if (data != null && data.socialPostList != null) {
                // removeAll with a one-element list holding null strips every null entry, so [a,
                // null, b, null] becomes [a, b].
                List<SocialPostsRsp.SocialPost> nullSocialPostList = new ArrayList<>();
                nullSocialPostList.add(null);
                data.socialPostList.removeAll(nullSocialPostList);
            }
            // The parent caches the response and notifies the listener after the nulls above are
            // stripped, so both see the same cleaned object.
            super.onSuccess(data);
            // An empty result is dropped from the cache after the parent stored it, so the next
            // run asks the server again.
            if (data == null || data.socialPostList == null || data.socialPostList.size() == 0) {
                synchronized (mApiCache) {
                    mApiCache.remove(buildCacheKey());
                }
            }
        }

        @Override
        void onAllDataLoadFinish() {
            // Runs after onExecuteFinish, so the first delivery keeps its tips while later replays
            // from the cache hand out the same object with tips cleared.
            if (getCache() != null) {
                getCache().tips = "";
            }
        }
    }

    /**
     * Receives the finished wrapper's data, or null on error or failure, before the waiting
     * wrapper is released.
     */
    interface DependentCallback<T>{
        void onDeliver(T data);
    }

    /**
     * One waiting edge: the wrapper that waits, the tag it waits for and the callback that fills
     * it in.
     */
    private static class DependentInfo{
        SocialApiWrapper currentApi;
        String dependentApiTag;
        DependentCallback dependentCallback;
    }
}
