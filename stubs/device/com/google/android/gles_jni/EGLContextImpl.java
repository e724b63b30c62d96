// Stands for the platform's EGL context (com.google.android.gles_jni.EGLContextImpl in android-all,
// whose GL is native). It only carries its handle; no GL comes with it. On the test class path
// ahead of android-all (see the README).
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
	final long mEGLContext;

	public EGLContextImpl(long ctx) {
		mEGLContext = ctx;
	}

	@Override
	public GL getGL() {
		// Null here; the platform's context returns its GL.
		return null;
	}
}
