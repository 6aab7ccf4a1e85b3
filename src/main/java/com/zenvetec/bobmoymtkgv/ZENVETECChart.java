/*
 * Shows a market's chart built only from its starting intent, with no request of its own: the
 * title comes from "gamename", the rows from the "list" extra, and "ins" goes to the adapter
 * unchanged.
 */
package com.zenvetec.bobmoymtkgv;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetec.bobmoymtkgv.ZENVETECAdapter.GameResult;
import com.zenvetec.bobmoymtkgv.model.DashboardGameResult;

import java.util.List;

/** A market's chart: one row per result, under the market's name. */
public class ZENVETECChart extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page);
        setTitle(getIntent().getStringExtra("gamename"));
        // A missing "list" extra gives null here, and that null goes to the adapter as is.
        List<DashboardGameResult> list = (List<DashboardGameResult>) getIntent().getSerializableExtra("list");
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new GameResult(this, list, getIntent().getStringExtra("ins")));
    }
}
