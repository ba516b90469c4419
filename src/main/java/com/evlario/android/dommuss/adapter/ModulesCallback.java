/*
 * Receives a module the user tapped, once the holder's permission and subscription checks have
 * passed.
 */
package com.evlario.android.dommuss.adapter;

import com.evlario.android.dommuss.model.Module;

public interface ModulesCallback {
    void moduleSelected(final Module item);
}
