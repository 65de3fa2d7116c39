// Stand-in for the old WeChat SDK (com.tencent.mm.sdk): an image in a message (as PNG bytes).
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public byte[] imageData;

    public WXImageObject() {
    }

    public WXImageObject(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        imageData = out.toByteArray();
    }

    @Override
    public com.tencent.mm.opensdk.modelmsg.WXMediaMessage.IMediaObject toOpen() {
        return new com.tencent.mm.opensdk.modelmsg.WXImageObject(imageData);
    }
}
