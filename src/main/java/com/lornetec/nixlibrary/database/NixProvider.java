/*
 * Abstract ContentProvider that serves one SQLite database through URIs ending in either a table
 * name or a table name followed by a numeric row id. Each CRUD method resolves the table name from
 * the path, runs the matching SQLiteDatabase call, and after a change notifies every URI that
 * URI_MATCHER holds under that name. The constructor stores the instance in a static field so the
 * static helpers (resolver access, notifications, clearing tables) can reach it; they depend on
 * onCreate having set up the resolver and database. Subclasses register tables and views in
 * initTableOrView and choose a conflict algorithm per table.
 */
package com.lornetec.nixlibrary.database;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class NixProvider extends ContentProvider {

    /**
     * Shared registry keyed by table or view name: getTableUriSet gives the registered set for a
     * name (null when none), and values() feeds schema creation and table search.
     */
    static final NixUriMatcher URI_MATCHER = new NixUriMatcher();
    /**
     * Static link to the most recently constructed provider; every static helper dereferences it,
     * so calling them before any provider exists throws NullPointerException.
     */
    @NonNull
    private static NixProvider provider;
    /**
     * Stays null until initContentResolver finds a context, so getContentResolver can still return
     * null.
     */
    @Nullable
    private ContentResolver resolver;

    private final int dbVersion;
    @NonNull
    private final String authorities;
    @NonNull
    private SQLiteDatabase database;
    @NonNull
    private final String dbName;

    /**
     * @param authorities path the authority to this provider
     * @param dbVersion   version current database
     */
    public NixProvider(@NonNull String authorities, int dbVersion) {
        // Default database name is the NixProvider class name with the dots removed, e.g.
        // "comlornetecnixlibrarydatabaseNixProvider", so every subclass using this constructor
        // shares that name.
        this(authorities, NixProvider.class.getName().replace(".", ""), dbVersion);
    }


    /**
     * @param authorities path the authority to this provider
     * @param dbName      name current database
     * @param dbVersion   version current database
     */
    public NixProvider(@NonNull String authorities, @NonNull String dbName, int dbVersion) {
        provider = this;
        this.authorities = authorities;
        this.dbName = dbName;
        this.dbVersion = dbVersion;
    }

    @SuppressWarnings("WeakerAccess")
    public static ContentResolver getContentResolver() {
        // Refreshes the cache on each call; when the context is unavailable, the previously cached
        // resolver is returned instead.
        initContentResolver();
        return provider.resolver;
    }

    private static void initContentResolver() {
        Context context = provider.getContext();
        if (context != null) {
            ContentResolver resolver = context.getContentResolver();
            if (resolver != null) provider.resolver = resolver;
        }
    }

    @Override
    public boolean onCreate() {
        // Tables and views must be registered before getWritableDatabase, because that call may
        // run onCreateDB, which builds the schema from what URI_MATCHER holds at that moment.
        initContentResolver();
        initTableOrView(new NixTableOrViewInitializer());
        SQLiteOpenHelper databaseHelper = new NixSqlHelper(getContext(), dbName, dbVersion);
        // Opening here triggers NixSqlHelper.onCreate on a new file or onUpgrade when dbVersion is
        // higher than the stored version.
        database = databaseHelper.getWritableDatabase();
        return true;
    }

    @NonNull
    protected static NixProvider getProvider() {
        return provider;
    }

    @NonNull
    public static String getAuthorities() {
        return getProvider().authorities;
    }


    @Deprecated
    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        List<String> pathSegmentUriList = uri.getPathSegments();
        boolean notTable = pathSegmentUriList.size() != 1;
        String nameTable = getNameTable(notTable, pathSegmentUriList);
        return getType(uri, nameTable);
    }

    @Nullable
    @SuppressWarnings("unused")
    private String getType(@NonNull Uri uri, @NonNull String nameTable) {
        // Always returns null, so getType yields null for every URI.
        return null;
    }

    @Override
    public Cursor query(@NonNull Uri tableUri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        ContentResolver resolver = getContentResolver();
        // Path "/Books" has one segment and targets the whole table; "/Books/5" has two, so the
        // name comes from "Books" and the row id 5 becomes an _id filter.
        List<String> segments = tableUri.getPathSegments();
        boolean notTable = segments.size() != 1;
        String nameTable = getNameTable(notTable, segments);
        Set<NixTableOrView> tableOrViewSet = URI_MATCHER.getTableUriSet(nameTable);
        selectionArgs = fixedIllegalArgumentException(selectionArgs);
        if (notTable) {
            selection = addToSelectLastPathSegment(selection, tableUri);
        }
        Cursor cursor = database.query(nameTable, projection, selection, selectionArgs, null, null, sortOrder);
        // Registered names let the cursor watch the URIs stored under the table name; an
        // unregistered name falls back to the request URI.
        if (tableOrViewSet != null)
            for (NixTableOrView tableOrView : tableOrViewSet)
                cursor.setNotificationUri(resolver, tableOrView.getUri());
        else cursor.setNotificationUri(resolver, tableUri);
        return cursor;
    }

    private String[] fixedIllegalArgumentException(@Nullable String[] selectionArgs) {
        // Turns an empty array into null and replaces null elements with NixWhere.NULL, modifying
        // the caller's array in place.
        selectionArgs = selectionArgs != null && selectionArgs.length > 0 ? selectionArgs : null;
        if (selectionArgs != null)
            for (int i = 0; i < selectionArgs.length; i++)
                if (selectionArgs[i] == null) selectionArgs[i] = NixWhere.NULL;
        return selectionArgs;
    }

    @Override
    public int bulkInsert(@NonNull Uri tableUri, @NonNull ContentValues[] valuesArr) {
        List<String> segments = tableUri.getPathSegments();
        boolean notTable = segments.size() != 1;
        String nameTable = getNameTable(notTable, segments);
        int conflictAlgorithm = getConflictAlgorithm(nameTable);
        try {
            // All inserts share one transaction: an exception escaping the loop skips
            // setTransactionSuccessful, so endTransaction rolls every insert back.
            database.beginTransaction();
            for (ContentValues values : valuesArr)
                database.insertWithOnConflict(nameTable, null, values, conflictAlgorithm);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // The result is the number of value sets given, not the number of rows actually written; a
        // conflict-ignored row still counts.
        if (valuesArr.length > 0) notifyChange(nameTable);
        return valuesArr.length;
    }

    @Override
    public Uri insert(@NonNull Uri tableUri, @Nullable ContentValues values) {
        List<String> segments = tableUri.getPathSegments();
        boolean isNotTable = segments.size() != 1;
        String nameTable = getNameTable(isNotTable, segments);
        // A rowId above zero means a row was written, and only then are listeners notified; the
        // returned URI appends rowId whatever its value.
        long rowId = database.insertWithOnConflict(nameTable, null, values, getConflictAlgorithm(nameTable));
        if (rowId > 0) notifyChange(nameTable);
        return ContentUris.withAppendedId(tableUri, rowId);
    }

    /**
     * The returned value is passed directly to insertWithOnConflict and updateWithOnConflict, so
     * it must be one of the SQLiteDatabase CONFLICT_ constants.
     */
    protected abstract int getConflictAlgorithm(@NonNull String nameTable);

    @SuppressWarnings("WeakerAccess")
    @Retention(RetentionPolicy.SOURCE)
    protected @interface ConflictAlgorithm {
    }

    @Override
    public int delete(@NonNull Uri tableUri, @Nullable String selection, @Nullable String[] selectionArgs) {
        List<String> segments = tableUri.getPathSegments();
        boolean notTable = segments.size() != 1;
        String nameTable = getNameTable(notTable, segments);
        selectionArgs = fixedIllegalArgumentException(selectionArgs);
        // With a row URI the id filter is ANDed in; with a table URI and a null selection, SQLite
        // deletes every row.
        if (notTable) selection = addToSelectLastPathSegment(selection, tableUri);
        int count = database.delete(nameTable, selection, selectionArgs);
        if (count > 0) notifyChange(nameTable);
        return count;
    }

    @Override
    public int update(@NonNull Uri tableUri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        List<String> segments = tableUri.getPathSegments();
        boolean notTable = segments.size() != 1;
        String nameTable = getNameTable(notTable, segments);
        selectionArgs = fixedIllegalArgumentException(selectionArgs);
        if (notTable) {
            selection = addToSelectLastPathSegment(selection, tableUri);
        }
        // Row URIs restrict the update to one _id, exactly as in delete and query.
        int count = database.updateWithOnConflict(nameTable, values, selection, selectionArgs, getConflictAlgorithm(nameTable));
        if (count > 0) notifyChange(nameTable);
        return count;
    }

    //*****************************************************************************************************************//
    //                              группа методов для уведомления об изменнеии данных                                 //
    //*****************************************************************************************************************//

    /**
     * Notify the content resolver that the data has changed
     * for a specific view
     */
    @SuppressWarnings("WeakerAccess")
    public static void notifyChange(@NonNull NixView view) {
        // The view's own URI is notified first, then every URI registered under the view's name.
        getContentResolver().notifyChange(view.getUri(), null);
        getProvider().notifyChange(view.toString());
    }

    /**
     * Notify the content resolver that the data has changed
     * for a specific views
     */
    @SuppressWarnings("WeakerAccess")
    public static void notifyChange(@NonNull NixView... views) {
        for (NixView view : views) notifyChange(view);
    }

    /**
     * Notify the content resolver that the data has changed
     * for a specific table and views
     */
    @SuppressWarnings("WeakerAccess")
    public static void notifyChange(@NonNull NixTable table) {
        getProvider().notifyChange(table.toString());
    }

    /**
     * Notify the content resolver that the data has changed
     * for a specific table and views
     */
    @SuppressWarnings("WeakerAccess")
    public static void notifyChange(@NonNull NixTable... tables) {
        for (NixTable table : tables) notifyChange(table);
    }

    /**
     * Notify the resolver that the data has changed for
     * all tables and views in the database except those specified
     */
    @SuppressWarnings("WeakerAccess")
    public static void notifyChangeAll(@Nullable NixTable... tableFilter) {
        // Each table that is neither filtered nor deprecated gets notified; an exception on one
        // table is swallowed and the next one proceeds.
        searchAllTables(new SearchManager() {
            @Override
            public void searchComplete(@NonNull NixTable table) {
                notifyChange(table);
            }
        }, tableFilter);
    }

    private void notifyChange(@Nullable String nameTable) {
        // An unregistered name yields null, and then no URI is notified.
        Set<NixTableOrView> tableOrViewSet = URI_MATCHER.getTableUriSet(nameTable);
        ContentResolver resolver = getContentResolver();
        if (tableOrViewSet != null) for (NixTableOrView tableOrView : tableOrViewSet)
            resolver.notifyChange(tableOrView.getUri(), null);
    }

    /**
     * Example: ["Books", "5"] gives "Books", and ["Books"] gives "Books"; an empty path counts as
     * not-a-table and get(-2) throws IndexOutOfBoundsException.
     */
    private String getNameTable(boolean isNotTable, @NonNull List<String> segments) {
        return isNotTable ?
                segments.get(segments.size() - 2) : segments.get(segments.size() - 1);
    }

    private String addToSelectLastPathSegment(@Nullable String selection, @NonNull Uri uri) {
        selection = selection == null ? "" : selection;
        // Example: selection "a = ? OR b = ?" with URI ".../Books/5" becomes "(a = ? OR b = ?) AND
        // _id = 5"; the parentheses keep the OR from escaping the id filter. A non-numeric last
        // segment makes parseLong throw NumberFormatException.
        selection = (TextUtils.isEmpty(selection) ? "" : "(" + selection + ") AND ")
                + BaseColumns._ID + " = " + Long.parseLong(uri.getLastPathSegment());
        return selection;
    }

    //*****************************************************************************************************************//
    //                              группа методов для создания таблиц или представлений в БД                          //
    //*****************************************************************************************************************//

    /**
     * Registers the tables and views managed by the content provider
     * or can be left empty for the default provider
     */
    protected abstract void initTableOrView(@NonNull NixTableOrViewInitializer initializer);

    protected void onCreateDB(@NonNull SQLiteDatabase sqLiteDatabase) {
        // Views are gathered first and executed after every table exists, since a view's SQL may
        // select from those tables; the set also drops a view that appears under several names.
        Set<NixView> nixViewSet = new HashSet<>(); // список представлений, они всегда создаются после таблиц
        for (Set<NixTableOrView> tableOrViewSet : NixProvider.URI_MATCHER.values()) {
            for (NixTableOrView tableOrView : tableOrViewSet) {
                if (tableOrView instanceof NixView) findView(nixViewSet, (NixView) tableOrView);
                else autoCreationTable(sqLiteDatabase, tableOrView);
            }
        }
        for (NixView nixView : nixViewSet) sqLiteDatabase.execSQL(nixView.getQueryForCreation());
    }

    private void findView(Set<NixView> nixViewSet, NixView view) {
        if (view.isNotDeprecated()) nixViewSet.add(view);
    }

    private void autoCreationTable(@NonNull SQLiteDatabase sqLiteDatabase, NixTableOrView tableOrView) {
        // Anything that is not a NixView is assumed to be a NixTable; any other subtype would
        // throw ClassCastException.
        NixTable table = (NixTable) tableOrView;
        if (table.isNotDeprecated()) {
            sqLiteDatabase.execSQL(table.getQueryForCreation());
            // NixTable fills this set while building its CREATE statement, so it must be read only
            // after getQueryForCreation, as here.
            Set<String> indexColumnSet = table.getQueryForCreationIndex();
            for (String indexColumn : indexColumnSet)
                sqLiteDatabase.execSQL(NixTable.createIndex(table, indexColumn));
        }
    }

    /**
     * Default does nothing, so raising dbVersion changes no schema unless a subclass overrides
     * this.
     */
    @SuppressWarnings("unused,WeakerAccess")
    protected void onUpdateDB(@NonNull SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Override to upgrade the database between versions
    }

    /**
     * Inner, non-static class so its callbacks reach the enclosing provider's onCreateDB and
     * onUpdateDB.
     */
    private class NixSqlHelper extends SQLiteOpenHelper {

        public NixSqlHelper(@Nullable Context context, @NonNull String name, int version) {
            super(context, name, null, version);
        }

        @Override
        public void onCreate(@NonNull SQLiteDatabase sqLiteDatabase) {
            onCreateDB(sqLiteDatabase);
        }

        @Override
        public void onUpgrade(@NonNull SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            onUpdateDB(sqLiteDatabase, oldVersion, newVersion);
        }
    }

    //*****************************************************************************************************************//
    //                                     групушка метк очисти таблиц бд                                              //
    //*****************************************************************************************************************//

    /**
     * Clear all tables in the database except those specified
     */
    @SuppressWarnings("WeakerAccess")
    public static void clearAllTable(@Nullable NixTable... tableFilter) {
        searchAllTables(new SearchManager() {
            @Override
            public void searchComplete(@NonNull NixTable table) {
                // Deletes via the resolver with a null selection, so every row is removed and the
                // table's listeners are notified by delete.
                getContentResolver().delete(table.getUri(), null, null);
            }
        }, tableFilter);
    }

    /**
     * Passes every non-deprecated table, except those specified, to the search manager
     */
    @SuppressWarnings("WeakerAccess")
    public static void searchAllTables(@NonNull SearchManager searchManager, @Nullable NixTable... nameTableFilter) {
        // A null filter means no exclusions; membership uses equals on the listed tables.
        List<NixTable> nameList = nameTableFilter == null ? new ArrayList<NixTable>() : Arrays.asList(nameTableFilter);
        for (Set<NixTableOrView> tableOrViewSet : NixProvider.URI_MATCHER.values())
            for (NixTableOrView tableOrView : tableOrViewSet)
                if (!nameList.contains(tableOrView) && tableOrView instanceof NixTable && tableOrView.isNotDeprecated())
                    try {
                        NixTable table = (NixTable) tableOrView;
                        // Exceptions from the callback are swallowed so one failing table does not
                        // stop the rest.
                        searchManager.searchComplete(table);
                    } catch (Exception ignored) {
                    }
    }

    /**
     * Callback for each table found
     */
    @SuppressWarnings("WeakerAccess")
    public interface SearchManager {
        void searchComplete(@NonNull NixTable table);
    }
}
