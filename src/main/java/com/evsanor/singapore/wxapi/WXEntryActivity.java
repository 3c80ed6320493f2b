/*
 * Handles WeChat SDK callbacks. The intent is handed to the SDK in onCreate and again in
 * onNewIntent, and the SDK then calls onReq or onResp. Only a successful SendAuth response goes
 * further: its code is sent to WeChat's token endpoint, and the raw reply body is handed on. Each
 * branch ends in finish(); on the HTTP branch that happens only once the request completes.
 */
package com.evsanor.singapore.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evsanor.singapore.main.update.UpdateManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cz.msebera.android.httpclient.Header;

/**
 * WeChat's callback after an authorisation (login or binding): trades the code for the access
 * token at WeChat and keeps the answer (openid, access_token, refresh_token, scope, unionid) in
 * UpdateManager, where LoginActivity and BindWeixinFragment pick it up on resume.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newly delivered callback.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancelled, denied or non-auth responses close without any network call.
        if (!(resp instanceof SendAuth.Resp) || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            finish();
            return;
        }
        RequestParams params = new RequestParams();
        params.put("appid", "YOUR_WECHAT_APP_ID");
        params.put("secret", "YOUR_WECHAT_APP_SECRET");
        params.put("code", ((SendAuth.Resp) resp).code);
        params.put("grant_type", "authorization_code");
        // AsyncHttpClient answers through the handlers later, so the activity stays open until one
        // of them runs.
        new AsyncHttpClient().get("https://api.weixin.qq.com/sns/oauth2/access_token", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                finish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Stores the reply as the raw string without parsing it. A failed request stores
                // nothing.
                UpdateManager.getInstance().setWechatAuthResult(responseString);
                finish();
            }
        });
    }
}
