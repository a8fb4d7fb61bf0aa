package com.lornetec.nixlibrary.database.utils;

import com.lornetec.nixlibrary.database.NixTableOrView;

/**
 * FROM list of a query: the names of its tables or views, joined by commas.
 */
public class NixViewFromBuilder {
    private final StringBuilder builder = new StringBuilder();

    public NixViewFromBuilder tableOrView(NixTableOrView tableOrView) {
        if (builder.length() > 0) {
            builder.append(',');
        }
        builder.append(tableOrView);
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
