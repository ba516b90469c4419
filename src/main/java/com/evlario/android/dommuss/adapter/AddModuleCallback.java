/*
 * Lets a list row ask its host to create a new module.
 */
package com.evlario.android.dommuss.adapter;

public interface AddModuleCallback {
    void createModule();
}
