/*
 * Stand-in for the FancyAlertDialog library, which no registry here serves: written from the
 * app's calls only. A plain android.app.AlertDialog with title, message, icon and one or two
 * buttons; build() creates and shows it. A button runs its listener, then the dialog closes.
 */
package com.shashank.sony.fancydialoglib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.ScaleAnimation;

public class FancyAlertDialog {

    private final AlertDialog dialog;

    private FancyAlertDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Two buttons: positive and negative.
     */
    public static class Builder {
        private final Activity activity;
        private String title, message, positiveBtnText, negativeBtnText;
        private Animation animation;
        private boolean cancellable = true;
        private int icon;
        private Icon iconVisibility;
        private FancyAlertDialogListener positiveListener, negativeListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveBtnText(String positiveBtnText) {
            this.positiveBtnText = positiveBtnText;
            return this;
        }

        public Builder setNegativeBtnText(String negativeBtnText) {
            this.negativeBtnText = negativeBtnText;
            return this;
        }

        public Builder setAnimation(Animation animation) {
            this.animation = animation;
            return this;
        }

        public Builder isCancellable(boolean cancellable) {
            this.cancellable = cancellable;
            return this;
        }

        public Builder setIcon(int icon, Icon visibility) {
            this.icon = icon;
            this.iconVisibility = visibility;
            return this;
        }

        public Builder OnPositiveClicked(FancyAlertDialogListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder OnNegativeClicked(FancyAlertDialogListener listener) {
            this.negativeListener = listener;
            return this;
        }

        /**
         * Creates the dialog and shows it at once.
         */
        public FancyAlertDialog build() {
            // This stub builds a plain platform AlertDialog with the default title, message and
            // button layout, while the library inflates its own layout for the header, icon and
            // buttons. Layout and styling checks therefore prove nothing about the real dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(cancellable);
            if (iconVisibility == Icon.Visible && icon != 0) {
                builder.setIcon(icon);
            }
            if (positiveBtnText != null) {
                builder.setPositiveButton(positiveBtnText, clickRunning(positiveListener));
            }
            if (negativeBtnText != null) {
                builder.setNegativeButton(negativeBtnText, clickRunning(negativeListener));
            }
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(cancellable);
            dialog.show();
            if (animation == Animation.POP && dialog.getWindow() != null) {
                View content = dialog.getWindow().findViewById(android.R.id.content);
                ScaleAnimation pop = new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
                        ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                pop.setDuration(200);
                content.startAnimation(pop);
            }
            return new FancyAlertDialog(dialog);
        }

        private static DialogInterface.OnClickListener clickRunning(final FancyAlertDialogListener listener) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    if (listener != null) {
                        listener.OnClick();
                    }
                    dialogInterface.dismiss();
                }
            };
        }
    }

    /**
     * One button: positive only.
     */
    public static class OneBuilder extends Builder {
        public OneBuilder(Activity activity) {
            super(activity);
        }
    }
}
