/*
 * Binds a sticky section header that shows a module name and an icon. configure takes one string
 * holding a name and a type key separated by a comma. It picks the icon from the type and, when
 * the name part is empty, fills in a localized default name for that type.
 */
package com.evlario.android.dommuss.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlario.android.dommuss.R;

import java.util.Arrays;
import java.util.List;

import org.zakariya.stickyheaders.SectioningAdapter;

public class PendingNotificationHeaderViewHolder extends SectioningAdapter.HeaderViewHolder {
    private final TextView itemModule;
    private final ImageView itemIcon;

    public PendingNotificationHeaderViewHolder(View view, TextView itemModule, ImageView itemIcon) {
        super(view);
        this.itemModule = itemModule;
        this.itemIcon = itemIcon;
    }

    public static PendingNotificationHeaderViewHolder newInstance(View view) {
        TextView module = view.findViewById(R.id.module);
        ImageView icon = view.findViewById(R.id.icon);
        return new PendingNotificationHeaderViewHolder(view, module, icon);
    }

    public void configure(String title, Context context) {
        // An empty title clears both the text and the icon, so a recycled header shows nothing
        // from its previous section.
        if (title.equals("")){
            this.itemModule.setText("");
            this.itemIcon.setImageResource(android.R.color.transparent);
        } else {
            // Splits on commas along with any spaces around them. For example, "Family, calendar"
            // gives ["Family", "calendar"], and ", note" gives ["", "note"].
            List<String> dataList = Arrays.asList(title.split("\\s*,\\s*"));
            String moduleTitle = "";
            // The size check covers input made only of separators: "," splits into an empty array,
            // and get(0) on it would fail.
            if (dataList.size() > 0){
                moduleTitle = dataList.get(0);
            }
            // Clearing first means that a header bound earlier with a calendar type, and now bound
            // with no type, does not still show the calendar icon.
            this.itemIcon.setImageResource(android.R.color.transparent);
            if (dataList.size() > 1){
                String idIcon = dataList.get(1);
                // Only these types set an icon. An unmatched type, or a title with no type part,
                // shows no icon and keeps the name as given.
                switch (idIcon) {
                    case "calendar":
                        this.itemIcon.setImageResource(R.drawable.module_calendar);
                        // Only an empty name part is replaced. For example, ", calendar" shows the
                        // localized module_calendar string, while "Work, calendar" keeps "Work".
                        if (moduleTitle.equals("")) {
                            moduleTitle = context.getResources().getString(R.string.module_calendar);
                        }
                        break;
                    case "list":
                        this.itemIcon.setImageResource(R.drawable.module_list);
                        if (moduleTitle.equals("")) {
                            moduleTitle = context.getResources().getString(R.string.module_list);
                        }
                        break;
                    case "shared_file":
                        this.itemIcon.setImageResource(R.drawable.module_photos);
                        if (moduleTitle.equals("")) {
                            moduleTitle = context.getResources().getString(R.string.module_photos);
                        }
                        break;
                    case "menu":
                        this.itemIcon.setImageResource(R.drawable.module_menu);
                        if (moduleTitle.equals("")) {
                            moduleTitle = context.getResources().getString(R.string.module_weekly_menu);
                        }
                        break;
                    case "contact":
                        this.itemIcon.setImageResource(R.drawable.module_contacts);
                        if (moduleTitle.equals("")) {
                            moduleTitle = context.getResources().getString(R.string.module_contacts);
                        }
                        break;
                    case "note":
                        this.itemIcon.setImageResource(R.drawable.module_notes);
                        if (moduleTitle.equals("")) {
                            moduleTitle = context.getResources().getString(R.string.module_notes);
                        }
                        break;
                    case "shopping":
                        this.itemIcon.setImageResource(R.drawable.module_shopping);
                        if (moduleTitle.equals("")) {
                            moduleTitle = context.getResources().getString(R.string.module_shopping_list);
                        }
                        break;
                }
            }
            // The text is set on every non-empty title, overwriting whatever the recycled header
            // showed before.
            this.itemModule.setText(moduleTitle);
        }
    }
}
