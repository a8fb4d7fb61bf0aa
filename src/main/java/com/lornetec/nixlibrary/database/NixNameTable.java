/*
 * Keeps the entity name given at construction and returns it from toString, so the object prints
 * as that name.
 */
package com.lornetec.nixlibrary.database;

import android.support.annotation.NonNull;

public abstract class NixNameTable {
    @NonNull
    private final String nameEntity;

    public NixNameTable(@NonNull String nameEntity) {
        this.nameEntity = nameEntity;
    }

    @NonNull
    @Override
    public String toString() {
        return nameEntity;
    }
}
