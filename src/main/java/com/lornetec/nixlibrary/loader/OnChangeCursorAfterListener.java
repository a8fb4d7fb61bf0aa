/*
 * Receives each new cursor, or null on reset, from NixCursorLoader.
 */
package com.lornetec.nixlibrary.loader;

import android.database.Cursor;
import android.support.annotation.Nullable;

public interface OnChangeCursorAfterListener {

    void changeCursor(@Nullable Cursor cursor);
}
