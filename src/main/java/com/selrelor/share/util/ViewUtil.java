/*
 * Applies colour and size spans to substrings of a TextView's text, tests whether a TextView's
 * last laid-out line is ellipsized, and captures a View as a bitmap through its drawing cache. The
 * methods are independent and keep no state.
 */
package com.selrelor.share.util;

import android.graphics.Bitmap;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

public class ViewUtil {

	/** 显示TV标红 **/
	public static final void showTextViewMutiColor(String s , String standard , int txtSize , int standanrdcolor , TextView textview){
		// Nothing happens when s is empty or textview is null; when standard is empty or not
		// found, the plain text is shown.
		if(!TextUtils.isEmpty(s) && textview != null){
			if(TextUtils.isEmpty(standard)){

				textview.setText(s);
			}else{
				SpannableString mSpannableString = new SpannableString(s);
				// Only the first occurrence is styled: for s "Price 25" and standard "25",
				// startIndex is 6 and endIndex is 8.
				int startIndex = s.indexOf(standard);
				if(startIndex == -1){
					textview.setText(s); 
				}else{
					int endIndex = startIndex + standard.length();
					// A colour or size of 0 means that span is skipped.
					if(standanrdcolor != 0 ){
						ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(standanrdcolor);
						mSpannableString.setSpan(mForegroundColorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					//设置大小
					if(txtSize != 0){
						// The size is in dip because the second argument is true.
						AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(txtSize, true);
						mSpannableString.setSpan(sizeSpan, startIndex ,endIndex , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}



					textview.setText(mSpannableString); 
				}
			}
		}
	}
	
	
	/***
	 * 处理TV中不同文字红色等
	 * @param s
	 * @param content_fix_color
	 * @param content_fix_size
	 * @param standanrdcolor
	 * @param standardsize
	 * @param textview
	 */
	public static final void showTextViewText(String s , String content_fix_color , String content_fix_size  , int standanrdcolor , int standardsize , TextView textview){
		// Unlike showTextViewMutiColor, s and textview are used without null checks, and colour
		// and size can target different substrings, each styled at its first occurrence.
		SpannableString mSpannableString = new SpannableString(s);
		if(!TextUtils.isEmpty(content_fix_color)){
			int startIndex = s.indexOf(content_fix_color);
			if(startIndex != -1){
				int endIndex = startIndex + content_fix_color.length();
				ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(standanrdcolor);
				mSpannableString.setSpan(mForegroundColorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		if(!TextUtils.isEmpty(content_fix_size)){
			int startIndex = s.indexOf(content_fix_size);
			if(startIndex != -1){
				int endIndex = startIndex + content_fix_size.length();
				AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(standardsize, true);
				mSpannableString.setSpan(sizeSpan, startIndex ,endIndex , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		textview.setText(mSpannableString); 
	}
	
	/**
	 * 判断TV文本是否超出TV
	 */

	public final static boolean isEllipsisCount(TextView textView){
		boolean flag = false ;
		if(textView != null){
			// getLayout returns null until the view has been laid out, so calling this too early
			// reports false.
			Layout l = textView.getLayout();
			if(l != null){
				int lines = l.getLineCount();
				if(lines > 0){
					// Only the last line is checked, since ellipsizing under a line limit shortens
					// the final visible line.
					if (l.getEllipsisCount(lines - 1) > 0){
						flag = true ;
					}else{
						flag = false;
					}
				}
			}
		}
		return flag ;
	}
	
	public static Bitmap convertViewToBitmap(View view) {
		if (null == view){
			return null;
		}
		// The returned bitmap is the view's drawing cache itself, so it can change or be released
		// when the cache is rebuilt or destroyed; copy it if it must be kept.
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		return view.getDrawingCache();
	}
}
