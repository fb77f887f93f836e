/*
 * Setters store a title, a message or a custom view, and button labels with their callbacks.
 * buildDialog then inflates the white alert layout into a WhiteAlertDialog and fills or hides each
 * part. Setters return the builder for chaining, and a repeat call replaces the earlier value. A
 * button with a callback gets a White*Listener, which reads that callback from this builder at
 * click time, so the builder stays referenced by the dialog's buttons.
 */
package com.unicom.wopay.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.wopay.R;

public class WhiteAlertDialogBuilder {

    Context context;
    private View customView;
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private String neutralText;
    /**
     * Package-visible so the White*Listener classes can read them on each click; replacing one
     * after buildDialog changes what a wired button calls.
     */
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;
    DialogInterface.OnClickListener neutralListener;

    public WhiteAlertDialogBuilder(Context context) {
        this.context = context;
    }

    public WhiteAlertDialog buildDialog() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final WhiteAlertDialog dialog = new WhiteAlertDialog(context,
                R.style.mAlertDialog);

        // Inflated without a parent and attached at full width and wrapped height, then set again
        // as the content view once its children are filled in.
        View layout = inflater.inflate(R.layout.wopay_dialog_alter_white, null);
        dialog.addContentView(layout, new ViewGroup.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TextView titleTV = (TextView) layout.findViewById(R.id.title);

        // Only a null title hides the title view; an empty string keeps it visible.
        if (this.title != null) {
            titleTV.setText(title);
        } else {
            titleTV.setVisibility(View.GONE);
        }

        // A button appears only when its text was set. With a null callback it shows but gets no
        // click handler here. A wired click does not dismiss the dialog, so the callback has to.
        if (this.positiveText != null) {
            ((Button) layout.findViewById(R.id.positiveButton))
                    .setText(this.positiveText);
            if (this.positiveListener != null) {
                ((Button) layout.findViewById(R.id.positiveButton))
                        .setOnClickListener(new WhitePositiveListener(this,
                                dialog));
            }
        } else {
            layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
        }

        if (this.negativeText != null) {
            ((Button) layout.findViewById(R.id.negativeButton))
                    .setText(this.negativeText);
            if (this.negativeListener != null) {
                ((Button) layout.findViewById(R.id.negativeButton))
                        .setOnClickListener(new WhiteNegativeListener(this,
                                dialog));
            }
        } else {
            layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
        }

        if (this.neutralText != null) {
            ((Button) layout.findViewById(R.id.neutralButton))
                    .setText(this.neutralText);
            if (this.neutralListener != null) {
                ((Button) layout.findViewById(R.id.neutralButton))
                        .setOnClickListener(new WhiteNeutralListener(this,
                                dialog));
            }
        } else {
            layout.findViewById(R.id.neutralButton).setVisibility(View.GONE);
        }

        // With no button text at all the whole button bar is hidden, and the dialog, being
        // non-cancelable, can then be closed only from code.
        if (this.positiveText == null && this.negativeText == null
                && this.neutralText == null) {
            layout.findViewById(R.id.toolbar).setVisibility(View.GONE);
        }

        // The message takes priority: a custom view set alongside a message is ignored. A custom
        // view replaces every child of the content area.
        if (this.message != null) {
            ((TextView) layout.findViewById(R.id.message))
                    .setText(this.message);
        } else if (this.customView != null) {
            ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
            ((LinearLayout) layout.findViewById(R.id.content))
                    .addView(this.customView, new ViewGroup.LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT));
        }

        dialog.setContentView(layout);

        // Back presses and touches outside do not close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    public WhiteAlertDialogBuilder setTitle(int resId) {
        // The cast to String holds for plain string resources; styled text comes back as another
        // CharSequence type and throws ClassCastException.
        this.title = (String) context.getText(resId);
        return this;
    }

    public WhiteAlertDialogBuilder setPositiveButton(int textId,
                                                     DialogInterface.OnClickListener listener) {
        this.positiveText = (String) context.getText(textId);
        this.positiveListener = listener;
        return this;
    }

    public WhiteAlertDialogBuilder setCustomView(View view) {
        this.customView = view;
        return this;
    }

    public WhiteAlertDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public WhiteAlertDialogBuilder setNegativeButton(int textId,
                                                     DialogInterface.OnClickListener listener) {
        // A later call replaces both the label and the callback; a resource id is resolved now,
        // not at build time.
        this.negativeText = (String) context.getText(textId);
        this.negativeListener = listener;
        return this;
    }
}
