/*
 * Holds the entry row at the end of a list. When interaction is enabled, it takes focus and, on
 * the keyboard's Done action, passes the typed text to listAdded and clears the field.
 */
package com.evlario.android.dommuss.adapter;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.R;

public class ListCreateViewHolder extends RecyclerView.ViewHolder {

    private final TextView itemEditText;

    public ListCreateViewHolder(View view, EditText itemEditText) {

        super(view);

        this.itemEditText = itemEditText;

    }

    public static ListCreateViewHolder newInstance(View view) {

        EditText itemEditText = view.findViewById(R.id.editText);

        return new ListCreateViewHolder(view, itemEditText);
    }

    public void configure(Boolean interactionEnabled, final ListCallback listCallback) {

        if (interactionEnabled) {
            // Focus is requested on every bind, so the entry row takes focus each time it is
            // rebound.
            itemEditText.requestFocus();

            itemEditText.setOnEditorActionListener((v, actionId, event) -> {
                // The text is sent as it is, including an empty string. Other editor actions
                // return false so they are left to default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    listCallback.listAdded(itemEditText.getText().toString());
                    // Clearing happens after the callback has read the text, which leaves the
                    // field ready for the next entry.
                    itemEditText.setText("");
                    return true;
                }

                return false;
            });
        } else {
            itemEditText.setFocusable(false);
        }

    }

}
