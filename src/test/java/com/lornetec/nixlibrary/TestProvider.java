/*
 * Defines the provider the tests query. initTableOrView creates the tables and views into static
 * fields and registers them, and start() has Robolectric create the provider under AUTHORITY.
 * start() must therefore run before a test uses those fields. Each bean returns one of those
 * static fields from getTableOrView, which ties the beans to the tables of the provider started
 * last. The helpers insert the known fruits, wait for loader deliveries on the main looper and
 * read the texts of a laid-out view. The holders bind rows to android.R.id.text1 of the built-in
 * list layouts.
 */
package com.lornetec.nixlibrary;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorTreeAdapter;
import android.widget.SimpleCursorTreeAdapter;
import android.widget.TextView;

import com.lornetec.nixlibrary.database.*;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The caller of the library in the tests: a provider with three tables, a deprecated one, a view
 * and a view with an aliased table, their beans, and the holders that the adapters build.
 */
public class TestProvider extends NixProvider {
    /**
     * The authority used by both the constructor and start().
     */
    public static final String AUTHORITY = "com.lornetec.nixlibrary.test";
    /**
     * Static so the beans and tests can reach them; initTableOrView reassigns every one of them
     * each time it runs.
     */
    public static NixTable<Basket> basket;
    public static NixTable<Fruit> fruit;
    public static NixTable<Kinds> kinds;
    public static NixTable<Old> old;
    public static NixView basketFruit;
    public static NixView fruitIn;

    public TestProvider() {
        super(AUTHORITY, 1);
    }

    public static void start() {
        Robolectric.buildContentProvider(TestProvider.class).create(AUTHORITY);
    }

    /**
     * Creates each table from an empty bean of its kind, then the two views, and registers all six
     * with the initializer.
     */
    @Override
    protected void initTableOrView(@NonNull NixTableOrViewInitializer initializer) {
        basket = new NixTable<>(new Basket());
        fruit = new NixTable<>(new Fruit());
        kinds = new NixTable<>(new Kinds());
        old = new NixTable<>(new Old(), true);
        // basketFruit joins each fruit to its basket by matching fruit.basketId to basket._id.
        basketFruit = new NixView(new BasketFruit()) {
            @Override
            protected String getWhere() {
                return NixWhere.equal(fruit.dot("basketId"), basket.dot("_id"));
            }
        };
        // The basket table under the alias "_in". The where uses in + "._id" rather than
        // basket.dot, so the condition refers to the aliased copy of the table.
        final NixNameTableAs in = new NixNameTableAs(basket, "_in");
        fruitIn = new NixView(new FruitIn(), in) {
            @Override
            protected String getWhere() {
                return NixWhere.equal(fruit.dot("basketId"), in + "._id");
            }
        };
        // The views are initialized after the tables they read from.
        initializer.init(basket).init(fruit).init(kinds).init(old).init(basketFruit).init(fruitIn);
    }

    /**
     * Every table gets CONFLICT_ABORT, whatever its name.
     */
    @Override
    protected int getConflictAlgorithm(@NonNull String nameTable) {
        return SQLiteDatabase.CONFLICT_ABORT;
    }

    /** Runs the main looper until the condition holds, as loaders deliver from a background thread. */
    public static void idleUntil(BooleanSupplier condition) {
        // At most 500 rounds. Each round runs pending main-looper tasks and sleeps 10 ms if the
        // condition still fails, so a condition that never holds reaches the failing assert after
        // about 5 seconds of sleep.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!condition.getAsBoolean()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    // An interrupt ends the wait as a test failure rather than another round.
                    throw new AssertionError(e);
                }
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Lays a view out on a 480 x 800 screen, and gives the texts it shows, depth first. */
    public static List<String> shownTexts(View view) {
        // A view has no children to read until it is measured and laid out; exact 480 x 800 specs
        // make a list create the rows that fit.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A TextView, including a CheckedTextView, is taken as a leaf, and a view that is neither
        // a TextView nor a ViewGroup adds nothing.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** A tree adapter whose groups show the fruit names, for an ExpandableListView. */
    public static CursorTreeAdapter namesTree(Context context) {
        // Starts without a cursor for the loader to fill. getChildrenCursor returns null, so no
        // group has children.
        return new SimpleCursorTreeAdapter(context, null,
                android.R.layout.simple_expandable_list_item_1, new String[]{"name"}, new int[]{android.R.id.text1},
                android.R.layout.simple_list_item_1, new String[]{"name"}, new int[]{android.R.id.text1}) {
            @Override
            protected Cursor getChildrenCursor(Cursor groupCursor) {
                return null;
            }
        };
    }

    /**
     * Only fills the bean; the caller inserts it, as the loader test does for fig.
     */
    public static Fruit newFruit(String name, int weight, long basketId) {
        Fruit bean = new Fruit();
        bean.name.set(name);
        bean.weight.set(weight);
        bean.basketId.set(basketId);
        return bean;
    }

    /** Inserts a basket and three fruits in it: apple 3, kiwi 1, pear 2. */
    public static long fill() {
        // The basket goes in first so its id, read from the last path segment of the returned Uri,
        // can be put in each fruit's basketId. The three fruits then go in one call, apple first,
        // which is why the adapter tests expect apple to have id 1.
        Basket bean = new Basket();
        bean.title.set("b1");
        long basketId = Long.parseLong(bean.insert().getLastPathSegment());
        NixTableBean.insert(newFruit("apple", 3, basketId), newFruit("kiwi", 1, basketId), newFruit("pear", 2, basketId));
        return basketId;
    }

    public static class Basket extends NixTableBean<Basket> {
        public final NixNotNullStr title = new NixNotNullStr(this, "title", true);
        public final NixStr color = new NixStr(this, "color", "red");

        @NonNull
        @Override
        public NixTable getTableOrView() {
            return basket;
        }

        @NonNull
        @Override
        public Basket newEmptyBean() {
            return new Basket();
        }
    }

    /**
     * The columns the tests sort and filter on: name, weight and basketId.
     */
    public static class Fruit extends NixTableBean<Fruit> {
        public final NixNotNullStr name = new NixNotNullStr(this, "name");
        public final NixInt weight = new NixInt(this, "weight", false, true);
        public final NixLong basketId = new NixLong(this, "basketId");

        @NonNull
        @Override
        public NixTable getTableOrView() {
            return fruit;
        }

        @NonNull
        @Override
        public Fruit newEmptyBean() {
            return new Fruit();
        }
    }

    /** One column of each kind. */
    public static class Kinds extends NixTableBean<Kinds> {
        public final NixStr str = new NixStr(this, "str");
        public final NixStrEmpty strEmpty = new NixStrEmpty(this, "strEmpty");
        public final NixInt integer = new NixInt(this, "integer");
        public final NixIntZero intZero = new NixIntZero(this, "intZero");
        public final NixLong lng = new NixLong(this, "lng");
        public final NixLongZero lngZero = new NixLongZero(this, "lngZero");
        public final NixShort shrt = new NixShort(this, "shrt");
        public final NixNotNullShort notNullShort = new NixNotNullShort(this, "notNullShort", (short) 7);
        public final NixByte blob = new NixByte(this, "blob");
        public final NixFloat flt = new NixFloat(this, "flt");
        public final NixFloatZero fltZero = new NixFloatZero(this, "fltZero");
        public final NixDouble dbl = new NixDouble(this, "dbl");
        public final NixDoubleZero dblZero = new NixDoubleZero(this, "dblZero");
        public final NixBoolean bool = new NixBoolean(this, "bool");
        public final NixBooleanTrue boolTrue = new NixBooleanTrue(this, "boolTrue");
        public final NixBooleanFalse boolFalse = new NixBooleanFalse(this, "boolFalse");

        @NonNull
        @Override
        public NixTable getTableOrView() {
            return kinds;
        }

        @NonNull
        @Override
        public Kinds newEmptyBean() {
            return new Kinds();
        }
    }

    /**
     * A bean with no columns of its own, for the table old.
     */
    public static class Old extends NixTableBean<Old> {
        @NonNull
        @Override
        public NixTable getTableOrView() {
            return old;
        }

        @NonNull
        @Override
        public Old newEmptyBean() {
            return new Old();
        }
    }

    /**
     * The order in fillView fixes the parts: index 0 is the Basket and index 1 is the Fruit, which
     * basketPart and fruitPart depend on.
     */
    public static class BasketFruit extends NixViewBean<BasketFruit> {
        @Override
        protected void fillView(List<NixTableBean> tableList) {
            tableList.add(new Basket());
            tableList.add(new Fruit());
        }

        public Basket basketPart() {
            return (Basket) getTableList().get(0);
        }

        public Fruit fruitPart() {
            return (Fruit) getTableList().get(1);
        }

        @NonNull
        @Override
        public NixView getTableOrView() {
            return basketFruit;
        }

        @NonNull
        @Override
        public BasketFruit newEmptyBean() {
            return new BasketFruit();
        }
    }

    /** Each fruit beside the title of its basket, read from the alias Basket_in. */
    public static class FruitIn extends NixViewBean<FruitIn> {
        /**
         * Only the Fruit part is listed here; the aliased basket is given to the view itself in
         * initTableOrView.
         */
        @Override
        protected void fillView(List<NixTableBean> tableList) {
            tableList.add(new Fruit());
        }

        @NonNull
        @Override
        public NixView getTableOrView() {
            return fruitIn;
        }

        @NonNull
        @Override
        public FruitIn newEmptyBean() {
            return new FruitIn();
        }
    }

    /** Shows an array bean's text, or a cursor row's "name", in android.R.id.text1. */
    public static class TextHolder extends NixHolder<NixAdapter, Object> {
        public TextHolder(View parentView) {
            super(parentView);
        }

        /**
         * An array bean shows its toString, which for Item is its text, and a cursor shows its
         * name column, so one holder serves both array and cursor adapters.
         */
        @Override
        public void bindView(Object data) {
            String text = data instanceof Cursor
                    ? ((Cursor) data).getString(((Cursor) data).getColumnIndexOrThrow("name")) : data.toString();
            ((TextView) getParentView().findViewById(android.R.id.text1)).setText(text);
        }
    }

    /** A second row kind, for the multi-type adapters. */
    public static class OtherHolder extends TextHolder {
        public OtherHolder(View parentView) {
            super(parentView);
        }
    }

    /** Shows a header as "w" and the row's weight. */
    public static class HeaderHolder extends NixHolder<NixAdapter, Cursor> {
        public HeaderHolder(View parentView) {
            super(parentView);
        }

        /**
         * For example, kiwi's row gives "w1" and pear's gives "w2".
         */
        @Override
        public void bindView(Cursor cursor) {
            ((TextView) getParentView().findViewById(android.R.id.text1))
                    .setText("w" + cursor.getInt(cursor.getColumnIndexOrThrow("weight")));
        }
    }

    /**
     * Passes Fruit.class so the ORM holder can give bindView a Fruit bean read from the row beside
     * the cursor.
     */
    public static class FruitHolder extends NixOrmHolder<NixAdapter, Fruit> {
        public FruitHolder(View parentView) {
            super(parentView, Fruit.class);
        }

        @Override
        protected void bindView(Cursor cursor, Fruit bean) {
            ((TextView) getParentView().findViewById(android.R.id.text1)).setText(bean.name.get());
        }
    }

    public static class Item extends NixArrayBean {
        private final String text;

        /**
         * The view type goes to NixArrayBean. Multi adapters use it to pick a holder, and the
         * single-holder adapter reports it through its holder.
         */
        public Item(String text, int viewType) {
            super(viewType);
            this.text = text;
        }

        /**
         * Gives the text that TextHolder shows for this bean.
         */
        @Override
        public String toString() {
            return text;
        }
    }
}
