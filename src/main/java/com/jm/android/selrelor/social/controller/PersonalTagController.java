/*
 * Drives the personal tag editing screen. loadLabelFromIntent sets up the label being edited and
 * requests the hot tag list, which reaches the layout through a hotTagsWhat message. The add
 * button validates the typed text with the server, and the outcome returns as a message. On an
 * accepted label, handleMessage sets the activity result and closes the screen; a blacklisted
 * label shows a dialog instead. A labelSelectWhat message carrying a SocialTag sets the result
 * directly. Because label starts null, loadLabelFromIntent must run before any click or message
 * that reads it.
 */
package com.jm.android.selrelor.social.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.social.activity.SocialEditPersonalTagActivity;
import com.jm.android.selrelor.social.api.SocialShowApi;
import com.jm.android.selrelor.social.bean.BlogLabel;
import com.jm.android.selrelor.social.bean.SocialHotTagRsp;
import com.jm.android.selrelor.social.bean.SocialTag;
import com.jm.android.selrelor.social.bean.ValidateLabelRsp;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

@NBSInstrumented
public class PersonalTagController extends BaseSocialController {
    /**
     * Message codes handled in handleMessage; only hotTagsWhat is private, the label-select and
     * validate codes are readable outside this class.
     */
    private final int hotTagsWhat = 100;
    public final int labelSelectWhat = 101;
    public final int validateOkWhat = 102;
    public final int validateFailWhat = 103;
    public final int validateErrorWhat = 104;
    private SocialEditPersonalTagActivity tagActivity;
    /**
     * Reset to an empty response before each validation request and replaced by the parsed body on
     * success; handleMessage reads it when validateOkWhat arrives.
     */
    private ValidateLabelRsp validateResult = null;
    /**
     * Blocks overlapping validation requests: set when one starts and cleared when a validate ok,
     * fail or error message is handled.
     */
    private boolean requesting = false;
    private List<SocialTag> hotTags = null;
    /**
     * Null until loadLabelFromIntent runs; the back button, tag selection and accepted validation
     * all dereference it.
     */
    private BlogLabel label = null;

    public PersonalTagController(SocialEditPersonalTagActivity context) {
        super(context);
        tagActivity = context;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.social_back:
                // Leaves at once when the input still matches the starting label, either both
                // empty or equal to the existing name; otherwise asks first. Example: label name
                // "a" with input "a" finishes; input "ab" shows the dialog.
                String tag = tagActivity.getInputText();
                if ((TextUtils.isEmpty(label.label_name) && tag.equals("")) || (!TextUtils.isEmpty(label.label_name) && tag.equals(label.label_name))) {
                    tagActivity.finish();
                } else {
                    // The first listener does nothing, so that button leaves the screen open; only
                    // the second listener finishes the activity.
                    tagActivity.alertCustomeDialog(tagActivity, "", "确定退出编辑吗?", "", new SelreLorDialog.OnClickListener() {
                        @Override
                        public void onClick() {

                        }
                    }, "", new SelreLorDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            tagActivity.finish();
                        }
                    });
                }
                break;

            case R.id.social_add_action_btn:
                // inputCheck gives the text to validate, or an empty value when the input is not
                // accepted. The early return repeats the tracking exit calls because the shared
                // ones at the end are skipped.
                String checkedTag = tagActivity.inputCheck();
                if (TextUtils.isEmpty(checkedTag)) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                this.validateLabel(checkedTag);
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);


    }


    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {

            // Sent only after the hot tag request has stored a non-empty list in hotTags.
            case hotTagsWhat:
                tagActivity.refreshHotFlowLayout(hotTags);
                break;
            case labelSelectWhat:
                // instanceof already rejects null. The tag's id and name replace the label's
                // before the result is set and the screen closes.
                if (message.obj != null && message.obj instanceof SocialTag) {
                    SocialTag socialTag = (SocialTag) message.obj;
                    label.label_id = socialTag.id;
                    label.label_name = socialTag.name;
                    returnLabelResult();
                    tagActivity.finish();

                }
                break;
            case validateOkWhat:
                // The flag and progress dialog are cleared before the outcome is checked, so a
                // blacklisted label also ends the request and lets another validation start.
                requesting = false;
                tagActivity.cancelProgressDialog();
                if (validateResult != null) {
                    // An is_black value of "0" means accepted, and the response's label text, not
                    // the typed text, becomes the result name. Any other value shows the blacklist
                    // text from the common config and keeps the screen open.
                    if (validateResult.is_black.equals("0")) {
                        label.label_name = validateResult.label;
                        returnLabelResult();
                        tagActivity.finish();
                    } else {
                        String desc = SocialEntryManager.getInstance().getCommonConfig().document.label_blacklist;
                        tagActivity.alertDialog(tagActivity, desc);
                    }
                }
                break;
            case validateFailWhat:
            // Failure and error end the request the same way, with no message to the user.
            case validateErrorWhat:
                requesting = false;
                tagActivity.cancelProgressDialog();
                break;
            default:
                break;
        }
        return true;
    }


    /**
     * Falls back to a new label of type 0 when there is no intent or no request_label extra; only
     * an existing label prefills the input. Hot tags are requested in every case.
     */
    public void loadLabelFromIntent() {
        if (tagActivity.getIntent() != null) {
            label = (BlogLabel) tagActivity.getIntent().getSerializableExtra("request_label");
            if (label == null) {
                label = new BlogLabel();
                label.type = 0;
            } else {
                tagActivity.setInputText(label.label_name);
            }
        } else {
            label = new BlogLabel();
            label.type = 0;
        }
        loadHotTags();
    }


    private void loadHotTags() {
        // Failure and error only run the base listener behaviour. Success stores the list and
        // posts hotTagsWhat, so the layout refresh runs from handleMessage.
        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                SocialHotTagRsp tagRsp = (SocialHotTagRsp) getRsp(data);
                if (tagRsp != null) {
                    hotTags = tagRsp.labels;
                    if (hotTags != null && !hotTags.isEmpty()) {
                        PersonalTagController.this.sendEmptyMessage(hotTagsWhat);
                    }
                }
            }

            @Override
            public void onError(JMNewError error) {
                super.onError(error);
            }
        };
        SocialShowApi.loadBlogList(new FastJsonCommonHandler<SocialHotTagRsp>(SocialHotTagRsp.class), listener);
    }

    private void validateLabel(String checkedTag) {
        // A click while a validation is outstanding is ignored without feedback.
        if (!requesting) {
            tagActivity.showProgressDialog();
            requesting = true;
            validateResult = new ValidateLabelRsp();
            SocialShowApi.loadByLabels(tagActivity, checkedTag, new FastJsonCommonHandler<ValidateLabelRsp>(ValidateLabelRsp.class), new RspRequestListener() {
                @Override
                public void onFailed(RequestResult data) {
                    PersonalTagController.this.sendEmptyMessage(validateFailWhat);
                }

                @Override
                public void onSuccess(RequestResult data) {
                    // A null parsed body sends no message, so validateOkWhat only follows a parsed
                    // response.
                    ValidateLabelRsp validateLabelRsp = (ValidateLabelRsp) getRsp(data);
                    if (validateLabelRsp != null) {
                        validateResult = validateLabelRsp;
                        PersonalTagController.this.sendEmptyMessage(validateOkWhat);
                    }
                }

                @Override
                public void onError(JMNewError error) {
                    PersonalTagController.this.sendEmptyMessage(validateErrorWhat);
                }
            });
        }
    }


    /**
     * Stores the current label under return_label with RESULT_OK. The callers finish the activity
     * straight after, which hands this result back to the starting activity.
     */
    private void returnLabelResult() {
        Intent intent = new Intent();
        intent.putExtra("return_label", label);
        tagActivity.setResult(Activity.RESULT_OK, intent);
    }
}
