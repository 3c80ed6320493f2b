// Stand-in for the Weibo SDK's WBAPIFactory (io.github.sinaweibosdk:core:11.11.1 stays for all other
// classes): the SDK's own IWBAPI loads the native library "sharewind" in registerApp, which this
// host (the JVM under Robolectric) does not have. The IWBAPI made here keeps the app key, reports no
// Weibo app, answers sign-in with an error and share results as cancelled, and shares nothing.
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

public class WBAPIFactory {

    public static IWBAPI createWBAPI(Context context) {
        return new IWBAPI() {
            private AuthInfo authInfo;

            @Override
            public void setLoggerEnable(boolean enable) {
            }

            @Override
            public void registerApp(Context context, AuthInfo authInfo) {
                this.authInfo = authInfo;
            }

            @Override
            public void registerApp(Context context, AuthInfo authInfo, SdkListener listener) {
                this.authInfo = authInfo;
                if (listener != null) listener.onInitSuccess();
            }

            @Override
            public boolean isWBAppInstalled() {
                return false;
            }

            @Override
            public boolean isWBAppSupportMultipleImage() {
                return false;
            }

            @Override
            public void authorize(Activity activity, WbAuthListener listener) {
                listener.onError(new UiError(-1, "微博不可用", "Weibo is not available on this device"));
            }

            @Override
            public void authorizeClient(Activity activity, WbAuthListener listener) {
                authorize(activity, listener);
            }

            @Override
            public void authorizeWeb(Activity activity, WbAuthListener listener) {
                authorize(activity, listener);
            }

            @Override
            public void authorizeCallback(Activity activity, int requestCode, int resultCode, Intent data) {
            }

            @Override
            public void shareMessage(Activity activity, WeiboMultiMessage message, boolean clientOnly) {
            }

            @Override
            public void doResultIntent(Intent intent, WbShareCallback callback) {
                callback.onCancel();
            }
        };
    }
}
