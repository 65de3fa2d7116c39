/*
 * Fragment that shows one image. onCreate calls onInit and then checkIntent, both of which are
 * empty here. onCreateView inflates the layout and then bindPhotoView loads a fixed remote image
 * into its CompactPhotoView through the shared ImageLoader. onKeyBack depends on canGoBack, which
 * returns false, so the back key is never consumed here.
 */
package com.jm.android.selrelor.home.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.imageloadercompact.CompactPhotoView;
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.presenter.base.BasePresenter2;

public class ImageBrowseFragment extends BaseFragment {
	CompactPhotoView photoView;
	protected int getLayoutId() {
		return R.layout.image_browse_paper_item;
	}

	@Override
	public BasePresenter2 getPresenter() {
		return null;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInit();
		checkIntent();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	protected void onInit() {
	}


	protected void checkIntent() {

		if (getActivity().getIntent() != null) {

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// When needsViewCreate is false, the earlier rootView is returned as it is, without
		// inflating again or loading the image again.
		if (!needsViewCreate())
			return rootView;

		rootView = inflater.inflate(getLayoutId(), container, false);
		bindPhotoView(rootView);
		return rootView;
	}
	@SuppressLint("InflateParams")
	protected void bindPhotoView(View view) {
		String url = "http://n.sinaimg.cn/transform/20150526/splR-avxeafs8127570.jpg";
		// The view must come from the layout that getLayoutId gives. Otherwise the cast fails or
		// the lookup finds nothing.
		photoView = (CompactPhotoView) view.findViewById(R.id.images_detail_item_image);
		ImageLoader.getInstance().load(getActivity(),url,photoView);
	}

	@Override
	public void onPause() {
		super.onPause();
	}


	@Override
	public void handleIntent(Intent intent) {
		super.handleIntent(intent);
	}

	boolean firstResume = true;

	@Override
	public void onResume() {
		super.onResume();

		if (firstResume ) {
			firstResume = false;
		}

		if (!firstResume) {
		}
	}


	public boolean canGoBack() {
		return false;
	}


	/**
	 * Returning false passes the key on to the caller. Here it is true only for KEYCODE_BACK when
	 * canGoBack allows it.
	 */
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
			return true;
		}
		return false;
	}
	public void closeActivity() {
		getActivity().finish();
	}

}
