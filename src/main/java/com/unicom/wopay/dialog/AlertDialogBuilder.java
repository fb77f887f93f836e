/*
 * Collects a title, an icon, a message or a custom view, and button labels with their click
 * callbacks, then buildDialog inflates the alert layout into a CustomAlertDialog and fills it from
 * whatever was set. Setters return the builder so calls chain, and a later call for the same field
 * replaces the earlier value. Each button that has a callback gets one of the Alert*Listener
 * classes, which read that callback back from this builder's package-visible fields on click, so
 * the builder stays referenced by the dialog's buttons. Parts that were never set are hidden with
 * GONE rather than left empty.
 */
package com.unicom.wopay.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.wopay.R;

public class AlertDialogBuilder {

    /**
     * Package-visible so the button listener classes can pass it when hiding the soft keyboard.
     */
    Context context;
    private View customView;
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private String neutralText;
    private Drawable icon;
    /**
     * These callbacks are read by the Alert*Listener classes at click time, not copied at build
     * time, so replacing one after buildDialog changes what a wired button calls.
     */
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;
    DialogInterface.OnClickListener neutralListener;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public CustomAlertDialog buildDialog() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final CustomAlertDialog dialog = new CustomAlertDialog(
                context, R.style.mAlertDialog);

        // Inflated without a parent and attached at full width and wrapped height; the same layout
        // is set again as the content view at the end, after its children are filled in.
        View layout = inflater.inflate(R.layout.wopay_dialog_alter, null);
        dialog.addContentView(layout, new ViewGroup.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TextView titleTV = (TextView) layout.findViewById(R.id.title);
        ImageView iconImg = (ImageView) layout.findViewById(R.id.icon);

        // Only a null title removes the title view; an empty string keeps it visible.
        if (this.title != null) {
            titleTV.setText(title);
        } else {
            titleTV.setVisibility(View.GONE);
        }

        if (this.icon != null) {
            iconImg.setImageDrawable(this.icon);
            iconImg.setVisibility(View.VISIBLE);
        } else {
            iconImg.setVisibility(View.GONE);
        }

        // A button appears only when its text was set. If its callback is null, the button still
        // shows but no click handler is attached here. A wired click never dismisses the dialog by
        // itself, so the callback has to call dismiss.
        if (this.positiveText != null) {
            ((Button) layout.findViewById(R.id.positiveButton))
                    .setText(this.positiveText);
            if (this.positiveListener != null) {
                ((Button) layout.findViewById(R.id.positiveButton))
                        .setOnClickListener(new AlertPositiveListener(this,
                                dialog));
            }
        } else {
            layout.findViewById(R.id.positiveButton)
                    .setVisibility(View.GONE);
        }

        if (this.negativeText != null) {
            ((Button) layout.findViewById(R.id.negativeButton))
                    .setText(this.negativeText);
            if (this.negativeListener != null) {
                ((Button) layout.findViewById(R.id.negativeButton))
                        .setOnClickListener(new AlertNegativeListener(this,
                                dialog));
            }
        } else {
            layout.findViewById(R.id.negativeButton)
                    .setVisibility(View.GONE);
        }

        if (this.neutralText != null) {
            ((Button) layout.findViewById(R.id.neutralButton))
                    .setText(this.neutralText);
            if (this.neutralListener != null) {
                ((Button) layout.findViewById(R.id.neutralButton))
                        .setOnClickListener(new AlertNeutralListener(this,
                                dialog));
            }
        } else {
            layout.findViewById(R.id.neutralButton).setVisibility(
                    View.GONE);
        }

        // With no button text at all the whole button bar is hidden, and because the dialog is
        // also non-cancelable below, only code can then close it.
        if (this.positiveText == null && this.negativeText == null
                && this.neutralText == null) {
            layout.findViewById(R.id.toolbar).setVisibility(
                    View.GONE);
        }

        // The message wins over a custom view: if both are set, the custom view is ignored. A
        // custom view replaces every child of the content area, and with neither set the inflated
        // content is left as it is.
        if (this.message != null) {
            ((TextView) layout.findViewById(R.id.message))
                    .setText(this.message);
        } else if (this.customView != null) {
            ((LinearLayout) layout.findViewById(R.id.content))
                    .removeAllViews();
            ((LinearLayout) layout.findViewById(R.id.content))
                    .addView(this.customView,
                            new ViewGroup.LayoutParams(
                                    LayoutParams.MATCH_PARENT,
                                    LayoutParams.WRAP_CONTENT));
        }

        dialog.setContentView(layout);

        // Back presses and touches outside do not close the dialog; closing is left to the button
        // callbacks or the caller.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    public AlertDialogBuilder setTitle(int resId) {
        // getText returns a CharSequence; the cast holds for plain string resources, while styled
        // text comes back as another type and throws ClassCastException.
        this.title = (String) context.getText(resId);
        return this;
    }

    public AlertDialogBuilder setPositiveButton(int textId,
                                                DialogInterface.OnClickListener listener) {
        this.positiveText = (String) context.getText(textId);
        this.positiveListener = listener;
        return this;
    }

    public AlertDialogBuilder setCustomView(View view) {
        this.customView = view;
        return this;
    }

    public AlertDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * A null text hides the positive button at build time, even when a listener is given.
     */
    public AlertDialogBuilder setPositiveButton(String text,
                                                DialogInterface.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public AlertDialogBuilder setMessage(int msgId) {
        this.message = (String) this.context.getText(msgId);
        return this;
    }

    public AlertDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public AlertDialogBuilder setNegativeButton(int textId,
                                                DialogInterface.OnClickListener listener) {
        this.negativeText = (String) context.getText(textId);
        this.negativeListener = listener;
        return this;
    }

    public AlertDialogBuilder setNegativeButton(String text,
                                                DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    public AlertDialogBuilder setIcon(int drawable) {
        Resources res = this.context.getResources();
        // The drawable is loaded right away, so an unknown id fails here with
        // Resources.NotFoundException rather than in buildDialog.
        icon = res.getDrawable(drawable);
        return this;
    }
}
