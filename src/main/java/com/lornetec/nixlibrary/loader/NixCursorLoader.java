/*
 * Runs a content query through a support CursorLoader and routes each result to optional listeners
 * and an optional view. The constructor registers the instance as callbacks with the activity's
 * LoaderManager, so constructing one starts the query. onLoadFinished and onLoaderReset both lead
 * into changeCursor. It calls the before listener, then the view hook that subclasses override to
 * update their adapter, then the after listener.
 */
package com.lornetec.nixlibrary.loader;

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

@SuppressWarnings("unused")
public class NixCursorLoader<List> implements LoaderManager.LoaderCallbacks<Cursor> {

    @Nullable
    private final Fragment fragment;

    @NonNull
    private final FragmentActivity activity;


    @Nullable
    private final Uri uri;

    //PROJECTION
    @Nullable
    private final String[] projection;

    //SELECTION
    @Nullable
    private final String selection;
    @Nullable
    private final String[] selectionArgs;
    @Nullable
    private final OnChangeSelectCursorLoader selectListener;

    //SORTORDER
    @Nullable
    private final String sortOrder;


    @Nullable
    private final OnChangeCursorAfterListener listenerBefore;

    @Nullable
    private final OnChangeCursorAfterListener listenerAfter;


    /**
     * The view passed to the subclass hook. It is null for a query without a view, and then only
     * the listeners receive cursors.
     */
    private final List list;

    @SuppressWarnings("FieldCanBeLocal")
    private Cursor lastCursor;


    public NixCursorLoader(@Nullable Fragment fragment,
                           @NonNull FragmentActivity activity,
                           @Nullable List list,
                           int id, @Nullable OnChangeCursorBeforeListener listenerBefore,
                           @Nullable OnChangeCursorAfterListener listenerAfter,
                           @Nullable OnChangeSelectCursorLoader selectListener,
                           @Nullable Uri uri,
                           @Nullable String[] projection,
                           @Nullable Sort sortOrder,
                           @Nullable String selection,
                           @Nullable String... selectionArgs) {
        this.list = list;
        this.fragment = fragment;
        this.activity = activity;
        this.listenerBefore = listenerBefore;
        this.listenerAfter = listenerAfter;
        this.selectListener = selectListener;
        this.uri = uri;
        this.projection = projection;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        // Only the order-by string is kept, so changes made later to the same Sort do not reach
        // this loader.
        this.sortOrder = sortOrder != null ? sortOrder.getOrderBy() : null;

        // Uses the activity's LoaderManager even when a fragment is given. A loader already
        // registered under the same id is restarted with this instance as its callbacks.
        LoaderUtils.restartLoader(this.activity.getSupportLoaderManager(), this, id);
    }


    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        changeCursor(null);
    }


    @Override
    public void onLoadFinished(Loader<Cursor> loader, @Nullable Cursor data) {
        changeCursor(data);
    }


    protected void changeCursor(@Nullable Cursor cursor) {
        // True without a fragment, or while the fragment still has its view. When it is false the
        // listeners are skipped, but the view hook still runs.
        final boolean existInstanceScreen = //Существует экран
                fragment == null || fragment.getView() != null;

        if (listenerBefore != null && existInstanceScreen) {
            listenerBefore.changeCursor(cursor);
        }


        if (list != null) {
            changeCursor(list, cursor);
        }


        if (listenerAfter != null && existInstanceScreen) {
            listenerAfter.changeCursor(cursor);
        }
    }


    protected void changeCursor(@NonNull List list, @Nullable Cursor cursor) {
        // Example: cursor A then B closes A if it is still open and keeps B. Delivering A twice
        // closes nothing. A reset (null) closes the last cursor.
        if (lastCursor != null && lastCursor != cursor && !lastCursor.isClosed()) {
            lastCursor.close();
        }

        this.lastCursor = cursor;
    }


    /**
     * Runs on every start and restart, so the select listener's current values are read each time.
     * Selection and args each fall back separately to the constructor's value when the listener
     * returns null. For example, listener selection "a=?" with null args uses the stored args. The
     * bundle is ignored.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String selection = null;
        String[] selectionArgs = null;

        if (selectListener != null) {
            selection = selectListener.getSelection();
            selectionArgs = selectListener.getArgs();
        }


        return new CursorLoader(
                activity,
                uri,
                projection,
                selection != null ? selection : this.selection,
                selectionArgs != null ? selectionArgs : this.selectionArgs,
                sortOrder
        );
    }
}
