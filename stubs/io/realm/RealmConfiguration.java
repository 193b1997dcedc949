// Stand-in for Realm Java (io.realm): names the in-memory Realm; no file is written.
package io.realm;

import android.content.Context;

import java.io.File;

public class RealmConfiguration {

    private final String name;
    private final String path;

    private RealmConfiguration(Builder builder) {
        this.name = builder.name;
        this.path = new File(builder.folder, builder.name).getAbsolutePath();
    }

    String getRealmFileName() {
        return name;
    }

    String getPath() {
        return path;
    }

    public static class Builder {

        private final File folder;
        private String name = "default.realm";

        public Builder(Context context) {
            this.folder = context.getFilesDir();
        }

        public Builder name(String filename) {
            // Any name is kept here, even null or empty; Realm throws IllegalArgumentException for
            // those.
            this.name = filename;
            return this;
        }

        /**
         * The store starts empty in every process, so there is never an older schema to migrate
         * from; the version is not kept.
         */
        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        /**
         * Nothing to delete: tables are always created to match their models.
         */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
