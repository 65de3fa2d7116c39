/*
 * A RelativeLayout that drives the panel for a link-up request with the host and switches which
 * section of it is visible. bindViews must run once the child views exist, since every view field
 * starts null and each other method uses them. The show methods record a state code (1, 2 or 4)
 * and only turn sections VISIBLE, never hiding others. setAnchorInfo fills both the type-4 row and
 * the exit row with the same avatar and name.
 */
package com.jm.android.jmav.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.jm.android.jmav.entity.AnchorInfoRsp;
import com.jm.android.jmav.util.CircleTransformation;
import com.jm.android.selrelor.R;

/*主播连麦布局*/
public class AvConnectLayout extends RelativeLayout {

	private LinearLayout linkLayout;
	private FrameLayout quitRoot;
	private ImageView userIcon;
	private ImageView userVip;
	private ImageView userCrown;

	private View userInfoRoot;
	private View type1Bottom;
	private TextView userName;
	private TextView cancelButton;

	private View type2Bottom;
	private TextView acceptButton;
	private TextView refuseButton;

	private View type4Bottom;
	private ImageView userIcon2;
	private TextView userName2;

	private LinearLayout linkExitLayout;
	private ImageView userIcon3;
	private TextView userName3;
	private TextView connectEndText;

	public AvConnectLayout(Context context) {
		super(context);
	}

	public AvConnectLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AvConnectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}


	/**
	 * Set to 1, 2 or 4 by the show methods and not read by any code here.
	 */
	private int state = 1;

	/**
	 * Call after the layout's children are inflated; calling any setter or show method before this
	 * throws a NullPointerException on the null fields.
	 */
	public void bindViews(){
		linkLayout = (LinearLayout)findViewById(R.id.linear_link_layout);
		quitRoot = (FrameLayout) findViewById(R.id.quit_root);
		userIcon = (ImageView) findViewById(R.id.user_icon);
		userVip = (ImageView) findViewById(R.id.user_vip);
		userCrown = (ImageView) findViewById(R.id.user_crown);
		userInfoRoot = findViewById(R.id.user_info_root);
		type1Bottom = findViewById(R.id.type_1_bottom);
		userName = (TextView) findViewById(R.id.user_name);
		cancelButton = (TextView) findViewById(R.id.cancel_btn);
		type2Bottom = findViewById(R.id.type_2_bottom);
		acceptButton = (TextView) findViewById(R.id.tv_connect_accept);
		refuseButton = (TextView) findViewById(R.id.tv_connect_refused);
		type4Bottom = findViewById(R.id.type_4_bottom);
		userIcon2 = (ImageView) findViewById(R.id.user_icon_2);
		userName2 = (TextView) findViewById(R.id.user_name_2);
		linkExitLayout = (LinearLayout)findViewById(R.id.linear_link_exit);
		userIcon3 = (ImageView) findViewById(R.id.user_icon_3);
		userName3 = (TextView) findViewById(R.id.user_name_3);
		connectEndText = (TextView) findViewById(R.id.uset_connect_end);
	}

	public void setOnCancelClickListener(OnClickListener listener){
		cancelButton.setOnClickListener(listener);
	}

	/**
	 * The same listener serves both views, so it can tell them apart only by the View it receives.
	 */
	public void setOnQuitClickListener(OnClickListener listener){
		quitRoot.setOnClickListener(listener);
		refuseButton.setOnClickListener(listener);
	}

	public void setOnAcceptClickListener(OnClickListener listener){
		acceptButton.setOnClickListener(listener);
	}

	public void setOnAvatarClickListener(OnClickListener listener){
		userIcon2.setOnClickListener(listener);
		userIcon3.setOnClickListener(listener);
	}

	/**
	 * Only changes quitRoot; refuseButton keeps its own visibility.
	 */
	public void setQuitVisibility(int visibility){
		quitRoot.setVisibility(visibility);
	}


	/**选取某行显示*/
	public void showType1(String Url,String viplevelurl,String levelurl,String nick){
		state = 1;
		userInfoRoot.setVisibility(VISIBLE);
		type1Bottom.setVisibility(VISIBLE);
		userName.setVisibility(VISIBLE);
		// When levelurl is not "1", "2" or "3", the crown keeps whatever image it already had.
		setCrown(levelurl);
		// An empty or null url skips the load, so the icon keeps its previous image.
		if (!TextUtils.isEmpty(Url)) {
			Picasso.with(getContext()).load(Url).transform(new CircleTransformation()).into(userIcon);
		}
		if (!TextUtils.isEmpty(viplevelurl)) {
			Picasso.with(getContext()).load(viplevelurl).transform(new CircleTransformation()).into(userVip);
		}
		userName.setText(nick);
	}

	public void showType2(){
		state = 2;
		userInfoRoot.setVisibility(VISIBLE);
		type2Bottom.setVisibility(VISIBLE);
		userName.setVisibility(VISIBLE);
	}

	public void showType4(String Url,String nick){
		state = 4;
		type4Bottom.setVisibility(VISIBLE);
		// Also needs at least two characters, so a url like "x" is skipped.
		if (!TextUtils.isEmpty(Url)&&Url.length()>1) {
			Picasso.with(getContext()).load(Url).transform(new CircleTransformation()).into(userIcon2);
		}
		if (!TextUtils.isEmpty(nick)) {
			userName2.setText(nick);
		}

		// Drops the link layout's background once this section is shown.
		linkLayout.setBackground(null);
	}

	public void showType4Simple(){
		state = 4;
		type4Bottom.setVisibility(VISIBLE);
		linkLayout.setBackground(null);
	}

	/**
	 * quitRoot is set GONE here, but the setQuitVisibility call below runs last, so it ends
	 * INVISIBLE and still takes up space.
	 */
	public void showExit(){
		quitRoot.setVisibility(GONE);
		linkExitLayout.setVisibility(View.VISIBLE);
		setQuitVisibility(View.INVISIBLE);
	}

	/**
	 * Compares the string exactly, so null or "01" match nothing and the crown image is left
	 * unchanged.
	 */
	public void setCrown(String time)
	{
		if ("1".equals(time))
		{
			userCrown.setImageResource(R.drawable.av_host_crown_1);
		}
		else if ("2".equals(time))
		{
			userCrown.setImageResource(R.drawable.av_host_crown_2);
		}
		else if ("3".equals(time))
		{
			userCrown.setImageResource(R.drawable.av_host_crown_3);
		}
	}

	/**
	 * cancelButton is not touched, so it stays clickable while the others are disabled.
	 */
	public void setButtonsEnabled(boolean enabled){
		quitRoot.setEnabled(enabled);
		acceptButton.setEnabled(enabled);
		refuseButton.setEnabled(enabled);
	}

	/**
	 * info itself must be non-null; its avatar needs at least two characters before both icons
	 * load it.
	 */
	public void setAnchorInfo(AnchorInfoRsp info){
		if (!TextUtils.isEmpty(info.avatar)&&info.avatar.length()>1) {
			Picasso.with(getContext()).load(info.avatar).transform(new CircleTransformation()).into(userIcon2);
			Picasso.with(getContext()).load(info.avatar).transform(new CircleTransformation()).into(userIcon3);
		}
		if (!TextUtils.isEmpty(info.nickname)) {
			userName2.setText(info.nickname);
		}
		// Set without a check, unlike userName2, so a null nickname clears this text while
		// userName2 keeps its old value.
		userName3.setText(info.nickname);
	}
}
