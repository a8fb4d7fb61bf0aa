/*
 * Called with each new cursor, or null, before the view's adapter swap.
 */
package com.lornetec.nixlibrary;

import android.database.Cursor;
import android.support.annotation.Nullable;

@SuppressWarnings("EmptyMethod")
public interface OnChangeCursorBeforeListener {
    void changeCursor(@Nullable Cursor newCursor);
}
