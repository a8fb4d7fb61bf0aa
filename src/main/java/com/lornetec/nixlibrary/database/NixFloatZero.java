/*
 * Non-null Float column with a fixed default of 0.0F. Its constructors differ only in the unique
 * and index flags passed to NixNotNullFloat.
 */
package com.lornetec.nixlibrary.database;

import android.support.annotation.NonNull;

public class NixFloatZero extends NixNotNullFloat {
    public NixFloatZero(@NonNull NixTableOrViewBean bean, @NonNull String columnName) {
        super(bean, columnName, 0F);
    }

    public NixFloatZero(@NonNull NixTableOrViewBean bean, @NonNull String columnName, boolean unique) {
        super(bean, columnName, 0F, unique);
    }

    public NixFloatZero(@NonNull NixTableOrViewBean bean, @NonNull String columnName, boolean unique, boolean index) {
        super(bean, columnName, 0F, unique, index);
    }
}
