/*
 * Callback contract for a request's outcome: success reports code and message, while errors also
 * carry data.
 */
package com.v11.opens.http;

public interface HTTPInterface {
	public abstract void onSuccess_(String code, String msg);

	public abstract void onError(String code, String msg, String data);
}
