/*
 * Builds the input form for a mean flow velocity calculation from two length fields and a
 * flow-rate field, then shows the computed outputs in MFVResultFragment. onCreateView inflates the
 * shared input layout and calls onResumeView, which rebuilds the rows, unit spinners and button
 * listeners from scratch. On Compute, each typed number is converted through the unit enum at its
 * spinner's position and passed to Calculations.meanFlowVelocity. The resulting list is copied
 * into DataProvider.gainedResult, which the result screen shares, before a fragment transaction
 * swaps it in.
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
import com.lorlevia.ipectoolbox.ipectoolbox.activities.fragments.results.MFVResultFragment;
import com.lorlevia.ipectoolbox.ipectoolbox.data.CalculationItem;
import com.lorlevia.ipectoolbox.ipectoolbox.data.DataProvider;
import com.lorlevia.ipectoolbox.ipectoolbox.data.Output;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.FlowRate;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.Length;
import com.lorlevia.ipectoolbox.ipectoolbox.dialogs.InfoDialog;
import com.lorlevia.ipectoolbox.ipectoolbox.utilities.Calculations;
import com.lorlevia.ipectoolbox.ipectoolbox.utilities.ValueTextWatcher;

import java.util.ArrayList;

public class MFVFragment extends Fragment {

    private View rootView;
    /**
     * Point at the EditTexts of the most recent rebuild, because onResumeView reassigns them each
     * time and the compute listener reads them only when tapped.
     */
    private EditText inputValue1;
    private EditText inputValue2;
    private EditText inputValue3;
    /**
     * Obtained from the activity in onCreate and used for all inflation here, including the view
     * returned by onCreateView.
     */
    private LayoutInflater mInflater;

    /**
     * Becomes false once the view has been destroyed, so the next onResume rebuilds the inputs for
     * the recreated view.
     */
    private boolean firstTime = true;

    @Override
    public void onResume() {
        super.onResume();
        // The second build of a recreated view happens here, after onCreateView has already built
        // it once.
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
        // Must be set before onCreateView, which inflates through it at once.
        mInflater = LayoutInflater.from(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Mean Flow Velocity");
        rootView = mInflater.inflate(R.layout.fragment_input, container, false);
        // Populates the form before the view is returned, so it is complete on first display.
        onResumeView();
        return rootView;
    }

    public void onResumeView() {
        super.onResume();

        ImageView ivInfo = rootView.findViewById(R.id.iv_info);
        Bundle bundle = getArguments();
        // The fragment has to be created with arguments carrying a CalculationItem under this key;
        // missing arguments make bundle null and this line throws.
        final CalculationItem calculationItem = (CalculationItem) bundle.get("target calculation item");
        ivInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InfoDialog(getActivity(), calculationItem.getTitle(), calculationItem.getImageId(), calculationItem.getDescription()).show();
            }
        });

        LinearLayout inputsContainer = rootView.findViewById(R.id.ll_inputs_container);
        // Needed because onResumeView can run twice on the same root view (from onCreateView and
        // then onResume); without clearing, each row would be added again. Typed values are also
        // lost and return to the defaults.
        inputsContainer.removeAllViews();

        /** INPUT 1 */
        View iputView1 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);

        TextView inputTitle = iputView1.findViewById(R.id.tv_input_title);
        inputTitle.setText("Pipeline Outside Diameter");

        inputValue1 = iputView1.findViewById(R.id.et_input_value);
        inputValue1.setText("32.0");
        inputValue1.addTextChangedListener(new ValueTextWatcher(inputValue1));

        final Spinner unitSpinner1 = iputView1.findViewById(R.id.sp_input_unit);
        // Filled in Length.values() order so the compute listener can map a spinner position
        // straight to a Length constant; both orders must stay the same.
        ArrayList<String> lengthUnits = new ArrayList<>();
        for (Length l : Length.values()) {
            lengthUnits.add(l.display());
        }
        ArrayAdapter<String> unitAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, lengthUnits);
        unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner1.setAdapter(unitAdapter);
        // Position 4 is the fifth Length constant, the unit for the default diameter 32.0.
        unitSpinner1.setSelection(4);

        inputsContainer.addView(iputView1);

        /** INPUT 2 */
        final View iputView2 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);

        TextView inputTitle1 = iputView2.findViewById(R.id.tv_input_title);
        inputTitle1.setText("Pipeline Wall Thickness");

        inputValue2 = iputView2.findViewById(R.id.et_input_value);
        inputValue2.setText("0.5");
        inputValue2.addTextChangedListener(new ValueTextWatcher(inputValue2));

        final Spinner unitSpinner2 = iputView2.findViewById(R.id.sp_input_unit);
        // A separate adapter over the same lengthUnits list, keeping the wall-thickness units in
        // the same enum order as the diameter spinner.
        ArrayAdapter<String> unitAdapter1 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, lengthUnits);
        unitAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner2.setAdapter(unitAdapter1);
        unitSpinner2.setSelection(4);

        inputsContainer.addView(iputView2);

        /** Help */
        ImageView ivHelp = rootView.findViewById(R.id.iv_help);
        ivHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In this form the tooltips point at the wall-thickness row, the second input,
                // whose layout holds the overlay.
                final ToolTipRelativeLayout toolTipRelativeLayout = iputView2.findViewById(R.id.input_tooltipRelativeLayout);

                ToolTip valueToolTip = new ToolTip()
                        .withText("Value: \nTap to enter data. If ignored,\ndefault value will be used.")
                        .withColor(getResources().getColor(R.color.colorPrimary))
                        .withShadow()
                        .withAnimationType(ToolTip.AnimationType.FROM_TOP);

                toolTipRelativeLayout.setVisibility(View.VISIBLE);

                final ToolTipView valueToolTipView = toolTipRelativeLayout.showToolTipForView(valueToolTip, iputView2.findViewById(R.id.et_input_value));
                valueToolTipView.setOnToolTipViewClickedListener(new ToolTipView.OnToolTipViewClickedListener() {
                    @Override
                    public void onToolTipViewClicked(ToolTipView toolTipView) {
                        // Hiding the overlay removes both tooltips at once.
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
                        // Hides only the unit tooltip; the value tooltip and overlay remain until
                        // the value tooltip is tapped.
                        unitToolTipView.setVisibility(View.GONE);
                    }
                });
            }
        });

        /** INPUT 3 */
        View iputView3 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);

        TextView inputTitle2 = iputView3.findViewById(R.id.tv_input_title);
        inputTitle2.setText("Volumetric Flow Rate");

        inputValue3 = iputView3.findViewById(R.id.et_input_value);
        inputValue3.setText("500.0");
        inputValue3.addTextChangedListener(new ValueTextWatcher(inputValue3));

        final Spinner unitSpinner3 = iputView3.findViewById(R.id.sp_input_unit);
        ArrayList<String> flowRateUnits = new ArrayList<>();
        // Built in FlowRate.values() order so spinner positions index FlowRate constants at
        // compute time.
        for (FlowRate f : FlowRate.values()) {
            flowRateUnits.add(f.display());
        }
        ArrayAdapter<String> unitAdapter2 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, flowRateUnits);
        unitAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner3.setAdapter(unitAdapter2);
        // Position 2 selects the third FlowRate constant as the unit for the default 500.0.
        unitSpinner3.setSelection(2);

        inputsContainer.addView(iputView3);

        /** COMPUTE */
        TextView compute = rootView.findViewById(R.id.tv_compute);
        compute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptied before anything is parsed, so an input error leaves no stale result in
                // the shared list.
                DataProvider.gainedResult.clear();

                // Values are converted through the unit at each spinner's position. Blank or
                // non-numeric text throws NumberFormatException from Double.parseDouble, and no
                // result opens.
                ArrayList<Output> calculatedResult;
                try {
                    // With the defaults, the three arguments are Length.values()[4].convert(32.0),
                    // Length.values()[4].convert(0.5) and FlowRate.values()[2].convert(500.0).
                    calculatedResult = Calculations.meanFlowVelocity(Length.values()[unitSpinner1.getSelectedItemPosition()].convert(Double.parseDouble(inputValue1.getText().toString())),
                        Length.values()[unitSpinner2.getSelectedItemPosition()].convert(Double.parseDouble(inputValue2.getText().toString())),
                        FlowRate.values()[unitSpinner3.getSelectedItemPosition()].convert(Double.parseDouble(inputValue3.getText().toString())));
                } catch (NumberFormatException e) {
                    // The field's ValueTextWatcher already marks the text that is not a number.
                    return;
                }
                // Filled before the result fragment is created; MFVResultFragment receives no
                // arguments here.
                DataProvider.gainedResult.addAll(calculatedResult);

                MFVResultFragment calcFragment = new MFVResultFragment();

                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
                // Chooses the detail pane in the two-pane layout, else the list container. The
                // back stack lets Back return to this form, which is then rebuilt with its
                // defaults.
                transaction.replace(ItemListActivity.mTwoPane ? R.id.item_detail_container : R.id.item_list, calcFragment).addToBackStack("DBTResultFragment").commit();
            }
        });
    }
}
