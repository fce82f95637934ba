// Stand-in for the WeChat SDK's (com.tencent.mm.sdk) response base class. Only the members the app reads.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
}
