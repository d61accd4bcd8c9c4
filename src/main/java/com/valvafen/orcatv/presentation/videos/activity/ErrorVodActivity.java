/*
 * Shows the error message passed in the intent, with a retry button that goes back to
 * LoadingActivity. The route and item extras received here are passed on unchanged with
 * LOADING_CODE 1, so LoadingActivity reloads the same item's details. This screen then finishes,
 * so Back does not return to it.
 */
package com.valvafen.orcatv.presentation.videos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.esp.technology.orca.vpn.R;
import com.valvafen.orcatv.presentation.base.BaseActivity;

import app.model.data.Program;

public class ErrorVodActivity extends BaseActivity {

    public Button retryButton;
    public TextView errorText;


    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.error_activity);
        Intent intent = getIntent();
        final String error = intent.getStringExtra("error");
        final String route = intent.getStringExtra("route");
        final Program program=
                (Program) intent.getSerializableExtra("item");
        retryButton = findViewById(R.id.retry);
        errorText=findViewById(R.id.error_text);

        errorText.setText(error);

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Intent intent = new Intent(ErrorVodActivity.this, LoadingActivity.class);
                // Code 1 selects loadItem in LoadingActivity, which finishes at once if the route
                // or the item is null.
                intent.putExtra("LOADING_CODE", 1);
                intent.putExtra("route", route);
                intent.putExtra("item", program);
                startActivity(intent);
                finish();
            }
        });

    }
}
