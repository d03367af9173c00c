package com.lorlevia.ipectoolbox.ipectoolbox;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.lorlevia.ipectoolbox.ipectoolbox.activities.ItemListActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        ItemListActivity a = Robolectric.setupActivity(ItemListActivity.class);
        LinearLayout items = a.findViewById(R.id.ll_items);
        assertEquals(12, items.getChildCount());
        for (int i = 1; i < 12; i++) {
            if (i == 5) continue;
            items.getChildAt(i).performClick();
            ShadowLooper.idleMainLooper();
            a.findViewById(R.id.tv_compute).performClick();
            ShadowLooper.idleMainLooper();
            LinearLayout out = a.findViewById(R.id.ll_outputs_container);
            System.out.println(a.getSupportActionBar().getTitle() + " " + out.getChildCount() + " " + ((TextView) out.getChildAt(0).findViewById(R.id.et_input_value)).getText());
            a.onBackPressed(); ShadowLooper.idleMainLooper();
            a.onBackPressed(); ShadowLooper.idleMainLooper();
        }
    }
}
