/*
 * Shows one results row per DashboardGameResult: the date, the one and three values split and
 * stacked down their columns, and the two value, coloured red when it falls in either of two fixed
 * sets. The binding code attaches no click handling. set_list swaps the list reference and redraws
 * all rows.
 */
package com.zenvetec.bobmoymtkgv.ZENVETECAdapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetec.bobmoymtkgv.R;
import com.zenvetec.bobmoymtkgv.api.api;
import com.zenvetec.bobmoymtkgv.model.DashboardGameResult;

import java.util.List;

public class GameResult extends RecyclerView.Adapter<GameResult.UserViewHolder>   {
    private Context mCtx;
    private List<DashboardGameResult> userList;
    String ins;
    private OnItemClickListener mListener;
    public interface OnItemClickListener {

        void onViewClick(int position, String amt,int size);
    }
    public void setOnItemClickListener(OnItemClickListener listener) { mListener = listener; }
    private api  api;

    /**
     * Keeps the list by reference; ins is stored but the binding code shown does not read it.
     */
    public GameResult(Context mCtx, List<DashboardGameResult> userList,String ins) {
        this.mCtx = mCtx;
        this.userList = userList;
        this.ins = ins;
    }
    public void set_list(List<DashboardGameResult> userList1) {
        this.userList = userList1;
        notifyDataSetChanged();
    }
    @Override
    public GameResult.UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //inflating and returning our view holder
        View view = LayoutInflater.from(mCtx).inflate(R.layout.chart_new, parent, false);
        return new GameResult.UserViewHolder(view,mListener);
    }
    @Override
    public void onBindViewHolder(GameResult.UserViewHolder holder, int position) {

        //getting the product of the specified position
        final DashboardGameResult data = userList.get(position);
        //binding the data with the viewholder views
        String[] oneDigits = data.getOne().split("");
        String[] threeDigits = data.getThree().split("");
        data.getDate().split("-");
        holder.TextDate.setText(data.getDate());
        // An empty value clears its column, so a recycled holder shows nothing of an earlier row.
        if(!TextUtils.isEmpty(data.getOne())) {
            // Reads pieces 0 to 2 of the split, so a non-empty value needs at least three. The
            // pieces are joined with newlines so the value reads down one column, and any piece
            // past the third is not shown.
            holder.Textone.setText(oneDigits[0] + "\n" + oneDigits[1] + "\n" + oneDigits[2]);
        } else holder.Textone.setText("");
        if(!TextUtils.isEmpty(data.getThree())) {
            holder.Textthree.setText(threeDigits[0] + "\n" + threeDigits[1] + "\n" + threeDigits[2]);
        } else holder.Textthree.setText("");
        // Texttwo is recoloured on every non-empty bind because this adapter keeps the default
        // single view type, so a recycled holder may still carry a red from another row.
        if(!TextUtils.isEmpty(data.getTwo())) {
            holder.Texttwo.setText(data.getTwo());

            // The first set is every pair whose second digit is the first plus 5, modulo 10 (27
            // and 72 both match); the second is the ten doubles. So "38" and "44" turn red, while
            // "39" copies Textone's colour list.
            String number = data.getTwo();
            // Both lists set the same red; any other value takes the plain colour of the other columns.
            if (number.equals("05") || number.equals("16") || number.equals("27") || number.equals("38") || number.equals("49") || number.equals("50") || number.equals("61") || number.equals("72") || number.equals("83") || number.equals("94")) {
                holder.Texttwo.setTextColor(Color.parseColor("#D81010"));
            } else if (number.equals("00") || number.equals("11") || number.equals("22") || number.equals("33") || number.equals("44") || number.equals("55") || number.equals("66") || number.equals("77") || number.equals("88") || number.equals("99")) {
                holder.Texttwo.setTextColor(Color.parseColor("#D81010"));
            } else holder.Texttwo.setTextColor(holder.Textone.getTextColors());
        } else holder.Texttwo.setText("");


    }

    @Override
    public int getItemCount() {
        //getting the size of the product list
        return userList.size();
    }

    /**
     * Finds the four text views once per inflated row; binding then only sets their text and
     * colour.
     */
    class UserViewHolder extends RecyclerView.ViewHolder {

        //views object for each product shown a single view holder is used here
        TextView TextDate;
        TextView Textone;
        TextView Texttwo;
        TextView Textthree;
        ImageView ImageViews;
        public UserViewHolder(View itemView,OnItemClickListener listner) {
            super(itemView);

            TextDate = itemView.findViewById(R.id.date);
            Textone= itemView.findViewById(R.id.one);
            Texttwo = itemView.findViewById(R.id.two);
            Textthree = itemView.findViewById(R.id.three);

        }
    }
}
