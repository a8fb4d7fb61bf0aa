/*
 * Binds the generic cursor loader to a StickyListHeadersListView from the stickylistheaders
 * library. The constructor passes its arguments straight to NixCursorLoader. The changeCursor
 * override sends each cursor, possibly null, to the LoaderUtils overload for this view type before
 * calling the base implementation.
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

public class NixCursorStickyListHeadersLoader extends NixCursorLoader<StickyListHeadersListView> {
    protected NixCursorStickyListHeadersLoader(@Nullable Fragment fragment,
                                                  @NonNull FragmentActivity activity,
                                                  @NonNull StickyListHeadersListView attachLayout,
                                                  int loaderId,
                                                  @Nullable OnChangeCursorBeforeListener beforeListener,
                                                  @Nullable OnChangeCursorAfterListener afterListener,
                                                  @Nullable OnChangeWhereListener whereListener,
                                                  @NonNull Uri uri,
                                                  @Nullable String[] projection,
                                                  @Nullable Sort sortOrder,
                                                  @Nullable String selection,
                                                  @Nullable String... selectionArgs) {
        super(fragment, activity, attachLayout, loaderId, beforeListener, afterListener, whereListener, uri, projection, sortOrder, selection, selectionArgs);
    }

    @Override
    protected void changeCursor(@NonNull StickyListHeadersListView attachLayout, @Nullable Cursor cursor) {
        // The LoaderUtils overload chosen by the StickyListHeadersListView type runs before
        // super.changeCursor, so the base handling comes second for the same cursor, including
        // null.
        LoaderUtils.changeCursor(attachLayout, cursor);
        super.changeCursor(attachLayout, cursor);
    }
}
