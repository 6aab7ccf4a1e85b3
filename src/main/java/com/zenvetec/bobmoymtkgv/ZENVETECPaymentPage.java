package com.zenvetec.bobmoymtkgv;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** The page of one payout app, titled with the app's name. */
public class ZENVETECPaymentPage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page);
        // The title comes from the "nameapp" extra. Without it, the title is set to null.
        setTitle(getIntent().getStringExtra("nameapp"));
    }
}
