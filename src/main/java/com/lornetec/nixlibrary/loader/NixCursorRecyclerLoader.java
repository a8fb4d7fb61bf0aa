/*
 * Loader bound to a RecyclerView whose adapter is a NixCursorRecyclerAdapter. Each cursor from
 * onLoadFinished, or null from onLoaderReset, is passed to that adapter. The base class then
 * records it and closes the previous cursor if that cursor differs and is still open.
 */
package com.lornetec.nixlibrary.loader;

import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.lornetec.nixlibrary.database.utils.Sort;
import com.lornetec.nixlibrary.recycler.cursor.NixCursorRecyclerAdapter;

public class NixCursorRecyclerLoader extends NixCursorLoader<RecyclerView> {

    protected NixCursorRecyclerLoader(@Nullable Fragment fragment, @NonNull FragmentActivity activity,
                                      @NonNull RecyclerView recyclerView, int id,
                                      @Nullable OnChangeCursorBeforeListener listenerBefore,
                                      @Nullable OnChangeCursorAfterListener listenerAfter,
                                      @Nullable OnChangeSelectCursorLoader selectListener,
                                      @Nullable Uri uri,
                                      @Nullable String[] projection,
                                      @Nullable Sort sortOrder,
                                      @Nullable String select,
                                      @Nullable String... args) {
        super(fragment, activity, recyclerView, id, listenerBefore, listenerAfter, selectListener, uri, projection, sortOrder, select, args);
    }


    /**
     * The adapter is cast without a check, so it must be set before a cursor arrives. It gets the
     * new cursor before the base call closes the old one, so it never keeps a closed cursor.
     */
    @Override
    protected void changeCursor(@NonNull RecyclerView recyclerView, @Nullable Cursor cursor) {
        NixCursorRecyclerAdapter adapter = (NixCursorRecyclerAdapter) recyclerView.getAdapter();
        adapter.changeCursor(cursor);
        super.changeCursor(recyclerView, cursor);
    }
}
