package com.lorlevia.ipectoolbox.ipectoolbox.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.lorlevia.ipectoolbox.ipectoolbox.R;

/**
 * Shows the dialog_about layout without a title bar. Views are bound in onCreate, which runs when
 * the dialog is first created, not in the constructor.
 */
public class AboutUsDialog extends Dialog {

    TextView ipecLink;
    TextView lorleviaLink;

    public AboutUsDialog(Context context) {
        super(context);
    }

    /**
     * Create a Dialog window that uses a custom dialog style.
     *  @param context The Context the Dialog is to run it.  In particular, it
     *                 uses the window manager and theme in this context to
     *                 present its UI.
     * @param themeResId A style resource describing the theme to use for the
     *                   window.  This theme is applied on top of the current theme in
     *                   <var>context</var>.  If 0, the default dialog theme will be used.
     */
    public AboutUsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Create a Dialog window that uses a custom dialog style.
     *  @param context The Context the Dialog is to run it.  In particular, it
     *                 uses the window manager and theme in this context to
     *                 present its UI.
     * @param cancelable Whether the dialog should be canceled when touched outside
     *                   the window.
     * @param cancelListener The {@link DialogInterface.OnCancelListener} to use.
     */
    protected AboutUsDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before setContentView, because Android throws
        // once content has been added, so these two calls must keep this order.
        requestWindowFeature( Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_about);

        // These lookups only find views after setContentView has inflated dialog_about. Before
        // that they return null.
        ipecLink = findViewById(R.id.tv_ipec_web_label);

        lorleviaLink = findViewById(R.id.tv_lorlevia_web_label);
    }
}
