/*
 * Supplies selection and args, read whenever NixCursorLoader creates its loader.
 */
package com.lornetec.nixlibrary.loader;

import android.support.annotation.Nullable;

public interface OnChangeSelectCursorLoader {

    @Nullable
    String getSelection();

    @Nullable
    String[] getArgs();
}
