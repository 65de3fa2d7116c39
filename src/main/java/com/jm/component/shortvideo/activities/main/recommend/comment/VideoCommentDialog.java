/*
 * Shows a short video's comments in a dialog anchored to the bottom of the screen, loads them page
 * by page, and lets the user post a comment, reply to one, or open a menu to reply, delete or
 * report. onCreate builds the window and a loading overlay, then calls initViews and makes the
 * first loadComments request. The list view then pulls later pages through onLoadMore, using maxId
 * and hasMore. The comments list and the input field are shared with ShortVideoCommentAdapter,
 * which also holds the reply target that sendComment and addLocalComment read and then clear.
 * total is a string count that is adjusted through ShortVideoUtils.formatCount on each add or
 * delete and shown by updateTitle.
 */
package com.jm.component.shortvideo.activities.main.recommend.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.NetRequester;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.AppUtils;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.jumeisdk.LeakSafeHandler;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.component.shortvideo.R;
import com.jm.component.shortvideo.activities.progress.FeedDialogProgressListener;
import com.jm.component.shortvideo.activities.main.recommend.reportreason.ReportController;
import com.jm.component.shortvideo.api.ShortVideoApi;
import com.jm.component.shortvideo.pojo.AtCommentBean;
import com.jm.component.shortvideo.pojo.Comments;
import com.jm.component.shortvideo.pojo.ReportContent;
import com.jm.component.shortvideo.pojo.VideoCommentBean;
import com.jm.component.shortvideo.pojo.VideoDetail;
import com.jm.component.shortvideo.util.ShortVideoUtils;
import com.jm.component.shortvideo.widget.XListView;
import com.selrelor.protocol.pipe.LoginPipe;
import com.selrelor.protocol.pipe.TieziPip;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.girls.comment.praise.PraiseContent;
import com.selrelor.ui.drawable.SelreLorIndeterminateProgressDrawable;
import com.selrelor.uiwidget.TipsDialog;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 有两种输入方式：
 * 1.对视频发表评论
 * 2.对评论回复
 *
 */
public class VideoCommentDialog extends Dialog implements XListView.LoadMoreListener {
    public static String TAG = "VideoCommentDialog";
    //评论
    public List<VideoCommentBean> comments = new ArrayList<>();
    /**
     * List view for the comments; its pull-to-load-more state is switched on or off from hasMore
     * after each page response.
     */
    public XListView commentList;
    public ShortVideoCommentAdapter commentAdapter;
    public TextView titleView;
    public TextView closeButton;
    public EditText commentInput;
    public CompactImageView userAvatar;
    //分页参数
    public boolean hasMore = false;
    /**
     * Set to true while a comment-list request is in flight and reset by both callbacks;
     * sendComment refuses to post and onLoadMore skips while it is true.
     */
    public boolean loading = false;
    /**
     * 评论列表分页加载的max参数
     */
    String maxId = "";
    /**
     * Sent as the "size" request parameter; kept as a string because the request map holds only
     * strings.
     */
    String pageSize = "20";
    /**
     * Comment count as text; empty or "0" makes onCreate open the keyboard first and makes
     * updateTitle clear the title.
     */
    public String total = "";
    //标识评论框是否已被点击过
    public boolean inputClicked = false;
    /**
     * Custom-reason report dialog, built on first use in showDiyReportDialog and reused after
     * that.
     */
    private Dialog reportDialog;
    /**
     * Delete confirmation, built once; its commit handler reads selectedPosition when clicked, so
     * it acts on whichever comment's menu was opened last.
     */
    private TipsDialog confirmDialog;
    View dialogView;
    public VideoDetail.UserInfo userInfo;
    /**
     * Created in initViews and also called directly with a fixed height to force the
     * keyboard-shown layout; dismiss sets it to null so later direct calls are skipped.
     */
    public SoftKeyBoardListener.OnSoftKeyBoardChangeListener keyboardListener;
    //通过showId取得评论列表，videoUid为视频作者UID
    public String showId;
    /**
     * Compared with currentUserId to mark comments posted by the video's author.
     */
    private String videoUid;
    //评论作者UID
    String currentUserId;
    //TieziPip用于举报弹框
    private TieziPip tieziPipe;
    /**
     * Id of the report type the user chose; "0" sends the flow to the custom-reason dialog.
     */
    private String replyType = "0";
    /**
     * Index into comments of the item whose menu was opened last, read later by the delete
     * confirmation.
     */
    private int selectedPosition;
    private EditText diyReasonEdit;
    /**
     * Text of the last custom report reason; it stays set after the report is sent.
     */
    private String diyReason;
    /**
     * Comment targeted by the custom-reason dialog, stored here because that dialog's enter
     * listener is created only once and must read the current target.
     */
    private VideoCommentBean reportComment;

    /**
     * 提SDK埋点需要，以下字段在上传时可选填充
     */
    private String remindId, source;

    /**
     * Must be an Activity, because initViews casts it for SoftKeyBoardListener.attach and
     * loadComments reads its Intent.
     */
    public Context context;

    /**
     * Only stores arguments and reads the logged-in user id; views are built later in onCreate,
     * which Dialog runs on the first show().
     */
    public VideoCommentDialog(Context context, String showId, String total, String remindId, String videoUid) {
        super(context, R.style.sv_report_dialog_translucent);
        this.context = context;
        this.showId = showId;
        this.total = total;
        this.remindId = remindId;
        this.videoUid = videoUid;
        //是否作者本人评论
        currentUserId = PipeManager.get(LoginPipe.class).getUserId(context);
    }


    /**
     * Used only as the "source" property of the analytics event in trackComment.
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Sets up the bottom-aligned full-width window and a loading overlay, wires the views, then
     * makes the first request. If the count is empty or zero, it loads with isEmpty true and opens
     * the keyboard after a short delay so the user can write the first comment. Otherwise it shows
     * the list with pull-to-load disabled until the response reports whether more pages exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialogView = inflater.inflate(R.layout.sv_comment_dialog, null);
        setContentView(dialogView);
        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(R.style.sv_popwindow_animation_style);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.horizontalMargin = 0;
        lp.verticalMargin = 0;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        // The loading overlay is added on top of the content root so it covers the dialog layout;
        // it has to exist before initViews because the adapter receives it there.
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        loadingView=LayoutInflater.from(context).inflate(R.layout.sv_loading_progress, null);
        ProgressBar pb=loadingView.findViewById(R.id.progressBar);
        pb.setIndeterminateDrawable(new SelreLorIndeterminateProgressDrawable(context));
        rootView.addView(loadingView);

        initViews();
        // With hasMore false, loadComments replaces max with an empty value, so this request asks
        // for the first page.
        hasMore = false;
        if (TextUtils.isEmpty(total) || total.equals("0")) {
            // The Handler posts to the looper of the thread running onCreate, so the keyboard call
            // runs on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ReportController.setKeyboardVisibleWithDialog(VideoCommentDialog.this, context, commentInput, true);
                    if (keyboardListener != null) {
                        // The value passed as the keyboard height is fixed; the listener built in
                        // initViews does not use it.
                        keyboardListener.onKeyboardShown(796);
                    }
                }
            }, 100);//dialog显示需要少许时间
            // With isEmpty true the response only updates the user avatar; no comments are
            // appended.
            loadComments(maxId, true);
        } else {
            commentList.setVisibility(View.VISIBLE);
            commentList.setPullLoadEnable(false);//在loadComment()检测maxId是否还有更多数据
            loadComments(maxId, false);
        }
    }


    /**
     * The first super.show() runs onCreate, so the adapter exists on later checks. If
     * addLocalComment ran while the dialog was closed, needRefresh makes the list redraw
     * completely; otherwise only a change notification is sent. The title is refreshed because
     * total may have changed while the dialog was hidden.
     */
    @Override
    public void show() {
        super.show();
        if (commentAdapter != null) {
            if (needRefresh) {
                needRefresh = false;
                commentAdapter.notifyDataSetInvalidated();
            } else {
                commentAdapter.notifyDataSetChanged();
            }
            updateTitle(total);
        }
    }

    //隐藏一定隐藏键盘
    @Override
    public void hide() {
        // The keyboard is closed before the window hides; hide keeps the dialog and its state so
        // the next show() can reuse them.
        ReportController.setKeyboardVisibleWithDialog(this, context, commentInput, false);
        super.hide();
    }

    /**
     * Dialog gets the touches that no view consumed; a touch outside the window hides the dialog
     * instead of dismissing it and is reported as handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = true;
        //点击了弹框区域外时隐藏弹框
        if (isOutsideTouch(this.getContext(), event)) {
            hide();
        } else {
            handled = super.onTouchEvent(event);
        }
        return handled;
    }

    /**
     * Uses the touch coordinates relative to the window and widens the bounds by the scaled window
     * touch slop. Example: with a width of 1080 and a slop of 16, x = 1100 counts as outside, x =
     * 1090 counts as inside, and x = -20 counts as outside.
     */
    private boolean isOutsideTouch(Context context, MotionEvent event) {
        /**
         * 注意，此处event get的是触摸点相对当前窗体的坐标，
         * 超出decorView范围（含slop）即视为区域外
         */
        int x = (int) event.getX();
        int y = (int) event.getY();
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View decorView = getWindow().getDecorView();
        return (x < -slop)
                || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y  > (decorView.getHeight() + slop));
    }


    @Override
    public void dismiss() {
        try {
            // Throws when the dialog was never shown, because loadingView is created in onCreate;
            // the empty catch block means dismiss never throws.
            loadingView.setVisibility(View.GONE);
            //键盘关闭会占用一定时间未必能第一时间关闭，需主动隐藏键盘
            ReportController.setKeyboardVisibleWithDialog(this, context, commentInput, false);
            // With the field null, the input's click handler and the delayed runnable from
            // onCreate no longer call the listener.
            keyboardListener = null;
            super.dismiss();
        } catch (Exception e) {}
    }

    /**
     * 初始化视图控件
     */
    public void initViews() {
        titleView = (TextView) findViewById(R.id.tv_comment_title);
        commentList = (XListView) findViewById(R.id.lv_comment);
        commentList.setXListViewListener(this);
        if (commentList.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) commentList.getLayoutParams();
            //约等于点赞&分享按钮底部偏移距离
            layoutParams.height = ViewUtils.getScreenHeight() * 2 / 3 - ViewUtils.dpToPx(100.0F);
            commentList.setLayoutParams(layoutParams);
        }

        closeButton = (TextView) findViewById(R.id.iv_comment_close);
        commentInput = (EditText) findViewById(R.id.et_comment);
        commentInput.requestFocus();//弹起键盘依赖focus事件
        userAvatar = (CompactImageView) findViewById(R.id.iv_comment_user_avatar);

        // An empty close-button text means the default state, and a click hides the dialog. Any
        // other text resets the reply state: it clears the hint and input, drops the adapter's
        // reply target, restores the title and puts back the quit icon.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                ReportController.setKeyboardVisibleWithDialog(VideoCommentDialog.this, context, commentInput, false);
                if (TextUtils.isEmpty(closeButton.getText())) {
                    hide();
                } else {//关闭时清空输入并设空文本
                    commentInput.setHint("");
                    commentInput.setText("");
                    commentAdapter.atCommentUser = null;
                    updateTitle(total);
                    closeButton.setText("");//置空文本
                    closeButton.setBackgroundResource(R.drawable.icon_dialog_quit);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The adapter gets the same comments list object, so changes to the list in this class
        // followed by a notify call show up on screen; it also gets the input field to fill in
        // reply targets.
        commentAdapter = new ShortVideoCommentAdapter(context , comments, showId, commentInput);
        commentList.setAdapter(commentAdapter);

        commentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> view, View view1, int i, long l) {
                // The clicked position is used directly as an index into comments.
                showCommentMenu(i);
                SensorsDataAutoTrackHelper.trackListView(view, view1, i);
            }
        });

        commentInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the IME send action posts, and isFastClick drops rapid repeats; returning
                // true marks the action as consumed.
                if (i == EditorInfo.IME_ACTION_SEND && !ShortVideoUtils.isFastClick()) {
                    sendComment(commentInput.getText().toString());
                    return true;
                }
                return false;
            }
        });

        // Shown clears the title and hides the list so the input sits alone above the keyboard.
        // Hidden brings the list back only when there are comments, and restores the title and the
        // quit icon.
        keyboardListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                titleView.setText("");
                hideList();//出现键盘时收起Title和列表
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                if (comments.size() > 0) {
                    commentList.setVisibility(View.VISIBLE);
                } else {
                    commentList.setVisibility(View.GONE);
                }
                updateTitle(total);
                closeButton.setText("");
                closeButton.setBackgroundResource(R.drawable.icon_dialog_quit);
            }
        };
        // Casting to Activity throws if the dialog was built with any other Context.
        SoftKeyBoardListener.attach((Activity) context, keyboardListener);
        // The adapter receives this same listener instance.
        commentAdapter.setListener(keyboardListener);
        //适配器共用弹框的loading控件
        commentAdapter.setLoadingView(loadingView);

        // The first tap on the input forces the keyboard-shown layout once; inputClicked is not
        // reset anywhere in this class, so later taps rely on the real keyboard events.
        commentInput.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                if (!inputClicked && keyboardListener != null) {
                    keyboardListener.onKeyboardShown(796);
                    inputClicked = true;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Stores the position for later handlers and gets the TieziPip pipe on first use. It then
     * shows a three-entry menu through it. Choice 0 opens the keyboard and tells the adapter to
     * reply to this comment. Choice 1 opens the delete confirmation or the report flow. The pipe
     * is cancelled after any choice.
     */
    public void showCommentMenu(final int positionOne) {
        selectedPosition = positionOne;

        final VideoCommentBean comment = comments.get(positionOne);
        if (tieziPipe == null) {
            tieziPipe = PipeManager.get(TieziPip.class);
        }

        String[] listComment;
        listComment = new String[]{"", "", ""};
        // The second label depends on whether the comment's author uid matches the current user's
        // id.
        if (comment.user_info.uid.equals(AppUtils.getUserId())) {
            listComment[1] = "";
        } else {
            listComment[1] = "";
        }

        Map<String,Object> params = new HashMap<>();
        params.put("listComment", listComment);
        tieziPipe.showFeedDialog(context, params, new FeedDialogProgressListener() {
            @Override
            public void onProgress(int i) {
                switch (i) {
                    case 0:
                        tieziPipe.cancel();
                        ReportController.setKeyboardVisibleWithDialog(VideoCommentDialog.this, context, commentInput, true);
                        // The adapter records the reply target; sendComment reads it through
                        // getAtCommentUser when the user sends.
                        commentAdapter.reply(comment);
                        break;
                    case 1:
                        if ("".equals(listComment[1])) {
                            if (confirmDialog == null) {
                                confirmDialog = new TipsDialog.Set(context)
                                        .message("")
                                        .commitText("").commitListener(new TipsDialog.CommitListener() {
                                            @Override
                                            public void commit() {
                                                Map<String, String> params = new HashMap<>();
                                                // The delete request is sent and the row is removed
                                                // locally right away, without waiting for the
                                                // server; total is only decreased in the delete
                                                // success callback.
                                                params.put("show_id", comments.get(selectedPosition).show_id);
                                                params.put("comment_id", comments.get(selectedPosition).id);
                                                deleteComment(params);
                                                comments.remove(selectedPosition);
                                                commentAdapter.notifyDataSetInvalidated();
                                                confirmDialog.dismiss();
                                            }
                                        }).cancelText("").cancelListener(new TipsDialog.CancelListener() {

                                            @Override
                                            public void cancel() {
                                                confirmDialog.dismiss();
                                            }
                                        }).set();
                            }
                            confirmDialog.show();
                        } else {
                            showReportDialog(comments.get(selectedPosition));
                        }
                        break;
                }
                // Runs for every progress value, including after case 0 has already cancelled.
                tieziPipe.cancel();
            }
        });
    }

    public void cancelFeedDialog() {
        if (tieziPipe != null) {
            tieziPipe.cancel();
        }

    }

    /**
     * Fetches the report types from the server and shows them in a list through the pipe. Choosing
     * type "0" opens the custom-reason dialog. Any other type sends the report right away, with
     * target_type "2" and the comment's id and show id. Failures and errors of the fetch show
     * nothing.
     */
    public void showReportDialog(final VideoCommentBean videoCommentBean) {
        Map<String, String> param = new HashMap<>();
        param.put("reportSource", "show");

        NetRequester requester = new NetRequester(ServerUrls.socialDefaultUrl,"/show/api/report/getReportTypes");
        requester.setParams(param).setEntityCallback(new ReportContent(), new NetCallback(){
            @Override
            public void callSucc(Object data) {
                handleReportTypes((ReportContent) data);
            }

            @Override
            public void callFail(BaseJsonData response) {

            }

            @Override
            public void callError(NetError error) {

            }

            void handleReportTypes(ReportContent data) {
                // A null parsed body ends the flow without showing the list.
                if (data == null) {
                    return;
                }

                final List<ReportContent.ReportTypesBean> reportTypesArray = data.reportTypesArray;
                Map<String,Object> params = new HashMap<>();
                params.put("reportTypesArray", reportTypesArray);
                tieziPipe.showListDialog(getContext(), params, new AdapterView.OnItemClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tieziPipe.reportDismiss();

                        // Checks the position against the list size before indexing into the
                        // report types.
                        if (position >= 0 && position < reportTypesArray.size()) {
                            ReportContent.ReportTypesBean rtb = reportTypesArray.get(position);
                            replyType = rtb.id;

                            if ("0".equals(rtb.id)) {
                                  showDiyReportDialog(videoCommentBean);//自定义理由
                            } else {
                                  Map<String, String> params = new HashMap<>();
                                  params.put("target_id", videoCommentBean.id);
                                  params.put("target_type", "2");
                                  params.put("belongs_id", videoCommentBean.show_id);
                                  params.put("type", replyType);
                                  params.put("reportSource", "show");

                                  if ("0".equals(replyType) && !TextUtils.isEmpty(diyReason)) {
                                      params.put("msg", diyReason);
                                  }
                                  submitReport(params);
                            }
                        }
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
            }
        }).post();
    }

    /**
     * Builds the dialog on first use and reuses it after that. The enter button is enabled only
     * while the reason field has text. Cancel hides the keyboard and closes the dialog. Enter
     * sends the report with the typed reason and clears the field. Each call shows the dialog if
     * it is not already showing, then opens the keyboard on a delay.
     */
    private void showDiyReportDialog(VideoCommentBean videoCommentBean) {
        reportComment = videoCommentBean;
        if (reportDialog == null) {
            reportDialog = new Dialog(getContext());
            reportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            reportDialog.setContentView(R.layout.gb_social_report_user_diy_reason);
            diyReasonEdit = (EditText) reportDialog.findViewById(R.id.social_diy_reason);

            // Disabled at creation, so an empty reason cannot be submitted.
            reportDialog.findViewById(R.id.social_diy_enter).setEnabled(false);
            diyReasonEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!TextUtils.isEmpty(s.toString())) {
                        reportDialog.findViewById(R.id.social_diy_enter).setEnabled(true);
                    } else {
                        reportDialog.findViewById(R.id.social_diy_enter).setEnabled(false);
                    }
                }
            });

            reportDialog.findViewById(R.id.social_diy_cancel).setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    diyReasonEdit.clearFocus();
                    InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    mInputMethodManager.hideSoftInputFromWindow(diyReasonEdit.getWindowToken(), 0);

                    reportDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            reportDialog.findViewById(R.id.social_diy_enter).setOnClickListener(new View.OnClickListener() {

                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // The text is read before the field is cleared, so the reused dialog opens
                    // empty next time.
                    String mDIYReportContent = diyReasonEdit.getText().toString();
                    diyReasonEdit.getEditableText().clear();
                    InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    mInputMethodManager.hideSoftInputFromWindow(diyReasonEdit.getWindowToken(), 0);

                    diyReason = mDIYReportContent;
                    Map<String, String> params = new HashMap<>();
                    params.put("target_id", reportComment.id);
                    params.put("target_type", "2");
                    params.put("belongs_id", reportComment.show_id);
                    params.put("type", replyType);
                    params.put("reportSource", "show");

                    // replyType is "0" here because this dialog is only reached for that type, so
                    // the typed reason is added as "msg" when it is not empty.
                    if ("0".equals(replyType) && !TextUtils.isEmpty(diyReason)) {
                        params.put("msg", diyReason);
                    }
                    submitReport(params);

                    diyReasonEdit.clearFocus();
                    reportDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        if (!reportDialog.isShowing()) {
            reportDialog.show();
            diyReasonEdit.requestFocus();

            // The 200 ms delay gives the dialog window time to attach before the keyboard is
            // forced open for the reason field.
            new LeakSafeHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    mInputMethodManager.showSoftInput(diyReasonEdit, InputMethodManager.SHOW_FORCED);
                }
            }, 200);
        }
    }

    /**
     * Posts a report with the given parameters; the success, failure and error callbacks do
     * nothing with the result.
     */
    public void submitReport(Map<String, String> params) {
        NetRequester requester = new NetRequester(ServerUrls.socialDefaultUrl, "/show/api/report/report");
        requester.setParams(params).setCallback(new NetCallback() {
            @Override
            public void callSucc(Object o) {
                handleReportResult((BaseJsonData)o);
            }

            @Override
            public void callFail(BaseJsonData response) {
            }

            @Override
            public void callError(NetError error) {
            }

            void handleReportResult(BaseJsonData data) {

            }
        }).post();
    }

    //删除
    public void deleteComment(Map<String, String> params) {
        // On success it notifies commentResultListener and passes -1 to formatCount to lower
        // total, then refreshes the title; failures and errors leave the count unchanged.
        NetRequester requester = new NetRequester(ServerUrls.socialDefaultUrl, "show/api/show/comment_del");
        requester.setParams(params).setEntityCallback(new PraiseContent(), new NetCallback() {
            @Override
            public void callSucc(Object o) {
                handleDeleteResult((PraiseContent) o);
            }

            @Override
            public void callFail(BaseJsonData data) {

            }

            @Override
            public void callError(NetError error) {

            }

            void handleDeleteResult(PraiseContent data) {
                if (commentResultListener != null) {
                    commentResultListener.onCommentDeleted();
                }

                //更新评论数
                total = ShortVideoUtils.formatCount(total, -1);
                updateTitle(total);
            }
        }).post();
    }

    /**
     * onCommentSent fires after every successful post, onCommentRejected fires just before it when
     * the returned id is "0", and onCommentDeleted fires after a delete succeeds.
     */
    public interface CommentResultListener {
        void onCommentSent();
        void onCommentDeleted();
        void onCommentRejected();
    }

    public CommentResultListener commentResultListener;

    /**
     * An empty or "0" count clears the title; any other value is shown as text.
     */
    public void updateTitle(String total) {
        if (TextUtils.isEmpty(total) || total.equals("0")) {
            titleView.setText("");
        } else {
            titleView.setText(total + "");
        }
    }

    /**
     * Loading overlay created in onCreate and shared with the adapter; it is null until the dialog
     * has been shown once.
     */
    private View loadingView;


    /**
     * 发表评论
     * @param content 评论内容
     */
    public void sendComment(final String content) {
        // An empty input, or a list load in progress, shows a toast and sends nothing. The 80
        // limit is measured in String.length(), which counts UTF-16 code units, so some emoji
        // count as two.
        if (TextUtils.isEmpty(content) || loading) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
        } else {
            if (content.length() > 80) {
                Toast.makeText(context, "评论太长了哦", Toast.LENGTH_SHORT).show();
            } else {
                // An empty at_uid means a plain comment; a reply takes the uid from the adapter's
                // reply target.
                String at_uid = "";
                if (commentAdapter.getAtCommentUser() != null) {
                    at_uid = commentAdapter.getAtCommentUser().uid;
                }

                loadingView.setVisibility(View.VISIBLE);

                // is_reply_comment is "1" only for replies; the uid comes from userInfo, which
                // loadComments fills from the first page.
                trackComment(TextUtils.isEmpty(at_uid)? "0":"1", userInfo == null ? "" : userInfo.uid);

                //被@用户的nickname为空时，不带被回复的评论id
                String at_comment_id = (commentAdapter.getAtCommentUser() != null && !TextUtils.isEmpty(commentAdapter.getAtCommentUser().nickname))?
                        commentAdapter.getAtCommentId() : "";

                // On success a bean for the new comment is built locally and put at the top of the
                // list instead of reloading the page. The reply target is cleared, total is raised
                // by one, and the keyboard and input are reset.
                ShortVideoApi.comment(at_comment_id, showId, at_uid, content, new CommonRspHandler.SimpleCallback<VideoCommentBean>() {
                    @Override
                    public void onResponse(VideoCommentBean videoCommentBean) {
                        loadingView.setVisibility(View.GONE);

                        if (commentResultListener != null) {
                            // A returned id of "0" fires the rejection callback, and onCommentSent
                            // still follows it.
                            if ((videoCommentBean != null && "0".equals(videoCommentBean.id))) {
                                commentResultListener.onCommentRejected();
                            }
                            commentResultListener.onCommentSent();
                        }

                        //本地添加该条评论
                        VideoCommentBean commentBean = new VideoCommentBean();
                        // A null response body leaves the local bean without an id or show id.
                        if (videoCommentBean != null) {
                            commentBean.id = videoCommentBean.id;
                            commentBean.show_id = showId;
                        }

                        if (commentAdapter.getAtCommentUser() != null && !TextUtils.isEmpty(commentAdapter.getAtCommentUser().nickname)) {
                            commentBean.msg = content;
                            AtCommentBean at_comment = new AtCommentBean();

                            at_comment.msg = commentAdapter.getAtCommentMsg();

                            VideoDetail.UserInfo atUserInfo = new VideoDetail.UserInfo(commentAdapter.getAtCommentUser().uid);
                            at_comment.user_info = atUserInfo;
                            commentBean.at_comment = at_comment;
                            commentBean.at_nickname = commentAdapter.getAtCommentUser().nickname;

                            // Clearing the reply target makes the next send a plain comment unless
                            // the user picks a new target.
                            commentAdapter.setAtCommentUser((VideoDetail.UserInfo) null);
                        } else {
                            commentBean.msg = content;
                        }
                        commentBean.add_date = "";
                        commentBean.is_praise = "";//自己的评论无点赞
                        if (userInfo != null) {
                            commentBean.user_info = userInfo;
                        }
                        // The author flag is set only when both ids are non-empty and equal.
                        if (!TextUtils.isEmpty(videoUid) && !TextUtils.isEmpty(currentUserId) && currentUserId.equals(videoUid)) {
                            commentBean.isVideoAuthorHimself = true;
                        } else {
                            commentBean.isVideoAuthorHimself = false;
                        }
                        commentBean.isMyself = true;//标记为自己的评论

                        //上传成功，添加到首条
                        comments.add(0, commentBean);
                        // The list redraws completely after the insert at index 0, and
                        // setSelection(0) scrolls so the new comment is visible.
                        commentAdapter.notifyDataSetInvalidated();
                        commentList.setSelection(0);
                        // total is updated before showList, so the title that showList sets
                        // already includes the new comment.
                        total = ShortVideoUtils.formatCount(total, 1);

                        showList();
                        // With no further pages, pull-to-load stays disabled after the list
                        // becomes visible.
                        if (!hasMore) {
                            commentList.setPullLoadEnable(false);
                        }

                        ReportController.setKeyboardVisibleWithDialog(VideoCommentDialog.this, context, commentInput, false);

                        commentInput.setText("");
                        commentInput.setHint("");
                    }

                    // On error nothing is added locally, but the typed text is still cleared and
                    // the keyboard closed.
                    @Override
                    public void onError(NetError error) {
                        loadingView.setVisibility(View.GONE);
                        showList();
                        if (!hasMore) {
                            commentList.setPullLoadEnable(false);
                        }

                        ReportController.setKeyboardVisibleWithDialog(VideoCommentDialog.this, context, commentInput, false);
                        commentInput.setText("");
                        commentInput.setHint("");
                    }
                });
            }
        }
    }

    //show()时是否需要整体刷新列表
    private boolean needRefresh = false;
    /**
     * Adds a comment that was posted outside this dialog to the top of the list, without a network
     * call. The first call also dismisses the dialog. needRefresh makes the next show() redraw the
     * list completely, and total is raised by one so the title is correct when it reappears.
     */
    public void addLocalComment(final String content, final String id, String show_id) {
        //首次调用时关闭弹框
        if (firstShow) {
            firstShow = false;
            dismiss();
        }

        VideoCommentBean commentBean = new VideoCommentBean();
        if (!TextUtils.isEmpty(id)) {
            commentBean.id = id;
            commentBean.show_id = showId;
        }
        // The reply target is read from the adapter and then cleared, the same way sendComment
        // does it.
        if (commentAdapter.getAtCommentUser()!=null && !TextUtils.isEmpty(commentAdapter.getAtCommentUser().nickname)) {
            commentBean.msg = content;
            AtCommentBean at_comment = new AtCommentBean();

            at_comment.msg = commentAdapter.getAtCommentMsg();

            VideoDetail.UserInfo atUserInfo = new VideoDetail.UserInfo(commentAdapter.getAtCommentUser().uid);
            at_comment.user_info = atUserInfo;

            commentBean.at_comment = at_comment;
            commentBean.at_nickname = commentAdapter.getAtCommentUser().nickname;

            commentAdapter.setAtCommentUser((VideoDetail.UserInfo) null);
        } else {
            commentBean.msg = content;
        }
        commentBean.add_date = "";
        commentBean.is_praise = "";//自己的评论无点赞
        if (userInfo != null) {
            commentBean.user_info = userInfo;
        }
        if (!TextUtils.isEmpty(videoUid) && !TextUtils.isEmpty(currentUserId) &&currentUserId.equals(videoUid)) {
            commentBean.isVideoAuthorHimself = true;
        } else {
            commentBean.isVideoAuthorHimself = false;
        }
        commentBean.isMyself = true;//标记为自己的评论

        comments.add(0, commentBean);
        commentAdapter.notifyDataSetChanged();

        total = ShortVideoUtils.formatCount(total, 1);
        needRefresh = true;
    }

    /**
     * Read and cleared only by addLocalComment.
     */
    private boolean firstShow = true;

    /**
     * 获取评论列表，来自服务器
     * @param max 分页参数，没有更多数据时不使用
     */
    public void loadComments(String max, final boolean isEmpty) {
        // Without more pages the cursor is replaced by an empty value, so the request returns the
        // first page.
        if (!hasMore) {
            max = "";
        }

        // loading and the overlay are set before the request so that onLoadMore and sendComment
        // hold off until a callback resets them.
        loading = true;
        loadingView.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("max", max);
        params.put("size", pageSize);
        params.put("show_id", showId);
        //带上intent中的push_comment_id
        if (this.context instanceof Activity && ((Activity) this.context).getIntent() != null) {
            // getStringExtra returns null when the extra is missing, and that null is still put in
            // the map.
            String push_comment_id = ((Activity) this.context).getIntent().getStringExtra("push_comment_id");
            params.put("push_comment_id", push_comment_id);
        }

        ShortVideoApi.getCommentList(params, new CommonRspHandler.SimpleCallback<Comments>() {
            @Override
            public void onResponse(Comments comment) {
                loading = false;
                loadingView.setVisibility(View.GONE);

                // The current user's info and avatar are taken only while hasMore is false, that
                // is from the first page, not from later pages.
                if (comment != null && comment.user_info != null && !hasMore) {
                    VideoCommentDialog.this.userInfo = comment.user_info;
                    if (!TextUtils.isEmpty(VideoCommentDialog.this.userInfo.avatar)) {
                        VideoCommentDialog.this.userAvatar.setImageURI(VideoCommentDialog.this.userInfo.avatar);
                    } else {
                        VideoCommentDialog.this.userAvatar.setBackgroundResource(R.drawable.social_default_avatar_icon);
                    }
                }
                // With isEmpty true the list, paging flags and pull-to-load are left as they are.
                if (!isEmpty) {
                    if (comment == null || comment.comments == null || comment.comments.size() == 0) {
                        // An empty first page hides the list and opens the keyboard so the user
                        // can write a comment; an empty later page keeps the list that is already
                        // shown.
                        if (!hasMore) {
                            hideList();
                            ReportController.setKeyboardVisibleWithDialog(VideoCommentDialog.this, context, commentInput, true);
                        } else {
                            showList();
                        }
                        commentList.setPullLoadEnable(false);
                    } else {
                        // Example: max "57" sets hasMore and enables pull-to-load, and the next
                        // onLoadMore sends max=57; max "0" or empty stops paging.
                        maxId = comment.max;//用于加载下一页
                        showList();
                        if (!TextUtils.isEmpty(maxId) && !"0".equals(maxId)) {
                            hasMore = true;
                            commentList.setPullLoadEnable(true);
                        } else {
                            hasMore = false;
                            commentList.setPullLoadEnable(false);
                        }

                        // New pages go after the entries already loaded, while posted comments go
                        // in at index 0.
                        comments.addAll(comment.comments);
                        VideoCommentDialog.this.commentAdapter.notifyDataSetChanged();
                    }
                }
            }

            // A failed first load hides the list and opens the keyboard the same way an empty
            // first page does; a failed later page keeps the list visible.
            @Override
            public void onError(NetError error) {
                loadingView.setVisibility(View.GONE);

                loading = false;
                if (!hasMore) {
                    updateTitle(total);
                    hideList();
                    ReportController.setKeyboardVisibleWithDialog(VideoCommentDialog.this, context, commentInput, true);
                } else {
                    showList();
                }
            }
        });
    }

    /**
     * Restores the default state: the title shows the current total, the list is visible and the
     * close button shows the quit icon.
     */
    public void showList() {
        updateTitle(total);
        commentList.setVisibility(View.VISIBLE);
        closeButton.setText("");
        closeButton.setBackgroundResource(R.drawable.icon_dialog_quit);
    }

    /**
     * Also removes the close button's background, so it has no icon until showList or the
     * keyboard-hidden handler puts it back.
     */
    public void hideList() {
        commentList.setVisibility(View.GONE);
        closeButton.setText("");
        closeButton.setBackground(null);
    }

    /**
     * Sends the "video_comment" analytics event; remindId and source are null unless they were
     * passed to the constructor or set through setSource.
     */
    public void trackComment(String is_reply_comment, String mUid){
        HashMap<String, String> map = new HashMap<>();
        map.put("video_id", showId);
        map.put("uid", mUid);
        map.put("is_reply_comment", is_reply_comment);
        map.put("remind_id", remindId);
        map.put("source", source);

        AnalyticsTracker.trackSensorsEvent("video_comment", map, context);
    }

    /**
     * Called by the list for pull-to-load; skipped while a request is in flight or when the last
     * page had no further cursor, which prevents duplicate or extra requests.
     */
    @Override
    public void onLoadMore() {
        if (!loading && hasMore) {
            loadComments(maxId, false);
        }
    }

    /**
     * The listener is called from the send and delete callbacks; with none set those callbacks
     * still update the list and count.
     */
    public void setCommentResultListener(CommentResultListener onCommentResultListener) {
        commentResultListener = onCommentResultListener;
    }
}
