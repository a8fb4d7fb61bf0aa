package com.lornetec.nixlibrary.database;

import android.support.annotation.NonNull;

/**
 * Non-null double column defaulting to 0.
 */
public class NixDoubleZero extends NixNotNullDouble {
    public NixDoubleZero(@NonNull NixTableOrViewBean nixTable, @NonNull String columnName) {
        super(nixTable, columnName, 0D);
    }

    public NixDoubleZero(@NonNull NixTableOrViewBean nixTable, @NonNull String columnName, boolean unique) {
        super(nixTable, columnName, 0D, unique);
    }

    /**
     * Default is fixed at 0; only unique and index vary.
     */
    public NixDoubleZero(@NonNull NixTableOrViewBean nixTable, @NonNull String columnName, boolean unique, boolean index) {
        super(nixTable, columnName, 0D, unique, index);
    }
}
