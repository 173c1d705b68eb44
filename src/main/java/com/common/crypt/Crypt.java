/*
 * Exposes a native routine, loaded from the crypt library, that returns encrypted text for a
 * context and key seed.
 */
package com.common.crypt;

import android.content.Context;

/**
 * 调用native加密库
 * 
 */
public class Crypt {
	static {
		System.loadLibrary("crypt");
	}

	public static native String getEncryptText(Context context, String keySeed);
}
