/*
 * Shows a help or about text taken from its arguments and borrows HomeActivity's toolbar. The
 * title comes from "title", and the logo becomes a back arrow that calls popback. It expects a
 * HomeActivity host and an arguments Bundle carrying both keys.
 */
package com.alredex.android.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alredex.android.R;
import com.alredex.android.activites.HomeActivity;

/**
 * Shows the page given in "help_about" under the toolbar title given in "title".
 */
public class HelpAndAbout extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_help_about, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((HomeActivity) getActivity()).title.setText(getArguments().getString("title"));
        ((HomeActivity) getActivity()).logo.setImageResource(R.drawable.ic_arrow_back_black_24dp);
        ((HomeActivity) getActivity()).logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).popback();
            }
        });
        ((TextView) view.findViewById(R.id.help_about)).setText(getArguments().getString("help_about"));
    }
}
