/*
 * Turns the comments held in mData into list rows showing avatar, name, text, time, agree count
 * and reply count. Row views are reused through a CommentHolder stored as the view tag. A tap on
 * the agree area flips that row's opinion and count in the data at once and redraws, while telling
 * the OnAgreeClickListener which request to make. A tap on reply only passes the position on.
 * Without a listener both taps do nothing.
 */
package com.hp.hpzx.artical;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hp.hpzx.R;
import com.hp.hpzx.base.BaseListViewAdapter;
import com.hp.hpzx.bean.CommentListBean;
import com.hp.hpzx.util.GlideUtil;
import com.hp.hpzx.util.StringUtils;
import com.hp.hpzx.view.TypefaceTextView;

public class CommentAdapter extends BaseListViewAdapter<CommentListBean.DataListBean> {

    /**
     * Set through setAgreeClickListener; null until then.
     */
    private OnAgreeClickListener listener;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommentHolder commentHolder;
        // A fresh row is inflated and its child views are looked up once. A recycled row gets them
        // back from its tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            commentHolder = new CommentHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
            commentHolder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
            commentHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            commentHolder.tv_agree_count = (TextView) convertView.findViewById(R.id.tv_agree_count);
            commentHolder.tv_icon_agree = (TypefaceTextView) convertView.findViewById(R.id.tv_icon_agree);
            commentHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            commentHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            commentHolder.tv_reply = (TextView) convertView.findViewById(R.id.tv_reply);
            commentHolder.ll_dianzan = (LinearLayout) convertView.findViewById(R.id.ll_dianzan);
            convertView.setTag(commentHolder);
        } else {
            commentHolder = (CommentHolder) convertView.getTag();
        }
        commentHolder.tv_title.setText(mData.get(position).getComment());
        commentHolder.tv_time.setText(mData.get(position).getCreateTime());
        commentHolder.tv_name.setText(mData.get(position).getNick_Name());
        // Every field is set on each call, because a recycled row still shows the previous item's
        // values.
        commentHolder.tv_agree_count.setText(mData.get(position).getAgreeCount() + "");

        // Opinion 1 means the user already agrees, shown as the filled icon and count in the theme
        // colour. Any other value shows the plain icon in the dark text colour.
        if (mData.get(position).getOpinion() == 1) {
            commentHolder.tv_icon_agree.setText(R.string.comment_agree);
            commentHolder.tv_icon_agree.setTextColor(parent.getContext().getResources().getColor(R.color.theme_color));
            commentHolder.tv_agree_count.setTextColor(parent.getContext().getResources().getColor(R.color.theme_color));
        } else {
            commentHolder.tv_icon_agree.setText(R.string.comment_un_agree);
            commentHolder.tv_icon_agree.setTextColor(parent.getContext().getResources().getColor(R.color.dark_words));
            commentHolder.tv_agree_count.setTextColor(parent.getContext().getResources().getColor(R.color.dark_words));
        }
        // If the URL fails to load, the error image falls back to the default head picture.
        if (!StringUtils.isNull(mData.get(position).getPhoto_Url())) {
            GlideUtil.displayRoundImg(parent.getContext(), mData.get(position).getPhoto_Url()).error(R.mipmap.head_img).into(commentHolder.iv_head);
        } else {
            // A reused row drops the earlier commenter's avatar, and any load of it still running.
            Glide.clear(commentHolder.iv_head);
            commentHolder.iv_head.setImageResource(R.mipmap.head_img);
        }
        // For example, an answer count of 3 shows 回复(3), and zero shows 回复 alone.
        if (mData.get(position).getAnswerCount() > 0) {
            commentHolder.tv_reply.setText("回复(" + mData.get(position).getAnswerCount() + ")");
        } else {
            commentHolder.tv_reply.setText("回复");
        }

        //点赞反对
        commentHolder.ll_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener gets the new state, not the old one: an agreed row sends 0 to
                    // withdraw, any other sends 1 to agree. The row is updated without waiting for
                    // the server.
                    if (mData.get(position).getOpinion() == 1) {
                        listener.commentAgree(mData.get(position).getID(), 0);
                        refreshItem(position, 0);
                    } else {
                        listener.commentAgree(mData.get(position).getID(), 1);
                        refreshItem(position, 1);
                    }
                }
            }
        });

        //回复评论
        commentHolder.tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.replyEvent(position);
                }
            }
        });

        return convertView;
    }

    /**
     * Sets the opinion to isAgree and moves the count by one to match. For example, a count of 4
     * becomes 5 after isAgree 1, or 3 after 0. notifyDataSetChanged then redraws the visible rows.
     */
    private void refreshItem(int position, int isAgree) {
        if (isAgree == 1) {
            mData.get(position).setOpinion(1);
            mData.get(position).setAgreeCount(mData.get(position).getAgreeCount() + 1);
        } else {
            mData.get(position).setOpinion(0);
            mData.get(position).setAgreeCount(mData.get(position).getAgreeCount() - 1);
        }
        notifyDataSetChanged();
    }

    /**
     * Implemented by the screen to turn row taps into requests. commentAgree gets the comment id
     * and the wanted state (1 agree, 0 withdraw); replyEvent gets the row position.
     */
    public interface OnAgreeClickListener {
        void commentAgree(String commentId, int isAgree);

        void replyEvent(int pos);
    }

    public void setAgreeClickListener(OnAgreeClickListener listener) {
        this.listener = listener;
    }

    /**
     * Caches one row's child views and is kept as that row view's tag.
     */
    private class CommentHolder {
        private ImageView iv_head;
        private TextView tv_name;
        private TextView tv_agree_count;
        private TypefaceTextView tv_icon_agree;
        private TextView tv_title;
        private TextView tv_time;
        private TextView tv_reply;
        private LinearLayout ll_dianzan;
    }

}
