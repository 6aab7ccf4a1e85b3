/*
 * Shows wallet history rows from PaymentResponseData: the remark, the date and time joined with "
 * , ", and the amount signed by the entry type. Received entries get "+ " and green; any other
 * non-empty type gets "- " with the colour left unchanged. set_list swaps the list reference and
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

public class WalletHistoryAdapter extends RecyclerView.Adapter<WalletHistoryAdapter.UserViewHolder>   {
    private Context mCtx;
    /**
     * Held by reference; getItemCount reads it directly, so it must not be null.
     */
    private List<PaymentResponseData> userList;
    private OnItemClickListener mListener;
    public interface OnItemClickListener {
        void onViewClick(int position, String result, int size);
    }
    public void setOnItemClickListener(OnItemClickListener listener) { mListener = listener; }
    private api  api;

    public WalletHistoryAdapter(Context mCtx, List<PaymentResponseData> userList) {
        this.mCtx = mCtx;
        this.userList = userList;
    }

    public void set_list(List<PaymentResponseData> userList1) {
        this.userList = userList1;
        notifyDataSetChanged();
    }
    @Override
    public WalletHistoryAdapter.UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //inflating and returning our view holder
        View view = LayoutInflater.from(mCtx).inflate(R.layout.wallet_data, parent, false);
        return new WalletHistoryAdapter.UserViewHolder(view,mListener);
    }
    @Override
    public void onBindViewHolder(WalletHistoryAdapter.UserViewHolder holder, int position) {

        //getting the product of the specified position
        final PaymentResponseData data = userList.get(position);
        //binding the data with the viewholder views
        holder.TextRemark.setText(data.getRemark());
        // String concatenation prints a null date or time as "null".
        holder.TextDate.setText(data.getDate()+" , "+data.getTime());
        // A null or empty type skips this block, so the amount view is not set at all for that
        // row.
        if(!TextUtils.isEmpty(data.getType())) {
            if (data.getType().equals("received")) {
                holder.TextAmount.setText("+ "+data.getAmount());
                holder.TextAmount.setTextColor(Color.parseColor("#349738"));
            } else {
                // Only the sign differs from the received case; the text colour is not reset here.
                holder.TextAmount.setText("- "+data.getAmount());
            }
        }
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only rebound at the position it was
        // made for, and a received row's green never moves to a different position.
        return position;
    }

    @Override
    public int getItemCount() {
        //getting the size of the product list
        return userList.size();
    }

    class UserViewHolder extends RecyclerView.ViewHolder {

        //views object for each product shown a single view holder is used here
        TextView TextRemark;
        TextView TextDate;
        TextView TextAmount;
        public UserViewHolder(View itemView,OnItemClickListener listner) {
            super(itemView);

            TextRemark = itemView.findViewById(R.id.remark);
            TextDate = itemView.findViewById(R.id.date);
            TextAmount = itemView.findViewById(R.id.amount);
        }
    }
}
