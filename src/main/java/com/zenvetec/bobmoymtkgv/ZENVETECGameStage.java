package com.zenvetec.bobmoymtkgv;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** The play screen of a market: its name, open and close time, and the market type when given. */
public class ZENVETECGameStage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page);
        setTitle(getIntent().getStringExtra("gamename"));
        // When "para" is absent, as from MMAPPSGGameStage's caller, the Type line is left out.
        String para = getIntent().getStringExtra("para");
        TextView details = findViewById(R.id.details);
        // A missing open or close time prints as "null", because Java string concatenation does
        // that.
        details.setText("Open : " + getIntent().getStringExtra("opentime") + "\nClose : " + getIntent().getStringExtra("closetime")
                + (para != null ? "\nType : " + para : ""));
    }
}
