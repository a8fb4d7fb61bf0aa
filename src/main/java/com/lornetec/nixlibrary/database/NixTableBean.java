/*
 * Writes beans of a table through the content resolver: inserting one bean or many with a bulk
 * insert, and updating one bean or a whole collection row by row. Every write first turns the
 * bean's column map into ContentValues, one entry set per column. The collection updates and the
 * bulk insert take the target table or URI from the first bean only. The beans in one call are
 * therefore expected to belong to the same table.
 */
package com.lornetec.nixlibrary.database;

import android.content.ContentValues;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class NixTableBean<Bean extends NixTableBean> extends NixTableOrViewBean<Bean> {
	public final NixId id = new NixId(this);
	public static final int NAME_ORIGINAL_ID = 0;

	@NonNull
	public Uri insert() {
		return NixProvider.getContentResolver().insert(
				getTableOrView().getUri(),
				convertToContentValues()
		);
	}
	/**
	 * Updates every bean with no selection; the null column list becomes an empty array, so each
	 * row is updated with empty where-arguments.
	 */
	public static void update(Collection<? extends NixTableBean> beanCollection){
		update(beanCollection, null, (String[]) null);
	}
	/**
	 * Each name in columnWhereIn is looked up in the bean's own ContentValues to build that row's
	 * where-arguments. For example, with selection "id=?" and columnWhereIn {"id"}, a bean whose
	 * id value is 7 updates with args {"7"}. Nothing is done for an empty collection.
	 */
	public static void update(@NonNull Collection<? extends NixTableBean> beanCollection, @Nullable String selection, String ... columnWhereIn){
		if (beanCollection.size()>0){
			if (columnWhereIn == null){
				columnWhereIn = new String[0];
			}
			ContentValues[] arrayContentValues = new ContentValues[beanCollection.size()];
			NixTable table = fillContentValues(beanCollection, arrayContentValues);
			for (ContentValues contentValues : arrayContentValues) {
				String[] whereArgs = new String[columnWhereIn.length];
				for (int i = 0; i < columnWhereIn.length; i++) {
					whereArgs[i] = contentValues.getAsString(columnWhereIn[i]);
				}
				table.updateRow(contentValues, selection, whereArgs);
			}
		}
	}
	public static void update(@NonNull Collection<? extends NixTableBean> beanCollection, @Nullable String selection, String[] ... argSelections){
		if (beanCollection.size()>0) {
			// Expects one argument array per bean. If the count differs or is null, every row
			// instead gets an empty array, so the selection then runs without arguments.
			if (argSelections == null || argSelections.length != beanCollection.size()){
				argSelections = new String[beanCollection.size()][0];
			}
			ContentValues[] arrayContentValues = new ContentValues[beanCollection.size()];
			NixTable table = fillContentValues(beanCollection, arrayContentValues);
			for (int i = 0; i < arrayContentValues.length; i++) {
				table.updateRow(arrayContentValues[i], selection, argSelections[i]);
			}
		}
	}
	public static void update(@NonNull Collection<? extends NixTableBean> beanCollection, @NonNull String[] selections, String[] ... argSelections){
		if (beanCollection.size()>0) {
			// A length mismatch only resets argSelections; selections is still read at every
			// index, so it must hold one entry per bean.
			if (argSelections == null || argSelections.length != beanCollection.size() || selections.length != beanCollection.size()){
				argSelections = new String[beanCollection.size()][0];
			}
			ContentValues[] arrayContentValues = new ContentValues[beanCollection.size()];
			NixTable table = fillContentValues(beanCollection, arrayContentValues);
			for (int i = 0; i < arrayContentValues.length; i++) {
				table.updateRow(arrayContentValues[i], selections[i], argSelections[i]);
			}
		}
	}

	public void update(){
		update((String) null);
	}

	/**
	 * Writes this bean's current column values to its own table, limited by the given selection.
	 */
	public void update(String selection, String... selectionArgs){
		getTableOrView().updateRow(fillContentValues(), selection, selectionArgs);
	}

	@NonNull
	private static NixTable fillContentValues(Collection<? extends NixTableBean> beanCollection, ContentValues[] arrayContentValues) {
		int i =0;
		for (NixTableBean bean:beanCollection){
			arrayContentValues[i] = bean.fillContentValues();
			i++;
		}
		Iterator<? extends NixTableBean> iterator = beanCollection.iterator();
		if (iterator.hasNext()){
			return iterator.next().getTableOrView();
		}
		return null;
	}

	@Override
	public abstract @NonNull NixTable getTableOrView();

	public ContentValues fillContentValues(){
		ContentValues contentValues = new ContentValues();
		for (Map.Entry<String, NixColumnType> columnEntry : getColumnMap().entrySet()) {
			columnEntry.getValue().fillContentValue(contentValues);
		}
		return contentValues;
	}

	/**
	 * Converts every bean and sends them in a single bulk insert to the first bean's URI. Returns
	 * the count reported by bulkInsert, or 0 for a null or empty argument, in which case nothing
	 * is queried.
	 */
	public static <Bean extends  NixTableBean> int insert(@Nullable Bean ... bean){
		int countContentValues = 0;
		if (bean != null && bean.length > 0) {
			ContentValues[] contentValuesArray = new ContentValues[bean.length];
			for (int i = 0; i < contentValuesArray.length; i++) {
				contentValuesArray[i] = bean[i].convertToContentValues();
			}
			//noinspection ConstantConditions
			countContentValues = NixProvider.getContentResolver()
					.bulkInsert(bean[0].getTableOrView().getUri(), contentValuesArray);
		}
		return countContentValues;
	}
	public static <Bean extends  NixTableBean> int insert(@NonNull List<Bean> beanCollection){
		int countContentValues = 0;
		if (beanCollection.isEmpty() == false) {
			// Creates an array typed to the first element's runtime class so the varargs insert
			// receives a real Bean[]. If a later element is of a class not assignable to that one,
			// toArray throws ArrayStoreException.
			Bean[] beanArray = (Bean[]) Array.newInstance(beanCollection.get(0).getClass(), beanCollection.size());
			countContentValues = insert(beanCollection.toArray(beanArray));
		}
		return countContentValues;
	}

	/**
	 * Iterates the column map's values and asks each column to add itself, unlike
	 * fillContentValues, which walks the entries of getColumnMap and calls fillContentValue.
	 */
	public ContentValues convertToContentValues(){
		ContentValues contentValues = new ContentValues();
		for (NixColumnType columnType : columnMap.values()) {
			columnType.fillContentValues(contentValues);
		}
		return contentValues;
	}

}
