/*
 * Swaps the cursor shown by a RecyclerView, but only when its adapter is a CursorRecyclerAdapter.
 */
package com.lornetec.nixlibrary;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.lornetec.nixlibrary.recycler.CursorRecyclerAdapter;

public class LoaderRecyclerUtils {
    public static void changeCursor(@NonNull RecyclerView recyclerView, @Nullable Cursor cursor) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // A missing adapter or one of any other type fails this check, so the cursor is ignored
        // rather than causing an error.
        if (adapter instanceof CursorRecyclerAdapter) {
            ((CursorRecyclerAdapter) adapter).changeCursor(cursor);
        }
    }
}
