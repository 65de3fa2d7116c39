// Stand-in for the old WeChat SDK (com.tencent.mm.sdk): a web page in a message.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;

    @Override
    public com.tencent.mm.opensdk.modelmsg.WXMediaMessage.IMediaObject toOpen() {
        com.tencent.mm.opensdk.modelmsg.WXWebpageObject page = new com.tencent.mm.opensdk.modelmsg.WXWebpageObject();
        page.webpageUrl = webpageUrl;
        return page;
    }
}
