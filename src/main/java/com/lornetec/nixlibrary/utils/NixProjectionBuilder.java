/*
 * Builds the comma-separated column list of a SQL projection in one shared StringBuilder. Every
 * append method goes through nextColumn and returns this for chaining, and toString gives the text
 * built so far.
 */
package com.lornetec.nixlibrary.utils;

import com.lornetec.nixlibrary.database.NixNameTableAs;
import com.lornetec.nixlibrary.database.NixTableOrView;
import com.lornetec.nixlibrary.database.NixWhere;

public class NixProjectionBuilder {
    private final static char ALL_COLUMN = '*';
    private final StringBuilder builder = new StringBuilder();

    public NixProjectionBuilder appendAll(NixTableOrView table) {
        nextColumn().append(table).append('.').append(ALL_COLUMN);
        return this;
    }

    public NixProjectionBuilder appendAll(NixNameTableAs nameTableAs) {
        for (String nameCol : nameTableAs.getNameColMap().keySet()) {
            // Each key of the column map becomes table.column, then NixWhere.AS, then the table
            // text joined directly to the column name as its alias. An empty map appends nothing.
            nextColumn().append(nameTableAs).append('.').append(nameCol).append(NixWhere.AS).append(nameTableAs).append(nameCol);
        }
        return this;
    }


    public NixProjectionBuilder groupConcat(Object originalName, Object asName) {
        nextColumn().append(NixWhere.groupConcat(originalName, asName));
        return this;
    }

    private StringBuilder nextColumn() {
        // The comma goes only between columns. For example, a first appendAll(t) gives "t.*", and
        // a second column turns it into "t.*,…".
        if (builder.length() > 0) {
            builder.append(',');
        }
        return builder;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
