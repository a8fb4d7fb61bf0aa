package com.lornetec.nixlibrary.recycler.list;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lornetec.nixlibrary.NixAdapter;
import com.lornetec.nixlibrary.NixArrayBean;
import com.lornetec.nixlibrary.NixCreatorHolder;
import com.lornetec.nixlibrary.NixHolder;
import com.lornetec.nixlibrary.NixRecyclerViewHolder;

import java.util.List;

/**
 * Класс адаптера для {@link RecyclerView}, служит оберткой, упрощающей работу.
 * Используйте для връзки используемого списка и ViewHolder
 */
public class NixRecyclerAdapter extends RecyclerView.Adapter<NixRecyclerViewHolder> implements NixAdapter<List> {

    private final NixCreatorHolder creatorHolder;
    /**
     * The list is kept by reference; after changing it, call the notify methods so the view stays
     * in step.
     */
    private final List<? extends NixArrayBean> contentList;

    /**
     * Базовый конструктор, который использует ArrayList и ключ типа итема для поля
     * <code>viewType</code>: {@link NixArrayBean}
     * <code>layoutRes</code>: R.layout.TEST
     * <code>holderClass</code>: TestHolder.class
     * <p>Для улучшения скорости работы можно использовать <code>viewType</code> в параметре <code>holderClass</code> при
     * наличие дополнительных видов
     * @param contentList Используемый список
     */
    public NixRecyclerAdapter(List<? extends NixArrayBean> contentList, @NonNull Class<? extends NixHolder> holderClass, @LayoutRes int layoutRes) {
        this.contentList = contentList;
        // The subclass passes null and 0 here and builds its holders from its own type map
        // instead.
        creatorHolder = new NixCreatorHolder(holderClass, layoutRes);
    }

    @Override
    @Deprecated
    public NixRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The viewType is ignored; every item uses the one holder class and layout.
        NixHolder holder = creatorHolder.newView(inflater, parent);
        return new NixRecyclerViewHolder(holder.getParentView(), holder);
    }

    @Override
    @Deprecated
    public void onBindViewHolder(NixRecyclerViewHolder recyclerHolder, int position) {
        NixHolder holder = recyclerHolder.getHolder();
        NixArrayBean content = contentList.get(position);
        holder.setPosition(position);
        // The holder is given the item's own view type, so it is set even when only one layout is
        // in use.
        holder.setViewType(content.getViewType());
        holder.setAdapter(this);
        holder.bindView(content);
    }

    @Override
    public int getItemCount() {
        // A null list fails here, because the constructor does not check for null.
        return contentList.size();
    }

    @Override
    public List<? extends NixArrayBean> getData() {
        return getContentList();
    }

    @NonNull
    public List<? extends NixArrayBean> getContentList() {
        return contentList;
    }
}
