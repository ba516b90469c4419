/*
 * Reports which contact row the user tapped.
 */
package com.evlario.android.dommuss.adapter;

import com.evlario.android.dommuss.model.ContactItem;

public interface ContactsCallback {
    void contactSelected (ContactItem contactItem);
}
