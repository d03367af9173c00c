/*
 * Builds the input screen for a pipeline internal volume calculation with three length rows
 * (pipeline length, outside diameter, wall thickness), each an EditText with a default value and a
 * unit Spinner. On compute, it converts each value through the Length constant picked on its
 * spinner and passes the three to Calculations.pipelineInternalVolume. It stores the outputs in
 * the static DataProvider.gainedResult list and swaps in a PIVResultFragment. The firstTime flag,
 * cleared in onDestroyView and checked in onResume, makes onResumeView rebuild the rows again when
 * the fragment comes back with a fresh view.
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
import com.lorlevia.ipectoolbox.ipectoolbox.activities.fragments.results.PIVResultFragment;
import com.lorlevia.ipectoolbox.ipectoolbox.data.CalculationItem;
import com.lorlevia.ipectoolbox.ipectoolbox.data.DataProvider;
import com.lorlevia.ipectoolbox.ipectoolbox.data.Output;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.Length;
import com.lorlevia.ipectoolbox.ipectoolbox.dialogs.InfoDialog;
import com.lorlevia.ipectoolbox.ipectoolbox.utilities.Calculations;
import com.lorlevia.ipectoolbox.ipectoolbox.utilities.ValueTextWatcher;

import java.util.ArrayList;

public class PIVFragment extends Fragment {

    /**
     * These are reassigned on every onResumeView run, and the compute listener reads them at click
     * time, so it always parses the rows of the latest build.
     */
    private EditText inputValue1, inputValue2, inputValue3;

    private LayoutInflater mInflater;
    /**
     * It is true until onDestroyView runs. The next onResume then reruns onResumeView and sets it
     * back to true, so later plain resumes do not rebuild.
     */
    private boolean firstTime = true;
    private View rootView;

    @Override
    public void onResume() {
        super.onResume();
        if(!firstTime) {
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
        // It is taken from the activity once and reused for every inflation, in place of the
        // inflater passed to onCreateView.
        mInflater = LayoutInflater.from(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Pipeline Internal Volume");
        // rootView must be set before onResumeView, which looks up every widget through it.
        rootView = mInflater.inflate(R.layout.fragment_input, container, false);
        onResumeView();

        return rootView;
    }

    public void onResumeView() {

        super.onResume();

        final ImageView ivInfo = rootView.findViewById(R.id.iv_info);
        // The fragment must be created with arguments holding a CalculationItem under this key. It
        // is read once here and captured by the info dialog listener.
        final Bundle args = getArguments();
        final CalculationItem calculationItem =
                (CalculationItem) args.get("target calculation item");

        ivInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InfoDialog(getActivity(),
                        calculationItem.getTitle(),
                        calculationItem.getImageId(),
                        calculationItem.getDescription())
                        .show();
            }
        });

        final LinearLayout inputsContainer = rootView.findViewById(R.id.ll_inputs_container);
        // onResumeView can run more than once on the same rootView, from onCreateView and again
        // from onResume after a view rebuild. Clearing the container first keeps that from
        // stacking extra copies of the three rows.
        inputsContainer.removeAllViews();

        final View iputView1 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle = iputView1.findViewById(R.id.tv_input_title);
        inputTitle.setText("Pipeline Length");
        inputValue1 = iputView1.findViewById(R.id.et_input_value);
        inputValue1.setText("2500.0");
        // The watcher is given the field itself, so each row gets its own watcher instance.
        inputValue1.addTextChangedListener(new ValueTextWatcher(inputValue1));

        final Spinner unitSpinner1 = iputView1.findViewById(R.id.sp_input_unit);
        // Labels are added in Length.values() order, so spinner position i always names
        // Length.values()[i]. The compute step relies on that index match. The same list backs all
        // three adapters.
        ArrayList<String> lengthUnits = new ArrayList<>();
        Length[] units = Length.values();
        for (Length length : units)
            lengthUnits.add(length.display());
        ArrayAdapter unitAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, lengthUnits);
        unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner1.setAdapter(unitAdapter);

        inputsContainer.addView(iputView1);

        final View iputView2 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle1 = iputView2.findViewById(R.id.tv_input_title);
        inputTitle1.setText("Pipeline Outside Diameter");
        inputValue2 = iputView2.findViewById(R.id.et_input_value);
        inputValue2.setText("32.0");
        inputValue2.addTextChangedListener(new ValueTextWatcher(inputValue2));

        final Spinner unitSpinner2 = iputView2.findViewById(R.id.sp_input_unit);
        final ArrayAdapter unitAdapter1 = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, lengthUnits);
        unitAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner2.setAdapter(unitAdapter1);
        // Position 4 preselects the fifth Length constant, so Length must have at least five
        // constants. The length spinner keeps position 0.
        unitSpinner2.setSelection(4);

        inputsContainer.addView(iputView2);

        final ImageView ivHelp = rootView.findViewById(R.id.iv_help);
        ivHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both tooltips are anchored only to the diameter row and use that row's
                // ToolTipRelativeLayout, which is made visible before showing them.
                final ToolTipRelativeLayout toolTipRelativeLayout = iputView2.findViewById(R.id.input_tooltipRelativeLayout);
                ToolTip valueToolTip = new ToolTip()
                        .withText("Value: \nTap to enter data. If ignored,\ndefault value will be used.")
                        .withColor(getResources().getColor(R.color.colorPrimary))
                        .withShadow()
                        .withAnimationType(ToolTip.AnimationType.FROM_TOP);
                toolTipRelativeLayout.setVisibility(View.VISIBLE);
                final ToolTipView valueToolTipView =
                        toolTipRelativeLayout.showToolTipForView(valueToolTip, iputView2.findViewById(R.id.et_input_value));
                valueToolTipView.setOnToolTipViewClickedListener(new ToolTipView.OnToolTipViewClickedListener() {
                    @Override
                    public void onToolTipViewClicked(ToolTipView toolTipView) {
                        // Tapping the value tooltip hides the whole tooltip layout, which also
                        // hides the unit tooltip.
                        toolTipRelativeLayout.setVisibility(View.GONE);
                    }
                });

                ToolTip unitToolTip = new ToolTip()
                        .withText("Unit: \nTap to choose a \ndifferent unit.")
                        .withColor(getResources().getColor(R.color.colorPrimaryDark))
                        .withShadow()
                        .withAnimationType(ToolTip.AnimationType.FROM_TOP);
                final ToolTipView unitToolTipView =
                        toolTipRelativeLayout.showToolTipForView(unitToolTip, iputView2.findViewById(R.id.sp_input_unit));
                unitToolTipView.setOnToolTipViewClickedListener(new ToolTipView.OnToolTipViewClickedListener() {
                    @Override
                    public void onToolTipViewClicked(ToolTipView toolTipView) {
                        // Tapping the unit tooltip hides only that tooltip, so the value tooltip
                        // stays up.
                        unitToolTipView.setVisibility(View.GONE);
                    }
                });
            }
        });

        // The thickness row is added after the help listener is set. The rows still appear in
        // length, diameter, thickness order, because each addView appends.
        final View iputView3 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle2 = iputView3.findViewById(R.id.tv_input_title);
        inputTitle2.setText("Pipeline Wall Thickness");
        inputValue3 = iputView3.findViewById(R.id.et_input_value);
        inputValue3.setText("0.5");
        inputValue3.addTextChangedListener(new ValueTextWatcher(inputValue3));

        final Spinner unitSpinner3 = iputView3.findViewById(R.id.sp_input_unit);
        final ArrayAdapter unitAdapter2 = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, lengthUnits);
        unitAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner3.setAdapter(unitAdapter2);
        unitSpinner3.setSelection(4);
        inputsContainer.addView(iputView3);

        TextView compute = rootView.findViewById(R.id.tv_compute);
        compute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The list is cleared before parsing, so if any field fails to parse, the list
                // stays empty rather than holding an earlier run's outputs.
                DataProvider.gainedResult.clear();

                // Each value is converted with the unit picked on its own spinner before the
                // calculation. Double.parseDouble throws NumberFormatException on empty or
                // non-numeric text, and no result opens.
                ArrayList<Output> calculatedResult;
                try {
                    // Arguments go in length, outside diameter, wall thickness order. For example,
                    // with the diameter spinner at its preset position 4, the default 32.0 becomes
                    // Length.values()[4].convert(32.0) before the call.
                    calculatedResult = Calculations.pipelineInternalVolume(
                        Length.values()[unitSpinner1.getSelectedItemPosition()].convert(Double.parseDouble(inputValue1.getText().toString())),
                        Length.values()[unitSpinner2.getSelectedItemPosition()].convert(Double.parseDouble(inputValue2.getText().toString())),
                        Length.values()[unitSpinner3.getSelectedItemPosition()].convert(Double.parseDouble(inputValue3.getText().toString())));
                } catch (NumberFormatException e) {
                    // The field's ValueTextWatcher already marks the text that is not a number.
                    return;
                }
                // The outputs reach the result screen through this shared static list, not through
                // fragment arguments.
                DataProvider.gainedResult.addAll(calculatedResult);

                Fragment calcFragment = new PIVResultFragment();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);

                // In two-pane mode the result replaces the detail pane; otherwise it takes over
                // the list container. Adding to the back stack lets Back return here, which
                // destroys and later recreates this view and sets off the firstTime rebuild.
                transaction.replace(ItemListActivity.mTwoPane ? R.id.item_detail_container : R.id.item_list, calcFragment)
                        .addToBackStack("DBTResultFragment")
                        .commit();
            }
        });
    }
}
