/*
 * Feeds a RecyclerView an effectively endless run of gallery cards. It reports Integer.MAX_VALUE
 * items and maps each adapter position back onto the card list with a modulo. Each created and
 * bound item view also goes through one BannerAdapterHelper held by the adapter. Clicks are passed
 * to an optional listener together with the raw, unwrapped position.
 */
package com.solrafen.eden_app.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrafen.eden_app.R;
import com.solrafen.eden_app.bean.CardBean;
import com.solrafen.eden_app.ui.gallery.BannerAdapterHelper;

import java.util.ArrayList;
import java.util.List;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {
    /**
     * The empty list is replaced by the constructor argument, so the caller's list object is the
     * one read during binding.
     */
    private List<CardBean> mList = new ArrayList<>();
    private BannerAdapterHelper mBannerAdapterHelper = new BannerAdapterHelper();

    public CardAdapter(List<CardBean> list) {
        this.mList = list;

    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(@Nullable OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false);
        // The helper receives the parent and the freshly inflated view before it is wrapped in a
        // ViewHolder.
        mBannerAdapterHelper.onCreateViewHolder(parent, view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Gets the virtual count, Integer.MAX_VALUE, not the number of cards.
        mBannerAdapterHelper.onBindViewHolder(holder.itemView, position, getItemCount());
        // The modulo wraps the virtual position onto the cards: with 3 cards, position 7 shows
        // card 1. The list must hold at least one card, since its size is the divisor.
        holder.mImageView.setImageResource(mList.get(position % mList.size()).getCardImgResId());
        holder.tvName.setText(mList.get(position % mList.size()).getName());
        holder.tvDesc.setText(mList.get(position % mList.size()).getDesc());

        holder.itemView.setOnClickListener( v -> {
            if (null != mOnItemClickListener) {
                // The listener is read when the click happens, so one set after binding still
                // works; the position passed is the virtual one, not the card index.
                mOnItemClickListener.onItemClick(this, v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView mImageView;
        public final TextView tvName;
        public final TextView tvDesc;

        public ViewHolder(View view) {
            super(view);
            mImageView = view.findViewById(R.id.imageView);
            tvName = view.findViewById(R.id.tv_name);
            tvDesc = view.findViewById(R.id.tv_desc);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.Adapter adapter, View view, int position);
    }


}
