/*
 * Shows the shared activity_page layout and nothing else; it reads no intent extras and sends no
 * request.
 */
package com.zenvetec.bobmoymtkgv;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** The bank payout page. */
public class ZENVETECBank extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page);
    }
}
