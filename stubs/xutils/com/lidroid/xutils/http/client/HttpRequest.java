// Stand-in for xUtils 2, written from the app's callers: holds the request method enum.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    /**
     * Only GET is defined, while xUtils' HttpMethod also lists POST, PUT, DELETE and others.
     */
    public enum HttpMethod { GET }
}
