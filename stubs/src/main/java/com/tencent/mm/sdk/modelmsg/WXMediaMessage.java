// Stand-in for the old WeChat SDK (com.tencent.mm.sdk): a message to or from WeChat, converted to and
// from the served OpenSDK's.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public interface IMediaObject {
        com.tencent.mm.opensdk.modelmsg.WXMediaMessage.IMediaObject toOpen();
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public com.tencent.mm.opensdk.modelmsg.WXMediaMessage toOpen() {
        com.tencent.mm.opensdk.modelmsg.WXMediaMessage msg = new com.tencent.mm.opensdk.modelmsg.WXMediaMessage();
        msg.title = title;
        msg.description = description;
        msg.thumbData = thumbData;
        msg.mediaObject = mediaObject == null ? null : mediaObject.toOpen();
        return msg;
    }

    public static WXMediaMessage from(com.tencent.mm.opensdk.modelmsg.WXMediaMessage open) {
        if (open == null) {
            return null;
        }
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = open.title;
        msg.description = open.description;
        msg.thumbData = open.thumbData;
        if (open.mediaObject instanceof com.tencent.mm.opensdk.modelmsg.WXWebpageObject) {
            WXWebpageObject page = new WXWebpageObject();
            page.webpageUrl = ((com.tencent.mm.opensdk.modelmsg.WXWebpageObject) open.mediaObject).webpageUrl;
            msg.mediaObject = page;
        } else if (open.mediaObject instanceof com.tencent.mm.opensdk.modelmsg.WXAppExtendObject) {
            com.tencent.mm.opensdk.modelmsg.WXAppExtendObject ext = (com.tencent.mm.opensdk.modelmsg.WXAppExtendObject) open.mediaObject;
            WXAppExtendObject obj = new WXAppExtendObject();
            obj.extInfo = ext.extInfo;
            obj.filePath = ext.filePath;
            msg.mediaObject = obj;
        } else if (open.mediaObject instanceof com.tencent.mm.opensdk.modelmsg.WXImageObject) {
            WXImageObject image = new WXImageObject();
            image.imageData = ((com.tencent.mm.opensdk.modelmsg.WXImageObject) open.mediaObject).imageData;
            msg.mediaObject = image;
        }
        return msg;
    }
}
