package com.hp.hpzx.discover;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Debug screen opened from DiscoverFragment; it only shows a line of text.
 */
public class TestAct extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("TestAct");
        setContentView(text);
    }
}
