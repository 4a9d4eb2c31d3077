/*
 * Inflates the layout id returned by setViewLayout into contentView and offers view lookup
 * helpers; subclasses override setViewLayout to supply their layout.
 */
package com.drarerix.app.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseFragment extends Fragment {
    public Intent intent;

    protected View contentView;

    /**
     * Searches the host activity's view hierarchy rather than contentView, so it works only while
     * the fragment is attached and after the activity's views exist.
     */
    protected View getViewById(int id) {
        return getActivity().findViewById(id);
    }

    protected View bindClickListener(int id, View.OnClickListener listener) {
        View v = getViewById(id);
        v.setOnClickListener(listener);
        return v;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        contentView = inflater
                .inflate(setViewLayout(), container, false);
        return contentView;
    }

    protected int setViewLayout() {
        return 0;
    }

}
