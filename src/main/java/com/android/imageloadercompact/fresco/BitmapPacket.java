/*
 * Turns one image-pipeline result into a packet put on its PacketQueue, so a thread blocked in
 * take() gets either a copied bitmap or an empty packet; both callbacks put exactly one packet.
 */
package com.android.imageloadercompact.fresco;

import android.graphics.Bitmap;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

public class BitmapPacket extends BaseBitmapDataSubscriber {

    PacketQueue owner;
    String url;
    Bitmap bitmap;

    private BitmapPacket(){
    }

    public BitmapPacket(PacketQueue pb, String url){
        owner = pb;
        this.url = url;
    }

    public Bitmap getBitmap(){
        return bitmap;
    }

    public String getUrl(){
        return url;
    }

    @Override
    public void onNewResultImpl(Bitmap bitmap) {
        if(bitmap != null && !bitmap.isRecycled()){
            Bitmap.Config config = bitmap.getConfig();
            // Copying keeps the pixels usable after the callback returns; a null config falls back
            // to ARGB_8888, and a failed copy yields an empty packet instead.
            this.bitmap = bitmap.copy(config != null ? config : Bitmap.Config.ARGB_8888, false);
            owner.put(this.bitmap != null ? this : new BitmapPacket());
        }else{
            owner.put(new BitmapPacket());
        }
    }

    @Override
    public void onFailureImpl(DataSource dataSource) {
        owner.put(new BitmapPacket());
    }
}
