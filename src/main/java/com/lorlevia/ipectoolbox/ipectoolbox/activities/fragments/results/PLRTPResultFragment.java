/*
 * Displays the pig launching and receiving time prediction results from the static list
 * DataProvider.gainedResult2, whose Output2 entries carry a title, a value and details. Unlike the
 * numeric result screens, the value goes into the text field without rounding or NaN handling. The
 * spinner holds only the details text, so there is nothing to convert. The header image is removed
 * and the notes are left blank.
 */
package com.lorlevia.ipectoolbox.ipectoolbox.activities.fragments.results;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorlevia.ipectoolbox.ipectoolbox.R;
import com.lorlevia.ipectoolbox.ipectoolbox.data.DataProvider;
import com.lorlevia.ipectoolbox.ipectoolbox.data.Output2;
import com.lorlevia.ipectoolbox.ipectoolbox.utilities.Tools;

import java.util.ArrayList;

public class PLRTPResultFragment extends Fragment {

    /**
     * Set from the activity in onCreate and used for both the root layout and each row.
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
                // The icon is invisible only while Tools.viewOrSharePdf runs on the root view,
                // then visible again.
                share_icon.setVisibility(View.INVISIBLE);
                Tools.viewOrSharePdf(getActivity(), (ScrollView) rootView, "Results");
                share_icon.setVisibility(View.VISIBLE);
            }
        });

        // Load and add image for the result fragment

        ImageView imageView_result = rootView.findViewById(R.id.iv_result_image);
        // GONE rather than INVISIBLE, so the image takes no layout space at all.
        imageView_result.setVisibility(View.GONE);

        // Add result title

        TextView textView_title = rootView.findViewById(R.id.tv_result_title);
        textView_title.setText("PIG LAUNCHING AND RECEIVING TIME PREDICTION CALCULATIONS");

        // Load results to result fragment

        LinearLayout ll_outputsContainer = rootView.findViewById(R.id.ll_outputs_container);

        int outputCounter = 0;

        // Read once at view creation, so the list must already hold this calculation's Output2
        // rows.
        for(final Output2 output: DataProvider.gainedResult2) {

            final View outputView = mInflater.inflate(R.layout.numerical_output_item, ll_outputsContainer, false);

            // Rows 1, 3, 5 get a light gray background; the others keep the layout's.
            if (outputCounter++ % 2 == 1)
                outputView.setBackgroundColor(Color.LTGRAY);

            // Add value title

            TextView textView_title_value = outputView.findViewById(R.id.tv_input_title);
            textView_title_value.setText(output.getTitle());

            // Add value itself

            final EditText inputValue = outputView.findViewById(R.id.et_input_value);
            // Passed to setText unchanged, so any formatting must already be in the stored value.
            inputValue.setText(output.getValue());

            // Adding unit to the input
            Spinner spinner = outputView.findViewById(R.id.sp_input_unit);
            ArrayList<String> units = new ArrayList<>();
            // A one-item list: the spinner shows the details but offers no other choice, so no
            // selection index or listener is set.
            units.add(output.getDetails());
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, units);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(spinnerArrayAdapter);

            ll_outputsContainer.addView(outputView);

        }

        // Add result notes

        TextView textView_notes = rootView.findViewById(R.id.tv_results_notes);
        // The notes view is given no text.
        textView_notes.setText("");

        return rootView;

    }

}
