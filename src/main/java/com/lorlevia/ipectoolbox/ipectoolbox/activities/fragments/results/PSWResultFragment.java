/*
 * Builds the results screen headed PIPELINE SUBMERGED WEIGHT CALCULATIONS from the shared static
 * DataProvider.gainedResult list, with one row per Output showing its title, its value rounded to
 * three decimals and a spinner of its units. onCreate stores an inflater taken from the host
 * activity, and onCreateView, which the lifecycle runs afterwards, builds the root and every row
 * with it. Choosing a unit recomputes that row's value, and tapping the share icon hands the whole
 * scroll view to Tools.viewOrSharePdf.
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

public class PSWResultFragment extends Fragment {

    /**
     * Set in onCreate. onCreateView ignores its own inflater argument and relies on this one being
     * non-null.
     */
    private LayoutInflater mInflater;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View rootView = mInflater.inflate(R.layout.fragment_result, container, false);

        final ImageView shareIcon = rootView.findViewById(R.id.iv_share_icon);
        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareIcon.setVisibility(View.INVISIBLE);
                // The cast holds only while the root element of fragment_result is a ScrollView;
                // any other root type throws ClassCastException on tap.
                Tools.viewOrSharePdf(getActivity(), (ScrollView) rootView, "Results");
                shareIcon.setVisibility(View.VISIBLE);
            }
        });

        ImageView resultImage = rootView.findViewById(R.id.iv_result_image);

        resultImage.setImageResource(R.drawable.psw);

        TextView resultTitle = rootView.findViewById(R.id.tv_result_title);
        resultTitle.setText("PIPELINE SUBMERGED WEIGHT CALCULATIONS");

        LinearLayout outputsContainer = rootView.findViewById(R.id.ll_outputs_container);

        int outputCounter = 0;

        for (final Output output : DataProvider.gainedResult) {
            View outputView = mInflater.inflate(R.layout.numerical_output_item, outputsContainer, false);

            // Post-increment tests the count before adding one, so rows 0, 2 and 4 keep the layout
            // background while rows 1, 3 and 5 turn light gray.
            if(outputCounter++ % 2 == 1)
                outputView.setBackgroundColor(Color.LTGRAY);

            TextView inputTitle = outputView.findViewById(R.id.tv_input_title);
            inputTitle.setText(output.getTitle());

            final EditText inputValue = outputView.findViewById(R.id.et_input_value);
            // Math.round(NaN) returns 0, so NaN is caught first and shown as text. Otherwise three
            // decimals remain: 12.34567 times 1000 is 12345.67, which rounds to 12346, and 12346 /
            // 1000d shows as 12.346.
            inputValue.setText((Double.isNaN(output.getValue()) ? "NaN" : Math.round(output.getValue() * 1000d) / 1000d) + "");

              Spinner unitSpinner = outputView.findViewById(R.id.sp_input_unit);
            ArrayList<String> units = new ArrayList<>();

            for(Unit unit : output.getUnits())
                units.add(unit.display());

            ArrayAdapter<String> unitAdapter = new ArrayAdapter<>(getActivity(),
                    android.R.layout.simple_spinner_item, units);
            unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            unitSpinner.setAdapter(unitAdapter);
            unitSpinner.setSelection(output.getUnitIndex());

            unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Spinner positions match indexes into getUnits() because the adapter list was
                    // filled from that array in order. The value is recomputed from
                    // output.getValue() on each pick, not from the text on screen, so switching
                    // units back and forth does not pile up rounding.
                    double newValue = output.getUnits()[position].deconvert(output.getValue());
                    inputValue.setText(Double.isNaN(newValue) ? "NaN" : Math.round(newValue * 1000d) / 1000d + "");
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            outputsContainer.addView(outputView);
        }

        TextView resultNotes = rootView.findViewById(R.id.tv_results_notes);
        resultNotes.setText("For onshore pipelines, the submerged weight is of no use; only dry weight must be used. "
                + "\nFor calculating weight of an empty pipeline, use zero density for the fluid density.");

        return rootView;
    }
}
