/*
 * Shared constants for ORDER BY clause pieces and the "_id" column name.
 */
package com.lornetec.nixlibrary.database;

public abstract class NixCoreWhere {

    public interface NixCoreCols {
        String COLUMN_ID = "_id";
    }

    public static final String ASC = " ASC ";
    public static final String DESC = " DESC ";
    public static final char COMMA = ',';
}
