/*
 * String column kept non-nullable: isNotNull returns true, isNullableValue returns false, and
 * setNullableValue forwards false no matter what is passed. Constructors without a default give
 * null as NixStr's default argument. Those taking a default forward it, and its @NonNull is only
 * an annotation.
 */
package com.lornetec.nixlibrary.database;

import android.support.annotation.NonNull;

public class NixNotNullStr extends NixStr {

    public NixNotNullStr(@NonNull NixTableOrViewBean bean, @NonNull String columnName) {
        // Passes null where NixStr takes its default value, keeping unique and index unset in this
        // form.
        super(bean, columnName, null);
    }

    public NixNotNullStr(@NonNull NixTableOrViewBean bean, @NonNull String columnName, boolean unique) {
        super(bean, columnName, null, unique);
    }

    public NixNotNullStr(@NonNull NixTableOrViewBean bean, @NonNull String columnName, boolean unique, boolean index) {
        super(bean, columnName, null, unique, index);
    }

    public NixNotNullStr(@NonNull NixTableOrViewBean bean, @NonNull String columnName, @NonNull String defValue) {
        super(bean, columnName, defValue);
    }

    public NixNotNullStr(@NonNull NixTableOrViewBean bean, @NonNull String columnName, @NonNull String defValue, boolean unique) {
        super(bean, columnName, defValue, unique);
    }

    public NixNotNullStr(@NonNull NixTableOrViewBean bean, @NonNull String columnName, @NonNull String defValue, boolean unique, boolean index) {
        super(bean, columnName, defValue, unique, index);
    }

    @Override
    public @NonNull String get() {
        // Only the annotation narrows to non-null; the value comes unchanged from the parent's
        // get().
        return super.get();
    }

    @Override
    protected boolean isNotNull() {
        return true;
    }

    @Override
    public boolean isNullableValue() {
        return false;
    }

    @Override
    public void setNullableValue(boolean nullableValue) {
        super.setNullableValue(false);
    }
}
