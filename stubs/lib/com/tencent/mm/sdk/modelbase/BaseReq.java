/* Stand-in for the old WeChat SDK's BaseReq (com.tencent.mm.sdk; only the renamed opensdk is served): a request from WeChat. */
package com.tencent.mm.sdk.modelbase;

public class BaseReq {
}
