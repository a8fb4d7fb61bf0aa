/*
 * Pairs a holder class with a layout resource and builds one holder per new row. It inflates the
 * layout, then reflectively calls the class's constructor that takes a View.
 */
package com.lornetec.nixlibrary;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class NixCreatorHolder {

    private final Class<? extends NixHolder> holderClass;
    @LayoutRes
    private final int layoutRes;

    public NixCreatorHolder(Class<? extends NixHolder> holderClass, @LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
        this.holderClass = holderClass;
    }

    public NixHolder newView(LayoutInflater inflater, ViewGroup parent) {
        // Passing false for attachToRoot lets the list add the row itself, while parent still
        // supplies the layout params.
        View parentView = inflater.inflate(layoutRes, parent, false);
        try {
            // getConstructor finds only a public (View) constructor; a missing one, or an
            // exception thrown inside it, is rethrown with the cause attached.
            return holderClass.getConstructor(View.class).newInstance(parentView);
        } catch (Exception e) {
            throw new RuntimeException("Maybe: Not found " + holderClass.getName() + " constructor(View parentView); or Exception ", e);
        }
    }

}
