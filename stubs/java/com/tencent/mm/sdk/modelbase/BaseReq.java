// Stand-in for the WeChat SDK's (com.tencent.mm.sdk, not served by Maven Central) request base class.
// Only the member the app sets is here.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
