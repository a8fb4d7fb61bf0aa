/*
 * Binds a cursor loader to a RecyclerView. Each cursor the loader delivers, or null on reset, is
 * swapped into the view's adapter and then passed to the base class, which closes the cursor it
 * held before and records the new one.
 */
package com.lornetec.nixlibrary;

import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.lornetec.nixlibrary.database.utils.Sort;

public class CursorRecyclerLoader extends NixCursorLoader<RecyclerView> {
    protected CursorRecyclerLoader(@Nullable Fragment fragment, @NonNull FragmentActivity activity, @NonNull RecyclerView recyclerView,
                                   int idLoader, @Nullable OnChangeCursorBeforeListener listenerBefore, @Nullable OnChangeCursorAfterListener listenerAfter,
                                   @Nullable OnChangeWhereListener changeWhereListener, @Nullable Uri uri, @Nullable String[] projection,
                                   @Nullable Sort sortOrder, @Nullable String select, @Nullable String... arg) {
        super(fragment, activity, recyclerView, idLoader, listenerBefore, listenerAfter, changeWhereListener, uri, projection,
                sortOrder, select, arg);
    }

    @Override
    protected void changeCursor(@NonNull RecyclerView list, @Nullable Cursor newCursor) {
        // Swaps only when the adapter is a CursorRecyclerAdapter; any other adapter, or none, is
        // left untouched.
        LoaderUtils.changeCursor(list, newCursor);
        super.changeCursor(list, newCursor);
    }
}
