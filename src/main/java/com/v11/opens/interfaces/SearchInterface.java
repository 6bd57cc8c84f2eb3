/*
 * Callback with a single argument-free method, onSearchAction.
 */
package com.v11.opens.interfaces;

public interface SearchInterface {
	public void onSearchAction();
}
