/*
 * Checks the exact SQL text built by NixWhere, Sort, NixNameTableAs and NixProjectionBuilder, then
 * runs some of it against the seeded Fruit table to show the text works as a selection.
 */
package com.lornetec.nixlibrary.database;

import android.database.Cursor;

import com.lornetec.nixlibrary.NixException;
import com.lornetec.nixlibrary.TestProvider;
import com.lornetec.nixlibrary.database.utils.Sort;
import com.lornetec.nixlibrary.utils.NixProjectionBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Locale;

import static com.lornetec.nixlibrary.TestProvider.basket;
import static com.lornetec.nixlibrary.TestProvider.basketFruit;
import static com.lornetec.nixlibrary.TestProvider.fill;
import static com.lornetec.nixlibrary.TestProvider.fruit;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SqlTextTest {
    @Before
    public void setUp() {
        TestProvider.start();
    }

    @Test
    public void whereTextRunsAsSql() {
        assertEquals("name =  ? ", NixWhere.equal("name"));
        // Values are written inline as literals. A string is double-quoted and an embedded quote
        // is doubled, so x"y becomes "x""y".
        assertEquals("a = 5 AND b != \"x\"\"y\"", NixWhere.and(NixWhere.equalValue("a", 5), NixWhere.notEqualValue("b", "x\"y")));
        assertEquals("name LIKE ? ", NixWhere.likeCol("name"));
        assertEquals("%ab%", NixWhere.likeArgAny("ab"));
        assertEquals("(SELECT name FROM Fruit WHERE weight > 1)", NixWhere.subqueryWhere(fruit.getBean().name, "weight > 1"));
        assertEquals(" SUM(weight)  as sumRow", NixWhere.sum("weight"));
        assertEquals(" MAX(weight)  as maxRow", NixWhere.max("weight"));
        assertEquals(" MIN(weight)  as mixRow", NixWhere.min("weight"));
        assertEquals(" COUNT(weight)  as countRow", NixWhere.count("weight"));
        assertEquals(" CHECK(weight > 0)", NixWhere.check("weight > 0"));
        // The UNION ALL fragment selects every column of the given view.
        assertEquals(" UNION ALL SELECT BasketFruit.* FROM BasketFruit", NixWhere.simpleUnionAll(basketFruit));

        fill();
        // The three rows match: apple and pear through the IN list, kiwi through LIKE with the
        // likeArgStart argument. Sorting by weight descending puts apple (3) first.
        Cursor cursor = fruit.getCursor(new String[]{"name"}, Sort.desc("weight"),
                NixWhere.or(NixWhere.in("name", "apple", "pear"), NixWhere.likeCol("name")), NixWhere.likeArgStart("wi"));
        assertEquals(3, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("apple", cursor.getString(0));
        cursor.close();
        // The subquery yields apple, the only fruit heavier than 2, so NOT IN leaves kiwi and
        // pear.
        assertEquals(2, (long) fruit.getCount(NixWhere.notInSubquery("name", NixWhere.subqueryWhere(fruit.getBean().name, "weight > 2"))));
    }

    @Test
    public void inListRules() {
        // in drops the empty and null items. notIn keeps one "" and drops the repeated one.
        assertEquals("c IN (\"a\",\"b\")", NixWhere.in("c", "a", "", null, "b"));
        assertEquals("c NOT IN (\"\",\"b\")", NixWhere.notIn("c", new String[]{"", "b", ""}));
        Locale locale = Locale.getDefault();
        try {
            // The number text depends on the default locale, so US is set for these checks and
            // restored in finally. The expected text has no grouping separator in 1234 and a dot
            // in 0.5.
            Locale.setDefault(Locale.US);
            assertEquals("c IN (1234,5678)", NixWhere.in("c", 1234, 5678));
            assertEquals("c NOT IN (1234,0.5)", NixWhere.notIn("c", new Number[]{1234, 0.5}));
        } finally {
            Locale.setDefault(locale);
        }
        // Each kind of empty list, whether String array, collection or Number array, throws
        // NixException whose message starts with the column name.
        for (Runnable empty : new Runnable[]{
                () -> NixWhere.in("c", new String[0]),
                () -> NixWhere.notIn("c", Collections.<String>emptyList()),
                () -> NixWhere.in("c", new Number[0])}) {
            try {
                empty.run();
                fail("an empty list is no SQL");
            } catch (NixException expected) {
                assertTrue(expected.getMessage().startsWith("c "));
            }
        }
    }

    @Test
    public void sortAndProjectionText() {
        // Each column gets its direction and a trailing space, joined by commas, and toString
        // gives the same text as getOrderBy.
        assertEquals("a ASC ,b ASC ", Sort.asc("a", "b").getOrderBy());
        assertEquals("a DESC ,b ASC ,c DESC ", Sort.desc("a").addAsc("b").addDesc("c").toString());
        assertEquals("x DESC ", new Sort().addDesc("x").getOrderBy());

        // The alias name is the table name plus the number plus the column. Without a number, "as"
        // takes the place of the number.
        NixNameTableAs alias = new NixNameTableAs(basket, 2);
        assertEquals("Basket", alias.getOriginalName());
        assertEquals("Basket2title", alias.as("title"));
        assertEquals("Basketas_id", new NixNameTableAs(basket).as("_id"));

        // appendAll on a table adds Fruit.*, while on an alias it lists each column as Basket2.col
        // as Basket2col. groupConcat adds the named aggregate, and an empty builder gives "".
        String projection = new NixProjectionBuilder().appendAll(fruit).appendAll(alias).groupConcat("name", "names").toString();
        assertTrue(projection.startsWith("Fruit.*,Basket2"));
        assertTrue(projection.contains(",Basket2.title as Basket2title,"));
        assertTrue(projection.endsWith(", GROUP_CONCAT(name)  as names"));
        assertEquals("", new NixProjectionBuilder().toString());
    }
}
