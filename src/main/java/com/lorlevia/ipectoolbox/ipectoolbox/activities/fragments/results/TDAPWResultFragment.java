/*
 * Fills the shared fragment_result layout with the temperature drop results: the title, the tdapw
 * image, one row per Output held in the static DataProvider.gainedResult list, and a note on the
 * one-dimensional heat transfer assumption. Each row shows a rounded value and a spinner whose
 * choice recomputes that value through the chosen unit's deconvert, and the share icon passes the
 * root scroll view to Tools.viewOrSharePdf.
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

/**
 * Fragment used to show the result of Temperature Drop Across Pipe Wall
 */
public class TDAPWResultFragment extends Fragment {

    private LayoutInflater mInflater;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before onCreateView runs, since that method inflates the root and every row
        // with this inflater; the lifecycle calls onCreate first.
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
                Tools.viewOrSharePdf(getActivity(), (ScrollView) rootView, "Results");
                shareIcon.setVisibility(View.VISIBLE);
            }
        });

        ImageView resultImage = rootView.findViewById(R.id.iv_result_image);

        resultImage.setImageResource(R.drawable.tdapw);

        TextView resultTitle = rootView.findViewById(R.id.tv_result_title);
        resultTitle.setText("TEMPERATURE DROP ACROSS PIPE WALL CALCULATIONS");

        LinearLayout outputsContainer = rootView.findViewById(R.id.ll_outputs_container);

        int outputCounter = 0;

        // Output is final so the anonymous spinner listener can capture it, and each row's
        // listener keeps its own Output and EditText.
        for (final Output output : DataProvider.gainedResult) {
            View outputView = mInflater.inflate(R.layout.numerical_output_item, outputsContainer, false);

            // Alternates row shading: the first row (count 0) keeps its default background, the
            // second (count 1) is light gray, and so on.
            if(outputCounter++ % 2 == 1)
                outputView.setBackgroundColor(Color.LTGRAY);

            TextView inputTitle = outputView.findViewById(R.id.tv_input_title);
            inputTitle.setText(output.getTitle());

            final EditText inputValue = outputView.findViewById(R.id.et_input_value);
            // An infinite value passes the NaN test, and Math.round clamps it to Long.MAX_VALUE,
            // so the text becomes 9.223372036854776E15.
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
                    // Indexing by position is valid because the adapter entries were built from
                    // getUnits() in the same order.
                    double newValue = output.getUnits()[position].deconvert(output.getValue());
                    inputValue.setText(Double.isNaN(newValue) ? "NaN" : Math.round(newValue * 1000d) / 1000d + "");
                }

                // Nothing is done when the selection clears, so the row keeps its last displayed
                // value.
                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Rows are appended, so their screen order is the list order.
            outputsContainer.addView(outputView);
        }

        TextView resultNotes = rootView.findViewById(R.id.tv_results_notes);
        resultNotes.setText("Heat Transfer is assumed one-dimensional and heat flux along the pipe wall is neglected.");

        return rootView;
    }
}
