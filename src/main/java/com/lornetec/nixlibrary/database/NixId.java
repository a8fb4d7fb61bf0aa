/*
 * Integer primary key column named BaseColumns._ID, declared as INTEGER PRIMARY KEY AUTOINCREMENT.
 */
package com.lornetec.nixlibrary.database;

import android.content.ContentValues;
import android.provider.BaseColumns;

public class NixId extends NixNotNullInt {
    private static final String INTEGER_PRIMARY_KEY = " INTEGER PRIMARY KEY AUTOINCREMENT ";

    NixId(NixTableOrViewBean bean) {
        super(bean, BaseColumns._ID);
    }

    @Override
    public String getType() {
        return INTEGER_PRIMARY_KEY;
    }

    @Override
    void fillContentValue(ContentValues contentValues) {
        // While unset, the key is left out of ContentValues so that SQLite assigns one on insert.
        if (hasValue())
            contentValues.put(toString(), get());
    }
}
