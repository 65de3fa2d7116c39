/*
 * Shows a message list for the assistant screen, with a text box and send button, and hands the
 * back, feedback and send clicks to a SecretaryController. The adapter is bound to the datas list,
 * which setHistoryMessageData refills from the controller's messageHistory. Touch and key dispatch
 * are overridden so that, while the keyboard is up, taps outside the focused view and the back key
 * close it instead of reaching the window.
 */
package com.jm.android.selrelor.social.activity;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.controls.PullDownView;
import com.jm.android.selrelor.social.adapter.SecretaryMsgAdapter;
import com.jm.android.selrelor.social.bean.SecretaryMsg;
import com.jm.android.selrelor.social.controller.SecretaryController;
import com.jm.android.selrelor.social.utils.KeyboardHelper;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class SecretaryActivity extends SelreLorBaseActivity {
    public PullDownView mPullDownView;
    public ListView mListView;
    public SecretaryMsgAdapter mListAdapter;
    public EditText mInputBox;
    private TextView mSendBtn;
    private SecretaryController mController;
    private TextView mTvBack;
    public View mBottomWrapper;
    public TextView mTvNaire;
    private TextView mTvContent;

    List<SecretaryMsg> datas = new ArrayList<SecretaryMsg>();

    @Override
    public void initPages() {
        mController = new SecretaryController(this);
        mTvBack = (TextView) findViewById(R.id.tv_title_bar_back);
        mTvBack.setOnClickListener(mController);
        mTvContent = (TextView) findViewById(R.id.tv_title_bar_content);
        mTvContent.setText("小秘书");
        mTvNaire = (TextView) findViewById(R.id.tv_title_bar_naire);
        mTvNaire.setVisibility(View.VISIBLE);
        mTvNaire.setText("反馈");
        mTvNaire.setBackgroundResource(0);
        mTvNaire.setTextColor(0xffff7e8b);
        mTvNaire.setOnClickListener(mController);
        mBottomWrapper = findViewById(R.id.bottom_wrapper);
        mSendBtn = (TextView) findViewById(R.id.btn_send);
        mInputBox = (EditText) findViewById(R.id.text_input);
        mSendBtn.setOnClickListener(mController);
        mPullDownView = (PullDownView) findViewById(R.id.message_list);
        // Pull-down refresh is turned off and the footer is hidden, so the view is used only as a
        // list container.
        mPullDownView.init();
        mPullDownView.setPullDownEnabled(false);
        mPullDownView.setFooterView(R.layout.social_footer_item);
        mPullDownView.showFooterView(false);
        mListView = (ListView) mPullDownView.findViewById(R.id.pull_down_listview);
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        mListView.setBackgroundColor(0xfffefefe);
        // TRANSCRIPT_MODE_NORMAL scrolls to new items only when the last item is already visible.
        mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        mListAdapter = new SecretaryMsgAdapter(this, datas);
        mListView.setAdapter(mListAdapter);
    }

    @Override
    public int setLayoutId() {
        return R.layout.social_activity_secretary;
    }

    public void setHistoryMessageData() {
        if (mController.messageHistory != null && mListView != null && mController.messageHistory.mMessages != null) {
            // The list is cleared and refilled rather than replaced, so the adapter keeps the same
            // datas instance. A null history, list view or message list leaves the current data
            // unchanged.
            datas.clear();
            datas.addAll(mController.messageHistory.mMessages);
            mListAdapter.setData(datas);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only ACTION_DOWN is examined, and a touch inside the currently focused view is left to
        // normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (mController.isTouchInView(v, ev)) {
                // touch inside the focused view: default handling
            } else {
                if (v != null) {
                    // Consuming the down event means the send or back button never sees a normal
                    // click, so performClick is called directly. With the keyboard shown, any
                    // other touch only hides it and is swallowed.
                    if (mController.isTouchInView(mSendBtn, ev)) {
                        mSendBtn.performClick();
                        return true;
                    } else if (mController.isTouchInView(mTvBack, ev)) {
                        mTvBack.performClick();
                        return true;
                    } else if (KeyboardHelper.isKeyboardShown) {
                        mController.hideSoftInput(mInputBox, mBottomWrapper);
                        return true;
                    }
                }
            }

        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the keyboard is shown, releasing back only hides it and the activity stays open.
        // Otherwise the key is handled normally.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK && KeyboardHelper.isKeyboardShown) {
            mController.hideSoftInput(mInputBox, mBottomWrapper);
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden before the controller's pause handling, so it does not stay up
        // while the activity is paused.
        mController.hideSoftInput(mInputBox, mBottomWrapper);
        mController.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mController.onResume();
    }

}
