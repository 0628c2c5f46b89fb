/*
 * Binds an AccountFragment's six view fields to views of the inflated layout and clears them again
 * on unbind. The constructor looks up and casts each id, and unbind nulls the same six fields, so
 * a field added on one side must be added on the other. Once unbind has run, target is null and a
 * second call throws.
 */
package com.lanralix.parentapp.ui.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanralix.parentapp.R;

public class AccountFragment_ViewBinding implements Unbinder {
    private AccountFragment target;

    @UiThread
    public AccountFragment_ViewBinding(AccountFragment target, View source) {
        this.target = target;

        // Each lookup fails at bind time, naming the quoted field, if the id is missing or its
        // view is not of the given class.
        target.accountEditEmail = Utils.findRequiredViewAsType(source, R.id.accountEditEmail, "field 'accountEditEmail'", ImageView.class);
        target.accountEditPass = Utils.findRequiredViewAsType(source, R.id.accountEditPass, "field 'accountEditPass'", ImageView.class);
        target.accountEmail = Utils.findRequiredViewAsType(source, R.id.accountEmail, "field 'accountEmail'", TextView.class);
        target.accountName = Utils.findRequiredViewAsType(source, R.id.accountName, "field 'accountName'", TextView.class);
        target.accountNatId = Utils.findRequiredViewAsType(source, R.id.accountNatId, "field 'accountNatId'", TextView.class);
        target.accountPhone = Utils.findRequiredViewAsType(source, R.id.accountPhone, "field 'accountPhone'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AccountFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields turns a repeated call into the exception above.
        this.target = null;

        target.accountEditEmail = null;
        target.accountEditPass = null;
        target.accountEmail = null;
        target.accountName = null;
        target.accountNatId = null;
        target.accountPhone = null;
    }
}
