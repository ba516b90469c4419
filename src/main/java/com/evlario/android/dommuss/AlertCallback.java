/*
 * Callback with no arguments; its single method ok is run on confirmation.
 */
package com.evlario.android.dommuss;

public interface AlertCallback {
    void ok();
}
