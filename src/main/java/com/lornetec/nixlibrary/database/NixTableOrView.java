/*
 * Base for a named table or view that exposes a content URI and reads through the app's content
 * resolver. It offers cursor queries with optional projection, sort and selection, and builds row
 * URIs. Counts and other single-value aggregates go through AggregateFunction, which reads one
 * column from the first result row. A deprecated flag is fixed at construction.
 */
package com.lornetec.nixlibrary.database;

import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lornetec.nixlibrary.database.utils.Sort;
import com.lornetec.nixlibrary.utils.NixWrapperUri;

public abstract class NixTableOrView extends NixNameTable implements NixWrapperUri{
	private final boolean deprecated;

	public NixTableOrView(@NonNull String nameEntity, boolean deprecated) {
		super(nameEntity);
		this.deprecated = deprecated;
	}

	abstract public Uri getUri();

	public abstract String getQueryForCreation() ;
	public String dot(String column){
		// Qualifies a column with this object's string form followed by a dot, e.g. "Users" and
		// "id" give "Users.id".
		return this+"."+column;
	}

	@Override
	public boolean equals(Object o) {
		// Two objects are equal when their string forms match, so a table and a view with the same
		// string compare equal. A null argument throws NullPointerException.
		return o.toString().equals(toString());
	}

	public boolean isDeprecated() {
		return deprecated;
	}

	/**
	 * Таблица не помечена как устаревшая
	 */
	public boolean isNotDeprecated() {
		return deprecated == false;
	}

	public @NonNull Cursor getCursor(){
		return getCursor(null);
	}
	public @NonNull Cursor getCursor(@Nullable String selection, @Nullable String ... selectionArgs){
		return getCursor(null, null, selection, selectionArgs);
	}
	public @NonNull Cursor getCursor(@Nullable Sort sort, @Nullable String selection, @Nullable String ... selectionArgs){
		return getCursor(null, sort, selection, selectionArgs);
	}
	@SuppressWarnings("ConstantConditions")
	public @NonNull Cursor getCursor(@Nullable String[] projection, @Nullable Sort sort, @Nullable String selection, @Nullable String ... selectionArgs){
		// A null sort passes a null order, leaving row order to the provider's default.
		return NixProvider.getContentResolver().query(getUri(), projection, selection, selectionArgs, sort!=null?sort.getOrderBy():null);
	}
	@SuppressWarnings("ConstantConditions")
	public @NonNull Uri addLastSegment(long id){
		// Appends the id as the last path segment, e.g. 42 gives ".../42". This matches the "/#"
		// pattern that NixUriMatcher registers for each table or view.
		return Uri.withAppendedPath(getUri(), String.valueOf(id));
	}

	/**
	 * Runs the query and reads variableName from the first row. It returns 0 when the cursor is
	 * null or has no rows, because valueResult then stays null.
	 */
	Long getLongAggregateFunction(@NonNull String variableName, @NonNull String[] projection, @Nullable String selection, @Nullable String ... selectionArgs){
		NixTableOrView.AggregateFunction<Long> aggregateFunction = new NixTableOrView.AggregateFunction<Long>() {
			@SuppressWarnings("ConstantConditions")
			@Override
			Long getValue(Cursor cursor, int column) {
				return cursor.getLong(column);
			}
		}.queryValueAggregateFunction(getUri(), variableName, projection, selection, selectionArgs);
		return aggregateFunction.valueResult == null?0:aggregateFunction.valueResult;
	}
	Double getDoubleAggregateFunction(@NonNull String variableName, @NonNull String[] projection, @Nullable String selection, @Nullable String ... selectionArgs){
		NixTableOrView.AggregateFunction<Double> aggregateFunction = new NixTableOrView.AggregateFunction<Double>() {
			@SuppressWarnings("ConstantConditions")
			@Override
			Double getValue(Cursor cursor, int column) {
				return cursor.getDouble(column);
			}
		}.queryValueAggregateFunction(getUri(), variableName, projection, selection, selectionArgs);
		return aggregateFunction.valueResult == null?0:aggregateFunction.valueResult;
	}
	public long getCount() {
		//noinspection ConstantConditions
		return getLongAggregateFunction(NixWhere.NixCols.COUNT_ROW, new String[]{NixWhere.COUNT}, null);
	}
	public Long getCount(@Nullable String selection, @Nullable String ... selectionArgs){
		return getLongAggregateFunction(NixWhere.NixCols.COUNT_ROW, new String[]{NixWhere.COUNT}, selection, selectionArgs);
	}
	public boolean isEmpty(@Nullable String selection, @Nullable String ... selectionArgs){
		return getCount(selection, selectionArgs) == 0;
	}
	public boolean has(@Nullable String selection, @Nullable String ... selectionArgs){
		return getCount(selection, selectionArgs) > 0;
	}

	/**
	 * A subclass supplies getValue for its number type. queryValueAggregateFunction stores the
	 * first row's value in valueResult and returns this instance, so the caller can read the
	 * result straight from the chained call.
	 */
	abstract static class AggregateFunction<Value extends Number>{
		@SuppressWarnings("WeakerAccess")
		@Nullable
		Value valueResult;

		@SuppressWarnings("unchecked")
		NixTableOrView.AggregateFunction queryValueAggregateFunction(@NonNull Uri uri, @NonNull String variableName, @NonNull String[] projection, @Nullable String selection, @Nullable String ... selectionArgs){
			try {
				Cursor cursor = NixProvider.getContentResolver().query(uri, projection, selection, selectionArgs, null);
				if (cursor != null){
					if (cursor.moveToFirst()) {
						// getColumnIndex yields -1 when variableName is absent from the result;
						// what getValue then returns depends on the cursor implementation.
						valueResult = getValue(cursor, cursor.getColumnIndex(variableName));
					}
					if (!cursor.isClosed()) {
						cursor.close();
					}
				}
			} catch (NullPointerException npe){
				throw new RuntimeException("Your query must not contain group by.", npe);
			}
			return this;
		}
		abstract Value getValue(Cursor cursor, int columnIndex);
	}

}
