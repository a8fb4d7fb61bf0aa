/*
 * Contract for a recycler adapter whose Cursor can be swapped or changed.
 */
package com.lornetec.nixlibrary.recycler;

import android.database.Cursor;
import android.support.annotation.Nullable;

public interface CursorRecyclerAdapter {
    Cursor swapCursor(@Nullable Cursor newCursor);

    void changeCursor(@Nullable Cursor cursor);
}
