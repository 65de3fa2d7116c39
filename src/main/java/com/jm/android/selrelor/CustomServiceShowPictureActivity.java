/*
 * Shows one picture full screen in a GestureImageView, taken from the "image_path" extra: a path
 * beginning "assets/" is read from the app's assets, and any other is decoded as a file. A tap on
 * the picture or the back button closes the screen.
 */
package com.jm.android.selrelor;

import android.text.TextUtils;
import android.widget.TextView;

import com.jm.android.selrelor.views.GestureImageView;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.io.InputStream;

@NBSInstrumented public class CustomServiceShowPictureActivity extends SelreLorBaseActivity {
	private GestureImageView pictureView;
	private String imagePath;
	private TextView backButton;
	
	@Override
	public void initPages() {
		imagePath = getIntent().getStringExtra("image_path");
		// With an empty path the picture view is never set up and only the back button is wired.
		if (!TextUtils.isEmpty(imagePath)) {
			pictureView = (GestureImageView)findViewById(R.id.iv_show_big_pic);
			pictureView.setClickable(true);
			pictureView.setOnClickListener(new ShowPictureClickListener(this));
			// substring(7) drops the seven characters of "assets/", for example "assets/a/b.png"
			// gives "a/b.png". Only a path that starts with that prefix is read as an asset.
			if (imagePath.startsWith("assets/")) {	//如果是assets里的图片
				String fileName = imagePath.substring(7);
				// A path of exactly "assets/" leaves an empty name, and nothing is loaded.
				if (!TextUtils.isEmpty(fileName)) {
					InputStream is;
					try {
						is = getAssets().open(fileName);
						pictureView.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeStream(is));
						is.close();
					} catch (IOException e) {
					}
				}
			} else {
				pictureView.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeFile(imagePath));
			}
		}
		
		backButton = (TextView)findViewById(R.id.back); 
		backButton.setOnClickListener(this);
	}

	@Override
	public int setLayoutId() {
		return R.layout.active_custom_service_show_image ;
	}
	@Override
	protected void onClickListener(int id) {
		switch(id)
		{
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * A tap on the picture closes it.
	 */
	static class ShowPictureClickListener implements android.view.View.OnClickListener {
		final CustomServiceShowPictureActivity activity;

		ShowPictureClickListener(CustomServiceShowPictureActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(android.view.View v) {
			activity.finish();
		}
	}
}
