/*
 * Binds search result entries into list rows of four layouts: news with pictures below the text,
 * news with one picture on the right, news with text only, and question entries that show their
 * first answer. getItemViewType picks the layout from the entry's Type and News_CoverType, and
 * getView branches on that same value. On first use a branch inflates its layout and caches the
 * child views in a holder stored as the row's tag; every later row that reuses the view rebinds
 * through those cached views. The three news branches repeat the same source and label rules, so a
 * change to label styling has to be made in each of them. Row data is read from mData, which the
 * class inherits from its base adapter.
 */
package com.hp.hpzx.search;

import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hp.hpzx.R;
import com.hp.hpzx.base.BaseListViewAdapter;
import com.hp.hpzx.bean.SearchResultBean;
import com.hp.hpzx.util.GlideUtil;
import com.hp.hpzx.util.StringUtils;

/**
 * Items are SearchResultBean.DataListBean entries, and the only state declared here is the four
 * view-type ids.
 */
public class SearchResultAdapter extends BaseListViewAdapter<SearchResultBean.DataListBean> {

    /**
     * View-type ids returned by getItemViewType. ListView uses them as indices into its pools of
     * recycled rows, so they must stay distinct and within 0 to getViewTypeCount() - 1, here 0 to
     * 3.
     */
    private int PIC_BELOW_TEXT = 0;
    private int RIGHT_PIC_TYPE = 1;
    private int ONLY_TEXT=2;
    private int ANSWER = 3;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView only hands back a convertView that was built for the same view type, so the
        // holder cast taken from its tag in each branch matches that branch's layout.
        if (getItemViewType(position) == PIC_BELOW_TEXT) { //图在下方的类型
            TextBelowHolder textBelowHolder;
            // A null convertView means no recycled row is available. The layout is inflated with
            // attachToRoot false so the ListView can add the row itself, and each child is looked
            // up once so that later binds skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pic_below_text, parent, false);
                textBelowHolder = new TextBelowHolder();
                textBelowHolder.tv_title = ((TextView) convertView.findViewById(R.id.tv_title));
                textBelowHolder.tv_time = ((TextView) convertView.findViewById(R.id.tv_time));
                textBelowHolder.tv_source = ((TextView) convertView.findViewById(R.id.tv_source));
                textBelowHolder.tv_label = ((TextView) convertView.findViewById(R.id.tv_label));
                textBelowHolder.tv_see_count = ((TextView) convertView.findViewById(R.id.tv_see_count));
                textBelowHolder.iv_one = ((ImageView) convertView.findViewById(R.id.iv_one));
                textBelowHolder.iv_two = ((ImageView) convertView.findViewById(R.id.iv_two));
                textBelowHolder.iv_three = ((ImageView) convertView.findViewById(R.id.iv_three));
                textBelowHolder.ll_img = (LinearLayout)convertView.findViewById(R.id.ll_img);
                // The holder travels with the row view, so a reused row brings its cached children
                // along.
                convertView.setTag(textBelowHolder);
            } else {
                textBelowHolder = (TextBelowHolder) convertView.getTag();
            }

            // Html.fromHtml renders any markup in the title as styled text instead of showing the
            // tags.
            textBelowHolder.tv_title.setText(Html.fromHtml(mData.get(position).getTitle()));
            // Visibility is set on both paths because a reused row can still carry the state of
            // the entry it showed before. When StringUtils.isNull reports no source, GONE
            // collapses the view so it takes no space.
            if(!StringUtils.isNull(mData.get(position).getNews_SourceText())) {
                textBelowHolder.tv_source.setVisibility(View.VISIBLE);
                textBelowHolder.tv_source.setText(mData.get(position).getNews_SourceText());
            } else {
                textBelowHolder.tv_source.setVisibility(View.GONE);
            }
            textBelowHolder.tv_time.setText(mData.get(position).getCreateTime());
            textBelowHolder.tv_see_count.setText(mData.get(position).getBrowse_Number());
            // News_Type picks the label style. 0 hides the label, 1 uses the pinned background in
            // the theme color, and 2 uses the recommend background. Any other value shows MarkText
            // with no background, in MarkColor when one is given and dark_words otherwise.
            if (mData.get(position).getNews_Type() == 0) {
                textBelowHolder.tv_label.setVisibility(View.GONE);
            } else if (mData.get(position).getNews_Type() == 1) { //置顶
                textBelowHolder.tv_label.setVisibility(View.VISIBLE);
                textBelowHolder.tv_label.setText(mData.get(position).getMarkText());
                textBelowHolder.tv_label.setBackgroundResource(R.drawable.shape_set_top_label);
                textBelowHolder.tv_label.setTextColor(parent.getContext().getResources().getColor(R.color.theme_color));
            } else if (mData.get(position).getNews_Type() == 2) {
                textBelowHolder.tv_label.setVisibility(View.VISIBLE);
                textBelowHolder.tv_label.setText(mData.get(position).getMarkText());
                textBelowHolder.tv_label.setBackgroundResource(R.drawable.shape_recommend_label);
                textBelowHolder.tv_label.setTextColor(parent.getContext().getResources().getColor(R.color.wdty));
            } else {
                textBelowHolder.tv_label.setVisibility(View.VISIBLE);
                textBelowHolder.tv_label.setText(mData.get(position).getMarkText());
                // Resource id 0 clears any background left by a type 1 or 2 entry that used this
                // row before.
                textBelowHolder.tv_label.setBackgroundResource(0);
                if (!StringUtils.isNull(mData.get(position).getMarkColor())) {
                    // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                    // IllegalArgumentException on text it cannot parse, so MarkColor has to arrive
                    // in such a form.
                    textBelowHolder.tv_label.setTextColor(Color.parseColor(mData.get(position).getMarkColor()));
                } else {
                    textBelowHolder.tv_label.setTextColor(parent.getContext().getResources().getColor(R.color.dark_words));
                }
            }
            // Up to three cover images fill the slots in list order, and any beyond the third are
            // ignored. For example, a list of two loads get(0) into iv_one and get(1) into iv_two
            // and makes iv_three INVISIBLE. Unused slots keep their layout space, so the filled
            // slots do not shift.
            if (mData.get(position).getCoverImageItem() != null && mData.get(position).getCoverImageItem().size() > 0) {
                // The strip is shown again explicitly because a reused row may have hidden it for
                // an entry with no images.
                textBelowHolder.ll_img.setVisibility(View.VISIBLE);
                if(mData.get(position).getCoverImageItem().size()>=3) {
                    textBelowHolder.iv_one.setVisibility(View.VISIBLE);
                    textBelowHolder.iv_two.setVisibility(View.VISIBLE);
                    textBelowHolder.iv_three.setVisibility(View.VISIBLE);
                    GlideUtil.displayImg(parent.getContext(), mData.get(position).getCoverImageItem().get(0).getNews_CoverImage())
                            .into(textBelowHolder.iv_one);
                    GlideUtil.displayImg(parent.getContext(), mData.get(position).getCoverImageItem().get(1).getNews_CoverImage())
                            .into(textBelowHolder.iv_two);
                    GlideUtil.displayImg(parent.getContext(), mData.get(position).getCoverImageItem().get(2).getNews_CoverImage())
                            .into(textBelowHolder.iv_three);
                }else if(mData.get(position).getCoverImageItem().size()>=2){
                    textBelowHolder.iv_one.setVisibility(View.VISIBLE);
                    textBelowHolder.iv_two.setVisibility(View.VISIBLE);
                    textBelowHolder.iv_three.setVisibility(View.INVISIBLE);
                    GlideUtil.displayImg(parent.getContext(), mData.get(position).getCoverImageItem().get(0).getNews_CoverImage())
                            .into(textBelowHolder.iv_one);
                    GlideUtil.displayImg(parent.getContext(), mData.get(position).getCoverImageItem().get(1).getNews_CoverImage())
                            .into(textBelowHolder.iv_two);
                }else if(mData.get(position).getCoverImageItem().size()>=1){
                    textBelowHolder.iv_one.setVisibility(View.VISIBLE);
                    textBelowHolder.iv_two.setVisibility(View.INVISIBLE);
                    textBelowHolder.iv_three.setVisibility(View.INVISIBLE);
                    GlideUtil.displayImg(parent.getContext(), mData.get(position).getCoverImageItem().get(0).getNews_CoverImage())
                            .into(textBelowHolder.iv_one);
                }

            } else {
                // With a null or empty image list the strip becomes INVISIBLE rather than GONE, so
                // the row keeps the strip's height.
                textBelowHolder.ll_img.setVisibility(View.INVISIBLE);
            }
        } else if (getItemViewType(position) == RIGHT_PIC_TYPE) { // 图在右侧的类型
            // Uses the same inflate-or-reuse pattern with the item_home layout, which holds a
            // single image view.
            RightPicHolder rightPicHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, parent, false);
                rightPicHolder = new RightPicHolder();
                rightPicHolder.tv_title = ((TextView) convertView.findViewById(R.id.tv_title));
                rightPicHolder.tv_time = ((TextView) convertView.findViewById(R.id.tv_time));
                rightPicHolder.iv_img = ((ImageView) convertView.findViewById(R.id.iv_img));
                rightPicHolder.tv_label = ((TextView) convertView.findViewById(R.id.tv_label));
                rightPicHolder.tv_source = (TextView)convertView.findViewById(R.id.tv_source);
                rightPicHolder.tv_see_count = ((TextView) convertView.findViewById(R.id.tv_see_count));
                convertView.setTag(rightPicHolder);
            } else {
                rightPicHolder = (RightPicHolder) convertView.getTag();
            }
            rightPicHolder.tv_time.setText(mData.get(position).getCreateTime());
            rightPicHolder.tv_title.setText(Html.fromHtml(mData.get(position).getTitle()));
            if(!StringUtils.isNull(mData.get(position).getNews_SourceText())) {
                rightPicHolder.tv_source.setVisibility(View.VISIBLE);
                rightPicHolder.tv_source.setText(mData.get(position).getNews_SourceText());
            } else {
                rightPicHolder.tv_source.setVisibility(View.GONE);
            }
            rightPicHolder.tv_see_count.setText(mData.get(position).getBrowse_Number());
            // These are the same label rules as in the pictures-below branch, applied to this
            // layout's label.
            if (mData.get(position).getNews_Type() == 0) {  //正常
                rightPicHolder.tv_label.setVisibility(View.GONE);
            } else if (mData.get(position).getNews_Type() == 1) {  //置顶
                rightPicHolder.tv_label.setVisibility(View.VISIBLE);
                rightPicHolder.tv_label.setText(mData.get(position).getMarkText());
                rightPicHolder.tv_label.setBackgroundResource(R.drawable.shape_set_top_label);
                rightPicHolder.tv_label.setTextColor(parent.getContext().getResources().getColor(R.color.theme_color));
            } else if (mData.get(position).getNews_Type() == 2) {
                rightPicHolder.tv_label.setVisibility(View.VISIBLE);
                rightPicHolder.tv_label.setText(mData.get(position).getMarkText());
                rightPicHolder.tv_label.setBackgroundResource(R.drawable.shape_recommend_label);
                rightPicHolder.tv_label.setTextColor(parent.getContext().getResources().getColor(R.color.wdty));
            } else {
                rightPicHolder.tv_label.setVisibility(View.VISIBLE);
                rightPicHolder.tv_label.setText(mData.get(position).getMarkText());
                rightPicHolder.tv_label.setBackgroundResource(0);
                if (!StringUtils.isNull(mData.get(position).getMarkColor())) {
                    rightPicHolder.tv_label.setTextColor(Color.parseColor(mData.get(position).getMarkColor()));
                } else {
                    rightPicHolder.tv_label.setTextColor(parent.getContext().getResources().getColor(R.color.dark_words));
                }
            }
            // Only the first cover image is used here. A null first entry or an empty URL skips
            // the load entirely. A reused row first drops the picture of the row shown before.
            Glide.clear(rightPicHolder.iv_img);
            if (mData.get(position).getCoverImageItem() != null && mData.get(position).getCoverImageItem().size() > 0) {
                if (mData.get(position).getCoverImageItem().get(0) != null && !StringUtils.isNull(mData.get(position).getCoverImageItem().get(0).getNews_CoverImage())) {
                    GlideUtil.cornerDisplay(parent.getContext(), mData.get(position).getCoverImageItem().get(0).getNews_CoverImage()).into(rightPicHolder.iv_img);
                }
            }
        } else if (getItemViewType(position) == ONLY_TEXT) {
            // Text-only rows bind the same title, time, source, view count and label as the
            // picture layouts, with no image handling.
            OnlyTextHolder onlyTextHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false);
                onlyTextHolder = new OnlyTextHolder();
                onlyTextHolder.tv_time = (TextView)convertView.findViewById(R.id.tv_time);
                onlyTextHolder.tv_title = (TextView)convertView.findViewById(R.id.tv_title);
                onlyTextHolder.tv_label = (TextView) convertView.findViewById(R.id.tv_label);
                onlyTextHolder.tv_source = (TextView) convertView.findViewById(R.id.tv_source);
                onlyTextHolder.tv_see_count = ((TextView) convertView.findViewById(R.id.tv_see_count));
                convertView.setTag(onlyTextHolder);
            }else{
                onlyTextHolder = (OnlyTextHolder)convertView.getTag();
            }
            onlyTextHolder.tv_title.setText(Html.fromHtml(mData.get(position).getTitle()));
            onlyTextHolder.tv_time.setText(mData.get(position).getCreateTime());
            if(!StringUtils.isNull(mData.get(position).getNews_SourceText())) {
                onlyTextHolder.tv_source.setVisibility(View.VISIBLE);
                onlyTextHolder.tv_source.setText(mData.get(position).getNews_SourceText());
            } else {
                onlyTextHolder.tv_source.setVisibility(View.GONE);
            }
            onlyTextHolder.tv_see_count.setText(mData.get(position).getBrowse_Number());
            // These are the same label rules as in the other news branches.
            if (mData.get(position).getNews_Type() == 0) {
                onlyTextHolder.tv_label.setVisibility(View.GONE);
            } else if (mData.get(position).getNews_Type() == 1) { //置顶
                onlyTextHolder.tv_label.setVisibility(View.VISIBLE);
                onlyTextHolder.tv_label.setText(mData.get(position).getMarkText());
                onlyTextHolder.tv_label.setBackgroundResource(R.drawable.shape_set_top_label);
                onlyTextHolder.tv_label.setTextColor(parent.getContext().getResources().getColor(R.color.theme_color));
            } else if (mData.get(position).getNews_Type() == 2) {
                onlyTextHolder.tv_label.setVisibility(View.VISIBLE);
                onlyTextHolder.tv_label.setText(mData.get(position).getMarkText());
                onlyTextHolder.tv_label.setBackgroundResource(R.drawable.shape_recommend_label);
                onlyTextHolder.tv_label.setTextColor(parent.getContext().getResources().getColor(R.color.wdty));
            } else {
                onlyTextHolder.tv_label.setVisibility(View.VISIBLE);
                onlyTextHolder.tv_label.setText(mData.get(position).getMarkText());
                onlyTextHolder.tv_label.setBackgroundResource(0);
                if (!StringUtils.isNull(mData.get(position).getMarkColor())) {
                    onlyTextHolder.tv_label.setTextColor(Color.parseColor(mData.get(position).getMarkColor()));
                } else {
                    onlyTextHolder.tv_label.setTextColor(parent.getContext().getResources().getColor(R.color.dark_words));
                }
            }
        }else if (getItemViewType(position) == ANSWER) {
            // Question entries show the first answer as their description, plus the answer count.
            // The source and label rules do not apply to these rows.
            AnswerHolder answerHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer, parent, false);
                answerHolder = new AnswerHolder();
                answerHolder.ll_comment = ((LinearLayout) convertView.findViewById(R.id.ll_comment));
                answerHolder.ll_see = ((LinearLayout) convertView.findViewById(R.id.ll_see));
                answerHolder.tv_title=(TextView)convertView.findViewById(R.id.tv_title);
                answerHolder.tv_describe=(TextView)convertView.findViewById(R.id.tv_describe);
                answerHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                answerHolder.tv_comment_count = (TextView) convertView.findViewById(R.id.tv_comment_count);
                answerHolder.tv_see_count = ((TextView) convertView.findViewById(R.id.tv_see_count));
                convertView.setTag(answerHolder);
            }else{
                answerHolder = (AnswerHolder) convertView.getTag();
            }
            answerHolder.tv_title.setText(Html.fromHtml(mData.get(position).getTitle()));
            // Only the title goes through Html.fromHtml, so the first answer is shown exactly as
            // plain text.
            answerHolder.tv_describe.setText(mData.get(position).getFirstAnswer());
            answerHolder.tv_time.setText(mData.get(position).getCreateTime());
            answerHolder.tv_comment_count.setText(mData.get(position).getAnswerCount());
            answerHolder.tv_see_count.setText(mData.get(position).getBrowse_Number());
        }
        // The returned view is the one ListView later passes back as convertView for a row of the
        // same type.
        return convertView;

    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        if (mData.get(position).getType()==0) {
            int cover_type = mData.get(position).getNews_CoverType();
            if (cover_type == 1) {   //无图
                return ONLY_TEXT;
            } else if (cover_type == 3) {  //图在右侧
                return RIGHT_PIC_TYPE;
            } else if (cover_type == 5) {  //图在下方
                return PIC_BELOW_TEXT;
            } else {
                return super.getItemViewType(position);
            }
        } else {
            return ANSWER;
        }
    }

    /**
     * Cached child views of item_pic_below_text, stored as the row's tag.
     */
    private class TextBelowHolder {
        private TextView tv_title;
        private TextView tv_time;
        private TextView tv_source;
        private TextView tv_label;
        private TextView tv_see_count;
        private ImageView iv_one;
        private ImageView iv_two;
        private ImageView iv_three;
        private LinearLayout ll_img;
    }

    /**
     * Cached child views of item_home, stored as the row's tag.
     */
    private class RightPicHolder {
        private TextView tv_title;
        private TextView tv_time;
        private ImageView iv_img;
        private TextView tv_label;
        private TextView tv_source;
        private TextView tv_see_count;
    }
    /**
     * Cached child views of item_text, stored as the row's tag.
     */
    private class OnlyTextHolder {
        private TextView tv_title;
        private TextView tv_time;
        private TextView tv_label;
        private TextView tv_source;
        private TextView tv_see_count;
    }
    /**
     * Cached child views of item_answer, stored as the row's tag.
     */
    private class AnswerHolder {
        private LinearLayout ll_see;
        private LinearLayout ll_comment;
        private TextView tv_title;
        private TextView tv_describe;
        private TextView tv_time;
        private TextView tv_comment_count;
        private TextView tv_see_count;
    }
}
