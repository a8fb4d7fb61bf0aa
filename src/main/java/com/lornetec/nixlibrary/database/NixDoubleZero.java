/*
 * Non-null Double column with a fixed default of 0.0. Its constructors differ only in the unique
 * and index flags passed to NixNotNullDouble.
 */
package com.lornetec.nixlibrary.database;

import android.support.annotation.NonNull;

public class NixDoubleZero extends NixNotNullDouble {
    public NixDoubleZero(@NonNull NixTableOrViewBean bean, @NonNull String columnName) {
        super(bean, columnName, 0D);
    }

    public NixDoubleZero(@NonNull NixTableOrViewBean bean, @NonNull String columnName, boolean unique) {
        super(bean, columnName, 0D, unique);
    }

    public NixDoubleZero(@NonNull NixTableOrViewBean bean, @NonNull String columnName, boolean unique, boolean index) {
        super(bean, columnName, 0D, unique, index);
    }
}
