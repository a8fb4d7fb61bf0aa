/*
 * Maps a nullable Float to a REAL column. Values are read with getFloat and written to
 * ContentValues without conversion, and a configured default is rendered with Float.toString. The
 * constructors only forward combinations of default value, unique and index flags to
 * NixNumberType.
 */
package com.lornetec.nixlibrary.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class NixFloat extends NixNumberType<NixFloat, Float> {
    public NixFloat(NixTableOrViewBean bean, String columnName) {
        super(bean, columnName);
    }

    public NixFloat(@NonNull NixTableOrViewBean bean, @NonNull String columnName, boolean unique) {
        super(bean, columnName, unique);
    }

    public NixFloat(@NonNull NixTableOrViewBean bean, @NonNull String columnName, boolean unique, boolean index) {
        super(bean, columnName, unique, index);
    }

    public NixFloat(@NonNull NixTableOrViewBean bean, @NonNull String columnName, @Nullable Float defValue) {
        super(bean, columnName, defValue);
    }

    public NixFloat(@NonNull NixTableOrViewBean bean, @NonNull String columnName, @Nullable Float defValue, boolean unique) {
        super(bean, columnName, defValue, unique);
    }

    public NixFloat(@NonNull NixTableOrViewBean bean, @NonNull String columnName, @Nullable Float defValue, boolean unique, boolean index) {
        super(bean, columnName, defValue, unique, index);
    }

    @Nullable
    @Override
    public Float getValue(Cursor cursor, int columnIndexOrThrow) {
        // getFloat yields a primitive, so the boxed result here is never null.
        return cursor.getFloat(columnIndexOrThrow);
    }

    @Override
    Float[] newArrayForValues(int size) {
        return new Float[size];
    }

    @NonNull
    @Override
    protected Float getStandardDefaultValue() {
        // The type's standard default is zero, returned as 0.0F.
        return 0F;
    }

    @Nullable
    @Override
    public String getType() {
        return REAL;
    }

    @Nullable
    @Override
    String getDBDefValue() {
        // Example: a default of 0.1F gives "0.1" and 3F gives "3.0". Without a default the result
        // is null.
        return hasDefValue() ? getDefaultValue().toString() : null;
    }

    @Nullable
    @Override
    public Float get() {
        return super.get();
    }

    @Override
    void fillContentValue(ContentValues contentValues) {
        // A null value is put as null, so the column is written as NULL.
        contentValues.put(toString(), get());
    }
}
