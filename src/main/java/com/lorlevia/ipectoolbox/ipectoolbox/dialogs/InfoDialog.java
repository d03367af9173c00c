/*
 * Shows a dialog without a title bar that fills its layout with a title, a description and an icon
 * passed in at construction. The constructor only stores the three values; they reach the views in
 * onCreate, after the layout is set and the views are looked up.
 */
package com.lorlevia.ipectoolbox.ipectoolbox.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlevia.ipectoolbox.ipectoolbox.R;

public class InfoDialog extends Dialog {

    private String title;
    private int iconResource;
    private String description;
    private TextView infoTitle;
    private TextView infoDescription;
    private ImageView infoIcon;

    public InfoDialog(Context context, String title, int icon, String description) {
        super(context);
        // Stored rather than applied here because the views do not exist until onCreate sets the
        // content view.
        this.title = title;
        this.iconResource = icon;
        this.description = description;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // hide the title bar
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title request above must come before setContentView, since Android rejects window
        // feature requests once content has been added.
        setContentView(R.layout.dialog_info);

        infoTitle = findViewById(R.id.tv_title_info);
        infoDescription = findViewById(R.id.tv_info_description);
        infoIcon = findViewById(R.id.iv_subject_icon);

        infoTitle.setText(title);
        infoDescription.setText(description);
        // iconResource is a resource id handed straight to setImageResource.
        infoIcon.setImageResource(iconResource);
    }
}
