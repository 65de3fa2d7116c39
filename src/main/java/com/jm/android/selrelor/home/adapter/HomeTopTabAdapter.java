/*
 * Drives the home page's top tab strip and its pager. Each JumpableImage in the list becomes one
 * page fragment and one tab view. getItem picks a fragment class from the image's type and url and
 * creates it by reflection. instantiateItem then writes the image, currentValue and position into
 * the fragment's arguments and records a weak reference keyed by position, which destroyItem
 * drops. getFragmentAt and hideOtherFragments read those references, so they only see pages that
 * are currently instantiated, while tab views show either a remote image sized by a parsed aspect
 * ratio or the title text.
 */
package com.jm.android.selrelor.home.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.antifraud.JumpableImageUtil;
import com.jm.android.selrelor.home.fragment.HomeCardFragment;
import com.jm.android.selrelor.home.fragment.HomeChannelFragment;
import com.jm.android.selrelor.home.fragment.HomeWebCardFragment;
import com.jm.android.selrelor.home.host.HomeSectionView;
import com.jm.android.selrelor.home.view.HomePageIndicatorView;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.URLSchemeEventDispatcher;
import com.jm.android.selrelor.tools.UiUtils;
import com.jm.android.jumeisdk.LogManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HomeTopTabAdapter extends FragmentPagerAdapter implements HomePageIndicatorView.TabViewAdapter{
	private static final String TAG = HomeTopTabAdapter.class.getSimpleName();
	private List<JumpableImage> jumpableImages = new ArrayList<JumpableImage>();
	private String currentValue;
	private final int defaultValue = 17;
	/**
	 * Weak references to live page fragments, keyed by pager position, so this map alone never
	 * keeps a fragment alive; filled in instantiateItem and cleared in destroyItem.
	 */
	SparseArray<WeakReference<Fragment>> fragmentRefs = new SparseArray<WeakReference<Fragment>>();
	private final Card card;
	private String titleColor;
	private Context context;
	/**
	 * The list is stored as given, not copied, so later changes to it change what the adapter
	 * reports; card must be non-null because its title colour is read here.
	 */
	public HomeTopTabAdapter(FragmentManager fm, List<JumpableImage> images, String currentValue, Card card) {
		super(fm);
		this.context=SelreLorApplication.appContext;
		this.jumpableImages = images;
		this.currentValue = currentValue;
		titleColor = card.getTitle_color();
		this.card = card;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Returns an empty string rather than null for a null or empty list, for a null entry, and
		// for an entry with no words.
		String words = "";
		if (jumpableImages == null || jumpableImages.size() == 0) {
			return words;
		}
		JumpableImage image = jumpableImages.get(position);
		if (image != null) {
			words = image.words;
			if (TextUtils.isEmpty(words)) {
				words = "";
			}
		}
		return words;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LogManager.getInstance().logInfo(TAG, "instantiateItem方法调用了:" + jumpableImages.get(position).words+"start" );
		// The superclass first looks for a fragment the FragmentManager already holds for this
		// position and only calls getItem when none exists, so the fragment here may be a reused
		// one.
		Fragment fragment = (Fragment)super.instantiateItem(container, position);
		Bundle bundle = fragment.getArguments();
		// A new fragment gets a fresh bundle; a reused one has its existing bundle overwritten in
		// place, so its image and position match the current list.
		if(bundle == null){
			fragment.setArguments(createArguments(position));
		}else{
			updateArguments(bundle,position);
		}
		WeakReference<Fragment> reference = new WeakReference<Fragment>(fragment);
		// Stored after the arguments are set, replacing any older reference kept for the same
		// position.
		fragmentRefs.put(position, reference);
		LogManager.getInstance().logInfo(TAG, "instantiateItem方法调用了:" + jumpableImages.get(position).words+":fragment="+fragment );
		
		return fragment;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Dropped before the superclass detaches the fragment, so getFragmentAt returns null for
		// pages the pager has released.
		fragmentRefs.remove(position);
		LogManager.getInstance().logInfo(TAG, "destroyItem方法调用了:" + jumpableImages.get(position).words+":fragment="+object);
		super.destroyItem(container, position, object);
	}
	

	@Override
	public Fragment getItem(int position) {
		// May return null when the image is null or its class cannot be instantiated, because
		// createFragment catches those exceptions and only prints them.
		Fragment fragment = createFragment(jumpableImages.get(position));
		LogManager.getInstance().logInfo(TAG, "getItem方法调用了:" + jumpableImages.get(position).words + ":fragment="+fragment);
		return fragment;
	}
	
	@Override
	public int getCount() {
		return jumpableImages == null ? 0 : jumpableImages.size();
	}

	private Fragment createFragment(JumpableImage jumpableImage) {
		Fragment framgnet = null;
		try {
			if (jumpableImage != null) {
				Class fragmentClazz = getFragmentClass(jumpableImage);
				// Reflection requires each candidate fragment class to have an accessible
				// no-argument constructor.
				framgnet = (Fragment) fragmentClazz.newInstance();
			}
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		} catch (InstantiationException e1) {
			e1.printStackTrace();
		}
		return framgnet;
	}

	/**
	 * Starts from HomeCardFragment and only changes it for WORDS_URL or IMG_URL entries with a
	 * non-empty url. A url recognised by URLSchemeEventDispatcher gives HomeChannelFragment when
	 * JumpableImageUtil.isVideoPlan is true and HomeCardFragment otherwise, and any other url
	 * gives HomeWebCardFragment. Other types, or an empty url, keep the default.
	 */
	private Class getFragmentClass(JumpableImage jumpableImage) {
		Class clazz = HomeCardFragment.class;
		if (jumpableImage != null) {
			String type = jumpableImage.getType();
			boolean isLYPlan = false;
			if (type.equals(JumpableImage.JUMP_TYPE.WORDS_URL.getTypeText()) || type.equals(JumpableImage.JUMP_TYPE.IMG_URL.getTypeText())) {
				if (!TextUtils.isEmpty(jumpableImage.url)) {
					if (URLSchemeEventDispatcher.schemeContains(jumpableImage.url)) {
						isLYPlan = JumpableImageUtil.isVideoPlan(jumpableImage);
						if (isLYPlan) {
							clazz = HomeChannelFragment.class;
						}else{
							clazz = HomeCardFragment.class;
						}
					} else {
						clazz = HomeWebCardFragment.class;
					}
				}
			}
		}
		return clazz;
	}
	
	private Bundle createArguments(int position) {
		Bundle args = new Bundle();
		putArguments(args,position);
		return args;
	}
	
	private void updateArguments(Bundle argument, int position) {
		if(argument != null){
			putArguments(argument, position);
		}
	}

	/**
	 * These keys are what the page fragments receive; the image goes in through putSerializable,
	 * so the same entry object is written for both new and reused fragments.
	 */
	private void putArguments(Bundle bundle, int position) {
		bundle.putSerializable("jumpableImage", jumpableImages.get(position));
		bundle.putString("currentValue", currentValue);
		bundle.putInt("currentPosition", position);
	}
	
	
	
	public void hideOtherFragments(int position) {
		if(fragmentRefs == null || fragmentRefs.size() == 0) return;
		if(position >= jumpableImages.size()){
			return;
		}
		for (int i = 0; i < fragmentRefs.size(); i++) {
			int key = fragmentRefs.keyAt(i);
			WeakReference<Fragment> currentRefrence = fragmentRefs.get(key);
			if (currentRefrence == null)
				return;
			if (key != position) {
				Fragment fragment = currentRefrence.get();
				if(fragment != null){
					if (fragment instanceof HomeSectionView) {
						((HomeSectionView) fragment).setEmptyState(false);
					}
				}
			}
		}
	}
	
	/**
	 * 获取指定位置已创建的fragment
	 * 
	 * @param position 页面位置
	 * @return 已创建的fragment，没有时返回null
	 */
	public Fragment getFragmentAt(int position) {
		if(fragmentRefs == null || fragmentRefs.size() == 0) return null;
		if(position >= jumpableImages.size()){
			return null;
		}
		Fragment fragment = null;
		WeakReference<Fragment> currentRefrence = fragmentRefs.get(position);
		if (currentRefrence != null) {
			fragment = currentRefrence.get();
		}
		return fragment;
	}
	
	@Override
	public View createTabView(int position, View convertView) {
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.home_top_tab_layout, null);
		}
		TextView mTextView = (TextView) convertView.findViewById(R.id.text);
		CompactImageView img=(CompactImageView) convertView.findViewById(R.id.img);
		if(hasImage(position)){
			mTextView.setVisibility(View.GONE);
			img.setVisibility(View.VISIBLE);
			loadNavImage(img, position);
		}else{
			mTextView.setTextColor(0xffffffff);
			mTextView.setTextSize(16);
			mTextView.setVisibility(View.VISIBLE);
			img.setVisibility(View.GONE);
			mTextView.getPaint().setFakeBoldText(true);
			String title = getPageTitle(position).toString();
			mTextView.setText(title);
			// Min width comes from the width measured with the bold paint, so the text view is
			// never narrower than its bold title.
			int textWidth = (int) mTextView.getPaint().measureText(title);
			mTextView.setMinWidth(textWidth);
			mTextView.setSelected(true);
		}
		return convertView;
	}

	@Override
	public View recycleTabView(int position, View convertView) {
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.home_top_tab_layout, null);
		}
		TextView mTextView = (TextView) convertView.findViewById(R.id.text);
		CompactImageView img=(CompactImageView) convertView.findViewById(R.id.img);
		if(hasImage(position)){
			mTextView.setVisibility(View.GONE);
			img.setVisibility(View.VISIBLE);
			loadNavImage(img, position);
		}else{
			mTextView.getPaint().setFakeBoldText(false);
			mTextView.setTextColor(0xffffffff);
			mTextView.setTextSize(14);
			mTextView.setText(getPageTitle(position));
			mTextView.setSelected(false);
		}
		return convertView;
	}

	/**
	 * True only when an entry exists at position and has a non-empty img url; out-of-range
	 * positions count as text tabs.
	 */
	private boolean hasImage(int position){
		boolean isShow = false;
		JumpableImage image = getJumpableImage(position);
		if(image!=null){
			if(!TextUtils.isEmpty(image.img)){
				isShow = true;
			}else{
				isShow = false;
			}
		}
		return isShow;
	}
	
	private JumpableImage getJumpableImage(int position){
		JumpableImage image = null;
		// Bounds check makes out-of-range or null-list lookups return null instead of throwing.
		if(jumpableImages!=null&&jumpableImages.size()>position){
			image = jumpableImages.get(position);
		}
		return image;
	}
	
	private void loadNavImage(CompactImageView view,int position){
		if(view==null) return;
		JumpableImage image = getJumpableImage(position);
		if(image!=null){
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			// Height is fixed at 39dp and width follows from the ratio: nav_img_rate "120x40"
			// gives 3.0, so width is three times the height in pixels, truncated to int.
			lp.height = UiUtils.dpToPx(39);
			float aspectRatio =  parseAspectRatio(image.nav_img_rate);
			lp.width =(int)(lp.height*aspectRatio);
			view.setLayoutParams(lp);
			ImageLoader2.getInstance().displayImage(image.img, view);
		}
	}
	
	/**
	 * Parses a "WxH" string into W/H, so "3x1" gives 3.0. A null or empty string, no 'x', fewer
	 * than two parts, or a non-numeric part leaves the default 1.0, and parts after the second are
	 * ignored.
	 */
	private float parseAspectRatio(String _rate){
		float rate = 1.0f;
		if(!TextUtils.isEmpty(_rate)&&_rate.contains("x")){
			String[] s = _rate.split("x");
			if(s.length>=2){
				try{
					float x = Float.parseFloat(s[0]);
					float y = Float.parseFloat(s[1]);
					rate = x/y;
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		return rate;
	}
	
}
