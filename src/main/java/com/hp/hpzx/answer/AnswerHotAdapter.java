/*
 * Binds hot questions from the base adapter's mData to image tiles in the horizontal row. Each
 * tile loads its question image, and a click passes that question's ID to the listener the
 * fragment sets.
 */
package com.hp.hpzx.answer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hp.hpzx.R;
import com.hp.hpzx.base.BaseRecycleAdapter;
import com.hp.hpzx.bean.AnswerTabBean;
import com.hp.hpzx.util.GlideUtil;
import com.hp.hpzx.view.CornerImageView;

public class AnswerHotAdapter extends BaseRecycleAdapter<AnswerTabBean.HotQuestionBean>{
    private Context context;

    public AnswerHotAdapter(Context context) {
        // Kept for the Glide image loads in onBindViewHolder.
        this.context = context;
    }

    /**
     * Optional; while it is null, tile clicks do nothing.
     */
    private ItemClickListener itemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AnswerHotHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer_hot,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AnswerHotHolder answerHotHolder= (AnswerHotHolder)holder;
        GlideUtil.displayImg(context,mData.get(position).getQuestion_Image()).into(answerHotHolder.iv_hot);
        // The click reads mData at the position captured when the tile was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener!=null){
                    itemClickListener.onItmeclickListner(mData.get(position).getID());
                }
            }
        });
    }


    private class AnswerHotHolder extends RecyclerView.ViewHolder{
        private CornerImageView iv_hot;
        public AnswerHotHolder(View itemView) {
            super(itemView);
            // The holder keeps only the rounded image view, since tiles show no text.
            iv_hot=itemView.findViewById(R.id.iv_hot);
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The callback receives only the question ID, not the whole item.
     */
    public interface ItemClickListener{
        void onItmeclickListner(String id);
    }
}
