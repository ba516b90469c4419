/*
 * Receives the whole module list in its new order after each drag move.
 */
package com.evlario.android.dommuss.adapter;

import com.evlario.android.dommuss.model.Module;

import java.util.List;

public interface ModulesOrderChangedCallback {
    void orderChanged(List<Module> modules);
}
