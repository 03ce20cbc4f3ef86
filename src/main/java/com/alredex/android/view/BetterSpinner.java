package com.alredex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AutoCompleteTextView;

/**
 * A drop-down list that is not typed into: a tap shows the whole list, and picking an entry sets
 * the text and runs the item click listener.
 */
public class BetterSpinner extends AutoCompleteTextView {

    public BetterSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setKeyListener(null);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                performFiltering("", 0);
                showDropDown();
            }
        });
    }

    @Override
    public boolean enoughToFilter() {
        return true;
    }
}
