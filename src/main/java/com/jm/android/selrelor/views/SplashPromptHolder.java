/*
 * Binds a splash-screen prompt entity onto a prompt bar: nickname and title text, optional colour,
 * size and font files, a solid or gradient background, and an optional logo. Views are found once
 * in the constructor, and bindPrompt then fills them. A null entity leaves the bar as it was.
 */
package com.jm.android.selrelor.views;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.pojo.SplashPromptEntity;

/**
 * 开屏广告文字提示处理类
 */
public class SplashPromptHolder {

	private View root;
	private TextView nicknameView;
	private TextView promptView;
	private CompactImageView logoView;

	public SplashPromptHolder(View root) {
		this.root = root;
		nicknameView = (TextView) root.findViewById(R.id.tv_nickname);
		promptView = (TextView) root.findViewById(R.id.tv_prompt_text);
		logoView = (CompactImageView) root.findViewById(R.id.iv_prompt_logo);
	}

	public void bindPrompt(SplashPromptEntity splashPromptEntity) {
		if (splashPromptEntity != null) {

			root.setVisibility(View.VISIBLE);

			nicknameView.setText(splashPromptEntity.nickname);
			promptView.setText(splashPromptEntity.title);

			// Color.parseColor throws IllegalArgumentException for an unrecognised colour string,
			// both here and for the background.
			if (!TextUtils.isEmpty(splashPromptEntity.font_color)) {
				nicknameView.setTextColor(Color.parseColor(splashPromptEntity.font_color));
				promptView.setTextColor(Color.parseColor(splashPromptEntity.font_color));
			}

			if (splashPromptEntity.font_size > 0) {
				// Integer division by three, so 40 gives 13dp, and 1 or 2 gives 0.
				int fontSize = splashPromptEntity.font_size / 3;
				nicknameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
				promptView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
			}

			// 设置字体
			if (splashPromptEntity.nameFontFile != null) {
				// Each typeface is built from a file path and applied only when that path is set.
				Typeface nameTypeface = Typeface.createFromFile(splashPromptEntity.nameFontFile);
				nicknameView.setTypeface(nameTypeface);
			}
			if (splashPromptEntity.titleFontFile != null) {
				Typeface titleTypeface = Typeface.createFromFile(splashPromptEntity.titleFontFile);
				promptView.setTypeface(titleTypeface);
			}

			// 背景色
			if (!TextUtils.isEmpty(splashPromptEntity.bg_color)) {
				// 渐变色
				if (splashPromptEntity.bg_color.indexOf("-") > 0) {
					// Any "-" after the first character splits the value into gradient stops
					// painted top to bottom, one stop per piece. A "-" in first position sends the
					// whole value to the solid-colour branch instead. An empty value keeps the
					// current background.
					String[] colorArr = splashPromptEntity.bg_color.split("-");
					int[] colors = new int[colorArr.length];
					for (int i = 0; i < colorArr.length; i++) {
						colors[i] = Color.parseColor(colorArr[i]);
					}
					GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);

					root.setBackground(bg);
				} else {
					root.setBackgroundColor(Color.parseColor(splashPromptEntity.bg_color));

				}
			}

			// logo
			if (!TextUtils.isEmpty(splashPromptEntity.logo_img)) {
				logoView.setVisibility(View.VISIBLE);
				ImageLoader2.getInstance().display(splashPromptEntity.logo_img, logoView);
			} else {
				logoView.setVisibility(View.GONE);
			}
		}
	}
}
