/*
 * Java front for native code: the constructor allocates native state, destroy releases it, and the
 * remaining methods, including createScreenshot returning a ParcelFileDescriptor, run natively.
 */
package com.mivilin.util;

import android.os.ParcelFileDescriptor;

public class AshmemScreenCapture {
	public AshmemScreenCapture() {
		// Allocating here gives each instance its native state before any other method can be
		// called on it.
		allocNative();
	}

	private native void allocNative();

	public final void destroy() {
		destroyNative();
	}

	private native void destroyNative();

	public native ParcelFileDescriptor createScreenshot(int width, int height);
	
	public native int getLastScreenshotWidth();
	public native int getLastScreenshotHeight();
	public native int getLastScreenshotSize();	
	
	public native void detachFD(ParcelFileDescriptor pfd);
}
