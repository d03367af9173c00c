/*
 * Builds the input form for the pig launching and receiving time prediction and runs that
 * calculation. The form has six numeric fields with unit spinners, a start-time picker and a
 * variable list of length fractions between pigs. onCreateView inflates the root layout and calls
 * onResumeView, which rebuilds every input with its default value. onResume calls onResumeView
 * once more when onDestroyView has cleared firstTime. The compute handler parses each field and
 * converts it through the unit enum picked in its spinner. It passes everything to Calculations,
 * stores the rows in DataProvider.gainedResult2 and replaces this fragment with
 * PLRTPResultFragment.
 */
package com.lorlevia.ipectoolbox.ipectoolbox.activities.fragments.calculations;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.nhaarman.supertooltips.ToolTip;
import com.nhaarman.supertooltips.ToolTipRelativeLayout;
import com.nhaarman.supertooltips.ToolTipView;
import com.lorlevia.ipectoolbox.ipectoolbox.R;
import com.lorlevia.ipectoolbox.ipectoolbox.activities.ItemListActivity;
import com.lorlevia.ipectoolbox.ipectoolbox.activities.fragments.results.PLRTPResultFragment;
import com.lorlevia.ipectoolbox.ipectoolbox.data.CalculationItem;
import com.lorlevia.ipectoolbox.ipectoolbox.data.DataProvider;
import com.lorlevia.ipectoolbox.ipectoolbox.data.Output2;
import com.lorlevia.ipectoolbox.ipectoolbox.data.Unit;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.FlowRate;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.Length;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.Percentage;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.Time;
import com.lorlevia.ipectoolbox.ipectoolbox.dialogs.InfoDialog;
import com.lorlevia.ipectoolbox.ipectoolbox.utilities.Calculations;
import com.lorlevia.ipectoolbox.ipectoolbox.utilities.ValueTextWatcher;

import java.util.ArrayList;
import java.util.Date;

/**
 * PLRTP Fragment class represents the data entry screen for the PLRTP calculation.
 *
 */

public class PLRTPFragment extends Fragment {

    /**
     * Layout inflater used to dynamically inflate the different input/hint/unit abstract layouts.
     */
    private LayoutInflater mInflater;
    /**
     * Linear Layout used to contain the pig length fraction input layouts.
     */
    private LinearLayout pigsContainer;
    /**
     * First EditText containing text corresponding to the first input value.
     */
    private EditText inputValue1;
    /**
     * Second EditText containing text corresponding to the second input value.
     */
    private EditText inputValue2;
    /**
     * Third EditText containing text corresponding to the third input value.
     */
    private EditText inputValue3;
    /**
     * Fourth EditText containing text corresponding to the fourth input value.
     */
    private EditText inputValue4;
    /**
     * Fifth and sixth inputs hold the extra time to launch and to receive a single pig, and both
     * are converted through the Time unit spinners.
     */
    private EditText inputValue5, inputValue6;
    /**
     * Fraction field for the first gap between pigs. It is always present and fills
     * dynamicValues[0], while the removable rows fill the rest of the array.
     */
    private EditText pigInputValue1;

    /**
     * Root view holder.
     */
    private View rootView;
    /**
     * A boolean that indicates if this is the first time the Fragment is created.
     */
    private boolean firstTime = true;

    @Override
    public void onResume() {
        super.onResume();
        // On first creation onCreateView has already built the inputs. After the view has been
        // destroyed, the next resume builds them again, so values typed earlier go back to their
        // defaults.
        if (!firstTime) {
            onResumeView();
            firstTime = true;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting this flag here means the next onResume rebuilds the inputs.
        firstTime = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflater is taken from the activity once and reused by onCreateView and by the
        // add-pig click handler, which runs outside onCreateView.
        mInflater = LayoutInflater.from(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Pig Launching and Receiving Time Prediction");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = mInflater.inflate(R.layout.fragment_input, container, false);
        onResumeView();
        return rootView;
    }

    /**
     * Following layouts need to inflate when the screen is shown again after leaving it for another screen.
     */
    public void onResumeView() {
        super.onResume();

        ImageView ivInfo = rootView.findViewById(R.id.iv_info);

        // The arguments bundle must hold a CalculationItem under this key, or the cast or the
        // lookup fails. The item supplies the title, image and description for the info dialog.
        final CalculationItem calculationItem = (CalculationItem) getArguments().get("target calculation item");
        ivInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InfoDialog iod = new InfoDialog(getActivity(), calculationItem.getTitle(), calculationItem.getImageId(), calculationItem.getDescription());
                iod.show();
            }
        });

        final LinearLayout inputsContainer = rootView.findViewById(R.id.ll_inputs_container);

        // Without this, each rebuild would append a second copy of every input row to the rows
        // already there.
        inputsContainer.removeAllViews();


        // Each row is inflated unattached so its title, field and spinner can be filled before
        // addView places it. Rows appear in the order they are added.
        final View iputView1 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        final TextView inputTitle = iputView1.findViewById(R.id.tv_input_title);
        inputTitle.setText("Pipeline Length");
        inputValue1 = iputView1.findViewById(R.id.et_input_value);
        inputValue1.setText("3500.0");
        inputValue1.addTextChangedListener(new ValueTextWatcher(inputValue1));
        final Spinner unitSpinner1 = iputView1.findViewById(R.id.sp_input_unit);
        ArrayList<String> lengthUnits = new ArrayList<>();
        // In compute, the spinner positions are mapped back through Length.values(). That only
        // works because this list is built in the enum's own order, and the same holds for the
        // flow rate, time and percentage lists.
        for (Unit unit : Length.values()) {
            lengthUnits.add(unit.display());
        }
        ArrayAdapter<String> unitAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, lengthUnits);
        unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner1.setAdapter(unitAdapter);

        inputsContainer.addView(iputView1);

        final View iputView2 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        final TextView inputTitle1 = iputView2.findViewById(R.id.tv_input_title);
        inputTitle1.setText("Pipeline Outside Diameter");
        inputValue2 = iputView2.findViewById(R.id.et_input_value);
        inputValue2.setText("32.0");
        inputValue2.addTextChangedListener(new ValueTextWatcher(inputValue2));
        final Spinner unitSpinner2 = iputView2.findViewById(R.id.sp_input_unit);
        // Each spinner gets its own adapter, but all three length adapters share the same
        // lengthUnits list.
        unitAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, lengthUnits);
        unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner2.setAdapter(unitAdapter);
        // Position 4 selects the fifth Length constant as the default unit for the 32.0 diameter
        // and, below, for the 0.5 wall thickness.
        unitSpinner2.setSelection(4);

        inputsContainer.addView(iputView2);

        ImageView ivHelp = rootView.findViewById(R.id.iv_help);
        ivHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both help tooltips are anchored to the second row only: one on its value field
                // and one on its unit spinner.
                final ToolTipRelativeLayout toolTipRelativeLayout = iputView2.findViewById(R.id.input_tooltipRelativeLayout);
                ToolTip valueToolTip = new ToolTip()
                        .withText("Value: \nTap to enter data. If ignored,\ndefault value will be used.")
                        .withColor(getResources().getColor(R.color.colorPrimary))
                        .withShadow()
                        .withAnimationType(ToolTip.AnimationType.FROM_TOP);
                toolTipRelativeLayout.setVisibility(View.VISIBLE);
                ToolTipView valueToolTipView = toolTipRelativeLayout.showToolTipForView(valueToolTip, iputView2.findViewById(R.id.et_input_value));
                valueToolTipView.setOnToolTipViewClickedListener(new ToolTipView.OnToolTipViewClickedListener() {
                    @Override
                    public void onToolTipViewClicked(ToolTipView toolTipView) {
                        // Tapping the value tooltip hides the whole tooltip layout, which takes
                        // the unit tooltip away too.
                        toolTipRelativeLayout.setVisibility(View.GONE);
                    }
                });
                final ToolTip unitToolTip = new ToolTip()
                        .withText("Unit: \nTap to choose a \ndifferent unit.")
                        .withColor(getResources().getColor(R.color.colorPrimaryDark))
                        .withShadow()
                        .withAnimationType(ToolTip.AnimationType.FROM_TOP);
                final ToolTipView unitToolTipView = toolTipRelativeLayout.showToolTipForView(unitToolTip, iputView2.findViewById(R.id.sp_input_unit));
                unitToolTipView.setOnToolTipViewClickedListener(new ToolTipView.OnToolTipViewClickedListener() {
                    @Override
                    public void onToolTipViewClicked(ToolTipView toolTipView) {
                        // Tapping the unit tooltip hides only that tooltip view and leaves the
                        // layout visible.
                        unitToolTipView.setVisibility(View.GONE);
                    }
                });
            }
        });

        final View iputView3 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        final TextView inputTitle2 = iputView3.findViewById(R.id.tv_input_title);
        inputTitle2.setText("Pipeline Wall Thickness");
        inputValue3 = iputView3.findViewById(R.id.et_input_value);
        inputValue3.setText("0.5");
        inputValue3.addTextChangedListener(new ValueTextWatcher(inputValue3));
        final Spinner unitSpinner3 = iputView3.findViewById(R.id.sp_input_unit);
        unitAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, lengthUnits);
        unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner3.setAdapter(unitAdapter);
        unitSpinner3.setSelection(4);

        inputsContainer.addView(iputView3);

        final View iputView4 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        final TextView inputTitle3 = iputView4.findViewById(R.id.tv_input_title);
        inputTitle3.setText("Pump Station Flow Rate");
        inputValue4 = iputView4.findViewById(R.id.et_input_value);
        inputValue4.setText("500.0");
        inputValue4.addTextChangedListener(new ValueTextWatcher(inputValue4));
        final Spinner unitSpinner4 = iputView4.findViewById(R.id.sp_input_unit);
        ArrayList<String> flowRateUnits = new ArrayList<>();
        for (FlowRate unit : FlowRate.values()) {
            flowRateUnits.add(unit.display());
        }
        ArrayAdapter<String> unitAdapter1 = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, flowRateUnits);
        unitAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner4.setAdapter(unitAdapter1);
        // Position 2 selects the third FlowRate constant as the default unit for the 500.0 flow
        // rate.
        unitSpinner4.setSelection(2);

        inputsContainer.addView(iputView4);

        final View iputView5 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        final TextView inputTitle4 = iputView5.findViewById(R.id.tv_input_title);
        inputTitle4.setText("Required Extra Time to Launch a Single Pig");
        inputValue5 = iputView5.findViewById(R.id.et_input_value);
        inputValue5.setText("2.0");
        inputValue5.addTextChangedListener(new ValueTextWatcher(inputValue5));
        final Spinner unitSpinner5 = iputView5.findViewById(R.id.sp_input_unit);
        ArrayList<String> timeUnits = new ArrayList<>();
        for (Time unit : Time.values()) {
            timeUnits.add(unit.display());
        }
        ArrayAdapter<String> unitAdapter2 = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, timeUnits);
        unitAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner5.setAdapter(unitAdapter2);
        // Both extra-time rows default to the third Time constant.
        unitSpinner5.setSelection(2);

        inputsContainer.addView(iputView5);

        final View iputView6 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        final TextView inputTitle5 = iputView6.findViewById(R.id.tv_input_title);
        inputTitle5.setText("Required Extra Time to Receive a Single Pig");
        inputValue6 = iputView6.findViewById(R.id.et_input_value);
        inputValue6.setText("1.0");
        inputValue6.addTextChangedListener(new ValueTextWatcher(inputValue6));
        final Spinner unitSpinner6 = iputView6.findViewById(R.id.sp_input_unit);
        unitAdapter2 = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, timeUnits);
        unitAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner6.setAdapter(unitAdapter2);
        unitSpinner6.setSelection(2);

        inputsContainer.addView(iputView6);

        final View iputView7 = mInflater.inflate(R.layout.numerical_input_item3, inputsContainer, false);
        final TextView inputTitle6 = iputView7.findViewById(R.id.tv_input_title);
        inputTitle6.setText("Start Time");
        // The picker's time is not set here, so it starts at the widget's own default. It is read
        // only when compute is tapped.
        final TimePicker timeOption7 = iputView7.findViewById(R.id.tp_time_option);

        inputsContainer.addView(iputView7);

        pigsContainer = rootView.findViewById(R.id.ll_pigs_inputs_container);
        pigsContainer.setVisibility(View.VISIBLE);
        // Emptied for the same reason as the inputs container, so that a rebuild does not
        // duplicate the pig rows.
        pigsContainer.removeAllViews();

        final View pigIputView1 = mInflater.inflate(R.layout.numerical_input_item, pigsContainer, false);
        final TextView pinTitle = pigIputView1.findViewById(R.id.tv_input_title);
        pinTitle.setText("Length Fraction between Pigs");
        pigInputValue1 = pigIputView1.findViewById(R.id.et_input_value);
        pigInputValue1.setText("5.0");
        pigInputValue1.addTextChangedListener(new ValueTextWatcher(pigInputValue1));
        final Spinner pinUnitSpinner1 = pigIputView1.findViewById(R.id.sp_input_unit);
        ArrayList<String> percentUnits = new ArrayList<>();
        for (Unit unit : Percentage.values()) {
            percentUnits.add(unit.display());
        }
        ArrayAdapter<String> unitAdapter3 = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, percentUnits);
        unitAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // No selection is set, so this row starts on the first Percentage constant. This row also
        // never turns on its remove icon.
        pinUnitSpinner1.setAdapter(unitAdapter3);

        pigsContainer.addView(pigIputView1);

        // Holds only the removable rows' fields, in the order they were added. The list is local
        // to this call, so each rebuild starts a new empty list that the add and compute handlers
        // share.
        final ArrayList<EditText> lengthFractions = new ArrayList<>();

        TextView addPig = rootView.findViewById(R.id.tv_add_pig);
        addPig.setVisibility(View.VISIBLE);

        addPig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final View pigIputView = mInflater.inflate(R.layout.numerical_input_item, pigsContainer, false);
                final TextView pinTitle = pigIputView.findViewById(R.id.tv_input_title);
                pinTitle.setText("Length Fraction between Pigs");
                final EditText pigInputValue = pigIputView.findViewById(R.id.et_input_value);
                // Added rows default to 10.0, while the fixed first row defaults to 5.0.
                pigInputValue.setText("10.0");
                pigInputValue.addTextChangedListener(new ValueTextWatcher(pigInputValue));
                final ImageView removeIcon = pigIputView.findViewById(R.id.iv_remove);
                removeIcon.setVisibility(View.VISIBLE);
                // The field is registered before the row is shown, so compute sees it as soon as
                // it exists.
                lengthFractions.add(pigInputValue);
                removeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing both the view and its field keeps the list matching the rows on
                        // screen. If only the view were removed, compute would still parse the
                        // hidden field.
                        pigsContainer.removeView(pigIputView);
                        lengthFractions.remove(pigInputValue);
                    }
                });
                final Spinner pinUnitSpinner1 = pigIputView.findViewById(R.id.sp_input_unit);
                ArrayList<String> percentUnits = new ArrayList<>();
                for (Unit unit : Percentage.values()) {
                    percentUnits.add(unit.display());
                }
                ArrayAdapter<String> unitAdapter3 = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, percentUnits);
                unitAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                pinUnitSpinner1.setAdapter(unitAdapter3);

                pigsContainer.addView(pigIputView);
            }
        });

        // Two simulated clicks add two removable rows. The default fractions are therefore 5.0,
        // 10.0 and 10.0, three values in all.
        addPig.performClick();
        addPig.performClick();

        TextView compute = rootView.findViewById(R.id.tv_compute);
        compute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing first means a failed parse leaves the shared list empty instead of
                // still holding the previous run's rows.
                DataProvider.gainedResult2.clear();
                // Sized for the fixed first fraction plus one slot per added row. With the two
                // default rows, it has length 3.
                double[] dynamicValues = new double[lengthFractions.size() + 1];
                // If the text is empty or not a number, parseDouble throws NumberFormatException,
                // and the handler then opens no result.
                ArrayList<Output2> calculatedResult;
                try {
                    // The fixed row goes first, then the added rows in insertion order. For
                    // example, if rows A, B and C are added and B is removed, the array becomes
                    // [first, A, C].
                    dynamicValues[0] = Double.parseDouble(pigInputValue1.getText().toString());
                    int i = 1;
                    for (EditText pigFractionET : lengthFractions) {
                        dynamicValues[i++] = Double.parseDouble(pigFractionET.getText().toString());
                    }
                    // The deprecated Date constructor is used here. It expects the year minus 1900
                    // and a zero-based month, which are exactly what getYear and getMonth return.
                    // The result is today's date at the picker's hour and minute, with zero
                    // seconds.
                    Date today = new Date();
                    // Arguments are, in order: length, outside diameter, wall thickness, flow
                    // rate, launch time and receive time, each converted by its selected unit.
                    // They are followed by the start date and the fraction array.
                    calculatedResult = Calculations.pigLaunchingAndReceivingTimePrediction(
                            Length.values()[unitSpinner1.getSelectedItemPosition()].convert(Double.parseDouble(inputValue1.getText().toString())),
                            Length.values()[unitSpinner2.getSelectedItemPosition()].convert(Double.parseDouble(inputValue2.getText().toString())),
                            Length.values()[unitSpinner3.getSelectedItemPosition()].convert(Double.parseDouble(inputValue3.getText().toString())),
                            FlowRate.values()[unitSpinner4.getSelectedItemPosition()].convert(Double.parseDouble(inputValue4.getText().toString())),
                            Time.values()[unitSpinner5.getSelectedItemPosition()].convert(Double.parseDouble(inputValue5.getText().toString())),
                            Time.values()[unitSpinner6.getSelectedItemPosition()].convert(Double.parseDouble(inputValue6.getText().toString())),
                            new Date(today.getYear(), today.getMonth(), today.getDate(), timeOption7.getCurrentHour(), timeOption7.getCurrentMinute()),
                            dynamicValues);
                } catch (NumberFormatException e) {
                    // The field's ValueTextWatcher already marks the text that is not a number.
                    return;
                }
                // Reached only when every field parsed, so the result screen is opened only with
                // freshly computed rows.
                DataProvider.gainedResult2.addAll(calculatedResult);
                Fragment calcFragment = new PLRTPResultFragment();
                // call result fragment
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
                // In two-pane mode the result replaces the detail pane; otherwise it replaces the
                // list. Adding to the back stack lets Back return here, and the view that is
                // destroyed on the way gets rebuilt through onDestroyView and onResume.
                transaction.replace(ItemListActivity.mTwoPane ? R.id.item_detail_container : R.id.item_list, calcFragment)
                        .addToBackStack("DBTResultFragment").commit();
            }
        });
    }
}
