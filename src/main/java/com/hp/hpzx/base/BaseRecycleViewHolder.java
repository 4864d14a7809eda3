/*
 * Holds a RecyclerView row view; findView looks up a child by id and casts it to the type the
 * caller expects.
 */
package com.hp.hpzx.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseRecycleViewHolder extends RecyclerView.ViewHolder {

    public BaseRecycleViewHolder(View itemView) {
        super(itemView);
    }

    public <T  extends View> T findView(int id){
        return (T) itemView.findViewById(id);
    }

}
