/*
 * One-shot hook signalling that a fetch has ended, success or not.
 */
package com.evlario.android.dommuss.sync;

public interface SyncCallback {
    void onCompletion();
}
