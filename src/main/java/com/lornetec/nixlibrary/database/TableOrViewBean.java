/*
 * Declares one method that converts a Cursor into a TableOrViewBean.
 */
package com.lornetec.nixlibrary.database;

import android.database.Cursor;

public interface TableOrViewBean {

    TableOrViewBean convertCursorToBean(Cursor cursor);
}
