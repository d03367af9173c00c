/*
 * Shows the results of the pipe wall thickness calculation: each Output in the shared
 * DataProvider.gainedResult list becomes a row in the outputs container, in list order, with a
 * unit spinner that rewrites the row's value on each pick. The title, the image and the note on
 * ASME B31.8 and B31.4 are fixed texts set on the shared fragment_result layout, and the share
 * icon sends the scroll view to Tools.viewOrSharePdf.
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

public class PWTResultFragment extends Fragment {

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

        // attachToRoot is false, so the container only supplies layout parameters, and the
        // fragment machinery adds the returned root itself.
        final View rootView = mInflater.inflate(R.layout.fragment_result, container, false);

        final ImageView shareIcon = rootView.findViewById(R.id.iv_share_icon);
        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE keeps the icon's space, so nothing shifts. The icon stays hidden for
                // the whole synchronous viewOrSharePdf call and reappears when it returns.
                shareIcon.setVisibility(View.INVISIBLE);
                Tools.viewOrSharePdf(getActivity(), (ScrollView) rootView, "Results");
                shareIcon.setVisibility(View.VISIBLE);
            }
        });

        ImageView resultImage = rootView.findViewById(R.id.iv_result_image);

        resultImage.setImageResource(R.drawable.pwt);

        TextView resultTitle = rootView.findViewById(R.id.tv_result_title);
        resultTitle.setText("PIPE WALL THICKNESS CALCULATIONS");

        LinearLayout outputsContainer = rootView.findViewById(R.id.ll_outputs_container);

        int outputCounter = 0;

        // An empty list leaves the container without rows; the title, image and notes still
        // appear.
        for (final Output output : DataProvider.gainedResult) {
            View outputView = mInflater.inflate(R.layout.numerical_output_item, outputsContainer, false);

            if(outputCounter++ % 2 == 1)
                outputView.setBackgroundColor(Color.LTGRAY);

            TextView inputTitle = outputView.findViewById(R.id.tv_input_title);
            inputTitle.setText(output.getTitle());

            final EditText inputValue = outputView.findViewById(R.id.et_input_value);
            inputValue.setText((Double.isNaN(output.getValue()) ? "NaN" : Math.round(output.getValue() * 1000d) / 1000d) + "");

              Spinner unitSpinner = outputView.findViewById(R.id.sp_input_unit);
            ArrayList<String> units = new ArrayList<>();

            // The adapter list keeps the order of getUnits(), which the selection listener depends
            // on when it indexes that array by spinner position.
            for(Unit unit : output.getUnits())
                units.add(unit.display());

            ArrayAdapter<String> unitAdapter = new ArrayAdapter<>(getActivity(),
                    android.R.layout.simple_spinner_item, units);
            unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            unitSpinner.setAdapter(unitAdapter);
            unitSpinner.setSelection(output.getUnitIndex());

            // The listener is attached after setSelection, yet a Spinner reports its current
            // selection to the listener once laid out, so the text set above can be replaced by
            // the value deconverted for the stored unit index.
            unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    double newValue = output.getUnits()[position].deconvert(output.getValue());
                    // Since + binds tighter than ?:, the concatenation belongs to the numeric
                    // branch only; both branches still give a String.
                    inputValue.setText(Double.isNaN(newValue) ? "NaN" : Math.round(newValue * 1000d) / 1000d + "");
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            outputsContainer.addView(outputView);
        }

        TextView resultNotes = rootView.findViewById(R.id.tv_results_notes);
        resultNotes.setText("The pipe wall thickness is calculated based on ASME B31.8 and ASME B31.4.");

        return rootView;
    }
}
