/*
 * Long column held as non-nullable: isNotNull is true, isNullableValue is false, and
 * setNullableValue replaces any argument with false before calling NixLong. The constructors
 * without a default hand null to NixLong as the default value; the others pass the given default,
 * which may itself be null here.
 */
package com.lornetec.nixlibrary.database;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class NixNotNullLong extends NixLong {

    public NixNotNullLong(@NonNull NixTableOrViewBean bean, @NonNull String columnName) {
        // null cannot match the boolean unique parameter, so this resolves to NixLong(bean,
        // columnName, defValue) with no default value.
        super(bean, columnName, null);
    }

    public NixNotNullLong(@NonNull NixTableOrViewBean bean, @NonNull String columnName, boolean unique) {
        super(bean, columnName, null, unique);
    }

    public NixNotNullLong(@NonNull NixTableOrViewBean bean, @NonNull String columnName, boolean unique, boolean index) {
        super(bean, columnName, null, unique, index);
    }

    public NixNotNullLong(@NonNull NixTableOrViewBean bean, @NonNull String columnName, @Nullable Long defValue) {
        super(bean, columnName, defValue);
    }

    public NixNotNullLong(@NonNull NixTableOrViewBean bean, @NonNull String columnName, @Nullable Long defValue, boolean unique) {
        super(bean, columnName, defValue, unique);
    }

    public NixNotNullLong(@NonNull NixTableOrViewBean bean, @NonNull String columnName, @Nullable Long defValue, boolean unique, boolean index) {
        super(bean, columnName, defValue, unique, index);
    }

    @Override
    @NonNull
    public Long get() {
        // Only the annotation changes to non-null; the value is returned from the parent's get()
        // as it is.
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
