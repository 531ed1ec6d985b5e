/*
 * Shows the activity_attention_property1 layout with no view lookups, data or listeners.
 */
package com.welleno.xiewen.ui.activity.store;

import android.os.Bundle;

import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;

public class AttentionPropertyActivity1 extends BaseActivity {

    @Override
    protected void findViewByIDS() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention_property1);
    }
}
