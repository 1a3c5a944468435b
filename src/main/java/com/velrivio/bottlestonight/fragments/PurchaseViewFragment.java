/*
 * Inflates the purchase layout for its container without attaching it, and adds no other
 * behaviour.
 */
package com.velrivio.bottlestonight.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrivio.bottlestonight.R;

public class PurchaseViewFragment extends Fragment{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_purchase_view, container, false);
    }

}
