package com.lornetec.nixlibrary.database.utils;

import com.lornetec.nixlibrary.utils.NixProjectionBuilder;

/**
 * One " UNION ALL SELECT ... FROM ..." part, to be appended after another SELECT.
 */
public class NixUnionBuilder {
    private final NixProjectionBuilder fieldBuilder;
    private final NixViewFromBuilder fromBuilder;

    public NixUnionBuilder(NixProjectionBuilder fieldBuilder, NixViewFromBuilder fromBuilder) {
        this.fieldBuilder = fieldBuilder;
        this.fromBuilder = fromBuilder;
    }

    @Override
    public String toString() {
        // Both builders are read only here, so they can still change until toString. The text
        // starts with a space and has no trailing one.
        return " UNION ALL SELECT " + fieldBuilder + " FROM " + fromBuilder;
    }
}
