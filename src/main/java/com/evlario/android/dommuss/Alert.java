package com.evlario.android.dommuss;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;

/**
 * The app's dialogs. The context must be able to show a dialog, normally an Activity.
 */
public class Alert {

    public static void showErrorMessage(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * onOk runs when the dialog closes, by the button or by going back.
     */
    public static void showSuccessMessage(Context context, String message, AlertCallback onOk) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> onOk.ok())
                .show();
    }

    /**
     * yes is the text of the button that runs onYes; an empty title shows no title.
     */
    public static void showConfirmationMessage(Context context, String title, String message, String yes, AlertCallback onYes) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(yes, (dialog, which) -> onYes.ok())
                .setNegativeButton(R.string.cancel, null);
        if (title != null && !title.isEmpty()) {
            builder.setTitle(title);
        }
        builder.show();
    }

    public static void showPlus(Context context, String message) {
        showPlus(context, message, null);
    }

    /**
     * Offers Plus: the button opens PlusActivity. onDismiss (may be null) runs when the dialog
     * closes in any way.
     */
    public static void showPlus(Context context, String message, AlertCallback onDismiss) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.plus_subscription)
                .setMessage(message)
                .setPositiveButton(R.string.plus_subscription, (dialog, which) -> {
                    Intent intent = new Intent(context, PlusActivity.class);
                    intent.putExtra("from_dialog", true);
                    context.startActivity(intent);
                })
                .setNegativeButton(R.string.cancel, null);
        if (onDismiss != null) {
            builder.setOnDismissListener(dialog -> onDismiss.ok());
        }
        builder.show();
    }

    /**
     * The Plus offer shown to free users some days after signing up.
     */
    public static void showBecomePlus(Context context, String message) {
        showPlus(context, message, null);
    }

    /**
     * Asks for a photo title; onOk gets the text as typed.
     */
    public static void showEditText(Context context, AlertEditTextCallback onOk) {
        EditText editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        new AlertDialog.Builder(context)
                .setTitle(R.string.module_photos)
                .setView(editText)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onOk.ok(editText.getText().toString()))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Asks for the name of a new wishlist section; onOk gets it trimmed, and is not called when it
     * is empty.
     */
    public static void showWishlistEditText(Context context, AlertEditTextCallback onOk) {
        EditText editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        new AlertDialog.Builder(context)
                .setTitle(R.string.wishlist_section_add)
                .setView(editText)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String section = editText.getText().toString().trim();
                    if (!section.isEmpty()) {
                        onOk.ok(section);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
