package com.evvevo.vimarshnews.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.evvevo.vimarshnews.R;

/**
 * Shows the title and text of a tapped notification that carries no additional data.
 */
public class Notification_Page extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_page);
        ((TextView) findViewById(R.id.notification_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.notification_desc)).setText(getIntent().getStringExtra("desc"));
    }
}
