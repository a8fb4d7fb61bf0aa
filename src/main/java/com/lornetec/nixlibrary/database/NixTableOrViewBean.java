/*
 * Maps database rows onto a bean object whose columns are NixColumnType entries kept in a map by
 * column name. get() fills this same instance from the first row of a query or from a cursor's
 * current row, and returns null when there is no row. getList() walks all rows and fills a fresh
 * bean per row via newEmptyBean. Queries go through the content resolver to the URI of
 * getTableOrView, and every cursor opened here is closed before returning.
 */
package com.lornetec.nixlibrary.database;

import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lornetec.nixlibrary.database.utils.Sort;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class NixTableOrViewBean<Bean extends NixTableOrViewBean> {
	/**
	 * Keyed by each column's string form; a column added with an existing key replaces the earlier
	 * one.
	 */
	final Map<String, NixColumnType> columnMap = new HashMap<>();

	void putColumn(NixColumnType columnType){
		columnMap.put(columnType.toString(), columnType);
	}
	public Map<String, NixColumnType> getColumnMap() {
		return columnMap;
	}

	@SuppressWarnings("unchecked")
	public @Nullable Bean get(@NonNull Cursor c){
		return get(c, false);
	}
	@SuppressWarnings("unchecked")
	public @Nullable Bean get(@Nullable Cursor c, boolean closeCursor){
		Bean result = null;
		if (c != null && !c.isClosed()) {
			if (c.getCount() > 0) {
				if (c.getPosition() == -1) {
					c.moveToFirst();
				}
				for (Map.Entry<String, NixColumnType> columnTypeEntry : this.columnMap.entrySet()) {
					int indexColumn = c.getColumnIndexOrThrow(columnTypeEntry.getKey());
					NixColumnType column = columnTypeEntry.getValue();
					column.set(column.getValue(c, indexColumn));
				}
				result = (Bean) this;
			}
			if (closeCursor) {
				c.close();
			}
		}
		return result;
	}

	@NonNull
	public abstract  NixTableOrView getTableOrView();

	public @Nullable Bean get(){
		return get((String) null);
	}
	public @Nullable Bean get(@Nullable String selection, @Nullable String ... selectionArgs){
		return get(null, null, selection, selectionArgs);
	}
	public @Nullable Bean get(@NonNull Sort sort, @Nullable String selection, @Nullable String ... selectionArgs){
		return get(null, sort, selection, selectionArgs);
	}
	public @Nullable Bean get(@Nullable String[] projection, @Nullable String selection, @Nullable String ... selectionArgs){
		return get(projection, null, selection, selectionArgs);
	}
	@SuppressWarnings("ConstantConditions")
	public @Nullable Bean get(@Nullable String[] projection, @Nullable Sort sort, @Nullable String selection, @Nullable String ... selectionArgs){
		Bean bean = null;
		Cursor query = NixProvider.getContentResolver().query(getTableOrView().getUri(), projection, selection, selectionArgs, sort==null?null:sort.getOrderBy());
		if (query != null && !query.isClosed()) {
			try {
				if (query.moveToFirst()) {
					bean = get(query, true);
				}
			} finally {
				if (!query.isClosed()) {
					query.close();
				}
			}
		}
		return bean;
	}

	public abstract @NonNull Bean newEmptyBean();
	public @NonNull List<Bean> getList(){
		return queryDBAndGetList(null, null, null);
	}
	public @NonNull List<Bean> getList(@Nullable String selection, @Nullable String ... selectionArgs){
		return queryDBAndGetList(null, null, selection, selectionArgs);
	}
	public @NonNull List<Bean> getList(@Nullable String[] projection,@Nullable String selection, @Nullable String ... selectionArgs){
		return queryDBAndGetList(projection, null, selection, selectionArgs);
	}
	public @NonNull List<Bean> getList(@NonNull Sort order){
		return queryDBAndGetList(null,order, null);
	}
	public @NonNull List<Bean> getList(@Nullable Sort order, @Nullable String selection, @Nullable String ... selectionArgs){
		return queryDBAndGetList(null,order, selection, selectionArgs);
	}
	public @NonNull List<Bean> getList(@Nullable String[] projection, @Nullable Sort order, @Nullable String selection, @Nullable String ... selectionArgs){
		return queryDBAndGetList(projection, order, selection, selectionArgs);
	}
	@SuppressWarnings("ConstantConditions")
	private @NonNull List<Bean> queryDBAndGetList(@Nullable String[] projection, @Nullable Sort sort, @Nullable String selection, @Nullable String ... selectionArgs){
		NixTableOrView tableOrView = getTableOrView();
		Uri uri = tableOrView.getUri();
		Cursor query = NixProvider.getContentResolver().query(uri, projection, selection, selectionArgs, sort == null? null : sort.getOrderBy());
		List<Bean> beans;
		if (query != null) {
			try {
				beans = getList(query);
			} finally {
				if (!query.isClosed()) {
					query.close();
				}
			}
		} else {
			beans = new ArrayList<>(0);
		}
		return beans;
	}
	@SuppressWarnings("unchecked")
	public List<Bean> getList(@NonNull Cursor cursor) {
		Bean bean =  newEmptyBean();
		List<Bean> beans = new ArrayList<>(cursor.getCount());
		if (cursor.moveToFirst()){
			// индексы колонок вычисляются один раз до обхода строк
			Map<String, Integer> cacheColumnNameIndexMap = new HashMap<>(bean.columnMap.size());
			Set<String> nameColumns = bean.columnMap.keySet();
			for (String nameColumn:nameColumns){
				cacheColumnNameIndexMap.put(nameColumn, cursor.getColumnIndex(nameColumn));
			}
			Set<Map.Entry<String, NixColumnType>> columnTypes;
			do{
				columnTypes = bean.columnMap.entrySet();
				for (Map.Entry<String, NixColumnType> typeEntry:columnTypes){
					int indexColumn = cacheColumnNameIndexMap.get(typeEntry.getKey());
					NixColumnType column = typeEntry.getValue();
					column.set(column.getValue(cursor, indexColumn));
				}
				// The filled bean is kept and a new one is created for the next row. After the
				// last row one extra empty bean is created and discarded.
				beans.add(bean);
				bean = newEmptyBean();
			}while(cursor.moveToNext());
		}
		return beans;
	}

}
