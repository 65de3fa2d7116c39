/*
 * Carries loaded bitmaps from worker threads to a listener on a chosen looper. sendBitmapResult
 * wraps the bitmap and its key in a message with what 0, and handleMessage unwraps it and calls
 * onBitmapLoaded.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class BitmapResultHandler extends Handler {
	
	private BitmapLoadedListener listener;
	
	public BitmapResultHandler(Looper looper,BitmapLoadedListener listener){
		super(looper);
		this.listener = listener;
	}
	
	/**
	 * A null handler or bitmap sends nothing, so listeners never receive a null bitmap.
	 */
	public static void sendBitmapResult(String key,Handler handler,Bitmap bitmap){
		if(handler != null && bitmap != null){		
			Message message = new Message();
			message.what = 0;
			message.obj = bitmap;
			Bundle bundle = new Bundle();
			bundle.putString("bitmap_key", key);
			message.setData(bundle);
			handler.sendMessage(message);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			// With no listener, the result is dropped.
			if (listener != null) {
				if( msg.obj instanceof Bitmap && msg.obj != null){
					String key = msg.getData().getString("bitmap_key");
					listener.onBitmapLoaded(key, (Bitmap)msg.obj);
				}
			}
			break;
		}
	}
}
