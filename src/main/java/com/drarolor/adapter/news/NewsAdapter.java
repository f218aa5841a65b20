/*
 * Feeds a news list: setData replaces the held list, keeping at most five items on the index page,
 * and asks the list to refresh, while getCount, getItem and getView read from that same list.
 * Position 0 uses a layout with image, date and source, and every other position uses a
 * title-and-time layout. Two view types are declared so that recycled rows come back matched to
 * their layout. getView either inflates a row and stores a holder in its tag, or reuses the holder
 * of a recycled row, and then fills in the fields.
 */
package com.drarolor.adapter.news;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarolor.R;
import com.drarolor.model.entity.news.NewsEntity;
import com.drarolor.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯适配器
 *
 */
public class NewsAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount returns 0 before setData runs. When no cap applies, setData stores
     * the caller's list object itself, so the adapter and the caller share it.
     */
    List<NewsEntity> newsEntities = new ArrayList<NewsEntity>();


    /**
     * View type ids must lie in 0 to getViewTypeCount() - 1, hence 0 and 1 with a count of 2.
     */
    final int TYPE_FIRST = 0;
    final int TYPE_SECOND = 1;
    LayoutInflater inflater;
    Context context;

    public NewsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * @param newsEntities 数据集合
     * @param isIndex      是否首页  首页限制显示5条
     */
    public void setData(List<NewsEntity> newsEntities, boolean isIndex) {
        // A null list is ignored: the old rows stay and no refresh is sent.
        if (newsEntities != null) {
            // 如果在首页
            if (isIndex) {
                // 首页 显示5条
                if (newsEntities.size() > 5) {
                    // On the index page only the first five items are taken, so 8 items in gives 5
                    // rows. They replace the rows already held.
                    this.newsEntities = new ArrayList<NewsEntity>();
                    for (int i = 0; i < 5; i++) {
                        this.newsEntities.add(newsEntities.get(i));
                    }
                } else {
                    // With five or fewer items the given list is kept whole.
                    this.newsEntities = newsEntities;
                }

            } else {// 如果不是在首页
                // 全部显示
                this.newsEntities = newsEntities;
            }
            // Makes the attached list call getCount and getView again.
            this.notifyDataSetChanged();

        }
    }

    @Override
    public int getCount() {
        return newsEntities.size();
    }

    @Override
    public NewsEntity getItem(int position) {
        return newsEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row gets the image layout; for example, positions 0, 1 and 2 give types
        // 0, 1 and 1.
        return (position == 0) ? TYPE_FIRST : TYPE_SECOND;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns, so that the list keeps
        // one recycle pool per type.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder_first holder_first = null;
        ViewHolder_other holder_other = null;
        int type = getItemViewType(position);
        NewsEntity newsEntity = newsEntities.get(position);
        // A new row is built when no view is offered for reuse. At position 1 a new row is built
        // even when a recycled view is offered.
        if (convertView == null || position == 1) {
            switch (type) {
                case TYPE_FIRST:

                    holder_first = new ViewHolder_first();
                    convertView = inflater.inflate(R.layout.news_item, null);
                    holder_first.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
                    holder_first.tv_news_title = (TextView) convertView.findViewById(R.id.tv_news_title);
                    holder_first.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
                    holder_first.tv_comfrom = (TextView) convertView.findViewById(R.id.tv_comfrom);
                    // Keeping the holder in the tag lets the reuse branch below find the child
                    // views without searching the layout again.
                    convertView.setTag(holder_first);

                    break;
                case TYPE_SECOND:
                    holder_other = new ViewHolder_other();
                    convertView = inflater.inflate(R.layout.news_other_item, null);
                    holder_other.tv_news_title = (TextView) convertView.findViewById(R.id.tv_news_title);
                    holder_other.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                    convertView.setTag(holder_other);

                    break;
                default:
                    break;
            }
        } else {

            switch (type) {
                case TYPE_FIRST:
                    // The cast relies on the list handing back only a view that was built for the
                    // same type.
                    holder_first = (ViewHolder_first) convertView.getTag();
                    break;
                case TYPE_SECOND:
                    holder_other = (ViewHolder_other) convertView.getTag();
                    break;
                default:
                    break;
            }


        }
        if (type == TYPE_FIRST) {
            holder_first.iv_image.setVisibility(View.VISIBLE);
            // The item's image string is turned into a bitmap by BitmapUtils and shown only in the
            // top row.
            Bitmap bitmap = BitmapUtils.stringtoBitmap(newsEntity.getNewsImages());
            holder_first.iv_image.setImageBitmap(bitmap);

            // Date and source are made visible, but only the date gets text here; the source keeps
            // whatever text its layout gives it.
            holder_first.tv_date.setVisibility(View.VISIBLE);
            holder_first.tv_comfrom.setVisibility(View.VISIBLE);
            holder_first.tv_date.setText(newsEntity.getPublishTime());
            holder_first.tv_news_title.setText(newsEntity.getSubject());
        }
        if (type == TYPE_SECOND) {
            holder_other.tv_news_title.setText(newsEntity.getSubject());
            // Other rows show the publish time in square brackets, so a time T appears as "[T]".
            holder_other.tv_time.setText("[" + newsEntity.getPublishTime() + "]");

        }
        return convertView;
    }

    /**
     * Holders cache the child views of a layout, with one holder class for each view type.
     */
    class ViewHolder_first {
        ImageView iv_image;
        TextView tv_news_title;
        TextView tv_date; //发布日期
        TextView tv_comfrom;//来源

    }

    class ViewHolder_other {
        TextView tv_news_title;
        TextView tv_time;
    }
}
