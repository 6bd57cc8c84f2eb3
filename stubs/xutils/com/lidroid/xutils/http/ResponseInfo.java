// Stand-in for xUtils 2, written from the app's callers: the result of a finished request.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    /**
     * Only the result is kept; xUtils' ResponseInfo also carries the status code and headers.
     */
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "ResponseInfo{result=" + result + '}';
    }
}
