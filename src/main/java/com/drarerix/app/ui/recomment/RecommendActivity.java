package com.drarerix.app.ui.recomment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.drarerix.app.R;

public class RecommendActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment);
        // Places RecommendFragment into the R.id.fragment container; setContentView must come
        // first so that container exists. A recreated activity keeps the fragment it restores.
        if (savedInstanceState != null)
            return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment, Fragment.instantiate(this, RecommendFragment.class.getName()));
        transaction.commit();
    }
}
