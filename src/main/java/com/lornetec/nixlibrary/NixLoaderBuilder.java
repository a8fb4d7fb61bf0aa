/*
 * Fluent builder that collects a content Uri, a projection, a sort, a selection and listeners,
 * then creates and starts a loader for a given kind of view through a register overload. Each
 * register call hands the current field values to a new loader, whose constructor starts loading
 * at once. The builder can be reused, and later changes only affect loaders registered after them.
 */
package com.lornetec.nixlibrary;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.lornetec.nixlibrary.database.utils.Sort;
import com.lornetec.nixlibrary.utils.NixException;
import com.lornetec.nixlibrary.utils.NixWrapperUri;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class NixLoaderBuilder {
    @Nullable
    final Fragment fragment;
    @NonNull
    final FragmentActivity activity;

    @NonNull
    final Uri uri;
    @Nullable
    String[] projection;
    /**
     * Never null; it collects every sortAsc and sortDesc call, and each loader turns it into an
     * ORDER BY string when it is constructed.
     */
    final Sort sort = new Sort();
    @Nullable
    String select;
    @Nullable
    String[] args;


    @Nullable
    OnChangeCursorBeforeListener listenerBefore;
    @Nullable
    OnChangeCursorAfterListener listenerAfter;
    @Nullable
    OnChangeWhereListener whereListener;

    NixLoaderBuilder(@NonNull FragmentActivity activity, @Nullable Fragment fragment, @NonNull Uri uri) {
        //noinspection ConstantConditions
        this.activity = activity;
        this.fragment = fragment;
        this.uri = uri;
    }

    public static NixLoaderBuilder create(@NonNull NixWrapperUri nixUri, @NonNull Fragment fragment) {
        return create(nixUri.getUri(), fragment);
    }

    /**
     * Takes the activity from the fragment, so the fragment must be attached when the builder is
     * created.
     */
    public static NixLoaderBuilder create(@NonNull Uri uri, @NonNull Fragment fragment) {
        return new NixLoaderBuilder(fragment.getActivity(), fragment, uri);
    }

    public static NixLoaderBuilder create(@NonNull NixWrapperUri nixUri, @NonNull FragmentActivity activity) {
        return create(nixUri.getUri(), activity);
    }

    public static NixLoaderBuilder create(@NonNull Uri uri, @NonNull FragmentActivity activity) {
        // With no fragment, the listeners are called on every cursor change, since there is no
        // fragment view to check.
        return new NixLoaderBuilder(activity, null, uri);
    }

    public NixLoaderBuilder projection(@Nullable String... projection) {
        // An empty array is stored as null, which the CursorLoader passes on so that all columns
        // are returned.
        this.projection = projection == null || projection.length == 0 ? null : projection;
        return this;
    }

    public NixLoaderBuilder sortAsc(@NonNull String column, @Nullable String... othersColumn) {
        sort.addAsc(column, othersColumn);
        return this;
    }

    public NixLoaderBuilder sortDesc(@NonNull String column, @Nullable String... othersColumn) {
        sort.addDesc(column, othersColumn);
        return this;
    }

    public NixLoaderBuilder where(@Nullable String where, @Nullable String... args) {
        this.select = where;
        // Only an explicitly empty array becomes null. A null array stays null, and both cases
        // clear any args set earlier.
        this.args = args != null && args.length == 0 ? null : args;
        return this;
    }

    /**
     * A plain where("x=1") resolves to this overload, which replaces the selection but keeps any
     * args set earlier.
     */
    public NixLoaderBuilder where(@Nullable String where) {
        select = where;
        return this;
    }

    /**
     * The listener's result is read each time a loader is created and takes precedence over select
     * and args for each value it sets.
     */
    public NixLoaderBuilder setWhereListener(@NonNull OnChangeWhereListener changeWhereListener) {
        this.whereListener = changeWhereListener;
        return this;
    }

    public NixLoaderBuilder changeCursorBeforeListener(@NonNull OnChangeCursorBeforeListener changeCursorListener) {
        this.listenerBefore = changeCursorListener;
        return this;
    }

    public NixLoaderBuilder changeCursorAfterListener(@NonNull OnChangeCursorAfterListener changeCursorListener) {
        this.listenerAfter = changeCursorListener;
        return this;
    }

    /**
     * Returns a NixCursorListLoader, which expects a support CursorAdapter on the list.
     */
    public NixCursorLoader<AbsListView> register(@NonNull AbsListView listView, int idLoader) {
        return new NixCursorListLoader(fragment, activity, listView, idLoader, listenerBefore, listenerAfter, whereListener, uri, projection, sort, select, args);
    }

    /**
     * Loader with no view, whose results reach code only through the listeners, so at least one
     * listener must be set or NixException is thrown.
     */
    public NixCursorLoader register(int idLoader) {
        if (listenerAfter == null && listenerBefore == null) {
            throw new NixException("To do this, the loader has not been assigned to any one of the listeners. Please use changeCursorAfterListener"
                    + "or changeCursorBeforeListener");
        }

        return new NixCursorLoader(fragment, activity, null, idLoader, listenerBefore, listenerAfter, whereListener, uri, projection, sort, select, args);
    }

    /**
     * The view's expandable adapter must be a CursorTreeAdapter.
     */
    public NixCursorLoader<ExpandableListView> register(@NonNull ExpandableListView expandableListView, int idLoader) {
        return new NixCursorExpandableListLoader(fragment, activity, expandableListView, idLoader, listenerBefore, listenerAfter, whereListener, uri, projection, sort, select, args);
    }

    public CursorRecyclerLoader register(@NonNull RecyclerView recyclerView, int idLoader) {
        return new CursorRecyclerLoader(fragment, activity, recyclerView, idLoader, listenerBefore, listenerAfter, whereListener, uri, projection, sort, select, args);
    }

    /**
     * The sticky list's adapter must be a framework CursorAdapter rather than the support one.
     */
    public CursorStickyListHeadersLoader register(@NonNull StickyListHeadersListView listView, int idLoader) {
        return new CursorStickyListHeadersLoader(fragment, activity, listView, idLoader, listenerBefore, listenerAfter, whereListener, uri, projection, sort, select, args);
    }
}
