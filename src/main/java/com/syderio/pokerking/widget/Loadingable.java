/*
 * Contract for views that load content: callers query loading state and get start and completion
 * callbacks.
 */
package com.syderio.pokerking.widget;

public interface Loadingable {
	public interface LoadingListener {
		public void onLoadStart();

		public void onLoadComplete();
	}

	public boolean isInLoading();

	public void setLoadingListener(LoadingListener listener);
}
