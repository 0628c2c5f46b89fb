/*
 * Shows the about page from fragment_about and turns taps on its three rows into intents for other
 * apps. onCreateView binds the views so the @OnClick methods fire. The mail and web rows build
 * their targets from Constants.DOMAIN, and the social row opens a fixed profile page.
 */
package com.lanralix.parentapp.ui.home.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanralix.parentapp.R;
import com.lanralix.parentapp.utils.Constants;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * The about section of the home screen: rows that open mail, twitter and the web site.
 */
public class AboutFragment extends Fragment {

    @BindView(R.id.textView6)
    TextView textView6;

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        // Binding has to follow the inflate, since ButterKnife finds the three rows in the
        // inflated view and wires them to the click methods below.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.aboutMail)
    public void onClickMail(View view) {
        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:info@" + Constants.DOMAIN.replace("www.", ""))));
    }

    @OnClick(R.id.aboutTW)
    public void onClickMtw(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/schoolbus")));
    }

    @OnClick(R.id.aboutWEB)
    public void onClickweb(View view) {
        // The domain is opened over plain http, with nothing added after it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + Constants.DOMAIN)));
    }
}
