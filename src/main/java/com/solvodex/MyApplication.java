/*
 * Runs once per process before any activity: plants a Timber debug tree, then sets the default
 * Realm file at schema version 5, deleted and rebuilt, losing stored records, whenever a migration
 * would be needed.
 */
package com.solvodex;

import android.app.Application;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import timber.log.Timber;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        initTimber();

        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder(this)
                .name("default.realm")
                .schemaVersion(5)
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(realmConfiguration);
    }

    private void initTimber() {
        Timber.plant(new Timber.DebugTree());
    }
}
