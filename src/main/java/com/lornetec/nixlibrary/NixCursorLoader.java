/*
 * Loader callbacks that run a query through a support CursorLoader and send each result to
 * optional before and after listeners and to a bound view. Constructing the object registers and
 * starts the loader. onLoadFinished and onLoaderReset both go through changeCursor, which calls
 * the before listener, the view overload and the after listener in that order. Subclasses override
 * the two-argument changeCursor to update their adapter, then call up so the base can close the
 * old cursor.
 */
package com.lornetec.nixlibrary;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.lornetec.nixlibrary.database.utils.Sort;

public class NixCursorLoader<List> implements LoaderManager.LoaderCallbacks<Cursor> {
    @NonNull
    private final FragmentActivity activity;
    @Nullable
    private final Fragment fragment;
    @Nullable
    private final Uri uri;
    @Nullable
    private final String[] projection;
    @Nullable
    private final String selection;
    @Nullable
    private final String[] selectionArgs;
    @Nullable
    private final String sortOrder;
    @Nullable
    private final OnChangeCursorBeforeListener listenerBefore;
    @Nullable
    private final OnChangeCursorAfterListener listenerAfter;
    @Nullable
    private final OnChangeWhereListener whereListener;
    private final List list;
    private Cursor lastCursor;

    public NixCursorLoader(@Nullable Fragment fragment, @NonNull FragmentActivity activity, @Nullable List list, int idLoader,
                           @Nullable OnChangeCursorBeforeListener listenerBefore, @Nullable OnChangeCursorAfterListener listenerAfter,
                           @Nullable OnChangeWhereListener whereListener, @Nullable Uri uri, @Nullable String[] projection,
                           @Nullable Sort sortOrder, @Nullable String selection, @Nullable String... arg) {
        this.list = list;
        this.fragment = fragment;
        this.activity = activity;
        this.listenerBefore = listenerBefore;
        this.listenerAfter = listenerAfter;
        this.whereListener = whereListener;
        this.uri = uri;
        this.projection = projection;
        this.selection = selection;
        this.selectionArgs = arg;
        // The Sort becomes its ORDER BY string here, so later sort calls on the builder do not
        // affect this loader.
        this.sortOrder = sortOrder != null ? sortOrder.getOrderBy() : null;

        // Uses the activity's loader manager even when a fragment is given. If a loader with this
        // id already exists, it is restarted with this instance as its callbacks.
        LoaderUtils.restartLoader(this.activity.getSupportLoaderManager(), this, idLoader);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        changeCursor(null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, @Nullable Cursor newCursor) {
        changeCursor(newCursor);
    }

    protected void changeCursor(@Nullable Cursor newCursor) {
        // True for activity-bound loaders; for fragment-bound ones, true only while the fragment
        // has a view. It gates only the listeners, so the view still receives the cursor.
        boolean existInstanceScreen = fragment == null || fragment.getView() != null;

        if (listenerBefore != null && existInstanceScreen) {
            listenerBefore.changeCursor(newCursor);
        }

        if (list != null) {
            changeCursor(list, newCursor);
        }

        if (listenerAfter != null && existInstanceScreen) {
            listenerAfter.changeCursor(newCursor);
        }
    }

    protected void changeCursor(@NonNull List list, @Nullable Cursor newCursor) {
        // Skips closing when the same cursor is delivered again or is already closed. On reset
        // newCursor is null, so the old cursor is closed and nothing is kept.
        if (lastCursor != null && lastCursor != newCursor && !lastCursor.isClosed()) {
            lastCursor.close();
        }
        lastCursor = newCursor;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String newSelect = null;
        String[] newSelectArgs = null;
        // The listener is asked on every loader creation, so a restart picks up new conditions.
        // Selection and args fall back separately: a container returned untouched leaves both
        // null, and the stored values are used.
        if (whereListener != null) {
            WhereLoaderContainer where = whereListener.getWhere(new WhereLoaderContainer());
            newSelect = where.getSelect();
            newSelectArgs = where.getArgs();
        }

        return new CursorLoader(
                activity,
                uri,
                projection,
                newSelect == null ? selection : newSelect,
                newSelectArgs == null ? selectionArgs : newSelectArgs,
                sortOrder
        );
    }
}
