package com.lornetec.nixlibrary;

import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.lornetec.nixlibrary.database.Sort;

/**
 * Loader that binds a RecyclerView to cursor results; the cursor goes to the view's adapter before
 * the base class handles the change.
 */
public class CursorRecyclerLoader extends NixCursorLoader<RecyclerView> {
    protected CursorRecyclerLoader(@Nullable Fragment fragment, @NonNull FragmentActivity activity,
                         @NonNull RecyclerView recyclerView, int loaderId, @Nullable OnChangeCursorBeforeListener listenerBefore,
                         @Nullable OnChangeCursorAfterListener listenerAfter, @Nullable OnChangeWhereListener selectListener,
                         @Nullable Uri uri, @Nullable String[] projection, @Nullable Sort sortOrder, @Nullable String select,
                         @Nullable String... args) {
        super(fragment, activity, recyclerView, loaderId, listenerBefore, listenerAfter, selectListener, uri, projection, sortOrder, select, args);
    }

    @Override
    protected void changeCursor(@NonNull RecyclerView recyclerView, @Nullable Cursor cursor) {
        LoaderRecyclerUtils.changeCursor(recyclerView, cursor);
        super.changeCursor(recyclerView, cursor);
    }
}
