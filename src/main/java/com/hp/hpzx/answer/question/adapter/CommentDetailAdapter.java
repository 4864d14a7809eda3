/*
 * Binds answer rows from the inherited mData list into a ListView and reuses inflated rows through
 * a CommentHolder stored in the view tag. Each row shows content, time, nickname, agree count and
 * an agree icon styled by whether the opinion is "1". A tap on agree sends a logged-out user to
 * LoginActivity; otherwise it reports to OnAgreeClickListener and at once flips the opinion and
 * count locally through refreshItem. The reply slot either reports a reply or, for deletable rows,
 * reads "删除" and reports a delete.
 */
package com.hp.hpzx.answer.question.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hp.hpzx.Constant;
import com.hp.hpzx.HpApplication;
import com.hp.hpzx.R;
import com.hp.hpzx.base.BaseListViewAdapter;
import com.hp.hpzx.bean.QuestionCommentBean;
import com.hp.hpzx.login.LoginActivity;
import com.hp.hpzx.util.GlideUtil;
import com.hp.hpzx.util.StringUtils;
import com.hp.hpzx.view.TypefaceTextView;

public class CommentDetailAdapter extends BaseListViewAdapter<QuestionCommentBean> {
    private OnAgreeClickListener listener;

    @Override

    public View getView(final int position, View convertView, final ViewGroup parent) {
        CommentHolder holder;
        // Inflates and looks up child views only for a new row; a recycled row reuses the holder
        // from its tag.
        if (convertView == null) {
            holder = new CommentHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
            holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_agree_count = (TextView) convertView.findViewById(R.id.tv_agree_count);
            holder.tv_icon_agree = (TypefaceTextView) convertView.findViewById(R.id.tv_icon_agree);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_reply = (TextView) convertView.findViewById(R.id.tv_reply);
            convertView.setTag(holder);
        } else {
            holder = (CommentHolder) convertView.getTag();
        }

        holder.tv_title.setText(mData.get(position).getAnswerCotent());
        holder.tv_time.setText(mData.get(position).getCreateTime());
        holder.tv_name.setText(mData.get(position).getAnswerer_NickName());
        holder.tv_agree_count.setText(mData.get(position).getAgreeCount() + "");
        // Only the exact string "1" counts as agreed; null or any other value gets the un-agreed
        // style, and "1".equals avoids a null dereference.
        if ("1".equals(mData.get(position).getOpinion())) {
            holder.tv_icon_agree.setText(R.string.comment_agree);
            holder.tv_icon_agree.setTextColor(parent.getContext().getResources().getColor(R.color.theme_color));
            holder.tv_agree_count.setTextColor(parent.getContext().getResources().getColor(R.color.theme_color));
        } else {
            holder.tv_icon_agree.setText(R.string.comment_un_agree);
            holder.tv_icon_agree.setTextColor(parent.getContext().getResources().getColor(R.color.dark_words));
            holder.tv_agree_count.setTextColor(parent.getContext().getResources().getColor(R.color.dark_words));
        }

        // Without a photo URL, a default head image is shown.
        if (!StringUtils.isNull(mData.get(position).getPhoto_Url()))
            GlideUtil.displayRoundImg(parent.getContext(), mData.get(position).getPhoto_Url()).into(holder.iv_head);
        else {
            // A reused row drops the earlier answerer's avatar, and any load of it still running.
            Glide.clear(holder.iv_head);
            holder.iv_head.setImageResource(R.mipmap.head_img);
        }
        // A positive count is shown in brackets, e.g. 3 gives "回复(3)"; zero or less shows the bare
        // label.
        if (mData.get(position).getAnswerCount() > 0) {
            holder.tv_reply.setText("回复(" + mData.get(position).getAnswerCount() + ")");
        } else {
            holder.tv_reply.setText("回复");
        }
        // The listener is set on every bind, because a recycled row must report the position it
        // now shows.
        holder.tv_icon_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A LOGIN_STATUS of 0, which is also the default when unset, sends the tap to the
                // login screen instead.
                if (HpApplication.getInt(Constant.LOGIN_STATUS, 0) == 0) {
                    Intent intent = new Intent(parent.getContext(), LoginActivity.class);
                    parent.getContext().startActivity(intent);
                } else {
                    if (listener != null) {
                        // An agreed row sends 0 to cancel, and any other row sends 1 to add; the
                        // local update follows immediately without waiting for a result.
                        if ("1".equals(mData.get(position).getOpinion())) {
                            listener.commentAgree(mData.get(position).getID(), 0);
                            refreshItem(position, 0);

                        } else {
                            listener.commentAgree(mData.get(position).getID(), 1);
                            refreshItem(position, 1);
                        }

                    }
                }

            }
        });
        // An IsCanDelete of 0 keeps the reply action; any other value replaces the reply label set
        // above with the delete action.
        if (mData.get(position).getIsCanDelete() == 0) {
            holder.tv_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.replyEvent(mData.get(position));
                    }
                }
            });
        } else {
            holder.tv_reply.setText("删除");
            holder.tv_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.deleteEvent(mData.get(position).getID());
                }
            });
        }


        return convertView;
    }

    /**
     * Adjusts the count by one in the chosen direction, e.g. "5" becomes "6" on agree and "4" on
     * cancel, then redraws every row.
     */
    private void refreshItem(int position, int isAgree) {
        if (isAgree == 1) {
            mData.get(position).setOpinion("1");
            mData.get(position).setAgreeCount(StringUtils.stringToInt(mData.get(position).getAgreeCount()) + 1 + "");
        } else {
            mData.get(position).setOpinion("0");
            mData.get(position).setAgreeCount(StringUtils.stringToInt(mData.get(position).getAgreeCount()) - 1 + "");
        }
        notifyDataSetChanged();
    }

    /**
     * While no listener is set, logged-in taps on agree, reply and delete do nothing.
     */
    public void setAgreeClickListener(OnAgreeClickListener listener) {
        this.listener = listener;
    }

    private class CommentHolder {
        private TextView tv_title, tv_time, tv_name, tv_agree_count, tv_reply;
        private TypefaceTextView tv_icon_agree;
        private ImageView iv_head;

    }

    public interface OnAgreeClickListener {
        /**
         * commentId receives the answer's ID from the row. isAgree is 1 to add and 0 to cancel.
         */
        void commentAgree(String commentId, int isAgree);

        void replyEvent(QuestionCommentBean questionCommentBean);

        void deleteEvent(String intID);
    }
}
