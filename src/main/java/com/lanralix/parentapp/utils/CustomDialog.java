/*
 * Builds a dialog from dialog_custom in the MyDialog style and keeps its four views in final
 * fields, so the chained setters can change them after construction. At first only confirm shows,
 * and it dismisses the dialog. Cancel stays hidden until showCancelButton(true), and by default it
 * calls cancel(). Setting a listener replaces that default, so the dialog then stays open unless
 * the listener closes it.
 */
package com.lanralix.parentapp.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanralix.parentapp.R;

/**
 * Confirm / cancel dialog. Its setters return the dialog so calls can be chained; type 3 is an
 * error and shows its title in red.
 */
public class CustomDialog extends Dialog {

    public interface OnSweetClickListener {
        void onClick(CustomDialog dialog);
    }

    private final TextView title;
    private final TextView content;
    private final Button confirm;
    private final Button cancel;

    public CustomDialog(Context context, int type) {
        super(context, R.style.MyDialog);
        // The layout must be set before the findViewById calls below, or they would find nothing.
        setContentView(R.layout.dialog_custom);
        title = findViewById(R.id.dialogTitle);
        content = findViewById(R.id.dialogContent);
        confirm = findViewById(R.id.dialogConfirm);
        cancel = findViewById(R.id.dialogCancel);
        // Only type 3 changes anything here. Every other type leaves the title in the layout's own
        // colour.
        if (type == 3) {
            title.setTextColor(Color.rgb(0xC6, 0x28, 0x28));
        }
        cancel.setVisibility(View.GONE);
        confirm.setOnClickListener(v -> dismiss());
        cancel.setOnClickListener(v -> cancel());
    }

    public CustomDialog setTitleText(String text) {
        title.setText(text);
        return this;
    }

    public CustomDialog setContentText(String text) {
        content.setText(text);
        return this;
    }

    public CustomDialog setConfirmText(String text) {
        confirm.setText(text);
        return this;
    }

    public CustomDialog setCancelText(String text) {
        cancel.setText(text);
        return this;
    }

    public CustomDialog showCancelButton(boolean show) {
        cancel.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public CustomDialog setConfirmClickListener(OnSweetClickListener listener) {
        // The listener gets this dialog, so it can close it with dismissWithAnimation or dismiss.
        confirm.setOnClickListener(v -> listener.onClick(this));
        return this;
    }

    public CustomDialog setCancelClickListener(OnSweetClickListener listener) {
        cancel.setOnClickListener(v -> listener.onClick(this));
        return this;
    }

    /**
     * Closes at once through dismiss(), with no animation of its own.
     */
    public void dismissWithAnimation() {
        dismiss();
    }
}
