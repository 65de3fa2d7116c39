/*
 * Lets the user change their nickname. initPages requests the account info and fills the input
 * from the "nickname" extra with the cursor at the end. Save checks the text with validateNickname
 * and, if it passes, sends newNickname through LoginPointChecker.updateNickname with a
 * ResetNickNameSaveCallback. Back, whether by button or key, reports RESULT_CANCELED.
 */
package com.jm.android.selrelor;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.api.LoginPointChecker;
import com.jm.android.selrelor.callback.LoadCallback;
import com.jm.android.selrelor.handler.AccountInfoHandler;
import com.jm.android.selrelor.tools.ToastUtil;

public class ResetNickNameActivity extends SelreLorBaseActivity {

    private int counter = 0;
    EditText nicknameInput;
    private View clearButton;

    @Override
    protected void onClickListener(int viewId) {
        if (viewId == R.id.reset_nickname_back_btn) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            SelreLorBaseActivity activity = (SelreLorBaseActivity)mContext;
            // This cast requires mContext to be a SelreLorBaseActivity.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            setResult(RESULT_CANCELED);
            finish();
        } else if (viewId == R.id.reset_nickname_save_btn) {
            // newNickname keeps the text as typed; validateNickname trims only its own copy, so
            // the text is sent as entered.
            newNickname = nicknameInput.getText().toString();
            if(validateNickname(newNickname)) {
                submitNickname();
            }
        } else if (viewId == R.id.reset_nickname_del_tip) {
            nicknameInput.setText("");
        }
    }

    private String originalNickname;
    private String newNickname;
    AccountInfoHandler accountInfoHandler;
    Handler handler = new ResetNickNameUiHandler(this);
    private TextView backButton;
    private TextView saveButton;

    @Override
    public void initPages() {
        fetchAccountInfo();
        backButton = (TextView) findViewById(R.id.reset_nickname_back_btn);
        backButton.setOnClickListener(this);
        saveButton = (TextView) findViewById(R.id.reset_nickname_save_btn);
        saveButton.setOnClickListener(this);
        nicknameInput = (EditText) findViewById(R.id.reset_nickname_name_set);
        clearButton = findViewById(R.id.reset_nickname_del_tip);
        clearButton.setOnClickListener(this);
        nicknameInput.addTextChangedListener(new ResetNickNameWatcher(this));
        String originalNickName = getIntent().getStringExtra("nickname");
        if(!TextUtils.isEmpty(originalNickName)) {
            this.originalNickname = originalNickName;
            nicknameInput.setText(originalNickName);
            // Places the cursor after the prefilled name.
            nicknameInput.setSelection(nicknameInput.getText().toString().length());
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_reset_nickname;
    }

    /**
     * Checks run on the trimmed copy. An empty name adds both the empty and the 4-16 length
     * messages, because the length check is not inside the else. "abc" gives only the length
     * message, "1abc" the first-character message and "ab-cd" the special-character message. Any
     * message is toasted and false is returned.
     */
    public boolean validateNickname(String nickname) {
        String msg = "";
        nickname = nickname.trim();
        // Default used when the name is empty, so the digit check always has a non-digit to test.
        char front = 'a';
        if(TextUtils.isEmpty(nickname)) {
            msg = msg + "昵称不能为空哦.";
        } else {
            front = nickname.charAt(0);
        }
        if(nickname.length() < 4 || nickname.length() > 16) {
            msg = msg + "请输入4-16位字符.";
        } else if(isDigit(front)){
            msg = msg + "不能用数字作为第一个字符.";
        } else if(containsSpecialChars(nickname)) {
            msg = msg + "昵称不能包含特殊字符.";
        }
        if (!"".equals(msg)) {
            ToastUtil.makeText(this, msg, Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    public boolean containsSpecialChars(String str) {
        // Deletes every run of ASCII letters, digits, underscores and CJK characters from U+4E00
        // to U+9FA5; anything left counts as special, so "张三_ab" gives false and "ab-cd" gives
        // true.
        String limit = "[a-zA-Z0-9\\u4E00-\\u9FA5_]*";
        str = str.replaceAll(limit, "");
        return str.length() > 0;
    }

    public int countChineseChars(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        // Counts the characters from U+4E00 to U+9FA5 as the length lost when they are removed:
        // "ab张三" is 4 long and "ab" remains, so the result is 2. Null or empty input returns 0.
        String limit = "[\\u4E00-\\u9FA5]*";
        String rest = str.replaceAll(limit, "");
        return str.length() - rest.length();

    }

    public boolean isDigit(char cha) {
        Integer in = Integer.valueOf(cha);
        // Character codes 48 to 57 are '0' to '9'; other digit characters, such as full-width
        // ones, count as non-digits.
        return in >= 48 && in <= 57;
    }

    private void submitNickname() {
        accountInfoHandler = new AccountInfoHandler();
        ResetNickNameSaveCallback callback = new ResetNickNameSaveCallback(this, this);
        LoginPointChecker.updateNickname(this, accountInfoHandler, newNickname, callback);
    }

    private void fetchAccountInfo() {
        LoginPointChecker.requestAccountInfo((Context) this, (LoadCallback) new ResetNickNameInfoCallback(this, this));
    }

    @Override
    public void onBackPressed() {
        // The back key reports RESULT_CANCELED like the back button.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
