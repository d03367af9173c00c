/*
 * Builds the input screen for a pipeline submerged weight calculation and runs it. The screen has
 * sixteen numeric rows, each with a value field and a unit spinner, plus one option row for
 * pipeline condition. onCreateView inflates the shell, and onResumeView fills it. onResume and
 * onDestroyView share the firstTime flag, which decides when onResumeView must run again. On
 * Compute, each value is parsed and converted through its unit enum, then passed to
 * Calculations.pipelineSubmergedWeight. The outputs go into the shared static
 * DataProvider.gainedResult list, and PSWResultFragment replaces this fragment in a back-stack
 * transaction.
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
import com.lorlevia.ipectoolbox.ipectoolbox.activities.fragments.results.PSWResultFragment;
import com.lorlevia.ipectoolbox.ipectoolbox.data.CalculationItem;
import com.lorlevia.ipectoolbox.ipectoolbox.data.DataProvider;
import com.lorlevia.ipectoolbox.ipectoolbox.data.Output;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.Density;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.Length;
import com.lorlevia.ipectoolbox.ipectoolbox.dialogs.InfoDialog;
import com.lorlevia.ipectoolbox.ipectoolbox.utilities.Calculations;
import com.lorlevia.ipectoolbox.ipectoolbox.utilities.ValueTextWatcher;

import java.util.ArrayList;

/**
 * Expects to be hosted by an AppCompatActivity and to receive a CalculationItem in its arguments;
 * both are read without checks when the view is built.
 */
public class PSWFragment extends Fragment {

    /**
     * Taken from the activity context once in onCreate and used for every inflation, including the
     * rows rebuilt by each later onResumeView call.
     */
    private LayoutInflater mInflater;
    /**
     * Must be assigned before onResumeView runs, because every lookup there goes through this
     * view; onCreateView inflates it first for that reason.
     */
    private View rootView;

    /**
     * Reassigned on every rebuild, and the compute listener reads these fields at click time, so
     * it always parses the EditTexts of the latest build. The numbers follow the on-screen row
     * order.
     */
    private EditText inputValue1;
    private EditText inputValue2;
    private EditText inputValue3;
    private EditText inputValue4;
    private EditText inputValue5;
    private EditText inputValue6;
    private EditText inputValue7;
    private EditText inputValue8;
    private EditText inputValue9;
    private EditText inputValue10;
    private EditText inputValue11;
    private EditText inputValue12;
    private EditText inputValue14;
    private EditText inputValue15;
    private EditText inputValue16;
    private EditText inputValue17;

    /**
     * Starts true because onCreateView already builds the rows for the first display, so the first
     * onResume has nothing to rebuild.
     */
    private boolean firstTime = true;

    /**
     * onCreateView already builds the inputs on the first pass, so they are rebuilt here only on
     * the first resume after the view has been destroyed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!firstTime) {
            onResumeView();
            // Set back so later resumes without a destroyed view skip the rebuild; a rebuild
            // resets every field to its default and would discard the user's typing.
            firstTime = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs whenever the view hierarchy is torn down, for example when the result fragment
        // replaces this one. This arms the next onResume to call onResumeView again.
        firstTime = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the activity context rather than the inflater handed to onCreateView, so rows get
        // the activity's theme.
        mInflater = LayoutInflater.from(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Pipeline Submerged Weight");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = mInflater.inflate(R.layout.fragment_input, container, false);

        // Fills the form before the view is returned, so the first frame already shows every row
        // with its default value.
        onResumeView();
        return rootView;
    }

    /**
     * Rebuilds the whole form from scratch. It clears the container, then inflates each row, sets
     * its title and default text, attaches a ValueTextWatcher and fills its spinner. Last it wires
     * the info, help and compute listeners. Anything typed before the call is replaced by the
     * defaults. It needs rootView set and the arguments bundle present.
     */
    public void onResumeView() {
        super.onResume();

        ImageView ivInfo = rootView.findViewById(R.id.iv_info);
        final Bundle args = getArguments();
        // The arguments must hold a CalculationItem under this exact key. With no arguments
        // bundle, args.get throws NullPointerException, and a value of another type fails the
        // cast.
        final CalculationItem calculationItem = (CalculationItem) args.get("target calculation item");
        ivInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new InfoDialog is created on each tap from the item's title, image id and
                // description captured above.
                new InfoDialog(getActivity(), calculationItem.getTitle(), calculationItem.getImageId(), calculationItem.getDescription()).show();
            }
        });

        LinearLayout inputsContainer = rootView.findViewById(R.id.ll_inputs_container);
        // Without this, every rebuild would append a second full set of rows below the first.
        inputsContainer.removeAllViews();

        // Inflated with the container as parent only for layout params, then added explicitly. The
        // order of the addView calls is the on-screen order, which the argument list in the
        // compute handler mirrors.
        final View iputView1 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle = iputView1.findViewById(R.id.tv_input_title);
        inputTitle.setText("Concrete Coating Cutback Length");
        inputValue1 = iputView1.findViewById(R.id.et_input_value);
        inputValue1.setText("0.5");
        inputValue1.addTextChangedListener(new ValueTextWatcher(inputValue1));
        final Spinner unitSpinner1 = iputView1.findViewById(R.id.sp_input_unit);
        // Built once from Length.values() in enum order and shared by every length spinner. A
        // spinner position is therefore also an index into Length.values().
        ArrayList<String> lengthUnits = new ArrayList<>();
        for (Length length : Length.values())
            lengthUnits.add(length.display());
        // Each spinner gets its own adapter, but all the length adapters wrap this same list.
        ArrayAdapter<String> unitAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, lengthUnits);
        unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // No setSelection here, so this row starts on position 0, the first Length constant.
        unitSpinner1.setAdapter(unitAdapter);
        inputsContainer.addView(iputView1);

        final View iputView2 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle1 = iputView2.findViewById(R.id.tv_input_title);
        inputTitle1.setText("Concrete Coating Density");
        inputValue2 = iputView2.findViewById(R.id.et_input_value);
        inputValue2.setText("3040.0");
        inputValue2.addTextChangedListener(new ValueTextWatcher(inputValue2));
        final Spinner unitSpinner2 = iputView2.findViewById(R.id.sp_input_unit);
        // Shared by every density spinner in Density.values() order. None of the density spinners
        // calls setSelection, so all of them start on the first Density constant.
        ArrayList<String> densityUnits = new ArrayList<>();
        for (Density density : Density.values())
            densityUnits.add(density.display());
        ArrayAdapter<String> unitAdapter1 = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, densityUnits);
        unitAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner2.setAdapter(unitAdapter1);
        inputsContainer.addView(iputView2);

        // The help icon annotates only the density row in iputView2, as a sample of how any value
        // field and unit spinner are used.
        ImageView ivHelp = rootView.findViewById(R.id.iv_help);
        ivHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looked up inside iputView2, so numerical_input_item must contain a view with id
                // input_tooltipRelativeLayout.
                final ToolTipRelativeLayout toolTipRelativeLayout = iputView2.findViewById(R.id.input_tooltipRelativeLayout);

                ToolTip valueToolTip = new ToolTip()
                        .withText("Value: \nTap to enter data. If ignored,\ndefault value will be used.")
                        .withColor(getResources().getColor(R.color.colorPrimary))
                        .withShadow()
                        .withAnimationType(ToolTip.AnimationType.FROM_TOP);
                // Shown before the tooltips are attached. Tapping the value tooltip hides this
                // whole layout, including the unit tooltip. Tapping the unit tooltip hides only
                // that tooltip.
                toolTipRelativeLayout.setVisibility(View.VISIBLE);
                // Each tap on the help icon builds and shows a fresh pair of tooltip views in the
                // same layout.
                ToolTipView valueToolTipView = toolTipRelativeLayout.showToolTipForView(valueToolTip, iputView2.findViewById(R.id.et_input_value));
                valueToolTipView.setOnToolTipViewClickedListener(new ToolTipView.OnToolTipViewClickedListener() {
                    @Override
                    public void onToolTipViewClicked(ToolTipView toolTipView) {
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
                        // Hides just the unit tooltip view; the surrounding layout stays visible
                        // until the value tooltip is tapped.
                        unitToolTipView.setVisibility(View.GONE);
                    }
                });

            }
        });


        final View iputView3 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle2 = iputView3.findViewById(R.id.tv_input_title);
        inputTitle2.setText("Concrete Coating Thickness");
        inputValue3 = iputView3.findViewById(R.id.et_input_value);
        inputValue3.setText("40.0");
        inputValue3.addTextChangedListener(new ValueTextWatcher(inputValue3));
        final Spinner unitSpinner3 = iputView3.findViewById(R.id.sp_input_unit);
        ArrayAdapter<String> unitAdapter2 = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, lengthUnits);
        unitAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner3.setAdapter(unitAdapter2);
        // Preselects index 2 of Length.values(), the third entry of lengthUnits, so the default
        // 40.0 is read in that unit. The false argument turns off the selection animation.
        unitSpinner3.setSelection(2,false);
        inputsContainer.addView(iputView3);

        final View iputView4 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle3 = iputView4.findViewById(R.id.tv_input_title);
        inputTitle3.setText("Corrosion Allowance");
        inputValue4 = iputView4.findViewById(R.id.et_input_value);
        inputValue4.setText("3.0");
        inputValue4.addTextChangedListener(new ValueTextWatcher(inputValue4));
        final Spinner unitSpinner4 = iputView4.findViewById(R.id.sp_input_unit);
        ArrayAdapter<String> unitAdapter3 = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, lengthUnits);
        unitAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner4.setAdapter(unitAdapter3);
        // Same third-entry preselection, so the default 3.0 is converted from that unit.
        unitSpinner4.setSelection(2,false);
        inputsContainer.addView(iputView4);

        final View iputView5 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle4 = iputView5.findViewById(R.id.tv_input_title);
        inputTitle4.setText("Corrosion Coating Cutback Length");
        inputValue5 = iputView5.findViewById(R.id.et_input_value);
        inputValue5.setText("0.5");
        inputValue5.addTextChangedListener(new ValueTextWatcher(inputValue5));
        final Spinner unitSpinner5 = iputView5.findViewById(R.id.sp_input_unit);
        ArrayAdapter<String> unitAdapter4 = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, lengthUnits);
        unitAdapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner5.setAdapter(unitAdapter4);
        inputsContainer.addView(iputView5);

        final View iputView6 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle5 = iputView6.findViewById(R.id.tv_input_title);
        inputTitle5.setText("Corrosion Coating Density");
        inputValue6 = iputView6.findViewById(R.id.et_input_value);
        inputValue6.setText("980.0");
        inputValue6.addTextChangedListener(new ValueTextWatcher(inputValue6));
        final Spinner unitSpinner6 = iputView6.findViewById(R.id.sp_input_unit);
        ArrayAdapter<String> unitAdapter5 = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, densityUnits);
        unitAdapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner6.setAdapter(unitAdapter5);
        inputsContainer.addView(iputView6);

        final View iputView7 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle6 = iputView7.findViewById(R.id.tv_input_title);
        inputTitle6.setText("Corrosion Coating Thickness");
        inputValue7 = iputView7.findViewById(R.id.et_input_value);
        inputValue7.setText("6.0");
        inputValue7.addTextChangedListener(new ValueTextWatcher(inputValue7));
        final Spinner unitSpinner7 = iputView7.findViewById(R.id.sp_input_unit);
        ArrayAdapter<String> unitAdapter6 = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, lengthUnits);
        unitAdapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner7.setAdapter(unitAdapter6);
        // Same third-entry preselection as the other thickness rows, called through the
        // one-argument overload.
        unitSpinner7.setSelection(2);
        inputsContainer.addView(iputView7);

        final View iputView8 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle7 = iputView8.findViewById(R.id.tv_input_title);
        inputTitle7.setText("Field Joint Density");
        inputValue8 = iputView8.findViewById(R.id.et_input_value);
        inputValue8.setText("1250.0");
        inputValue8.addTextChangedListener(new ValueTextWatcher(inputValue8));
        final Spinner unitSpinner8 = iputView8.findViewById(R.id.sp_input_unit);
        ArrayAdapter<String> unitAdapter7 = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, densityUnits);
        unitAdapter7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner8.setAdapter(unitAdapter7);
        inputsContainer.addView(iputView8);

        final View iputView9 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle8 = iputView9.findViewById(R.id.tv_input_title);
        inputTitle8.setText("Joint Length");
        inputValue9 = iputView9.findViewById(R.id.et_input_value);
        inputValue9.setText("12.0");
        inputValue9.addTextChangedListener(new ValueTextWatcher(inputValue9));
        final Spinner unitSpinner9 = iputView9.findViewById(R.id.sp_input_unit);
        ArrayAdapter<String> unitAdapter8 = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, lengthUnits);
        unitAdapter8.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner9.setAdapter(unitAdapter8);
        inputsContainer.addView(iputView9);

        final View iputView10 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle9 = iputView10.findViewById(R.id.tv_input_title);
        inputTitle9.setText("Marrine Growth Density");
        inputValue10 = iputView10.findViewById(R.id.et_input_value);
        inputValue10.setText("1500.0");
        inputValue10.addTextChangedListener(new ValueTextWatcher(inputValue10));
        final Spinner unitSpinner10 = iputView10.findViewById(R.id.sp_input_unit);
        ArrayAdapter<String> unitAdapter9 = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, densityUnits);
        unitAdapter9.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner10.setAdapter(unitAdapter9);
        inputsContainer.addView(iputView10);

        final View iputView11 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle10 = iputView11.findViewById(R.id.tv_input_title);
        inputTitle10.setText("Marine Growth Thickness");
        inputValue11 = iputView11.findViewById(R.id.et_input_value);
        inputValue11.setText("20.0");
        inputValue11.addTextChangedListener(new ValueTextWatcher(inputValue11));
        final Spinner unitSpinner11 = iputView11.findViewById(R.id.sp_input_unit);
        ArrayAdapter<String> unitAdapter10 = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, lengthUnits);
        unitAdapter10.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner11.setAdapter(unitAdapter10);
        // Third-entry preselection again, so the default 20.0 is read in that unit.
        unitSpinner11.setSelection(2,false);
        inputsContainer.addView(iputView11);

        final View iputView12 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle11 = iputView12.findViewById(R.id.tv_input_title);
        inputTitle11.setText("Pipe Wall Thickness");
        inputValue12 = iputView12.findViewById(R.id.et_input_value);
        inputValue12.setText("20.0");
        inputValue12.addTextChangedListener(new ValueTextWatcher(inputValue12));
        final Spinner unitSpinner12 = iputView12.findViewById(R.id.sp_input_unit);
        ArrayAdapter<String> unitAdapter11 = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, lengthUnits);
        unitAdapter11.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner12.setAdapter(unitAdapter11);
        // Third-entry preselection again, so the default 20.0 is read in that unit.
        unitSpinner12.setSelection(2,false);
        inputsContainer.addView(iputView12);

        // Uses numerical_input_item2, which has an option spinner, sp_input_option, and no value
        // field. That is why this row fills none of the inputValue fields.
        final View iputView13 = mInflater.inflate(R.layout.numerical_input_item2, inputsContainer, false);
        TextView inputTitle12 = iputView13.findViewById(R.id.tv_input_title);
        inputTitle12.setText("Pipeline Condition");
        final Spinner optionSpinner13 = iputView13.findViewById(R.id.sp_input_option);
        // Final so the compute listener can read it. The selected label text itself is passed to
        // the calculation, so changing a label's wording changes the value the calculation
        // receives.
        final ArrayList<String> options = new ArrayList<>();
        options.add("Installation");
        options.add("Hydrotest");
        options.add("Operation (Marine Growth Present)");
        options.add("Operation (Without Marine Growth)");
        ArrayAdapter<String> unitAdapter12 = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, options);
        unitAdapter12.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // No setSelection, so "Installation" at position 0 is the default condition.
        optionSpinner13.setAdapter(unitAdapter12);
        inputsContainer.addView(iputView13);


        final View iputView14 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle13 = iputView14.findViewById(R.id.tv_input_title);
        inputTitle13.setText("Product Density");
        inputValue14 = iputView14.findViewById(R.id.et_input_value);
        inputValue14.setText("100.0");
        inputValue14.addTextChangedListener(new ValueTextWatcher(inputValue14));
        final Spinner unitSpinner14 = iputView14.findViewById(R.id.sp_input_unit);
        ArrayAdapter<String> unitAdapter13 = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, densityUnits);
        unitAdapter13.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner14.setAdapter(unitAdapter13);
        inputsContainer.addView(iputView14);

        final View iputView15 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle14 = iputView15.findViewById(R.id.tv_input_title);
        inputTitle14.setText("Seawater Density");
        inputValue15 = iputView15.findViewById(R.id.et_input_value);
        inputValue15.setText("1025.0");
        inputValue15.addTextChangedListener(new ValueTextWatcher(inputValue15));
        final Spinner unitSpinner15 = iputView15.findViewById(R.id.sp_input_unit);
        ArrayAdapter<String> unitAdapter14 = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, densityUnits);
        unitAdapter14.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner15.setAdapter(unitAdapter14);
        inputsContainer.addView(iputView15);

        final View iputView16 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle15 = iputView16.findViewById(R.id.tv_input_title);
        inputTitle15.setText("Steel Density");
        inputValue16 = iputView16.findViewById(R.id.et_input_value);
        inputValue16.setText("7850.0");
        inputValue16.addTextChangedListener(new ValueTextWatcher(inputValue16));
        final Spinner unitSpinner16 = iputView16.findViewById(R.id.sp_input_unit);
        ArrayAdapter<String> unitAdapter15 = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, densityUnits);
        unitAdapter15.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner16.setAdapter(unitAdapter15);
        inputsContainer.addView(iputView16);

        final View iputView17 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle16 = iputView17.findViewById(R.id.tv_input_title);
        inputTitle16.setText("Steel Pipe Outside Diameter");
        inputValue17 = iputView17.findViewById(R.id.et_input_value);
        inputValue17.setText("32.0");
        inputValue17.addTextChangedListener(new ValueTextWatcher(inputValue17));
        final Spinner unitSpinner17 = iputView17.findViewById(R.id.sp_input_unit);
        ArrayAdapter<String> unitAdapter16 = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, lengthUnits);
        unitAdapter16.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner17.setAdapter(unitAdapter16);
        // Preselects index 4 of Length.values(), the fifth length entry, so the default 32.0 is
        // read in that unit.
        unitSpinner17.setSelection(4,false);
        inputsContainer.addView(iputView17);

        TextView compute = rootView.findViewById(R.id.tv_compute);
        // The listener captures this build's spinners as final locals, while the EditTexts are
        // read through the fields. Both refer to the same build, because each rebuild replaces the
        // listener too.
        compute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared before parsing, so if any field fails to parse, the shared list is left
                // empty rather than holding the previous run's outputs.
                DataProvider.gainedResult.clear();
                // Each unit spinner's position indexes straight into Length.values() or
                // Density.values(). This works only because every spinner list is built from those
                // arrays in enum order. Reordering, filtering or relabelling those lists would
                // silently pick the wrong unit. Each field must hold text that Double.parseDouble
                // accepts; on an empty or non-numeric field it throws NumberFormatException and no
                // result opens. The arguments follow the order of the rows on screen. The option
                // row passes its label string rather than an index, which is why no inputValue13
                // exists.
                ArrayList<Output> calculatedResult;
                // Java evaluates the arguments left to right. If inputValue3 is empty, parsing
                // inputValue1 and inputValue2 succeeds, the third parse throws, and no later field
                // is read or converted.
                try {
                    calculatedResult = Calculations.pipelineSubmergedWeight(
                        Length.values()[unitSpinner1.getSelectedItemPosition()].convert(Double.parseDouble(inputValue1.getText().toString())),
                        Density.values()[unitSpinner2.getSelectedItemPosition()].convert(Double.parseDouble(inputValue2.getText().toString())),
                        Length.values()[unitSpinner3.getSelectedItemPosition()].convert(Double.parseDouble(inputValue3.getText().toString())),
                        Length.values()[unitSpinner4.getSelectedItemPosition()].convert(Double.parseDouble(inputValue4.getText().toString())),
                        Length.values()[unitSpinner5.getSelectedItemPosition()].convert(Double.parseDouble(inputValue5.getText().toString())),
                        Density.values()[unitSpinner6.getSelectedItemPosition()].convert(Double.parseDouble(inputValue6.getText().toString())),
                        Length.values()[unitSpinner7.getSelectedItemPosition()].convert(Double.parseDouble(inputValue7.getText().toString())),
                        Density.values()[unitSpinner8.getSelectedItemPosition()].convert(Double.parseDouble(inputValue8.getText().toString())),
                        Length.values()[unitSpinner9.getSelectedItemPosition()].convert(Double.parseDouble(inputValue9.getText().toString())),
                        Density.values()[unitSpinner10.getSelectedItemPosition()].convert(Double.parseDouble(inputValue10.getText().toString())),
                        Length.values()[unitSpinner11.getSelectedItemPosition()].convert(Double.parseDouble(inputValue11.getText().toString())),
                        Length.values()[unitSpinner12.getSelectedItemPosition()].convert(Double.parseDouble(inputValue12.getText().toString())),
                        options.get(optionSpinner13.getSelectedItemPosition()),
                        Density.values()[unitSpinner14.getSelectedItemPosition()].convert(Double.parseDouble(inputValue14.getText().toString())),
                        Density.values()[unitSpinner15.getSelectedItemPosition()].convert(Double.parseDouble(inputValue15.getText().toString())),
                        Density.values()[unitSpinner16.getSelectedItemPosition()].convert(Double.parseDouble(inputValue16.getText().toString())),
                        Length.values()[unitSpinner17.getSelectedItemPosition()].convert(Double.parseDouble(inputValue17.getText().toString()))
                    );
                } catch (NumberFormatException e) {
                    // The field's ValueTextWatcher already marks the text that is not a number.
                    return;
                }

                // Filled only after the whole calculation has returned, so the list never holds
                // partial outputs from this run.
                DataProvider.gainedResult.addAll(calculatedResult);
                PSWResultFragment calcFragment = new PSWResultFragment();
                // Relies on the fragment still being attached when the click arrives, since
                // getActivity supplies the fragment manager.
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                // The four animations cover entering, exiting, and the reverse pair played when
                // the back stack pops.
                transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
                // In two-pane mode, signalled by ItemListActivity's static mTwoPane flag, the
                // result replaces the detail pane. Otherwise it replaces the item_list container
                // itself. Adding it to the back stack lets Back return to this form, whose view
                // then goes through onCreateView again.
                transaction.replace((ItemListActivity.mTwoPane ? R.id.item_detail_container : R.id.item_list), calcFragment).addToBackStack("DBTResultFragment").commit();
            }
        });
    }
}
