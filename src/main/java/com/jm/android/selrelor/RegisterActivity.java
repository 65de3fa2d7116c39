/*
 * Drives a sign-up screen where initPages wires the close, submit and clear buttons, the three
 * input fields and their listener helpers, each helper being handed this activity. A submit tap
 * validates email, username and password in that order and shows the first problem in a dialog.
 * Otherwise it hides the keyboard, passes the three values through the Tracker's encrypt, and
 * calls startRegister, which checks the network, shows a progress dialog and runs a RegisterTask
 * on a new thread. Field values, token, params map, request helper, handler and the active flag
 * live on the activity, and outside code reaches them through the static accessors at the end.
 */
package com.jm.android.selrelor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.DefaultTools;
import com.jm.android.selrelor.tools.GATracker;
import com.jm.android.jumeisdk.Tracker;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import unnamed.CheckedChangeListener;
import unnamed.EmailEditorActionListener;
import unnamed.EmailTextWatcher;
import unnamed.PasswordEditorActionListener;
import unnamed.PasswordTextWatcher;
import unnamed.RegisterHandler;
import unnamed.RegisterRequest;
import unnamed.RegisterTask;
import unnamed.SuggestionAdapter;
import unnamed.TestButtonClickListener;
import unnamed.UsernameEditorActionListener;
import unnamed.UsernameTextWatcher;

public class RegisterActivity extends SelreLorBaseActivity {
	private TextView closeButton;
	private TextView submitButton;
	private TextView testButton;
	private AutoCompleteTextView emailInput;
	private EditText usernameInput;
	private EditText passwordInput;
	private CheckBox checkBox;

	private TextView clearEmailButton;
	private TextView clearUsernameButton;
	private TextView clearPasswordButton;
	
	private Tracker encryptor;
	/**
	 * Starts true and is cleared only in onDestroy, so code holding this activity can tell through
	 * isActive(activity) that it has been destroyed.
	 */
	private boolean isActive = true;
	private String email;
	private String username;
	private String password;
	
	/**
	 * Not read inside this class; other code reaches the list through getEmailSuffixes.
	 */
	private String[] emailSuffixes = new String[] { "@qq.com","@foxmail.com", "@163.com", "@126.com",
			"@sina.com", "@yahoo.com", "@sohu.com", "@gmail.com","@hotmail.com"};
	private RegisterRequest requestHelper = new RegisterRequest();
	private Handler handler = new RegisterHandler(this);
	/**
	 * Raw map that starts empty and is not filled here; it is reached through getParams.
	 */
	private Map params = new HashMap();
	private String token;

	@Override
	public void initPages() {
		GATracker.getInstance().trackPageView(Constant.gaDefoult+"register");
		closeButton = (TextView)findViewById(R.id.layoutCancle);
		closeButton.setOnClickListener(this);
		submitButton = (TextView)findViewById(R.id.layoutSubmit);
		submitButton.setOnClickListener(this);
		emailInput  = (AutoCompleteTextView)findViewById(R.id.email);
		usernameInput = (EditText)findViewById(R.id.userName);
		passwordInput = (EditText)findViewById(R.id.userPassword);
		checkBox = (CheckBox)findViewById(R.id.ckIsVisibleChars);
		
		clearEmailButton = (TextView)findViewById(R.id.clearEmailButton);
		clearUsernameButton = (TextView)findViewById(R.id.clearUsernameButton);
		clearPasswordButton = (TextView)findViewById(R.id.clearPasswordButton);
		
		clearEmailButton.setOnClickListener(this);
		clearUsernameButton.setOnClickListener(this);
		clearPasswordButton.setOnClickListener(this);
		// The encryptor exists only after initPages has run, and the submit branch of
		// onClickListener depends on it.
		encryptor = new Tracker("DES_KEY_PLACEHOLDER");
		checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this));
		emailInput.setOnEditorActionListener(new EmailEditorActionListener(this));
		usernameInput.setOnEditorActionListener(new UsernameEditorActionListener(this));
		passwordInput.setOnEditorActionListener(new PasswordEditorActionListener(this));
		// The same adapter instance is set on the email field and handed to its EmailTextWatcher.
		SuggestionAdapter emailSuggestAdapter = new SuggestionAdapter(this, getResources().getString(R.color.common_color_9));
		emailInput.setAdapter(emailSuggestAdapter);
		emailInput.addTextChangedListener(new EmailTextWatcher(this,emailSuggestAdapter));
		usernameInput.addTextChangedListener(new UsernameTextWatcher(this));
		passwordInput.addTextChangedListener(new PasswordTextWatcher(this));

		// Compared in lower case, so any letter case of the source value matches; on a mismatch
		// testButton stays null and the button keeps its layout visibility.
		if (Constant.SOURCE_VALUE.toLowerCase().equals("testjumeiapp")) {
			testButton = (TextView) findViewById(R.id.test_button);
			testButton.setVisibility(View.VISIBLE);
			testButton.setOnClickListener(
					new TestButtonClickListener(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
	}
	
	public void startRegister(){
		// Without network access it calls netErrorToBack and returns before any dialog or thread
		// is created.
		if(!DefaultTools.isAccessNetwork(this)){
			DefaultTools.netErrorToBack(this);
			return;
		}
		showProgressDialog("正在注册，请稍候...");
		// The request runs off the main thread; RegisterTask gets this activity to reach its state
		// through the static accessors.
		new Thread(new RegisterTask(this)).start();
	}
	@SuppressWarnings("deprecation")
	@Override
	protected void onClickListener(int viewId) {
		switch (viewId) {
			case R.id.clearEmailButton: {
				emailInput.setText("");
				break;
			}
			case R.id.clearUsernameButton: {
				usernameInput.setText("");
				break;
			}
			case R.id.clearPasswordButton: {
				passwordInput.setText("");
				break;
			}
			case R.id.layoutCancle: {
				finish();
				break;
			}
			case R.id.layoutSubmit: {
				MobclickAgent.onEvent(this, "register", "注册");
	    		TCAgent.onEvent(this, "聚美商场列表页按折扣");
				// Trimming makes input of only spaces count as empty, so "   " gives the
				// empty-email message.
				email  = emailInput.getText().toString().trim();
				username  = usernameInput.getText().toString().trim();
				password  = passwordInput.getText().toString().trim();
				String errorMsg = "";
				// Only the first failing check is reported
				if(null != email && !"".equals(email)) {
					if (!DefaultTools.isEmail(email)) {
						errorMsg = errorMsg + "\n输入的邮箱格式不正确";
					} else if(null != username && !"".equals(username)) {
						if (username.length() < 4){
							errorMsg = errorMsg + "\n用户名的长度为：4-12位";
						} else if(null != password && !"".equals(password)) {
							if(password.length() < 4){
								errorMsg = errorMsg + "\n密码的长度为：4-12位";
							}
						}else {
							errorMsg = errorMsg + "\n密码不能为空哦";
						}
					}else {
						errorMsg = errorMsg + "\n用户名不能为空哦";
					}
				}else {
					errorMsg = errorMsg + "输入的邮箱不能为空哦";
				}
				
				if(!"".equals(errorMsg)) {
					alertDialog(errorMsg);
				} else {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					try {
						// The fields are overwritten with the encrypted forms, so getEmail,
						// getUsername and getPassword return those afterwards. A later submit
						// reads the inputs again rather than reusing these fields.
						email    = encryptor.encrypt(email);
						username = encryptor.encrypt(username);
						password = encryptor.encrypt(password);
					} catch (Exception e) {
						e.printStackTrace();
					}
					startRegister();
				}
				break;
			}
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared after super.onDestroy, so any check through isActive after destruction sees
		// false.
		isActive = false;
		cancelProgressDialog();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
  	/**
  	 * Activity.onTouchEvent only receives touches that no view consumed, so tapping empty screen
  	 * space hides the keyboard on ACTION_DOWN.
  	 */
  	@Override
  	public boolean onTouchEvent(MotionEvent event) {
  		if (event.getAction() == MotionEvent.ACTION_DOWN) {
  			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
	  			InputMethodManager manager = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));  
	  			manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  
  			}
  		}
  		return super.onTouchEvent(event);
  	}

	@Override
	public int setLayoutId() {
		return R.layout.register;
	}
	
	@Override
	public int setModelId() {
		return 0;
	}
	
	/**
	 * These static accessors expose the private state above to code outside the class, which
	 * receives the activity as an argument.
	 */
	public static String getPassword(RegisterActivity activity) {
		return activity.password;
	}	
		
	public static String getUsername(RegisterActivity activity) {
		return activity.username;
	}
	
	public static EditText getPasswordInput(RegisterActivity activity) {
		return activity.passwordInput;
	}	
	
	public static EditText getUsernameInput(RegisterActivity activity) {
		return activity.usernameInput;
	}	
	
	public static TextView getClearEmailButton(RegisterActivity activity) {
		return activity.clearEmailButton;
	}	

	public static String[] getEmailSuffixes(RegisterActivity activity) {
		return activity.emailSuffixes;
	}

	public static AutoCompleteTextView getEmailInput(RegisterActivity activity) {
		return activity.emailInput;
	}

	public static TextView getClearUsernameButton(RegisterActivity activity) {
		return activity.clearUsernameButton;
	}

	public static TextView getClearPasswordButton(RegisterActivity activity) {
		return activity.clearPasswordButton;
	}

	/**
	 * Stores the token on the activity and returns the same value it was given.
	 */
	public static String setToken(RegisterActivity activity,String token) {
		activity.token = token;
		return token;
	}
	
	public static String getToken(RegisterActivity activity) {
		return activity.token;
	}	
	
	public static Map getParams(RegisterActivity activity) {
		return activity.params;
	}
	
	public static String getEmail(RegisterActivity activity) {
		return activity.email;
	}
	
	public static RegisterRequest getRequestHelper(RegisterActivity activity) {
		return activity.requestHelper;
	}
	
	public static Handler getHandler(RegisterActivity activity) {
		return activity.handler;
	}

	public static boolean isActive(RegisterActivity activity) {
		return activity.isActive;
	}
	
}
