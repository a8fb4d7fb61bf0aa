/*
 * Binds the generic cursor loader to a RecyclerView. The constructor forwards every query and
 * listener argument unchanged to NixCursorLoader. The changeCursor override routes each new
 * cursor, which may be null, through LoaderUtils.changeCursor for the RecyclerView before handing
 * it to the base class.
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

public class NixCursorRecyclerLoader extends NixCursorLoader<RecyclerView> {
    protected NixCursorRecyclerLoader(@Nullable Fragment fragment,
                                      @NonNull FragmentActivity activity,
                                      @NonNull RecyclerView attachLayout,
                                      int loaderId,
                                      @Nullable OnChangeCursorBeforeListener beforeListener,
                                      @Nullable OnChangeCursorAfterListener afterListener,
                                      @Nullable OnChangeWhereListener whereListener,
                                      @Nullable Uri uri,
                                      @Nullable String[] projection,
                                      @Nullable Sort sortOrder,
                                      @Nullable String selection,
                                      @Nullable String... selectionArgs) {
        super(fragment, activity, attachLayout, loaderId, beforeListener, afterListener, whereListener, uri, projection, sortOrder, selection, selectionArgs);
    }

    @Override
    protected void changeCursor(@NonNull RecyclerView attachLayout, @Nullable Cursor cursor) {
        // The RecyclerView-specific LoaderUtils overload runs first and the base implementation
        // second, so the base step sees the layout after LoaderUtils has handled the same cursor.
        LoaderUtils.changeCursor(attachLayout, cursor);
        super.changeCursor(attachLayout, cursor);
    }
}
