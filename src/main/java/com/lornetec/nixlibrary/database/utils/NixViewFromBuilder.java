package com.lornetec.nixlibrary.database.utils;

import com.lornetec.nixlibrary.database.NixNameTableAs;
import com.lornetec.nixlibrary.database.NixTableOrView;

/**
 * FROM list of a query: the names of its tables or views, and of aliased tables with their
 * aliases, joined by commas.
 */
public class NixViewFromBuilder {
    private final StringBuilder builder = new StringBuilder();

    public NixViewFromBuilder tableOrView(NixTableOrView tableOrView) {
        return append(tableOrView.toString());
    }

    public NixViewFromBuilder tableOrView(NixNameTableAs nameTableAs) {
        // Aliased entries are written as the original name, a space, then the alias text, for
        // example "user u".
        return append(nameTableAs.getOriginalName() + ' ' + nameTableAs);
    }

    private NixViewFromBuilder append(String name) {
        // Commas go only between entries. With nothing added, toString returns an empty string.
        if (builder.length() > 0) {
            builder.append(',');
        }
        builder.append(name);
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
