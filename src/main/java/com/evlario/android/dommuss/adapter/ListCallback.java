/*
 * Events that a list row sends to its screen: adding, checking, renaming, assigning a responsible,
 * deleting, and toggling importance. The row code passes status and importance as "0" or "1".
 */
package com.evlario.android.dommuss.adapter;

import com.evlario.android.dommuss.model.ListItem;

public interface ListCallback {

    void listAdded(String name);

    void listChecked(ListItem item, String status);

    void listChanged(ListItem item, String name);

    void listResponsible(ListItem item);

    void listDeleted(ListItem item);

    void listImportant(ListItem item, String important);

}
