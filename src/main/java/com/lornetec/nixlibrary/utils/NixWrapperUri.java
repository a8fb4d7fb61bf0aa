/*
 * Contract for any object that can supply an Android Uri.
 */
package com.lornetec.nixlibrary.utils;

import android.net.Uri;

public interface NixWrapperUri {
    Uri getUri();
}
