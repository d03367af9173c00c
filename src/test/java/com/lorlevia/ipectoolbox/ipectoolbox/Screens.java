/*
 * Test helpers that start ItemListActivity under Robolectric, click views and then flush the main
 * looper, so that work posted by a click has run before the next check. A test opens a list row
 * and fills input rows with enter. It then taps Compute and passes the expected outputs to
 * assertResults, which reads the result rows, switches one row's unit and goes Back. tap always
 * ends with idle, so callers can read views straight after open or compute.
 */
package com.lorlevia.ipectoolbox.ipectoolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorlevia.ipectoolbox.ipectoolbox.activities.ItemListActivity;
import com.lorlevia.ipectoolbox.ipectoolbox.data.Output;
import com.lorlevia.ipectoolbox.ipectoolbox.data.Unit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** Drives the app as a user would: list rows, input rows, Compute and result rows. */
final class Screens {

    private Screens() {
    }

    static ItemListActivity start() {
        return Robolectric.setupActivity(ItemListActivity.class);
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    static void tap(View view) {
        view.performClick();
        idle();
    }

    /** Taps row number row of the list, headings counted. */
    static void open(Activity activity, int row) {
        tap(((ViewGroup) activity.findViewById(R.id.ll_items)).getChildAt(row));
    }

    static View inputRow(Activity activity, int index) {
        return ((ViewGroup) activity.findViewById(R.id.ll_inputs_container)).getChildAt(index);
    }

    /** Types text into an input row and, unless unit is negative, picks that unit. */
    static void enter(View row, String text, int unit) {
        ((EditText) row.findViewById(R.id.et_input_value)).setText(text);
        if (unit >= 0) {
            ((Spinner) row.findViewById(R.id.sp_input_unit)).setSelection(unit);
        }
    }

    static void compute(Activity activity) {
        tap(activity.findViewById(R.id.tv_compute));
    }

    static ViewGroup resultRows(Activity activity) {
        return activity.findViewById(R.id.ll_outputs_container);
    }

    static String shown(double value) {
        // Rounds to three decimals and formats with Java's double-to-string. For example, 1.23456
        // becomes 1234.56, rint gives 1235.0, and dividing gives 1.235, shown as "1.235".
        return Double.isNaN(value) ? "NaN" : Math.rint(value * 1000d) / 1000d + "";
    }

    static String value(View row) {
        // Result rows use the same value id as input rows, so this reads either kind.
        return ((TextView) row.findViewById(R.id.et_input_value)).getText().toString();
    }

    static double shownIn(Output output, int unit) {
        Unit[] units = output.getUnits();
        // With no units the raw value is shown; otherwise deconvert turns the stored value into
        // the chosen unit's value.
        return units.length == 0 ? output.getValue() : units[unit].deconvert(output.getValue());
    }

    /**
     * Checks that the result screen shows the expected rows, each in its own unit; then that the
     * first row with another unit re-shows its value in it, and that Back returns to the input
     * screen.
     */
    static void assertResults(Activity activity, List<Output> expected) {
        ViewGroup rows = resultRows(activity);
        assertEquals(expected.size(), rows.getChildCount());
        int other = -1;
        for (int i = 0; i < expected.size(); i++) {
            Output output = expected.get(i);
            View row = rows.getChildAt(i);
            assertEquals(output.getTitle(), ((TextView) row.findViewById(R.id.tv_input_title)).getText().toString());
            // The title is passed as the assertion message, so a failure names the output.
            assertEquals(output.getTitle(), shown(shownIn(output, output.getUnitIndex())), value(row));
            if (other < 0 && output.getUnits().length > 1) {
                other = i;
            }
        }
        // Needs at least one expected output with two or more units; otherwise other stays -1 and
        // get(-1) throws.
        Output output = expected.get(other);
        View row = rows.getChildAt(other);
        // Picks unit 0 unless the row already shows it, in which case it picks 1, so the selection
        // always changes.
        int unit = output.getUnitIndex() == 0 ? 1 : 0;
        ((Spinner) row.findViewById(R.id.sp_input_unit)).setSelection(unit);
        // Idling lets the spinner's selection handling run before the row's text is read.
        idle();
        assertEquals(shown(shownIn(output, unit)), value(row));

        activity.onBackPressed();
        idle();
        // After Back, the result container is no longer in the view tree and Compute is visible
        // again.
        assertNull(activity.findViewById(R.id.ll_outputs_container));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_compute).getVisibility());
    }
}
