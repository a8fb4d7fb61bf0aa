/*
 * ListView adapter over a list of NixArrayBean items that all use one holder class and layout.
 * getView creates a holder through the creator, or recovers it from a recycled view's tag. It then
 * refreshes the holder's position and view type, attaches this adapter and calls the holder's
 * bindView with the item. The list is shared with ArrayAdapter, so getItem and getCount see the
 * same items.
 */
package com.lornetec.nixlibrary.array;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lornetec.nixlibrary.NixAdapter;
import com.lornetec.nixlibrary.NixArrayBean;
import com.lornetec.nixlibrary.NixCreatorHolder;
import com.lornetec.nixlibrary.NixHolder;

import java.util.List;

public class NixArrayAdapter extends ArrayAdapter<NixArrayBean> implements NixAdapter<List> {

    @NonNull
    private final List<? extends NixArrayBean> contentList;

    private final NixCreatorHolder creatorHolder;

    public NixArrayAdapter(
            @NonNull Context context,
            @NonNull List<? extends NixArrayBean> contentList,
            @NonNull Class<? extends NixHolder> holderClass,
            @LayoutRes int layoutRes) {
        // ArrayAdapter never inflates resource id 0 because getView is overridden; the raw cast
        // lets the wildcard list pass as the item list.
        super(context, 0, (List) contentList);
        this.contentList = contentList;
        creatorHolder = new NixCreatorHolder(holderClass, layoutRes);
    }

    @SuppressWarnings({"unchecked", "SuspiciousMethodCalls"})
    @Deprecated
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        NixHolder holder;
        if (convertView == null) {
            holder = newView(LayoutInflater.from(getContext()), parent, position);
        } else {
            // Each holder tags its own view in the NixHolder constructor, so a recycled view
            // yields its holder.
            holder = (NixHolder) convertView.getTag();
        }

        NixArrayBean data = contentList.get(position);

        //设置Holder基础数据
        holder.setPosition(position);
        holder.setViewType(data.getViewType());

        bindView(holder, data);
        return holder.getParentView();
    }

    /**
     * 主要是给NixArrayAdapter的继承对象使用
     */
    @NonNull
    protected List<? extends NixArrayBean> getContentList() {
        return contentList;
    }

    @Deprecated
    @NonNull
    protected NixHolder newView(LayoutInflater inflater, ViewGroup parent, int position) {
        return creatorHolder.newView(inflater, parent);
    }

    @Deprecated
    protected void bindView(NixHolder viewHolder, NixArrayBean content) {
        viewHolder.setAdapter(this);
        viewHolder.bindView(content);
    }

    @Override
    public List<? extends NixArrayBean> getData() {
        return contentList;
    }

    protected <Bean extends NixArrayBean> Bean getItem(int position, Class<Bean> beanClass) {
        // Throws ClassCastException when the item at position is not a beanClass instance.
        return beanClass.cast(getItem(position));
    }

}
