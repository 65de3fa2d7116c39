/*
 * Supplies the fragments and tab views for a tabbed home pager, one tab per JumpableImage. getItem
 * creates a HomeWebCardFragment or a HomeCardFragment by reflection. instantiateItem takes the
 * fragment from the inherited call and writes the tab's item, the shared currentValue and the
 * position into its arguments. It also keeps a weak reference to that fragment by position until
 * destroyItem drops it. Those references let deactivateOthers and getFragmentAt reach live
 * fragments without holding them in memory. createTabView and updateTabView draw each tab either
 * as an image sized from its aspect ratio or as coloured text.
 */
package com.jm.android.selrelor.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.af;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.fragment.HomeCardFragment;
import com.jm.android.selrelor.home.fragment.HomeWebCardFragment;
import com.jm.android.selrelor.home.mvp.view.HomeFragmentView;
import com.jm.android.selrelor.home.view.HomePageIndicatorView;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.URLSchemeEventDispatcher;
import com.jm.android.selrelor.tools.UiUtils;
import com.jm.android.jumeisdk.SelrelorLogManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HomeTabPagerAdapter extends af implements HomePageIndicatorView.TabAdapter {


	private static final String TAG = HomeTabPagerAdapter.class.getSimpleName();
	/**
	 * Tab items by position. The tab-view helpers guard against a null list or a short list, but
	 * instantiateItem, destroyItem and getItem index it directly.
	 */
	private List<JumpableImage> items = new ArrayList<JumpableImage>();
	/**
	 * Live fragments keyed by pager position. A weak reference lets its fragment be
	 * garbage-collected even while the entry remains.
	 */
	SparseArray<WeakReference<Fragment>> fragmentRefs = new SparseArray<WeakReference<Fragment>>();
	private String currentValue;
	private Context context;
	private String titleColor;
	private final Card card;

	public HomeTabPagerAdapter(FragmentManager fm,
			List<JumpableImage> tabList, String currentValue, Card card) {
		super(fm);
		items = tabList;
		context = SelreLorApplication.appContext;
		this.currentValue = currentValue;
		// card must not be null: its title colour is read here, and its background colour is read
		// later in updateTabView.
		titleColor = card.getTitle_color();
		this.card=card;
	}

	@Override
	public CharSequence getPageTitle(int position) {

		// Falls back to "" for an empty list, a null item or empty words, so the result is never
		// null.
		String title = "";
		if (items != null && items.size() != 0) {
			JumpableImage image = items.get(position);
			if (image != null)
				title = image.words;
			if (TextUtils.isEmpty(title))
				title = "";
		}
		return title;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Needs a non-null item at position, since its words are logged before anything else.
		SelrelorLogManager.getInstance().info(TAG, "instantiateItem方法调用了:"+items.get(position).words+"start");
		Fragment fragment = (Fragment) super.instantiateItem(container,
				position);

		// A fragment that already has arguments gets its bundle refreshed in place, so the item,
		// currentValue and position match the current tab.
		Bundle bundle = fragment.getArguments();
		if (bundle == null) {
			fragment.setArguments(createArgs(position));
		} else {
			updateArgs(bundle, position);
		}

		WeakReference<Fragment> fragmentRef = new WeakReference<Fragment>(
				fragment);
		// Replaces any earlier reference stored at this position.
		fragmentRefs.put(position, fragmentRef);
		
		SelrelorLogManager.getInstance().info(TAG, "instantiateItem方法调用了:"+items.get(position).words+":fragment="+fragment);
		return fragment;

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The reference is dropped before the inherited destroyItem runs, so getFragmentAt stops
		// returning this fragment; the item at position must still exist for the log line.
		fragmentRefs.remove(position);
		SelrelorLogManager.getInstance().info(TAG, "destroyItem方法调用了:"+items.get(position).words+":fragment="+object);
		super.destroyItem(container, position, object);
	}

	@Override
	public Fragment getItem(int position) {
		// Returns null when the item is null or the reflective creation fails.
		Fragment fragment = createFragment(items.get(position));
		SelrelorLogManager.getInstance().info(TAG, "getItem方法调用了:"+items.get(position).words+":fragment="+fragment);
		return fragment;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	private Fragment createFragment(JumpableImage item) {
		Fragment fragment = null;
		if (item != null) {

			try {
				Class f = getFragmentClass(item);
				// newInstance needs an accessible no-argument constructor; on either caught
				// exception the stack trace is printed and null is returned.
				fragment = (Fragment) f.newInstance();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
		}
		return fragment;
	}

	private Class getFragmentClass(JumpableImage item) {
		Class f = HomeCardFragment.class;
		if (item != null) {
			String jumpType = item.getType();
			// A web fragment is chosen only for the WORDS_URL or IMG_URL jump types, with a
			// non-empty url that URLSchemeEventDispatcher does not recognise as a scheme. Every
			// other item, including a null one, gets HomeCardFragment; getType must not return
			// null here.
			if ((jumpType.equals(JumpableImage.JUMP_TYPE.WORDS_URL.getTypeText()) || jumpType
					.equals(JumpableImage.JUMP_TYPE.IMG_URL.getTypeText()))
					&& !TextUtils.isEmpty(item.url)
					&& !URLSchemeEventDispatcher.schemeContains(item.url)) {
				// configure by url
				f = HomeWebCardFragment.class;
			}
		}
		return f;
	}

	private Bundle createArgs(int position) {
		Bundle bundle = new Bundle();
		putArgs(bundle, position);

		return bundle;
	}

	private void updateArgs(Bundle bundle, int position) {

		if (bundle != null) {
			putArgs(bundle, position);
		}

	}

	private void putArgs(Bundle bundle, int position) {
		// The same three keys are written whether the bundle is new or already exists, so later
		// calls overwrite the earlier values.
		bundle.putSerializable("jumpableImage", items.get(position));
		bundle.putString("currentValue", currentValue);
		bundle.putInt("currentPosition", position);
	}

	/**
	 * Calls setLoading(false) on each tracked HomeFragmentView except the one at position. Nothing
	 * happens when position is not below the item count or when no fragment is tracked. A null
	 * entry ends the scan early, leaving later fragments untouched.
	 */
	public void deactivateOthers(int position) {
		if (fragmentRefs != null && fragmentRefs.size() != 0) {

			if (position < items.size()) {
				for (int i = 0; i < fragmentRefs.size(); i++) {
					int key = fragmentRefs.keyAt(i);
					WeakReference<Fragment> fragmentRef = fragmentRefs.get(key);
					if(fragmentRef == null)
						return;
					if (key != position) {
						Fragment fragment = fragmentRef.get();
						if (fragment != null
								&& fragment instanceof HomeFragmentView) {
							((HomeFragmentView) fragment).setLoading(false);
						}

					}

				}
			}
		}
	}

	/**
	 * Returns null in four cases: nothing is tracked, position is out of range, no fragment was
	 * stored there, or the fragment has been garbage-collected.
	 */
	public Fragment getFragmentAt(int position) {
		Fragment fragment = null;
		if (fragmentRefs != null && fragmentRefs.size() != 0) {
			if (position < items.size()) {
				WeakReference<Fragment> fragmentRef = fragmentRefs
						.get(position);
				fragment = fragmentRef == null ? null : fragmentRef.get();
			}
		}

		return fragment;
	}

	/**
	 * Reuses convertView when given and otherwise inflates the tab layout. A text tab gets the
	 * title colour, is marked selected, and gets a minimum width equal to its measured title
	 * width.
	 */
	@Override
	public View createTabView(int index, View convertView) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.home_top_tab_layout, null);
		}

		TextView text = (TextView) convertView.findViewById(R.id.text);
		CompactImageView img = (CompactImageView)convertView.findViewById(R.id.img);
		if(hasImage(index)){
			text.setVisibility(View.GONE);
			img.setVisibility(View.VISIBLE);
			loadTabImage(img, index);
		}else{
			text.setTextColor(getTitleColor());
			text.setVisibility(View.VISIBLE);
			img.setVisibility(View.GONE);
			String title = getPageTitle(index).toString();
			text.setText(title);
			int width = (int) text.getPaint().measureText(title);
			text.setMinWidth(width);
			text.setSelected(true);
		}
		
		return convertView;
	}

	/**
	 * Redraws a tab marked not selected. Text takes the card's background colour, parsed as given
	 * without adding '#', or the nav_normal colour when that is empty. Image tabs are drawn the
	 * same way as in createTabView.
	 */
	@Override
	public View updateTabView(int index, View convertView) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.home_top_tab_layout, null);
		}
		TextView text = (TextView) convertView.findViewById(R.id.text);
		CompactImageView img = (CompactImageView)convertView.findViewById(R.id.img);
		if(hasImage(index)){
			text.setVisibility(View.GONE);
			img.setVisibility(View.VISIBLE);
			loadTabImage(img, index);
		}else{
			final int color =context.getResources().getColor(R.color.nav_normal);
			text.setTextColor(!TextUtils.isEmpty(card.getBg_color())?Color.parseColor(card.getBg_color()):color);
			text.setText(getPageTitle(index));
			text.setSelected(false);
		}
		
		return convertView;
	}
    
	/**
	 * Prepends '#' to the stored title colour, so "ff0000" becomes "#ff0000". The field keeps the
	 * prefixed value, and the startsWith check stops a second prefix on later calls. An empty
	 * colour falls back to the red_fe4070 resource.
	 */
	private int getTitleColor() {
		int color = 0;
		if(!TextUtils.isEmpty(titleColor)){
			if(!titleColor.startsWith("#"))
				titleColor = "#"+titleColor;
		}
		color = !TextUtils.isEmpty(titleColor)?Color.parseColor(titleColor):context.getResources().getColor(R.color.red_fe4070);
		
		return color;
	}
	
	private boolean hasImage(int position) {
	    
		JumpableImage navImage = getItemAt(position);
		return navImage != null && !TextUtils.isEmpty(navImage.img);
	}

	private JumpableImage getItemAt(int index) {
		
		// Returns null rather than throwing when the list is null or the index is at or beyond its
		// size.
		return items != null && items.size()>index?items.get(index):null;
	}
	
	private void loadTabImage(CompactImageView img,int position){
		if(img != null){
			final JumpableImage navImage = getItemAt(position);
			if(navImage != null){
				ViewGroup.LayoutParams params = img.getLayoutParams();
				// Height is fixed at 39 dp and the width follows the item's ratio: "3x1" gives a
				// width three times the height.
				params.height = UiUtils.dpToPx(39.0F);
				params.width = (int) (params.height*parseNavRate(navImage.nav_img_rate));
				img.setLayoutParams(params);
				ImageLoader.getInstance().loadImage(navImage.img, img);  
			}
		}
	}

	/**
	 * Parses a "WxH" string as W / H, so "120x40" gives 3.0. With no 'x', fewer than two parts, or
	 * a number that fails to parse, the ratio stays 1, a square.
	 */
	private float parseNavRate(String navImg_rate) {
		
		float nav_img_rate = 1; //默认为正方形
		if(!TextUtils.isEmpty(navImg_rate) && navImg_rate.contains("x")){
			String[] numbs = navImg_rate.split("x");
			if(numbs.length >=2){
				try{
				nav_img_rate = Float.parseFloat(numbs[0]) / Float.parseFloat(numbs[1]);
				}catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}
		return nav_img_rate;
	}

}
