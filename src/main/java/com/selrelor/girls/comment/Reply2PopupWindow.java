/*
 * Full-screen popup for writing a reply to a comment or to another reply, keeping a grey "回复name:"
 * prefix at the head of the input. Callers pick the reply target with setData or clearData and
 * then show the popup; showAtLocation raises the soft keyboard and logs an analytics event. A tap
 * on tv_pub strips the prefix, shows a progress overlay and hands the text and position to
 * ReplyPopListener. isPubing then blocks further sends until complatePub or dismiss. dismiss saves
 * the typed text, so setData can restore it when the same replyId is opened again.
 */
package com.selrelor.girls.comment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.selrelor.girls.R;
import com.selrelor.ui.tools.TextSpanUtils;
import com.selrelor.uiwidget.ProgressView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class Reply2PopupWindow extends PopupWindow implements View.OnClickListener, View.OnLayoutChangeListener {

    private Context context;
    private View rootView;
    private ReplyPopListener replyPopListener;
    /**
     * Receives the reply text without its prefix, plus the position given to setData, once for
     * each accepted tap on tv_pub.
     */
    public interface ReplyPopListener{
        void onClickReply(String content,int position);
    }
    public void setReplyPopListener(ReplyPopListener listener){
        replyPopListener = listener;
    }
    private TextView tv_pub;
    private TextView tv_reply_count;
    private EditText et_reply_content;
    private String productId,commentId;
    /**
     * Threshold used by onLayoutChange, a third of the screen height; on a 1920 px screen it is
     * 640, so the root's bottom must move by at least 640 px for a branch to match.
     */
    private float keyHeight = 0;
    private TextView tv_notice;
    private CompactImageView iv_notice;
    /**
     * Passed unchanged to the listener; clearData sets it to -1.
     */
    private int position;
    private String replyId,replyUid,replyName,parentReplyId;
    private boolean needClear;
    /**
     * Prefix kept at the start of the input, empty when replying to the comment itself; its length
     * is taken off the counter and added to the length limit.
     */
    private String prefix_str = "";
    private FrameLayout fl_progress;
    private ProgressView progressDialog;

    public Reply2PopupWindow(Context context) {
        this.context = context;
        keyHeight = ViewUtils.getScreenHeight()/3;
        rootView = LayoutInflater.from(context).inflate(R.layout.gb_layout_reply2_pop, null);
        this.setContentView(rootView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        initView(rootView);

    }
    private void initView(View view){
        tv_pub = (TextView) view.findViewById(R.id.tv_pub);
        tv_pub.setOnClickListener(this);
        tv_reply_count = (TextView) view.findViewById(R.id.tv_reply_count);
        tv_reply_count.setText("0/150");//加入默认值
        tv_notice = (TextView) view.findViewById(R.id.tv_notice);
        iv_notice = (CompactImageView) view.findViewById(R.id.iv_notice);
        view.findViewById(R.id.v_temp).setOnClickListener(this);
        fl_progress = (FrameLayout) view.findViewById(R.id.fl_progress);
        addProgress();

        et_reply_content = (EditText) view.findViewById(R.id.et_reply_content);
        view.addOnLayoutChangeListener(this);
        et_reply_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int changeCount) {
                // If any part of the prefix was deleted, the whole text is reset to just the
                // prefix and the typed body is discarded; setText re-enters this watcher, but the
                // new text contains the prefix, so it does not loop.
                if (!TextUtils.isEmpty(prefix_str)&&!String.valueOf(s).contains(prefix_str)) {
                    fixEditText(prefix_str, "");
                }
                // Counts only the body: with prefix "回复ab:" (5 chars) and 12 chars of text the
                // counter shows 7/150, and it turns red at 150 and above.
                int count = String.valueOf(s).length() - prefix_str.length();
                if(count < 150){
                    tv_reply_count.setTextColor(context.getResources().getColor(R.color.gb_333));
                }else{
                    tv_reply_count.setTextColor(context.getResources().getColor(R.color.gb_fe4070));
                }
                tv_reply_count.setText(String.format("%d/150", count));
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = String.valueOf(s);
                // Repeats the prefix check once the edit has been applied.
                if (!TextUtils.isEmpty(prefix_str)&&!content.contains(prefix_str)) {
                    fixEditText(prefix_str, "");
                }
            }
        });
        // On this second call the ProgressView already exists, so the overlay is only hidden again
        // and its click listener set again.
        addProgress();
    }
    public void setNotice(String text,String iconurl){
        tv_notice.setText(text);
        ImageLoader2.getInstance().displayImage(iconurl,iv_notice);
    }
    public void setData(String parentReplyId,String replyId,String replyUid,String replyName,String commentId,int position){
        // Compared before replyId is overwritten: a different target resets the input, while the
        // same target restores the text saved by dismiss.
        this.needClear = !TextUtils.equals(this.replyId,replyId);
        this.replyId = replyId;
        this.replyUid = replyUid;
        this.replyName = replyName;
        this.commentId = commentId;
        this.parentReplyId = parentReplyId;
        this.position = position;
        if (needClear){
            if (!TextUtils.isEmpty(replyName)){
                // For replyName "ab" this gives "回复ab:", 5 chars, drawn grey by fixEditText with
                // an empty body.
                prefix_str = "回复"+replyName+":";
                fixEditText(prefix_str,"");
            }else{
                prefix_str = "";
                et_reply_content.setText("");
            }
        }else{
            // Restores the text saved by dismiss and moves the cursor to its end; before any
            // dismiss, content is null and no selection is set.
            et_reply_content.setText(content);
            int length = String.valueOf(content).length();
            if(!TextUtils.isEmpty(content))
                et_reply_content.setSelection(length);
        }
        // Caps the total length at the prefix length plus 150, e.g. 155 for a 5-char prefix, so
        // the body fits the counter's 150.
        et_reply_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(prefix_str.length()+150)});
    }
    public void clearData(){
        // Empty ids and name select a reply to the comment itself with no prefix; if replyId is
        // already "", needClear is false and the saved text is kept rather than cleared.
        setData("","","","",commentId,-1);
    }

    public void setProductId(String productId){
        this.productId = productId;
    }

    public void setCommentId(String commentId){
        this.commentId = commentId;
    }
    public void setReplyId(String replyId){
        this.replyId = replyId;
    }
    public String getReplyId(){
        return replyId;
    }
    public String getReplyUid(){
        return replyUid;
    }
    public String getReplyName(){
        return replyName;
    }

    public String getParentReplyId() {
        return parentReplyId;
    }

    /**
     * Text captured in dismiss and restored by setData when replyId is unchanged.
     */
    private CharSequence content;
    /**
     * True from an accepted send until complatePub or the delayed part of dismiss runs.
     */
    private boolean isPubing = false;
    public void complatePub(){
        // Ends the send, so tv_pub accepts the next tap and the overlay hides.
        isPubing = false;
        showProgress(false);
    }
    @Override
    public void dismiss() {
        // Saves the text now, but the real dismissal runs 100 ms later, after the soft input is
        // hidden; isPubing is only cleared at that point.
        content = et_reply_content.getText();
        showProgress(false);
        et_reply_content.postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonUtils2.hideSoftInput(context,et_reply_content);
                Reply2PopupWindow.super.dismiss();
                isPubing = false;
            }
        },100);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // The keyboard is requested 200 ms after the popup is shown, together with the
        // begin_input_coment event carrying the current commentId.
        et_reply_content.postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonUtils2.showSoftInput(context,et_reply_content);
                Map<String, String> saParams = new HashMap<>();
                saParams.put("comment_id", commentId);
                AnalyticsTracker.trackSensorsEvent("begin_input_coment", saParams, context);
            }
        },200);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // dH is negative when the root's bottom moves up; its size is compared against keyHeight
        // in both directions.
        int dH = bottom - oldBottom;
        if (dH <= -keyHeight) {//软键盘弹出
        }else if(dH >= keyHeight){//软键盘隐藏
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        final int viewId = view.getId();
        if (viewId == R.id.v_temp) {
            this.dismiss();

        } else if (viewId == R.id.tv_pub) {
            // Ignores taps while a send is in progress; each early return still calls the exit
            // hooks that pair with onClickEventEnter.
            if (isPubing) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            isPubing = true;

            String replyContent = String.valueOf(et_reply_content.getText());
            // Text that is empty or only the prefix is rejected, and isPubing is reset so the user
            // can try again.
            if(TextUtils.isEmpty(replyContent) || TextUtils.equals(replyContent,prefix_str)){
                isPubing = false;
                ToastUtils.show(context,"请输入回复内容");
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            showProgress(true);
            // Strips the prefix so only the body reaches the listener; with no prefix,
            // startsWith("") is true and substring(0) keeps the whole text.
            if(replyContent.startsWith(prefix_str)){
                replyContent = replyContent.substring(prefix_str.length());
            }
            if(replyPopListener != null)
                replyPopListener.onClickReply(replyContent,position);

            Map<String, String> saParams = new HashMap<>();
            saParams.put("reply_to", replyId);
            String reply_type = "comment";
            // reply_type is "reply" whenever a prefix is set, which happens when setData received
            // a non-empty replyName.
            if (!TextUtils.isEmpty(prefix_str))
                reply_type = "reply";
            saParams.put("reply_type", reply_type);
            AnalyticsTracker.trackSensorsEvent("send_comment", saParams, context);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }
    /**
     * The ProgressView is created only once, and the overlay starts hidden; its empty click
     * listener makes the overlay clickable, so taps while it shows do not reach the views beneath
     * it.
     */
    private void addProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressView(context);
            fl_progress.addView(progressDialog);
            progressDialog.showProgress();
        }
        fl_progress.setVisibility(View.GONE);
        fl_progress.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void showProgress(boolean show) {
        fl_progress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * When both parts are empty the input is cleared; otherwise head is drawn in #666666 and body
     * in #333333, and the cursor moves to the end.
     */
    private void fixEditText(String head, String body) {
        if (TextUtils.isEmpty(head) && TextUtils.isEmpty(body)) {
            et_reply_content.setText("");
        } else {
            SpannableStringBuilder spannableStringBuilder = TextSpanUtils.getBuilder(context, head)
                    .setForegroundColor(Color.parseColor("#666666"))
                    .append(body).setForegroundColor(Color.parseColor("#333333"))
                    .create();
            et_reply_content.setText(spannableStringBuilder);
            et_reply_content.setSelection(spannableStringBuilder.length());
        }

    }

}
