/*
 * Lets the user pick which member is responsible for one list item. onCreate loads the item named
 * by the "id" extra, and its module, from Realm. It then collects the members who hold a
 * permission other than "0" on that module, and setupMembers fills up to twenty fixed slots with
 * them. Tapping a slot sends the chosen member through ListAPI.updateItemResponsible and closes
 * the screen on success. The Realm instance opened in onCreate backs item and module and is closed
 * in onDestroy.
 */
package com.evlario.android.dommuss;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlario.android.dommuss.api.ListAPI;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.databinding.ActivityResponsibleBinding;
import com.evlario.android.dommuss.model.Dommuss;
import com.evlario.android.dommuss.model.ListItem;
import com.evlario.android.dommuss.model.Member;
import com.evlario.android.dommuss.model.Module;
import com.evlario.android.dommuss.model.ModulePermission;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class ResponsibleActivity extends BaseActivity {

    private ActivityResponsibleBinding binding;

    private ListItem item;
    private List<Member> members;
    private Module module;

    private Realm realm;

    /**
     * Number of user1..userN slots that setupMembers looks up; members past this count get no
     * slot.
     */
    private int RESPONSIBLE_LIST_MAX = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityResponsibleBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupBaseActivity();

        binding.header.dommussName.setText(Dommuss.currentDommuss(this).realmGet$title());

        Intent intent = getIntent();

        binding.title.setText(intent.getStringExtra("title"));

        String id = intent.getStringExtra("id");

        realm = Realm.getDefaultInstance();
        // item is a managed object of realm, so its fields can only be read while realm stays
        // open.
        item = realm.where(ListItem.class).equalTo("id_list_element", id).findFirst();
        // The item may have been deleted meanwhile: there is nobody to choose for.
        if (item == null) {
            finish();
            return;
        }

        module = realm.where(Module.class).equalTo("id_module", item.realmGet$id_list()).findFirst();

        // The member list is built twice. It is built once below from the members already stored,
        // and again when getMembersOnCompletion calls back, so the slots are redrawn from whatever
        // that call leaves on the current Dommuss.
        Dommuss.getMembersOnCompletion(this, () -> {
            List<Member> dommussMembers = Dommuss.currentDommuss(ResponsibleActivity.this).realmGet$users();
            this.members = new ArrayList<>();

            for (Member member : dommussMembers) {
                for (ModulePermission permission : module.realmGet$permissions()) {
                    if (permission.realmGet$id_user().equals(member.realmGet$id_user())) {
                        // A permission string of "0" leaves the member out; any other value makes
                        // them selectable.
                        if (!permission.realmGet$permission().equals(String.valueOf(0))) {
                            this.members.add(member);
                        }
                    }
                }
            }

            setupMembers();
        });


        List<Member> dommussMembers = Dommuss.currentDommuss(this).realmGet$users();
        this.members = new ArrayList<>();

        for (Member member : dommussMembers) {
            for (ModulePermission permission : module.realmGet$permissions()) {

                if (permission.realmGet$id_user().equals(member.realmGet$id_user())) {
                    if (!permission.realmGet$permission().equals(String.valueOf(0))) {
                        this.members.add(member);
                    }
                }
            }
        }

        setupMembers();


        // Setup Header Actions
        binding.header.backButton.setOnClickListener(view -> goBack());
    }

    private void setupMembers() {

        for (int i = 0; i < RESPONSIBLE_LIST_MAX; i++) {
            // Slot ids are found by name at runtime: i = 0 gives "user1" and i = 19 gives
            // "user20". A slot whose layout is not found is skipped.
            int userLayoutId = getResources().getIdentifier("user" + (i + 1), "id", getPackageName());

            LinearLayout userLayout = findViewById(userLayoutId);

            // Slots beyond the member count are hidden, so a shorter refresh drops the old ones.
            if (userLayout != null && members.size() > i) {

                Member member = members.get(i);

                ImageView tick = userLayout.findViewById(R.id.tick);
                // The current responsible is shown at full opacity with a tick; every other member
                // is dimmed to half opacity without one.
                if (item != null && member.realmGet$id_user().equals(item.realmGet$user())) {
                    userLayout.setAlpha(1.00f);
                    tick.setVisibility(View.VISIBLE);
                } else {
                    userLayout.setAlpha(0.50f);
                    tick.setVisibility(View.GONE);
                }

                TextView username = userLayout.findViewById(R.id.username);
                username.setText(member.realmGet$firstname() + " " + member.realmGet$lastname());

                // A member without a colour keeps the plain circle. Color.parseColor throws on an
                // unparseable string.
                if (member.realmGet$color() != null && !member.realmGet$color().equals("")) {
                    LinearLayout circle = userLayout.findViewById(R.id.circle);

                    Drawable unwrappedDrawable = circle.getBackground();
                    // mutate gives this circle its own drawable state, so the colour filter does
                    // not tint other views that share the same background.
                    Drawable wrappedDrawable = unwrappedDrawable.mutate();
                    PorterDuffColorFilter filter = new PorterDuffColorFilter(Color.parseColor(member.realmGet$color()), PorterDuff.Mode.SRC_ATOP);
                    wrappedDrawable.setColorFilter(filter);
                    circle.setBackground(wrappedDrawable);
                }
                userLayout.setVisibility(View.VISIBLE);

                userLayout.setOnClickListener(view -> {

                    // The item or member can be deleted, or the Realm closed, between drawing and
                    // tapping. isValid catches both cases before any field is read.
                    if (item == null || !item.isValid()) {
                        return;
                    }

                    if (!member.isValid()) {
                        return;
                    }

                    binding.loading.setVisibility(View.VISIBLE);

                    // The item's current list id, element id, name and status are sent along with
                    // the chosen member's user id.
                    ListAPI.updateItemResponsible(this, item.realmGet$id_list(), item.realmGet$id_list_element(), item.realmGet$name(), item.realmGet$status(), member.realmGet$id_user(), new APICallback() {
                        @Override
                        public void onSuccess() {
                            binding.loading.setVisibility(View.GONE);
                            finish();
                        }

                        @Override
                        public void onError(String error) {
                            // On error the screen stays open with the loading view hidden, so
                            // another member can be tried.
                            binding.loading.setVisibility(View.GONE);
                            Alert.showErrorMessage(ResponsibleActivity.this, error);
                        }
                    });
                });
            } else if (userLayout != null) {
                userLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This releases the instance opened in onCreate; item, module and members must not be read
        // after this.
        realm.close();
    }

    public void goBack() {
        finish();
    }
}
