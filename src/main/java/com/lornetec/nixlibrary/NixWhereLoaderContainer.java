/*
 * Collects a selection string and its arguments through chainable setters; code in this package
 * reads them back through the getters.
 */
package com.lornetec.nixlibrary;

import android.support.annotation.Nullable;

public class NixWhereLoaderContainer {
    @Nullable
    private String select;
    @Nullable
    private String[] args;

    public NixWhereLoaderContainer where(String select, String... args) {
        this.select = select;

        // Delegating to args means where replaces both fields together.
        return args(args);
    }

    public NixWhereLoaderContainer args(String... args) {
        this.args = args;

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
