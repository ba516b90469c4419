/*
 * Receives the MenuItem whose row was tapped in a MenuAdapter list.
 */
package com.evlario.android.dommuss.adapter;

import com.evlario.android.dommuss.model.MenuItem;

public interface MenuCallback {
    void menuSelected(MenuItem item);
}
