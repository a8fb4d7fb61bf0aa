/*
 * Loader bound to an AbsListView such as a ListView or GridView. Every cursor from onLoadFinished,
 * or null from onLoaderReset, goes to the list's CursorAdapter through LoaderUtils. The base class
 * then records it and closes the one before it if that cursor is still open.
 */
package com.lornetec.nixlibrary.loader;

import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.AbsListView;

import com.lornetec.nixlibrary.database.utils.Sort;

public class NixCursorListLoader extends NixCursorLoader<AbsListView> {

    protected NixCursorListLoader(@Nullable Fragment fragment, @NonNull FragmentActivity activity,
                                  @NonNull AbsListView absLV, int id,
                                  @Nullable OnChangeCursorBeforeListener listenerBefore,
                                  @Nullable OnChangeCursorAfterListener listenerAfter,
                                  @Nullable OnChangeSelectCursorLoader selectListener,
                                  @NonNull Uri uri,
                                  @Nullable String[] projection,
                                  @Nullable Sort sortOrder,
                                  @Nullable String selection,
                                  @Nullable String... selectionArgs) {
        super(fragment, activity, absLV, id, listenerBefore, listenerAfter, selectListener, uri, projection, sortOrder, selection, selectionArgs);
    }


    /**
     * Adapter first, so it no longer holds the old cursor when the base call closes it.
     * LoaderUtils requires a CursorAdapter, either directly or wrapped in a HeaderViewListAdapter.
     */
    @Override
    protected void changeCursor(@NonNull AbsListView absLV, @Nullable Cursor cursor) {
        LoaderUtils.changeCursor(absLV, cursor);
        super.changeCursor(absLV, cursor);
    }
}
