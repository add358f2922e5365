/*
 * Lets a view hand its own buttons to a hosting dialog, as PKWrapViewDialog uses it.
 */
package com.syderio.pokerking.widget;

import android.widget.Button;

public interface OptionButton {
    public Button[] getButtons();
}
