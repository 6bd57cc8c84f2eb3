package com.v11.opens.interfaces;

/**
 * Called by VersionCheckFileDown once every queued download has ended.
 */
public interface DownSuccessInterface {
    void onSuccess();
}
