/*
 * Supplies a selection and args each time the loader is created, overriding the builder's values.
 */
package com.lornetec.nixlibrary;

import android.support.annotation.NonNull;

public interface OnChangeWhereListener {
    @NonNull
    WhereLoaderContainer getWhere(WhereLoaderContainer where);
}
