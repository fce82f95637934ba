// Stand-in for the WeChat SDK's (com.tencent.mm.sdk) pay response that WXPayEntryActivity receives.
// errCode 0 = paid, -2 = cancelled by the user, other = error.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public String prepayId;
}
