package com.evlario.android.dommuss.adapter;

import com.evlario.android.dommuss.model.ListItem;

import java.util.List;

public interface ListOrderChangedCallback {

    /**
     * Gets the adapter's own list after each move, already reordered.
     */
    void orderChanged(List<ListItem> itemList);

}
