/*
 * Feeds a RecyclerView from a list of NoteItem rows. Each row inflates item_note into a
 * NotesViewHolder, and binding gives the holder its item and the shared NotesCallback for taps.
 * The adapter keeps the list by reference, so any outside change needs a notify call on the
 * adapter.
 */
package com.evlario.android.dommuss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.model.NoteItem;

import java.util.List;

public class NotesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private List<NoteItem> itemList;
  private Context context;
  private NotesCallback notesCallback;

  public NotesAdapter(List<NoteItem> list, Context context, NotesCallback notesCallback){
    this.itemList = list;
    this.context = context;
    this.notesCallback = notesCallback;
  }
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view;

      view = LayoutInflater.from(parent.getContext())
              .inflate(R.layout.item_note, parent, false);
      return NotesViewHolder.newInstance(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
      final NoteItem item = itemList.get(position);
      NotesViewHolder customViewHolder = (NotesViewHolder) viewHolder;
      customViewHolder.configure(item, this.notesCallback);
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty instead of causing a failure, so the adapter can be attached
    // before any notes exist.
    return (this.itemList == null) ? 0 : this.itemList.size();
  }
}
