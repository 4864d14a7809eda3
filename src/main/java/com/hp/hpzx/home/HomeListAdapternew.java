/*
 * Feeds a list of home feed entries, turning each HomeContentBean.DataListBean into one of seven
 * row layouts. getItemViewType picks the layout from the entry's type and cover type. getView
 * inflates that layout only when no recycled view is passed in, keeps the found views in a
 * per-layout holder set as the view's tag, and then binds title, time, source, view count, label
 * and pictures on every call. setData, addData and clearData change the one backing list and then
 * call notifyDataSetChanged, so the list asks again for counts, types and views. Banner rows hand
 * their items to ConvenientBanner, whose page holders open a detail or web screen on tap; picture
 * rows hand covers to nested grid and recycler adapters.
 */
package com.hp.hpzx.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.hp.hpzx.R;
import com.hp.hpzx.artical.ArticalDetailActivity;
import com.hp.hpzx.bean.HomeContentBean;
import com.hp.hpzx.util.GlideUtil;
import com.hp.hpzx.util.StringUtils;
import com.hp.hpzx.view.CornerImageView;
import com.hp.hpzx.view.MyGridView;
import com.hp.hpzx.view.webview.WebActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeListAdapternew extends BaseAdapter {
    /**
     * Row layout codes returned by getItemViewType. They run from 0 to 6, matching the 7 reported
     * by getViewTypeCount, because a BaseAdapter must report every view type in the range 0 to
     * count minus 1.
     */
    private int BANNER_TYPE=0;
    private int RIGHT_PIC_TYPE=1;
    private int PIC_BELOW_TEXT=2;
    private int ONLY_TEXT=3;
    private int ONLY_IMG=4;
    private int LEFT_PIC_TYPE=5;
    private int PIC_ABOVE_TEXT=6;
    private int isEdit=0;//是否是编辑状态
    private OnSelectorListener listener;
    /**
     * The one backing list for every row. getCount, getItem, getItemViewType and getView all index
     * into it by position. Inside this class it is changed only by setData, addData and clearData,
     * and each of them notifies the list right after.
     */
    private List<HomeContentBean.DataListBean> mData=new ArrayList<>();

    /**
     * Empties the adapter's own list and copies the given entries into it, so the adapter does not
     * keep the caller's list object. A null argument makes addAll throw after the clear, which
     * leaves the list empty.
     */
    public void setData(List<HomeContentBean.DataListBean> data) {
        this.mData.clear();
        this.mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends after the current entries, so rows already shown keep their positions and their view
     * types.
     */
    public void addData(List<HomeContentBean.DataListBean> data)
    {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Stores the flag and asks the list to rebind every visible row.
     */
    public void setIsEdit(int edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    /**
     * Empties the list; getCount then returns 0 and no row is drawn.
     */
    public void clearData()
    {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public HomeContentBean.DataListBean getItem(int position) {
        return mData.get(position);
    }

    /**
     * The position is used as the id, so an id belongs to a slot and not to an entry; after
     * setData the same id can refer to a different entry.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * View cache for the right-picture layout item_home. It is filled once when the row is
     * inflated and is read back from the view's tag when the view is reused.
     */
    private class ListHoldernew
    {
        TextView tv_time;
        TextView tv_title;
        CornerImageView iv_img;
        TextView tv_see_count;
        TextView tv_label;
        TextView tv_source;
    }

    /**
     * Branches on getItemViewType for the row. Each branch either inflates its layout and builds a
     * holder, or reads the holder from a recycled convertView's tag. The cast on reuse is sound
     * because the list only passes back a view of the same type, which it can track since both
     * type methods are overridden. Every code getItemViewType can return has a branch, so the
     * returned view is never null.
     */
    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        if (getItemViewType(position)==BANNER_TYPE) {
            final BannerHolder holder;
            if (convertView ==null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner, parent, false);
                holder =new BannerHolder();
                holder.banner = (ConvenientBanner) convertView.findViewById(R.id.banner);
                // Looping is decided only when the banner view is inflated, from the item count of
                // the row being bound at that moment. With 3 items the banner loops and shows
                // right-aligned dots; with 1 item it does not loop and no indicator is set here.
                if (mData.get(position).getItems().size() > 1)//只有一个Item时，不循环
                {
                    holder.banner.setCanLoop(true);
                    holder.banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                            .setPageIndicator(new int[]{R.drawable.banner_dot, R.drawable.banner_dot_focused});
                } else {
                    holder.banner.setCanLoop(false);
                }
                convertView.setTag(holder);
            } else {
                holder = (BannerHolder) convertView.getTag();
            }

            // Pages are set again on every bind so a reused banner row shows this row's items. Each
            // page gets its own holder, which keeps that page's views.
            holder.banner.setPages(new CBViewHolderCreator<ConvennientBannerHolder>() {
                @Override
                public ConvennientBannerHolder createHolder() {
                    return new ConvennientBannerHolder();
                }
            }, mData.get(position).getItems());
        }else if (getItemViewType(position)==RIGHT_PIC_TYPE) {
            ListHoldernew holdernew;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, parent, false);
                holdernew = new ListHoldernew();
                holdernew.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holdernew.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holdernew.iv_img = (CornerImageView) convertView.findViewById(R.id.iv_img);
                holdernew.tv_see_count = (TextView) convertView.findViewById(R.id.tv_see_count);
                holdernew.tv_label=(TextView)convertView.findViewById(R.id.tv_label);
                holdernew.tv_source=(TextView)convertView.findViewById(R.id.tv_source);
                convertView.setTag(holdernew);
            } else {
                holdernew = (ListHoldernew) convertView.getTag();
            }
            // The source line is shown only when StringUtils.isNull rejects the text. Otherwise it
            // is set to GONE, so it takes no space in the row.
            if (!StringUtils.isNull(mData.get(position).getNews_SourceText()))
            {
                holdernew.tv_source.setVisibility(View.VISIBLE);
                holdernew.tv_source.setText(mData.get(position).getNews_SourceText());
            }
            else
            {
                holdernew.tv_source.setVisibility(View.GONE);
            }

            holdernew.tv_time.setText(mData.get(position).getCreateTime().trim());
            holdernew.tv_title.setText(mData.get(position).getNews_Title());
            // A positive count is shown as its number, so 25 is shown as "25". A count of 0 or
            // less shows the fixed placeholder word instead.
            if (mData.get(position).getBrowse_Number() > 0)
                holdernew.tv_see_count.setText(mData.get(position).getBrowse_Number() + "");
            else
                holdernew.tv_see_count.setText("浏览");
            // News_Type picks the label style. 0 hides the label; 1 uses the top-label background
            // with the theme color; 2 uses the recommend background with the wdty color; any other
            // value shows MarkText with no background. Every branch sets visibility, text,
            // background and color, because a recycled row still carries the label settings of the
            // row shown before.
            if (mData.get(position).getNews_Type() == 0)
                holdernew.tv_label.setVisibility(View.GONE);
            else
            {
                if (mData.get(position).getNews_Type() == 1) {
                    holdernew.tv_label.setVisibility(View.VISIBLE);
                    holdernew.tv_label.setText(mData.get(position).getMarkText());
                    holdernew.tv_label.setBackgroundResource(R.drawable.shape_set_top_label);
                    holdernew.tv_label.setTextColor(parent.getContext().getResources().getColor(R.color.theme_color));
                }
                else        //推荐类型
                if (mData.get(position).getNews_Type() == 2) {
                    holdernew.tv_label.setVisibility(View.VISIBLE);
                    holdernew.tv_label.setText(mData.get(position).getMarkText());
                    holdernew.tv_label.setBackgroundResource(R.drawable.shape_recommend_label);
                    holdernew.tv_label.setTextColor(parent.getContext().getResources().getColor(R.color.wdty));
                } else {
                    holdernew.tv_label.setVisibility(View.VISIBLE);
                    holdernew.tv_label.setText(mData.get(position).getMarkText());
                    // Removes any background that an earlier branch left on this reused view.
                    holdernew.tv_label.setBackgroundResource(0);

                    // The MarkColor must be in a form Color.parseColor accepts, such as "#RRGGBB".
                    // An empty value falls back to the dark_words color.
                    if (!StringUtils.isNull(mData.get(position).getMarkColor()))
                        holdernew.tv_label.setTextColor(Color.parseColor(mData.get(position).getMarkColor()));
                    else
                        holdernew.tv_label.setTextColor(parent.getContext().getResources().getColor(R.color.dark_words));
                }
            }

            // Each guard covers one case: a null list, an empty list, a null first entry, and an
            // empty image address. A reused row first drops the picture of the row shown before.
            Glide.clear(holdernew.iv_img);
            // Only the first cover entry is drawn in this layout; any later entries are ignored.
            if (mData.get(position).getCoverImageItem() != null && mData.get(position).getCoverImageItem().size() > 0) {
                if (mData.get(position).getCoverImageItem().get(0) != null) {
                    if (!StringUtils.isNull(mData.get(position).getCoverImageItem().get(0).getNews_CoverImage()))
                        GlideUtil.displayImg(parent.getContext(), mData.get(position).getCoverImageItem().get(0).getNews_CoverImage()).into(holdernew.iv_img);
                }
            }
        }
        else if (getItemViewType(position)==PIC_BELOW_TEXT)
        {
            // Title-with-picture-strip layout. It binds the same count, source, time and label
            // fields as the right-picture branch, plus up to three pictures.
            TextBelowHolder textBelowHolder;
            if (convertView==null)
            {
                convertView=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pic_below_text,parent,false);
                textBelowHolder=new TextBelowHolder();
                textBelowHolder.tv_title=(TextView)convertView.findViewById(R.id.tv_title);
                textBelowHolder.tv_see_count=(TextView)convertView.findViewById(R.id.tv_see_count);
                textBelowHolder.tv_time=(TextView)convertView.findViewById(R.id.tv_time);
                textBelowHolder.tv_label=(TextView)convertView.findViewById(R.id.tv_label);
                textBelowHolder.tv_source=(TextView)convertView.findViewById(R.id.tv_source);
                textBelowHolder.iv_one=(CornerImageView)convertView.findViewById(R.id.iv_one);
                textBelowHolder.iv_two=(CornerImageView)convertView.findViewById(R.id.iv_two);
                textBelowHolder.iv_three=(CornerImageView)convertView.findViewById(R.id.iv_three);
                textBelowHolder.ll_img=(LinearLayout)convertView.findViewById(R.id.ll_img);
                convertView.setTag(textBelowHolder);
            }else
            {
                textBelowHolder=(TextBelowHolder)convertView.getTag();
            }

            textBelowHolder.tv_title.setText(mData.get(position).getNews_Title());
            if (mData.get(position).getBrowse_Number() > 0)
                textBelowHolder.tv_see_count.setText(mData.get(position).getBrowse_Number() + "");
            else
                textBelowHolder.tv_see_count.setText("浏览");

            if (!StringUtils.isNull(mData.get(position).getNews_SourceText()))
            {
                textBelowHolder.tv_source.setVisibility(View.VISIBLE);
                textBelowHolder.tv_source.setText(mData.get(position).getNews_SourceText());
            }
            else
            {
                textBelowHolder.tv_source.setVisibility(View.GONE);
            }
            textBelowHolder.tv_time.setText(mData.get(position).getCreateTime());
            // Uses the same News_Type label rules as the right-picture branch, and again sets
            // every label property on every bind.
            if (mData.get(position).getNews_Type() == 0)
                textBelowHolder.tv_label.setVisibility(View.GONE);
            else
            {
                if (mData.get(position).getNews_Type() == 1) {
                    textBelowHolder.tv_label.setVisibility(View.VISIBLE);
                    textBelowHolder.tv_label.setText(mData.get(position).getMarkText());
                    textBelowHolder.tv_label.setBackgroundResource(R.drawable.shape_set_top_label);
                    textBelowHolder.tv_label.setTextColor(parent.getContext().getResources().getColor(R.color.theme_color));
                }
                else        //推荐类型
                if (mData.get(position).getNews_Type() == 2) {
                    textBelowHolder.tv_label.setVisibility(View.VISIBLE);
                    textBelowHolder.tv_label.setText(mData.get(position).getMarkText());
                    textBelowHolder.tv_label.setBackgroundResource(R.drawable.shape_recommend_label);
                    textBelowHolder.tv_label.setTextColor(parent.getContext().getResources().getColor(R.color.wdty));
                } else {
                    textBelowHolder.tv_label.setVisibility(View.VISIBLE);
                    textBelowHolder.tv_label.setText(mData.get(position).getMarkText());
                    textBelowHolder.tv_label.setBackgroundResource(0);
                    if (!StringUtils.isNull(mData.get(position).getMarkColor()))
                        textBelowHolder.tv_label.setTextColor(Color.parseColor(mData.get(position).getMarkColor()));
                    else
                        textBelowHolder.tv_label.setTextColor(parent.getContext().getResources().getColor(R.color.dark_words));
                }
            }

            // The number of visible pictures is the cover count capped at 3. With 2 covers, iv_one
            // and iv_two load pictures and iv_three becomes INVISIBLE, so it still holds its space
            // and the first two keep their place. With no covers, the whole strip is INVISIBLE but
            // still takes its height.
            if (mData.get(position).getCoverImageItem()!=null&&mData.get(position).getCoverImageItem().size()>0)
            {
                textBelowHolder.ll_img.setVisibility(View.VISIBLE);
                if (mData.get(position).getCoverImageItem().size()>=3) {
                    textBelowHolder.iv_one.setVisibility(View.VISIBLE);
                    textBelowHolder.iv_two.setVisibility(View.VISIBLE);
                    textBelowHolder.iv_three.setVisibility(View.VISIBLE);
                    GlideUtil.displayImg(parent.getContext(),mData.get(position).getCoverImageItem().get(0).getNews_CoverImage()).into(textBelowHolder.iv_one);
                    GlideUtil.displayImg(parent.getContext(),mData.get(position).getCoverImageItem().get(1).getNews_CoverImage()).into(textBelowHolder.iv_two);
                    GlideUtil.displayImg(parent.getContext(),mData.get(position).getCoverImageItem().get(2).getNews_CoverImage()).into(textBelowHolder.iv_three);
                }else if (mData.get(position).getCoverImageItem().size()>=2)
                {
                    textBelowHolder.iv_one.setVisibility(View.VISIBLE);
                    textBelowHolder.iv_two.setVisibility(View.VISIBLE);
                    textBelowHolder.iv_three.setVisibility(View.INVISIBLE);
                    GlideUtil.displayImg(parent.getContext(),mData.get(position).getCoverImageItem().get(0).getNews_CoverImage()).into(textBelowHolder.iv_one);
                    GlideUtil.displayImg(parent.getContext(),mData.get(position).getCoverImageItem().get(1).getNews_CoverImage()).into(textBelowHolder.iv_two);
                }else if (mData.get(position).getCoverImageItem().size()>=1)
                {
                    textBelowHolder.iv_one.setVisibility(View.VISIBLE);
                    textBelowHolder.iv_two.setVisibility(View.INVISIBLE);
                    textBelowHolder.iv_three.setVisibility(View.INVISIBLE);
                    GlideUtil.displayImg(parent.getContext(),mData.get(position).getCoverImageItem().get(0).getNews_CoverImage()).into(textBelowHolder.iv_one);
                }
            }
            else
            {
                textBelowHolder.ll_img.setVisibility(View.INVISIBLE);
            }

        }
        else if (getItemViewType(position)==ONLY_IMG)
        {
            // Picture-only layout. Each inflated row owns one MyGridView with its own
            // GridViewAdapter, so a rebind only changes the adapter's data.
            OnlyImageHolder onlyImageHolder;
            if (convertView==null)
            {
                convertView=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_only_img,parent,false);
                onlyImageHolder=new OnlyImageHolder();
                onlyImageHolder.gv=(MyGridView) convertView.findViewById(R.id.gv);
                // Disabled and not clickable, the grid leaves a tap on its pictures to the list's
                // row click. A GridView makes itself clickable once its XML is read.
                onlyImageHolder.gv.setEnabled(false);
                onlyImageHolder.gv.setClickable(false);
                onlyImageHolder.gridViewAdapter=new GridViewAdapter();
                onlyImageHolder.gv.setAdapter(onlyImageHolder.gridViewAdapter);
                convertView.setTag(onlyImageHolder);
            }else
            {
                onlyImageHolder=(OnlyImageHolder)convertView.getTag();
            }

            // The grid is filled only when the cover list is non-empty and its first entry is
            // non-null. A reused row first drops the pictures of the row shown before.
            onlyImageHolder.gridViewAdapter.clearData();
            if (mData.get(position).getCoverImageItem() != null && mData.get(position).getCoverImageItem().size() > 0) {
                if (mData.get(position).getCoverImageItem().get(0) != null) {
                    onlyImageHolder.gridViewAdapter.setData(mData.get(position).getCoverImageItem());
                }
            }
        }
        else if (getItemViewType(position)==ONLY_TEXT)
        {
            // Text-only layout. It has the same count, title, time, source and label fields as the
            // picture layouts, but no image view.
            OnlyTextHolder onlyTextHolder;
            if (convertView==null)
            {
                convertView=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text,parent,false);
                onlyTextHolder=new OnlyTextHolder();
                onlyTextHolder.tv_time=(TextView)convertView.findViewById(R.id.tv_time);
                onlyTextHolder.tv_title=(TextView)convertView.findViewById(R.id.tv_title);
                onlyTextHolder.tv_see_count=(TextView)convertView.findViewById(R.id.tv_see_count);
                onlyTextHolder.tv_label=(TextView)convertView.findViewById(R.id.tv_label);
                onlyTextHolder.tv_source=(TextView)convertView.findViewById(R.id.tv_source);
                convertView.setTag(onlyTextHolder);

            }else
            {
                onlyTextHolder=(OnlyTextHolder)convertView.getTag();
            }
                if (mData.get(position).getBrowse_Number() > 0)
                    onlyTextHolder.tv_see_count.setText(mData.get(position).getBrowse_Number() + "");
                else
                    onlyTextHolder.tv_see_count.setText("浏览");
                onlyTextHolder.tv_title.setText(mData.get(position).getNews_Title());
                onlyTextHolder.tv_time.setText(mData.get(position).getCreateTime());
            if (!StringUtils.isNull(mData.get(position).getNews_SourceText()))
            {
                onlyTextHolder.tv_source.setVisibility(View.VISIBLE);
                onlyTextHolder.tv_source.setText(mData.get(position).getNews_SourceText());
            }
            else
            {
                onlyTextHolder.tv_source.setVisibility(View.GONE);
            }

                // Uses the same News_Type label rules as the other text rows: 0 hides the label, 1
                // and 2 use fixed drawables and colors, and any other value takes its color from
                // MarkColor or falls back to dark_words.
                if (mData.get(position).getNews_Type() == 0)
                    onlyTextHolder.tv_label.setVisibility(View.GONE);
                else {
                    if (mData.get(position).getNews_Type() == 1) {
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
                        if (!StringUtils.isNull(mData.get(position).getMarkColor()))
                            onlyTextHolder.tv_label.setTextColor(Color.parseColor(mData.get(position).getMarkColor()));
                        else
                            onlyTextHolder.tv_label.setTextColor(parent.getContext().getResources().getColor(R.color.dark_words));
                    }
                }

        }else if (getItemViewType(position)==LEFT_PIC_TYPE)
        {
            // Left-picture layout. It binds only title, time and one picture; it has no source,
            // count or label views.
            LeftPicHolder holder;
            if (convertView==null)
            {
                convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_left_pic,parent,false);
                holder=new LeftPicHolder();
                holder.tv_time=(TextView)convertView.findViewById(R.id.tv_time);
                holder.tv_title=(TextView)convertView.findViewById(R.id.tv_title);
                holder.iv_pic_left=(ImageView)convertView.findViewById(R.id.iv_pic_left);
                convertView.setTag(holder);
            }else
            {
                holder=(LeftPicHolder)convertView.getTag();
            }
            holder.tv_title.setText(mData.get(position).getNews_Title());
            holder.tv_time.setText(mData.get(position).getCreateTime());

            // A reused row first drops the picture of the row shown before.
            Glide.clear(holder.iv_pic_left);
            // Only the first cover is drawn, and only when the list is non-empty, that entry is
            // non-null and its address passes StringUtils.isNull.
            if (mData.get(position).getCoverImageItem() != null && mData.get(position).getCoverImageItem().size() > 0) {

                if (mData.get(position).getCoverImageItem().get(0) != null) {
                    if (!StringUtils.isNull(mData.get(position).getCoverImageItem().get(0).getNews_CoverImage()))
                        GlideUtil.display(parent.getContext(), mData.get(position).getCoverImageItem().get(0).getNews_CoverImage()).into(holder.iv_pic_left);
                }
            }

        }else if (getItemViewType(position)==PIC_ABOVE_TEXT)
        {
            // Title-above-pictures layout. On inflation its RecyclerView gets a horizontal
            // LinearLayoutManager and its own PicItemAdapter, so the pictures scroll sideways
            // inside the row.
            PicAboveTextHolder holder;
            if (convertView==null)
            {
                convertView=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pic_above_text,parent,false);
                holder=new PicAboveTextHolder();
                holder.tv_title=(TextView)convertView.findViewById(R.id.tv_title);
                holder.rv_pic=(RecyclerView)convertView.findViewById(R.id.rv_pic);
                LinearLayoutManager linearLayoutManager=new LinearLayoutManager(parent.getContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.rv_pic.setLayoutManager(linearLayoutManager);
                holder.picItemAdapter=new PicItemAdapter();
                holder.rv_pic.setAdapter(holder.picItemAdapter);
                convertView.setTag(holder);
            }else
            {
                holder=(PicAboveTextHolder)convertView.getTag();
            }
            holder.tv_title.setText(mData.get(position).getNews_Title());
            // Hands this row's whole cover list to the row's PicItemAdapter on every bind,
            // including when the view is reused.
            holder.picItemAdapter.setData(mData.get(position).getCoverImageItem());
        }

        return convertView;
    }

    /**
     * Keeps a single listener; a later call replaces the earlier one.
     */
    public void setListener(OnSelectorListener listener) {
        this.listener = listener;
    }

    /**
     * Type 0 entries map by News_CoverType: 1 is text only, 2 is picture only, 3 is right picture,
     * 4 is left picture and 5 is pictures below text. Any other cover type, such as 0 or 6, falls
     * to PIC_ABOVE_TEXT. Any Type other than 0 is a banner, so an entry with Type 0 and cover type
     * 5 gives code 2.
     */
    @Override
    public int getItemViewType(int position) {
         if (mData.get(position).getType()==0)
         {
             if (mData.get(position).getNews_CoverType()==1)
                 return ONLY_TEXT;
             else if (mData.get(position).getNews_CoverType()==2)
                 return ONLY_IMG;
             else if (mData.get(position).getNews_CoverType()==3)
                 return RIGHT_PIC_TYPE;
             else if (mData.get(position).getNews_CoverType()==4)
                 return LEFT_PIC_TYPE;
             else if (mData.get(position).getNews_CoverType()==5)
                 return PIC_BELOW_TEXT;
             else  return PIC_ABOVE_TEXT;
         }else //轮播图
         {
             return BANNER_TYPE;
         }
    }

    /**
     * This must equal the number of distinct codes getItemViewType can return. Adding a layout
     * means adding a code, a getView branch, and raising this count.
     */
    @Override
    public int getViewTypeCount() {
        return 7;
    }

    /**
     * Holds the banner widget for a banner row so that rebinding skips findViewById.
     */
    private class BannerHolder
    {
        private ConvenientBanner banner;
    }


    /**
     * Views of the pictures-below-text row. ll_img wraps the three picture views so that the whole
     * strip can be hidden at once.
     */
    private class TextBelowHolder
    {
        private TextView tv_title;
        private TextView tv_see_count;
        private TextView tv_time;
        private TextView tv_label;
        private TextView tv_source;
        private CornerImageView iv_one;
        private CornerImageView iv_two;
        private CornerImageView iv_three;
        private LinearLayout ll_img;
    }

    /**
     * Page holder for ConvenientBanner, created once per page through the creator passed to
     * setPages. UpdateUI reads the fields that createView fills in, so it relies on createView
     * having run first on the same holder.
     */
    private class ConvennientBannerHolder implements com.bigkoo.convenientbanner.holder.Holder<HomeContentBean.DataListBean.ItemsBean>
    {
        private ImageView iv_banner;
        private TextView tv_title;

        @Override
        public View createView(Context context) {

            // Inflating with a null root means the layout's root layout_ attributes are not
            // applied; the banner's pager attaches the view itself.
            View view= LayoutInflater.from(context).inflate(R.layout.item_banner_content,null);
            iv_banner=(ImageView)view.findViewById(R.id.iv_banner);
            tv_title=(TextView)view.findViewById(R.id.tv_title);

            return view;
        }

        @Override
        public void UpdateUI(final Context context, final int position,final HomeContentBean.DataListBean.ItemsBean data) {
            // The click listener is set again on every UpdateUI, so a tap always acts on the item
            // bound last. Type 1 opens ArticalDetailActivity with the news ID as "InitID". Any
            // other type opens WebActivity with the banner URL as "loadUrl".
            GlideUtil.displayImg(context,data.getBannerImg()).into(iv_banner);
            tv_title.setText(data.getBannerText());
            iv_banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (data.getType()==1)//跳转到详情页面
                    {
                        Intent intent=new Intent(context, ArticalDetailActivity.class);
                        intent.putExtra("InitID",data.getNewsID());
                        context.startActivity(intent);
                    }else
                    {//跳转到网页
                        Intent intent=new Intent(context, WebActivity.class);
                        intent.putExtra("loadUrl",data.getBannerUrl());
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Views of the text-only row, looked up once at inflation and reused through the tag.
     */
    private class OnlyTextHolder
    {
         TextView tv_time;
         TextView tv_title;
         TextView tv_see_count;
         TextView tv_label;
        TextView tv_source;
    }

    /**
     * Grid and its adapter for the picture-only row; both live as long as the row view.
     */
    private class OnlyImageHolder
    {
        private MyGridView gv;
        private GridViewAdapter gridViewAdapter;
    }
    
    /**
     * Views of the left-picture row.
     */
    private class LeftPicHolder
    {
        private TextView tv_time;
        private TextView tv_title;
        private ImageView iv_pic_left;
    }

    /**
     * Title, picture strip and the strip's adapter for the pictures-above-text row; the adapter
     * lives as long as the row view.
     */
    private class PicAboveTextHolder
    {
        private TextView tv_title;
        private RecyclerView rv_pic;
        private PicItemAdapter picItemAdapter;
    }

    /**
     * Callback that takes a selection flag and a news ID string; an implementation is passed in
     * through setListener.
     */
    public interface OnSelectorListener{
        void onSelect(boolean isSelect,String newsID);

    }


}
