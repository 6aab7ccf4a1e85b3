/*
 * Shows one row per DashboardGame with name, result, and open and close times normalised by
 * formatTime. A running or closed label comes from comparing the current clock with the close time
 * alone. The chart icon opens the chart screen with the game's chart list. The play tap checks
 * para first, then the holiday flag, then the status captured at bind time; it either warns
 * (vibration, toast, and a spoken message when closed) or opens the game stage. One lazily created
 * TextToSpeech engine is shared by all rows.
 */
package com.zenvetec.bobmoymtkgv.ZENVETECAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetec.bobmoymtkgv.ZENVETECChart;
import com.zenvetec.bobmoymtkgv.ZENVETECGameStage;
import com.zenvetec.bobmoymtkgv.R;
import com.zenvetec.bobmoymtkgv.model.DashboardGame;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Binds one row per DashboardGame with open/close times, a chart button and a play button that
 * opens the game stage only when para is "0".
 */
public class Referal extends RecyclerView.Adapter<Referal.UserViewHolder>   {
    private Context mCtx;
    private List<DashboardGame> userList;
    /**
     * Only "0" lets the play button act; the intent sends a literal "0" rather than this field.
     */
    String para;

    /**
     * Shared by every row's play listener; its language is set inside onInit once the engine
     * reports its status.
     */
    TextToSpeech textToSpeech;
    public Referal(Context mCtx, List<DashboardGame> userList, String para) {
        this.mCtx = mCtx;
        this.userList = userList;
        this.para = para;
    }
    public void set_list(List<DashboardGame> userList1) {
        this.userList = userList1;
        notifyDataSetChanged();
    }
    @Override
    public Referal.UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //inflating and returning our view holder
        View view = LayoutInflater.from(mCtx).inflate(R.layout.referal, parent, false);
        return new Referal.UserViewHolder(view);
    }
    @Override
    public void onBindViewHolder(Referal.UserViewHolder holder, int position) {

        //getting the product of the specified position
        final DashboardGame data = userList.get(position);
        //binding the data with the viewholder views
        holder.TextName.setText(data.getGame_name());
        holder.TextResult.setText(data.getResult());

        // If null, set empty string
        String t1 = formatTime(data.getTime1());
        String t2 = formatTime(data.getTime2());

        // A missing time still gets its label, so a null time shows "Open : " with nothing after.
        holder.TextTime1.setText("Open : " + t1);
        holder.TextTime2.setText("Close : " + t2);

        // One TextToSpeech engine serves every row; it is made on the first bind only.
        if (textToSpeech == null) textToSpeech=new TextToSpeech(mCtx, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // Any status other than ERROR sets UK English; on ERROR no language is set.
                if (status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.UK);
                }

            }
        });

        // A fresh listener is set on each bind so the tap carries this row's data rather than the
        // row the holder showed before.
        holder.ChartButton.setOnClickListener(view -> {
            Intent intent = new Intent(mCtx, ZENVETECChart.class);
            intent.putExtra("ins","1");
            // The cast requires the chart list to be Serializable; putExtra then carries it to
            // ZENVETECChart with ins "1" and the game name.
            intent.putExtra("list",  (Serializable) data.getChart());
            intent.putExtra("gamename",data.getGame_name());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mCtx.startActivity(intent);

        });

        // Holiday rows leave this as "", but the play handler checks the holiday flag first, so ""
        // never reaches the state test.
        String state = "";
        if (!data.getMarket_status().equals("0")) {
            // Both the close time and the current time go through this HH:mm pattern, so they
            // compare by hour and minute on one day; the open time is not read.
            SimpleDateFormat parser = new SimpleDateFormat("HH:mm", Locale.getDefault());

            try {
                Date closeTime = parser.parse(data.getClose_time());
                Calendar calendar = Calendar.getInstance();
                String hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
                String minute = String.valueOf(calendar.get(Calendar.MINUTE));
                Date userDate = parser.parse(hour + ":" + minute);

                // Strictly before: with close 15:00, 14:59 gives "1" and 15:00 or later gives "2",
                // whatever the open time.
                if (userDate.before(closeTime)) {
                    state = "1";
                    holder.TextStatus.setText(mCtx.getString(R.string.market_running));
                    holder.TextStatus.setTextColor(Color.parseColor("#088E0C"));

                } else {
                    state = "2";
                    holder.TextStatus.setText(mCtx.getString(R.string.market_close));
                    holder.TextStatus.setTextColor(Color.parseColor("#971307"));
                }
            } catch (ParseException e) {
                e.printStackTrace();
                // An unreadable close time counts as closed, so no stale status or play is left.
                state = "2";
                holder.TextStatus.setText(mCtx.getString(R.string.market_close));
                holder.TextStatus.setTextColor(Color.parseColor("#971307"));
            }
        } else {
            holder.TextStatus.setText(mCtx.getString(R.string.holiday));
            holder.TextStatus.setTextColor(Color.parseColor("#BD2014"));
        }

        String finalState = state;

        holder.PlayButton.setOnClickListener(v -> {
            // Taps do nothing unless the adapter was built with para "0"; para must not be null.
            if (!para.equals("0")) return;

            // Holiday rows vibrate and show market_off, not market_close.
            if (data.getMarket_status().equals("0")) {
                vibrate();
                Toast.makeText(mCtx, mCtx.getString(R.string.market_off), Toast.LENGTH_SHORT).show();
                return;
            }

            if (finalState.equals("2")) {
                vibrate();
                Toast.makeText(mCtx, mCtx.getString(R.string.market_close), Toast.LENGTH_SHORT).show();
                // QUEUE_FLUSH drops any speech still playing or queued, so repeated taps restart
                // the message instead of stacking it.
                textToSpeech.speak(mCtx.getString(R.string.market_close_speak), TextToSpeech.QUEUE_FLUSH, null);
            } else {
                Intent intent = new Intent(mCtx, ZENVETECGameStage.class);
                intent.putExtra("gamename", data.getGame_name());
                intent.putExtra("opentime", data.getOpen_time());
                intent.putExtra("closetime", data.getClose_time());
                intent.putExtra("para", "0");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mCtx.startActivity(intent);
            }
        });

    }
    @Override
    public int getItemCount() {
        //getting the size of the product list
        return userList.size();
    }

    /**
     * Gives a 100 ms buzz, skipped when the vibrator service lookup returns null.
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) mCtx.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(100L);
        }
    }

    /**
     * Normalises display times without checking for digits: " 0830 " trims to "08:30", "12:5"
     * passes unchanged because it holds a colon, "abcd" becomes "ab:cd", and a two- or
     * five-character value such as "93" comes back as is.
     */
    private String formatTime(String time) {
        if (time == null) return "";

        time = time.trim(); // remove spaces

        // Already in HH:mm format
        if (time.contains(":")) {
            return time;
        }

        // Handle 4 digit format like 1400 → 14:00
        if (time.length() == 4) {
            return time.substring(0, 2) + ":" + time.substring(2);
        }

        // Handle single digit / odd formats like 940 → 09:40
        if (time.length() == 3) {
            return "0" + time.charAt(0) + ":" + time.substring(1);
        }

        return time; // fallback
    }

    /**
     * Finds every view once per inflated row; the play and chart controls are ImageViews whose
     * listeners are set at bind time.
     */
    class UserViewHolder extends RecyclerView.ViewHolder {
        TextView TextName, TextResult, TextTime2, TextTime1,TextStatus;
        ImageView ChartButton;

        ImageView PlayButton;

        public UserViewHolder(View itemView) {
            super(itemView);
            TextName = itemView.findViewById(R.id.gamename1);
            TextTime1 = itemView.findViewById(R.id.timer1);
            TextTime2 = itemView.findViewById(R.id.timer2);
            TextResult = itemView.findViewById(R.id.result);
            TextStatus = itemView.findViewById(R.id.availble);
            PlayButton = itemView.findViewById(R.id.btnPlay);
            ChartButton = itemView.findViewById(R.id.imgIcon);
        }
    }

}
