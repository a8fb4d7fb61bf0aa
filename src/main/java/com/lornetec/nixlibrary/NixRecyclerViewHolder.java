/*
 * Pairs a RecyclerView row view with the NixHolder that binds it, reachable through getHolder.
 */
package com.lornetec.nixlibrary;

import android.support.v7.widget.RecyclerView;
import android.view.View;

@Deprecated
public class NixRecyclerViewHolder extends RecyclerView.ViewHolder {

    private final NixHolder holder;

    public NixRecyclerViewHolder(View itemView, NixHolder holder) {
        super(itemView);
        this.holder = holder;
    }

    public NixHolder getHolder() {
        return holder;
    }
}
