/*
 * Mutable holder that a where listener fills with a selection and its args; any field left null
 * makes the loader fall back to the builder's value.
 */
package com.lornetec.nixlibrary;

import android.support.annotation.Nullable;

public class WhereLoaderContainer {
    @Nullable
    private String select;
    @Nullable
    private String[] args;

    /**
     * Calling where with no params stores an empty array rather than null, so the builder's args
     * are not used.
     */
    public WhereLoaderContainer where(String where, String... params) {
        select = where;
        return args(params);
    }

    public WhereLoaderContainer args(String... params) {
        this.args = params;
        return this;
    }

    @Nullable
    String getSelect() {
        return select;
    }

    @Nullable
    String[] getArgs() {
        return args;
    }
}
