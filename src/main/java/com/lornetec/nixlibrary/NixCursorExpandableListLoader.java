/*
 * Binds a cursor loader to an ExpandableListView. Each loaded cursor becomes the group cursor of
 * the view's CursorTreeAdapter, and then the base class closes the cursor it held before.
 */
package com.lornetec.nixlibrary;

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
    protected NixCursorExpandableListLoader(@Nullable Fragment fragment, @NonNull FragmentActivity activity, @NonNull ExpandableListView elv,
                                                    int idLoader, @Nullable OnChangeCursorBeforeListener changeCursorBeforeListener,
                                                    @Nullable OnChangeCursorAfterListener changeCursorAfterListener,
                                                    @Nullable OnChangeWhereListener changeWhereListener, @NonNull Uri uri, @Nullable String[] projection,
                                                    @Nullable Sort sortOrder, @Nullable String select, @Nullable String... arg) {
        super(fragment, activity, elv, idLoader, changeCursorBeforeListener, changeCursorAfterListener, changeWhereListener,
                uri, projection, sortOrder, select, arg);
    }

    /**
     * Requires the expandable adapter to be a CursorTreeAdapter; any other type fails the cast.
     */
    @Override
    protected void changeCursor(@NonNull ExpandableListView list, @Nullable Cursor newCursor) {
        // getAdapter() returns the internal list connector, not the tree adapter that was set
        ((CursorTreeAdapter) list.getExpandableListAdapter()).changeCursor(newCursor);
        // Called after the swap, so the old cursor is closed only once the adapter has moved to
        // the new one. The base skips any cursor that is already closed.
        super.changeCursor(list, newCursor);
    }
}
