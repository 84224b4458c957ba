/*
 * Activity base class that adds typed view lookup, by numeric id or by resource name.
 */
package com.lanlazo.core;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.lanlazo.util.ViewUtils;

public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    /**
     * Turns the id name into a resource id through ViewUtils at runtime, so a layout can be found
     * without generated R constants.
     */
    public <T extends View> T findViewByName(String id) {
        return super.findViewById(ViewUtils.getIdResId(this, id));
    }
}
