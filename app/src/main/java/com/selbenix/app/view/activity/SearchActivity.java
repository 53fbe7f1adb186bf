/*
 * Shows the search screen. launch starts it from any activity, and onCreate inflates a container
 * layout and puts a new SearchMainFragment into it.
 */
package com.selbenix.app.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.selbenix.app.R;
import com.selbenix.app.view.fragment.SearchMainFragment;

public class SearchActivity extends AppCompatActivity {

    public static void launch(Activity activity) {
        Intent starter = new Intent(activity, SearchActivity.class);
        activity.startActivity(starter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the flag this way replaces any other system UI flags on the decor view.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.layout_fragment);
        SearchMainFragment fragment = SearchMainFragment.newInstance();
        // This runs on every onCreate, including recreation, so a restored fragment is replaced by
        // a fresh one. The state-loss commit avoids the exception a late commit would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }
}
