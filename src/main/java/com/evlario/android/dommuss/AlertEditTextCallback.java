/*
 * Callback whose single method ok receives one String value as its argument.
 */
package com.evlario.android.dommuss;

public interface AlertEditTextCallback {
    void ok(String value);
}
