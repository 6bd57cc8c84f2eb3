/*
 * Callback that passes two int values, change_status_id and id, to onAction.
 */
package com.v11.opens.interfaces;

public interface ChangeAsyncInterface {
	public void onAction(int change_status_id, int id);
}
