// Stand-in for the Weibo SDK (its native library "sharewind" cannot run here): the error of a failed Weibo request.
package com.sina.weibo.sdk.common;

public class UiError {
    public String errorMessage;
    public String errorDetail;

    public UiError(String errorMessage, String errorDetail) {
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
