/*
 * Shows one row per DashboardGame with its name, its result (blinking while non-empty) and a
 * market status worked out at bind time from the market status flag and the current clock against
 * the open and close times. The status found at bind time is captured by the row's play listener.
 * That listener either warns with a toast and a short vibration, or starts one of two game-stage
 * screens chosen by the para string given to the constructor. set_list swaps in a new list and
 * redraws every row.
 */
package com.zenvetec.bobmoymtkgv.ZENVETECAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetec.bobmoymtkgv.MMAPPSGGameStage;
import com.zenvetec.bobmoymtkgv.ZENVETECGameStage;
import com.zenvetec.bobmoymtkgv.R;
import com.zenvetec.bobmoymtkgv.api.api;
import com.zenvetec.bobmoymtkgv.model.DashboardGame;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GReferal extends RecyclerView.Adapter<GReferal.UserViewHolder>   {
    private Context mCtx;
    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it directly, so it
     * must not be null.
     */
    private List<DashboardGame> userList;
    String para = null;
    private OnItemClickListener mListener;
    public interface OnItemClickListener {
        void onViewClick(int position, String result, int size);
    }
    public void setOnItemClickListener(OnItemClickListener listener) { mListener = listener; }
    private api  api;

    public GReferal(Context mCtx, List<DashboardGame> userList, String para) {
        this.mCtx = mCtx;
        this.userList = userList;
        this.para = para;
    }
    /**
     * Replaces the list reference and asks RecyclerView to rebind every row, which also recomputes
     * each row's status from the current time.
     */
    public void set_list(List<DashboardGame> userList1) {
        this.userList = userList1;
        notifyDataSetChanged();
    }
    @Override
    public GReferal.UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //inflating and returning our view holder
        View view = LayoutInflater.from(mCtx).inflate(R.layout.greferal, parent, false);
        return new GReferal.UserViewHolder(view,mListener);
    }
    @Override
    public void onBindViewHolder(GReferal.UserViewHolder holder, int position) {

        //getting the product of the specified position
        final DashboardGame data = userList.get(position);
        //binding the data with the viewholder views
        holder.TextName.setText(data.getGame_name());
        holder.TextResult.setText(data.getResult());


        // When the result is null or empty, clearAnimation stops a blink started by an earlier
        // bind of this holder.
        if (data.getResult() != null && !data.getResult().isEmpty()) {
            // Alpha runs from 0 to 1 over 500 ms, then REVERSE plays it back, repeating without
            // end, so one fade-in and fade-out takes 1 s after the 20 ms start offset.
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(500); //You can manage the time of the blink with this parameter
            anim.setStartOffset(20);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(Animation.INFINITE);
            holder.TextResult.startAnimation(anim);
        } else {
            holder.TextResult.clearAnimation();
        }

        // state stays "" when the market is on holiday or a time fails to parse; the click handler
        // treats "" like "1" and opens the game screen.
        String state = "";
        // The same HH:mm parser reads both stored times and the current time, so all three fall on
        // the same day and compare by hour and minute only.
        SimpleDateFormat parser = new SimpleDateFormat("HH:mm");
        if (!data.getMarket_status().equals("0")) {
            try {
                Date openTime = parser.parse(data.getOpen_time());
                Date closeTime = parser.parse(data.getClose_time());


                Calendar calendar = Calendar.getInstance();
                // Hour and minute are not zero-padded, so 9:05 is built as "9:5" before being
                // parsed back.
                String hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
                String minute = String.valueOf(calendar.get(Calendar.MINUTE));
                Date userDate = parser.parse(hour+":"+minute);
                // Both ends are strict: with open 10:00 and close 18:30, 10:00 and 18:30 both give
                // "2" and 14:05 gives "1". A close time earlier than the open time, such as 22:00
                // to 02:00, can never give "1".
                if (userDate.after(openTime) && userDate.before(closeTime)) {
                    state = "1";
                    holder.TextStatus.setText(mCtx.getString(R.string.market_running));
                    holder.TextStatus.setTextColor(Color.parseColor("#088E0C"));

                }else {
                    state = "2";
                    holder.TextStatus.setText(mCtx.getString(R.string.market_close));
                    holder.TextStatus.setTextColor(Color.parseColor("#971307"));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }else{
            holder.TextStatus.setText(mCtx.getString(R.string.holiday));
            holder.TextStatus.setTextColor(Color.parseColor("#BD2014"));
        }
        // Copied to an effectively final local so the lambda can capture it; a row left on screen
        // past its close time keeps the status from its last bind until it is rebound.
        String finalState = state;
        holder.PlayButton.setOnClickListener(view -> {
            // Holiday rows vibrate and show the market-closed toast without opening anything.
            if (!data.getMarket_status().equals("0")) {
                if (finalState.equals("2")) {
                    Toast.makeText(mCtx,mCtx.getString(R.string.market_close), Toast.LENGTH_SHORT).show();
                    Vibrator vibe = (Vibrator) mCtx.getSystemService(Context.VIBRATOR_SERVICE);
                    vibe.vibrate(100L);

                }else {
                    // para must not be null here; "1" opens ZENVETECGameStage and passes para on,
                    // any other value opens MMAPPSGGameStage without it.
                    if (para.equals("1")){
                        Intent intent = new Intent(mCtx, ZENVETECGameStage.class);
                        intent.putExtra("gamename", data.getGame_name());
                        intent.putExtra("opentime", data.getOpen_time());
                        intent.putExtra("closetime", data.getClose_time());
                        intent.putExtra("para", para);
                        // NEW_TASK lets startActivity succeed when mCtx is not an Activity
                        // context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mCtx.startActivity(intent);
                    }else {
                        Intent intent = new Intent(mCtx, MMAPPSGGameStage.class);
                        intent.putExtra("gamename", data.getGame_name());
                        intent.putExtra("opentime", data.getOpen_time());
                        intent.putExtra("closetime", data.getClose_time());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mCtx.startActivity(intent);
                    }
                }
            }else{
                Vibrator vibe = (Vibrator) mCtx.getSystemService(Context.VIBRATOR_SERVICE);
                vibe.vibrate(100L);
                Toast.makeText(mCtx,mCtx.getString(R.string.market_close), Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so an item's id changes whenever rows shift.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, and RecyclerView pools holders per view type, so a
        // holder made for position 3 is only ever bound again at position 3.
        return position;
    }

    @Override
    public int getItemCount() {
        //getting the size of the product list
        return userList.size();
    }
    class UserViewHolder extends RecyclerView.ViewHolder {

        //views object for each product shown a single view holder is used here
        TextView TextName;
        TextView TextResult;
        TextView TextStatus;
        TextView Texttime2;
        TextView Texttime1;
        TextView PlayButton;
        ImageView ChartButton;
        ImageView close;
        public UserViewHolder(View itemView,OnItemClickListener listner) {
            super(itemView);

            TextName = itemView.findViewById(R.id.gamename1);
            TextResult= itemView.findViewById(R.id.result);
            TextStatus = itemView.findViewById(R.id.availble);
            PlayButton = itemView.findViewById(R.id.playGame);
        }
    }
}
