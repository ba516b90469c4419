/*
 * Builds one page of the tutorial: onCreateView inflates the view binding, reads the page index
 * from the fragment arguments and fills the views for that index. Page 0 shows the logo and a
 * general description with the module layout hidden, while pages 1 to 7 each show a module's icon,
 * name and description. Each page's screenshot has two drawable variants, and the _en one is used
 * only when the localized R.string.yes resolves to exactly "Yes".
 */
package com.evlario.android.dommuss;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.evlario.android.dommuss.databinding.FragmentTutorialBinding;

/**
 * One tutorial page, chosen by the "position" argument, which the system keeps when it recreates
 * the fragment.
 */
public class TutorialFragment extends Fragment {
    /**
     * Created in onCreateView; every view this fragment fills is reached through it.
     */
    private FragmentTutorialBinding binding;

    /**
     * Page index copied from the arguments on each onCreateView, from 0 (intro) to 7; it is
     * public, so holders of the fragment can read which page it shows.
     */
    public int position;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing the container still lets the layout's root parameters resolve.
        binding = FragmentTutorialBinding.inflate(inflater, container, false);
        // Requires an arguments bundle; Bundle.getInt returns 0 when the "position" key is absent,
        // so a bundle without it yields the intro page.
        position = getArguments().getInt("position");

        // Set layout
        if (position == 0) {
            binding.logo.setVisibility(View.VISIBLE);
            binding.layout.setVisibility(View.GONE);
        } else {
            // INVISIBLE rather than GONE keeps the logo's layout space on module pages, unlike the
            // module layout, which is removed with GONE on page 0.
            binding.logo.setVisibility(View.INVISIBLE);
            binding.layout.setVisibility(View.VISIBLE);
        }

        // Indexes outside 0 to 7 match no case, leaving the image, icon and texts at their layout
        // defaults; case 0 sets no icon or module name because that layout is hidden.
        switch (this.position) {
            case 0:
                // The comparison is exact and case-sensitive: a translation of R.string.yes
                // reading "yes" or anything other than "Yes" selects the unsuffixed drawable. Each
                // case repeats this check.
                if (getResources().getString(R.string.yes).equals("Yes")) {
                    binding.image.setImageResource(R.drawable.tutorial1_en);
                } else {
                    binding.image.setImageResource(R.drawable.tutorial1);
                }
                binding.text.setText(getResources().getString(R.string.dommuss_description));
                break;
            case 1:
                if (getResources().getString(R.string.yes).equals("Yes")) {
                    binding.image.setImageResource(R.drawable.tutorial2_en);
                } else {
                    binding.image.setImageResource(R.drawable.tutorial2);
                }
                binding.icon.setImageResource(R.drawable.module_calendar);
                binding.text.setText(getResources().getString(R.string.tutorial_calendar_description));
                binding.module.setText(getResources().getString(R.string.tutorial_calendar));
                break;
            case 2:
                if (getResources().getString(R.string.yes).equals("Yes")) {
                    binding.image.setImageResource(R.drawable.tutorial3_en);
                } else {
                    binding.image.setImageResource(R.drawable.tutorial3);
                }
                binding.icon.setImageResource(R.drawable.module_shopping);
                binding.text.setText(getResources().getString(R.string.tutorial_shoppinglist_description));
                binding.module.setText(getResources().getString(R.string.tutorial_shoppinglist));
                break;
            case 3:
                if (getResources().getString(R.string.yes).equals("Yes")) {
                    binding.image.setImageResource(R.drawable.tutorial4_en);
                } else {
                    binding.image.setImageResource(R.drawable.tutorial4);
                }
                binding.icon.setImageResource(R.drawable.module_list);
                binding.text.setText(getResources().getString(R.string.tutorial_list_description));
                binding.module.setText(getResources().getString(R.string.tutorial_list));
                break;
            case 4:
                if (getResources().getString(R.string.yes).equals("Yes")) {
                    binding.image.setImageResource(R.drawable.tutorial5_en);
                } else {
                    binding.image.setImageResource(R.drawable.tutorial5);
                }
                binding.icon.setImageResource(R.drawable.module_menu);
                binding.text.setText(getResources().getString(R.string.tutorial_menu_description));
                binding.module.setText(getResources().getString(R.string.tutorial_menu));
                break;
            case 5:
                if (getResources().getString(R.string.yes).equals("Yes")) {
                    binding.image.setImageResource(R.drawable.tutorial6_en);
                } else {
                    binding.image.setImageResource(R.drawable.tutorial6);
                }
                binding.icon.setImageResource(R.drawable.module_contacts);
                binding.text.setText(getResources().getString(R.string.tutorial_contacts_description));
                binding.module.setText(getResources().getString(R.string.tutorial_contacts));
                break;
            case 6:
                if (getResources().getString(R.string.yes).equals("Yes")) {
                    binding.image.setImageResource(R.drawable.tutorial7_en);
                } else {
                    binding.image.setImageResource(R.drawable.tutorial7);
                }
                binding.icon.setImageResource(R.drawable.module_notes);
                binding.text.setText(getResources().getString(R.string.tutorial_notes_description));
                binding.module.setText(getResources().getString(R.string.tutorial_notes));
                break;
            case 7:
                if (getResources().getString(R.string.yes).equals("Yes")) {
                    binding.image.setImageResource(R.drawable.tutorial8_en);
                } else {
                    binding.image.setImageResource(R.drawable.tutorial8);
                }
                binding.icon.setImageResource(R.drawable.module_photos);
                binding.text.setText(getResources().getString(R.string.tutorial_photos_description));
                binding.module.setText(getResources().getString(R.string.tutorial_photos));
                break;
        }

        return binding.getRoot();
    }
}
