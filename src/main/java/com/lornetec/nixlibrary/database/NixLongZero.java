/*
 * Non-nullable Long column whose default is always 0L. Each constructor passes 0L into the
 * NixNotNullLong overload that takes a default, keeping unique and index as given.
 */
package com.lornetec.nixlibrary.database;

import android.support.annotation.NonNull;

public class NixLongZero extends NixNotNullLong {
    public NixLongZero(@NonNull NixTableOrViewBean bean, @NonNull String columnName) {
        super(bean, columnName, 0L);
    }

    public NixLongZero(@NonNull NixTableOrViewBean bean, @NonNull String columnName, boolean unique) {
        super(bean, columnName, 0L, unique);
    }

    public NixLongZero(@NonNull NixTableOrViewBean bean, @NonNull String columnName, boolean unique, boolean index) {
        super(bean, columnName, 0L, unique, index);
    }
}
