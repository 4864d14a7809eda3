/*
 * RecyclerView adapter for comment rows, used by CommentActivity in this document. Each row
 * inflates item_my_comment into a holder that looks up its image and text views once. The item
 * count is fixed at ten and binding sets nothing, so every row shows the layout's static contents.
 */
package com.hp.hpzx.my.collect;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hp.hpzx.R;
import com.hp.hpzx.base.BaseRecycleAdapter;

public class CommentAdapter extends BaseRecycleAdapter {

    @Override
    public int getItemCount() {
        // The count does not depend on any data; it is always ten rows.
        return 10;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        return new CollectHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Caches the row's view lookups so they run once for each inflated view and not on every bind.
     */
    private class CollectHolder extends RecyclerView.ViewHolder {
        private ImageView iv_cover;
        private TextView tv_questioner;
        private TextView tv_comment_content;
        private TextView tv_time;
        private ImageView iv_head;
        private TextView tv_answerer;
        private TextView tv_news_content;



        public CollectHolder(View itemView) {
            super(itemView);
            iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            tv_answerer = (TextView) itemView.findViewById(R.id.tv_answerer);
            tv_questioner = (TextView) itemView.findViewById(R.id.tv_questioner);
            tv_comment_content = (TextView) itemView.findViewById(R.id.tv_comment_content);
            tv_news_content = (TextView) itemView.findViewById(R.id.tv_news_content);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
