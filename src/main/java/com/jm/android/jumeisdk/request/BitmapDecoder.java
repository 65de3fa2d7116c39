/*
 * Static helpers that decode a bitmap from a file path, with or without BitmapFactory options, by
 * delegating to NBSBitmapFactoryInstrumentation.decodeFile instead of calling BitmapFactory
 * directly.
 */
package com.jm.android.jumeisdk.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BitmapDecoder {
	
	public static Bitmap decodeFileWithOptions(String filePath, BitmapFactory.Options opts) {
		return  NBSBitmapFactoryInstrumentation.decodeFile(filePath, opts);
	}
	
	public static Bitmap decodeFile(String filePath) {
		return NBSBitmapFactoryInstrumentation.decodeFile(filePath);
	}
}
