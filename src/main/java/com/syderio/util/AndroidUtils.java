package com.syderio.util;

/**
 * Small Android UI helper types.
 */
public class AndroidUtils {

    /**
     * Shows or hides the soft keyboard for a view.
     */
    public interface SoftKeyboardController {
        void show();

        void hide();
    }
}
