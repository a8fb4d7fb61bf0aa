/*
 * Builds the text of an SQL ORDER BY clause: each field name is followed by the ASC or DESC
 * constant, and fields are joined by a bare comma. The static asc and desc calls start a new Sort.
 * addAsc and addDesc append to the same instance and return it, so calls chain. getOrderBy and
 * toString both return the text built so far.
 */
package com.lornetec.nixlibrary.database.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import static com.lornetec.nixlibrary.database.NixCoreWhere.ASC;
import static com.lornetec.nixlibrary.database.NixCoreWhere.COMMA;
import static com.lornetec.nixlibrary.database.NixCoreWhere.DESC;

public final class Sort {

    /**
     * This mutable buffer is changed in place by every add call, not copied.
     */
    @NonNull
    private final StringBuilder orderBy;

    private Sort(@NonNull StringBuilder orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * Starts empty, so the first add call writes no leading comma.
     */
    public Sort() {
        this.orderBy = new StringBuilder();
    }

    /**
     * @param field имя поля
     */
    @NonNull
    public static Sort asc(String field, @Nullable String... fields) {
        return sort(ASC, field, fields);
    }

    /**
     * @param field имя поля
     */
    @NonNull
    public static Sort desc(String field, @Nullable String... fields) {
        return sort(DESC, field, fields);
    }

    @NonNull
    private static Sort sort(String sort, String field, @Nullable String... fields) {
        // Trace for asc("name", "age"): the buffer holds "name ASC " and then "name ASC ,age ASC
        // ".
        final StringBuilder builder = new StringBuilder();
        builder.append(field).append(sort);

        // An explicit null array adds nothing after the first field.
        if (fields != null) {
            for (String fieldItem : fields)
                builder.append(COMMA).append(fieldItem).append(sort);
        }

        return new Sort(builder);
    }

    @NonNull
    public Sort addAsc(String field, @Nullable String... fields) {
        return addSort(ASC, field, fields);
    }

    @NonNull
    public Sort addDesc(String field, @Nullable String... fields) {
        return addSort(DESC, field, fields);
    }

    /**
     * Trace: after addDesc("a") and then addAsc("b"), the buffer holds "a DESC ,b ASC ".
     */
    @NonNull
    private Sort addSort(String sort, String field, @Nullable String... fields) {
        // separate from existing sort terms with a comma
        orderBy.append(orderBy.length() > 0 ? COMMA : "")
                .append(field).append(sort);

        if (fields != null) {
            for (String fieldItem : fields)
                orderBy.append(COMMA).append(fieldItem).append(sort);
        }

        // Returning this allows chains like Sort.asc("a").addDesc("b").
        return this;
    }

    @NonNull
    public String getOrderBy() {
        return orderBy.toString();
    }

    @Override
    public String toString() {
        return orderBy.toString();
    }
}
