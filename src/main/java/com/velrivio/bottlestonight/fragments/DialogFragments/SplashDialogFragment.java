/*
 * Full-screen splash dialog with no action bar. It takes focus on its view so that a key listener
 * built with this fragment receives key events, including Back. On creation it also clears the
 * hosting activity's stored timeZone preference.
 */
package com.velrivio.bottlestonight.fragments.DialogFragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrivio.bottlestonight.R;

import unnamed.SplashBackKeyListener;

public class SplashDialogFragment extends DialogFragment {

    public SplashDialogFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = DialogFragment.STYLE_NORMAL;
        int theme = android.R.style.Theme_DeviceDefault_NoActionBar;
        setStyle(style, theme);
        // Putting null for a key in a SharedPreferences editor removes that key. apply writes to
        // disk in the background, while the in-memory preferences change at once.
        SharedPreferences.Editor editor = getActivity().getPreferences(Context.MODE_PRIVATE).edit();
        editor.putString("timeZone", null);
        editor.apply();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_splash, container, false);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new SplashBackKeyListener(this));

        return view;
    }

}
