/*
 * Maps a nullable Double to a REAL column. Values are read with getDouble and written to
 * ContentValues without conversion, and a configured default is rendered with Double.toString. The
 * constructors only forward combinations of default value, unique and index flags to
 * NixNumberType.
 */
package com.lornetec.nixlibrary.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class NixDouble extends NixNumberType<NixDouble, Double> {
    public NixDouble(NixTableOrViewBean bean, String columnName) {
        super(bean, columnName);
    }

    public NixDouble(@NonNull NixTableOrViewBean bean, @NonNull String columnName, boolean unique) {
        super(bean, columnName, unique);
    }

    public NixDouble(@NonNull NixTableOrViewBean bean, @NonNull String columnName, boolean unique, boolean index) {
        super(bean, columnName, unique, index);
    }

    public NixDouble(@NonNull NixTableOrViewBean bean, @NonNull String columnName, @Nullable Double defValue) {
        super(bean, columnName, defValue);
    }

    public NixDouble(@NonNull NixTableOrViewBean bean, @NonNull String columnName, @Nullable Double defValue, boolean unique) {
        super(bean, columnName, defValue, unique);
    }

    public NixDouble(@NonNull NixTableOrViewBean bean, @NonNull String columnName, @Nullable Double defValue, boolean unique, boolean index) {
        super(bean, columnName, defValue, unique, index);
    }

    @Nullable
    @Override
    public Double getValue(Cursor cursor, int columnIndexOrThrow) {
        // getDouble yields a primitive, so the boxed result here is never null.
        return cursor.getDouble(columnIndexOrThrow);
    }

    @Override
    Double[] newArrayForValues(int size) {
        return new Double[size];
    }

    @NonNull
    @Override
    protected Double getStandardDefaultValue() {
        // The type's standard default is zero, returned as 0.0.
        return 0D;
    }

    @Nullable
    @Override
    public String getType() {
        return REAL;
    }


    @Nullable
    @Override
    String getDBDefValue() {
        // Example: a default of 2.5 gives "2.5" and 1e10 gives "1.0E10". Without a default the
        // result is null.
        return hasDefValue() ? getDefaultValue().toString() : null;
    }

    @Nullable
    @Override
    public Double get() {
        return super.get();
    }

    @Override
    void fillContentValue(ContentValues contentValues) {
        // A null value is put as null, so the column is written as NULL.
        contentValues.put(toString(), get());
    }
}
