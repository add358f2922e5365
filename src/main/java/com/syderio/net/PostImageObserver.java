package com.syderio.net;

/**
 * Told how far an image upload (HttpBase.postImage) has got.
 */
public interface PostImageObserver {
    /**
     * @param percent bytes sent so far as a percentage of the whole request body
     */
    void onPostImageProgress(int percent);
}
