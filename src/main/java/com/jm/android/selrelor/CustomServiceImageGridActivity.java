/*
 * Shows a bucket's pictures in a grid and sends the chosen ones on to a chat screen. The picture
 * list and the H5 mode flag arrive as intent extras from the bucket screen, and back, by key or by
 * button, returns there with the same flag. Outside H5 mode a tap selects the picture and runs the
 * send path. That path orders the selected items by pick time and passes their paths in a "pic"
 * bundle to CustomServiceChatActivity. In H5 mode a tap sends only that picture's path to
 * CustomServiceChatWebActivity.
 */
package com.jm.android.selrelor;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.jm.android.selrelor.image.ImageManager;
import com.jm.android.selrelor.pojo.ImageItem;
import com.jm.android.selrelor.statistics.StatisticsTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CustomServiceImageGridActivity extends SelreLorBaseActivity {

	private ImageManager imageManager;
	private GridView imageGrid;
	com.jm.android.selrelor.adapter.ImageGridAdapter adapter;

	TextView sendButton;
    boolean isH5CsMode = false;
	@Override
	protected void onClickListener(int id) {
		switch (id) {
		case R.id.back:
			Intent bucketIntent = new Intent(CustomServiceImageGridActivity.this, CustomServiceImageBucketActivity.class);
            bucketIntent.putExtra("INTENT_IS_H5_CS_MODE", isH5CsMode);
			startActivity(bucketIntent);
			finish();
			break;
		case R.id.send_btn:
			String eventName = "超级客服会话页";
			String actionMode = "发送图片按钮点击量";
			StatisticsTracker.trackEvent(this, eventName, actionMode);

			// Selected values are copied out of the adapter's map so they can be sorted; with
			// ImageTimeComparator, picks at times 30, 10 and 20 come out as 10, 20, 30.
			ArrayList<Object> images = new ArrayList<Object>();
			ArrayList<String> imagePathList = new ArrayList<String>();
			for (Object  si : adapter.getSelectedItems().values()) {
				images.add(si);
			}
			Collections.sort(images,new ImageTimeComparator(CustomServiceImageGridActivity.this));
			// The raw list is recast to SelectedImageItem, so every selected value must be of that
			// type or the loop throws ClassCastException.
			for (com.jm.android.selrelor.adapter.ImageGridAdapter.SelectedImageItem si : (ArrayList<com.jm.android.selrelor.adapter.ImageGridAdapter.SelectedImageItem>)(ArrayList<?>)images){
				imagePathList.add(si.getPath());

			}
			
			Bundle bundle = new Bundle();
			bundle.putStringArrayList("pic", imagePathList);
			Intent nextIntent = new Intent(CustomServiceImageGridActivity.this,CustomServiceChatActivity.class);
			nextIntent.putExtra("picBundle", bundle);
			startActivity(nextIntent);
			finish();
			break;
		}
	}

	@Override
	public void initPages() {
        isH5CsMode = getIntent().getBooleanExtra("INTENT_IS_H5_CS_MODE", false) ;
		imageManager = ImageManager.getInstance();
		imageManager.init(getApplicationContext());
        // Read before setupGrid, which hands this list to the adapter.
        images = (List<ImageItem>)getIntent().getSerializableExtra("imagelist");

        setupGrid();
        sendButton = (TextView) findViewById(R.id.send_btn);
        // The send button stays hidden in both modes and gets the click listener only outside H5
        // mode; taps reach the send path through ImageGridItemClickListener.
        if (!isH5CsMode) {
            sendButton.setVisibility(View.GONE);
            sendButton.setOnClickListener(this);
        } else {
            sendButton.setVisibility(View.GONE);
            sendButton.setClickable(false);
        }

		backButton = (TextView) findViewById(R.id.back);
		backButton.setOnClickListener(this);
	}

	private TextView backButton;

	private void setupGrid() {
		imageGrid = (GridView) findViewById(R.id.image_gridview);
        imageGrid.setSelector(new ColorDrawable(0));
        adapter = new com.jm.android.selrelor.adapter.ImageGridAdapter(CustomServiceImageGridActivity.this, images, handler, isH5CsMode);
		imageGrid.setAdapter(adapter);
		adapter.setCancelListener(new com.jm.android.selrelor.adapter.ImageGridAdapter.cancelListener() {
			@Override
			public void onTouch() {
				// Enables the button only while at least one picture is selected, so an empty
				// selection cannot be sent from it.
				sendButton.setText(R.string.preview);
				if (!adapter.getSelectedItems().isEmpty()) {
					sendButton.setClickable(true);
					sendButton.setEnabled(true);
				} else {
					sendButton.setClickable(false);
					sendButton.setEnabled(false);
				}
			}
		});
		imageGrid.setOnItemClickListener(new ImageGridItemClickListener(this));

	}

	/**
	 * Initialised with the field, before initPages runs, so the adapter built in setupGrid
	 * receives a main-thread handler.
	 */
	Handler handler  = new Handler(android.os.Looper.getMainLooper());


	@Override
	public int setLayoutId() {
		return R.layout.active_custom_service_image_grid ;
	}

	private List<ImageItem> images;	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down of Back is handled, and it returns true so the default back handling
		// does not also run.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				Intent bucketIntent = new Intent(CustomServiceImageGridActivity.this, CustomServiceImageBucketActivity.class);
                bucketIntent.putExtra("INTENT_IS_H5_CS_MODE", isH5CsMode);
				startActivity(bucketIntent);
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Orders picked pictures by the time they were picked.
	 */
	static class ImageTimeComparator implements java.util.Comparator<Object> {
		final CustomServiceImageGridActivity activity;

		ImageTimeComparator(CustomServiceImageGridActivity activity) {
			this.activity = activity;
		}

		@Override
		public int compare(Object a, Object b) {
			long ta = ((com.jm.android.selrelor.adapter.ImageGridAdapter.SelectedImageItem) a).getTime();
			long tb = ((com.jm.android.selrelor.adapter.ImageGridAdapter.SelectedImageItem) b).getTime();
			// Compares instead of subtracting, so a large gap between two long times cannot
			// overflow the int result.
			return ta < tb ? -1 : (ta == tb ? 0 : 1);
		}
	}

	/**
	 * A tapped picture is sent at once: to the web chat page in H5 mode, else to the chat screen.
	 */
	static class ImageGridItemClickListener implements android.widget.AdapterView.OnItemClickListener {
		final CustomServiceImageGridActivity activity;

		ImageGridItemClickListener(CustomServiceImageGridActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
			if (!activity.isH5CsMode) {
				// Selects the tapped picture, then runs the send path directly, so sending works
				// even though the button is hidden.
				activity.adapter.select(position);
				activity.onClickListener(R.id.send_btn);
				return;
			}
			ArrayList<String> paths = new ArrayList<String>();
			paths.add(activity.images.get(position).imagePath);
			Bundle bundle = new Bundle();
			bundle.putStringArrayList("pic", paths);
			Intent intent = new Intent(activity, CustomServiceChatWebActivity.class);
			intent.putExtra("picBundle", bundle);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
