// Stand-in for the umeng social SDK's WeChat callback screen: the base of the app's WeChat entry activity.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public abstract class WXCallbackActivity extends Activity implements IWXAPIEventHandler {

    /** The stand-in SDK sent nothing through WeChat, so it has no share waiting for this answer. */
    @Override
    public void onResp(BaseResp resp) {
    }
}
