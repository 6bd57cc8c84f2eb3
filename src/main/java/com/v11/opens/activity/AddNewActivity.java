package com.v11.opens.activity;

import android.os.Bundle;

import com.v11.opens.BaseUIActivity;
import com.v11.opens.R;

/**
 * Screen for adding a new user-defined color, opened from NailColorActivity. It only shows
 * content_add_new.
 */
public class AddNewActivity extends BaseUIActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_add_new);
    }
}
