/*
 * Base for per-row view holders: it wraps an inflated row view, binds one item of type ContentBean
 * in bindView, and offers context and resource shortcuts. The adapters set id, position, view type
 * and the adapter itself before each bindView call, so subclasses can read them inside bindView.
 * These values stay on a recycled holder until they are overwritten.
 */
package com.lornetec.nixlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.StringRes;
import android.view.View;

public abstract class NixHolder<Adapter extends NixAdapter, ContentBean> {

    private final View parentView;

    private int viewType;
    private int id; //ArrayAdapter中: 不设置，默认是0
    private int position; //CursorAdapter中: 表示第几个
    private boolean expanded; //表示是否展开
    private boolean lastExpandedChild; //表示是不是展开中的最后一个

    private Adapter adapter; //用于直接通过Adapter获取数据源

    public abstract void bindView(ContentBean data);

    public NixHolder(View parentView) {
        this.parentView = parentView;
        // Storing the holder as the view's tag is what lets the adapters recover it from a
        // recycled convertView or row view.
        parentView.setTag(this);
    }

    public View getParentView() {
        return parentView;
    }

    public Context getContext() {
        return parentView.getContext();
    }

    /**
     * 方便強轉getContext()
     */
    protected <ViewActivity extends Activity> ViewActivity getActivity(Class<ViewActivity> viewActivity) {
        // Class.cast throws ClassCastException when the context is not an instance of the
        // requested Activity.
        return viewActivity.cast(getContext());
    }

    public Resources getResources() {
        return getContext().getResources();
    }

    public String getString(@StringRes int stringRes, Object... obj) {
        // obj are format arguments substituted into the string resource.
        return getContext().getString(stringRes, obj);
    }

    public String getString(@StringRes int stringRes) {
        return getContext().getString(stringRes);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setLastExpandedChild(boolean lastExpandedChild) {
        this.lastExpandedChild = lastExpandedChild;
    }

    public boolean isLastExpandedChild() {
        return lastExpandedChild;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public Adapter getAdapter() {
        return adapter;
    }
}
