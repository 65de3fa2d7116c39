/*
 * Hosts a screen for writing a rated comment with up to nine photos and publishing it through
 * PublishPresenter, which reads the text, photo list, star rating and intent extras from this
 * class through the IPublishCommentView methods. While the screen is resumed, a main-thread
 * Handler re-requests a comment score on a repeating interval whenever the text or photo count
 * differs from the pair the presenter last scored, and shows up to three returned rank labels.
 * Tapping send first waits for a pending score, may ask the user to confirm an incomplete comment,
 * then fetches an upload signature, uploads the photos and publishes. Popups for scoring and for
 * leave, incomplete and feedback hints drive the remaining steps through listener callbacks.
 */
package com.selrelor.girls.publish;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.tracking.ToastUtils;
import com.selrelor.girls.R;
import com.selrelor.girls.base.GirlsBaseActivity;
import com.selrelor.girls.group.model.PublishEntity;
import com.selrelor.girls.net.pics.PicApi;
import com.selrelor.girls.net.pics.data.PicInfo;
import com.selrelor.girls.net.pics.data.PicSign;
import com.selrelor.girls.net.pics.exception.SendException;
import com.selrelor.girls.net.pics.listener.SendPicCallback;
import com.selrelor.girls.publish.adapter.PublishCommentAdapter;
import com.selrelor.girls.publish.decoration.PublishCommentDecoration;
import com.selrelor.girls.publish.model.PublishComment;
import com.selrelor.girls.publish.model.ScoreEntity;
import com.selrelor.girls.publish.presenter.PublishPresenter;
import com.selrelor.girls.publish.view.IPublishCommentView;
import com.selrelor.girls.publish.view.PublishCommentHintPopupWindow;
import com.selrelor.girls.publish.view.PublishCommentScorePopupWindow;
import com.selrelor.girls.publish.viewholder.PublishCommentHolder;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.selrelor.ui.widget.SelreLorNoMenuEditText;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class PublishCommentActivity extends GirlsBaseActivity implements View.OnClickListener, IPublishCommentView, PublishCommentHintPopupWindow.ConfirmListener, PublishCommentScorePopupWindow.RatingChangeListener, PublishCommentScorePopupWindow.ScorePopupWindowListener, PublishCommentHolder.CloseListener {

    /**
     * Bundle keys that carry the photo entity list and the uploaded picture info list from the
     * upload callback to mHandler.
     */
    private static final String KEY_PUBLISH_ENTITY = "key_publish_entity";
    private static final String KEY_PIC_INFO = "key_pic_info";
    /**
     * Character limit. The LengthFilter enforces it on the input, and the counter shows it as the
     * denominator, e.g. 37/500.
     */
    private static final int EDIT_VIEW_MAX_LENGTH = 500;
    private static final String TAG = "PublishCommentActivity";
    /**
     * Message codes for mHandler: the repeating score check, upload success, upload failure, and a
     * deferred send after a score request finishes.
     */
    private static final int WHAT_SCHEDULE_SCORE = 100;
    private static final int WHAT_UPLOAD_PIC_SUCCESS = 101;
    private static final int WHAT_UPLOAD_PIC_FAIL = 102;
    private static final int WHAT_NEED_SEND = 103;

    private View mBackView;
    private TextView mStarTextView;
    private SelreLorNoMenuEditText mContentEditView;
    private TextView mSendTextView;
    private TextView mNumberTextView;
    private ImageView mTakePhotoImageView;
    private RecyclerView mPhotosRecyclerView;
    private PublishCommentAdapter mPhotosAdapter;
    private PublishPresenter publishPresenter;
    private View mMainView;
    private PublishCommentHintPopupWindow mHintPopupWindow;
    private PublishCommentScorePopupWindow mScorePopupWindow;
    private TextView mRankLowTextView;
    private TextView mRankMiddleTextView;
    private TextView mRankHighTextView;
    private RelativeLayout mPhotoRootView;
    /**
     * Latest score list from the presenter. Index 0 feeds the low rank label, and its isDefault
     * flag decides whether sending asks for confirmation first.
     */
    private List<ScoreEntity> mScoreEntities;
    /**
     * Set when send is tapped while a score request started by that tap is still running.
     * refreshCommentScore and handlerCommentScoreFail both clear it and post WHAT_NEED_SEND, so
     * the send proceeds whether scoring succeeds or fails.
     */
    private boolean mPendingSendFlag = false;
    /**
     * Star rating from the score popup, reported to the presenter as the average score. It stays 0
     * until the popup reports a rating.
     */
    private int mScoreRation = 0;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_SCHEDULE_SCORE:
                    LogManager.getInstance().logInfo(TAG, "定时时间到,正在处理中");
                    // Requests a new score only if the content changed, then queues the next
                    // check. Checks repeat every interval until onPause cancels them.
                    handleScoreTimeout();
                    scheduleNextScore(true);
                    break;
                case WHAT_UPLOAD_PIC_SUCCESS:
                    // Upload results can arrive after finish has been called; they are skipped
                    // then.
                    if (isValidateContext()){
                        Bundle bundle = msg.getData();
                        if (bundle != null) {
                            Serializable publishEntityS = bundle.getSerializable(KEY_PUBLISH_ENTITY);
                            Serializable picInfoS = bundle.getSerializable(KEY_PIC_INFO);

                            if (publishEntityS != null && picInfoS != null) {

                                List<PublishEntity> publishEntities = (List<PublishEntity>) publishEntityS;
                                List<PicInfo> picInfos = (List<PicInfo>) picInfoS;
                                // An empty result list means no uploaded picture info came back.
                                // The send is abandoned with a retry toast and the progress dialog
                                // is closed.
                                if (picInfos.size() > 0) {
                                    // Combines the uploaded picture info with the photo entities
                                    // captured when sending started, then publishes through the
                                    // presenter.
                                    PublishEntity.wrapServerPhotoUrl(publishEntities, picInfos);
                                    publishComment();
                                } else {
                                    LogManager.getInstance().logError(TAG, "上传图片失败，未找到上传成功后的图片url");
                                    ToastUtils.showLong("上传图片失败，请稍后重试");
                                    cancelProgressDialog();
                                }
                            }
                        }
                    }
                    break;
                case WHAT_UPLOAD_PIC_FAIL:

                    if (isValidateContext()){
                        LogManager.getInstance().logError(TAG, "上传图片失败");
                        ToastUtils.showLong("上传图片失败，请稍后重试");
                        cancelProgressDialog();
                    }

                    break;
                case WHAT_NEED_SEND:
                    // Deferred send, posted once a score request triggered by the send tap has
                    // succeeded or failed.
                    handleSend();
                    break;
            }
        }
    };

    /**
     * Runs once any pending score is resolved. If the first score entity is flagged isDefault, the
     * IN_COMPLETE hint is shown, and this class's onSendConfirm and onSendCancel handle the user's
     * answer. Otherwise, or when there are no scores at all, upload and publish start at once. The
     * send_comment event is tracked in every case, before any popup is answered.
     */
    private void handleSend() {
        if (mScoreEntities != null && mScoreEntities.size() > 0) {
            boolean defaultFlag = mScoreEntities.get(0).isDefault;
            if (defaultFlag) {
                //弹提示框，用户确认后再走发布逻辑
                showHintPopupWindow(PublishCommentHintPopupWindow.HintType.IN_COMPLETE, null);
            } else {
                //正常发布逻辑
                onSendConfirm();
            }
        } else {
            onSendConfirm();

        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "new_comment");
        AnalyticsTracker.trackSensorsEvent("send_comment", params, this);
    }

    /**
     * Keeps at most one score check queued by removing any queued one before sending. The interval
     * comes from the presenter and falls back to 5000 ms when it is 0 or less. Nothing is
     * scheduled while the presenter is null.
     */
    private void scheduleNextScore(boolean shouldWait) {

        if (publishPresenter != null) {
            int internalTime = publishPresenter.getIntervalTime();
            if (internalTime <= 0) {
                internalTime = 5000;
            }
            // The message is obtained before cancelNextScore runs. That call only removes messages
            // already in the queue, so this new one survives it.
            Message msg = mHandler.obtainMessage(WHAT_SCHEDULE_SCORE);
            cancelNextScore();
            if (shouldWait) {
                mHandler.sendMessageDelayed(msg, internalTime);
            } else {
                LogManager.getInstance().logInfo(TAG, "不延迟，直接请求评分接口");
                mHandler.sendMessage(msg);
            }
        }

    }

    private void cancelNextScore() {
        mHandler.removeMessages(WHAT_SCHEDULE_SCORE);
    }

    /**
     * Returns true only when both the presenter's last scored (text, photo count) pair and the
     * current pair exist and differ, and then starts a new score request. Pair.equals compares
     * both members, so typing one character or removing one photo triggers a request, while
     * unchanged content makes no network call.
     */
    private boolean handleScoreTimeout() {
        boolean flag = false;
        if (publishPresenter != null) {

            Pair<String, Integer> cachePair = publishPresenter.getLeatestCommentInfo();
            Pair<String, Integer> currentPair = getCurrentCommentInfo();
            if (cachePair != null && currentPair != null && !cachePair.equals(currentPair)) {
                publishPresenter.getCommentScore();
                flag = true;
            }
        }
        return flag;
    }


    /**
     * 是否马上更新分数，只在点击发布的时候用到
     *
     * @return true表示正在更新, false表示内容没有变化, 不需要等待可以直接发布
     */
    private boolean isScoreNow() {
        // Sending reuses the timed check, so a send tapped right after an edit waits for a fresh
        // score instead of the queued interval.
        return handleScoreTimeout();
    }

    /**
     * Snapshot compared with the presenter's cached pair, e.g. the text "ok" with two photos gives
     * ("ok", 2).
     */
    public Pair<String, Integer> getCurrentCommentInfo() {
        return new Pair<>(getComment(), getPhotoDatas().size());
    }

    @Override
    protected int getContentView() {
        return R.layout.gb_activity_publish_comment;
    }

    @Override
    protected void initViews() {
        mBackView = findViewById(R.id.title_back_rl);
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The title back button repeats the unsaved-content check from onBackPressed but
                // ignores any open popup.
                if (hasUncommitData()) {
                    showHintPopupWindow(PublishCommentHintPopupWindow.HintType.LEAVE, null);
                } else {
                    showOrHideInput(mContentEditView, false);
                    finish();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mStarTextView = (TextView) findViewById(R.id.title_star_tv);
        mStarTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                showScorePopupWindow();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mSendTextView = (TextView) findViewById(R.id.title_send_tv);
        mSendTextView.setOnClickListener(this);

        mNumberTextView = (TextView) findViewById(R.id.number_tv);

        mContentEditView = (SelreLorNoMenuEditText) findViewById(R.id.comment_content_et);
        // Caps the text at EDIT_VIEW_MAX_LENGTH characters, so the counter's current length cannot
        // exceed its maximum.
        mContentEditView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(EDIT_VIEW_MAX_LENGTH)});
        mContentEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s != null) {
                    int length = s.length();
                    // Only updates the counter. Score requests come from the periodic check that
                    // compares the text.
                    showNumberTextView(length, EDIT_VIEW_MAX_LENGTH);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Returning false from onCreateActionMode stops the selection action mode from starting.
        // Together with disabling long click, this keeps the copy and paste toolbar off the input.
        mContentEditView.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
        mContentEditView.setLongClickable(false);

        mMainView = findViewById(R.id.main_rl);

        mPhotoRootView = (RelativeLayout) findViewById(R.id.photos_rl);

        mPhotosRecyclerView = (RecyclerView) findViewById(R.id.photos_rv);

        mTakePhotoImageView = (ImageView) findViewById(R.id.take_photo_iv);

        // Photos are laid out in a single horizontal row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mPhotosRecyclerView.setLayoutManager(layoutManager);
        mPhotosRecyclerView.addItemDecoration(new PublishCommentDecoration(ScreenUtils.dpToPx(12.1f), ScreenUtils.dpToPx(5.1f)));

        mRankLowTextView = (TextView) findViewById(R.id.rank_low);
        mRankMiddleTextView = (TextView) findViewById(R.id.rank_middle);
        mRankHighTextView = (TextView) findViewById(R.id.rank_high);

        // The photo area starts hidden and appears only once the adapter holds at least one photo.
        showOrHidePhotoRootView(false);
    }

    private void showOrHidePhotoRootView(boolean isShow) {
        if (isShow) {
            mPhotoRootView.setVisibility(View.VISIBLE);
        } else {
            mPhotoRootView.setVisibility(View.GONE);
        }
    }

    private void showNumberTextView(int currentLength, int max) {
        StringBuilder builder = new StringBuilder();
        builder.append(currentLength).append("/").append(max);
        mNumberTextView.setText(builder.toString());

        // Because the filter caps the length at the maximum, equality means the limit is reached,
        // and the counter switches to the accent color.
        if (currentLength == max) {
            mNumberTextView.setTextColor(getResources().getColor(R.color.gb_fe4070));
        } else {
            mNumberTextView.setTextColor(getResources().getColor(R.color.gb_999999));
        }
    }

    @Override
    protected void initData() {
        mTakePhotoImageView.setOnClickListener(this);

        //等View绘制完之后弹出评分View
        ViewTreeObserver vto = mMainView.getViewTreeObserver();
        // A popup needs its anchor view attached and laid out, so the score popup opens on the
        // first layout pass. The listener removes itself first so later layouts do not reopen the
        // popup.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mMainView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                showScorePopupWindow();
            }
        });

        publishPresenter = new PublishPresenter(this);
        // Starts the first score request, which fills the rank labels before any edit is made.
        publishPresenter.getCommentScore();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        LogManager.getInstance().logInfo(TAG, "on Resume");
        // Restarts the periodic score check with a full delay. onPause cancels it, so no checks
        // run while the screen is in the background.
        scheduleNextScore(true);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogManager.getInstance().logInfo(TAG, "on Pause");
        //取消定时任务
        cancelNextScore();
        showOrHideInput(mContentEditView, false);
    }

    /**
     * Creates the hint popup once and reuses it, hiding the keyboard before it is shown. Only the
     * FEEDBACK type receives a publish result; the other callers pass null.
     */
    private void showHintPopupWindow(PublishCommentHintPopupWindow.HintType hintType, PublishComment publishComment) {
        if (mHintPopupWindow == null) {
            mHintPopupWindow = new PublishCommentHintPopupWindow(this);
            mHintPopupWindow.setConfirmListener(this);
        }
        showOrHideInput(mContentEditView, false);
        mHintPopupWindow.show(mMainView, hintType, publishComment);
    }

    /**
     * Creates the score popup once and registers this class for rating changes and dismissal.
     */
    private void showScorePopupWindow() {
        if (mScorePopupWindow == null) {
            mScorePopupWindow = new PublishCommentScorePopupWindow(this);
            mScorePopupWindow.setRatingChangeListener(this);
            mScorePopupWindow.setScorePopupWindowListener(this);
        }
        showOrHideInput(mContentEditView, false);
        mScorePopupWindow.show(mMainView);
    }

    /**
     * Moves focus back to the input, then shows the keyboard after 200 ms. The show request is
     * posted on the input view, so it runs after the focus requests.
     */
    @Override
    public void onScorePopupWindowDismiss() {
        mContentEditView.requestFocus();
        mContentEditView.requestFocusFromTouch();
        mContentEditView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showOrHideInput(mContentEditView, true);
            }
        }, 200);
    }

    @Override
    public void onBackPressed() {
        // The order matters. An open score popup is closed first, with its rating set to the
        // maximum. Otherwise, unsaved text or photos open the LEAVE hint. Only when nothing is
        // unsaved is an open hint popup dismissed, and an idle, empty screen finishes.
        if (mScorePopupWindow != null && mScorePopupWindow.isShowing()) {
            mScorePopupWindow.setRatingCountToMaxAndDismiss();
        } else if (hasUncommitData()) {
            showHintPopupWindow(PublishCommentHintPopupWindow.HintType.LEAVE, null);
        } else if (mHintPopupWindow != null && mHintPopupWindow.isShowing()) {
            mHintPopupWindow.dismissAndStatistic();
        } else {
            showOrHideInput(mContentEditView, false);
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            ArrayList<String> picPaths = intent.getStringArrayListExtra("pic_paths");
            LogManager.getInstance().logInfo(TAG, "picPaths=" + picPaths);
            if (picPaths != null && picPaths.size() > 0) {
                List<PublishEntity> publishEntities = PublishEntity.convert2EntityList(picPaths);

                if (mPhotosAdapter == null) {
                    mPhotosAdapter = new PublishCommentAdapter();
                    mPhotosAdapter.setCloseListener(this);
                    mPhotosAdapter.setItemCountChangeListener(new PublishCommentAdapter.OnItemCountChangeListener() {
                        @Override
                        public void onCountChanged(int oldCount, int newCount) {
                            LogManager.getInstance().logInfo(TAG, "图片数量更改,更改前数量：" + oldCount + "  更改后数量：" + newCount);
                            // Any change in photo count restarts the score check with a full
                            // delay.
                            scheduleNextScore(true);
                        }
                    });
                    mPhotosRecyclerView.setAdapter(mPhotosAdapter);
                    mPhotosAdapter.setDatasAndNotifty(publishEntities);
                } else {
                    mPhotosAdapter.addDatasAndNotifty(publishEntities);
                }
            }
            showOrHidePhotoRootView();
        }
    }

    /**
     * Visible only when the adapter exists and its list holds at least one entity; a null or empty
     * list hides the area.
     */
    private void showOrHidePhotoRootView() {
        if (mPhotosAdapter != null) {
            List<PublishEntity> publishEntities = mPhotosAdapter.getDatas();
            if (publishEntities != null && publishEntities.size() > 0) {
                showOrHidePhotoRootView(true);
            } else {
                showOrHidePhotoRootView(false);
            }
        } else {
            showOrHidePhotoRootView(false);
        }
    }

    @Override
    public void onClose(int position) {
        showOrHidePhotoRootView();
    }

    /**
     * True when there is at least one photo or non-empty text. Whitespace-only text counts as
     * content, because TextUtils.isEmpty only checks length.
     */
    private boolean hasUncommitData() {
        boolean flag = false;
        List<PublishEntity> publishEntities = getPhotoDatas();
        boolean pic = publishEntities != null && publishEntities.size() > 0;
        boolean comment = !TextUtils.isEmpty(getComment());
        if (pic || comment) {
            flag = true;
        }
        return flag;
    }

    @Override
    public void setCommentHint(String commentHint) {
        mContentEditView.setHint(commentHint);
    }

    @Override
    public String getComment() {
        String comment = mContentEditView.getText().toString();
        return comment;
    }

    @Override
    public int getAverageScore() {
        return mScoreRation;
    }

    @Override
    public List<PublishEntity> getPhotoDatas() {
        List<PublishEntity> publishEntities = new ArrayList<>();
        if (mPhotosAdapter != null) {
            publishEntities = mPhotosAdapter.getDatas();
        }
        return publishEntities;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.take_photo_iv) {

            // Remaining slots out of nine, e.g. 6 photos leave 3. At 0 or below only a toast is
            // shown and the picker is not opened.
            int maxSelect = getExtraMaxSelect();
            if (maxSelect <= 0) {
                ToastUtils.show("最多只能添加九张图片哦");
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("key_back_scheme", "jumeimall://page/beautiful_girl/publish");
                // max_select limits the picker to the remaining slots.
                bundle.putInt("max_select", maxSelect);
                Router.create(LocalSchemaConstants.requestLoginChecker("jumeimall://page/pic/choice")).withExtras(bundle).start(this);
            }


        } else if (id == R.id.title_send_tv) {

            // The progress dialog stays up across the whole send chain. Each failure branch,
            // onSendCancel, publishSuccess and publishFail close it.
            showProgressDialog();
            // If the content changed since the last score, a score request is now running, and the
            // send waits for its success or failure callback to post WHAT_NEED_SEND. Otherwise
            // sending continues right away.
            if (isScoreNow()) {
                //更新分数
                mPendingSendFlag = true;
            } else {
                //不更新分数,直接发送
                handleSend();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private int getExtraMaxSelect() {

        int maxSelect = 9;
        List<PublishEntity> publishEntities = getPhotoDatas();
        if (publishEntities != null) {
            maxSelect -= publishEntities.size();
        }
        return maxSelect;
    }

    /**
     * 显示或隐藏输入法
     *
     * @param editText 输入框
     * @param show     true显示, false隐藏
     */
    private void showOrHideInput(EditText editText, boolean show) {
        if (editText == null) {
            return;
        }
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (show) {
                inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            } else {
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.getInstance().logError(TAG, "显示或隐藏输入法失败,show=" + show + ",msg=" + e.getMessage());
            //失败时改用窗口的软键盘模式
            if (show) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            } else {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        }
    }

    @Override
    public void onRatingChangeListener(int ration) {
        mStarTextView.setText("" + ration);
        mScoreRation = ration;
    }

    @Override
    public void onLeaveConfirm() {
        finish();
    }

    @Override
    public void onLeaveCancel() {
    }

    //确认发布：有图片时先获取签名并上传图片，否则直接发布评论
    @Override
    public void onSendConfirm() {
        // The local paths come from the current photo entities. The upload starts only when the
        // signature is non-null and the screen is not finishing. A null signature closes the
        // dialog without a toast, while signature failures and errors also show a retry toast.
        final List<PublishEntity> publishEntitys = getPhotoDatas();
        final List<String> photoLocalPaths = PublishEntity.getPhotoLocalPaths(publishEntitys);

        if (photoLocalPaths != null && photoLocalPaths.size() > 0) {
            PicApi.getSignInfo(new NetCallback<PicSign>() {
                @Override
                public void callSucc(PicSign data) {
                    LogManager.getInstance().logInfo(TAG, "上传图片获取签名成功");
                    if (isValidateContext()){
                        if (data == null) {
                            cancelProgressDialog();
                        } else {
                            uploadPics(publishEntitys, photoLocalPaths, data);
                        }
                    }

                }

                @Override
                public void callFail(BaseJsonData response) {
                    if (response != null) {
                        LogManager.getInstance().logError(TAG, "上传图片获取签名失败,response=" + response.toString());
                    }
                    if (isValidateContext()){
                        ToastUtils.showLong("上传图片失败，请稍后重试");
                        cancelProgressDialog();
                    }
                }

                @Override
                public void callError(NetError error) {
                    if (error != null) {
                        LogManager.getInstance().logError(TAG, "上传图片获取签名失败,error=" + error.getMessage());
                    }
                    if (isValidateContext()){
                        ToastUtils.showLong("上传图片失败，请稍后重试");
                        cancelProgressDialog();
                    }

                }
            });
        } else {//没有图片,直接发布评论
            publishComment();
        }
    }

    @Override
    public void onSendCancel() {
        // Declining the IN_COMPLETE hint ends the send, so the dialog opened by the send tap is
        // closed.
        cancelProgressDialog();
    }

    /**
     * The upload callbacks pass their results to mHandler as messages, so combining the picture
     * info and publishing run on the main thread. The handler is held through a weak reference,
     * and if it has been collected the result is dropped.
     */
    private void uploadPics(final List<PublishEntity> publishEntitys, final List<String> photoLocalPaths, PicSign picSign) {
        final WeakReference<Handler> handlerRef = new WeakReference<>(mHandler);
        PicApi.sendPics(photoLocalPaths, picSign, new SendPicCallback() {

            @Override
            public void sendSuccess(List<PicInfo> data) {

                if (data != null) {
                    LogManager.getInstance().logInfo(TAG, "上传图片成功,成功个数" + data.size());
                }
                Handler handler = handlerRef.get();
                if (handler != null) {

                    Message msg = handler.obtainMessage(WHAT_UPLOAD_PIC_SUCCESS);
                    Bundle bundle = new Bundle();
                    // Both lists travel in the message bundle as Serializable values and are cast
                    // back to lists in handleMessage.
                    bundle.putSerializable(KEY_PUBLISH_ENTITY, (Serializable) publishEntitys);
                    bundle.putSerializable(KEY_PIC_INFO, (Serializable) data);
                    msg.setData(bundle);
                    msg.sendToTarget();
                }
            }

            @Override
            public void sendFail(SendException exception) {
                LogManager.getInstance().logError(TAG, "上传图片获取签名失败,error=" + exception.toString());
                Handler handler = handlerRef.get();
                if (handler != null) {
                    handler.obtainMessage(WHAT_UPLOAD_PIC_FAIL).sendToTarget();
                }
            }
        });
    }

    private void publishComment() {

        // Does nothing if the presenter was never created.
        if (publishPresenter != null) {
            publishPresenter.publishComment();
        }
    }

    private boolean isValidateContext() {
        // Callers use this to ignore network results that arrive after finish has been called.
        return !this.isFinishing();
    }

    @Override
    public void onFeedBackWaitClick(PublishComment publishComment) {
        cancelProgressDialog();
        Bundle bundle = new Bundle();
        bundle.putString("share_shadow", "1");
        if (publishComment != null) {
            Router.create(LocalSchemaConstants.requestLoginChecker(publishComment.scheme)).withExtras(bundle).start(this);
        }
        finish();

    }

    @Override
    public void onFeedBackCustomerClick(PublishComment publishComment) {
        // Opens customer service only when a URL exists, passing the published text as sendMsg
        // when it is non-empty. finish_source_activity is the string "true", and this screen does
        // not finish itself here.
        if (publishComment != null && !TextUtils.isEmpty(publishComment.custom_service_url)) {
            String scheme = publishComment.custom_service_url;
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(publishComment.comment)) {
                bundle.putString("sendMsg", publishComment.comment);
            }
            //标识跳转到客服页后结束来源页面
            bundle.putString("finish_source_activity", Boolean.TRUE.toString());
            Router.create(LocalSchemaConstants.requestLoginChecker(scheme)).withExtras(bundle).start(this);
        }
    }

    @Override
    public Map<String, String> getBundleParams() {
        Map<String, String> params = new HashMap<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Iterator<String> iterator = bundle.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object object = bundle.get(key);
                if (object != null) {
                    String value = String.valueOf(object);
                    params.put(key, value);
                }
            }
        }
        return params;
    }

    @Override
    public void publishSuccess(PublishComment publishComment) {
        LogManager.getInstance().logInfo(TAG, "api/v1/saveProductScore.html,接口请求成功");
        cancelProgressDialog();
        showOrHideInput(mContentEditView, false);
        if (publishComment != null) {
            publishComment.comment = getComment();
            if (publishComment.low) {
                showHintPopupWindow(PublishCommentHintPopupWindow.HintType.FEEDBACK, publishComment);
            } else {
                onFeedBackWaitClick(publishComment);
            }
        }
    }

    @Override
    public void publishFail() {
        LogManager.getInstance().logInfo(TAG, "api/v1/saveProductScore.html,接口请求失败");
        ToastUtils.showLong("发送失败，请稍后重试");
        cancelProgressDialog();
    }

    @Override
    public void refreshCommentScore(List<ScoreEntity> scoreEntities) {
        // Ignored once the screen is finishing. The pending flag is cleared before posting, so one
        // tap sends once. Posting instead of calling handleSend directly runs the send on a later
        // handler turn, after mScoreEntities and the labels are updated.
        if (!isFinishing()) {
            this.mScoreEntities = scoreEntities;
            showRanksView(scoreEntities);

            if (mPendingSendFlag) {
                mPendingSendFlag = false;
                mHandler.obtainMessage(WHAT_NEED_SEND).sendToTarget();
            }
        }
    }

    private void showRanksView(List<ScoreEntity> scoreEntities) {
        // Entries 0, 1 and 2 map to the low, middle and high labels. Extra entries are ignored and
        // missing ones hidden, e.g. a two-item list hides the high label. A null or empty list
        // hides all three.
        if (scoreEntities != null && scoreEntities.size() > 0) {
            ScoreEntity lowScoreEntity = null;
            ScoreEntity middleScoreEntity = null;
            ScoreEntity highScoreEntity = null;
            int size = scoreEntities.size();
            if (size >= 1) {
                lowScoreEntity = scoreEntities.get(0);
            }
            if (size >= 2) {
                middleScoreEntity = scoreEntities.get(1);
            }
            if (size >= 3) {
                highScoreEntity = scoreEntities.get(2);
            }
            showRankTextView(mRankLowTextView, lowScoreEntity);
            showRankTextView(mRankMiddleTextView, middleScoreEntity);
            showRankTextView(mRankHighTextView, highScoreEntity);

        } else {
            mRankLowTextView.setVisibility(View.GONE);
            mRankMiddleTextView.setVisibility(View.GONE);
            mRankHighTextView.setVisibility(View.GONE);
        }
    }

    private void showRankTextView(TextView rankTextView, ScoreEntity scoreEntity) {

        // A label is shown only when it has non-empty text. The server colors fall back to
        // resource colors when they are missing or cannot be parsed.
        if (scoreEntity != null && !TextUtils.isEmpty(scoreEntity.text)) {
            rankTextView.setText(scoreEntity.text);
            rankTextView.setTextColor(parseColor(scoreEntity.font_color, R.color.gb_999999));
            //设置背景颜色
            Drawable drawable = rankTextView.getBackground();
            // Only a GradientDrawable background is recolored; any other background keeps its own
            // color.
            if (drawable != null && drawable instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) drawable;
                gradientDrawable.setColor(parseColor(scoreEntity.back_color, R.color.gb_f5f5f5));
            }
            rankTextView.setVisibility(View.VISIBLE);
        } else {
            rankTextView.setVisibility(View.GONE);
        }
    }

    /**
     * defaultColor is a color resource id, not a color. Color.parseColor accepts forms such as
     * #RRGGBB and #AARRGGBB, and any exception falls through to the resource color, e.g. "#ff0000"
     * gives opaque red while "red1" gives the default.
     */
    private int parseColor(String colorHex, int defaultColor) {
        int color;
        if (!TextUtils.isEmpty(colorHex)) {
            try {
                color = Color.parseColor(colorHex);
                return color;
            } catch (Exception exception) {

            }
        }
        color = getResources().getColor(defaultColor);
        return color;

    }

    @Override
    public void handlerCommentScoreFail() {
        LogManager.getInstance().logError(TAG, "api/v1/getCommentScore.html,接口请求失败");
        if (mPendingSendFlag) {
            mPendingSendFlag = false;
            mHandler.obtainMessage(WHAT_NEED_SEND).sendToTarget();
        }

    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void closeProgress() {
        cancelProgressDialog();
    }

    @Override
    public Context getContext() {
        return this;
    }
    public NBSTraceUnit _nbs_trace;
    /**
     * Starts the trace for this screen before the base onCreate and marks the end of creation
     * after it.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {NBSTraceEngine.startTracing(this.getClass().getName());super.onCreate(savedInstanceState);NBSAppInstrumentation.activityCreateEndIns();}
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());return super.onKeyDown(keyCode, event);}
    @Override protected void onRestart() {NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());super.onRestart();NBSAppInstrumentation.activityRestartEndIns();}
    /**
     * Reports the screen's start and stop to the application state monitor, start before
     * super.onStart and stop before super.onStop.
     */
    @Override protected void onStart() {NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());super.onStart();NBSAppInstrumentation.activityStartEndIns();}
    //Activity onStop方法
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(
                this.getClass().getName());
        super.onStop();
    }}
