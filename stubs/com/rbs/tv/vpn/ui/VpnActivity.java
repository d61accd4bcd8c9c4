package com.rbs.tv.vpn.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in (stubs/) for the VPN module's screen, an outside module and a device function that
 * can't be had here: it shows the path it is given.
 */
public class VpnActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView pathView = new TextView(this);
        pathView.setText(getIntent().getStringExtra("path"));
        setContentView(pathView);
    }
}
