package com.umbrella.im.shangc;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

/**
 * The launcher: one entry per job area, each opening that area's first screen.
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        LinearLayout entries = findViewById(R.id.launcher_entries);
        // entries: one per job area
    }
}
