/*
 * Maps a nullable Boolean to an INTEGER column, storing NixWhere.TRUE or NixWhere.FALSE. On
 * reading, only the exact TRUE value counts as true.
 */
package com.lornetec.nixlibrary.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class NixBoolean extends NixColumnType<NixBoolean, Boolean> {
    public NixBoolean(NixTableOrViewBean bean, String columnName) {
        super(bean, columnName);
    }

    public NixBoolean(@NonNull NixTableOrViewBean bean, @NonNull String columnName, @Nullable Boolean defValue) {
        super(bean, columnName, defValue);
    }

    public NixBoolean(@NonNull NixTableOrViewBean bean, @NonNull String columnName, @Nullable Boolean defValue, boolean index) {
        super(bean, columnName, defValue, false, index);
    }

    @Nullable
    @Override
    public Boolean getValue(Cursor cursor, int columnIndexOrThrow) {
        // Any stored number other than NixWhere.TRUE reads as false.
        return cursor.getInt(columnIndexOrThrow) == NixWhere.TRUE;
    }

    @Override
    Boolean[] newArrayForValues(int size) {
        return new Boolean[size];
    }

    @NonNull
    @Override
    protected Boolean getStandardDefaultValue() {
        return false;
    }

    @Nullable
    @Override
    String getDBDefValue() {
        // A configured default becomes NixWhere's true or false string. With no default, null is
        // returned.
        return hasDefValue() ?
                getDefaultValue() ?
                        NixWhere.TRUE_STR : NixWhere.FALSE_STR : null;
    }

    @Nullable
    @Override
    public Boolean get() {
        return super.get();
    }

    @Override
    public String getType() {
        return INTEGER;
    }

    @Override
    void fillContentValue(ContentValues contentValues) {
        // An unset or null value is written as NixWhere.FALSE, so this method never puts a NULL
        // for the column.
        contentValues.put(toString(), hasValue() && get() ? NixWhere.TRUE : NixWhere.FALSE);
    }

    public void set(Integer value) {
        set(value == null ? null : value == NixWhere.TRUE);
    }
}
