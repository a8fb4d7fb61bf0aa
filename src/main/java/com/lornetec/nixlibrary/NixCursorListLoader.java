/*
 * Binds a cursor loader to any AbsListView, such as a ListView or GridView. Each loaded cursor, or
 * null on reset, is swapped into its support CursorAdapter, and then the base class closes the
 * cursor it held before.
 */
package com.lornetec.nixlibrary;

import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.AbsListView;

import com.lornetec.nixlibrary.database.utils.Sort;

public class NixCursorListLoader extends NixCursorLoader<AbsListView> {
    protected NixCursorListLoader(@Nullable Fragment fragment, @NonNull FragmentActivity activity, @NonNull AbsListView lv,
                                                    int idLoader, @Nullable OnChangeCursorBeforeListener changeCursorBeforeListener,
                                                    @Nullable OnChangeCursorAfterListener changeCursorAfterListener,
                                                    @Nullable OnChangeWhereListener changeWhereListener, @NonNull Uri uri, @Nullable String[] projection,
                                                    @Nullable Sort sortOrder, @Nullable String select, @Nullable String... arg) {
        super(fragment, activity, lv, idLoader, changeCursorBeforeListener, changeCursorAfterListener, changeWhereListener,
                uri, projection, sortOrder, select, arg);
    }

    @Override
    protected void changeCursor(@NonNull AbsListView list, @Nullable Cursor newCursor) {
        // Handles an adapter wrapped in a HeaderViewListAdapter as well as one set directly.
        LoaderUtils.changeCursor(list, newCursor);
        // Ordered after the swap, so the old cursor is never closed while the adapter still holds
        // it.
        super.changeCursor(list, newCursor);
    }
}
