/*
 * Binds the PayChannel list to pay_item rows that show the channel name and a mark view. Each
 * row's holder keeps the channel's keys so a click handler can read them. currentViewHolder
 * records the single marked row. A click hides the previous row's mark, runs the item click
 * listener, and then keeps the clicked row as current only if its mark is visible.
 */
package com.game.sdk.pay;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.game.sdk.domain.PayChannel;

import java.util.List;

public class PayAdapter extends RecyclerView.Adapter<PayAdapter.ViewHolder> {
    private Context mContext;
    private List<PayChannel> channels;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Holder whose mark is showing, or null; it is read through getCurrentViewHolder.
     */
    private ViewHolder currentViewHolder;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public PayAdapter(Context context, List<PayChannel> channels) {
        this.mContext = context;
        this.channels = channels;
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    public ViewHolder getCurrentViewHolder() {
        return currentViewHolder;
    }

    /**
     * Resource id by name in the host package; getIdentifier gives 0 when no such resource exists.
     */
    private int id(String name, String type) {
        return mContext.getResources().getIdentifier(name, type, mContext.getPackageName());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(id("pay_item", "layout"), parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        PayChannel channel = channels.get(position);
        holder.parent_key = channel.parent_key;
        holder.key = channel.key;
        holder.clent_flag = channel.clent_flag;
        holder.callbackurl = channel.callbackurl;
        holder.textView.setText(channel.name);
        // The mark is redrawn from identity with the current holder, not from the position.
        holder.payItemCB.setVisibility(holder == currentViewHolder ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public String parent_key, key, clent_flag, callbackurl;
        public TextView textView;
        private View payItemCB;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(id("payItemTxt", "id"));
            payItemCB = itemView.findViewById(id("payItemCB", "id"));
            itemView.setOnClickListener(this);
        }

        // 同时只选中一项：点选时取消上一项
        @Override
        public void onClick(View view) {
            if (currentViewHolder != null && currentViewHolder != this) {
                currentViewHolder.payItemCB.setVisibility(View.GONE);
            }
            mOnItemClickLitener.onItemClick(view, getAdapterPosition());
            // This is read after the listener runs, so whatever the listener does to this row's
            // mark decides the choice: visible keeps this row as current, and hidden leaves no row
            // chosen.
            currentViewHolder = payItemCB.getVisibility() == View.VISIBLE ? this : null;
        }
    }
}
