/*
 * Tests the provider and table layer in Robolectric: the schema built on create, direct
 * content-URI calls through the ContentResolver, row URIs that narrow the selection, change
 * notifications, bean insert, update and read, table helpers and provider-wide statics. setUp
 * starts TestProvider and takes the resolver from NixProvider. schema reads stored CREATE
 * statements through the provider's sqlite_master URI, names gathers the name column of a cursor,
 * and Counter counts notifications on one URI.
 */
package com.lornetec.nixlibrary.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.net.Uri;

import com.lornetec.nixlibrary.TestProvider;
import com.lornetec.nixlibrary.TestProvider.Basket;
import com.lornetec.nixlibrary.TestProvider.BasketFruit;
import com.lornetec.nixlibrary.TestProvider.Fruit;
import com.lornetec.nixlibrary.database.utils.Sort;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.lornetec.nixlibrary.TestProvider.basket;
import static com.lornetec.nixlibrary.TestProvider.basketFruit;
import static com.lornetec.nixlibrary.TestProvider.fill;
import static com.lornetec.nixlibrary.TestProvider.fruit;
import static com.lornetec.nixlibrary.TestProvider.fruitIn;
import static com.lornetec.nixlibrary.TestProvider.kinds;
import static com.lornetec.nixlibrary.TestProvider.newFruit;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    /**
     * All direct URI queries and observer registrations go through this resolver.
     */
    private ContentResolver resolver;

    @Before
    public void setUp() {
        TestProvider.start();
        resolver = NixProvider.getContentResolver();
    }

    /**
     * Returns the stored CREATE text for the given object type and name, or null when there is no
     * such object. A test uses the null to show that a table was not created.
     */
    private String schema(String type, String name) {
        Cursor cursor = resolver.query(Uri.parse("content://" + TestProvider.AUTHORITY + "/sqlite_master"),
                new String[]{"sql"}, "type = ? AND name = ?", new String[]{type, name}, null);
        String sql = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return sql;
    }

    /**
     * Reads every remaining row and then closes the cursor, so callers must pass a freshly queried
     * cursor and must not use it afterwards.
     */
    private List<String> names(Cursor cursor) {
        List<String> names = new ArrayList<>();
        while (cursor.moveToNext()) names.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        cursor.close();
        return names;
    }

    @Test
    public void onCreateMakesTablesIndexesAndViews() {
        // The expected text includes the generator's double spaces, so these contains checks
        // depend on that exact spacing.
        assertTrue(schema("table", "Basket").contains("title TEXT  UNIQUE  NOT NULL "));
        assertTrue(schema("table", "Basket").contains("color TEXT  DEFAULT 'red'"));
        assertTrue(schema("table", "Fruit").contains("_id INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL "));
        assertTrue(schema("table", "Kinds").contains("blob BLOB "));
        // The index is named by the table name followed by the column name.
        assertNotNull(schema("index", "Fruitweight"));
        assertNull("a deprecated table is not made", schema("table", "Old"));
        assertTrue(schema("view", "BasketFruit").endsWith(
                "AS SELECT Basket.*,Fruit.* FROM Basket,Fruit WHERE Fruit.basketId = Basket._id"));

        fill();
        Basket other = new Basket();
        other.title.set("b2");
        // insert returns the row URI, and its last segment is the new _id of b2, which is parsed
        // to put fig in that basket.
        newFruit("fig", 5, Long.parseLong(other.insert().getLastPathSegment())).insert();
        // color was never set on b2, so DEFAULT 'red' fills it.
        assertEquals("red", basket.getBean().color.getValue("title = ?", "b2"));
        try {
            // Inserting the same b2 bean a second time breaks UNIQUE on title.
            other.insert();
            fail("UNIQUE title");
        } catch (SQLiteConstraintException expected) {
        }
        Basket noTitle = new Basket();
        noTitle.color.set("blue");
        try {
            // The title is left unset, which breaks NOT NULL.
            noTitle.insert();
            fail("NOT NULL title");
        } catch (SQLiteConstraintException expected) {
        }
        // The view holds b1's three fruits plus fig in b2, which makes 4 rows.
        assertEquals(4, basketFruit.getCount());

        // The fruitIn URI exposes the basket title under the column Basket_intitle. Sorting by
        // name makes the pairs come out in name order.
        Cursor cursor = resolver.query(fruitIn.getUri(), null, null, null, "name");
        List<String> rows = new ArrayList<>();
        while (cursor.moveToNext()) {
            rows.add(cursor.getString(cursor.getColumnIndexOrThrow("name")) + "/"
                    + cursor.getString(cursor.getColumnIndexOrThrow("Basket_intitle")));
        }
        cursor.close();
        assertEquals(Arrays.asList("apple/b1", "fig/b2", "kiwi/b1", "pear/b1"), rows);
    }

    @Test
    public void providerServesTableUris() {
        ContentValues values = new ContentValues();
        values.put("name", "fig");
        Uri row = resolver.insert(fruit.getUri(), values);
        // The first row of an empty table gets id 1, and the returned URI is the table URI plus
        // "/1".
        assertEquals(fruit.getUri() + "/1", row.toString());

        values.put("name", "lime");
        // bulkInsert returns the number of rows written. The same ContentValues passed twice adds
        // two lime rows.
        assertEquals(2, resolver.bulkInsert(fruit.getUri(), new ContentValues[]{values, values}));
        assertEquals(Arrays.asList("fig", "lime", "lime"), names(resolver.query(fruit.getUri(), null, null, null, "_id")));

        values.put("name", "plum");
        // update and delete return the rows they touched: the two limes become plum, and fig is
        // deleted.
        assertEquals(2, resolver.update(fruit.getUri(), values, "name = ?", new String[]{"lime"}));
        assertEquals(1, resolver.delete(fruit.getUri(), "name = ?", new String[]{"fig"}));
        assertEquals(Arrays.asList("plum", "plum"), names(resolver.query(fruit.getUri(), null, null, null, null)));
    }

    @Test
    public void rowUriAddsIdToTheSelection() {
        fill();
        // This is the row URI for _id 2, which fill gives to kiwi.
        Uri kiwi = fruit.addLastSegment(2);
        assertEquals(Collections.singletonList("kiwi"), names(resolver.query(kiwi, null, null, null, null)));
        // The caller's selection is combined with the id. Kiwi weighs 1, so weight > 1 matches
        // nothing.
        assertTrue(names(resolver.query(kiwi, null, "weight > ?", new String[]{"1"}, null)).isEmpty());

        ContentValues values = new ContentValues();
        values.put("name", "gold kiwi");
        assertEquals(0, resolver.update(kiwi, values, "weight = ?", new String[]{"9"}));
        assertEquals(1, resolver.update(kiwi, values, null, null));
        // apple matches name = ?, yet only one row changes, so the OR stays bound to row 2 and
        // does not reach other rows.
        assertEquals("an OR stays inside the row", 1, resolver.update(kiwi, values, "name = ? OR name = ?", new String[]{"apple", "gold kiwi"}));
        // The row is already named gold kiwi, so "kiwi" matches nothing and nothing is deleted.
        assertEquals(0, resolver.delete(kiwi, "name = ?", new String[]{"kiwi"}));
        assertEquals(1, resolver.delete(kiwi, "name = ?", new String[]{"gold kiwi"}));
        assertEquals(Arrays.asList("apple", "pear"), names(fruit.getCursor(Sort.asc("_id"), null)));
    }

    /**
     * Registers on the exact URI, with notifyForDescendants false, and counts onChange calls. The
     * tests read count right after each write, so they rely on the notification arriving before
     * the call returns.
     */
    private static class Counter extends ContentObserver {
        int count;

        Counter(ContentResolver resolver, Uri uri) {
            super(null);
            resolver.registerContentObserver(uri, false, this);
        }

        @Override
        public void onChange(boolean selfChange) {
            count++;
        }
    }

    @Test
    public void changeNotifiesTheTableAndItsViews() {
        Counter onFruit = new Counter(resolver, fruit.getUri());
        Counter onView = new Counter(resolver, basketFruit.getUri());
        Counter onBasket = new Counter(resolver, basket.getUri());
        // A Fruit insert notifies the Fruit URI and the BasketFruit view built on Fruit, but not
        // Basket.
        newFruit("fig", 1, 1).insert();
        assertEquals(1, onFruit.count);
        assertEquals(1, onView.count);
        assertEquals(0, onBasket.count);

        // A delete that removes no rows sends no notification.
        assertEquals(0, fruit.deleteRow("name = ?", "none"));
        assertEquals("nothing changed, nothing told", 1, onFruit.count);
    }

    @Test
    public void beansAreWritten() {
        Basket bean = new Basket();
        bean.title.set("b1");
        assertEquals(basket.getUri() + "/1", bean.insert().toString());

        // The varargs and list forms return the number of beans inserted, and an empty list
        // returns 0.
        assertEquals(2, NixTableBean.insert(newFruit("apple", 3, 1), newFruit("kiwi", 1, 1)));
        assertEquals(1, NixTableBean.insert(Collections.singletonList(newFruit("pear", 2, 1))));
        assertEquals(0, NixTableBean.insert(new ArrayList<Fruit>()));

        Fruit kiwi = fruit.getBean().get("name = ?", "kiwi");
        kiwi.weight.set(10);
        kiwi.update("_id = ?", kiwi.id.get().toString());
        assertEquals(10, (int) fruit.getBean().weight.getValue("name = ?", "kiwi"));

        List<Fruit> list = fruit.getBean().getList(Sort.asc("_id"));
        for (Fruit item : list) item.weight.set(item.weight.get() * 10);
        // The last argument names a column rather than a value. Every row gets its own weight (3,
        // 10, 2 become 30, 100, 20), which shows each bean's own _id fills the ?.
        NixTableBean.update(list, "_id = ?", "_id");
        assertEquals(Arrays.asList(30, 100, 20), fruit.getBean().weight.getList(Sort.asc("_id")));

        for (Fruit item : list) item.weight.set(item.weight.get() + 1);
        // There is one args array per bean, in list order. The second bean's "none" matches no
        // row, so kiwi keeps 100 even though its bean now holds 101, while apple and pear become
        // 31 and 21.
        NixTableBean.update(list, "name = ?", new String[]{"apple"}, new String[]{"none"}, new String[]{"pear"});
        assertEquals(Arrays.asList(31, 100, 21), fruit.getBean().weight.getList(Sort.asc("_id")));
        list.get(0).weight.set(5);
        list.get(1).weight.set(6);
        // Each bean has its own where and args. The literal "_id = 1" takes an empty array, and
        // row 3 is untouched.
        NixTableBean.update(list.subList(0, 2), new String[]{"_id = 1", "_id = ?"}, new String[0], new String[]{"2"});
        assertEquals(Arrays.asList(5, 6, 21), fruit.getBean().weight.getList(Sort.asc("_id")));
    }

    @Test
    public void updateOfACollectionWritesTheBeanValues() {
        Basket bean = new Basket();
        bean.title.set("b1");
        bean.insert();
        Basket read = basket.getBean().get();
        read.color.set("green");
        // The bean read back is written with no explicit where, and its new color appears in the
        // table.
        NixTableBean.update(Collections.singletonList(read));
        assertEquals("green", basket.getBean().color.getValue((String) null));
    }

    @Test
    public void beansAreRead() {
        fill();
        // Weights below 3 are kiwi (1) and pear (2). Sorting by weight descending puts pear first.
        Fruit bean = fruit.getBean().get(Sort.desc("weight"), "weight < ?", "3");
        assertEquals("pear", bean.name.get());
        assertEquals(2, (int) bean.weight.get());
        assertNull(fruit.getBean().get("name = ?", "none"));
        assertEquals("kiwi", fruit.getBean().get(new String[]{"_id", "name", "weight", "basketId"}, "weight = 1").name.get());

        List<Fruit> list = fruit.getBean().getList(Sort.asc("name"), "weight > ?", "1");
        assertEquals(2, list.size());
        assertEquals("apple", list.get(0).name.get());
        assertEquals("pear", list.get(1).name.get());
        // Each row produces a separate bean instance.
        assertNotSame(list.get(0), list.get(1));
        assertEquals(3, fruit.getBean().getList().size());

        Cursor cursor = fruit.getCursor(Sort.asc("weight"), null);
        // get(cursor) reads the current row, and position 1 in weight order is pear.
        // getList(cursor) still returns all three rows, although the cursor was left at position
        // 1.
        cursor.moveToPosition(1);
        assertEquals("pear", new Fruit().get(cursor).name.get());
        assertEquals(3, new Fruit().getList(cursor).size());
        cursor.close();

        // View beans split each row into per-table parts.
        List<BasketFruit> rows = new BasketFruit().getList(Sort.asc("weight"));
        assertEquals(3, rows.size());
        assertEquals("kiwi", rows.get(0).fruitPart().name.get());
        assertEquals("b1", rows.get(0).basketPart().title.get());
        assertEquals("apple", new BasketFruit().get(Sort.desc("weight"), null).fruitPart().name.get());
    }

    @Test
    public void tableHelpers() {
        // fill returns the basket id, which is then used to link new fruits.
        long basketId = fill();
        assertEquals("Fruit.name", fruit.dot("name"));
        assertEquals(fruit.getUri() + "/7", fruit.addLastSegment(7).toString());
        assertEquals(3, fruit.getCount());
        assertEquals(2, (long) fruit.getCount("weight > ?", "1"));
        assertTrue(fruit.has("name = ?", "kiwi"));
        assertTrue(fruit.isEmpty("name = ?", "fig"));
        assertEquals(Arrays.asList("pear", "apple"), names(fruit.getCursor(new String[]{"name"}, Sort.desc("name"), "weight > ?", "1")));
        assertEquals(3, names(fruit.getCursor()).size());

        ContentValues values = new ContentValues();
        values.put("weight", 9);
        assertEquals(1, fruit.updateRow(values, "name = ?", "apple"));
        // updateRow(long, values) selects the row by id, here kiwi, which makes two rows of weight
        // 9.
        assertEquals(1, fruit.updateRow(2, values));
        assertEquals(2, (long) fruit.getCount("weight = 9"));
        values.put("weight", 4);
        assertEquals(3, fruit.updateAll(values));
        assertEquals(3, (long) fruit.getCount("weight = 4"));

        // After this insert there are five rows: ids 1 to 3 with weight 4, and fig and lime with
        // weight 1.
        assertEquals(2, fruit.insert(Arrays.asList(newFruit("fig", 1, basketId), newFruit("lime", 1, basketId))));
        // Deleting row 1 and then the two weight-1 rows leaves ids 2 and 3, so deleteAll returns
        // 2.
        assertEquals(1, fruit.deleteRow(1));
        assertEquals(2, fruit.deleteRow("weight = ?", "1"));
        assertEquals(2, fruit.deleteAll());
        assertEquals(0, fruit.getCount());
    }

    @Test
    public void providerStatics() {
        fill();
        TestProvider.Kinds kind = new TestProvider.Kinds();
        kind.str.set("a");
        kind.insert();
        Counter onFruit = new Counter(resolver, fruit.getUri());
        Counter onView = new Counter(resolver, basketFruit.getUri());
        Counter onBasket = new Counter(resolver, basket.getUri());

        // Notifying a table also notifies the views built on it, while notifying the view leaves
        // the table's count unchanged.
        NixProvider.notifyChange(fruit);
        assertEquals(1, onFruit.count);
        assertEquals(1, onView.count);
        NixProvider.notifyChange(basketFruit);
        assertEquals(1, onFruit.count);
        assertEquals(2, onView.count);
        // Fruit's count stays at 1 while Basket's goes to 1, so the tables passed in are left out.
        NixProvider.notifyChangeAll(fruit);
        assertEquals(1, onFruit.count);
        assertEquals(1, onBasket.count);

        final Set<String> found = new HashSet<>();
        // With Basket passed in, searchComplete reports exactly Fruit and Kinds.
        NixProvider.searchAllTables(new NixProvider.SearchManager() {
            @Override
            public void searchComplete(NixTable table) {
                found.add(table.toString());
            }
        }, basket);
        assertEquals(new HashSet<>(Arrays.asList("Fruit", "Kinds")), found);

        // The passed Basket keeps its row while the other tables are emptied. Called with no
        // arguments, it clears Basket too.
        NixProvider.clearAllTable(basket);
        assertEquals(1, basket.getCount());
        assertEquals(0, fruit.getCount());
        assertEquals(0, kinds.getCount());
        NixProvider.clearAllTable();
        assertEquals(0, basket.getCount());
    }
}
