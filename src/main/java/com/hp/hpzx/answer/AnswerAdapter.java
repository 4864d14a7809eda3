/*
 * Binds each question of the list to a recycled row view. getView inflates the row layout only
 * when no view is offered for reuse, and keeps the four text views in a holder set as the view's
 * tag. A reused view gets its holder back from that tag. All four texts are then reset from mData
 * at the position, so no text from an earlier row stays on screen.
 */
package com.hp.hpzx.answer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hp.hpzx.R;
import com.hp.hpzx.base.BaseListViewAdapter;
import com.hp.hpzx.bean.AnswerTabBean;

/**
 * Rows of the paged question list on the question tab: title, asker, answer count and the first
 * answer.
 */
public class AnswerAdapter extends BaseListViewAdapter<AnswerTabBean.QuestionlistBean> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnswerHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer_list, parent, false);
            holder = new AnswerHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_asker = (TextView) convertView.findViewById(R.id.tv_asker);
            holder.tv_answer_count = (TextView) convertView.findViewById(R.id.tv_answer_count);
            holder.tv_first_answer = (TextView) convertView.findViewById(R.id.tv_first_answer);
            convertView.setTag(holder);
        } else {
            // The tag was set when this view was inflated, so it is always an AnswerHolder here.
            holder = (AnswerHolder) convertView.getTag();
        }
        AnswerTabBean.QuestionlistBean bean = mData.get(position);
        holder.tv_title.setText(bean.getQuestion_Title());
        holder.tv_asker.setText(bean.getQuestioner_NicKName());
        // The int count is joined to a fixed suffix, so 3 shows as "3" followed by that suffix.
        holder.tv_answer_count.setText(bean.getAnswerCount() + "个回答");
        holder.tv_first_answer.setText(bean.getFirstAnswer());
        return convertView;
    }

    private class AnswerHolder {
        private TextView tv_title;
        private TextView tv_asker;
        private TextView tv_answer_count;
        private TextView tv_first_answer;
    }
}
