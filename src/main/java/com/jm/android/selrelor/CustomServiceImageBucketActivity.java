/*
 * Lists the device's image buckets from ImageManager in a grid and opens the pictures of the
 * tapped bucket. initPages reads the H5 chat mode flag from the intent, loads the buckets and
 * builds the grid. The click listener passes the chosen bucket's image list and the same flag to
 * CustomServiceImageGridActivity, then closes this screen.
 */
package com.jm.android.selrelor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;

import com.jm.android.selrelor.adapter.ImageBucketAdapter;
import com.jm.android.selrelor.image.ImageManager;
import com.jm.android.selrelor.pojo.ImageBucket;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.util.List;

@NBSInstrumented public class CustomServiceImageBucketActivity extends SelreLorBaseActivity {
	private ImageManager imageManager;
	private GridView bucketGrid;
	private ImageBucketAdapter adapter;
	private TextView backButton;
	List<ImageBucket> buckets;
	/**
	 * Static, so it outlives the activity and is decoded again on every initPages.
	 */
	public static Bitmap shortcutIcon;
    boolean isH5CsMode = false;
	@Override
	public void initPages() {
        isH5CsMode = getIntent().getBooleanExtra("INTENT_IS_H5_CS_MODE", false) ;
		imageManager = ImageManager.getInstance();
		imageManager.init(getApplicationContext());
		// The same list backs the adapter and the click listener, so a grid position indexes it
		// directly.
		buckets = imageManager.getBucketList(false);
		shortcutIcon = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.icon_short_cut);

		backButton = (TextView) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		setupGrid();

	}

	@Override
	public int setLayoutId() {
		return R.layout.active_custom_service_image_bucket;
	}

	private void setupGrid() {
		bucketGrid = (GridView) findViewById(R.id.bucket_gridview);
		adapter = new ImageBucketAdapter(this, buckets);
		bucketGrid.setAdapter(adapter);
		bucketGrid.setOnItemClickListener(new BucketItemClickListener(this)); 
	}
	
	
	class BucketItemClickListener implements OnItemClickListener {

		private CustomServiceImageBucketActivity mImageBucketActivity ;

		BucketItemClickListener(CustomServiceImageBucketActivity imageBucketActivity) {
			this.mImageBucketActivity = imageBucketActivity ;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View item, int position, long id) {

			Intent intent = new Intent(mImageBucketActivity, CustomServiceImageGridActivity.class);
            ImageBucket imageBucket = mImageBucketActivity.buckets.get(position);
			// The image list must be Serializable to travel as the "imagelist" extra; the cast
			// throws ClassCastException otherwise.
			Serializable emagList = (Serializable)imageBucket.imageList;
            intent.putExtra("INTENT_IS_H5_CS_MODE", mImageBucketActivity.isH5CsMode);
			intent.putExtra("imagelist", emagList);
			mImageBucketActivity.startActivity(intent);
			// This screen closes once the grid opens; the slide-in animation is used only in H5
			// mode.
			mImageBucketActivity.finish();
            if(mImageBucketActivity.isH5CsMode) {
                mImageBucketActivity.overridePendingTransition(R.anim.push_right_in, 0);
            }
		}
	}

	@Override
	protected void onClickListener(int id) {
		switch (id)
		{
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}
}
