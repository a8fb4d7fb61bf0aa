/*
 * Called with each new cursor, or null, after the view's adapter swap.
 */
package com.lornetec.nixlibrary;

import android.database.Cursor;
import android.support.annotation.Nullable;

public interface OnChangeCursorAfterListener {
    void changeCursor(@Nullable Cursor newCursor);
}
