/*
 * Swipe-back screen that hosts a VideoListFragment for playing a list of videos, with a comment
 * bar and an owner menu whose presence depends on the source type mFromType. The fragment reports
 * its current item through onListChanged, which records currentVideo and shows or hides the bar
 * and menu. Comment text comes back from the input screen as an EventBusBean and is sent with
 * ShortVideoApi.comment for currentVideo. The menu deletes currentVideo with
 * ShortVideoApi.deleteShow. Refresh, swipe-back enabling and back navigation pass between this
 * activity and the fragment.
 */
package com.jm.component.shortvideo.activities.videolist;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jm.android.selrelor.baselib.config2.AppConfig;
import com.jm.android.selrelor.baselib.mvp.selrelor.RefreshView;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.swipeback.SwipeBackActivity;
import com.jm.android.selrelor.baselib.swipeback.SwipeBackLayout;
import com.jm.android.selrelor.baselib.tools.JmToast;
import com.jm.android.selrelor.baselib.tools.KeyboardUtils;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.selrelor.danmu.DanmuHostView;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.component.shortvideo.R;
import com.jm.component.shortvideo.activities.TitleProvider;
import com.jm.component.shortvideo.api.ShortVideoApi;
import com.jm.component.shortvideo.pojo.EventBusBean;
import com.jm.component.shortvideo.pojo.VideoCommentBean;
import com.jm.component.shortvideo.pojo.VideoDetail;
import com.selrelor.protocol.pipe.LoginPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.ui.app.SelreLorUIDelegate;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.annotation.Arg;
import com.lzh.compiler.parceler.annotation.BundleBuilder;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频列表详情页
 */

@BundleBuilder
@NBSInstrumented
public class VideoListActivity extends SwipeBackActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, RefreshView, DanmuHostView, TitleProvider, VideoListFragment.ListChangedListener, BooleanResultListener {
    public static final String EXTRA_DATA_LIST = "EXTRA_DATA_LIST";
    private static final String EXTRA_DATA_FROM = "EXTRA_DATA_FROM";
    public static final String EXTRA_OWNER_UID = "EXTRA_OWNER_UID";
    public static final String EXTRA_PARAM = "EXTRA_PARAM";
    private static final String EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION";

    /**
     * Created and added in onCreate; every later call on it assumes onCreate has run.
     */
    VideoListFragment videoListFragment;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.et_comment)
    TextView mCommentView;

    //打开页面的来源类型
    @Arg(a = EXTRA_DATA_FROM)
    int mFromType = 0;

    @Arg(a = EXTRA_OWNER_UID)
    String mOwnerUid;
    @Arg(a = EXTRA_PARAM)
    String mExtraParam;
    /**
     * The fragment receives the whole intent extras as its arguments, so the list and start
     * position under these keys also reach it directly.
     */
    @Arg(a = EXTRA_CURRENT_POSITION)
    int mInitDataPosition = 0;
    @Arg(a = EXTRA_DATA_LIST)
    List<VideoDetail> mInitDataList;

    /**
     * Set to null in onCreate for source types 0, 4 and 5, which is why every later use checks it
     * for null.
     */
    @BindView(R.id.input_layout)
    View mInputLayout;

    /**
     * Cleared to null in onCreate under the same source types as mInputLayout, and shown only for
     * the video owner.
     */
    @BindView(R.id.v_menu)
    View mMenuView;

    /**
     * Item at the position last reported by onListChanged; null when the list is empty or the
     * position is out of range, in which case comment and delete do nothing.
     */
    private VideoDetail currentVideo;

    /**
     * Last event received from the input screen; cleared after a comment succeeds.
     */
    EventBusBean pendingComment;
    /**
     * Built once by showMenu and reused on later opens.
     */
    private Dialog menuDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // The delegate's pre-create step and the translucent window format are applied before
        // super.onCreate and before the content view is set.
        new SelreLorUIDelegate(this).onPreCreate();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sv_activity_video_list);
        // Binding must come before any @BindView field is used below.
        ButterKnife.bind(this);

        Parceler.a(this, getIntent());

        // Registration enables onEventMainThread; it is undone in onDestroy.
        EventBus.getDefault().register(this);

        // The fragment is assigned inside the add call so the lines after the transaction can
        // configure it.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container, videoListFragment = new VideoListFragment())
                .show(videoListFragment)
                .commitAllowingStateLoss();
        mRefreshLayout.setOnRefreshListener(this);
        videoListFragment.setListChangedListener(this);
        videoListFragment.setArguments(getIntent().getExtras());
        // Pull-to-refresh is enabled only for source type 4.
        enableRefresh(mFromType == 4);
        // Both views start hidden; onListChanged shows them once there is a current video.
        mInputLayout.setVisibility(View.GONE);
        mMenuView.setVisibility(View.GONE);
        boolean needInputComment;
        boolean needMenu;
        // Cases 4 and 5 fall through to case 0, so those three types get no comment bar and no
        // menu; any other value, e.g. 1, gets both.
        switch (mFromType) {
            case 4:

            case 5:

            case 0:
                needInputComment = false;
                needMenu = false;
                break;
            default:
                needInputComment = true;
                needMenu = true;
                break;
        }
        if (!needInputComment) {
            mInputLayout = null;
        } else {
            mInputLayout.setOnClickListener(new VideoListCommentInputClickListener(this));
        }
        if (!needMenu) {
            mMenuView = null;
        }

        // Swipe-back starts disabled; onResult turns it on or off later.
        setSwipeBackEnable(false);
        addSwipeListener(new VideoListSwipeBackListener(this));
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Runs on the main thread for each EventBusBean posted, such as the one from the input screen.
     * The text is shown in the bar first, and if isSend is true sendComment reads it back from
     * that same view. Example: typing "hi" and sending shows "hi" and then posts it as a comment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean bean) {
        if (bean != null) {
            pendingComment = bean;
            mCommentView.setText(bean.content);
            if (bean.isSend) {
                sendComment();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replacing the intent makes getSource read the new extras; the current video view, if
        // any, is then told to like.
        super.onNewIntent(intent);
        if (intent != null) {
            setIntent(intent);
            if (videoListFragment.getCurrentVideoView() != null) {
                videoListFragment.getCurrentVideoView().onLike();
            }

        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // On every resume the fragment is told to stop keep-playing mode and that it is visible
        // again.
        videoListFragment.setKeepPlaying(false);
        videoListFragment.onHiddenChanged(false);
        NBSAppInstrumentation.activityResumeEndIns();
    }


    /**
     * Trims the bar text, so text made only of spaces counts as empty and shows a toast. With no
     * currentVideo nothing is sent. On success the bar goes back to the hint string,
     * pendingComment is cleared, and the fragment gets the new comment with the returned id and
     * show_id; a failure shows a toast.
     */
    private void sendComment() {
        final String comment = mCommentView.getText().toString().trim();
        if (comment.length() == 0) {
            JmToast.show("还没输入评论内容哦~");
        } else if (currentVideo != null) {
            ShortVideoApi.comment(null, currentVideo.id, null, comment, new CommonRspHandler<VideoCommentBean>() {
                @Override
                public void onError(NetError error) {

                }

                @Override
                public void onFail(BaseJsonData response) {
                    JmToast.show("评论失败");
                }

                @Override
                public void onResponse(VideoCommentBean result) {
                    JmToast.show("评论成功");
                    mCommentView.setText(getResources().getText(R.string.sv_comment_hint));
                    pendingComment = null;
                    if (result != null) {
                        videoListFragment.updateComment(currentVideo, comment, result.id, result.show_id);
                    }
                }
            });
        }
    }

    /**
     * Back sets pendingPlay on the fragment before finishing, the same as onBackPressed; the menu
     * button opens the owner menu.
     */
    @OnClick({R.id.v_back, R.id.v_menu})
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.v_back) {
            if (videoListFragment != null) {
                videoListFragment.pendingPlay = true;
            }
            finish();
        } else if (v.getId() == R.id.v_menu) {
            showMenu();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Called by the fragment when the list or current position changes. An empty list or a
     * position outside 0..size-1 (e.g. position 3 in a list of 3) clears currentVideo and hides
     * the bar and menu. Otherwise the bar is shown only when AppConfig.sortType is 1, and the menu
     * only when the item's uid is non-empty and equals the logged-in user id.
     */
    @Override
    public void onListChanged(List<VideoDetail> list, int position) {
        currentVideo = null;
        if (list == null || position < 0 || position >= list.size()) {
            //说明没有视频了，需要隐藏掉所有的视频指定View
            if (mInputLayout != null) {
                mInputLayout.setVisibility(View.GONE);
            }
            if (mMenuView != null) {
                mMenuView.setVisibility(View.GONE);
            }
        } else {
            if (mInputLayout != null) {
                if (AppConfig.sortType == 1) {
                    mInputLayout.setVisibility(View.VISIBLE);
                }
            }
            VideoDetail.UserInfo currentUser = list.get(position).user_info;
            String loginUid = PipeManager.get(LoginPipe.class).getUserId(this);
            currentVideo = list.get(position);
            if (mMenuView != null) {
                // A missing user_info, an empty uid or any other user's uid hides the menu, so
                // only the owner can reach delete.
                int visibility = currentUser == null || TextUtils.isEmpty(currentUser.uid) || !currentUser.uid.equals(loginUid) ? View.GONE : View.VISIBLE;
                mMenuView.setVisibility(visibility);
            }
        }
        // Exceptions from onFollow are caught here so they do not leave this callback.
        try {
            if (videoListFragment != null && videoListFragment.getCurrentVideoView() != null) {
                videoListFragment.getCurrentVideoView().onFollow();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Bottom sheet dialog, full width and wrapping its content height, offering delete and cancel;
     * built on first use and then only shown again.
     */
    private void showMenu() {
        if (menuDialog == null) {
            menuDialog = new Dialog(this);
            menuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View decor = LayoutInflater.from(this).inflate(R.layout.sv_video_list_menu, null);
            menuDialog.addContentView(decor, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
            decor.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    deleteCurrentVideo();
                    menuDialog.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            decor.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    menuDialog.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            menuDialog.setCanceledOnTouchOutside(true);
            Window window = menuDialog.getWindow();
            // Removing the dialog's default background leaves only the inflated layout's own
            // background visible.
            window.setBackgroundDrawable(null);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.horizontalMargin = 0;
            lp.verticalMargin = 0;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        menuDialog.show();

    }

    /**
     * Does nothing without a currentVideo. On success, prependVideo is called on the fragment with
     * the video. When opened from type 1, it returns RESULT_OK with "needRefresh" set to true and
     * finishes. For other types it finishes only when the fragment has no items left. An error or
     * a failure shows a toast.
     */
    private void deleteCurrentVideo() {
        if (currentVideo != null) {
            ShortVideoApi.deleteShow(currentVideo.id, new CommonRspHandler() {
                @Override
                public void onError(NetError error) {
                    JmToast.show("删除失败");
                }

                @Override
                public void onFail(BaseJsonData response) {
                    JmToast.show("删除失败");
                }

                @Override
                public void onResponse(Object result) {
                    videoListFragment.prependVideo(currentVideo);
                    if (mFromType == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("needRefresh", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        if (videoListFragment.getItemCount() == 0) {
                            finish();
                        }
                    }
                }
            });

        }
    }

    /**
     * Pull-to-refresh gesture is handed to the fragment.
     */
    @Override
    public void onRefresh() {
        videoListFragment.onRefresh();
    }

    @Override
    public void enableRefresh(boolean enable) {
        this.mRefreshLayout.setEnabled(enable);
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        this.mRefreshLayout.setRefreshing(isRefreshing);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the activity is torn down, the soft keyboard is hidden and the EventBus
        // registration from onCreate is removed.
        KeyboardUtils.hideSoftKeyBoard(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the "source" extra of the current intent, which onNewIntent may have replaced; null
     * when it is absent.
     */
    @Override
    public String getSource() {
        return getIntent().getStringExtra("source");
    }

    /**
     * The boolean result decides whether swipe-back is enabled.
     */
    @Override
    public void onResult(boolean result) {
        setSwipeBackEnable(result);
    }

    /**
     * Marks pendingPlay on the fragment before the default back handling finishes this screen.
     */
    @Override
    public void onBackPressed() {
        if (videoListFragment != null) {
            videoListFragment.pendingPlay = true;
        }
        super.onBackPressed();
    }

    @Override
    public int getPageType() {
        return 65297;
    }

    @Override
    public int getMarginTop() {
        // 55 dp converted to pixels for the current screen density.
        return ViewUtils.dpToPx(55);
    }

    @Override
    public FrameLayout getDanmuHostViewGroup() {
        // Danmu views are hosted in the activity's root content frame.
        return (FrameLayout) findViewById(android.R.id.content);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
