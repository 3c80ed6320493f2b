// Stand-in for the RongCloud IMKit 2.x SDK (not served; needs RongCloud's IM server): init records the context,
// connect succeeds on the main thread for a non-empty token, chat screens open nothing.
package io.rong.imkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();
    private static Context context;
    private static UserInfoProvider userInfoProvider;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** There is no IM server to check the token: the token itself stands for the user id. */
    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    callback.onTokenIncorrect();
                } else {
                    callback.onSuccess(token);
                }
            }
        });
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
    }

    public void startConversation(Context context, Conversation.ConversationType conversationType, String targetId, String title) {
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }
}
