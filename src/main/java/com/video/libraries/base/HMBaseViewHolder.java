/*
 * A RecyclerView holder base whose bind method receives the adapter position and fills the
 * holder's views.
 */
package com.video.libraries.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 视频类网站ViewHolder机制基类
 *
 */
public abstract class HMBaseViewHolder extends RecyclerView.ViewHolder {

    public HMBaseViewHolder(View itemView) {
        super(itemView);
    }

    protected abstract void bind(int position);

}
