/*
 * Base for list items; each carries a fixed view type, zero by default, which array adapters copy
 * into holders.
 */
package com.lornetec.nixlibrary;

public abstract class NixArrayBean {

    private final int viewType;

    public NixArrayBean() {
        this(0);
    }

    public NixArrayBean(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }
}
