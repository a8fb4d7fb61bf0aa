/*
 * Binds a cursor loader to a StickyListHeadersListView. Each loaded cursor, or null on reset, goes
 * into the view's adapter before the base class closes the cursor it held before.
 */
package com.lornetec.nixlibrary;

import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.lornetec.nixlibrary.database.utils.Sort;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class CursorStickyListHeadersLoader extends NixCursorLoader<StickyListHeadersListView> {
    protected CursorStickyListHeadersLoader(@Nullable Fragment fragment, @NonNull FragmentActivity activity, @NonNull StickyListHeadersListView lv,
                                                    int idLoader, @Nullable OnChangeCursorBeforeListener changeCursorBeforeListener,
                                                    @Nullable OnChangeCursorAfterListener changeCursorAfterListener,
                                                    @Nullable OnChangeWhereListener changeWhereListener, @NonNull Uri uri, @Nullable String[] projection,
                                                    @Nullable Sort sortOrder, @Nullable String select, @Nullable String... arg) {
        super(fragment, activity, lv, idLoader, changeCursorBeforeListener, changeCursorAfterListener, changeWhereListener,
                uri, projection, sortOrder, select, arg);
    }

    @Override
    protected void changeCursor(@NonNull StickyListHeadersListView list, @Nullable Cursor newCursor) {
        // Requires the adapter to be a framework CursorAdapter, set directly or wrapped in a
        // HeaderViewListAdapter; any other type fails the cast.
        LoaderUtils.changeCursor(list, newCursor);
        // Runs after the swap, so the adapter already holds the new cursor when the base closes
        // the old one.
        super.changeCursor(list, newCursor);
    }
}
