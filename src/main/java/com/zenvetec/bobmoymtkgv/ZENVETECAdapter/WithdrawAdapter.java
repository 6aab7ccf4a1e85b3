/*
 * Shows withdrawal rows from PaymentResponseData with the remark, the date and time, and the
 * amount always prefixed "- ". The status picks one of three looks, applied together to the type
 * view's background, the div background and the amount colour: "success", "pending", or any other
 * non-empty value. The type view's text comes from the mode. set_list swaps the list reference and
 * redraws all rows.
 */
package com.zenvetec.bobmoymtkgv.ZENVETECAdapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetec.bobmoymtkgv.R;
import com.zenvetec.bobmoymtkgv.api.api;
import com.zenvetec.bobmoymtkgv.model.PaymentResponseData;

import java.util.List;

public class WithdrawAdapter extends RecyclerView.Adapter<WithdrawAdapter.UserViewHolder> {
    private Context mCtx;
    /**
     * Held by reference; getItemCount and onBindViewHolder read it directly, so it must not be
     * null.
     */
    private List<PaymentResponseData> userList;
    private OnItemClickListener mListener;
    public interface OnItemClickListener {
        void onViewClick(int position, String result, int size);
    }
    public void setOnItemClickListener(OnItemClickListener listener) { mListener = listener; }
    private api  api;

    public WithdrawAdapter(Context mCtx, List<PaymentResponseData> userList) {
        this.mCtx = mCtx;
        this.userList = userList;
    }
    public void set_list(List<PaymentResponseData> userList1) {
        this.userList = userList1;
        notifyDataSetChanged();
    }
    @Override
    public WithdrawAdapter.UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //inflating and returning our view holder
        View view = LayoutInflater.from(mCtx).inflate(R.layout.withdraw_data, parent, false);
        return new WithdrawAdapter.UserViewHolder(view,mListener);
    }
    @Override
    public void onBindViewHolder(WithdrawAdapter.UserViewHolder holder, int position) {

        //getting the product of the specified position
        final PaymentResponseData data = userList.get(position);
        //binding the data with the viewholder views
        holder.TextRemark.setText(data.getRemark());
        // The date and time are joined with " , ", and a null part prints as "null".
        holder.TextDate.setText(data.getDate()+" , "+data.getTime());
        // The sign is "- " for every row, whatever its status.
        holder.TextAmount.setText("- "+data.getAmount());

        // A null or empty status skips all styling, so the type view gets no mode text from this
        // code and the colours stay as inflated or as last bound.
        if(!TextUtils.isEmpty(data.getStatus())) {
            // equals is case-sensitive, so "Success" falls through to the last branch and gets
            // button_design2.
            if (data.getStatus().equals("success")) {
                holder.Texttype.setBackgroundResource(R.drawable.button_design3);
                holder.Texttype.setText(data.getMode());
                holder.div.setBackgroundColor(Color.parseColor("#4bab43"));
                holder.TextAmount.setTextColor(Color.parseColor("#4bab43"));
            } else if (data.getStatus().equals("pending")) {
                // Pending rows use button_design6 and one shared colour for both div and amount.
                holder.Texttype.setBackgroundResource(R.drawable.button_design6);
                holder.Texttype.setText(data.getMode());
                holder.div.setBackgroundColor(Color.parseColor("#FFC107"));
                holder.TextAmount.setTextColor(Color.parseColor("#FFC107"));
            } else {
                // Any other non-empty status, such as "failed", gets button_design2 and the third
                // colour.
                holder.Texttype.setBackgroundResource(R.drawable.button_design2);
                holder.Texttype.setText(data.getMode());
                holder.div.setBackgroundColor(Color.parseColor("#ea3333"));
                holder.TextAmount.setTextColor(Color.parseColor("#ea3333"));
            }
        }
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so RecyclerView only rebinds a holder at the
        // position it was created for.
        return position;
    }

    @Override
    public int getItemCount() {
        //getting the size of the product list
        return userList.size();
    }
    /**
     * Finds five views once per inflated row; div is a TextView whose background colour is the
     * only thing changed in binding.
     */
    class UserViewHolder extends RecyclerView.ViewHolder {

        //views object for each product shown a single view holder is used here
        TextView TextRemark;
        TextView TextDate;
        TextView Texttype;
        TextView TextAmount;
        TextView div;
        public UserViewHolder(View itemView,OnItemClickListener listner) {
            super(itemView);

            TextRemark = itemView.findViewById(R.id.remark);
            TextDate = itemView.findViewById(R.id.date);
            Texttype = itemView.findViewById(R.id.type);
            TextAmount = itemView.findViewById(R.id.amount);
            div = itemView.findViewById(R.id.div);
        }
    }
}
