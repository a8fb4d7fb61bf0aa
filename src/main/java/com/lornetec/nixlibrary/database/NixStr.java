package com.lornetec.nixlibrary.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.Locale;

public class NixStr extends NixColumnType<NixStr, String> {

    private static final String TEXT = " TEXT ";
    private static final char STR_WRAP = '\'';

    public NixStr(NixTableOrViewBean bean, String columnName) {
        super(bean, columnName);
    }

    public NixStr(@NonNull NixTableOrViewBean bean, @NonNull String columnName, boolean unique) {
        super(bean, columnName, unique);
    }

    /**
     * Create column type text
     *
     * @param bean       bean
     * @param columnName name column
     * @param unique     true if the column must be unique
     * @param index      true if the column must be indexed
     */
    public NixStr(@NonNull NixTableOrViewBean bean, @NonNull String columnName, boolean unique, boolean index) {
        super(bean, columnName, unique, index);
    }

    public NixStr(@NonNull NixTableOrViewBean bean, @NonNull String columnName, @Nullable String defValue) {
        super(bean, columnName, defValue);
    }

    public NixStr(@NonNull NixTableOrViewBean bean, @NonNull String columnName, @Nullable String defValue, boolean unique) {
        super(bean, columnName, defValue, unique);
    }

    /**
     * Create column type text
     *
     * @param bean       bean
     * @param columnName name column
     * @param unique     true if the column must be unique
     * @param index      true if the column must be indexed
     * @param defValue   default value
     */
    public NixStr(@NonNull NixTableOrViewBean bean, @NonNull String columnName, @Nullable String defValue, boolean unique, boolean index) {
        super(bean, columnName, defValue, unique, index);
    }

    @Nullable
    @Override
    String getDBDefValue() {
        // Wraps the default in single quotes as an SQL text literal, so a default of abc becomes
        // 'abc'; without a default it returns null.
        return hasDefValue() ? STR_WRAP + getDefaultValue() + STR_WRAP : null;
    }

    @Nullable
    @Override
    public String getValue(Cursor cursor, int columnIndexOrThrow) {
        return cursor.getString(columnIndexOrThrow);
    }

    @Nullable
    @Override
    public String get() {
        return super.get();
    }

    @Override
    void fillContentValue(ContentValues contentValues) {
        // A null value is put as-is, so the column is written as SQL NULL.
        contentValues.put(toString(), get());
    }

    @Override
    public boolean isEmptyValue() {
        // Null, "" and whitespace-only text such as "  " all count as empty; hasValue is the exact
        // negation.
        return TextUtils.isEmpty(super.get()) || super.get().trim().length() == 0;
    }

    @Override
    public boolean hasValue() {
        return !TextUtils.isEmpty(super.get()) && super.get().trim().length() > 0;
    }

    @Override
    String[] newArrayForValues(int count) {
        return new String[count];
    }

    @NonNull
    @Override
    protected String getStandardDefaultValue() {
        return "";
    }

    @Override
    public String getType() {
        return TEXT;
    }

    public NixStr toLowerCase() {
        // Empty values are set back unchanged so null is never dereferenced; whitespace-only text
        // is not lowercased either.
        return set(isEmptyValue() ? get() : get().toLowerCase(Locale.getDefault()));
    }

    public NixStr toUpperCase() {
        return set(isEmptyValue() ? get() : get().toUpperCase(Locale.getDefault()));
    }

    public NixStr trim() {
        // Whitespace-only text stays untrimmed, since it already counts as empty.
        return set(isEmptyValue() ? get() : get().trim());
    }


    /**
     * Stores null instead of ""; whitespace-only text is kept as given.
     */
    public void setNotEmpty(String str) {
        set(TextUtils.isEmpty(str) ? null : str);
    }
}
