// Stand-in for xUtils 2, written from the app's callers: display settings handed to onLoadCompleted (none are read).
package com.lidroid.xutils.bitmap;

public class BitmapDisplayConfig {
}
