/*
 * Shows a contacts list in which section header strings and ContactItem entries share one list.
 * getItemViewType marks String elements as type 1 and everything else as type 0.
 * onCreateViewHolder inflates the header or the contact layout for that type. onBindViewHolder
 * repeats the same instanceof test, so each holder cast matches the holder that was created.
 */
package com.evlario.android.dommuss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.model.ContactItem;

import java.util.ArrayList;

/**
 * Contacts adapter
 */
public class ContactsAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<Object> items;
    private Context context;
    private ContactsCallback contactsCallback;

    public ContactsAdapter(ArrayList<Object> items, Context context, ContactsCallback contactsCallback) {
        this.items = items;
        this.context = context;
        this.contactsCallback = contactsCallback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context parentContext = parent.getContext();

        if (viewType == 0) {
            return ContactViewHolder.newInstance(LayoutInflater.from(parentContext).inflate(R.layout.item_contact, parent, false));
        } else {
            return ContactHeaderViewHolder.newInstance(LayoutInflater.from(parentContext).inflate(R.layout.item_contact_header, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        Object item = this.items.get(position);

        // Every element that is not a String must be a ContactItem, or the cast in the else branch
        // fails.
        if (item instanceof String) {
            ((ContactHeaderViewHolder) holder).configure((String) item);
        } else {
            ((ContactViewHolder) holder).configure((ContactItem) item, this.context, this.contactsCallback);
        }
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a list of "A", contact, contact, "B" gives view types 1, 0, 0, 1.
        return (items.get(position) instanceof String) ? 1 : 0;
    }
}
