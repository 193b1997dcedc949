/*
 * Realm model that pairs an int primary key with one category name, both handled through plain
 * accessors.
 */
package com.solvodex.realm.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One cached category name; new keys come from RealmController.getNextkeyForCategory().
 */
public class CategoryDb extends RealmObject {

    /**
     * Must be unique among the CategoryDb rows.
     */
    @PrimaryKey
    private int id;
    private String categoryName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
