/*
 * Drives each calculation screen and checks that its result rows match what Calculations returns
 * for the same inputs, so screen and formula are compared rather than fixed numbers. A value
 * entered with a unit index shows, through the expected call, the number the screen passes on; the
 * other arguments are the screen's defaults. Two loops run over all ten screens: one for
 * validation, one for keeping inputs across pause and rotation.
 */
package com.lorlevia.ipectoolbox.ipectoolbox;

import static com.lorlevia.ipectoolbox.ipectoolbox.Screens.assertResults;
import static com.lorlevia.ipectoolbox.ipectoolbox.Screens.compute;
import static com.lorlevia.ipectoolbox.ipectoolbox.Screens.enter;
import static com.lorlevia.ipectoolbox.ipectoolbox.Screens.idle;
import static com.lorlevia.ipectoolbox.ipectoolbox.Screens.inputRow;
import static com.lorlevia.ipectoolbox.ipectoolbox.Screens.open;
import static com.lorlevia.ipectoolbox.ipectoolbox.Screens.resultRows;
import static com.lorlevia.ipectoolbox.ipectoolbox.Screens.start;
import static com.lorlevia.ipectoolbox.ipectoolbox.Screens.tap;
import static com.lorlevia.ipectoolbox.ipectoolbox.Screens.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lorlevia.ipectoolbox.ipectoolbox.activities.ItemListActivity;
import com.lorlevia.ipectoolbox.ipectoolbox.data.Output2;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.Pressure;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.Temperature;
import com.lorlevia.ipectoolbox.ipectoolbox.utilities.Calculations;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Each calculation from the list: an input of our own, Compute, the rows Calculations gives for
 * the screen's inputs, a unit change on a result row, and Back.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculationScreensTest {

    /**
     * Metres per inch: 32 * IN is 0.8128 m and 0.5 * IN is 0.0127 m.
     */
    private static final double IN = 0.0254;

    /** The list rows of the ten calculations, headings left out. */
    private static final int[] CALCULATION_ROWS = {1, 2, 3, 4, 6, 7, 8, 9, 10, 11};

    /** An input screen's value fields, in row order. */
    private static List<EditText> fields(Activity activity) {
        List<EditText> fields = new ArrayList<>();
        ViewGroup rows = activity.findViewById(R.id.ll_inputs_container);
        for (int i = 0; i < rows.getChildCount(); i++) {
            EditText field = rows.getChildAt(i).findViewById(R.id.et_input_value);
            // Rows without a value field are skipped, so index 0 is the first text field, which
            // need not be input row 0.
            if (field != null) {
                fields.add(field);
            }
        }
        return fields;
    }

    private static List<String> values(Activity activity) {
        List<String> values = new ArrayList<>();
        for (EditText field : fields(activity)) {
            values.add(field.getText().toString());
        }
        return values;
    }

    private static void option(ItemListActivity activity, int row, int position) {
        ((Spinner) inputRow(activity, row).findViewById(R.id.sp_input_option)).setSelection(position);
    }

    /** Starts the app, taps a row of the list and checks the input screen's title. */
    private static ItemListActivity openCalculation(int row, String title) {
        ItemListActivity activity = start();
        open(activity, row);
        // The list sets the title to the app name, so a changed title shows the calculation
        // opened.
        assertEquals(title, activity.getSupportActionBar().getTitle().toString());
        return activity;
    }

    @Test
    public void pipelineSubmergedWeight() {
        ItemListActivity activity = openCalculation(1, "Pipeline Submerged Weight");
        // 762 at unit index 2 reaches the formula as 0.762, its last argument; option 2 of row 12
        // is "Operation (Marine Growth Present)".
        enter(inputRow(activity, 16), "762", 2);
        option(activity, 12, 2);
        compute(activity);
        assertEquals("PIPELINE SUBMERGED WEIGHT CALCULATIONS",
                ((TextView) activity.findViewById(R.id.tv_result_title)).getText().toString());
        assertResults(activity, Calculations.pipelineSubmergedWeight(0.5, 3040, 0.04, 0.003, 0.5, 980, 0.006,
                1250, 12, 1500, 0.02, 0.02, "Operation (Marine Growth Present)", 100, 1025, 7850, 0.762));
    }

    @Test
    public void maximumAllowableWorkingPressure() {
        ItemListActivity activity = openCalculation(2, "Maximum Allowable Working Pressure");
        // 15 at unit index 2 arrives as 0.015, and option 1 of row 0 as "Type 1 - Spot Examined";
        // the stress default goes in as Pressure.KSI.convert(20).
        enter(inputRow(activity, 2), "15", 2);
        option(activity, 0, 1);
        compute(activity);
        assertResults(activity, Calculations.maximumAllowableWorkingPressure("Type 1 - Spot Examined",
                32 * IN, 0.015, Pressure.KSI.convert(20)));
    }

    @Test
    public void temperatureDropAcrossPipeWall() {
        ItemListActivity activity = openCalculation(3, "Temperature Drop Across Pipe Wall");
        enter(inputRow(activity, 3), "0.2", 0);
        enter(inputRow(activity, 10), "60", 0);
        // 5000 at unit index 2 becomes 5000 / 3600.0, while 0.2 and 60 at unit index 0 go in
        // unchanged.
        enter(inputRow(activity, 15), "5000", 2);
        compute(activity);
        assertResults(activity, Calculations.temperatureDropAcrossPipewall(998.2, 4200, 0.56, 0.2, 0.001002,
                25, 43, 0.5 * IN, 43, 0.5 * IN, 60, 998.2, 4200, 0.56, 0.001002, 5000 / 3600.0, 32 * IN,
                0.5 * IN, 0.5, 43, 1.5));
    }

    @Test
    public void pipelineWallThickness() {
        ItemListActivity activity = openCalculation(4, "Pipeline Wall Thickness");
        // 3000 at unit index 4 arrives as Pressure.PSI.convert(3000), and option 1 of row 3 as
        // "Oil".
        enter(inputRow(activity, 1), "3000", 4);
        option(activity, 3, 1);
        compute(activity);
        assertResults(activity, Calculations.pipeWallThickness("Location Class 1, Division 1",
                Pressure.PSI.convert(3000), 32 * IN, "Oil", 250e6));
    }

    @Test
    public void pressureDropForFluidFlow() {
        ItemListActivity activity = openCalculation(6, "Pressure Drop for Fluid Flow in Pipelines");
        // Both values use unit index 0, so they reach the formula unchanged as 25 and 0.2.
        enter(inputRow(activity, 4), "25", 0);
        enter(inputRow(activity, 8), "0.2", 0);
        compute(activity);
        assertResults(activity, Calculations.pressureDropForFluidFlowInPipelines(998.2, 0.001002, 10, 3500, 25,
                32 * IN, 0.5 * IN, 0.0001, 0.2));
    }

    @Test
    public void inhibitorChemicalAndSeaDyeInjectionRate() {
        ItemListActivity activity = openCalculation(7, "Inhibitor Chemical and Sea Dye Injection Rate");
        enter(inputRow(activity, 2), "2", 6);
        enter(inputRow(activity, 6), "1.5", -1);
        compute(activity);
        assertResults(activity, Calculations.inhibitorChemicalAndSeaDyeInjectionRate(1100, 800, 2000, 32 * IN,
                0.5 * IN, 500 / 3600.0, 1.5, 1040, 50));
    }

    @Test
    public void pipelineInternalVolume() {
        ItemListActivity activity = openCalculation(8, "Pipeline Internal Volume");
        // 1 at unit index 5 is passed to the formula as 1609.34.
        enter(inputRow(activity, 0), "1", 5);
        compute(activity);
        assertResults(activity, Calculations.pipelineInternalVolume(1609.34, 32 * IN, 0.5 * IN));
    }

    @Test
    public void dewPointTemperature() {
        ItemListActivity activity = openCalculation(9, "Dew Point Temperature");
        enter(inputRow(activity, 1), "301.15", 1);
        compute(activity);
        // 301.15 K is the default 28 °C: about 6.81e17 water molecules per cm³ at 1 bar and 75 %.
        assertEquals(6.81e17, Double.parseDouble(value(resultRows(activity).getChildAt(6))), 0.01e17);
        // Temperature.K.convert turns the kelvin entry into the value the formula takes, as the
        // screen does.
        assertResults(activity, Calculations.dewPointTemperature(1e5, Temperature.K.convert(301.15), 75));
    }

    @Test
    public void meanFlowVelocity() {
        ItemListActivity activity = openCalculation(10, "Mean Flow Velocity");
        // 100 at unit index 3 becomes 0.1.
        enter(inputRow(activity, 2), "100", 3);
        compute(activity);
        assertResults(activity, Calculations.meanFlowVelocity(32 * IN, 0.5 * IN, 0.1));
    }

    @Test
    public void pigLaunchingAndReceivingTimeWithPigsAddedAndRemoved() {
        ItemListActivity activity = openCalculation(11, "Pig Launching and Receiving Time Prediction");
        enter(inputRow(activity, 0), "5000", 0);
        TimePicker startTime = inputRow(activity, 6).findViewById(R.id.tp_time_option);
        startTime.setCurrentHour(9);
        startTime.setCurrentMinute(30);
        ViewGroup pigs = activity.findViewById(R.id.ll_pigs_inputs_container);
        assertEquals(3, pigs.getChildCount());
        // Adding appends a fourth pig row at index 3, which gets 20; removing the row at index 1
        // brings the count back to three.
        tap(activity.findViewById(R.id.tv_add_pig));
        enter(pigs.getChildAt(3), "20", -1);
        tap(pigs.getChildAt(1).findViewById(R.id.iv_remove));
        assertEquals(3, pigs.getChildCount());
        compute(activity);

        // The expected start is today at 09:30, built from the same Date fields so year and month
        // offsets match; the pig values left, in row order, are 5, 10 and 20.
        Date today = new Date();
        List<Output2> expected = Calculations.pigLaunchingAndReceivingTimePrediction(5000, 32 * IN, 0.5 * IN,
                500 / 3600.0, 7200, 3600, new Date(today.getYear(), today.getMonth(), today.getDate(), 9, 30),
                new double[]{5, 10, 20});
        ViewGroup rows = resultRows(activity);
        assertEquals(expected.size(), rows.getChildCount());
        for (int i = 0; i < expected.size(); i++) {
            View row = rows.getChildAt(i);
            assertEquals(expected.get(i).getTitle(), ((TextView) row.findViewById(R.id.tv_input_title)).getText().toString());
            assertEquals(expected.get(i).getValue(), value(row));
            // The details sit in the unit spinner, so its selected item is compared with
            // getDetails.
            assertEquals(expected.get(i).getDetails(), ((Spinner) row.findViewById(R.id.sp_input_unit)).getSelectedItem());
        }
        // The first row shows the start time set on the picker.
        assertEquals("09:30 AM", value(rows.getChildAt(0)));

        // Back from the results returns to the input screen, which still holds its three pig rows.
        activity.onBackPressed();
        idle();
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.ll_pigs_inputs_container)).getChildCount());
    }

    @Test
    public void computeWithAFieldThatIsNotANumberStaysOnTheFlaggedInputScreen() {
        for (int row : CALCULATION_ROWS) {
            ItemListActivity activity = start();
            open(activity, row);
            EditText field = fields(activity).get(0);
            // A comma decimal fails Double.parseDouble, so Compute must not leave the input
            // screen.
            field.setText("1,5");
            compute(activity);
            // No outputs container means the results screen never appeared.
            assertNull(activity.findViewById(R.id.ll_outputs_container));
            assertEquals("Enter a number", field.getError().toString());
        }
    }

    @Test
    public void typedValuesOutlastAPauseAndARotationRebuildsEachRowWithItsOwnDefault() {
        for (int row : CALCULATION_ROWS) {
            // setup() creates, starts, resumes and shows the activity, so it is ready for taps.
            ActivityController<ItemListActivity> controller = Robolectric.buildActivity(ItemListActivity.class).setup();
            ItemListActivity activity = controller.get();
            open(activity, row);
            // The screen's first values, before anything is typed.
            List<String> defaults = values(activity);
            compute(activity);
            // Back from the results returns to the input screen, whose first field is then
            // changed.
            activity.onBackPressed();
            idle();
            fields(activity).get(0).setText("7");
            // The same activity instance is paused, stopped and resumed, so the typed 7 must still
            // be there.
            controller.pause().stop().restart().start().resume();
            idle();
            assertEquals("7", fields(activity).get(0).getText().toString());
            // recreate() builds a new activity as on rotation, and controller.get() now returns
            // it; its fields must show the defaults again.
            controller.recreate();
            idle();
            assertEquals(defaults, values(controller.get()));
        }
    }
}
