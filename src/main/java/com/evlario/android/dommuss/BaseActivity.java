/*
 * Supplies the two side drawers shared by the app's screens. The left drawer holds the signed-in
 * user's profile, a plan badge, settings, help and logout. The right drawer lists stored dommuss
 * records, plus create, invite, share and outbound link buttons. A subclass sets a layout
 * containing the drawer views and then calls setupBaseActivity, which wires both menus, opens one
 * Realm instance and attaches listeners to two live queries. The sorted dommuss query drives
 * refresh, which fills up to twenty fixed layout slots and gates access on subscription status;
 * the unread-notification query keeps two badge counters current.
 */
package com.evlario.android.dommuss;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.evlario.android.dommuss.api.API;
import com.evlario.android.dommuss.api.ImageDownloadAPI;
import com.evlario.android.dommuss.api.UserAPI;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.model.Dommuss;
import com.evlario.android.dommuss.model.Notification;
import com.evlario.android.dommuss.model.Subscription;
import com.evlario.android.dommuss.model.User;
import com.evlario.android.dommuss.utils.AmplitudeLogger;
import com.google.android.material.navigation.NavigationView;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity {

    /**
     * Holds both drawers and stays null until setupBaseActivity runs; onBackPressed, openLeft and
     * openRight check for that before using it.
     */
    private DrawerLayout drawer;
    private NavigationView leftNavigationView;
    private NavigationView rightNavigationView;

    /**
     * Every stored Dommuss, sorted by its order field ascending. This live result set triggers
     * refresh on change, and its size also decides whether creating another dommuss is allowed.
     */
    private RealmResults<Dommuss> results;
    /**
     * Calls refresh on every change to results; onDestroy removes it together with any other
     * listeners on that set.
     */
    private RealmChangeListener realmListener;
    /**
     * Number of slots refresh tries, matching view ids dommuss1 through dommuss20, so records past
     * the twentieth are not shown.
     */
    private int DOMMUSS_LIST_MAX = 20;

    /**
     * Unread notifications, meaning those whose status equals "0". This set only serves as a
     * change trigger, since the badge text itself comes from Notification.pending().
     */
    private RealmResults<Notification> notificationsRealmResults;
    private RealmChangeListener notificationsRealmListener;
    // Opened by the dommuss list setup and closed in onDestroy: both result sets above stay live
    // only while it is open.
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Assumes setupBaseActivity has run, because results, notificationsRealmResults and realm are
     * dereferenced without null checks. Listeners are detached before the Realm is closed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.results.removeAllChangeListeners();
        this.notificationsRealmResults.removeAllChangeListeners();
        this.realm.close();
    }

    /**
     * A subclass must call this after its content view, with the drawer layout, both navigation
     * views and the left and right buttons, is in place. Order matters: setupRightMenu ends by
     * opening realm through setupDommussList, and setupNotificationsBadge queries that same realm,
     * so swapping the last two calls would use a null Realm.
     */
    protected void setupBaseActivity() {

        this.drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        this.rightNavigationView = (NavigationView) findViewById(R.id.nav_right_view);

        this.leftNavigationView = (NavigationView) findViewById(R.id.nav_left_view);

        ImageButton leftButton = (ImageButton) findViewById(R.id.leftButton);
        // The toolbar buttons go through openLeft and openRight, so opening the left drawer also
        // refreshes its plan badge.
        leftButton.setOnClickListener(v -> this.openLeft());

        ImageButton rightButton = (ImageButton) findViewById(R.id.rightButton);
        rightButton.setOnClickListener(v -> this.openRight());


        setupRightMenu();

        setupLeftMenu();
        setupNotificationsBadge();
    }

    /**
     * Configures the right drawer header. Share, blog, store and the three social buttons log a
     * tracker event with category, action and label keys before acting; create and invitation do
     * not.
     */
    private void setupRightMenu() {

        View rightHeaderLayout = rightNavigationView.getHeaderView(0);
        Button createButton = rightHeaderLayout.findViewById(R.id.createButton);
        // Sets the initial state only: refresh later replaces this listener and alpha with a rule
        // that also allows creation when no dommuss exists yet.
        if(Subscription.isSubscribed(this)) {
            createButton.setAlpha(1.0f);
            createButton.setOnClickListener(v -> {
                Intent intent = new Intent(this, CreateDommussActivity.class);
                startActivity(intent);
            });
        }
        else {
            createButton.setAlpha(0.5f);
            createButton.setOnClickListener(v -> {
                Alert.showPlus(this, getResources().getString(R.string.become_plus_create_dommuss));
            });
        }

        Button invitationButton = rightHeaderLayout.findViewById(R.id.invitationButton);
        invitationButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, CheckCodeActivity.class);
            startActivity(intent);
        });

        RelativeLayout recommendButton = rightHeaderLayout.findViewById(R.id.recommendButton);
        recommendButton.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("category", "button");
            bundle.putString("action", "button_press");
            bundle.putString("label", "Share");
            ((DommussApplication) getApplication()).getDefaultTracker().logEvent("event", bundle);

            // The share sheet and the invitation post run only if the user accepts the
            // confirmation dialog. The post to the social-invitation endpoint is sent after the
            // chooser is launched, and its handlers take no action, so its outcome never reaches
            // the user.
            Alert.showConfirmationMessage(BaseActivity.this,
                    getResources().getString(R.string.recommend_to_friends),
                    getResources().getString(R.string.recommend_explanation),
                    getResources().getString(R.string.recommend),
                    () -> {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_SUBJECT, "SampleApp");
                        intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.recommend_text) + " http://www.sampleapp.example");
                        intent.setType("text/plain");
                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.recommend_to_friends)));

                        API.post(BaseActivity.this, "social-invitation", null, new JsonHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, String s, Throwable t) {
                            }

                        });

                    });
        });

        // Opens the blog inside WebActivity through the url extra, unlike the store and social
        // buttons, which hand their address to an outside viewer with ACTION_VIEW.
        RelativeLayout blogButton = rightHeaderLayout.findViewById(R.id.blogButton);
        blogButton.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("category", "button");
            bundle.putString("action", "button_press");
            bundle.putString("label", "Blog");
            ((DommussApplication) getApplication()).getDefaultTracker().logEvent("event", bundle);
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", "https://blog.sampleapp.example");
            startActivity(intent);
        });

        RelativeLayout storeButton = rightHeaderLayout.findViewById(R.id.storeButton);
        storeButton.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("category", "button");
            bundle.putString("action", "button_press");
            bundle.putString("label", "Store");
            ((DommussApplication) getApplication()).getDefaultTracker().logEvent("event", bundle);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://store.sampleapp.example"));
            startActivity(intent);
        });

        // The three social profile buttons follow one pattern: a tracker event labelled with the
        // network's name, then an ACTION_VIEW intent for the profile page.
        ImageButton facebook = rightHeaderLayout.findViewById(R.id.facebook);
        facebook.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("category", "button");
            bundle.putString("action", "button_press");
            bundle.putString("label", "Facebook");
            ((DommussApplication) getApplication()).getDefaultTracker().logEvent("event", bundle);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://www.facebook.com/sampleapp/"));
            startActivity(intent);
        });

        ImageButton instagram = rightHeaderLayout.findViewById(R.id.instagram);
        instagram.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("category", "button");
            bundle.putString("action", "button_press");
            bundle.putString("label", "Instagram");
            ((DommussApplication) getApplication()).getDefaultTracker().logEvent("event", bundle);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://www.instagram.com/sampleapp/"));
            startActivity(intent);
        });

        ImageButton pinterest = rightHeaderLayout.findViewById(R.id.pinterest);
        pinterest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("category", "button");
            bundle.putString("action", "button_press");
            bundle.putString("label", "Pinterest");
            ((DommussApplication) getApplication()).getDefaultTracker().logEvent("event", bundle);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://es.pinterest.com/sampleapp/"));
            startActivity(intent);
        });

        // Obtener lista de dommuss y mostrarlos
        this.setupDommussList();
    }

    // Muestra la lista de domuss
    private void setupDommussList() {

        // Listener
        this.realmListener = new RealmChangeListener() {
            @Override
            public void onChange(Object o) {
                refresh();
            }
        };

        // The Realm opened here is shared with setupNotificationsBadge and closed in onDestroy.
        this.realm = Realm.getDefaultInstance();
        // findAll returns a live result set, so later writes to Dommuss objects update it and fire
        // the listener without a new query.
        this.results = realm.where(Dommuss.class).findAll().sort("order", Sort.ASCENDING);
        this.results.addChangeListener(this.realmListener);

        // Mostrar inicialmente
        final Handler handler = new Handler();
        // A change listener fires only on later changes, not on registration, so the first render
        // is scheduled here. The Handler is bound to the calling thread, so refresh runs on that
        // thread 200 ms later.
        handler.postDelayed(this::refresh, 200);

    }

    /**
     * Rebuilds the dommuss slots of the right drawer from results. Slot i+1 shows record i when
     * that record exists and is hidden otherwise. For example, with three records, slots dommuss1
     * to dommuss3 become visible and dommuss4 to dommuss20 are set to GONE. Runs on the delayed
     * first pass and on each change to results.
     */
    private void refresh(){
        if(this.results == null) {
            return;
        }
        // Stops once the result set is no longer valid, as happens after its Realm is closed.
        if(!results.isValid()) {
            return;
        }
        for (int i = 0; i < DOMMUSS_LIST_MAX; i++) {
            // Looks ids up by name at runtime. getIdentifier returns 0 for a name that does not
            // exist, and the null check below skips any slot that is not found in the drawer.
            int resource = getResources().getIdentifier("dommuss" + (i + 1), "id", getPackageName());
            LinearLayout dommussLinearLayout = rightNavigationView.findViewById(resource);
            if(dommussLinearLayout != null) {
                if(this.results.size() > i) {
                    Dommuss dommuss = results.get(i);
                    TextView title = dommussLinearLayout.findViewById(R.id.title);
                    title.setText(dommuss.realmGet$title());

                    ImageView tick = dommussLinearLayout.findViewById(R.id.tick);
                    // The tick marks the record whose id equals the current dommuss id.
                    // Dommuss.currentDommuss is read again for each slot and each click rather
                    // than cached.
                    if(Dommuss.currentDommuss(this).realmGet$id_dommuss().equals(dommuss.realmGet$id_dommuss())) {
                        tick.setVisibility(View.VISIBLE);
                    }
                    else {
                        tick.setVisibility(View.GONE);
                    }

                    ImageView imageView = dommussLinearLayout.findViewById(R.id.image);
                    // A null or empty picture_dommuss falls back to the bundled default image, so
                    // a slot does not keep an image from an earlier refresh.
                    if(dommuss.realmGet$picture_dommuss() != null && !dommuss.realmGet$picture_dommuss().equals("")){
                        ImageDownloadAPI.downloadImage(this, dommuss.realmGet$picture_dommuss(), imageView);
                    }
                    else{
                        imageView.setImageResource(R.drawable.dommuss_default);
                    }
                    // Sin suscripción ni all_access solo se puede acceder al dommuss actual
                    User user = User.currentUser();
                    // A slot is locked only when all four conditions hold: it is not the current
                    // dommuss, there is no subscription, a user is stored, and that user's
                    // all_access is not 1. A locked slot is dimmed to half opacity and its click
                    // offers the plus plan. With no stored user, every slot stays open.
                    if(!Dommuss.currentDommuss(this).realmGet$id_dommuss().equals(dommuss.realmGet$id_dommuss())
                            && !Subscription.isSubscribed(this)
                            && user != null
                            && user.realmGet$all_access().intValue() != 1) {
                        dommussLinearLayout.setAlpha(0.5f);
                        dommussLinearLayout.setOnClickListener(v -> {
                            Alert.showPlus(this, getResources().getString(R.string.become_plus_acccess_dommuss));
                        });
                    }
                    else {
                        dommussLinearLayout.setAlpha(1.0f);
                        dommussLinearLayout.setOnClickListener(v -> {
                            // Tapping the current dommuss does nothing. Tapping any other one
                            // stores its id as current and restarts HomeActivity as the only task,
                            // without animation, so the screens are rebuilt for the new selection.
                            if (Dommuss.currentDommuss(this).realmGet$id_dommuss().equals(dommuss.realmGet$id_dommuss())) {
                                return;
                            }

                            // Set id dommuss element in selected dommuss
                            Dommuss.setCurrentDommuss(this, dommuss.realmGet$id_dommuss());

                            Intent intent = new Intent(this, HomeActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                            overridePendingTransition(0, 0);

                        });
                    }

                    dommussLinearLayout.setVisibility(View.VISIBLE);
                }
                else {
                    // Visibility is set on every pass, so deleting a record also hides the slot it
                    // used to fill.
                    dommussLinearLayout.setVisibility(View.GONE);
                }
            }
        }

        // Mostrar inactivo crear dommuss si no ha pagado
        Button createButton = rightNavigationView.getHeaderView(0).findViewById(R.id.createButton);
        // Creation is allowed with a subscription or when there are no records yet, so a user
        // without a plan can still create a first dommuss. With one record and no subscription,
        // the button is dimmed and shows the plus offer instead.
        if(Subscription.isSubscribed(this) || ( this.results.size() == 0) ) {
            createButton.setAlpha(1.0f);
            createButton.setOnClickListener(v -> {
                Intent intent = new Intent(this, CreateDommussActivity.class);
                startActivity(intent);
            });
        }
        else {
            createButton.setAlpha(0.5f);
            createButton.setOnClickListener(v -> {
                Alert.showPlus(this, getResources().getString(R.string.become_plus_create_dommuss));
            });
        }
    }

    /**
     * Fills the left drawer header. Profile fields are set only when User.currentUser() returns a
     * user, while the buttons below are wired in every case.
     */
    private void setupLeftMenu() {
        User user = User.currentUser();
        View headerLayout = leftNavigationView.getHeaderView(0);
        if (user != null) {

            ImageView imageView = headerLayout.findViewById(R.id.avatar);
            if(user.realmGet$picture_profile() != null && !user.realmGet$picture_profile().equals("")){
                ImageDownloadAPI.downloadRoundedImage(this, user.realmGet$picture_profile(), imageView, 28);
            }

            if(user.realmGet$color() != null && !user.realmGet$color().equals("")){
                LinearLayout colorBackground = (LinearLayout) headerLayout.findViewById(R.id.colorBackground);
                if(colorBackground != null) {
                    // mutate gives this view its own drawable state, so the color filter does not
                    // tint other views that share the same background resource. Color.parseColor
                    // throws IllegalArgumentException for a color string it cannot parse.
                    Drawable d = colorBackground.getBackground().mutate();
                    ColorFilter filter = new PorterDuffColorFilter(Color.parseColor(user.realmGet$color()), PorterDuff.Mode.SRC_ATOP);
                    d.setColorFilter(filter);
                    colorBackground.setBackground(d);
                }
            }

            TextView userName = (TextView)headerLayout.findViewById(R.id.username);
            userName.setText(user.realmGet$firstname() +" "+user.realmGet$lastname());
        }

        //Listeners
        ImageView editButton = headerLayout.findViewById(R.id.editAvatarButton);
        editButton.setOnClickListener(v -> {
            AmplitudeLogger.getInstance(this).logUserSettingsClick();
            Intent intent = new Intent(this, EditProfileActivity.class);
            startActivity(intent);
        });

        LinearLayout notificationsButton = headerLayout.findViewById(R.id.notificationsButton);
        notificationsButton.setOnClickListener(v -> {
            AmplitudeLogger.getInstance(this).logNotificationsClick();
            Intent intent = new Intent(this, NotificationsActivity.class);
            startActivity(intent);
        });


        // Layout PREMIUM
        LinearLayout plusBadge = (LinearLayout)headerLayout.findViewById(R.id.plusBadge);
        // The plan badge uses INVISIBLE rather than GONE, so its space in the header is kept;
        // onResume and openLeft repeat this same check.
        if(Subscription.isSubscribed(this)) {
            plusBadge.setVisibility(View.VISIBLE);
        }
        else {
            plusBadge.setVisibility(View.INVISIBLE);
        }


        // Boton PREMIUM
        Button plusButton = (Button)headerLayout.findViewById(R.id.plusButton);
        // The same button serves two purposes: subscribers go to member management, while others
        // are logged as a paywall view and sent to the plan screen.
        if(Subscription.isSubscribed(this)) {
            plusButton.setText("GESTIONA USUARIOS");
            plusButton.setOnClickListener(v -> {
                Intent intent = new Intent(this, PlusManageMembers.class);
                startActivity(intent);
            });
        }
        else {
            plusButton.setText("SAMPLEAPP PLUS");
            plusButton.setOnClickListener(v -> {
                AmplitudeLogger.getInstance(this).logPageViewPaywall(AmplitudeLogger.PaywallType.IN_CONTENT);
                Intent intent = new Intent(this, PlusActivity.class);
                startActivity(intent);
            });
        }

        LinearLayout settingsButton = headerLayout.findViewById(R.id.settingsButton);
        settingsButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, UserSettingsActivity.class);
            startActivity(intent);
        });

        LinearLayout helpButton = headerLayout.findViewById(R.id.helpButton);
        helpButton.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("category", "button");
            bundle.putString("action", "button_press");
            bundle.putString("label", "Ayuda");
            ((DommussApplication) getApplication()).getDefaultTracker().logEvent("event", bundle);

            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", getResources().getString(R.string.url_help));
            startActivity(intent);
        });

        LinearLayout contactButton = headerLayout.findViewById(R.id.contactButton);
        contactButton.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("category", "button");
            bundle.putString("action", "button_press");
            bundle.putString("label", "Contacto");
            ((DommussApplication) getApplication()).getDefaultTracker().logEvent("event", bundle);

            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", getResources().getString(R.string.url_contact));
            startActivity(intent);
        });

        LinearLayout legalTermButton = headerLayout.findViewById(R.id.legalButton);
        legalTermButton.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("category", "button");
            bundle.putString("action", "button_press");
            bundle.putString("label", "Aviso legal");
            ((DommussApplication) getApplication()).getDefaultTracker().logEvent("event", bundle);

            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", getResources().getString(R.string.url_terms_of_use));
            startActivity(intent);
        });

        LinearLayout logoutButton = headerLayout.findViewById(R.id.logoutButton);

        logoutButton.setOnClickListener(v -> {

            Alert.showConfirmationMessage(this,
                    getResources().getString(R.string.logout),
                    getResources().getString(R.string.logout_question),
                    getResources().getString(R.string.logout),
                    () -> {

                        // While the logout request runs, a grey spinner takes the place of the
                        // hidden logout button; both views are restored if the request fails.
                        ProgressBar progress = headerLayout.findViewById(R.id.loading);
                        progress.getIndeterminateDrawable().setColorFilter(Color.parseColor("#BBBBBB"), android.graphics.PorterDuff.Mode.SRC_IN);
                        progress.setVisibility(View.VISIBLE);
                        logoutButton.setVisibility(View.INVISIBLE);


                        // On success, the start screen becomes the only activity in a new task,
                        // which clears every screen behind it without animation.
                        UserAPI.logout(this, new APICallback() {
                            @Override
                            public void onSuccess() {
                                // IR PANTALLA DE LOGIN
                                Intent intent = new Intent(BaseActivity.this, StartActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                startActivity(intent);
                                overridePendingTransition(0, 0);
                            }

                            @Override
                            public void onError(String error) {
                                progress.setVisibility(View.GONE);
                                logoutButton.setVisibility(View.VISIBLE);
                                Alert.showErrorMessage(BaseActivity.this, error);
                            }
                        });
                    });
        });

        // SETUP VERSION
        TextView version = headerLayout.findViewById(R.id.version);
        // Appends a fixed version number to the localized label rather than reading it from the
        // package.
        version.setText(getResources().getString(R.string.version) + " 4.8.6");
    }

    /**
     * Sets the unread counter on two optional badges, one in the activity layout and one in the
     * left drawer header, then keeps both current. Depends on realm already being opened by
     * setupDommussList.
     */
    private void setupNotificationsBadge() {
        // CONTADOR
        TextView badge = (TextView) findViewById(R.id.badge);
        // Either badge may be missing from a given layout, so each is updated only when found, and
        // the listener below captures the same views.
        if(badge != null) {
            String notifications = Notification.pending();
            badge.setText(notifications);
        }

        TextView badgeMenu = (TextView) leftNavigationView.getHeaderView(0).findViewById(R.id.menuBadge);
        if(badgeMenu != null) {
            String notifications = Notification.pending();
            badgeMenu.setText(notifications);
        }

        // Si las notificaciones cambian se recarga el contador
        this.notificationsRealmListener = new RealmChangeListener() {
            // Any change to the unread set recomputes the text from Notification.pending() instead
            // of using the result size, so both badges keep showing the same value that was set at
            // startup.
            @Override
            public void onChange(Object o) {
                // CONTADOR
                if(badge != null) {
                    String notifications = Notification.pending();
                    badge.setText(notifications);
                }
                if(badgeMenu != null) {
                    String notifications = Notification.pending();
                    badgeMenu.setText(notifications);
                }
            }
        };

        // The filter compares status to the string "0", so only records whose status is stored as
        // that text are watched.
        this.notificationsRealmResults = realm.where(Notification.class).equalTo("status", "0").findAll();
        this.notificationsRealmResults.addChangeListener(this.notificationsRealmListener);
    }

    /**
     * Refreshes the plan badge each time this screen returns, so a subscription bought in another
     * activity shows up. Relies on setupBaseActivity having set leftNavigationView.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Layout PREMIUM
        LinearLayout plusBadge = (LinearLayout)leftNavigationView.getHeaderView(0).findViewById(R.id.plusBadge);
        if(Subscription.isSubscribed(this)) {
            plusBadge.setVisibility(View.VISIBLE);
        }
        else {
            plusBadge.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the left drawer first, then the right one, and falls through to normal back
        // handling only when neither is open; one press closes at most one drawer.
        if (this.drawer != null && this.drawer.isDrawerOpen(GravityCompat.START)) {
            this.drawer.closeDrawer(GravityCompat.START);
        } else if(this.drawer != null && this.drawer.isDrawerOpen(GravityCompat.END)) {
            this.drawer.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Opens the start-side drawer and updates the plan badge at the same moment, so it reflects
     * the subscription state on every open. Does nothing when setupBaseActivity has not assigned
     * drawer.
     */
    public void openLeft() {
        if(this.drawer != null) {
            this.drawer.openDrawer(GravityCompat.START);

            // Layout PREMIUM
            LinearLayout plusBadge = (LinearLayout)leftNavigationView.getHeaderView(0).findViewById(R.id.plusBadge);
            if(Subscription.isSubscribed(this)) {
                plusBadge.setVisibility(View.VISIBLE);
            }
            else {
                plusBadge.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Opens the end-side drawer holding the dommuss list. No refresh is triggered here, since the
     * list follows results through its change listener.
     */
    public void openRight() {
        if(this.drawer != null) {
            this.drawer.openDrawer(GravityCompat.END);
        }
    }
}
