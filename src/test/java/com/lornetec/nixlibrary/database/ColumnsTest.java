/*
 * Exercises single-column behaviour of beans against the provider in Robolectric: writing and
 * reading every column type, deciding which columns reach ContentValues, updating one column and
 * querying values and aggregates of one column. Each test calls TestProvider.start first. From the
 * assertions, fill seeds three Fruit rows apple, kiwi and pear, with _id 1, 2, 3 and weights 3, 1,
 * 2, all in basket b1.
 */
package com.lornetec.nixlibrary.database;

import android.content.ContentValues;

import com.lornetec.nixlibrary.TestProvider;
import com.lornetec.nixlibrary.TestProvider.BasketFruit;
import com.lornetec.nixlibrary.TestProvider.Fruit;
import com.lornetec.nixlibrary.TestProvider.Kinds;
import com.lornetec.nixlibrary.database.utils.Sort;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static com.lornetec.nixlibrary.TestProvider.fill;
import static com.lornetec.nixlibrary.TestProvider.fruit;
import static com.lornetec.nixlibrary.TestProvider.kinds;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ColumnsTest {
    @Before
    public void setUp() {
        TestProvider.start();
    }

    @Test
    public void everyKindIsWrittenAndRead() {
        Kinds bean = new Kinds();
        bean.str.set("text");
        bean.integer.set(-4);
        // 1L << 40 is 1099511627776, past the int range, so reading it back shows the long column
        // keeps all 64 bits.
        bean.lng.set(1L << 40);
        bean.shrt.set((short) 12);
        bean.blob.set(new byte[]{1, 2});
        bean.flt.set(1.5f);
        bean.dbl.set(2.25);
        bean.bool.set(true);
        // The boolean column is set from the int 1 and reads back true.
        bean.boolFalse.set(1);
        bean.id.set(5);
        bean.insert();

        // get() with no selection returns the single row just inserted.
        Kinds read = kinds.getBean().get();
        assertEquals(5, (int) read.id.get());
        assertEquals("text", read.str.get());
        assertEquals(-4, (int) read.integer.get());
        assertEquals(1L << 40, (long) read.lng.get());
        assertEquals(12, (short) read.shrt.get());
        assertArrayEquals(new byte[]{1, 2}, read.blob.get());
        assertEquals(1.5f, read.flt.get(), 0);
        assertEquals(2.25, read.dbl.get(), 0);
        assertTrue(read.bool.get());
        assertTrue(read.boolFalse.get());
        // unset columns take the table's defaults
        assertEquals("", read.strEmpty.get());
        assertEquals(0, (int) read.intZero.get());
        assertEquals(0L, (long) read.lngZero.get());
        // notNullShort reads back 7, not 0, so its table default is used.
        assertEquals(7, (short) read.notNullShort.get());
        assertEquals(0f, read.fltZero.get(), 0);
        assertEquals(0.0, read.dblZero.get(), 0);
        assertTrue(read.boolTrue.get());
    }

    @Test
    public void onlySetOrNullableColumnsGoIntoContentValues() {
        Kinds bean = new Kinds();
        // A new bean with nothing set converts to empty ContentValues.
        assertEquals(0, bean.convertToContentValues().size());

        // Setting str to null still counts as set and adds a null entry. strEmpty set to null and
        // boolTrue given setNullableValue(true) add nothing and are not marked nullable-valued, so
        // only str and integer remain: size 2.
        bean.str.set((String) null);
        bean.integer.set(3);
        bean.strEmpty.set((String) null);
        bean.boolTrue.setNullableValue(true);
        ContentValues values = bean.convertToContentValues();
        assertEquals(2, values.size());
        assertTrue(values.containsKey("str"));
        assertNull(values.get("str"));
        assertEquals(3, (int) values.getAsInteger("integer"));
        assertFalse(bean.strEmpty.isNullableValue());
        assertFalse(bean.boolTrue.isNullableValue());
    }

    @Test
    public void updateOfOneColumnLeavesTheOthers() {
        fill();
        // Only kiwi's weight changes, from 1 to 7, so the weights by _id go from 3, 1, 2 to 3, 7,
        // 2 and the names stay as they were.
        fruit.getBean().weight.update(7, "name = ?", "kiwi");
        assertEquals(Arrays.asList(3, 7, 2), fruit.getBean().weight.getList(Sort.asc("_id")));
        assertEquals(Arrays.asList("apple", "kiwi", "pear"), fruit.getBean().name.getList(Sort.asc("_id")));

        // update(null) with no where writes NULL to basketId on all three rows. getList reports
        // each NULL as 0L, and the IS NULL count shows that NULL is what is stored.
        new Fruit().basketId.update(null);
        assertEquals(Collections.nCopies(3, 0L), fruit.getBean().basketId.getList((String) null));
        assertEquals(3, (long) fruit.getCount("basketId IS NULL"));
    }

    @Test
    public void valuesOfOneColumnAreQueried() throws JSONException {
        fill();
        NixInt weight = new Fruit().weight;
        // Descending weight gives 3, 2, 1, and the where weight > 1 drops kiwi.
        assertArrayEquals(new Integer[]{3, 2, 1}, weight.getArray(Sort.desc("weight")));
        assertArrayEquals(new Integer[]{3, 2}, weight.getArray(Sort.desc("weight"), "weight > ?", "1"));
        assertEquals(Arrays.asList(1, 2), weight.getList(Sort.asc("weight"), "weight < ?", "3"));
        assertEquals("[1,2,3]", weight.getJArray(Sort.asc("weight")).toString());
        // getValue returns the first row in sort order, and kiwi is the lightest.
        assertEquals("kiwi", new Fruit().name.getValue(Sort.asc("weight")));
        assertEquals(2, (int) weight.getValue("name = ?", "pear"));
        // With no matching row, getValue gives null, getNotNullValue gives 0 for an int and "" for
        // a string, and getNotNullCustomValue gives the default passed in, 9.
        assertNull(weight.getValue("name = ?", "fig"));
        assertEquals(0, (int) weight.getNotNullValue("name = ?", "fig"));
        assertEquals(9, (int) weight.getNotNullCustomValue(9, "name = ?", "fig"));
        assertEquals("", new Fruit().name.getNotNullValue("name = ?", "fig"));

        BasketFruit view = new BasketFruit();
        // View columns are read through the per-table parts, with the view bean as source. All
        // three fruits join basket b1.
        assertEquals(Arrays.asList("b1", "b1", "b1"), view.basketPart().title.getList(view));
        assertEquals(3, (int) view.fruitPart().weight.getValue(view, Sort.desc("weight")));
    }

    @Test
    public void aggregatesOfOneColumn() {
        fill();
        NixInt weight = new Fruit().weight;
        // Over the weights 3, 1, 2 the minimum is 1, the maximum 3 and the sum 6.
        assertEquals(1L, (long) weight.getMinLong());
        assertEquals(3L, (long) weight.getMaxLong());
        assertEquals(6L, (long) weight.getSumLong(null));
        // Leaving out kiwi leaves 3 and 2, so the minimum is 2. Leaving out apple leaves 1 and 2,
        // so the maximum is 2.
        assertEquals(2L, (long) weight.getMinLong("name != ?", "kiwi"));
        assertEquals(2.0, weight.getMaxDouble("name != ?", "apple"), 0);
        assertEquals(1.0, weight.getMinDouble(), 0);
        assertEquals(3.0, weight.getMaxDouble(), 0);
        // weight > 1 keeps 3 and 2, which sum to 5.0.
        assertEquals(5.0, weight.getSumDouble("weight > 1"), 0);
        // SQL SUM over no rows is NULL, and getSumLong reports that as 0.
        assertEquals("no rows sum to 0", 0L, (long) weight.getSumLong("weight > 9"));
    }
}
