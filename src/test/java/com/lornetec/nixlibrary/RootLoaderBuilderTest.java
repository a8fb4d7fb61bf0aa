/*
 * Checks under Robolectric that the loader builders query the fruit table in the background and
 * hand each cursor to the registered view or listener, and that the loader utilities restart,
 * force and route cursors. Tests wait with idleUntil, because a cursor reaches the main looper
 * only after the query finishes. Each registration has its own loader id, except one deliberate
 * reuse of id 3 that hands an already-loaded cursor again. Expected texts follow from fill(): kiwi
 * 1, pear 2 and apple 3 in one basket.
 */
package com.lornetec.nixlibrary;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.CursorTreeAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lornetec.nixlibrary.TestProvider.TextHolder;
import com.lornetec.nixlibrary.cursor.NixCursorAdapter;
import com.lornetec.nixlibrary.recycler.cursor.NixCursorRecyclerAdapter;
import com.lornetec.nixlibrary.recycler.list.NixRecyclerAdapter;
import com.lornetec.nixlibrary.utils.NixException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static android.R.layout.simple_list_item_1;
import static com.lornetec.nixlibrary.TestProvider.fill;
import static com.lornetec.nixlibrary.TestProvider.fruit;
import static com.lornetec.nixlibrary.TestProvider.idleUntil;
import static com.lornetec.nixlibrary.TestProvider.newFruit;
import static com.lornetec.nixlibrary.TestProvider.shownTexts;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RootLoaderBuilderTest {
    /**
     * A FragmentActivity, because the tests use its support LoaderManager and its fragment
     * manager.
     */
    private FragmentActivity activity;

    @Before
    public void setUp() {
        TestProvider.start();
        fill();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** A framework CursorAdapter for a StickyListHeadersListView, as the root LoaderUtils takes it. */
    private static class FrameworkStickyAdapter extends CursorAdapter implements StickyListHeadersAdapter {
        /**
         * Starts with no cursor. Flags 0 leaves out the framework's auto-requery and content
         * observer, so only the loader changes the cursor.
         */
        FrameworkStickyAdapter(Context context) {
            super(context, null, 0);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            return new TextView(context);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            ((TextView) view).setText(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            TextView header = new TextView(parent.getContext());
            header.setText("fruit");
            return header;
        }

        /**
         * Every row has header id 0, so the list shows one "fruit" header above all the fruits.
         */
        @Override
        public long getHeaderId(int position) {
            return 0;
        }
    }

    /**
     * The projection, sort and where pick kiwi and pear (weight below 3) in name order, and the
     * list's own header view stays on top. Each listener is expected to fire once, with the first
     * cursor.
     */
    @Test
    public void loaderFeedsAListWithHeadersAndItsListenersAndLoadsAgainOnChange() {
        ListView list = new ListView(activity);
        TextView header = new TextView(activity);
        header.setText("header");
        list.addHeaderView(header);
        final NixCursorAdapter adapter = new NixCursorAdapter(activity, TextHolder.class, simple_list_item_1);
        list.setAdapter(adapter);
        final List<Cursor> before = new ArrayList<>();
        final List<Cursor> after = new ArrayList<>();
        NixLoaderBuilder.create(fruit, activity)
                .projection("_id", "name").sortAsc("name").where("weight < ?", "3")
                .changeCursorBeforeListener(before::add)
                .changeCursorAfterListener(after::add)
                .register(list, 1);
        idleUntil(() -> adapter.getCursor() != null);
        assertEquals(Arrays.asList("header", "kiwi", "pear"), shownTexts(list));
        final Cursor first = adapter.getCursor();
        assertEquals(Collections.singletonList(first), before);
        assertEquals(Collections.singletonList(first), after);

        // Fig weighs 1, so it passes the where and sorts first by name. The insert is expected to
        // make the loader run again, close the first cursor and show the new one.
        newFruit("fig", 1, 1).insert();
        idleUntil(() -> adapter.getCursor() != first);
        assertTrue(first.isClosed());
        assertEquals(Arrays.asList("header", "fig", "kiwi", "pear"), shownTexts(list));
    }

    /**
     * Registers one target of each kind, each with its own id. An ExpandableListView is built from
     * a Uri. A RecyclerView is sorted by weight descending, so apple comes first. A
     * StickyListHeadersListView uses the framework adapter above. A second RecyclerView goes
     * through LoaderRecyclerBuilder, filtered to weight 2, which leaves only pear.
     */
    @Test
    public void loaderFeedsEveryOtherTarget() {
        ExpandableListView expandable = new ExpandableListView(activity);
        final CursorTreeAdapter tree = TestProvider.namesTree(activity);
        expandable.setAdapter(tree);
        NixLoaderBuilder.create(fruit.getUri(), activity).register(expandable, 2);

        RecyclerView recycler = new RecyclerView(activity);
        final NixCursorRecyclerAdapter recyclerAdapter = new NixCursorRecyclerAdapter(TextHolder.class, simple_list_item_1);
        recycler.setAdapter(recyclerAdapter);
        CursorRecyclerLoader recyclerCallbacks = NixLoaderBuilder.create(fruit, activity).sortDesc("weight").register(recycler, 3);

        StickyListHeadersListView sticky = new StickyListHeadersListView(activity);
        final FrameworkStickyAdapter stickyAdapter = new FrameworkStickyAdapter(activity);
        sticky.setAdapter(stickyAdapter);
        NixLoaderBuilder.create(fruit, activity).sortAsc("weight").register(sticky, 4);

        RecyclerView second = new RecyclerView(activity);
        final NixCursorRecyclerAdapter secondAdapter = new NixCursorRecyclerAdapter(TextHolder.class, simple_list_item_1);
        second.setAdapter(secondAdapter);
        LoaderRecyclerBuilder.create(fruit, activity).where("weight = ?", "2").register(second, 5);

        idleUntil(() -> tree.getCursor() != null && recyclerAdapter.getCursor() != null
                && stickyAdapter.getCursor() != null && secondAdapter.getCursor() != null);
        // The tree's groups are the three fruits; the test tree gives them no children.
        assertEquals(3, tree.getGroupCount());
        recyclerAdapter.getCursor().moveToFirst();
        assertEquals("apple", recyclerAdapter.getCursor().getString(recyclerAdapter.getCursor().getColumnIndexOrThrow("name")));
        Cursor shown = recyclerAdapter.getCursor();
        // Calling initLoader again with id 3 and the same callbacks hands the loaded cursor again,
        // and the callbacks must not close it as if it had been replaced.
        activity.getSupportLoaderManager().initLoader(3, null, recyclerCallbacks);
        assertFalse("the cursor handed again stays open", shown.isClosed());
        assertTrue(shownTexts(sticky).containsAll(Arrays.asList("fruit", "kiwi", "pear", "apple")));
        assertEquals(1, secondAdapter.getItemCount());
    }

    @Test
    public void listenersAloneNeedAListenerAndTakeTheWhereListener() {
        try {
            // With no view and no listener there is nothing to deliver to, so register is expected
            // to throw NixException.
            NixLoaderBuilder.create(fruit, activity).register(6);
            fail("no view and no listener");
        } catch (NixException expected) {
        }

        final List<Cursor> loaded = new ArrayList<>();
        // A one-element array, so the lambda below, which can only capture effectively final
        // locals, reads whatever weight the test writes later.
        final String[] weight = {"1"};
        // The builder's own where asks for apple, yet the first load is expected to give kiwi, so
        // the query uses the clause set through setWhereListener (weight = 1).
        NixCursorLoader callbacks = NixLoaderBuilder.create(fruit, activity)
                .where("name = ?", "apple")
                .setWhereListener(where -> where.where("weight = ?", weight))
                .changeCursorBeforeListener(cursor -> {
                    // Null deliveries are skipped, so the list's size counts only loaded cursors.
                    if (cursor != null) loaded.add(cursor);
                })
                .register(6);
        idleUntil(() -> loaded.size() == 1);
        loaded.get(0).moveToFirst();
        assertEquals("kiwi", loaded.get(0).getString(loaded.get(0).getColumnIndexOrThrow("name")));

        // With the captured weight changed to 2, the restart loads pear; forceLoader then causes a
        // third delivery.
        weight[0] = "2";
        LoaderUtils.restartLoader(activity.getSupportLoaderManager(), callbacks, 6);
        idleUntil(() -> loaded.size() == 2);
        loaded.get(1).moveToFirst();
        assertEquals("pear", loaded.get(1).getString(loaded.get(1).getColumnIndexOrThrow("name")));

        LoaderUtils.forceLoader(activity.getSupportLoaderManager(), callbacks, 6);
        idleUntil(() -> loaded.size() == 3);
    }

    /**
     * Uses a fragment added by tag with no view, and checks loaders registered from it and the
     * recycler cursor routing.
     */
    @Test
    public void fragmentLoadersAndRecyclerUtils() {
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "no view").commitNow();
        final List<Cursor> loaded = new ArrayList<>();
        // The test expects this listener never to run while the fragment has no view, even after
        // the recycler registered from the same fragment has loaded.
        NixCursorLoader callbacks = NixLoaderBuilder.create(fruit, fragment).changeCursorAfterListener(loaded::add).register(7);
        RecyclerView recycler = new RecyclerView(activity);
        final NixCursorRecyclerAdapter adapter = new NixCursorRecyclerAdapter(TextHolder.class, simple_list_item_1);
        recycler.setAdapter(adapter);
        LoaderRecyclerBuilder.create(fruit, fragment).register(recycler, 8);
        idleUntil(() -> adapter.getCursor() != null);
        assertTrue("a fragment with no view skips the listeners", loaded.isEmpty());

        // Ids 9 and 10 are new, so both restart and force are expected to create a loader in the
        // fragment's LoaderManager.
        LoaderUtils.restartLoader(fragment, callbacks, 9);
        LoaderUtils.forceLoader(fragment, callbacks, 10);
        idleUntil(() -> fragment.getLoaderManager().getLoader(9) != null && fragment.getLoaderManager().getLoader(10) != null);

        Cursor cursor = fruit.getCursor();
        // The recycler holds a NixCursorRecyclerAdapter here, so the cursor goes straight to it.
        LoaderRecyclerUtils.changeCursor(recycler, cursor);
        assertSame(cursor, adapter.getCursor());
        NixRecyclerAdapter other = new NixRecyclerAdapter(new ArrayList<NixArrayBean>(), TextHolder.class, simple_list_item_1);
        recycler.setAdapter(other);
        // Once the recycler holds a list adapter, there is no cursor adapter to reach, so the
        // detached cursor adapter keeps the cursor set above.
        LoaderRecyclerUtils.changeCursor(recycler, null);
        assertSame("only a CursorRecyclerAdapter takes a cursor", cursor, adapter.getCursor());
    }
}
