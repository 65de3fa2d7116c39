package com.jm.android.selrelor;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.views.TimerGallery;

/**
 * Moves a card banner's dots to the image now shown.
 */
class GalleryListener implements AdapterView.OnItemSelectedListener {
	final SpecialTimeSaleActivity activity;
	final TimerGallery gallery;

	GalleryListener(SpecialTimeSaleActivity activity, TimerGallery gallery) {
		this.activity = activity;
		this.gallery = gallery;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		gallery.selectPage(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
