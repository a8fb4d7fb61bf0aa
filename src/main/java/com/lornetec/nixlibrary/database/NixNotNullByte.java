/*
 * Non-nullable byte[] column over NixByte whose get() falls back to the default value when nothing
 * is stored. The nullable flag is kept at false: isNullableValue returns false and
 * setNullableValue always forwards false.
 */
package com.lornetec.nixlibrary.database;

import android.support.annotation.NonNull;

public class NixNotNullByte extends NixByte {
    public NixNotNullByte(@NonNull NixTableOrViewBean bean, @NonNull String columnName) {
        super(bean, columnName);
    }

    public NixNotNullByte(@NonNull NixTableOrViewBean bean, @NonNull String columnName, boolean unique) {
        super(bean, columnName, unique);
    }

    public NixNotNullByte(@NonNull NixTableOrViewBean bean, @NonNull String columnName, boolean unique, boolean index) {
        super(bean, columnName, unique, index);
    }

    @Override
    @NonNull
    public byte[] get() {
        // If no value is stored and no default exists, super.get() is returned and can still be
        // null.
        return super.get() == null && hasDefValue() ? this.getDefaultValue() :super.get();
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
