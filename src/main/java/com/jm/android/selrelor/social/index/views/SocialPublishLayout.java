/*
 * Shows a status bar for the current user's video publish. On construction it restores a pending
 * publish from preferences, or else from the sticky RoomInfo on EventBus. It then redraws the
 * text, buttons and progress for each RoomInfo posted to EventBus. Only events whose title equals
 * the social user's uid are taken, and the last one is kept in mVideoEvent so that retry, delete
 * and tab switches can act on it. Tab events set mCurrentTabCode, which decides whether the bar is
 * visible at all. The view registers with EventBus when built and unregisters when an activity
 * event named onDestroy arrives.
 */
package com.jm.android.selrelor.social.index.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jmav.data.RoomInfo;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.api.VdFileApi;
import com.jm.android.selrelor.handler.JMVDFileHandler;
import com.jm.android.selrelor.social.action.BlogPublisher;
import com.jm.android.selrelor.social.common.SocialConfigManager;
import com.jm.android.selrelor.social.index.event.OnTabSelectedEvent;
import com.jm.android.selrelor.social.index.event.SocialIndexActivityEvent;
import com.jm.android.selrelor.tools.BaseToolsHelper;
import com.jm.android.jumeisdk.AppPreferences;
import com.jm.android.jumeisdk.LoginHelper;
import com.squareup.picasso.Picasso;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发布界面
 *
 * */
public class SocialPublishLayout extends LinearLayout {

    Context mContext;

    TextView mTextPublish;
    TextView mTextDelete;
    TextView mTextRetry;
    ProgressBar mProgressBar;
    ImageView mImageVideo;

    /**
     * Tab code of the last selected tab. It stays null until an OnTabSelectedEvent with a fragment
     * arrives, and while it is null neither updateProgress nor onTabSelected changes this view's
     * visibility.
     */
    String mCurrentTabCode;

    /**
     * Last accepted publish event. updateProgress sets it; delete and the delayed hide after
     * success clear it. On the community tab, onTabSelected shows the bar only while this is
     * non-null.
     */
    RoomInfo mVideoEvent;

    public SocialPublishLayout(Context context) {
        this(context, null);
    }

    public SocialPublishLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SocialPublishLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = getContext();
        initViews();
        // initEvent may call updateProgress, which writes to the child views, so it has to run
        // after initViews has looked them up.
        initEvent();
        // The check avoids registering twice, which EventBus refuses by throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initViews() {
        inflate(mContext, R.layout.social_index_publish, this);
        mTextPublish = (TextView) findViewById(R.id.text_publish);
        mTextDelete = (TextView) findViewById(R.id.text_delete);
        mTextRetry = (TextView) findViewById(R.id.text_retry);
        mImageVideo = (ImageView) findViewById(R.id.image_video);
        mProgressBar = (ProgressBar) findViewById(R.id.progress);

        mTextDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete hides the bar and drops this user's saved publish data. If there is an
                // event with an avatar URL and the user is logged in, it also asks VdFileApi to
                // delete that file.
                setVisibility(View.GONE);
               AppPreferences.getInstance(mContext).clearSocialPublishVideoData(SocialConfigManager.getInstance().
                        getSocialUser(mContext).uid);
                if (mVideoEvent != null) {
                    if (!TextUtils.isEmpty(mVideoEvent.getAvatarUrl())) { //删除视频
                        if (LoginHelper.isLoggedIn(mContext)) {
                            VdFileApi.deleteFiles(mContext.getApplicationContext(), new ApiCallback(), new JMVDFileHandler(6), new String[]{mVideoEvent.getAvatarUrl()});
                        }
                    }
                    // Clearing the event keeps the bar hidden on later community tab switches.
                    mVideoEvent = null;
                }
            }
        });

        mTextRetry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry needs a login; without one it starts the login flow and changes nothing
                // else.
                if (!LoginHelper.isLoggedIn(mContext)) {
                    LoginHelper.login(mContext);
                    return;
                }
                // The saved record is cleared before republishing, so a new instance's initEvent
                // falls back to the sticky event.
                AppPreferences.getInstance(mContext).clearSocialPublishVideoData(SocialConfigManager.getInstance().
                        getSocialUser(mContext).uid);
                mTextPublish.setText("发布中...");
                mTextRetry.setVisibility(View.INVISIBLE);
                mTextDelete.setVisibility(View.INVISIBLE);
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(0);

                // The event is reset to index 2 and state 0, the pair updateProgress draws as
                // publishing at 0 progress. It is stamped with the current time and handed to a
                // new BlogPublisher.
                mVideoEvent.setIndex(2);
                mVideoEvent.setState(0);
                mVideoEvent.setTimestamp(System.currentTimeMillis());
                BlogPublisher blogPublisher = new BlogPublisher(mVideoEvent);
                blogPublisher.publish();
            }
        });
    }

    private void initEvent() {
        // Saved data for this user takes precedence; the sticky RoomInfo is used only when none is
        // stored. Either way the event goes through updateProgress, which still drops it when its
        // title is not this uid.
        String mUserId = SocialConfigManager.getInstance().getSocialUser(mContext).uid;
        String publishVideoData = AppPreferences.getInstance(mContext). getSocialPublishVideoData(mUserId);
        if (!TextUtils.isEmpty(publishVideoData)) {
            try {
                RoomInfo roomInfo = (RoomInfo) BaseToolsHelper.deserialize(publishVideoData);
                if (roomInfo != null) {
                    updateProgress(roomInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            RoomInfo stickEvent = EventBus.getDefault().getStickyEvent(RoomInfo.class);
            if (stickEvent != null) {
                updateProgress(stickEvent);
            } 
        }
    }

    /**
     * Index chooses the look. 0 shows 发布成功 at progress 100 and hides the bar 2000 ms later. 2
     * shows 发布中... with progress taken from state, so state 40 draws 40. 1 shows 发布失败 with retry
     * and delete. 3 shows 发布中... at 0. Any other index leaves the views as they were but still
     * replaces mVideoEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProgress(RoomInfo videoEvent) {
        if (!SocialConfigManager.getInstance().
                getSocialUser(mContext).uid.equals(videoEvent.getTitle())) {
            return;
        }
        mVideoEvent = videoEvent;
        if (!TextUtils.isEmpty(videoEvent.getExtra())) {
            // Extra is loaded as a local file path into the thumbnail.
            Picasso.with(mContext).load(new File(videoEvent.getExtra())).into(mImageVideo);
        }
        if (videoEvent.getIndex() == 0) {
            mProgressBar.setVisibility(View.VISIBLE);
            mTextPublish.setText("发布成功");
            mTextRetry.setVisibility(INVISIBLE);
            mTextDelete.setVisibility(View.INVISIBLE);
            mProgressBar.setProgress(100);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mVideoEvent = null;
                    setVisibility(View.GONE);
                }
            }, 2000);
        } else if (videoEvent.getIndex() == 2) {
            mTextPublish.setText("发布中...");
            mTextRetry.setVisibility(INVISIBLE);
            mTextDelete.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.setProgress(videoEvent.getState());
        } else if (videoEvent.getIndex() == 1) {
            mTextPublish.setText("发布失败");
            mTextRetry.setVisibility(View.VISIBLE);
            mTextDelete.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.setProgress(0);
        } else if (videoEvent.getIndex() == 3) {
            mTextPublish.setText("发布中...");
            mTextRetry.setVisibility(INVISIBLE);
            mTextDelete.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.setProgress(0);
        }
        // On the community tab the bar shows. On other tabs it is hidden except for index 3, which
        // is forced visible. With no tab code yet, visibility is untouched.
        if (!TextUtils.isEmpty(mCurrentTabCode)) {
            if ("community".equals(mCurrentTabCode)) {
                setVisibility(View.VISIBLE);
            } else {
                //不是广场的界面不显示发布条
                setVisibility(View.GONE);
                if (videoEvent.getIndex() == 3) {
                    setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSelected(OnTabSelectedEvent eventBusCommon) {
        // A null fragment keeps the previous tab code, so visibility is recomputed for the old
        // tab.
        if (null != eventBusCommon.mSelectedBaseFragment) {
            mCurrentTabCode = eventBusCommon.mSelectedBaseFragment.getTabCode();
        }
        if (!TextUtils.isEmpty(mCurrentTabCode)) {
            if ("community".equals(mCurrentTabCode)) {
                if (null != mVideoEvent) {
                    setVisibility(View.VISIBLE);
                } else {
                    setVisibility(View.GONE);
                }
            } else {
                setVisibility(View.GONE);
            }
        }
    }

    @Subscribe
   public void onActivityEvent(SocialIndexActivityEvent activityEvent) {
        if ("onDestroy".equals(activityEvent.mEventName)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
