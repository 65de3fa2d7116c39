/*
 * Drives the task bar shown over the video list. It loads the current task through a presenter,
 * maps each response onto the bar's mode and texts, and handles the bar's clicks and the delete
 * dialog's choices. onTaskLoaded picks a bar mode from progress_type and stores the response in
 * taskResponse, which the click and dialog handlers later read for ids and routes. startShake sets
 * isShaking, which blocks the image, middle text and buy clicks, and it shows an overlay frame
 * whose tap brings the bar back. The static TaskRedView.taskStatus is set to -1 on delete or on an
 * unknown type, and that value makes the next load re-apply the bar mode.
 */
package com.jm.component.shortvideo.activities.videolist.view.taskred;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.PrefsChangeDispatcher;
import com.jm.android.jumeisdk.LogManager;
import com.jm.component.shortvideo.R;
import com.jm.component.shortvideo.activities.videolist.VideoListFragment;
import com.jm.component.shortvideo.activities.videolist.task.VideoTaskPresenter;
import com.jm.component.shortvideo.activities.videolist.task.VideoTaskView;
import com.jm.component.shortvideo.activities.videolist.model.VideoTaskResponse;
import com.jm.component.shortvideo.activities.videolist.view.VideoTaskDialog;

import java.util.HashMap;
import java.util.Map;

public class TaskRedHolder implements VideoTaskView, VideoTaskDialog.VideoTaskDialogListener, TaskRedView.OnTaskRedClickListener {
    private final String tag = "TaskRedHolder";
    private Activity activity;
    private VideoListFragment fragment;
    private TaskRedView taskRedView;
    private VideoTaskResponse taskResponse;
    private VideoTaskPresenter taskPresenter;
    /**
     * True between startShake and stopShake. While it is true, image, middle text and buy clicks
     * only log, and a load cancels the animation and re-applies the bar mode.
     */
    public boolean isShaking;
    public VideoTaskDialog taskDialog;
    /**
     * Set false only by onDeleteSuccess. It stops the next showTaskRed from making the bar
     * visible, and that same call sets it back to true.
     */
    private boolean canShowTaskRed;

    /**
     * Reads the fragment's TaskRedView and activity once and keeps them; this holder becomes the
     * view's click listener.
     */
    public TaskRedHolder(VideoListFragment fragment) {
        isShaking = false;
        canShowTaskRed = true;
        this.fragment = fragment;
        taskRedView = fragment.getTaskRedView();
        taskRedView.setOnClickListener(this);
        activity = fragment.getActivity();
    }

    /**
     * The presenter is made on the first call and reused for later reloads; onDeleteTask also uses
     * this instance.
     */
    public void requestTask() {
        if (taskPresenter == null) {
            taskPresenter = new VideoTaskPresenter(this);
        }
        taskPresenter.loadTasks();
    }

    private GuideListener guideListener;

    /**
     * Skipped while the activity is finishing. The guide is looked up in the video list frame, the
     * same frame createGuideView adds it to.
     */
    public void removeGuideView() {
        if (activity.isFinishing()) {
            return;
        }
        View guideView = fragment.getVideoListFrame().findViewById(R.id.frame_task_red_guide);
        if (guideView != null) {
            guideView.setVisibility(View.GONE);
            ViewGroup group = (ViewGroup) guideView.getParent();
            //属于这个window,要把它从parent中移除掉
            group.removeView(guideView);
        }
    }

    /**
     * Clears fragment.taskLoaded first, as onTaskLoadFailed does. A null or empty response hides
     * the bar but keeps the old taskResponse. Each known progress_type maps to a bar mode: "doing"
     * to 0, "leftover_buy" to 2 and "complete" to 3. Any other type resets taskStatus, hides the
     * bar and closes the delete dialog. The response is stored only when the bar view exists.
     */
    @Override
    public void onTaskLoaded(VideoTaskResponse response) {
        if (fragment != null) {
            fragment.taskLoaded = false;
        }
        if (response != null && !response.isDataEmpty) {
            // ======================视频浮层小红条-----------= =
            showGuideIfFirst();
            LogManager.getInstance().logInfo(tag, "refreshVideoTask != null");
            if (taskRedView != null) {
                if (TextUtils.equals(response.progress_type, "doing")) {
                    // A load during the shake stops the animation and re-applies mode 0 without
                    // comparing against the last response.
                    if (isShaking) {
                        cancelShake();
                        taskRedView.setTask(0);
                    } else if (taskResponse == null
                            || !TextUtils.equals(taskResponse.progress_type, response.progress_type)
                            || !TextUtils.equals(taskResponse.id, response.id)
                            || TaskRedView.taskStatus == -1) {
                        try {
                            // When the previous response had a different id, taskStatus is reset
                            // to -1 before the mode is set again.
                            boolean isIdSame1 = taskResponse != null && !TextUtils.equals(taskResponse.id, response.id);
                            if (isIdSame1) {
                                TaskRedView.taskStatus = -1;
                            }
                        } catch (Exception e) {
                            LogManager.getInstance().logInfo(tag, "refreshVideoTask   -- Exception --");
                        }
                        taskRedView.setTask(0);
                    }
                    // Texts, progress and image are refreshed on every "doing" load, even when the
                    // mode is not re-applied.
                    taskRedView.setTvLeft(response.deal_name);
                    taskRedView.setProgress(response.progress_num);
                    taskRedView.setIvLeft(response.img_url_set);

                    taskRedView.setTvMiddle(response.progress_text, response.progress_num);

                } else if (TextUtils.equals(response.progress_type, "leftover_buy")) {
                    // While shaking, a load stops the animation and re-applies mode 2. Otherwise
                    // the mode is re-applied under the same conditions as "doing", and also when
                    // the bar's hasTask is false.
                    if (isShaking) {
                        cancelShake();
                        taskRedView.setTask(2);
                    } else if (!taskRedView.hasTask
                            || taskResponse == null
                            || !TextUtils.equals(taskResponse.progress_type, response.progress_type)
                            || !TextUtils.equals(taskResponse.id, response.id)
                            || TaskRedView.taskStatus == -1) {
                        taskRedView.setTask(2);
                    }
                    taskRedView.setTvLeft(response.deal_name);
                    taskRedView.setProgress(response.progress_num);
                    taskRedView.setIvLeft(response.img_url_set);
                    // The middle button is shown only for a non-empty button_text; leftover_text
                    // and leftover_price then fill the middle text.
                    if (!TextUtils.isEmpty(response.button_text)) {
                        taskRedView.showMiddleButton();
                        taskRedView.setBtnTextMiddle(response.button_text);
                    } else {
                        taskRedView.hideMiddleButton();
                    }
                    taskRedView.setTvMiddle(response.leftover_text, response.leftover_price);

                } else if (TextUtils.equals(response.progress_type, "complete")) {
                    if (isShaking) {
                        cancelShake();

                        taskRedView.setTask(3);
                    } else if (taskResponse == null
                            || !TextUtils.equals(taskResponse.progress_type, response.progress_type)
                            || !TextUtils.equals(taskResponse.id, response.id)
                            || TaskRedView.taskStatus == -1) {

                        taskRedView.setTask(3);
                    }
                    taskRedView.setTvLeft(response.deal_name);
                    taskRedView.setProgress(response.progress_num);
                    taskRedView.setIvLeft(response.img_url_set);
                    if (!TextUtils.isEmpty(response.button_text)) {
                        taskRedView.showMiddleButton();
                        taskRedView.setBtnTextMiddle(response.button_text);
                    } else {
                        taskRedView.hideMiddleButton();
                    }
                    // The middle text gets deal_name with no amount part.
                    taskRedView.setTvMiddle(response.deal_name, null);
                } else {
                    // Any other progress_type, including null, ends the task display.
                    TaskRedView.taskStatus = -1;
                    hideTaskRed();
                    if (taskDialog != null && taskDialog.isShowing()) {
                        taskDialog.dismiss();
                    }
                }
                // The response is kept even for an unknown type, so the next load compares against
                // it.
                taskResponse = response;
            }
        } else {
            LogManager.getInstance().logInfo(tag, "refreshVideoTask == null");
            hideTaskRed();
        }
    }

    @Override
    public void onDeleteSuccess() {
        dismissDialog();
        hideTaskRed();
        canShowTaskRed = false;
        taskResponse.progress_type = "";
        TaskRedView.taskStatus = -1;
    }

    @Override
    public void onDeleteFailed() {
    }

    @Override
    public void onTaskLoadFailed() {
        if (fragment != null) {
            fragment.taskLoaded = false;
        }
    }

    @Override
    public void toastMessage(String msg) {
    }

    @Override
    public Context getContext() {
        return activity;
    }

    /**
     * Routes to the deal_scheme of the last stored response; before the first load a tap does
     * nothing but log.
     */
    @Override
    public void onImageClick() {
        if (isShaking) {
            LogManager.getInstance().logInfo(tag, "\u6b63\u5728\u6296\u52a8,\u4e0d\u80fd\u70b9\u51fb");
        } else {
            LogManager.getInstance().logInfo(tag, "\u70b9\u51fb\u56fe\u7247\u8df3\u8f6c\u5546\u54c1\u8be6\u60c5");
            if (taskResponse != null) {
                Router.create(taskResponse.deal_scheme).start(activity);
            }
        }
    }

    /**
     * Routes only when the stored response is "complete"; in other modes the tap just logs.
     */
    @Override
    public void onMiddleTextClick() {
        if (isShaking) {
            LogManager.getInstance().logInfo(tag, "\u6b63\u5728\u6296\u52a8,\u4e0d\u80fd\u70b9\u51fb");
        } else {
            LogManager.getInstance().logInfo(tag, "\u70b9\u51fb\u4e2d\u95f4\u6587\u5b57\u8df3\u8f6c\u5546\u54c1\u8be6\u60c5");
            if (isTaskComplete()) {
                Router.create(taskResponse.deal_scheme).start(activity);
            }
        }
    }

    /**
     * The click event is tracked even when no button_url is set, but nothing is tracked while
     * shaking.
     */
    @Override
    public void onBuyButtonClick() {
        if (isShaking) {
            LogManager.getInstance().logInfo(tag, "\u6b63\u5728\u6296\u52a8,\u4e0d\u80fd\u70b9\u51fb");
        } else {
            if (taskResponse != null && !TextUtils.isEmpty(taskResponse.button_url)) {
                Router.create(taskResponse.button_url).start(activity);
            }

            final Map<String, String> params = new HashMap<>();
            params.put("material_id", "campensation_price");
            params.put("material_name", "\u8865\u5dee\u4ef7\u8d2d\u4e70");
            params.put("material_page", "recommend");
            AnalyticsTracker.trackSensorsEvent("click_material", params, getContext());
        }
    }

    /**
     * Unlike the buy click, this handler has no shake check.
     */
    @Override
    public void onConfirmDeliverClick() {
        if (taskResponse != null && !TextUtils.isEmpty(taskResponse.button_url)) {
            Router.create(taskResponse.button_url).start(activity);
        }

        final Map<String, String> params = new HashMap<>();
        params.put("material_id", "ensure_to_deliver");
        params.put("material_name", "\u70b9\u51fb\u786e\u8ba4\u53d1\u8d27");
        params.put("material_page", "recommend");
        AnalyticsTracker.trackSensorsEvent("click_material", params, getContext());
    }

    /**
     * Hides the bar, which also stops its shake, then shows the delete dialog. The dialog is
     * created once and reused; after show it is bound to the current response and given this
     * listener. Exceptions from the three view events are caught here, and the add-price event is
     * sent only in "leftover_buy" mode.
     */
    @Override
    public void onDeleteClick() {
        final Map<String, String> params = new HashMap<>();
        params.put("material_id", "click_to_delete");
        params.put("material_name", "\u70b9\u51fb\u5220\u9664\u6309\u94ae");
        params.put("material_page", "recommend");
        AnalyticsTracker.trackSensorsEvent("click_material", params, getContext());

        hideTaskRed();
        if (taskDialog == null) {
            taskDialog = new VideoTaskDialog(activity);
        }
        taskDialog.show();
        taskDialog.bind(taskResponse);
        taskDialog.setListener(this);

        try {
            final Map<String, String> params2 = buildParams("continue_the_task", "\u7ee7\u7eed\u4efb\u52a1");
            AnalyticsTracker.trackSensorsEvent("view_material", params2, getContext());
            if (taskResponse != null && TextUtils.equals(taskResponse.progress_type, "leftover_buy")) {
                final Map<String, String> paramsBuyLeftOver = buildParams("turn_to_add_price", "\u8865\u5dee\u4ef7\u8d2d\u4e70");
                AnalyticsTracker.trackSensorsEvent("view_material", paramsBuyLeftOver, getContext());
            }
            final Map<String, String> paramsDelete = buildParams("not_delete", "\u4e0d\u4e86\uff0c\u5220\u9664\u4efb\u52a1");
            AnalyticsTracker.trackSensorsEvent("view_material", paramsDelete, getContext());
        } catch (Exception ignore) {

        }
    }

    /**
     * Builds the same three-key map the inline handlers fill, with material_page fixed to
     * "recommend".
     */
    public Map<String, String> buildParams(String id, String name) {
        final Map<String, String> params = new HashMap<>();
        params.put("material_name", name);
        params.put("material_id", id);
        params.put("material_page", "recommend");
        return params;
    }

    /**
     * Shows the overlay frame and sets a new click listener on it on each call; a tap there calls
     * showTaskRed, which hides the overlay again. The view event is tracked even without a
     * fragment.
     */
    @Override
    public void startShake() {
        isShaking = true;
        if (fragment != null && fragment.getMengCengFrame() != null) {
            fragment.getMengCengFrame().setVisibility(View.VISIBLE);
            fragment.getMengCengFrame().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTaskRed();
                }
            });
        }

        final Map<String, String> params = new HashMap<>();
        params.put("material_id", "prepare_to_delete");
        params.put("material_name", "\u5f85\u5220\u9664\u72b6\u6001");
        params.put("material_page", "recommend");
        AnalyticsTracker.trackSensorsEvent("view_material", params, getContext());
    }

    /**
     * Hides the overlay but does not call cancelShakeAnimation; cancelShake or showTaskRed does
     * that.
     */
    @Override
    public void stopShake() {
        isShaking = false;

        if (fragment != null && fragment.getMengCengFrame() != null) {
            fragment.getMengCengFrame().setVisibility(View.GONE);
        }
    }

    @Override
    public void onBuy() {
        if (taskResponse != null && !TextUtils.isEmpty(taskResponse.button_url)) {
            Router.create(taskResponse.button_url).start(activity);
        }
    }

    /**
     * Closes the dialog and restores the bar before routing to button_continue_url.
     */
    @Override
    public void onContinue() {
        dismissDialog();
        showTaskRed();
        if (taskResponse != null && !TextUtils.isEmpty(taskResponse.button_continue_url)) {
            Router.create(taskResponse.button_continue_url).start(activity);
        }
    }

    /**
     * Uses the presenter made by requestTask; with no stored response nothing is sent.
     */
    @Override
    public void onDeleteTask() {
        if (taskResponse != null) {
            taskPresenter.deleteTask(taskResponse.id, taskResponse.gift_order_no);
        }
    }

    @Override
    public void onDismiss3() {
        showTaskRed();
    }

    /**
     * Only the animation and the bar's visibility are touched; isShaking and the overlay frame
     * stay as they are.
     */
    public void hideTaskRed() {
        if (taskRedView != null) {
            cancelShake();
            taskRedView.setVisibility(View.GONE);
        }
    }

    public void cancelShake() {
        LogManager.getInstance().logInfo(tag, "\u53d6\u6d88\u6296\u52a8\u52a8\u753b");
        if (taskRedView != null) {
            taskRedView.cancelShakeAnimation();
        }
    }

    public void showRightArrow() {
        if (taskRedView != null) {
            taskRedView.setRightIconArrow();
        }
    }

    /**
     * Shows the bar only when canShowTaskRed is set, but always hides the overlay and sets
     * canShowTaskRed back to true, so a blocked show lasts for one call.
     */
    public void showTaskRed() {
        if (taskRedView != null && this.canShowTaskRed) {
            taskRedView.setVisibility(View.VISIBLE);
            taskRedView.cancelShakeAnimation();
            taskRedView.setRightIconArrow();
        }

        if (fragment != null) {
            fragment.getMengCengFrame().setVisibility(View.GONE);
        }

        canShowTaskRed = true;
    }

    public void dismissDialog() {
        if (taskDialog != null && taskDialog.isShowing()) {
            taskDialog.dismiss();
        }
    }

    /**
     * Callback run after a tap removes the guide; it fires only when guideListener is set.
     */
    public interface GuideListener {
        void onGuideRemoved();
    }

    /**
     * The flag is written before the view is shown, so the guide is offered only on the first
     * non-empty load while the preference lasts. An existing guide view is reused, and one is
     * created otherwise. Returns whether the guide was shown on this call.
     */
    private boolean showGuideIfFirst() {
        PrefsChangeDispatcher prefsDispatcher = PrefsChangeDispatcher.getInstance(activity);
        SharedPreferences prefs = prefsDispatcher.getPrefs();
        boolean hasShown = prefs.getBoolean("sp_has_shown_task_red", false);
        if (!hasShown) {
            prefs.edit().putBoolean("sp_has_shown_task_red", true).apply();
            View view = activity.findViewById(R.id.frame_task_red_guide);
            if (view == null) {
                view = createGuideView(activity);
            }
            view.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    /**
     * The id lets showGuideIfFirst and removeGuideView find this view later; tapping it removes
     * the guide and notifies guideListener.
     */
    private View createGuideView(Activity activity) {
        TaskRedGuideView guideView = new TaskRedGuideView(activity);
        guideView.setOnClickListener(new TaskRedGuideView.OnGuideClickListener() {
            @Override
            public void onGuideClick() {
                removeGuideView();
                if (guideListener != null) {
                    guideListener.onGuideRemoved();
                }
            }
        });
        guideView.setId(R.id.frame_task_red_guide);
        FrameLayout rootFrameLayout = fragment.getVideoListFrame();
        // The guide covers the whole video list frame.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootFrameLayout.addView(guideView, layoutParams);
        return guideView;
    }

    /**
     * True only when a response is stored and its progress_type is "complete".
     */
    private boolean isTaskComplete() {
        return taskResponse != null && TextUtils.equals(taskResponse.progress_type, "complete");
    }
}
