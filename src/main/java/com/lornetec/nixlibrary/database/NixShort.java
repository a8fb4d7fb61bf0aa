package com.lornetec.nixlibrary.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

@SuppressWarnings({"unused"})
public class NixShort extends NixNumberType<NixShort, Short> {

    /**
     * Create column type integer
     *
     * @param bean       bean
     * @param columnName name column
     */
    public NixShort(NixTableOrViewBean bean, String columnName) {
        super(bean, columnName);
    }

    /**
     * Create column type integer
     *
     * @param bean       bean
     * @param columnName name column
     * @param unique     true if the column must be unique
     */
    public NixShort(@NonNull NixTableOrViewBean bean, @NonNull String columnName, boolean unique) {
        super(bean, columnName, unique);
    }

    /**
     * Create column type integer
     *
     * @param bean       bean
     * @param columnName name column
     * @param unique     true if the column must be unique
     * @param index      true if the column must be indexed
     */
    public NixShort(@NonNull NixTableOrViewBean bean, @NonNull String columnName, boolean unique, boolean index) {
        super(bean, columnName, unique, index);
    }

    /**
     * Create column type integer
     *
     * @param bean       bean
     * @param columnName name column
     * @param defValue   default value
     */
    public NixShort(@NonNull NixTableOrViewBean bean, @NonNull String columnName, @Nullable Short defValue) {
        super(bean, columnName, defValue);
    }

    /**
     * Create column type integer
     *
     * @param bean       bean
     * @param columnName name column
     * @param unique     true if the column must be unique
     * @param defValue   default value
     */
    public NixShort(@NonNull NixTableOrViewBean bean, @NonNull String columnName, @Nullable Short defValue, boolean unique) {
        super(bean, columnName, defValue, unique);
    }

    /**
     * Create column type integer
     *
     * @param bean       bean
     * @param columnName name column
     * @param unique     true if the column must be unique
     * @param index      true if the column must be indexed
     * @param defValue   default value
     */
    public NixShort(@NonNull NixTableOrViewBean bean, @NonNull String columnName, @Nullable Short defValue, boolean unique, boolean index) {
        super(bean, columnName, defValue, unique, index);
    }

    @Nullable
    @Override
    public Short getValue(Cursor cursor, int columnIndexOrThrow) {
        return cursor.getShort(columnIndexOrThrow);
    }

    @Nullable
    @Override
    public Short get() {
        return super.get();
    }

    @Override
    void fillContentValue(ContentValues contentValues) {
        contentValues.put(toString(), get());
    }

    @Override
    Short[] newArrayForValues(int count) {
        return new Short[count];
    }

    @NonNull
    @Override
    protected Short getStandardDefaultValue() {
        return 0;
    }

    @Nullable
    @Override
    String getDBDefValue() {
        return hasDefValue() ? getDefaultValue().toString() : null;
    }

    @Override
    public String getType() {
        return INTEGER;
    }
}
