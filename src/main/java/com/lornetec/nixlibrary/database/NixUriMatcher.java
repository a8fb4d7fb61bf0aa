/*
 * Registers content URIs for tables and views under the provider's authority, two match codes per
 * entity. It also records, for each table name, the table itself plus every view built from it.
 * getTableUriSet and values expose that record.
 */
package com.lornetec.nixlibrary.database;

import android.content.UriMatcher;
import android.net.Uri;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings("SameParameterValue")
class NixUriMatcher extends UriMatcher{

	private final Map<String, Set<NixTableOrView>> uriMap = new ConcurrentHashMap<>();
	private int code = 0;
	public NixUriMatcher() {super(NO_MATCH);}


	/**
	 * Registers a table only once, checked by matching its URI. It starts the table's set with the
	 * table itself and returns the URI whether it was new or not.
	 */
	public Uri newUriTable(NixTable nixTable){
		Uri parseUri = parse(nixTable);
		if (match(parseUri) == NO_MATCH) {
			Set<NixTableOrView> uris = new HashSet<>();
			uris.add(nixTable);
			uriMap.put(nixTable.toString(), uris);
			addURI(nixTable, NixProvider.getAuthorities());
		}
		return parseUri;
	}
	public Uri newUriView(NixView dbView, NixViewBean<? extends NixViewBean> viewBean){
		Uri parseUri = parse(dbView);
		if (match(parseUri) == NO_MATCH) {
			// Each table in the view bean must already be registered; otherwise getTableUriSet
			// returns null and adding the view throws NullPointerException.
			for (NixTableBean bean: viewBean.tableList) {
				Set<NixTableOrView> views = getTableUriSet(bean.getTableOrView().toString());
				views.add(dbView);
			}
			addURI(dbView, NixProvider.getAuthorities());
		}
		return parseUri;
	}

	private Uri parse(NixTableOrView v) {
		return Uri.parse("content://" + NixProvider.getAuthorities() + "/" + v);
	}
	private void addURI(NixTableOrView uri, String authorities) {
		// Two patterns get consecutive codes, one with a numeric id segment and one without. The
		// first entity registered gets 0 for "name/#" and 1 for "name".
		super.addURI(authorities, uri + "/#", code++);
		super.addURI(authorities, uri.toString(), code++);
	}

	/**
	 * returns all tableOrViewBean by included table by name table or by view name
	 */
	protected Set<NixTableOrView> getTableUriSet(String nameTable){
		return uriMap.get(nameTable);
	}
	protected Collection<Set<NixTableOrView>> values(){
		return uriMap.values();
	}
}
