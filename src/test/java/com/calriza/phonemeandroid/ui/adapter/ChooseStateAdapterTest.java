package com.calriza.phonemeandroid.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.db.DBStateBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChooseStateAdapterTest {

    @Test
    public void rowsAreBoundAndARowClickReportsItsPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ChooseStateAdapter adapter = new ChooseStateAdapter(R.layout.item_choose_state);
        list.setAdapter(adapter);
        activity.setContentView(list);
        int[] clicked = {-1};
        adapter.setOnItemClickListener((a, view, position) -> clicked[0] = position);
        adapter.replaceData(Arrays.asList(new DBStateBean("US", "AL", "a", "Alabama"),
                new DBStateBean("US", "AK", "a", "Alaska"), new DBStateBean("US", "CA", "c", "California")));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);

        assertEquals(3, list.getChildCount());
        assertEquals("Alaska (AK)", text(list.getChildAt(1), R.id.tv_state));
        // The letter header shows on the first row of each letter only.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_letters).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_letters).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.tv_letters).getVisibility());

        list.getChildAt(2).performClick();
        assertEquals(2, clicked[0]);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
