// Stands for libGDX's loader thread (AsyncExecutor in gdx 0.9.9, a one-thread pool that the
// AssetManager feeds). Here each task runs at once on the caller's (render) thread, so assets
// load a step per frame and a given number of frames always reaches the same point, instead of
// depending on how fast this machine decodes images. On the test class path ahead of gdx.
package com.badlogic.gdx.utils.async;

import com.badlogic.gdx.utils.Disposable;

import java.util.concurrent.FutureTask;

public class AsyncExecutor implements Disposable {
	/**
	 * maxConcurrent is ignored; libGDX's AsyncExecutor starts a pool of that many threads.
	 */
	public AsyncExecutor(int maxConcurrent) {
	}

	public <T> AsyncResult<T> submit(final AsyncTask<T> task) {
		FutureTask<T> future = new FutureTask<T>(task::call);
		future.run();
		return new AsyncResult<T>(future);
	}

	@Override
	public void dispose() {
	}
}
