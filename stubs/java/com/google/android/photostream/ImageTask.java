// Stand-in for the Photostream sample's ImageTask: a UserTask for image loads, on its own pool so they don't queue behind other tasks.
package com.google.android.photostream;

import java.util.concurrent.ExecutorService;

public abstract class ImageTask<Params, Progress, Result> extends UserTask<Params, Progress, Result> {
	private static final ExecutorService IMAGE_POOL = pool("ImageTask");

	@Override
	ExecutorService executor() {
		return IMAGE_POOL;
	}
}
