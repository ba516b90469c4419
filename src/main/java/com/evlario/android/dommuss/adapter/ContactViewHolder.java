/*
 * Renders one contact row and turns its fields into actions. Phone, address, email and web each
 * follow the same rule. A non-null, non-empty value is shown with its icon; otherwise the text is
 * cleared and both views are hidden, so a recycled row never keeps a previous contact's data.
 * Tapping the row reports the contact through ContactsCallback. Tapping a field opens the dialer
 * after a confirmation, a maps search, an email chooser or the in-app WebActivity.
 */
package com.evlario.android.dommuss.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.Alert;
import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.WebActivity;
import com.evlario.android.dommuss.model.ContactItem;

/**
 * Contact ViewHolder
 */
public class ContactViewHolder extends RecyclerView.ViewHolder {

    // UI
    private final TextView itemName;
    private final RelativeLayout itemLayout;
    private final TextView itemPhone;
    private final TextView itemAddress;
    private final TextView itemEmail;
    private final TextView itemWeb;
    private final ImageView itemIconPhone;
    private final ImageView itemIconAddress;
    private final ImageView itemIconEmail;
    private final ImageView itemIconWeb;

    public ContactViewHolder(View itemView, TextView itemName, RelativeLayout itemLayout, TextView itemPhone, TextView itemAddress, TextView itemEmail, TextView itemWeb, ImageView itemIconPhone, ImageView itemIconAddress, ImageView itemIconEmail, ImageView itemIconWeb) {
        super(itemView);

        // UI
        this.itemName  = itemName;
        this.itemLayout = itemLayout;
        this.itemPhone = itemPhone;
        this.itemAddress = itemAddress;
        this.itemEmail = itemEmail;
        this.itemWeb = itemWeb;
        this.itemIconPhone = itemIconPhone;
        this.itemIconAddress = itemIconAddress;
        this.itemIconEmail = itemIconEmail;
        this.itemIconWeb = itemIconWeb;
    }

    public static ContactViewHolder newInstance(View parent){
        // UI
        TextView itemName  = parent.findViewById(R.id.name);
        RelativeLayout itemLayout = parent.findViewById(R.id.layout);
        TextView itemPhone  = parent.findViewById(R.id.phone);
        TextView itemAddress  = parent.findViewById(R.id.address);
        TextView itemEmail  = parent.findViewById(R.id.email);
        TextView itemWeb  = parent.findViewById(R.id.web);
        ImageView itemIconPhone  = parent.findViewById(R.id.icon_phone);
        ImageView itemIconAddress  = parent.findViewById(R.id.icon_address);
        ImageView itemIconEmail  = parent.findViewById(R.id.icon_email);
        ImageView itemIconWeb  = parent.findViewById(R.id.icon_web);
        return new ContactViewHolder(parent, itemName, itemLayout, itemPhone, itemAddress, itemEmail, itemWeb, itemIconPhone, itemIconAddress, itemIconEmail, itemIconWeb);
    }

    /**
     * Every listener is set again on each bind, so taps always act on the item last bound to this
     * row.
     */
    public void configure (ContactItem item, Context context, ContactsCallback contactsCallback) {

        this.itemName.setText(item.realmGet$name());

        // Phone
        if (item.realmGet$phone() != null && ! item.realmGet$phone().equals("")) {
            this.itemPhone.setText(item.realmGet$phone());
            this.itemIconPhone.setVisibility(View.VISIBLE);
            this.itemPhone.setVisibility(View.VISIBLE);
        } else {
            this.itemPhone.setText("");
            this.itemIconPhone.setVisibility(View.GONE);
            this.itemPhone.setVisibility(View.GONE);
        }

        // Address
        if (item.realmGet$address() != null && ! item.realmGet$address().equals("")) {
            this.itemAddress.setText(item.realmGet$address());
            this.itemIconAddress.setVisibility(View.VISIBLE);
            this.itemAddress.setVisibility(View.VISIBLE);
        } else {
            this.itemAddress.setText("");
            this.itemIconAddress.setVisibility(View.GONE);
            this.itemAddress.setVisibility(View.GONE);
        }

        // email
        if (item.realmGet$email() != null && ! item.realmGet$email().equals("")) {
            this.itemEmail.setText(item.realmGet$email());
            this.itemIconEmail.setVisibility(View.VISIBLE);
            this.itemEmail.setVisibility(View.VISIBLE);
        } else {
            this.itemEmail.setText("");
            this.itemIconEmail.setVisibility(View.GONE);
            this.itemEmail.setVisibility(View.GONE);
        }

        // URL
        if (item.realmGet$url() != null && ! item.realmGet$url().equals("")) {
            this.itemWeb.setText(item.realmGet$url());
            this.itemIconWeb.setVisibility(View.VISIBLE);
            this.itemWeb.setVisibility(View.VISIBLE);
        } else {
            this.itemWeb.setText("");
            this.itemIconWeb.setVisibility(View.GONE);
            this.itemWeb.setVisibility(View.GONE);
        }

        // Click
        itemLayout.setOnClickListener(view -> {
            contactsCallback.contactSelected(item);
        });

        itemPhone.setOnClickListener(view -> {
            // The confirmation text is the call_contact resource formatted with the raw phone
            // value. The dialer opens only if the user confirms.
            Alert.showConfirmationMessage(context, "", String.format(context.getResources().getString(R.string.call_contact), item.realmGet$phone()), context.getResources().getString(R.string.yes_call), () -> {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // The number is trimmed and then encoded, so spaces and symbols inside it survive
                // as part of the tel: URI. ACTION_DIAL only fills in the dialer and does not place
                // the call.
                intent.setData(Uri.parse("tel:" + Uri.encode(item.realmGet$phone().trim())));
                // NEW_TASK is needed for startActivity when the context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            });
        });

        itemAddress.setOnClickListener(view -> {
            // The address is URL-encoded into the q parameter of a maps search URL and handed to
            // whatever app handles ACTION_VIEW.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?q=" + Uri.encode(item.realmGet$address())));
            context.startActivity(intent);
        });

        itemEmail.setOnClickListener(view -> {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            // The message/rfc822 type narrows the chooser to apps that handle email. The recipient
            // goes in as a one-element array, as EXTRA_EMAIL expects.
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{item.realmGet$email()});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "");

            // If the chooser fails to start, the error is printed and swallowed, so the tap does
            // nothing.
            try {
                context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.send)));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        });

        itemWeb.setOnClickListener(view -> {
            Intent i = new Intent(context, WebActivity.class);


            String url = item.realmGet$url();

            if ( ! url.contains("http://") && ! url.contains("https://")) {
                url = "http://" + url;
            }


            // The address travels to WebActivity under the "url" key.
            i.putExtra("url",  url);
            context.startActivity(i);
        });

    }

}
