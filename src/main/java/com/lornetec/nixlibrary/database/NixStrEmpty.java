/*
 * Text column type whose single constructor hands NixNotNullStr an empty string.
 */
package com.lornetec.nixlibrary.database;

/**
 * NOT NULL = ''
 */
public class NixStrEmpty extends NixNotNullStr {
    public NixStrEmpty(NixTableOrViewBean bean, String columnName) {
        super(bean, columnName, "");
    }
}
