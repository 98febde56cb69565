package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the Umeng social SDK (not served from a registry): an image given by resource id or by file.
 */
public class UMImage {
	public final int resourceId;
	public final File file;

	public UMImage(Context context, int resourceId) {
		this.resourceId = resourceId;
		this.file = null;
	}

	public UMImage(Context context, File file) {
		this.resourceId = 0;
		this.file = file;
	}
}
