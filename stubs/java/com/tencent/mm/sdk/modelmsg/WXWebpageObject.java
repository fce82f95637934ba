// Stand-in for the WeChat SDK's (com.tencent.mm.sdk) web page share object. Only the field ShareActivity sets.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
