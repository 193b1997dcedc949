/*
 * Realm-stored record linking a passId to a favorite flag held as a String; its int primary key is
 * picked by RealmController.getNextFavKey as the current maximum plus one.
 */
package com.solvodex.realm.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class FavoriteDB extends RealmObject{

    @PrimaryKey
    private int key;
    private String passId;
    private String isFav;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getPassId() {
        return passId;
    }

    public void setPassId(String passId) {
        this.passId = passId;
    }

    public String getIsFav() {
        return isFav;
    }

    public void setIsFav(String isFav) {
        this.isFav = isFav;
    }
}
