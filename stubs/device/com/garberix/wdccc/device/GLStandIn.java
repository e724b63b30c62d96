// Stands for the phone's GPU driver: libGDX's GL20 (AndroidGL20 is native) and the platform's
// javax GL10 handed to the renderer. Nothing is drawn. Shaders compile and programs link,
// glGetIntegerv reports 4096, strings are "", other int results are fresh ids.
package com.garberix.wdccc.device;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

final class GLStandIn implements InvocationHandler {
	private int nextId = 1;

	static GL20 gl20() {
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, new GLStandIn());
	}

	static javax.microedition.khronos.opengles.GL10 gl10() {
		Class<?> c = javax.microedition.khronos.opengles.GL10.class;
		return (javax.microedition.khronos.opengles.GL10) Proxy.newProxyInstance(c.getClassLoader(), new Class<?>[] {c},
				new GLStandIn());
	}

	private static void put(Object buffer, int value) {
		IntBuffer b = (IntBuffer) buffer;
		b.put(b.position(), value);
	}

	@Override
	public Object invoke(Object proxy, Method m, Object[] a) {
		String name = m.getName();
		switch (name) {
		case "glGetShaderiv":
			put(a[2], 1);
			return null;
		case "glGetProgramiv":
			// Every query but GL_LINK_STATUS reads 0 here, so a linked program reports no active
			// attributes or uniforms and no info log length, where a real driver reports what the
			// program holds.
			put(a[2], (Integer) a[1] == GL20.GL_LINK_STATUS ? 1 : 0);
			return null;
		case "glGetIntegerv":
			put(a[1], 4096);
			return null;
		case "glGetError":
			return GL20.GL_NO_ERROR;
		case "glCheckFramebufferStatus":
			return GL20.GL_FRAMEBUFFER_COMPLETE;
		case "hashCode":
			return System.identityHashCode(proxy);
		case "equals":
			return proxy == a[0];
		case "toString":
			return "GL stand-in";
		}
		if (name.startsWith("glGen") && a != null && a.length == 2 && a[1] instanceof IntBuffer) {
			IntBuffer b = (IntBuffer) a[1];
			for (int i = 0, n = (Integer) a[0]; i < n; i++)
				b.put(b.position() + i, nextId++);
			return null;
		}
		Class<?> r = m.getReturnType();
		if (r == int.class) return nextId++;
		if (r == String.class) return "";
		if (r == boolean.class) return false;
		if (r == float.class) return 0f;
		if (r == long.class) return 0L;
		return null;
	}
}
