/*
 * Builds the list as plain views in one LinearLayout: a heading per section, then one row per
 * CalculationItem, each row bound to the fragment class at the same position. Tapping a row
 * creates that class with the item as its argument. It swaps the result into the detail pane or
 * into the list's own container, following ItemListActivity.mTwoPane, and keeps the step on the
 * back stack.
 */
package com.lorlevia.ipectoolbox.ipectoolbox.activities.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlevia.ipectoolbox.ipectoolbox.R;
import com.lorlevia.ipectoolbox.ipectoolbox.activities.ItemListActivity;
import com.lorlevia.ipectoolbox.ipectoolbox.activities.fragments.calculations.DBTFragment;
import com.lorlevia.ipectoolbox.ipectoolbox.activities.fragments.calculations.ICSDIRFragment;
import com.lorlevia.ipectoolbox.ipectoolbox.activities.fragments.calculations.MAWPFragment;
import com.lorlevia.ipectoolbox.ipectoolbox.activities.fragments.calculations.MFVFragment;
import com.lorlevia.ipectoolbox.ipectoolbox.activities.fragments.calculations.PDFFPFragment;
import com.lorlevia.ipectoolbox.ipectoolbox.activities.fragments.calculations.PIVFragment;
import com.lorlevia.ipectoolbox.ipectoolbox.activities.fragments.calculations.PLRTPFragment;
import com.lorlevia.ipectoolbox.ipectoolbox.activities.fragments.calculations.PSWFragment;
import com.lorlevia.ipectoolbox.ipectoolbox.activities.fragments.calculations.PWTFragment;
import com.lorlevia.ipectoolbox.ipectoolbox.activities.fragments.calculations.TDAPWFragment;
import com.lorlevia.ipectoolbox.ipectoolbox.data.CalculationItem;
import com.lorlevia.ipectoolbox.ipectoolbox.data.DataProvider;

import java.util.List;

/**
 * The list of calculations under their headings. A tapped row opens its input fragment.
 */
public class ItemListFragment extends Fragment {

    /**
     * Runs each time the view is built, also when Back pops a calculation and the list returns, so
     * the title goes back to the app name. The host must be an AppCompatActivity with a support
     * action bar, or the first line throws.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        View rootView = inflater.inflate(R.layout.fragment_item_list, container, false);
        LinearLayout items = rootView.findViewById(R.id.ll_items);
        // The fragments follow the order of the items that DataProvider gives.
        addSection(inflater, items, R.string.design, DataProvider.getDesignItems(getActivity()),
                PSWFragment.class, MAWPFragment.class, TDAPWFragment.class, PWTFragment.class);
        // Views are added in call order; with these ten classes the layout holds 12 children: the
        // design heading at 0, its rows at 1–4, the precommissioning heading at 5 and its rows at
        // 6–11.
        addSection(inflater, items, R.string.precommissioning, DataProvider.getPrecommissioningItems(getActivity()),
                PDFFPFragment.class, ICSDIRFragment.class, PIVFragment.class, DBTFragment.class,
                MFVFragment.class, PLRTPFragment.class);
        return rootView;
    }

    /**
     * Needs one fragment class per item, in the same order; an item past the last class throws
     * ArrayIndexOutOfBoundsException, while spare classes are ignored.
     */
    private void addSection(LayoutInflater inflater, LinearLayout items, int heading,
                            List<CalculationItem> calculationItems, Class<?>... fragments) {
        TextView headingView = (TextView) inflater.inflate(R.layout.item_list_heading, items, false);
        headingView.setText(heading);
        items.addView(headingView);
        for (int i = 0; i < calculationItems.size(); i++) {
            final CalculationItem calculationItem = calculationItems.get(i);
            final String fragmentName = fragments[i].getName();
            View row = inflater.inflate(R.layout.item_list_content, items, false);
            ((ImageView) row.findViewById(R.id.iv_item_icon)).setImageResource(calculationItem.getImageId());
            ((TextView) row.findViewById(R.id.tv_item_title)).setText(calculationItem.getTitle());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle args = new Bundle();
                    // The opened fragment must read the item back under this same key.
                    args.putSerializable("target calculation item", calculationItem);
                    // The class is created by name, so each must keep a public no-argument
                    // constructor.
                    Fragment calcFragment = Fragment.instantiate(getActivity(), fragmentName, args);
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
                    // In two-pane mode only the detail container changes and the list stays;
                    // otherwise the list itself is replaced. The back-stack entry, named after the
                    // class, lets Back undo the replace.
                    transaction.replace(ItemListActivity.mTwoPane ? R.id.item_detail_container : R.id.item_list, calcFragment)
                            .addToBackStack(fragmentName).commit();
                }
            });
            items.addView(row);
        }
    }
}
