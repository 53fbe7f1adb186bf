/*
 * Writes rows straight into the collect and record tables, opens the collection and history
 * screens, and checks that each grid lists only its own table's rows, with the highest updateTime
 * first.
 */
package com.github.teltezo.app;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import androidx.base.il;
import androidx.recyclerview.widget.RecyclerView;

import com.github.teltezo.app.ui.activity.CollectActivity;
import com.github.teltezo.app.ui.activity.HistoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CollectHistoryTest extends TeltezoTestBase {

    /**
     * The pic column gets an empty string; name and updateTime are bound as arguments, while the
     * table name is joined into the SQL text.
     */
    private static void store(String table, String name, long time) {
        SQLiteDatabase db = il.c().getWritableDatabase();
        db.execSQL("INSERT INTO " + table + " (name, pic, updateTime) VALUES (?, '', ?)", new Object[]{name, time});
    }

    private static String nameAt(RecyclerView grid, int position) {
        // Measuring and laying out at 1000 by 1000 px makes the grid create its view holders;
        // until then findViewHolderForAdapterPosition returns null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvName)).getText().toString();
    }

    @Test
    public void collectionAndHistoryListTheirOwnRecordsNewestFirst() {
        // With update times 1 and 2, 新收藏 is the newer collection entry and is expected at position
        // 0; the record row must not appear in the collection.
        store("collect", "旧收藏", 1);
        store("collect", "新收藏", 2);
        store("record", "看过", 3);
        RecyclerView collect = Robolectric.buildActivity(CollectActivity.class).setup().get().findViewById(R.id.mGridView);
        assertEquals(2, collect.getAdapter().getItemCount());
        assertEquals("新收藏", nameAt(collect, 0));
        RecyclerView history = Robolectric.buildActivity(HistoryActivity.class).setup().get().findViewById(R.id.mGridView);
        assertEquals(1, history.getAdapter().getItemCount());
        assertEquals("看过", nameAt(history, 0));
    }
}
