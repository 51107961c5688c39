/*
 * Screen that only inflates the activity_chat layout in onCreate, with no fields, listeners or
 * data of its own.
 */
package com.velsaro.alqada.alqada;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Chat extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
    }
}
