/*
 * Feeds a RecyclerView from a list of MenuItem rows. Each row inflates item_menu into a
 * MenuViewHolder, and binding hands the holder its item and the shared MenuCallback, which the
 * holder uses to report taps. The adapter keeps the list by reference and does not copy it, so a
 * caller that changes the list must notify the adapter itself.
 */
package com.evlario.android.dommuss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.model.MenuItem;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private List<MenuItem> itemList;
  private Context context;
  private MenuCallback menuCallback;

  public MenuAdapter(List<MenuItem> list, Context context, MenuCallback menuCallback){
    this.itemList = list;
    this.context = context;
    this.menuCallback = menuCallback;
  }
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view;

      view = LayoutInflater.from(parent.getContext())
              .inflate(R.layout.item_menu, parent, false);
      return MenuViewHolder.newInstance(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
      final MenuItem item = itemList.get(position);
      MenuViewHolder customViewHolder = (MenuViewHolder) viewHolder;
      customViewHolder.configure(item, this.menuCallback);
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty, so the adapter can be attached before any items exist.
    return (this.itemList == null) ? 0 : this.itemList.size();
  }
}
