/*
 * Inflates the list layout and reads from it whether the detail pane exists, storing the answer in
 * the static mTwoPane, which the list fragment reads when a row is tapped. The options menu adds
 * an About entry that opens AboutUsDialog.
 */
package com.lorlevia.ipectoolbox.ipectoolbox.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.lorlevia.ipectoolbox.ipectoolbox.R;
import com.lorlevia.ipectoolbox.ipectoolbox.activities.fragments.ItemListFragment;
import com.lorlevia.ipectoolbox.ipectoolbox.dialogs.AboutUsDialog;

/**
 * The app's start: the list of calculations in R.id.item_list and, on a wide screen, the chosen
 * calculation beside it in R.id.item_detail_container.
 */
public class ItemListActivity extends AppCompatActivity {

    /**
     * True when the layout holds the detail container beside the list.
     */
    public static boolean mTwoPane;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_list);
        // Set on every creation, rotation included, so the flag always follows the layout now in
        // use; being static, it reaches the fragment without a reference to this activity.
        mTwoPane = findViewById(R.id.item_detail_container) != null;
        // After recreation the fragment manager restores the list itself, and adding it again
        // would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.item_list, new ItemListFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.item_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_about) {
            new AboutUsDialog(this).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
