/*
 * Lists notification entries from PaymentResponseData, one row each, with the remark rendered from
 * HTML and the date as plain text. No listener is attached during binding. set_list swaps the list
 * reference and redraws all rows.
 */
package com.zenvetec.bobmoymtkgv.ZENVETECAdapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetec.bobmoymtkgv.R;
import com.zenvetec.bobmoymtkgv.model.PaymentResponseData;

import java.util.List;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.UserViewHolder>   {
    private Context mCtx;
    /**
     * Held by reference; getItemCount reads its size directly, so the list must not be null.
     */
    private List<PaymentResponseData> userList;
    private OnItemClickListener mListener;
    public interface OnItemClickListener {
        void onViewClick(int position, String result, int size);
    }
    public void setOnItemClickListener(OnItemClickListener listener) { mListener = listener; }

    public NotificationsAdapter(Context mCtx, List<PaymentResponseData> userList) {
        this.mCtx = mCtx;
        this.userList = userList;
    }

    /**
     * Replaces the list and rebinds every row through notifyDataSetChanged, with no per-item
     * change notice.
     */
    public void set_list(List<PaymentResponseData> userList1) {
        this.userList = userList1;
        notifyDataSetChanged();
    }
    @Override
    public NotificationsAdapter.UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //inflating and returning our view holder
        View view = LayoutInflater.from(mCtx).inflate(R.layout.notification_data, parent, false);
        return new NotificationsAdapter.UserViewHolder(view,mListener);
    }
    /**
     * Html.fromHtml turns formatting tags in the remark into styled text, so bold or line-break
     * tags take effect instead of showing as raw characters; the date is set unchanged.
     */
    @Override
    public void onBindViewHolder(NotificationsAdapter.UserViewHolder holder, int position) {

        //getting the product of the specified position
        final PaymentResponseData data = userList.get(position);
        //binding the data with the viewholder views
        holder.TextRemark.setText(Html.fromHtml(data.getRemark()));
        holder.TextDate.setText(data.getDate());
    }

    @Override
    public int getItemCount() {
        //getting the size of the product list
        return userList.size();
    }

    /**
     * Looks up the remark and date views once per inflated row so each bind only sets text.
     */
    class UserViewHolder extends RecyclerView.ViewHolder {

        //views object for each product shown a single view holder is used here
        TextView TextRemark;
        TextView TextDate;
        public UserViewHolder(View itemView,OnItemClickListener listner) {
            super(itemView);

            TextRemark = itemView.findViewById(R.id.remark);
            TextDate = itemView.findViewById(R.id.date);
        }
    }
}
