// Stand-in for the Tencent QQ open SDK's UiError (not served): the error of a failed QQ request.
package com.tencent.tauth;

public class UiError {

    public String errorMessage;
}
