/*
 * Maps a column to a Long value: reads it from a Cursor with getLong, writes it into ContentValues
 * under the key from toString(), and declares the column type as NUMERIC. Its six constructors
 * forward unchanged to NixNumberType. The default-value hooks supply 0L as the standard fallback
 * and the default's decimal text for the schema.
 */
package com.lornetec.nixlibrary.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class NixLong extends NixNumberType<NixLong, Long> {

    public NixLong(NixTableOrViewBean bean, String columnName) {
        super(bean, columnName);
    }

    public NixLong(@NonNull NixTableOrViewBean bean, @NonNull String columnName, boolean unique) {
        super(bean, columnName, unique);
    }

    public NixLong(@NonNull NixTableOrViewBean bean, @NonNull String columnName, boolean unique, boolean index) {
        super(bean, columnName, unique, index);
    }

    public NixLong(@NonNull NixTableOrViewBean bean, @NonNull String columnName, @Nullable Long defValue) {
        super(bean, columnName, defValue);
    }

    public NixLong(@NonNull NixTableOrViewBean bean, @NonNull String columnName, @Nullable Long defValue, boolean unique) {
        super(bean, columnName, defValue, unique);
    }

    public NixLong(@NonNull NixTableOrViewBean bean, @NonNull String columnName, @Nullable Long defValue, boolean unique, boolean index) {
        super(bean, columnName, defValue, unique, index);
    }

    @Override
    @Nullable
    public Long getValue(Cursor cursor, int index) {
        // cursor.getLong returns a primitive that is boxed here, so this never returns null even
        // though the signature allows it.
        return cursor.getLong(index);
    }

    @Override
    @Nullable
    public Long get() {
        return super.get();
    }

    @Override
    void fillContentValue(ContentValues contentValues) {
        // The current value from get() is stored as it is, so a null value is put as null under
        // the column key.
        contentValues.put(toString(), this.get());
    }

    @Override
    Long[] newArrayForValues(int size) {
        return new Long[size];
    }

    @Override
    @NonNull
    protected Long getStandardDefaultValue() {
        return 0L;
    }

    private static final String NUMERIC = " NUMERIC ";

    @Override
    public String getType() {
        return NUMERIC;
    }

    @Override
    @Nullable
    String getDBDefValue() {
        // For example, a default of 42L gives "42"; with no default this returns null.
        return this.hasDefValue() ? this.getDefaultValue().toString() : null;
    }
}
