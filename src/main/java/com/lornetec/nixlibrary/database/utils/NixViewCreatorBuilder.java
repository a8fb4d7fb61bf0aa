package com.lornetec.nixlibrary.database.utils;

import com.lornetec.nixlibrary.database.NixView;
import com.lornetec.nixlibrary.utils.NixProjectionBuilder;

/**
 * CREATE VIEW statement of a view. Its parts are read when it is turned into text, so the field
 * and from builders may still be filled after it is made.
 */
public class NixViewCreatorBuilder {
    private final NixView view;
    private final NixProjectionBuilder fieldBuilder;
    private final NixViewFromBuilder fromBuilder;
    private String where;

    public NixViewCreatorBuilder(NixView view, NixProjectionBuilder fieldBuilder, NixViewFromBuilder fromBuilder) {
        this.view = view;
        this.fieldBuilder = fieldBuilder;
        this.fromBuilder = fromBuilder;
    }

    public NixViewCreatorBuilder where(String where) {
        this.where = where;
        return this;
    }

    @Override
    public String toString() {
        // IF NOT EXISTS leaves an existing view of the same name untouched, so a changed
        // definition takes effect only after that view is dropped.
        String query = "CREATE VIEW IF NOT EXISTS " + view + " AS SELECT " + fieldBuilder + " FROM " + fromBuilder;
        // Only a null where skips the clause. An empty where still appends " WHERE ", and NixView
        // passes only non-empty text.
        return where == null ? query : query + " WHERE " + where;
    }
}
