/*
 * Loader for an ExpandableListView. Each cursor from onLoadFinished, or null from onLoaderReset,
 * becomes the group cursor of the list's CursorTreeAdapter. The base class then records it and
 * closes the previous cursor if that cursor differs and is still open.
 */
package com.lornetec.nixlibrary.loader;

import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.CursorTreeAdapter;
import android.widget.ExpandableListView;

import com.lornetec.nixlibrary.database.utils.Sort;

public class NixCursorExpandableListLoader extends NixCursorLoader<ExpandableListView> {

    protected NixCursorExpandableListLoader(
            @Nullable Fragment fragment,
            @NonNull FragmentActivity activity,
            @NonNull ExpandableListView expandableListView,
            int id,
            @Nullable OnChangeCursorBeforeListener listenerBefore,
            @Nullable OnChangeCursorAfterListener listenerAfter,
            @Nullable OnChangeSelectCursorLoader selectListener,
            @NonNull Uri uri,
            @Nullable String[] projection,
            @Nullable Sort sortOrder,
            @Nullable String selection,
            @Nullable String... selectionArgs) {
        super(fragment, activity, expandableListView, id, listenerBefore, listenerAfter, selectListener, uri, projection, sortOrder, selection, selectionArgs);
    }


    /**
     * The adapter must be a CursorTreeAdapter. It receives the cursor before the base call, so it
     * is not left holding a cursor that the base class has just closed.
     */
    @Override
    protected void changeCursor(@NonNull ExpandableListView expandableListView, @Nullable Cursor cursor) {
        CursorTreeAdapter adapter = (CursorTreeAdapter) expandableListView.getExpandableListAdapter();
        adapter.changeCursor(cursor);
        super.changeCursor(expandableListView, cursor);
    }
}
