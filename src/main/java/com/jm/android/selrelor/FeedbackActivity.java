/*
 * Feedback form where the user picks one of five types, writes content and an optional contact,
 * and submits it on a background thread. onClickListener handles clicks by view id: each type
 * button sets feedbackType, typeLabel and the hint, and the send button validates the form before
 * calling submitFeedback. initPages must run before any click arrives, because it fills the view
 * fields and typeHints. Static accessors expose the handler, content field, type and message to
 * code outside the class.
 */
package com.jm.android.selrelor;

import unnamed.FeedbackFocusListener;
import unnamed.FeedbackUiHandler;
import unnamed.FeedbackSubmitTask;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.handler.FeedbackHandler;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.tools.EventTracker;
import com.jm.android.selrelor.usercenter.LoginActivity;
import com.jm.android.jumeisdk.ApiConfig2;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.umeng.analytics.MobclickAgent;

@Deprecated
public class FeedbackActivity extends SelreLorBaseActivity {
    EditText infoEdit;
    String pendingContact;
    String pendingTitle;
    TextView deletePhoneView;
    /**
     * Becomes true in onDestroy and is never reset here.
     */
    public boolean destroyed;
    /**
     * Null until a type button is clicked; send refuses to submit while it is null, empty or the
     * text "null".
     */
    String feedbackType;
    public FeedbackHandler feedbackHandler;
    private TextView faqView;
    private TextView softButton;
    private TextView logisticsButton;
    private TextView goodsButton;
    private TextView returnsButton;
    private TextView otherButton;
    private EditText contactEdit;
    private String typeLabel;
    /**
     * Loaded in initPages; indexes 0 to 4 pair with typeValues, so the array needs at least five
     * entries or a type click throws.
     */
    private String[] typeHints;
    /**
     * Holds 9999 once onActivityResult has seen that code, which makes onResume finish instead of
     * checking login.
     */
    private int resultCode;
    private SettingManager userSettings;
    private InputMethodManager inputMethodManager;
    private TextView leftButton;
    private RelativeLayout sendButton;
    private String[] typeValues;
    Handler uiHandler;

    public FeedbackActivity() {
        this.feedbackHandler = new FeedbackHandler();
        this.destroyed = false;
        // Type values in button order: soft, logistics, goods, returns, other. Index i pairs with
        // typeHints[i].
        this.typeValues = new String[]{"app_soft", "app_logistics", "app_commodity", "app_returns", "app_other"};
        this.uiHandler = new FeedbackUiHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onClickListener(int id) {
        // Each type branch selects its own button and deselects the other four, so exactly one
        // stays selected; for example, a logistics click sets feedbackType to typeValues[1] and
        // the hint to typeHints[1].
        if (id == R.id.feedback_stuct_soft) {
            this.feedbackType = this.typeValues[0];
            this.typeLabel = "软件";
            this.infoEdit.setHint(this.typeHints[0]);
            this.softButton.setSelected(true);
            this.logisticsButton.setSelected(false);
            this.goodsButton.setSelected(false);
            this.returnsButton.setSelected(false);
            this.otherButton.setSelected(false);
        } else if (id == R.id.feedback_stuct_logistics) {
            this.feedbackType = this.typeValues[1];
            this.typeLabel = "物流";
            this.infoEdit.setHint(this.typeHints[1]);
            this.softButton.setSelected(false);
            this.logisticsButton.setSelected(true);
            this.goodsButton.setSelected(false);
            this.returnsButton.setSelected(false);
            this.otherButton.setSelected(false);
        } else if (id == R.id.feedback_stuct_goods) {
            this.feedbackType = this.typeValues[2];
            this.typeLabel = "商品";
            this.infoEdit.setHint(this.typeHints[2]);
            this.softButton.setSelected(false);
            this.logisticsButton.setSelected(false);
            this.goodsButton.setSelected(true);
            this.returnsButton.setSelected(false);
            this.otherButton.setSelected(false);
        } else if (id == R.id.feedback_stuct_returns) {
            this.feedbackType = this.typeValues[3];
            this.typeLabel = "退换货";
            this.infoEdit.setHint(this.typeHints[3]);
            this.softButton.setSelected(false);
            this.logisticsButton.setSelected(false);
            this.goodsButton.setSelected(false);
            this.returnsButton.setSelected(true);
            this.otherButton.setSelected(false);
        } else if (id == R.id.feedback_stuct_other) {
            this.feedbackType = this.typeValues[4];
            this.typeLabel = "其他";
            this.infoEdit.setHint(this.typeHints[4]);
            this.softButton.setSelected(false);
            this.logisticsButton.setSelected(false);
            this.goodsButton.setSelected(false);
            this.returnsButton.setSelected(false);
            this.otherButton.setSelected(true);
        } else if (id == R.id.left_bt) {
            // Hides the soft keyboard from the focused view before finishing, and skips this when
            // nothing has focus.
            View focus = ((SelreLorBaseActivity) this.mContext).getCurrentFocus();
            if (focus != null) {
                ((InputMethodManager) this.mContext.getSystemService("input_method")).hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            finish();
        } else if (id == R.id.send_btn) {
            // Content that is only whitespace counts as empty and shows a toast instead of
            // submitting.
            if (this.infoEdit.getText().toString() == null || "".equals(this.infoEdit.getText().toString().trim())) {
                showToastMsg("内容不能为空。");
            } else if (this.infoEdit.getText().toString().equalsIgnoreCase("test") && ApiConfig2.debugMode) {
                // "test" content is not submitted in debug mode
            } else {
                // The type is checked only after the content passes, so an empty form shows the
                // content message first.
                if (this.feedbackType == null || this.feedbackType.equals("") || this.feedbackType.equals("null")) {
                    showToastMsg("请选择反馈类型。");
                } else {
                    submitFeedback();
                }
            }
        } else if (id == R.id.edit_delete_phone) {
            // Clearing the field fires ContactTextWatcher, which then hides this clear button.
            this.contactEdit.setText("");
        } else if (id == R.id.feedback_faq) {
            Intent intent = new Intent(this, SelreLorHlpActivity.class);
            intent.putExtra("label", "mobile_app_questions");
            startActivity(intent);
            StatisticsTracker.trackEvent(this, "我的聚美相关", "常见问题点击量");
        }
    }

    public void submitFeedback() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The dialog is shown before the thread starts; onDestroy cancels it if the screen
            // closes first.
            showProgressDialog("正在请求数据，请稍候...");
            // Content and contact strings are read here on the main thread before the worker
            // starts.
            new Thread(new FeedbackSubmitTask(this, this.infoEdit.getText().toString(), this.contactEdit.getText().toString())).start();
            return;
        }
        NetworkUtils.showNoNetworkTip(this);
    }

    @Override
    protected void onDestroy() {
        // destroyed is set before the dialog is cancelled and before super.onDestroy runs.
        this.destroyed = true;
        cancelProgressDialog();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng session tracking pairs this onPause with the onResume call below.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The user setting manager is rebuilt on every resume.
        this.userSettings = new SettingManager(this).useDb(JmSettingConfig.DB_NAME.USER);
        // After a stored 9999 the screen finishes; otherwise a logged-out user is sent to login on
        // every resume.
        if (this.resultCode != 9999) {
            if (!isLogin(this)) {
                LoginActivity.toLoginActivity(this, 0);
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only 9999 is stored and nothing here resets it, so once it is seen every later onResume
        // finishes the activity.
        if (resultCode == 9999) {
            this.resultCode = resultCode;
        }
    }

    @Override
    public void initPages() {
        EventTracker.getInstance().track(ApiConfig2.eventPrefix + "feedback");
        this.inputMethodManager = (InputMethodManager) getSystemService("input_method");
        this.faqView = (TextView) findViewById(R.id.feedback_faq);
        this.faqView.setOnClickListener(this);
        this.softButton = (TextView) findViewById(R.id.feedback_stuct_soft);
        this.logisticsButton = (TextView) findViewById(R.id.feedback_stuct_logistics);
        this.goodsButton = (TextView) findViewById(R.id.feedback_stuct_goods);
        this.returnsButton = (TextView) findViewById(R.id.feedback_stuct_returns);
        this.otherButton = (TextView) findViewById(R.id.feedback_stuct_other);
        this.softButton.setOnClickListener(this);
        this.logisticsButton.setOnClickListener(this);
        this.goodsButton.setOnClickListener(this);
        this.returnsButton.setOnClickListener(this);
        this.otherButton.setOnClickListener(this);
        this.leftButton = (TextView) findViewById(R.id.left_bt);
        this.sendButton = (RelativeLayout) findViewById(R.id.send_btn);
        this.sendButton.setOnClickListener(this);
        this.leftButton.setOnClickListener(this);
        this.infoEdit = (EditText) findViewById(R.id.feedback_info);
        this.infoEdit.setOnFocusChangeListener(new FeedbackFocusListener(this));
        this.contactEdit = (EditText) findViewById(R.id.feedback_contact);
        this.contactEdit.addTextChangedListener(new ContactTextWatcher());
        this.deletePhoneView = (TextView) findViewById(R.id.edit_delete_phone);
        this.deletePhoneView.setOnClickListener(this);
        this.typeHints = getResources().getStringArray(R.array.plants_array_text);
    }

    @Override
    public int setModelId() {
        return R.id.more;
    }

    @Override
    public int setLayoutId() {
        return R.layout.feedback_layout;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hides the keyboard only on a touch-down that reaches the activity while a focused view
        // has a window token; the event is still passed to super.
        if (event.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            this.inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.onTouchEvent(event);
    }

    public static Handler getUiHandler(FeedbackActivity activity) {
        return activity.uiHandler;
    }

    public static EditText getContentEdit(FeedbackActivity activity) {
        return activity.infoEdit;
    }

    public static String getFeedbackType(FeedbackActivity activity) {
        return activity.feedbackType;
    }

    public static String getMessage(FeedbackActivity activity) {
        return activity.m_sMessage;
    }

    /**
     * Writes the base class message field and returns the same string, so a call can be used
     * inside an expression.
     */
    public static String setMessage(FeedbackActivity activity, String message) {
        activity.m_sMessage = message;
        return message;
    }

    /** The clear button beside the contact field shows only while the field holds text. */
    final class ContactTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Length 0 gives GONE rather than INVISIBLE, so the hidden clear button takes no
            // space.
            deletePhoneView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
