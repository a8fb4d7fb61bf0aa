/*
 * Non-null Boolean column whose default is true. It reports itself as not null and cannot be
 * switched to nullable.
 */
package com.lornetec.nixlibrary.database;

import android.support.annotation.NonNull;

public class NixBooleanTrue extends NixNotNullBoolean {
    public NixBooleanTrue(@NonNull NixTableOrViewBean bean, @NonNull String columnName) {
        super(bean, columnName, true);
    }

    public NixBooleanTrue(@NonNull NixTableOrViewBean bean, @NonNull String columnName, boolean index) {
        super(bean, columnName, true, index);
    }

    @NonNull
    @Override
    public Boolean get() {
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
        // The argument is ignored and false is always passed on, so the column stays non-nullable.
        super.setNullableValue(false);
    }
}
