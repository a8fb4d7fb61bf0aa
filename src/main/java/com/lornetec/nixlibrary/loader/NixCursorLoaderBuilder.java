/*
 * Fluent builder that collects a table or view's URI, projection, selection, sort and listeners.
 * It then creates a NixCursorLoader bound to a given view. Setters change the builder and return
 * it so calls chain. Each register overload passes the current settings to a new loader, and that
 * loader's constructor at once starts the query under the given id in the activity's
 * LoaderManager. One builder can register several loaders, each taking the settings present at its
 * call.
 */
package com.lornetec.nixlibrary.loader;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.lornetec.nixlibrary.database.NixTableOrView;
import com.lornetec.nixlibrary.database.utils.Sort;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@SuppressWarnings("unused")
public class NixCursorLoaderBuilder {

    @Nullable
    private final Fragment fragment;

    @NonNull
    private final FragmentActivity activity;

    @NonNull
    private final Uri uri;

    @Nullable
    private String[] projection;

    @Nullable
    private String select;

    @Nullable
    private String[] args;

    private final Sort sort = new Sort();

    @Nullable
    private OnChangeSelectCursorLoader selectListener;

    @Nullable
    private OnChangeCursorBeforeListener listenerBefore;

    @Nullable
    private OnChangeCursorAfterListener listenerAfter;


    private NixCursorLoaderBuilder(@NonNull FragmentActivity activity, @Nullable Fragment fragment, @NonNull Uri uri) {
        this.activity = activity;
        this.fragment = fragment;
        this.uri = uri;
    }

    /**
     * Takes the activity from the fragment at this moment, so the fragment should already be
     * attached. The fragment is kept so that the listeners are skipped once its view is gone.
     */
    public static NixCursorLoaderBuilder create(NixTableOrView nixTableOrView, @NonNull Fragment fragment) {
        return new NixCursorLoaderBuilder(fragment.getActivity(), fragment, nixTableOrView.getUri());
    }

    /**
     * Without a fragment the listeners are always called.
     */
    public static NixCursorLoaderBuilder create(NixTableOrView nixTableOrView, @NonNull FragmentActivity activity) {
        return new NixCursorLoaderBuilder(activity, null, nixTableOrView.getUri());
    }

    public NixCursorLoaderBuilder projection(@Nullable String... projection) {
        // Null or empty becomes null, which the content query treats as a request for all columns.
        this.projection = projection == null || projection.length == 0 ? null : projection;
        return this;
    }

    /**
     * Each call adds to the same Sort. It is turned into an order-by string only when a loader is
     * registered.
     */
    public NixCursorLoaderBuilder sortAsc(String field, @Nullable String... fieldsAsc) {
        sort.addAsc(field, fieldsAsc);
        return this;
    }

    public NixCursorLoaderBuilder sortDesc(String field, @Nullable String... fieldsDesc) {
        sort.addDesc(field, fieldsDesc);
        return this;
    }

    /**
     * Empty args become null. The one-argument overload replaces only the selection and keeps
     * earlier args: where("a=?", "1") followed by where("b=1") still passes {"1"}.
     */
    public NixCursorLoaderBuilder where(@NonNull String select, @NonNull String... args) {
        this.select = select;
        this.args = args.length == 0 ? null : args;
        return this;
    }

    public NixCursorLoaderBuilder where(@NonNull String select) {
        this.select = select;
        return this;
    }

    /**
     * When its values are non-null, they override the where selection and args each time the
     * loader is created or restarted.
     */
    public NixCursorLoaderBuilder setWhereListener(@NonNull OnChangeSelectCursorLoader ltn) {
        this.selectListener = ltn;
        return this;
    }

    /**
     * Called before the view's adapter gets the cursor, and only while the screen exists.
     */
    public NixCursorLoaderBuilder changeCursorBeforeListener(@NonNull OnChangeCursorBeforeListener ltn) {
        this.listenerBefore = ltn;
        return this;
    }

    /**
     * Called after the adapter has the cursor, and only while the screen exists.
     */
    public NixCursorLoaderBuilder changeCursorAfterListener(@NonNull OnChangeCursorAfterListener ltn) {
        this.listenerAfter = ltn;
        return this;
    }

    public NixCursorLoader<AbsListView> register(@NonNull AbsListView absLV, int id) {
        return new NixCursorListLoader(fragment, activity, absLV, id, listenerBefore, listenerAfter, selectListener, uri, projection, sort, select, args);
    }

    /**
     * No view: cursors reach only the listeners, and the base class neither hands them to an
     * adapter nor closes them.
     */
    public NixCursorLoader register(int id) {
        return new NixCursorLoader<>(fragment, activity, null, id, listenerBefore, listenerAfter, selectListener, uri, projection, sort, select, args);
    }

    public NixCursorLoader<ExpandableListView> register(@NonNull ExpandableListView expandableListView, int id) {
        return new NixCursorExpandableListLoader(fragment, activity, expandableListView, id, listenerBefore, listenerAfter, selectListener, uri, projection, sort, select, args);
    }

    /**
     * The RecyclerView's adapter must be a NixCursorRecyclerAdapter by the time the first cursor
     * arrives.
     */
    public NixCursorLoader<RecyclerView> register(@NonNull RecyclerView recyclerView, int id) {
        return new NixCursorRecyclerLoader(fragment, activity, recyclerView, id, listenerBefore, listenerAfter, selectListener, uri, projection, sort, select, args);
    }

    public NixCursorLoader<StickyListHeadersListView> register(@NonNull StickyListHeadersListView listView, int id) {
        return new NixCursorStickyListLoader(fragment, activity, listView, id, listenerBefore, listenerAfter, selectListener, uri, projection, sort, select, args);
    }
}
