/*
 * Lets the user type and submit a nickname, with server-suggested names shown as a tappable list.
 * initPages reads the title text and request code from the extras, builds the views, and for the
 * two known request codes asks the server for suggestions. Confirm disables the button and sends
 * the name. handleNickNameResult then reads the reply code from the response handler: 0 sets a
 * result and closes, 10021 shows a warning with a description and new suggestions, and any other
 * code shows only the warning. Any edit to the text hides the hint area again.
 */
package com.jm.android.selrelor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrelor.login.loginbiz.pojo.NickNameRsp;
import com.selrelor.login.loginbiz.activities.setusername.SetNameHintAdapter;
import com.selrelor.login.loginbiz.api.LoginApis;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.tools.ToastUtil;

/**
 * 设置用户名页面.
 */
public class SetUserNameActivity extends SelreLorBaseActivity {

    /**
     * 来自个人中心
     */
    public static final Integer REQUEST_CODE_USER_CENTER = 100;

    /**
     * 来自第三方登录
     */
    public static final Integer REQUEST_CODE_THIRD_PARTY = 200;

    /** 无请求 */
    private static final Integer NO_REQUEST_CODE = -100;

    /**
     * Shows titleDesc when it is non-empty, and is hidden in the 10021 case when suggestions
     * arrive.
     */
    private TextView titleDescText;
    private String titleDesc;
    /** 提示信息 */
    private TextView hintText;
    /** 推荐昵称列表 */
    private ListView hintList;
    /** 输入要设置的昵称 */
    private EditText nameEdit;
    /** 确定按钮 */
    Button confirmButton;
    /** 左边按钮（跳过返回） */
    private TextView leftButton;
    /** 输入框警告标志 */
    View warningView;
    /** 昵称推荐 */
    SetNameHintAdapter hintAdapter;

    /** 用户名称 */
    private String nickName;
    /** 请求的值 */
    private int requestCode = NO_REQUEST_CODE;
    private Drawable buttonBackground = null;
    /**
     * Cache for getStatSource; an empty value means it has not been computed yet.
     */
    private String needFrom = "";

    @Override
    public void initPages() {
        warningView = findViewById(R.id.img_warning);
        warningView.setVisibility(View.GONE);
        
        // titleDesc has to be read here, before initViews, which uses it for the description's
        // text and visibility.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // 获取用户名称
            nickName = bundle.getString("nickName");
            nickName = (nickName == null ? "" : nickName);
            // 标题的描述信息
            titleDesc = bundle.getString("title_desc");
            // 获取请求值标志
            requestCode = bundle.getInt("requestCode", NO_REQUEST_CODE);
        }

        initViews();
        bindListeners();

        // 根据请求的标志执行不同的动作
        if (requestCode == REQUEST_CODE_USER_CENTER) {
            // User center asks with isHint true and third-party login with false. Any other code,
            // including the -100 default when the extra is absent, sends no request.
            fetchNickNames(true);
        } else if (requestCode == REQUEST_CODE_THIRD_PARTY) {
            fetchNickNames(false);
        }

        // 按钮的背景
        buttonBackground = getResources().getDrawable(R.drawable.pink_btn_selector);
        // mutate gives this drawable its own state, so changes to it do not affect other drawables
        // loaded from the same resource.
        buttonBackground.mutate();

        // 第三方登录时统计
        if (requestCode == REQUEST_CODE_THIRD_PARTY) {
            EventTracker.onEvent(this, getStatSource(), "\u7b2c\u4e09\u65b9\u767b\u5f55\u8bbe\u7f6e\u7528\u6237\u540d", true);
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // 左边的按钮
        leftButton = (TextView) findViewById(R.id.left_bt);
        // 昵称
        nameEdit = (EditText) findViewById(R.id.set_nickname_name_et);
        // Starts empty. The focus request runs, but hideSoftInput(true) never hides the keyboard
        // under that method's rule.
        setNickName("", true);

        // 描述信息
        titleDescText = (TextView) findViewById(R.id.title_desc);
        titleDescText.setText(TextUtils.isEmpty(titleDesc) ? "" : titleDesc);
        titleDescText.setVisibility(TextUtils.isEmpty(titleDesc) ? View.GONE : View.VISIBLE);

        // 提示信息
        hintText = (TextView) findViewById(R.id.set_nickname_hint_tv);
        // 推荐昵称列表
        hintList = (ListView) findViewById(R.id.set_nickname_hint_lv);

        // 确定修改按钮
        confirmButton = (Button) findViewById(R.id.set_nickname_confirm_btn);

        // 监听输入的昵称
        nameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Any change, including setText from a tapped suggestion, hides the hint text and
            // list, so picking a name closes the list.
            @Override
            public void afterTextChanged(Editable s) {
                // 输入信息后隐藏提示
                showHint(false);
            }
        });

        // 显示还是隐藏推荐昵称， 默认隐藏
        showHint(false);
    }

    /**
     * Puts the text cursor after the last character. With selectAll it also takes focus, and the
     * keyboard is left as it is.
     */
    final void setNickName(String name, boolean selectAll) {
        nameEdit.setText(name);
        nameEdit.setSelection(nameEdit.getText().toString().length());
        if (selectAll) {
            nameEdit.requestFocus();
            nameEdit.requestFocusFromTouch();
            hideSoftInput(true);
        }
    }

    /**
     * 获取推荐昵称 
     * @param isHint 是否为来自个人中心的请求
     */
    private void fetchNickNames(boolean isHint) {
        // 请求推荐昵称列表
        LoginApis.beforeUpdateNickName(this, isHint, new CommonRspHandler<NickNameRsp>() {
                    @Override
                    public void onResponse(NickNameRsp nickNameRsp) {
                        // A null reply leaves the list as initViews left it, hidden.
                        if (nickNameRsp == null) {
                            return;
                        }

                        // 处理请求的结果 
                        if (nickNameRsp.getRecommend() != null
                                && nickNameRsp.getRecommend().size() != 0) {
                            // Only the list is made visible here, not hintText, so suggestions
                            // appear without a description. The adapter is rebuilt on each reply.
                            hintList.setVisibility(View.VISIBLE);
                            hintAdapter = new SetNameHintAdapter(
                                    SetUserNameActivity.this,
                                    nickNameRsp.getRecommend());
                            hintList.setAdapter(hintAdapter);
                            hintList.setOnItemClickListener(new OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent, View arg1, int arg2,
                                        long arg3) {
                                    // The item at the tapped position is cast to String. Setting
                                    // it fires afterTextChanged, which hides the list again.
                                    nameEdit.setText((String) parent.getAdapter().getItem(arg2));
                                    nameEdit.setSelection(nameEdit.getText().toString().length());
                                }
                            });

                        } else {
                            hintList.setVisibility(View.GONE);
                        }
                    }
                });

    }

    /**
     * Shows or hides the description and the suggestion list together. Callers that need only one
     * adjust the other afterwards, as handleNickNameResult does.
     */
    final void showHint(boolean show) {
        if (show) {
            hintText.setVisibility(View.VISIBLE);
            hintList.setVisibility(View.VISIBLE);
        } else {
            hintText.setVisibility(View.GONE);
            hintList.setVisibility(View.GONE);
        }
    }

    /** 绑定事件 */
    private void bindListeners() {
        confirmButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
    }

    /** 提交用户名 */
    private void submitNickName() {
        // This local variable shadows the nickName field. An empty field is sent as an empty
        // string.
        String nickName = nameEdit.getText().toString();
        nickName = TextUtils.isEmpty(nickName) ? "" : nickName;
        // Disabled before sending and enabled again when the answer arrives, so repeated taps
        // cannot submit again at once.
        setConfirmEnabled(false);
        // 提交连接
        LoginApis.setNickName(this, nickName, new CommonRspHandler<NickNameRsp>() {

            // Each callback re-enables the button through the 2-second delay. Success and failure
            // both pass this handler on, so its code, message and result bean can be read.
            @Override
            public void onResponse(NickNameRsp resultBean) {
                // button恢复正常状态
                setConfirmEnabled(true);
                // 处理成功结果
                handleNickNameResult(this);
            }

            @Override
            public void onFail(BaseJsonData data) {
                setConfirmEnabled(true);
                handleNickNameResult(this);
            }

            @Override
            public void onError(NetError error) {
                // A network error only re-enables the button; no warning or hint is shown.
                setConfirmEnabled(true);
            }
        });
    }

    /**
     * Reads the outcome from the handler rather than from the response bean, so one path serves
     * both onResponse and onFail. A null handler does nothing.
     */
    private void handleNickNameResult(CommonRspHandler<NickNameRsp> handler) {
        // 获取返回码
        if (handler != null) {
            int returnCode = handler.getCode();
            String msg = handler.getMessage();
            // Code 0 means success. An optional toast shows first, then the result is set by
            // request code: 1001 for the user center, 15013 for third-party login, and none for
            // any other code. The keyboard is then hidden and the page closes.
            if (returnCode == 0) {
                // 显示提示信息
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.makeText(this, msg, Toast.LENGTH_SHORT)
                            .show();
                }
                // 设置用户成功, 准备跳转
                warningView.setVisibility(View.GONE);
                showHint(false);
                // 返回码
                if (requestCode == REQUEST_CODE_USER_CENTER) {
                    setResult(1001);
                } else if(requestCode == REQUEST_CODE_THIRD_PARTY) {
                    setResult(15013);
                }
                // 退出Activity
                hideSoftInput(false);
                finish();
            } else if(returnCode == 10021) {
                // 显示推荐昵称列表
                NickNameRsp nickNameRsp = handler.getResultBean();

                // 显示警告标志
                warningView.setVisibility(View.VISIBLE);

                // 推荐昵称提示信息
                showHint(true);
                // showHint(true) above shows both views. The description and the list are then
                // each kept or hidden according to their own content.
                String descTxt = nickNameRsp.getDesc();
                if (TextUtils.isEmpty(descTxt)) {
                    hintText.setVisibility(View.GONE);
                } else {
                    hintText.setVisibility(View.VISIBLE);
                    hintText.setText(descTxt);
                }

                // 显示推荐昵称
                if (nickNameRsp.getRecommend() == null || nickNameRsp.getRecommend().size() == 0) {
                    hintList.setVisibility(View.GONE);
                } else {
                    hintList.setVisibility(View.VISIBLE);
                    // 不需要两个提示
                    titleDescText.setVisibility(View.GONE);

                    hintAdapter = new SetNameHintAdapter(SetUserNameActivity.this,
                            nickNameRsp.getRecommend());
                    hintList.setAdapter(hintAdapter);
                    hintList.setOnItemClickListener(new OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View arg1, int arg2, long arg3) {
                            nameEdit.setText((String)parent.getAdapter().getItem(arg2));
                            nameEdit.setSelection(nameEdit.getText().toString().length());
                        }
                    });
                }
            } else {
                // Any code other than 0 and 10021 only shows the warning icon; the hint views keep
                // their current state.
                warningView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.set_nickname_layout;
    }

    @Override
    protected void onClickListener(int v) {
        // Confirm sends the name and then logs the tap. Back logs, hides the keyboard and closes
        // without setting a result.
        switch (v) {
        case R.id.set_nickname_confirm_btn:
            // 提交用户名
            submitNickName();
            EventTracker.onEvent(this, getStatSource(), "\u786e\u8ba4\u6309\u94ae\u70b9\u51fb\u91cf", true);
            break;

        case R.id.left_bt:
            // 退出设置用户名
            EventTracker.onEvent(this, getStatSource(), "\u8fd4\u56de\u70b9\u51fb\u91cf", true);
            hideSoftInput(false);
            finish();
            break;

        default:
            break;
        }
    }

    /**
     * 隐藏软键盘.
     * @param shouldShow 为真时不隐藏，否则在软键盘打开时隐藏
     */
    private void hideSoftInput(boolean shouldShow) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // 判断当前软键盘是否为显示
        boolean isOpen = imm.isActive();
        // 显示的时候不想隐藏或者本来就没有显示
        if ((isOpen && shouldShow) || (!isOpen && !isOpen) || (!isOpen && !shouldShow)) {
            // Returns in every case except an active input method with shouldShow false, which is
            // the only combination that reaches the hide call.
            return;
        }
        // 隐藏软键盘
        imm.hideSoftInputFromWindow(nameEdit.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    // 启用时延迟2秒生效，禁用时立即生效
    final void setConfirmEnabled(final boolean enabled) {
        // Enabling waits 2000 ms; for example, a reply at 1 s re-enables the button at 3 s. A
        // pending enable is not cancelled by a later disable.
        if (enabled) {
            confirmButton.postDelayed(new Runnable() {

                @Override
                public void run() {
                    confirmButton.setEnabled(enabled);
                }
            }, 2000);
        } else {
            confirmButton.setEnabled(enabled);
        }
    }

    protected String getStatSource() {
        // Computed once. The first call takes the need_from extra and appends a fixed suffix, or
        // falls back to a fixed default when the extra is empty. Later calls return the cached
        // value.
        if (TextUtils.isEmpty(needFrom)) {
            needFrom = getIntent().getStringExtra("need_from");
            if (!TextUtils.isEmpty(needFrom)) {
                needFrom = needFrom + "\u8bbe\u7f6e\u7528\u6237\u540d";
            } else {
                needFrom = "\u7528\u6237\u4e2d\u5fc3\u8bbe\u7f6e\u7528\u6237\u540d";
            }
        }

        return needFrom;
    }
}
