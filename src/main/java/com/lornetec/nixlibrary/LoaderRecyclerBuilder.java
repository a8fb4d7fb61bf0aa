/*
 * Collects options for a cursor loader bound to a RecyclerView and then builds a
 * CursorRecyclerLoader from them. Every setter forwards its arguments to one internal
 * NixLoaderBuilder and returns this, so calls can be chained. A static create overload starts the
 * chain, and register ends it by passing the builder's accumulated state to the loader.
 */
package com.lornetec.nixlibrary;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.lornetec.nixlibrary.utils.NixWrapperUri;

public class LoaderRecyclerBuilder {
    /**
     * Sole holder of all configured state; the wrapper keeps no fields of its own.
     */
    private final NixLoaderBuilder builder;

    LoaderRecyclerBuilder(@NonNull FragmentActivity activity, @Nullable Fragment fragment, @NonNull Uri uri) {
        builder = new NixLoaderBuilder(activity, fragment, uri);
    }

    /**
     * Reads the builder's fields at the moment of the call, so the returned loader gets the
     * options set before register, and none set after it.
     */
    public CursorRecyclerLoader register(@NonNull RecyclerView recyclerView, int loaderId) {
        return new CursorRecyclerLoader(builder.fragment, builder.activity,
                recyclerView, loaderId, builder.listenerBefore, builder.listenerAfter,
                builder.whereListener, builder.uri, builder.projection,
                builder.sort, builder.select, builder.args);
    }

    /**
     * Unwraps the plain Uri and defers to the matching Uri overload, so both paths build the same
     * way.
     */
    public static LoaderRecyclerBuilder create(@NonNull NixWrapperUri nixUri, @NonNull Fragment fragment) {
        return create(nixUri.getUri(), fragment);
    }

    public static LoaderRecyclerBuilder create(@NonNull Uri uri, @NonNull Fragment fragment) {
        // The activity comes from the fragment at creation time, so the fragment must already be
        // attached for the constructor's non-null activity to hold.
        return new LoaderRecyclerBuilder(fragment.getActivity(), fragment, uri);
    }

    public static LoaderRecyclerBuilder create(@NonNull NixWrapperUri nixUri, @NonNull FragmentActivity activity) {
        return create(nixUri.getUri(), activity);
    }

    public static LoaderRecyclerBuilder create(@NonNull Uri uri, @NonNull FragmentActivity activity) {
        // No fragment is passed here, so the loader is built with only the activity and a null
        // fragment.
        return new LoaderRecyclerBuilder(activity, null, uri);
    }

    /**
     * Like every setter below, this forwards to the shared builder and returns this for chaining.
     */
    public LoaderRecyclerBuilder projection(@Nullable String... projection) {
        builder.projection(projection);
        return this;
    }

    public LoaderRecyclerBuilder sortAsc(String field, @Nullable String... fields) {
        builder.sortAsc(field, fields);
        return this;
    }

    public LoaderRecyclerBuilder sortDesc(String field, @Nullable String... fields) {
        builder.sortDesc(field, fields);
        return this;
    }

    public LoaderRecyclerBuilder where(@NonNull String select, @NonNull String... args) {
        builder.where(select, args);
        return this;
    }

    public LoaderRecyclerBuilder where(@NonNull String select) {
        builder.where(select);
        return this;
    }

    public LoaderRecyclerBuilder setWhereListener(@NonNull OnChangeWhereListener selectListener) {
        builder.setWhereListener(selectListener);
        return this;
    }

    public LoaderRecyclerBuilder changeCursorBeforeListener(@NonNull OnChangeCursorBeforeListener changeCursorListener) {
        builder.changeCursorBeforeListener(changeCursorListener);
        return this;
    }

    public LoaderRecyclerBuilder changeCursorAfterListener(@NonNull OnChangeCursorAfterListener changeCursorListener) {
        builder.changeCursorAfterListener(changeCursorListener);
        return this;
    }
}
