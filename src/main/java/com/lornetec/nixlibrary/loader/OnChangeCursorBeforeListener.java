/*
 * Same callback as OnChangeCursorAfterListener, invoked before the adapter updates.
 */
package com.lornetec.nixlibrary.loader;

public interface OnChangeCursorBeforeListener extends OnChangeCursorAfterListener{

}
