/*
 * Full-screen popup with an input box for replying to a comment or to another reply; it hands the
 * typed text to a ReplyPopListener. setData picks the target: a reply with a name gets a prefix
 * built from that name. The text watcher keeps that prefix in place, and it is left out of the
 * 150-character count and stripped before sending. Publishing shows a touch-blocking progress
 * overlay and sets isPubing until complatePub or dismiss clears them. dismiss keeps the typed
 * text, so reopening for the same reply id restores it, while a different id starts over.
 */
package com.selrelor.girls.detail.view;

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
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.selrelor.girls.R;
import com.selrelor.ui.tools.TextSpanUtils;
import com.selrelor.uiwidget.ProgressView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class Reply2PopupWindow extends PopupWindow implements View.OnClickListener, View.OnLayoutChangeListener {
    public interface ReplyPopListener {
        void onClickReply(String replyContent, int pos);
    }

    /**
     * One third of the screen height in pixels, compared with layout height changes in
     * onLayoutChange.
     */
    private float keyHeight = 0;
    EditText et_reply_content;
    TextView tv_reply_count;
    private TextView tv_pub;
    private TextView tv_notice;
    private CompactImageView iv_notice;
    private String replyId, replyUid, replyName, parentReplyId, productId;
    private int position;
    String commentId;
    private View rootView;
    /**
     * Set by setData when the target reply id changes; it decides between resetting the text and
     * restoring the saved one.
     */
    private boolean needClear;
    private ReplyPopListener replyPopListener;
    /**
     * Text captured in dismiss and put back by setData when the same reply is targeted again.
     */
    private CharSequence content;
    private FrameLayout fl_progress;
    private ProgressView progressDialog;

    public void setReplyPopListener(ReplyPopListener replyPopListener) {
        this.replyPopListener = replyPopListener;
    }

    Context context;
    String prefix_str = "";
    /**
     * Blocks double submission. It is set on publish and cleared only by an empty-input rejection,
     * complatePub, or the delayed part of dismiss.
     */
    boolean isPubing = false;

    public Reply2PopupWindow(Context context) {
        this.context = context;
        keyHeight = ScreenUtils.getScreenHeight()/3;
        rootView = LayoutInflater.from(context).inflate(R.layout.gb_layout_reply2_pop, null);

        // 设置弹出窗体的View
        this.setContentView(rootView);

        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setTouchable(true);

        this.setBackgroundDrawable(new BitmapDrawable());
        initView(rootView);

    }

    private void initView(View root) {
        tv_pub = (TextView) root.findViewById(R.id.tv_pub);
        tv_pub.setOnClickListener(this);
        tv_reply_count = (TextView) root.findViewById(R.id.tv_reply_count);
        tv_reply_count.setText("0/150");
        tv_notice = (TextView) root.findViewById(R.id.tv_notice);
        iv_notice = (CompactImageView) root.findViewById(R.id.iv_notice);
        root.findViewById(R.id.v_temp).setOnClickListener(this);
        fl_progress = (FrameLayout) root.findViewById(R.id.fl_progress);
        addProgress();
        et_reply_content = (EditText) root.findViewById(R.id.et_reply_content);
        root.addOnLayoutChangeListener(this);

        et_reply_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = String.valueOf(s);
                // If the user deletes any part of the prefix, the whole text is replaced by the
                // bare prefix, so anything typed after it is discarded too.
                if (!TextUtils.isEmpty(prefix_str) && !content.contains(prefix_str)) {
                    fixEditText(prefix_str, "");
                }
                // The counter ignores the prefix. With a 6-character prefix and 20 characters in
                // the box it shows 14/150, and it switches to the warning colour at 150.
                int l = String.valueOf(s).length() - prefix_str.length();
                if (l < 150) {
                    tv_reply_count.setTextColor(context.getResources().getColor(R.color.gb_333));
                } else {
                    tv_reply_count.setTextColor(context.getResources().getColor(R.color.gb_fe4070));
                }
                tv_reply_count.setText(String.format("%d/150", l));
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = String.valueOf(s);
                // Repeats the prefix check once the edit is applied.
                if (!TextUtils.isEmpty(prefix_str) && !content.contains(prefix_str)) {
                    fixEditText(prefix_str, "");
                }
            }
        });
        // The ProgressView already exists, so this second call only re-hides the overlay and
        // re-attaches its listener.
        addProgress();
    }

    public void setNotice(String notice, String picUrl) {
        tv_notice.setText(notice);
        ImageLoader2.getInstance().displayImage(picUrl, iv_notice);

    }

    public void setData(String parentReplyId, String replyId, String replyUid, String replyName, String commentId, int pos) {
        // Only a change of replyId resets the box to the bare prefix, or to empty when there is no
        // name. The same replyId restores the text saved by dismiss.
        needClear = !TextUtils.equals(this.replyId, replyId);
        this.replyId = replyId;
        this.replyUid = replyUid;
        this.replyName = replyName;
        this.commentId = commentId;
        this.parentReplyId = parentReplyId;
        this.position = pos;
        if (needClear) {
            if (!TextUtils.isEmpty(replyName)) {
                prefix_str = "回复" + replyName + ":";
                fixEditText(prefix_str, "");
            } else {
                prefix_str = "";
                et_reply_content.setText("");
            }

        } else {
            et_reply_content.setText(content);
            int l = String.valueOf(content).length();
            // The cursor moves to the end only when the saved text is non-empty.
            if (!TextUtils.isEmpty(content))
                et_reply_content.setSelection(l);
        }
        // The limit is the prefix length plus 150, so exactly 150 characters fit after the prefix;
        // a 6-character prefix gives a cap of 156.
        et_reply_content.setFilters(new
                InputFilter[]{new InputFilter.LengthFilter(prefix_str.length() + 150)});

    }

    /**
     * Keeps commentId and targets the comment itself with no prefix. The text is cleared whenever
     * the previous replyId was not already the empty string.
     */
    public void clearData() {
        setData("", "", "", "", commentId, -1);
    }

    public void setProductId(String product_id) {
        this.productId = product_id;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getReplyId() {
        return replyId;
    }

    public String getReplyUid() {
        return replyUid;
    }

    public String getReplyName() {
        return replyName;
    }

    public String getParentReplyId() {
        return parentReplyId;
    }

    /**
     * Called when publishing finishes, so the publish button works again and the overlay hides.
     */
    public void complatePub() {
        isPubing = false;
        showProgress(false);
    }

    @Override
    public void dismiss() {
        // Saves the current text before closing so setData can restore it for the same reply.
        content = et_reply_content.getText();
        showProgress(false);
        // Closing waits 100 ms. The keyboard is hidden just before the window goes, and isPubing
        // is reset only after that.
        et_reply_content.postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonUtils2.hideSoftInput(context, et_reply_content);
                Reply2PopupWindow.super.dismiss();
                isPubing = false;
            }
        }, 100);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // After 200 ms the keyboard is requested and the start of input is tracked with the
        // current commentId.
        et_reply_content.postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonUtils2.showSoftInput(context, et_reply_content);
                Map<String, String> map = new HashMap<>();
                map.put("comment_id", commentId);
                AnalyticsTracker.trackSensorsEvent("begin_input_coment", map, context);
            }
        }, 200);

    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int wm = (bottom - oldBottom);
        if (wm <= -keyHeight) {
        } else if (wm >= keyHeight) {
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        // Tapping the v_temp view closes the popup.
        if (id == R.id.v_temp) {
            dismiss();
        } else if (id == R.id.tv_pub) {
            // Each early return calls onClickEventExit itself, so every enter call is matched by
            // exactly one exit.
            if (isPubing) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            isPubing = true;
            String preC = String.valueOf(et_reply_content.getText());
            // Text that is empty or only the prefix counts as no reply. isPubing is reset so the
            // user can try again.
            if (TextUtils.isEmpty(preC) || TextUtils.equals(preC, prefix_str)) {
                ToastUtils.show(context, "请输入回复内容");
                isPubing = false;
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            showProgress(true);
            // Only the user's own text is sent, without the prefix. isPubing stays true until
            // complatePub or dismiss.
            if (preC.startsWith(prefix_str))
                preC = preC.substring(prefix_str.length());
            if (replyPopListener != null)
                replyPopListener.onClickReply(preC, position);
            Map<String, String> map = new HashMap<>();
            map.put("reply_to", replyId);
            // reply_type is "reply" whenever a prefix is set, which happens only when the target
            // had a name, and "comment" otherwise.
            map.put("reply_type", !TextUtils.isEmpty(prefix_str) ? "reply" : "comment");
            AnalyticsTracker.trackSensorsEvent("send_comment", map, context);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Creates the ProgressView once and keeps its container hidden until showProgress(true). The
     * container gets a click listener that does nothing, so while it is shown, taps do not reach
     * the views beneath it.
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
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void showProgress(boolean b) {
        fl_progress.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * Replaces the whole text with firstStr in #666666 followed by secondStr in #333333 and puts
     * the cursor at the end; with both empty the box is simply cleared. The new text contains
     * firstStr, so the watcher's prefix check does not fire again on it.
     */
    final void fixEditText(String firstStr, String secondStr) {
        if (TextUtils.isEmpty(firstStr) && TextUtils.isEmpty(secondStr)) {
            et_reply_content.setText("");
            return;
        }
        SpannableStringBuilder t = TextSpanUtils
                .getBuilder(context, firstStr)
                .setForegroundColor(Color.parseColor("#666666"))
                .append(secondStr)
                .setForegroundColor(Color.parseColor("#333333"))
                .create();
        et_reply_content.setText(t);
        et_reply_content.setSelection(t.length());
    }
}
