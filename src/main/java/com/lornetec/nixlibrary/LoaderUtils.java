/*
 * Static helpers that start, reload or restart support-library loaders by id, and that push a new
 * cursor into the adapter of a list, a sticky-header list or a RecyclerView. The Fragment
 * overloads go through the fragment's own loader manager, and overloads without a Bundle pass null
 * args. forceLoader reloads an existing loader in place, while restartLoader replaces it with a
 * new one built by the callbacks' onCreateLoader.
 */
package com.lornetec.nixlibrary;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.lornetec.nixlibrary.recycler.CursorRecyclerAdapter;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class LoaderUtils {
    public static void forceLoader(@NonNull Fragment fragment, @Nullable LoaderManager.LoaderCallbacks loader, int idLoader) {
        forceLoader(fragment, null, loader, idLoader);
    }

    public static void forceLoader(@NonNull Fragment fragment, @Nullable Bundle args, @Nullable LoaderManager.LoaderCallbacks loader, int idLoader) {
        // While the fragment is detached the call is dropped silently.
        if (!fragment.isDetached()) {
            forceLoader(fragment.getLoaderManager(), args, loader, idLoader);
        }
    }

    public static void forceLoader(@NonNull LoaderManager loaderManager, @Nullable LoaderManager.LoaderCallbacks loader, int idLoader) {
        forceLoader(loaderManager, null, loader, idLoader);
    }

    /**
     * There are three cases. A started loader reloads in place and keeps its current callbacks, so
     * the passed callbacks and args are ignored. A loader that exists but is stopped is replaced
     * through restartLoader, and the new one is forced to load at once. With no loader for the id,
     * initLoader creates one.
     */
    public static void forceLoader(@NonNull LoaderManager loaderManager, @Nullable Bundle args, @Nullable LoaderManager.LoaderCallbacks loader, int idLoader) {
        Loader<Cursor> cursorLoader = loaderManager.getLoader(idLoader);
        if (cursorLoader != null) {
            if (cursorLoader.isStarted()) {
                cursorLoader.forceLoad();
            } else {
                loaderManager.restartLoader(idLoader, args, loader).forceLoad();
            }
        } else {
            loaderManager.initLoader(idLoader, args, loader);
        }
    }

    public static void restartLoader(@NonNull Fragment fragment, @Nullable LoaderManager.LoaderCallbacks loader, int idLoader) {
        restartLoader(fragment, null, loader, idLoader);
    }

    public static void restartLoader(@NonNull Fragment fragment, @Nullable Bundle args, @Nullable LoaderManager.LoaderCallbacks loader, int idLoader) {
        if (!fragment.isDetached()) {
            restartLoader(fragment.getLoaderManager(), args, loader, idLoader);
        }
    }

    public static void restartLoader(@Nullable LoaderManager loaderManager, @Nullable LoaderManager.LoaderCallbacks loader, int idLoader) {
        restartLoader(loaderManager, null, loader, idLoader);
    }

    /**
     * A null manager makes this a no-op. Unlike forceLoader, an existing loader is always
     * replaced, so onCreateLoader runs again and picks up changed query parameters.
     */
    public static void restartLoader(@Nullable LoaderManager loaderManager, @Nullable Bundle args, @Nullable LoaderManager.LoaderCallbacks loader, int idLoader) {
        if (loaderManager != null) {
            Loader<Cursor> cursorLoader = loaderManager.getLoader(idLoader);

            // Проверяем на наличие лоадера, так-как нам нужен именно рестарт (если это рест)
            if (cursorLoader != null) {
                loaderManager.restartLoader(idLoader, args, loader);
            } else {
                loaderManager.initLoader(idLoader, args, loader);
            }
        }
    }

    /**
     * Precondition: the adapter is a support CursorAdapter, either set directly or wrapped in a
     * HeaderViewListAdapter, as ListView does when header or footer views are added. Any other
     * adapter fails the cast.
     */
    public static void changeCursor(@NonNull AbsListView list, @Nullable Cursor cursor) {
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof CursorAdapter) {
            ((CursorAdapter) adapter).changeCursor(cursor);
        } else {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            ((CursorAdapter) adapter).changeCursor(cursor);
        }
    }

    public static void changeCursor(@NonNull StickyListHeadersListView list, @Nullable Cursor cursor) {
        StickyListHeadersAdapter adapter = list.getAdapter();
        // Checks the framework android.widget.CursorAdapter, not the support CursorAdapter used by
        // the AbsListView overload, so the sticky list's adapter must extend the framework class.
        if (adapter instanceof android.widget.CursorAdapter) {
            ((android.widget.CursorAdapter) adapter).changeCursor(cursor);
        } else {
            ((android.widget.CursorAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter()).changeCursor(cursor);
        }
    }

    public static void changeCursor(@NonNull RecyclerView list, @Nullable Cursor cursor) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Adapters other than CursorRecyclerAdapter, including a missing one, are ignored without
        // error.
        if (adapter instanceof CursorRecyclerAdapter) {
            ((CursorRecyclerAdapter) adapter).changeCursor(cursor);
        }
    }
}
