// Stand-in for xUtils 2.x (com.lidroid.xutils, not served): the HttpRequest.HttpMethod enum only.
package com.lidroid.xutils.http.client;

public final class HttpRequest {

    private HttpRequest() {
    }

    public enum HttpMethod {
        GET, POST
    }
}
