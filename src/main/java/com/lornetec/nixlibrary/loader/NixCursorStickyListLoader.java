/*
 * Loader bound to a StickyListHeadersListView. Every cursor from onLoadFinished, or null from
 * onLoaderReset, goes to the list's adapter through LoaderUtils, which expects a CursorAdapter.
 * The base class then records it and closes the previous cursor when that cursor differs and is
 * still open.
 */
package com.lornetec.nixlibrary.loader;

import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.lornetec.nixlibrary.database.utils.Sort;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class NixCursorStickyListLoader extends NixCursorLoader<StickyListHeadersListView> {


    protected NixCursorStickyListLoader(@Nullable Fragment fragment, @NonNull FragmentActivity activity,
                                        @NonNull StickyListHeadersListView listView, int id,
                                        @Nullable OnChangeCursorBeforeListener listenerBefore,
                                        @Nullable OnChangeCursorAfterListener listenerAfter,
                                        @Nullable OnChangeSelectCursorLoader selectListener,
                                        @NonNull Uri uri,
                                        @Nullable String[] projection,
                                        @Nullable Sort sortOrder,
                                        @Nullable String selection,
                                        @Nullable String... selectionArgs) {
        super(fragment, activity, listView, id, listenerBefore, listenerAfter, selectListener, uri, projection, sortOrder, selection, selectionArgs);
    }

    /**
     * Same order as the plain list loader: the adapter switches first, so it no longer holds the
     * old cursor when the base call closes it.
     */
    @Override
    protected void changeCursor(@NonNull StickyListHeadersListView listView, @Nullable Cursor cursor) {
        LoaderUtils.changeCursor(listView, cursor);
        super.changeCursor(listView, cursor);
    }
}
