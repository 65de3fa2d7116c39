/*
 * Lets the user build a list of tag names and hand it back to the calling screen. initPages reads
 * the tags already chosen from the "haved_tags" extra and starts a request for hot tags, which are
 * drawn as tappable chips. A tapped hot tag is added straight away. A typed tag is first checked
 * by the server, and the reply comes back through mHandler. mAddedTagList is the shared state
 * behind the added-tags layout: additions go through addTagAndRefreshFlowLayout, close icons
 * remove entries, and submit returns the list as JSON under "tags" with RESULT_OK.
 */
package com.jm.android.selrelor.social.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.social.api.SocialShowApi;
import com.jm.android.selrelor.social.bean.SocialHotTagRsp;
import com.jm.android.selrelor.social.bean.SocialTag;
import com.jm.android.selrelor.social.bean.ValidateLabelRsp;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.views.NoEmojiEditText;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.views.FlowLayout;
import com.jm.android.jumeisdk.LeakSafeHandler;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SocialEditTagActivity extends SelreLorBaseActivity{

    /**
     * Message codes for mHandler. ADD_TAG carries a hot tag's name as a String,
     * ADD_TAG_OTHER_SUCCESS carries a ValidateLabelRsp, and the FAIL and ERROR codes carry nothing
     * and only undo the pending state of the add button.
     */
    public static final int ADD_TAG = 100;
    public static final int ADD_TAG_OTHER_SUCCESS = 101;
    public static final int ADD_TAG_OTHER_FAIL = 102;
    public static final int ADD_TAG_OTHER_ERROR = 103;

    public NBSTraceUnit _nbs_trace;

    View mBack;

    View mAddBtn;

    FlowLayout mAddedTagView;

    FlowLayout mHotTagView;

    /**
     * The whole list is replaced by the response's labels on a successful load; nothing is
     * appended.
     */
    List<SocialTag> mHotTagList = new ArrayList<SocialTag>();//热门标签

    /**
     * Null until initPages runs. New additions are refused when the tag is a duplicate or the list
     * already holds 20, but tags taken from the intent extra are not checked.
     */
    List<String> mAddedTagList;

    LayoutInflater mInflater;

    NoEmojiEditText mInputText;

    /**
     * Results from hot-tag taps and label validation are posted here, so mAddedTagList and the
     * views are changed only in handleMessage. It returns false after every case.
     */
    public LeakSafeHandler mHandler = new LeakSafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case ADD_TAG:
                    String temp = (String) msg.obj;
                    // Trimmed before the checks, so " abc" and "abc" count as the same tag.
                    addTagAndRefreshFlowLayout(temp.trim(), false);
                    break;
                case ADD_TAG_OTHER_SUCCESS:
                    // Re-enables the button that validateLabel disabled, so only one validation
                    // runs at a time.
                    mAddBtn.setEnabled(true);
                    cancelProgressDialog();
                    ValidateLabelRsp validateLabelHandler = (ValidateLabelRsp) msg.obj;
                    if (validateLabelHandler != null) {
                        String name = validateLabelHandler.label;
                        String isBlack = validateLabelHandler.is_black;
                        // Only an is_black value of exactly "0" allows the label. Any other value,
                        // null included, shows the blacklist dialog and adds nothing.
                        if ("0".equals(isBlack)) {
                            // Uses the label returned by the server, not the typed text. It passes
                            // false so the label is added without a second request, though the
                            // empty, length, duplicate and count checks still apply.
                            addTagAndRefreshFlowLayout(name, false);
                            // Clears the input only if it still holds the approved label. Text the
                            // user edited while the request was running is kept.
                            if (name.equals(mInputText.getText().toString().trim())) {
                                mInputText.getEditableText().clear();
                            }
                        } else {
                            final SelreLorDialog selreLorDialog = new SelreLorDialog(mContext);
                            selreLorDialog.setMessage(SocialEntryManager.getInstance().getCommonConfig().document.label_blacklist);
                            selreLorDialog.setTitle("");
                            selreLorDialog.setPositiveButton("知道啦", new SelreLorDialog.OnClickListener() {
                                @Override
                                public void onClick() {
                                    selreLorDialog.dismiss();
                                }
                            });
                            selreLorDialog.show();
                        }
                    }
                    break;
                // Both failure codes only restore the button. No message is shown and the input is
                // left as typed.
                case ADD_TAG_OTHER_ERROR:
                case ADD_TAG_OTHER_FAIL:
                    mAddBtn.setEnabled(true);
                    cancelProgressDialog();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    SocialHotTagRsp mDataRsp = new SocialHotTagRsp();

    /**
     * Listener for the hot-tag request. Failures and errors are ignored, so the hot section simply
     * stays as the layout first draws it.
     */
    RspRequestListener mListener = new RspRequestListener() {

        @Override
        public void onFailed(RequestResult requestResult) {
        }

        @Override
        public void onSuccess(RequestResult requestResult) {
            mDataRsp = (SocialHotTagRsp) getRsp(requestResult);
            if (null != mDataRsp) {
                mHotTagList = mDataRsp.labels;
                refreshHotFlowLayout(mHotTagList, mHotTagView);
            }
        }

        @Override
        public void onError(JMNewError error) {
        }
    };

    @Override
    protected void onClickListener(int id) {
        switch (id) {
            case R.id.social_back:
                this.finish();
                break;
            case R.id.social_add_action_btn:
                // Only the typed-tag path checks the network, because it needs a server request.
                // Hot-tag taps are added locally.
                if (!NetworkUtils2.isNetworkAvailable(this)) {
                    NetworkUtils2.promptNetworkError(this);
                    break;
                }
                String temp = mInputText.getText().toString().trim();
                // Passing true sends the typed text to validateLabel instead of adding it
                // directly.
                addTagAndRefreshFlowLayout(temp, true);
                break;
            case R.id.social_submit:
                setIntentResultAndFinish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes without setResult, so the caller gets RESULT_CANCELED and no tags. Only the
        // submit button returns the list.
        this.finish();
    }

    @Override
    public void initPages() {
        this.mAddedTagView = (FlowLayout) findViewById(R.id.social_added_tag);
        mHotTagView = (FlowLayout) findViewById(R.id.social_hot_tag);
        mInflater = LayoutInflater.from(this);
        mAddBtn = findViewById(R.id.social_add_action_btn);
        mAddBtn.setOnClickListener(this);
        mInputText = (NoEmojiEditText) findViewById(R.id.social_tag_input);

        mBack = findViewById(R.id.social_back);
        mBack.setOnClickListener(this);
        findViewById(R.id.social_submit).setOnClickListener(this);

        SocialShowApi.loadHotTags(mListener);
        // Expected to be a JSON array of strings such as ["a","b"]. An absent or empty extra
        // starts an empty list.
        String havedList = getIntent().getStringExtra("haved_tags");
        if (!TextUtils.isEmpty(havedList)) {
            mAddedTagList = JSON.parseArray(havedList, String.class);
        } else {
            mAddedTagList = new ArrayList<String>();
        }

        // The added section is built only when there are tags to show.
        if (!mAddedTagList.isEmpty()) {
            refreshAddedLayout();
        }
    }


    /**
     * 添加到标签List，并且刷新view.
     *
     * @param tagName
     */

    private void addTagAndRefreshFlowLayout(String tagName, boolean isUserAdd) {
        // tag为空
        if (TextUtils.isEmpty(tagName)) {
            // The checks run in this order, and only the first match applies. For example, "abc"
            // typed while 20 tags, including "abc", are already held triggers the duplicate
            // message, not the limit message.
            ToastUtil.makeToast(this, "标签不能为空哦~", Toast.LENGTH_SHORT).show();
            // tag字符数超过上限
        } else if (tagName.length() > 20) {
            // Length is measured in String.length() chars, so a 21-char name is refused and a
            // 20-char name passes.
            ToastUtil.makeToast(this, "标签字符数不能超过20哦~", Toast.LENGTH_SHORT).show();
            // 重复标签
        } else if (mAddedTagList.contains(tagName)) {
            // The input is cleared for duplicates and a full list, but kept for empty or too-long
            // text so the user can edit it.
            mInputText.getEditableText().clear();
            ToastUtil.makeToast(this, "已经有这个标签了哦~", Toast.LENGTH_SHORT).show();
            // 标签数超上限20
        } else if (mAddedTagList.size() >= 20) {
            mInputText.getEditableText().clear();
            ToastUtil.makeToast(this, "最多添加20个标签哦~", Toast.LENGTH_SHORT).show();
            // 自己输入的标签，需要去api验证
        } else if (isUserAdd) {
            // The list is not changed here. The tag is added only when ADD_TAG_OTHER_SUCCESS
            // re-enters this method, where the checks run again.
            validateLabel(tagName);
        } else {
            // A full rebuild follows every single addition.
            mAddedTagList.add(tagName);
            refreshAddedLayout();
        }
    }


    /**
     * The add button is disabled until a reply message re-enables it. Every outcome of the request
     * (fail, null response, error, success) posts one message, so the button always comes back.
     */
    private void validateLabel(final String tagName) {
        mAddBtn.setEnabled(false);
        SocialShowApi.loadByLabels(this, tagName, new FastJsonCommonHandler(ValidateLabelRsp.class), new RspRequestListener() {
            @Override
            public void onFailed(RequestResult data) {
                mHandler.sendEmptyMessage(ADD_TAG_OTHER_FAIL);
            }

            @Override
            public void onSuccess(RequestResult data) {
                // A response that parses to null is treated like a failure.
                ValidateLabelRsp mValidateLabelHandler = (ValidateLabelRsp) getRsp(data);
                if (mValidateLabelHandler != null) {
                    Message msg = new Message();
                    msg.obj = mValidateLabelHandler;
                    msg.what = ADD_TAG_OTHER_SUCCESS;
                    mHandler.sendMessage(msg);
                } else {
                    mHandler.sendEmptyMessage(ADD_TAG_OTHER_FAIL);
                }
            }

            @Override
            public void onError(JMNewError error) {
                mHandler.sendEmptyMessage(ADD_TAG_OTHER_ERROR);
            }
        });

    }

    /**
     * Does nothing for an empty list, so an empty result neither shows the section nor clears old
     * chips. Otherwise it removes all chips and rebuilds them from the list.
     */
    private void refreshHotFlowLayout(List<SocialTag> list, FlowLayout layout) {
        if (!list.isEmpty()) {
            this.findViewById(R.id.view_flow_hot).setVisibility(View.VISIBLE);
            layout.removeAllViews();
            for (final SocialTag item : list) {
                final String tagName = item.name;
                // Inflated with no parent, so the layout params are set by hand below: 26dp high
                // with 6dp right and bottom margins.
                final View tempV = mInflater.inflate(R.layout.social_flowlayout_item, null);
                TextView tv = (TextView) tempV.findViewById(R.id.social_tag_item_txt);
                // Shows the configured prefix before the name, but the message posted on tap
                // carries the bare name.
                tv.setText(SocialEntryManager.getInstance().getCommonConfig().document.label_prefix + tagName);
                tempV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        // The tap is routed through mHandler rather than added inline. The handler
                        // trims the name and applies the usual checks.
                        Message msg = new Message();
                        msg.obj = tagName;
                        msg.what = ADD_TAG;
                        mHandler.sendMessage(msg);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(26.0F));
                params.setMargins(0, 0, DensityUtils.dpToPx(6.0F), DensityUtils.dpToPx(6.0F));
                tempV.setLayoutParams(params);
                layout.addView(tempV);

            }
            layout.invalidate();
        }
    }

    /**
     * Rebuilds every added chip from mAddedTagList. An empty list leaves the views untouched, so
     * hiding the section is done by the close handler instead.
     */
    private void refreshAddedLayout() {
        if (!mAddedTagList.isEmpty()) {
            this.findViewById(R.id.view_flow_added).setVisibility(View.VISIBLE);
            mAddedTagView.removeAllViews();
            // Each close listener captures its own item and chip, so removal works by value.
            // List.remove(Object) drops the first equal entry, and the duplicate check keeps
            // entries unique.
            for (final String item : mAddedTagList) {
                final View tempV = mInflater.inflate(R.layout.social_flowlayout_tiezi_upload, null);
                TextView tv = (TextView) tempV.findViewById(R.id.social_tag_item_txt);
                ImageView ivTagClose = (ImageView) tempV.findViewById(R.id.social_tag_close_iv);
                if (SocialDetailActivity.tagColors.length == 0) {
                }
                tv.setText(SocialEntryManager.getInstance().getCommonConfig().document.label_prefix + item);
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(26.0F));
                params.setMargins(0, 0, DensityUtils.dpToPx(6.0F), DensityUtils.dpToPx(6.0F));
                tempV.setLayoutParams(params);
                ivTagClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        // Removes only this chip rather than rebuilding, which keeps the views and
                        // the list in step.
                        mAddedTagView.removeView(tempV);
                        mAddedTagList.remove(item);
                        // Hides the section once its last chip is removed.
                        if (mAddedTagView.getChildCount() == 0) {
                            SocialEditTagActivity.this.findViewById(R.id.view_flow_added).setVisibility(View.GONE);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                mAddedTagView.addView(tempV);
            }
            mAddedTagView.invalidate();
        }
    }

    private void setIntentResultAndFinish() {
        Intent intent = new Intent();
        // The caller gets the tags as a JSON array string, "[]" when none remain.
        intent.putExtra("tags", JSON.toJSONString(mAddedTagList));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public int setLayoutId() {
        return R.layout.social_edit_tag_layout;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing hooks around each lifecycle step: start or begin hooks run before the super
        // call, and end hooks run after it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press, then defers to the normal key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Reports the stop before the super call. No end hook follows.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
