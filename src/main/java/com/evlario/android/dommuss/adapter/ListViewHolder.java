/*
 * Binds one list entry: its name in an editable field, a check square showing its status, and
 * "important" and "responsible" buttons coloured from the item's data. It also adds a delete icon
 * and a drag handle. Every user action becomes a ListCallback call carrying the new value; the
 * holder itself never writes to the item. isValid() is checked at bind time and again inside click
 * handlers, because a handler can run after the item has stopped being valid. Editing, checking,
 * deleting and dragging are wired only when interactionEnabled is true.
 */
package com.evlario.android.dommuss.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.Alert;
import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.model.ListItem;
import com.evlario.android.dommuss.model.Subscription;

public class ListViewHolder extends RecyclerView.ViewHolder {

    private final TextView itemEditText;
    private final ImageView itemSquare;
    private final ImageView itemClear;
    private final ImageView itemHandler;
    private final Button itemImportant;
    private final Button itemResponsible;

    public ListViewHolder(View view, EditText itemEditText, ImageView itemSquare, ImageView itemClear, ImageView itemHandler, Button itemImportant, Button itemResponsible) {

        super(view);

        this.itemEditText               = itemEditText;
        this.itemSquare                 = itemSquare;
        this.itemClear                  = itemClear;
        this.itemHandler                = itemHandler;
        this.itemImportant              = itemImportant;
        this.itemResponsible            = itemResponsible;

    }

    public static ListViewHolder newInstance(View view) {

        EditText itemEditText               = view.findViewById(R.id.editText);
        ImageView itemSquare                = view.findViewById(R.id.square);
        ImageView itemClear                 = view.findViewById(R.id.clear);
        ImageView itemHandler               = view.findViewById(R.id.handler);
        Button itemImportant                = view.findViewById(R.id.important);
        Button itemResponsible              = view.findViewById(R.id.responsible);

        return new ListViewHolder(view, itemEditText, itemSquare, itemClear, itemHandler, itemImportant, itemResponsible);
    }

    public void configure(final Activity activity, final ListItem item, Boolean edit, Boolean interactionEnabled, Boolean reordering, final ListCallback listCallback, final OnStartDragListener dragListener) {

        // A null or invalid item leaves every view as the previous bind left it.
        if (item != null && item.isValid()) {
            // Only "1" marks the item important and colours the button; any other value, including
            // null, shows grey.
            if (item.realmGet$important() != null && item.realmGet$important().equals("1")) {
                itemImportant.setTextColor(Color.parseColor("#F4C13E"));
            } else {
                itemImportant.setTextColor(Color.parseColor("#CCCCCC"));
            }

            itemImportant.setOnClickListener(v -> {
                if (!item.isValid()) {
                    return;
                }

                String status;

                // The toggle is worked out from the value at click time, not at bind time: "1"
                // becomes "0" and anything else becomes "1".
                if (item.realmGet$important() != null && item.realmGet$important().equals("1")) {
                    status = "0";
                } else {
                    status = "1";
                }

                listCallback.listImportant(item, status);
            });

            // Both an empty string and "#aaaaaa" count as no responsible colour and show grey. Any
            // other value must be a string Color.parseColor accepts, or it throws
            // IllegalArgumentException.
            if (item.realmGet$color() != null && !item.realmGet$color().equals("") && !item.realmGet$color().equals("#aaaaaa")) {
                itemResponsible.setTextColor(Color.parseColor(item.realmGet$color()));
            } else {
                itemResponsible.setTextColor(Color.parseColor("#CCCCCC"));
            }

            itemResponsible.setOnClickListener(v -> {
                // The subscription check runs before the validity check, so a non-subscriber sees
                // the upgrade prompt even for an item that is no longer valid.
                if (!Subscription.isSubscribed(activity)) {
                    Alert.showPlus(activity, activity.getResources().getString(R.string.become_plus_assign_responsible));
                    return;
                }

                if (!item.isValid()) {
                    return;
                }

                listCallback.listResponsible(item);
            });

            itemEditText.setText(item.realmGet$name());

            // Status "0" means not done and any other value means done; status must be non-null
            // because equals is called on it.
            if (item.realmGet$status().equals("0")) {
                itemSquare.setImageResource(R.drawable.square_tick);
            } else {
                itemSquare.setImageResource(R.drawable.square_tick_done);
            }

            if (interactionEnabled) {
                itemEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                itemEditText.setRawInputType(InputType.TYPE_CLASS_TEXT);

                // A rename is reported both on Done and on focus loss, so pressing Done and then
                // leaving the field calls listChanged twice with the same text.
                itemEditText.setOnEditorActionListener((v, actionId, event) -> {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        listCallback.listChanged(item, itemEditText.getText().toString());
                        return true;
                    }

                    return false;
                });

                itemEditText.setOnFocusChangeListener((v, hasFocus) -> {
                    if (!hasFocus) {
                        listCallback.listChanged(item, itemEditText.getText().toString());
                    }
                });

                itemSquare.setOnClickListener(v -> {
                    if (!item.isValid()) {
                        return;
                    }

                    String status;

                    // The new status is worked out from the current value at click time: "0"
                    // becomes "1" and anything else becomes "0".
                    if (item.realmGet$status().equals("0")) {
                        status = "1";
                    } else {
                        status = "0";
                    }

                    listCallback.listChecked(item, status);
                });

                itemClear.setOnClickListener(v -> listCallback.listDeleted(item));

                // The delete icon is shown only in edit mode; its click is forwarded without a
                // validity check.
                if (edit) {
                    itemClear.setVisibility(View.VISIBLE);
                } else {
                    itemClear.setVisibility(View.GONE);
                }

                // Touching down on the handle starts the drag at once rather than after a long
                // press. The listener returns false so the touch is not consumed. dragListener
                // must be non-null whenever interaction is enabled.
                itemHandler.setOnTouchListener((v, event) -> {

                    if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                        dragListener.onStartDrag(this);
                    }

                    return false;
                });
            } else {
                // On non-interactive rows the field is made unfocusable to block editing, and none
                // of the listeners above are attached in this branch.
                itemEditText.setFocusable(false);
            }

            // Handle visibility follows reordering on its own, but the touch listener that starts
            // a drag is attached only when interaction is enabled.
            if (reordering) {
                itemHandler.setVisibility(View.VISIBLE);
            } else {
                itemHandler.setVisibility(View.GONE);
            }
        }

    }

}
