/*
 * Sets up process-wide services once, when the app process starts: deep-link handling, in-app
 * billing, the Realm database, a StrictMode VM policy, and a foreground listener. Realm is opened
 * with a schema-version-6 configuration whose migration adds fields and tables step by step. The
 * same configuration then becomes the default for later Realm use. Each time the app returns to
 * the foreground, a sync runs. getDefaultTracker hands out one lazily created FirebaseAnalytics
 * instance.
 */
package com.evlario.android.dommuss;

import android.app.Application;
import android.os.StrictMode;
import android.util.Log;

import com.evlario.android.dommuss.billing.InAppBilling;
import com.evlario.android.dommuss.sync.Sync;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sjl.foreground.Foreground;

import io.branch.referral.Branch;
import io.realm.FieldAttribute;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class DommussApplication extends Application
{
    /**
     * Created on first use by getDefaultTracker.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Held in a field so the listener stays registered for the life of the application.
     */
    private Foreground.Listener listener;

    @Override
    public void onCreate ()
    {
        super.onCreate();

        Branch.getAutoInstance(this);

        InAppBilling.Companion.getInstance(DommussApplication.this);

        Realm.init(this);

        // A stored database with a version below 6 goes through the migration. The blocks are
        // separate if statements rather than an else chain, so every step above the old version
        // runs in order. For example, a version-3 database gets subtype, zip and WishlistItem,
        // then Module.tags, then User.created_date.
        RealmConfiguration configuration = new RealmConfiguration.Builder()
                .schemaVersion(6)
                .migration((realm, oldVersion, newVersion) -> {

                    Log.d("MIGRATION", "MIGRATION FROM " + oldVersion + " TO " + newVersion);

                    RealmSchema schema = realm.getSchema();

                    // Every migration step only adds fields or tables; nothing is removed or
                    // renamed.
                    if (oldVersion < 2) {
                        RealmObjectSchema moduleSchema = schema.get("Module");
                        moduleSchema.addField("visible_also_not_plus", Integer.class);
                    }

                    if (oldVersion < 3) {

                        RealmObjectSchema calendarItemSchema = schema.get("CalendarItem");
                        calendarItemSchema.addField("description", String.class);
                        calendarItemSchema.addField("alarm_time_setting", String.class);

                        RealmObjectSchema listItemSchema = schema.get("ListItem");
                        listItemSchema.addField("important", String.class);
                        listItemSchema.addField("user", String.class);
                        listItemSchema.addField("color", String.class);

                        // New table, with its integer id_planner_element as the primary key.
                        schema.create("PlannerItem")
                                .addField("id_planner_element", Integer.class, FieldAttribute.PRIMARY_KEY)
                                .addField("id_planner", String.class)
                                .addField("text1", String.class)
                                .addField("text2", String.class)
                                .addField("text3", String.class);

                        RealmObjectSchema dommussSchema = schema.get("Dommuss");
                        dommussSchema.addField("type", Integer.class);
                    }

                    if (oldVersion < 4) {

                        RealmObjectSchema dommussSchema = schema.get("Dommuss");
                        dommussSchema.addField("subtype", Integer.class);
                        dommussSchema.addField("zip", String.class);

                        // New table keyed by the string id_whishitem.
                        schema.create("WishlistItem")
                                .addField("id_whishitem", String.class, FieldAttribute.PRIMARY_KEY)
                                .addField("id_whishlist", String.class)
                                .addField("title", String.class)
                                .addField("name", String.class)
                                .addField("text", String.class)
                                .addField("promo", String.class)
                                .addField("url", String.class)
                                .addField("section", String.class);
                    }

                    if (oldVersion < 5) {

                        RealmObjectSchema moduleSchema = schema.get("Module");
                        moduleSchema.addField("tags", String.class);
                    }

                    if (oldVersion < 6) {

                        RealmObjectSchema userSchema = schema.get("User");
                        userSchema.addField("created_date", Long.class);
                    }
                })
                .build();

        // Opening an instance runs the migration once at startup
        Realm realm = Realm.getInstance(configuration);

        // Later default-instance calls reuse this schema version and migration.
        Realm.setDefaultConfiguration(configuration);

        // The startup instance is needed only to run the migration, so it is closed at once.
        realm.close();

        // Replaces the VM policy with one that detects nothing
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        Foreground.init(this);
        listener = new Foreground.Listener() {
            @Override
            public void onBecameForeground() {
                // Starts a sync on every return to the foreground; going to the background does
                // nothing.
                Sync.sync(DommussApplication.this);
            }

            @Override
            public void onBecameBackground() {

            }
        };
        Foreground.get().addListener(listener);
    }

    /**
     * synchronized so that concurrent first calls still create only one instance.
     */
    synchronized public FirebaseAnalytics getDefaultTracker () {
        if (mFirebaseAnalytics == null) mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        return mFirebaseAnalytics;
    }
}
