/*
 * Receives the NoteItem whose row was tapped in a NotesAdapter list.
 */
package com.evlario.android.dommuss.adapter;

import com.evlario.android.dommuss.model.NoteItem;

public interface NotesCallback {
    void noteSelected(NoteItem item);
}
