/*
 * Realm model for a gate: its name, checkpoint id and location type, all text, under an int
 * primary key. Because the primary key is unique, one fixed id value can hold at most one such
 * row.
 */
package com.solvodex.realm.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The selected gate (checkpoint), stored with id 1.
 */
public class SelectedGateData extends RealmObject {

    @PrimaryKey
    private int id;
    private String name;
    private String checkpointId;
    private String locationType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCheckpointId() {
        return checkpointId;
    }

    public void setCheckpointId(String checkpointId) {
        this.checkpointId = checkpointId;
    }

    public String getLocationType() {
        return locationType;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }
}
