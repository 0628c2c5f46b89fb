/*
 * Connects an AboutFragment to its inflated layout. The constructor stores one TextView in the
 * fragment's textView6 field and gives three views click listeners that pass the clicked view to
 * the fragment's onClickMail, onClickMtw and onClickweb. Those three views are kept in fields only
 * so that unbind can remove their listeners. unbind clears target, so a second call throws.
 */
package com.lanralix.parentapp.ui.home.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanralix.parentapp.R;

public class AboutFragment_ViewBinding implements Unbinder {
    private AboutFragment target;

    private View aboutMailView;
    private View aboutTwView;
    private View aboutWebView;

    @UiThread
    public AboutFragment_ViewBinding(final AboutFragment target, View source) {
        this.target = target;

        target.textView6 = Utils.findRequiredViewAsType(source, R.id.textView6, "field 'textView6'", TextView.class);
        // Fails at bind time if the id is missing from the layout; the quoted text names the
        // handler in that error.
        aboutMailView = Utils.findRequiredView(source, R.id.aboutMail, "method 'onClickMail'");
        // Debounced, so taps that arrive in quick succession reach the handler only once.
        aboutMailView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickMail(clickedView);
            }
        });

        aboutTwView = Utils.findRequiredView(source, R.id.aboutTW, "method 'onClickMtw'");
        aboutTwView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickMtw(clickedView);
            }
        });

        aboutWebView = Utils.findRequiredView(source, R.id.aboutWEB, "method 'onClickweb'");
        aboutWebView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickweb(clickedView);
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        AboutFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView6 = null;

        // Removing each listener drops that anonymous class's reference to the fragment, which it
        // captured from the constructor's target parameter.
        aboutMailView.setOnClickListener(null);
        aboutMailView = null;
        aboutTwView.setOnClickListener(null);
        aboutTwView = null;
        aboutWebView.setOnClickListener(null);
        aboutWebView = null;
    }
}
