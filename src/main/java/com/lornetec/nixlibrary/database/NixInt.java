/*
 * Maps a nullable Integer to an INTEGER column. Values are read with getInt and written to
 * ContentValues without conversion, and a configured default is rendered with Integer.toString.
 * The constructors only forward combinations of default value, unique and index flags to
 * NixNumberType.
 */
package com.lornetec.nixlibrary.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class NixInt extends NixNumberType<NixInt, Integer> {
    public NixInt(NixTableOrViewBean bean, String columnName) {
        super(bean, columnName);
    }

    public NixInt(@NonNull NixTableOrViewBean bean, @NonNull String columnName, boolean unique) {
        super(bean, columnName, unique);
    }

    public NixInt(@NonNull NixTableOrViewBean bean, @NonNull String columnName, boolean unique, boolean index) {
        super(bean, columnName, unique, index);
    }

    public NixInt(@NonNull NixTableOrViewBean bean, @NonNull String columnName, @Nullable Integer defValue) {
        super(bean, columnName, defValue);
    }

    public NixInt(@NonNull NixTableOrViewBean bean, @NonNull String columnName, @Nullable Integer defValue, boolean unique) {
        super(bean, columnName, defValue, unique);
    }

    public NixInt(@NonNull NixTableOrViewBean bean, @NonNull String columnName, @Nullable Integer defValue, boolean unique, boolean index) {
        super(bean, columnName, defValue, unique, index);
    }

    @Nullable
    @Override
    public Integer getValue(Cursor cursor, int columnIndexOrThrow) {
        // getInt yields a primitive, so the boxed result here is never null.
        return cursor.getInt(columnIndexOrThrow);
    }

    @Override
    Integer[] newArrayForValues(int size) {
        return new Integer[size];
    }

    @NonNull
    @Override
    protected Integer getStandardDefaultValue() {
        // The type's standard default is zero.
        return 0;
    }

    @Override
    public String getType() {
        return INTEGER;
    }

    @Nullable
    @Override
    String getDBDefValue() {
        // Example: a default of 42 gives "42" and -7 gives "-7". Without a default the result is
        // null.
        return hasDefValue() ? getDefaultValue().toString() : null;
    }

    @Nullable
    @Override
    public Integer get() {
        return super.get();
    }

    @Override
    void fillContentValue(ContentValues contentValues) {
        // A null value is put as null, so the column is written as NULL.
        contentValues.put(toString(), get());
    }
}
