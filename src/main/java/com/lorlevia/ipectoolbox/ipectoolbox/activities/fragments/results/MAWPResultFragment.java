/*
 * Shows the maximum allowable working pressure results held in the static list
 * DataProvider.gainedResult, which must be filled before this view is created. onCreateView
 * inflates the shared result layout and sets its image, title and notes. It adds one row per
 * Output, with a title, a value rounded to three decimals and a unit spinner that reconverts the
 * stored value. The share icon hands the whole root view to Tools.viewOrSharePdf.
 */
package com.lorlevia.ipectoolbox.ipectoolbox.activities.fragments.results;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorlevia.ipectoolbox.ipectoolbox.R;
import com.lorlevia.ipectoolbox.ipectoolbox.data.DataProvider;
import com.lorlevia.ipectoolbox.ipectoolbox.data.Output;
import com.lorlevia.ipectoolbox.ipectoolbox.data.Unit;
import com.lorlevia.ipectoolbox.ipectoolbox.utilities.Tools;

import java.util.ArrayList;

public class MAWPResultFragment extends Fragment {

    /**
     * Built from the host activity in onCreate, which the fragment lifecycle runs before
     * onCreateView, so it is set by the time the layout and rows are inflated.
     */
    private LayoutInflater mInflater;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = mInflater.inflate(R.layout.fragment_result, container, false);

        // Load and add share icon to the results fragment

        final ImageView share_icon = rootView.findViewById(R.id.iv_share_icon);
        share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the icon only for the call keeps it out of whatever the call draws from
                // the view while it runs; the icon is shown again as soon as the call returns.
                share_icon.setVisibility(View.INVISIBLE);
                // The cast requires the root of fragment_result to be a ScrollView, or the click
                // throws a ClassCastException.
                Tools.viewOrSharePdf(getActivity(), (ScrollView) rootView, "Results");
                share_icon.setVisibility(View.VISIBLE);
            }
        });

        // Load and add image for the result fragment

        ImageView imageView_result = rootView.findViewById(R.id.iv_result_image);
        imageView_result.setImageResource(R.drawable.mawp);

        // Add result title

        TextView textView_title = rootView.findViewById(R.id.tv_result_title);
        textView_title.setText("MAXIMUM ALLOWABLE WORKING PRESSURE CALCULATIONS");

        // Load results to result fragment

        LinearLayout ll_outputsContainer = rootView.findViewById(R.id.ll_outputs_container);

        int outputCounter = 0;

        for(final Output output: DataProvider.gainedResult) {

            final View outputView = mInflater.inflate(R.layout.numerical_output_item, ll_outputsContainer, false);

            // The counter is tested before it is incremented, so rows 0, 2, 4 keep the layout's
            // background and rows 1, 3, 5 turn light gray.
            if (outputCounter++ % 2 == 1)
                outputView.setBackgroundColor(Color.LTGRAY);

            // Add value title

            TextView textView_title_value = outputView.findViewById(R.id.tv_input_title);
            textView_title_value.setText(output.getTitle());

            // Add value itself

            final EditText inputValue = outputView.findViewById(R.id.et_input_value);
            // Rounds to three decimals: 12.34567 becomes 12345.67, rounds to 12346 and divides
            // back to 12.346. NaN is caught first because Math.round(NaN) returns 0, which would
            // show as 0.0.
            inputValue.setText(Double.isNaN(output.getValue())? "NaN": Math.round(output.getValue() * 1000.0) / 1000.0 +"");

            // Adding unit to the input
            Spinner spinner = outputView.findViewById(R.id.sp_input_unit);
            ArrayList<String> units = new ArrayList<>();
            // Labels are added in the order of getUnits(), so a spinner position picks the same
            // Unit from that array in onItemSelected.
            for(Unit unit: output.getUnits())
                units.add(unit.display());
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, units);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(spinnerArrayAdapter);
            spinner.setSelection(output.getUnitIndex());
            spinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Converts from the Output's stored value, not from the shown text, so
                    // switching back and forth between units never compounds the three-decimal
                    // rounding.
                    double newValue = output.getUnits()[position].deconvert(output.getValue());
                    inputValue.setText(Double.isNaN(newValue)? "NaN":Math.round(newValue * 1000)/1000.0 + "");
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            ll_outputsContainer.addView(outputView);

        }

        // Add result notes

        TextView textView_notes = rootView.findViewById(R.id.tv_results_notes);
        textView_notes.setText("The \"Joint Efficiency\" must be selected from the Weld Types tabled provided here in. \nAll calculations are in accordance with ASME, Section VIII, Division 1.");

        return rootView;

    }

}
