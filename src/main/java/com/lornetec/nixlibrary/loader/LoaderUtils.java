/*
 * Static helpers that start, restart or force a cursor loader by id, and hand a new cursor to a
 * list's adapter. The Fragment overloads return quietly for a detached fragment and otherwise
 * delegate to the LoaderManager overloads, which look the id up first and choose between init,
 * restart and a forced load. The changeCursor overloads unwrap a HeaderViewListAdapter so the
 * CursorAdapter underneath receives the cursor.
 */
package com.lornetec.nixlibrary.loader;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@SuppressWarnings("unused")
public class LoaderUtils {


    public static void forceLoader(@NonNull Fragment fragment, @Nullable LoaderManager.LoaderCallbacks callback, int loaderId) {
        forceLoader(fragment, null, callback, loaderId);
    }

    /**
     * Uses the fragment's own LoaderManager, which is separate from the activity's manager that
     * NixCursorLoader registers with, so an id created by NixCursorLoader is not found through
     * this overload.
     */
    public static void forceLoader(@NonNull Fragment fragment, @Nullable Bundle bundle, @Nullable LoaderManager.LoaderCallbacks callback, int loaderId) {
        if (fragment.isDetached()) return;
        forceLoader(fragment.getLoaderManager(), bundle, callback, loaderId);
    }

    public static void forceLoader(@NonNull LoaderManager supportLoaderManager, @Nullable LoaderManager.LoaderCallbacks callback, int loaderId) {
        forceLoader(supportLoaderManager, null, callback, loaderId);
    }

    /**
     * Three cases. A started loader reloads with its current arguments and callbacks, and the
     * bundle and callback passed here are ignored. A stopped loader is restarted with the given
     * bundle and callback, then forced. An unknown id is created by initLoader without forcing.
     */
    public static void forceLoader(@NonNull LoaderManager loaderManager, @Nullable Bundle bundle, @Nullable LoaderManager.LoaderCallbacks callback, int loaderId) {
        Loader loader = loaderManager.getLoader(loaderId);

        if (loader != null) {
            if (loader.isStarted()) {
                loader.forceLoad();
            } else {
                loader = loaderManager.restartLoader(loaderId, bundle, callback);
                loader.forceLoad();
            }
        } else {
            loaderManager.initLoader(loaderId, bundle, callback);
        }
    }

    public static void restartLoader(@NonNull Fragment fragment, @Nullable LoaderManager.LoaderCallbacks callback, int loaderId) {
        restartLoader(fragment, null, callback, loaderId);
    }

    public static void restartLoader(@NonNull Fragment fragment, @Nullable Bundle bundle, @Nullable LoaderManager.LoaderCallbacks callback, int loaderId) {
        if (fragment.isDetached()) return;
        restartLoader(fragment.getLoaderManager(), bundle, callback, loaderId);
    }

    public static void restartLoader(@Nullable LoaderManager loaderManager, @Nullable LoaderManager.LoaderCallbacks callback, int loaderId) {
        restartLoader(loaderManager, null, callback, loaderId);
    }

    /**
     * A null manager makes this a no-op. An existing id is restarted, which drops its old loader
     * and asks the callback's onCreateLoader for a new one; this is how a NixCursorLoader picks up
     * a changed selection. An unknown id is created with initLoader.
     */
    public static void restartLoader(@Nullable LoaderManager loaderManager, @Nullable Bundle bundle, @Nullable LoaderManager.LoaderCallbacks callback, int loaderId) {
        if (loaderManager == null) return;

        Loader loader = loaderManager.getLoader(loaderId);

        if (loader != null) {
            loaderManager.restartLoader(loaderId, bundle, callback);
        } else {
            loaderManager.initLoader(loaderId, bundle, callback);
        }
    }


    /**
     * The adapter must be a CursorAdapter or a HeaderViewListAdapter that wraps one;
     * CursorAdapter.changeCursor closes the cursor it replaces.
     */
    public static void changeCursor(@NonNull AbsListView absLV, @Nullable Cursor cursor) {
        ListAdapter adapter = absLV.getAdapter();

        if (adapter instanceof CursorAdapter) {
            CursorAdapter cursorAdapter = (CursorAdapter) adapter;
            cursorAdapter.changeCursor(cursor);
        } else {
            CursorAdapter cursorAdapter = (CursorAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            cursorAdapter.changeCursor(cursor);
        }
    }

    /**
     * Same unwrapping as the AbsListView overload, applied to the sticky-header list's adapter.
     */
    public static void changeCursor(@NonNull StickyListHeadersListView absLV, @Nullable Cursor cursor) {
        StickyListHeadersAdapter adapter = absLV.getAdapter();

        if (adapter instanceof CursorAdapter) {
            CursorAdapter cursorAdapter = (CursorAdapter) adapter;
            cursorAdapter.changeCursor(cursor);
        } else {
            CursorAdapter cursorAdapter = (CursorAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            cursorAdapter.changeCursor(cursor);
        }
    }
}
