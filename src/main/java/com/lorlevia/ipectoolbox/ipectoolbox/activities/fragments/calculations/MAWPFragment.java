/*
 * Builds the input form for a maximum allowable working pressure calculation and hands the
 * computed outputs to a result screen. onCreateView inflates a shared input layout, and
 * onResumeView fills its container with a joint-efficiency choice, two length fields and a
 * pressure field, each with default text and a unit spinner. On Compute, each number is converted
 * through the unit enum chosen in its spinner and passed to Calculations. The returned outputs
 * replace the contents of the shared DataProvider.gainedResult list before MAWPResultFragment is
 * shown. The firstTime flag links onDestroyView to onResume so that a recreated view is rebuilt.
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

import com.nhaarman.supertooltips.ToolTip;
import com.nhaarman.supertooltips.ToolTipRelativeLayout;
import com.nhaarman.supertooltips.ToolTipView;
import com.lorlevia.ipectoolbox.ipectoolbox.R;
import com.lorlevia.ipectoolbox.ipectoolbox.activities.ItemListActivity;
import com.lorlevia.ipectoolbox.ipectoolbox.activities.fragments.results.MAWPResultFragment;
import com.lorlevia.ipectoolbox.ipectoolbox.data.CalculationItem;
import com.lorlevia.ipectoolbox.ipectoolbox.data.DataProvider;
import com.lorlevia.ipectoolbox.ipectoolbox.data.Output;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.Length;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.Pressure;
import com.lorlevia.ipectoolbox.ipectoolbox.dialogs.InfoDialog;
import com.lorlevia.ipectoolbox.ipectoolbox.utilities.Calculations;
import com.lorlevia.ipectoolbox.ipectoolbox.utilities.ValueTextWatcher;

import java.util.ArrayList;

public class MAWPFragment extends Fragment {

    /**
     * Assigned in onCreateView and read by onResumeView, so onResumeView must not run before
     * onCreateView has set it.
     */
    private View rootView;
    /**
     * Reassigned on every onResumeView run, so these always point at the views of the latest
     * rebuild; the compute listener reads the fields at click time, not when it was created.
     */
    private EditText inputValue2;
    private EditText inputValue3;
    private EditText inputValue4;
    /**
     * Taken from the activity in onCreate and used for every inflation here in place of the
     * inflater passed to onCreateView.
     */
    private LayoutInflater mInflater;

    /**
     * Starts true because onCreateView already builds the inputs on first display; onDestroyView
     * sets it false and onResume sets it back once the form has been rebuilt.
     */
    private boolean firstTime = true;

    @Override
    public void onResume() {
        super.onResume();
        // Runs only after the view was destroyed, e.g. on returning from the result screen, so the
        // form is built a second time here after onCreateView built it.
        if (firstTime == false) {
            onResumeView();
            firstTime = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        firstTime = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Maximum Allowable Working Pressure");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = mInflater.inflate(R.layout.fragment_input, container, false);
        onResumeView();
        return rootView;
    }

    public void onResumeView() {
        super.onResume();

        ImageView ivInfo = rootView.findViewById(R.id.iv_info);
        // Requires an argument bundle holding a CalculationItem under this exact key; with no
        // arguments getArguments() returns null and this line throws. The item is captured by the
        // info listener below.
        final CalculationItem calculationItem = (CalculationItem) getArguments().get("target calculation item");
        ivInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InfoDialog(getActivity(), calculationItem.getTitle(), calculationItem.getImageId(), calculationItem.getDescription()).show();
            }
        });

        LinearLayout inputsContainer = rootView.findViewById(R.id.ll_inputs_container);
        // Clears old rows first: after a view is recreated, onResumeView runs from both
        // onCreateView and onResume on the same root, and without this every row would appear
        // twice. It also resets any typed values to the defaults below.
        inputsContainer.removeAllViews();

        /** INPUT 1 */
        View iputView1 = mInflater.inflate(R.layout.numerical_input_item2, inputsContainer, false);

        final TextView tvInputTitle1 = iputView1.findViewById(R.id.tv_input_title);
        tvInputTitle1.setText("Joint Efficiency");

        final Spinner optionSpinner1 = iputView1.findViewById(R.id.sp_input_option);
        // The compute listener passes the selected label text itself, not its position, to
        // Calculations. No selection is set, so the first label is the starting choice.
        final ArrayList<String> options = new ArrayList<>();
        options.add("Type 1 - Fully Radiographed");
        options.add("Type 1 - Spot Examined");
        options.add("Type 1 - Not Examined");
        options.add("Type 2 - Fully Radiographed");
        options.add("Type 2 - Spot Examined");
        options.add("Type 2 - Not Examined");
        options.add("Type 3 - Not Examined");
        options.add("Type 4 - Not Examined");
        options.add("Type 5 - Not Examined");
        options.add("Type 6 - Not Examined");
        ArrayAdapter<String> unitAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, options);
        unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        optionSpinner1.setAdapter(unitAdapter);

        inputsContainer.addView(iputView1);

        /** INPUT 2 */
        final View iputView2 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);

        TextView tvInputTitle2 = iputView2.findViewById(R.id.tv_input_title);
        tvInputTitle2.setText("Pipeline Outside Diameter");

        inputValue2 = iputView2.findViewById(R.id.et_input_value);
        inputValue2.setText("32.0");
        inputValue2.addTextChangedListener(new ValueTextWatcher(inputValue2));

        final Spinner unitSpinner2 = iputView2.findViewById(R.id.sp_input_unit);
        ArrayList<String> lengthUnits = new ArrayList<>();
        // Labels are added in Length.values() order, so a spinner position is also an index into
        // Length.values(); the compute listener depends on this match.
        for (Length l : Length.values()) {
            lengthUnits.add(l.display());
        }
        ArrayAdapter<String> unitAdapter1 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, lengthUnits);
        unitAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner2.setAdapter(unitAdapter1);
        // Position 4 selects the fifth Length constant as the unit for the default 32.0.
        unitSpinner2.setSelection(4);

        inputsContainer.addView(iputView2);

        /** Help */
        ImageView ivHelp = rootView.findViewById(R.id.iv_help);
        ivHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The help tooltips attach only to the diameter row, whose layout holds the
                // tooltip overlay.
                final ToolTipRelativeLayout toolTipRelativeLayout = iputView2.findViewById(R.id.input_tooltipRelativeLayout);

                ToolTip valueToolTip = new ToolTip()
                        .withText("Value: \nTap to enter data. If ignored,\ndefault value will be used.")
                        .withColor(getResources().getColor(R.color.colorPrimary))
                        .withShadow()
                        .withAnimationType(ToolTip.AnimationType.FROM_TOP);

                // The overlay is made visible before the tooltips are placed in it.
                toolTipRelativeLayout.setVisibility(View.VISIBLE);

                final ToolTipView valueToolTipView = toolTipRelativeLayout.showToolTipForView(valueToolTip, iputView2.findViewById(R.id.et_input_value));
                valueToolTipView.setOnToolTipViewClickedListener(new ToolTipView.OnToolTipViewClickedListener() {
                    @Override
                    public void onToolTipViewClicked(ToolTipView toolTipView) {
                        // Tapping the value tooltip hides the whole overlay, so the unit tooltip
                        // disappears with it.
                        toolTipRelativeLayout.setVisibility(View.GONE);
                    }
                });

                ToolTip unitToolTip = new ToolTip()
                        .withText("Unit: \nTap to choose a \ndifferent unit.")
                        .withColor(getResources().getColor(R.color.colorPrimaryDark))
                        .withShadow()
                        .withAnimationType(ToolTip.AnimationType.FROM_TOP);

                final ToolTipView unitToolTipView = toolTipRelativeLayout.showToolTipForView(unitToolTip, iputView2.findViewById(R.id.sp_input_unit));
                unitToolTipView.setOnToolTipViewClickedListener(new ToolTipView.OnToolTipViewClickedListener() {
                    @Override
                    public void onToolTipViewClicked(ToolTipView toolTipView) {
                        // Tapping the unit tooltip hides only that tooltip; the overlay and the
                        // value tooltip stay visible.
                        unitToolTipView.setVisibility(View.GONE);
                    }
                });
            }
        });

        /** INPUT 3 */
        View iputView3 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);

        TextView tvInputTitle3 = iputView3.findViewById(R.id.tv_input_title);
        tvInputTitle3.setText("Pipeline Wall Thickness");

        inputValue3 = iputView3.findViewById(R.id.et_input_value);
        inputValue3.setText("0.5");
        inputValue3.addTextChangedListener(new ValueTextWatcher(inputValue3));

        final Spinner unitSpinner3 = iputView3.findViewById(R.id.sp_input_unit);
        // A second adapter over the same lengthUnits list, so both length spinners list the units
        // in enum order.
        ArrayAdapter<String> unitAdapter2 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, lengthUnits);
        unitAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner3.setAdapter(unitAdapter2);
        // The same position as the diameter spinner, so the defaults 32.0 and 0.5 start in the
        // same unit.
        unitSpinner3.setSelection(4);

        inputsContainer.addView(iputView3);

        /** INPUT 4 */
        View iputView4 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);

        TextView tvInputTitle4 = iputView4.findViewById(R.id.tv_input_title);
        tvInputTitle4.setText("Yield Stress");

        inputValue4 = iputView4.findViewById(R.id.et_input_value);
        inputValue4.setText("20.0");
        inputValue4.addTextChangedListener(new ValueTextWatcher(inputValue4));

        final Spinner unitSpinner4 = iputView4.findViewById(R.id.sp_input_unit);
        ArrayList<String> pressureUnits = new ArrayList<>();
        // Built in Pressure.values() order for the same position-to-constant lookup used at
        // compute time.
        for (Pressure p : Pressure.values()) {
            pressureUnits.add(p.display());
        }
        ArrayAdapter<String> unitAdapter3 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, pressureUnits);
        unitAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner4.setAdapter(unitAdapter3);
        // Position 5 selects the sixth Pressure constant as the unit for the default 20.0.
        unitSpinner4.setSelection(5);

        inputsContainer.addView(iputView4);

        /** COMPUTE */
        TextView compute = rootView.findViewById(R.id.tv_compute);
        compute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before parsing, so a failed parse leaves the list empty instead of
                // holding the previous result.
                DataProvider.gainedResult.clear();

                // Each number goes through the unit constant at its spinner's position. Empty or
                // non-numeric text makes Double.parseDouble throw NumberFormatException, and no
                // result opens.
                ArrayList<Output> calculatedResult;
                try {
                    // With the defaults, the diameter becomes Length.values()[4].convert(32.0),
                    // and joint efficiency position 0 sends "Type 1 - Fully Radiographed".
                    calculatedResult = Calculations.maximumAllowableWorkingPressure(options.get(optionSpinner1.getSelectedItemPosition()),
                        Length.values()[unitSpinner2.getSelectedItemPosition()].convert(Double.parseDouble(inputValue2.getText().toString())),
                        Length.values()[unitSpinner3.getSelectedItemPosition()].convert(Double.parseDouble(inputValue3.getText().toString())),
                        Pressure.values()[unitSpinner4.getSelectedItemPosition()].convert(Double.parseDouble(inputValue4.getText().toString())));
                } catch (NumberFormatException e) {
                    // The field's ValueTextWatcher already marks the text that is not a number.
                    return;
                }
                // The result fragment is created without arguments, so this shared list is the
                // only data handed to it here.
                DataProvider.gainedResult.addAll(calculatedResult);

                MAWPResultFragment calcFragment = new MAWPResultFragment();

                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
                // In the two-pane layout the result replaces the detail pane, otherwise the list
                // container. The back-stack entry lets Back return here, where onDestroyView and
                // onResume rebuild the form with its defaults.
                transaction.replace(ItemListActivity.mTwoPane ? R.id.item_detail_container : R.id.item_list, calcFragment).addToBackStack("DBTResultFragment").commit();
            }
        });
    }
}
