/*
 * Withdrawal screen: shows the stored withdrawable and wallet balances, an optional scrolling
 * notice, shortcuts to the payout-detail screens, and the past withdrawals fetched at creation.
 * One shared listener keeps four radio buttons mutually exclusive and records the chosen payout
 * mode. Submit checks, in order, one withdrawal per calendar day, a non-empty amount, the integer
 * bounds in "MW" and "MAW", and then the "WOPEN" to "WCLOSE" time window. Only then does it send
 * the withdraw request. A successful reply stores today's date under "LAST_W_DATE", which
 * canWithdrawToday reads on the next attempt.
 */
package com.zenvetec.bobmoymtkgv;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetec.bobmoymtkgv.ZENVETECAdapter.WithdrawAdapter;
import com.zenvetec.bobmoymtkgv.api.RetrofitClient;
import com.zenvetec.bobmoymtkgv.api.api;
import com.zenvetec.bobmoymtkgv.model.MembershipSendData;
import com.zenvetec.bobmoymtkgv.model.PaymentResponse;
import com.zenvetec.bobmoymtkgv.model.PaymentSendData;
import com.zenvetec.bobmoymtkgv.model.RegistrationResponse;
import com.zenvetec.bobmoymtkgv.storage.ShareprefManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ZENVETECWithdrawPoint extends AppCompatActivity {

    String remark = "";
    RadioButton paytmButton, phonepeButton, gpayButton, bankButton;
    /**
     * Payout mode sent with the request: "paytm", "phonepe", "gpay" or "bank", kept in step with
     * the checked radio button.
     */
    String mode = "paytm";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_point);
        Button submit = findViewById(R.id.submit);
        RelativeLayout progress = findViewById(R.id.progress);
        String token = ShareprefManager.getExamData("TOKEN", ZENVETECWithdrawPoint.this);
        String username = ShareprefManager.getExamData("USERNAME", ZENVETECWithdrawPoint.this);
        TextView with = findViewById(R.id.with);
        String wbal = ShareprefManager.getExamData("wbalance", ZENVETECWithdrawPoint.this);
        with.setText("You can withdraw only " + wbal);
        if (!TextUtils.isEmpty(ShareprefManager.getExamData("notification2", ZENVETECWithdrawPoint.this))) {
            TextView mtext = findViewById(R.id.mtext);
            mtext.setVisibility(View.VISIBLE);
            // The stored notice is rendered as HTML; selecting the view lets it scroll when the
            // layout gives it marquee ellipsizing.
            mtext.setText(Html.fromHtml(ShareprefManager.getExamData("notification2", ZENVETECWithdrawPoint.this)));
            mtext.setSelected(true);
        }
        // Cards 5 to 7 open ZENVETECPaymentPage with a title and an app id of "1" to "3"; card 8
        // opens the bank screen instead.
        findViewById(R.id.card5).setOnClickListener(v -> {
            startActivity(new Intent(ZENVETECWithdrawPoint.this, ZENVETECPaymentPage.class).putExtra("nameapp", "Add Paytm").putExtra("appid", "1"));
        });

        findViewById(R.id.card6).setOnClickListener(v -> {
            startActivity(new Intent(ZENVETECWithdrawPoint.this, ZENVETECPaymentPage.class).putExtra("nameapp", "Add Phonepe").putExtra("appid", "2"));
        });

        findViewById(R.id.card7).setOnClickListener(v -> {
            startActivity(new Intent(ZENVETECWithdrawPoint.this, ZENVETECPaymentPage.class).putExtra("nameapp", "Add Google Pay").putExtra("appid", "3"));
        });

        findViewById(R.id.card8).setOnClickListener(v -> {
            startActivity(new Intent(ZENVETECWithdrawPoint.this, ZENVETECBank.class));
        });

        paytmButton = findViewById(R.id.pay1);
        phonepeButton = findViewById(R.id.pay2);
        gpayButton = findViewById(R.id.pay3);
        bankButton = findViewById(R.id.pay4);

// Default select
        paytmButton.setChecked(true);
        // Matches the default-checked paytmButton, because the listener is attached after this and
        // does not fire for the initial check.
        mode = "paytm";

        // The buttons are not in one group, so this listener enforces exclusivity. When gpay is
        // tapped it unchecks the other three and sets mode to "gpay". Those unchecks call back
        // with isChecked false and are ignored, and re-checking the tapped button changes nothing,
        // so the calls do not recurse.
        CompoundButton.OnCheckedChangeListener checkedChangeListener = (buttonView, isChecked) -> {
            if (isChecked) {
                paytmButton.setChecked(buttonView == paytmButton);
                phonepeButton.setChecked(buttonView == phonepeButton);
                gpayButton.setChecked(buttonView == gpayButton);
                bankButton.setChecked(buttonView == bankButton);

                if (buttonView == paytmButton) mode = "paytm";
                else if (buttonView == phonepeButton) mode = "phonepe";
                else if (buttonView == gpayButton) mode = "gpay";
                else if (buttonView == bankButton) mode = "bank";
            }
        };

        paytmButton.setOnCheckedChangeListener(checkedChangeListener);
        phonepeButton.setOnCheckedChangeListener(checkedChangeListener);
        gpayButton.setOnCheckedChangeListener(checkedChangeListener);
        bankButton.setOnCheckedChangeListener(checkedChangeListener);

        // Wallet balance from shared preferences
        TextView balanceText = findViewById(R.id.tv_balance_amount);
        String savedBalance = ShareprefManager.getExamData("wallet", this);
        // With no stored wallet value, "0.00" is shown.
        balanceText.setText("\u20b9 " + (savedBalance != null ? savedBalance : "0.00"));


        EditText amount = findViewById(R.id.name);
        submit.setOnClickListener(v -> {
            // The spinner is shown before any check, so every early exit below must hide it again.
            progress.setVisibility(View.VISIBLE);

            // The once-per-day rule is checked first, so a blocked user gets that message even
            // when the amount is empty or out of range.
            if (!canWithdrawToday()) {
                Toast.makeText(ZENVETECWithdrawPoint.this, "Only one withdraw allowed per day", Toast.LENGTH_SHORT).show();
                progress.setVisibility(View.GONE);
                return;
            }

            if (amount.getText().toString().isEmpty()) {
                Toast.makeText(ZENVETECWithdrawPoint.this, "Fill Points", Toast.LENGTH_SHORT).show();
                progress.setVisibility(View.GONE);
                return;
            }
            // MW or MAW missing or non-numeric, or a non-integer amount such as "10.5", stops here.
            int min, max, amt;
            try {
                min = Integer.parseInt(ShareprefManager.getExamData("MW", ZENVETECWithdrawPoint.this));
                max = Integer.parseInt(ShareprefManager.getExamData("MAW", ZENVETECWithdrawPoint.this));
                amt = Integer.parseInt(amount.getText().toString());
            } catch (NumberFormatException e) {
                Toast.makeText(ZENVETECWithdrawPoint.this, "Invalid Points", Toast.LENGTH_SHORT).show();
                progress.setVisibility(View.GONE);
                return;
            }
            // Both bounds are inclusive: with MW 100 and MAW 5000, amounts of 100 and 5000 pass
            // while 99 and 5001 are rejected.
            if (amt < min) {
                Toast.makeText(ZENVETECWithdrawPoint.this, "Minimum Withdraw " + min, Toast.LENGTH_SHORT).show();
                progress.setVisibility(View.GONE);
            } else if (amt > max) {
                Toast.makeText(ZENVETECWithdrawPoint.this, "Maximum Withdraw " + max, Toast.LENGTH_SHORT).show();
                progress.setVisibility(View.GONE);
            } else {
                String wopen = ShareprefManager.getExamData("WOPEN", ZENVETECWithdrawPoint.this);
                String wclose = ShareprefManager.getExamData("WCLOSE", ZENVETECWithdrawPoint.this);
                try {
                    Date current = null, start, end;
                    // Parsing with only "HH:mm" places all three times on the same epoch day, so
                    // the comparison looks only at the time of day.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                    start = dateFormat.parse(wopen);
                    end = dateFormat.parse(wclose);
                    Calendar now = Calendar.getInstance();
                    // The hour and minute are not zero-padded, so 9:05 becomes "9:5"; the ":"
                    // separates the fields, and the parser still reads 09:05.
                    String timeNow = now.get(Calendar.HOUR_OF_DAY) + ":" + now.get(Calendar.MINUTE);
                    current = dateFormat.parse(timeNow);

                    // Both ends are exclusive: with WOPEN "10:00", a request at 10:00 is refused
                    // and one at 10:01 passes, and the same applies at the closing minute.
                    if (current.after(start) && current.before(end)) {
                        api api1 = RetrofitClient.getRetrofit().create(api.class);
                        // Sends the typed amount text, the selected mode, the app's subdomain
                        // string and the "withdraw" type.
                        Call<RegistrationResponse> call = api1.SubscribeMembership(new MembershipSendData(token, username, amount.getText().toString(), mode, "", getString(R.string.subdomain), "withdraw"));
                        call.enqueue(new Callback<RegistrationResponse>() {
                            @Override
                            public void onResponse(Call<RegistrationResponse> call, Response<RegistrationResponse> response) {
                                progress.setVisibility(View.GONE);
                                if (response.body() != null) {
                                    Toast.makeText(ZENVETECWithdrawPoint.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                    // Only a reply with status true records today's date, so a
                                    // refused request still allows another try the same day.
                                    if (response.body().isStatus()) {
                                        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                                        ShareprefManager.setExamData("LAST_W_DATE", today, ZENVETECWithdrawPoint.this);
                                    }
                                } else {
                                    Toast.makeText(ZENVETECWithdrawPoint.this, "Server Error", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<RegistrationResponse> call, Throwable t) {
                                progress.setVisibility(View.GONE);
                                Toast.makeText(ZENVETECWithdrawPoint.this, "No Internet", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        progress.setVisibility(View.GONE);
                        Toast.makeText(ZENVETECWithdrawPoint.this, "Withdraw Time " + wopen + " to " + wclose, Toast.LENGTH_SHORT).show();
                    }
                } catch (ParseException e) {
                    progress.setVisibility(View.GONE);
                }
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(ZENVETECWithdrawPoint.this));
        api apis = RetrofitClient.getRetrofit().create(api.class);
        // Fetches the withdrawal history with the "withdraw" type; the list stays empty unless the
        // reply has a body with status true.
        Call<PaymentResponse> callw = apis.PAYMENTT_RESPONSE_CALL(new PaymentSendData(token, username, "", "", "", getString(R.string.subdomain), "", "withdraw"));
        callw.enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                if (response.body() != null && response.body().isStatus()) {
                    WithdrawAdapter adapter = new WithdrawAdapter(ZENVETECWithdrawPoint.this.getBaseContext(), response.body().getData());
                    recyclerView.setAdapter(adapter);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                }
                // The spinner is hidden whether or not the list loaded.
                progress.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                progress.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Compares the stored "yyyy-MM-dd" string with today's date in the device's local time, so one
     * stored withdrawal blocks further tries until the local date changes at midnight.
     */
    private boolean canWithdrawToday() {
        String lastDate = ShareprefManager.getExamData("LAST_W_DATE", this);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // With no stored date, as before the first successful withdrawal, the request is allowed.
        if (lastDate == null) return true; // first time
        return !lastDate.equals(today);
    }


}
