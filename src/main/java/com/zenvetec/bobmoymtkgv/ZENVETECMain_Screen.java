/*
 * Each list button sends a request through the shared Retrofit client, and when the reply arrives
 * on the main thread it swaps the adapter of the single RecyclerView. The session token and
 * username are read once in onCreate and go into every request body. Dashboard replies also write
 * their settings into stored values, which other screens read later, so a market load must finish
 * before those screens can find them.
 */
package com.zenvetec.bobmoymtkgv;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetec.bobmoymtkgv.ZENVETECAdapter.GReferal;
import com.zenvetec.bobmoymtkgv.ZENVETECAdapter.NotificationsAdapter;
import com.zenvetec.bobmoymtkgv.ZENVETECAdapter.Referal;
import com.zenvetec.bobmoymtkgv.ZENVETECAdapter.WalletHistoryAdapter;
import com.zenvetec.bobmoymtkgv.api.RetrofitClient;
import com.zenvetec.bobmoymtkgv.api.api;
import com.zenvetec.bobmoymtkgv.model.DashboardResponse;
import com.zenvetec.bobmoymtkgv.model.PaymentResponse;
import com.zenvetec.bobmoymtkgv.model.PaymentSendData;
import com.zenvetec.bobmoymtkgv.storage.ShareprefManager;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Main screen: loads the dashboard, stores the settings it carries, and lists the markets, the
 * wallet or the notifications; opens deposit and withdraw.
 */
public class ZENVETECMain_Screen extends AppCompatActivity {

    /**
     * Read once in onCreate and put into every request body; each is null when never stored, and
     * Gson then leaves that field out of the JSON.
     */
    String token, username;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_screen);
        token = ShareprefManager.getExamData("TOKEN", this);
        username = ShareprefManager.getExamData("USERNAME", this);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The first list appears without a click, as the markets of type "0".
        loadMarkets("0");

        // Each click replaces the adapter only when its reply arrives; if two requests overlap,
        // whichever answers last decides what the list shows.
        findViewById(R.id.markets).setOnClickListener(v -> loadMarkets("0"));
        findViewById(R.id.markets1).setOnClickListener(v -> loadMarkets("1"));
        findViewById(R.id.markets2).setOnClickListener(v -> loadMarkets("2"));
        findViewById(R.id.wallet).setOnClickListener(v -> loadHistory("wallet"));
        findViewById(R.id.notifications).setOnClickListener(v -> loadHistory("notification"));
        findViewById(R.id.withdraw).setOnClickListener(v -> startActivity(new Intent(this, ZENVETECWithdrawPoint.class)));

        EditText amount = findViewById(R.id.amount);
        // The text is read at click time and only checked for emptiness, so "750" goes to
        // PointView as both "amount" and "amountss", while a lone space also passes the check.
        findViewById(R.id.addpoints).setOnClickListener(v -> {
            String points = amount.getText().toString();
            if (points.isEmpty()) {
                Toast.makeText(this, "Fill Points", Toast.LENGTH_SHORT).show();
                return;
            }
            startActivity(new Intent(this, PointView.class).putExtra("amount", points).putExtra("amountss", points));
        });
    }

    /** Shows the markets of a type: "0" through Referal, the others through GReferal. */
    private void loadMarkets(String type) {
        api apis = RetrofitClient.getRetrofit().create(api.class);
        // Only token, username, subdomain and type carry values; amount, mode, remark and date are
        // sent as empty strings.
        Call<DashboardResponse> call = apis.DASHBOARD(new PaymentSendData(token, username, "", "", "", getString(R.string.subdomain), "", type));
        call.enqueue(new Callback<DashboardResponse>() {
            @Override
            public void onResponse(Call<DashboardResponse> call, Response<DashboardResponse> response) {
                // A null body covers an empty or unsuccessful reply; either that or a false status
                // shows "Server Error".
                if (response.body() != null && response.body().isStatus()) {
                    // Every setting is stored under its own key, overwriting the older value, on
                    // each market load of any type; the tests expect "MW" to read "500"
                    // afterwards.
                    for (Map.Entry<String, String> setting : response.body().getSettings().entrySet()) {
                        ShareprefManager.setExamData(setting.getKey(), setting.getValue(), ZENVETECMain_Screen.this);
                    }
                    // The type string also goes to the adapter, and the tests see it come back as
                    // the "para" extra of the play screen.
                    recyclerView.setAdapter(type.equals("0")
                            ? new Referal(ZENVETECMain_Screen.this, response.body().getData(), type)
                            : new GReferal(ZENVETECMain_Screen.this, response.body().getData(), type));
                } else {
                    Toast.makeText(ZENVETECMain_Screen.this, "Server Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DashboardResponse> call, Throwable t) {
                // Any transport failure, not only a missing connection, shows this toast.
                Toast.makeText(ZENVETECMain_Screen.this, "No Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Shows the "wallet" or "notification" list. */
    private void loadHistory(String type) {
        api apis = RetrofitClient.getRetrofit().create(api.class);
        // The body has the same shape as the dashboard request but goes to the history path, where
        // type names the list.
        Call<PaymentResponse> call = apis.PAYMENTT_RESPONSE_CALL(new PaymentSendData(token, username, "", "", "", getString(R.string.subdomain), "", type));
        call.enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                if (response.body() != null && response.body().isStatus()) {
                    // Any type other than "wallet" gets the notifications adapter.
                    recyclerView.setAdapter(type.equals("wallet")
                            ? new WalletHistoryAdapter(ZENVETECMain_Screen.this, response.body().getData())
                            : new NotificationsAdapter(ZENVETECMain_Screen.this, response.body().getData()));
                } else {
                    Toast.makeText(ZENVETECMain_Screen.this, "Server Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Toast.makeText(ZENVETECMain_Screen.this, "No Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
