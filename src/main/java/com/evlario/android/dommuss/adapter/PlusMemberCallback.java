/*
 * Receives the id_user string of a member row tapped in PlusMemberViewHolder.
 */
package com.evlario.android.dommuss.adapter;

public interface PlusMemberCallback {
    void memberSelected(final String idUser);
}
