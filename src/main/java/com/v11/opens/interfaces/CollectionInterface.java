/*
 * Callback with a single argument-free method, onCollectionAction.
 */
package com.v11.opens.interfaces;

public interface CollectionInterface {
	public void onCollectionAction();
}
