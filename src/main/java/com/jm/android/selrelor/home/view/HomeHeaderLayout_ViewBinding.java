/*
 * Looks up fifteen child views of a HomeHeaderLayout by resource id and stores them in its fields,
 * then clears them again on unbind. The constructor does every lookup at once against the given
 * source view, so that view hierarchy must already hold those ids. Unbind is the only release path
 * and works once per instance, because it nulls the held target.
 */
package com.jm.android.selrelor.home.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.widget.usercenter.MessageRedView;

public class HomeHeaderLayout_ViewBinding implements Unbinder {
	/**
	 * Held only so unbind can reach the fields; it becomes null after unbind, which marks this
	 * binding as spent.
	 */
	private HomeHeaderLayout target;

	/**
	 * Every lookup is required: if an id is missing from source, or a typed view is not a
	 * TextView, CompactImageView or MessageRedView, ButterKnife throws and the later fields stay
	 * unset. The quoted strings only name the field in that error.
	 */
	public HomeHeaderLayout_ViewBinding(HomeHeaderLayout target, View source) {
		this.target = target;

		// Root views and containers are kept as plain View, so no type is checked for them.
		target.mSearchRootView = Utils.findRequiredView(source, R.id.search_root_fl, "field 'mSearchRootView'");
		target.mSearchBackView = Utils.findRequiredViewAsType(source, R.id.search_back_tv, "field 'mSearchBackView'", TextView.class);
		target.mSearchContentView = Utils.findRequiredViewAsType(source, R.id.search_content_tv, "field 'mSearchContentView'", TextView.class);
		target.mNormalRootView = Utils.findRequiredView(source, R.id.normal_root_fl, "field 'mNormalRootView'");
		target.mNormalBgImageView = Utils.findRequiredViewAsType(source, R.id.normal_bg_iv, "field 'mNormalBgImageView'", CompactImageView.class);
		target.mNormalContentView = Utils.findRequiredView(source, R.id.normal_content_fl, "field 'mNormalContentView'");
		target.mNormalBackView = Utils.findRequiredViewAsType(source, R.id.normal_content_back_tv, "field 'mNormalBackView'", TextView.class);
		target.mNormalMagicBoxImageView = Utils.findRequiredViewAsType(source, R.id.normal_content_magic_box_iv, "field 'mNormalMagicBoxImageView'", CompactImageView.class);
		target.mNormalSearchRootView = Utils.findRequiredView(source, R.id.normal_content_search_fl, "field 'mNormalSearchRootView'");
		target.mNormalSearchBgImageView = Utils.findRequiredViewAsType(source, R.id.normal_content_search_bg_iv, "field 'mNormalSearchBgImageView'", CompactImageView.class);
		target.mNormalSearchKeyTextView = Utils.findRequiredViewAsType(source, R.id.normal_content_search_key_tv, "field 'mNormalSearchKeyTextView'", TextView.class);
		target.mNormalSearchKeyIconView = Utils.findRequiredViewAsType(source, R.id.normal_content_search_key_iv, "field 'mNormalSearchKeyIconView'", CompactImageView.class);
		target.mNormalTitleView = Utils.findRequiredViewAsType(source, R.id.normal_content_title_tv, "field 'mNormalTitleView'", TextView.class);
		target.mNormalRightView = Utils.findRequiredViewAsType(source, R.id.normal_content_right_v, "field 'mNormalRightView'", MessageRedView.class);
		target.mDividerBottomView = Utils.findRequiredView(source, R.id.normal_bottom_line_v, "field 'mDividerBottomView'");
	}

	@Override
	public void unbind() {
		HomeHeaderLayout target = this.target;
		// A second call fails here rather than passing quietly.
		if(target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the fields so this binding no longer keeps the layout reachable.
		this.target = null;

		// Nulling each field drops the layout's references to views from source; code reading them
		// after unbind gets null.
		target.mSearchRootView = null;
		target.mSearchBackView = null;
		target.mSearchContentView = null;
		target.mNormalRootView = null;
		target.mNormalBgImageView = null;
		target.mNormalContentView = null;
		target.mNormalBackView = null;
		target.mNormalMagicBoxImageView = null;
		target.mNormalSearchRootView = null;
		target.mNormalSearchBgImageView = null;
		target.mNormalSearchKeyTextView = null;
		target.mNormalSearchKeyIconView = null;
		target.mNormalTitleView = null;
		target.mNormalRightView = null;
		target.mDividerBottomView = null;
	}
}
