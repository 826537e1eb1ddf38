package com.bririzo.fatayat.meetgirl;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, not a test: launches the app from its launcher activity and prints what the list
 * screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowListScreen {

    @Test
    public void show() throws Exception {
        MainActivity list = AppFlow.openList();
        ListView rows = list.findViewById(R.id.listview_girls);
        StringBuilder screen = new StringBuilder("\n== " + list.getTitle() + "\n");
        screen.append(String.join(" | ", AppFlow.visibleTexts(list.findViewById(R.id.tv_online)))).append('\n');
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            screen.append(String.join(" | ", AppFlow.visibleTexts(rows.getAdapter().getView(i, null, rows)))).append('\n');
        }
        System.out.println(screen);
    }
}
