// Stand-in for the old WeChat SDK (com.tencent.mm.sdk): app data in a message.
package com.tencent.mm.sdk.modelmsg;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
    public String filePath;

    @Override
    public com.tencent.mm.opensdk.modelmsg.WXMediaMessage.IMediaObject toOpen() {
        return new com.tencent.mm.opensdk.modelmsg.WXAppExtendObject(extInfo, filePath);
    }
}
