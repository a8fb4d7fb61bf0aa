/*
 * Maps a byte array to a BLOB column: it is read with getBlob and written unchanged into
 * ContentValues. Whatever constructor is used, the column reports no default value.
 */
package com.lornetec.nixlibrary.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class NixByte extends NixColumnType<NixByte, byte[]> {
    /**
     * The surrounding spaces are part of the type text that getType returns.
     */
    private static final String BLOB = " BLOB ";

    public NixByte(NixTableOrViewBean bean, String columnName) {
        super(bean, columnName);
    }

    public NixByte(@NonNull NixTableOrViewBean bean, @NonNull String columnName, boolean unique) {
        super(bean, columnName, unique);
    }

    public NixByte(@NonNull NixTableOrViewBean bean, @NonNull String columnName, boolean unique, boolean index) {
        super(bean, columnName, unique, index);
    }

    @Nullable
    @Override
    public byte[] getValue(Cursor cursor, int columnIndexOrThrow) {
        return cursor.getBlob(columnIndexOrThrow);
    }

    @Override
    byte[][] newArrayForValues(int size) {
        // Only the outer array is allocated, and each slot starts as null.
        return new byte[size][];
    }

    @NonNull
    @Override
    protected byte[] getStandardDefaultValue() {
        // Each call builds a new empty array, so callers never share one instance.
        return new byte[]{};
    }

    @Nullable
    @Deprecated
    @Override
    String getDBDefValue() {
        return null;
    }

    @Nullable
    @Override
    public byte[] get() {
        return super.get();
    }

    @Override
    public String getType() {
        return BLOB;
    }


    @Nullable
    @Override
    @Deprecated
    public byte[] getDefaultValue() {
        return null;
    }

    @Override
    void fillContentValue(ContentValues contentValues) {
        // A null array is put as null, giving a NULL blob.
        contentValues.put(toString(), get());
    }
}
