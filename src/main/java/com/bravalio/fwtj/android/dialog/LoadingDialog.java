/*
 * Builds a loading dialog in the MyProgressDialog style through the nested Builder: its setters
 * record the message and the two cancel flags, and create() inflates dialog_loading, fills or
 * hides the message text and applies the flags. Each create() call makes a new dialog, and showing
 * or dismissing it is up to the caller.
 */
package com.bravalio.fwtj.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bravalio.fwtj.android.R;

/**
 * A modal spinner with an optional message, shown while a request or an ad loads.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.MyProgressDialog);
    }

    public static class Builder {
        private final Context context;
        private String message;
        /**
         * Both cancel flags default to true, so a dialog built without the setters closes on back
         * and on a touch outside.
         */
        private boolean cancelable = true;
        private boolean cancelOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            this.cancelOutside = cancelOutside;
            return this;
        }

        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
            TextView tvMessage = view.findViewById(R.id.messageTextView);
            // A null or empty message hides the text view with GONE, so it takes no space in the
            // layout.
            if (message == null || message.isEmpty()) {
                tvMessage.setVisibility(View.GONE);
            } else {
                tvMessage.setText(message);
            }
            dialog.setContentView(view);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelOutside);
            return dialog;
        }
    }
}
