/*
 * Supplies an optional selection string and its argument array; either may be null.
 */
package com.lornetec.nixlibrary;

import android.support.annotation.Nullable;

public interface OnChangeSelectCursorLoader {
    @Nullable
    public String getSelection();
    @Nullable
    public String[] getArgs();
}
