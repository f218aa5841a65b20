/*
 * Grid adapter for enterprise summary items: setData takes the items and marks each one with a
 * positive count as able. getView then shows the usable or unusable icon according to that flag,
 * along with the item name and count. Rows are recycled through a ViewHolder stored as the view's
 * tag.
 */
package com.drarolor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarolor.R;
import com.drarolor.model.entity.enterprise.GridItemEntity;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseIntroGridViewAdapter extends BaseAdapter{
    LayoutInflater inflater;
    List<GridItemEntity> gridItemEntities=new ArrayList<>();
    private Context context;
    
    public EnterpriseIntroGridViewAdapter(Context context){
        inflater= LayoutInflater.from(context);
        this.context=context;
    }
    
    /**
     * Items with a count of zero or less keep whatever able flag they already had; none is
     * switched off here. The list must not be null, since it is iterated immediately.
     */
    public void setData(List<GridItemEntity> gridItemEntities){
        this.gridItemEntities=gridItemEntities;
        for(GridItemEntity gridItemEntity:gridItemEntities){
            if(gridItemEntity.getCount()>0){
                gridItemEntity.setAble(true);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return gridItemEntities.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the item, so callers that need the entity must index
        // the data list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder;
        if(convertView == null){
    		holder = new ViewHolder();
        	convertView = inflater.inflate(R.layout.gridview_item, null);
        	holder.rl_layout = (RelativeLayout)convertView.findViewById(R.id.rl_layout);
        	holder.iv_firm = (ImageView)convertView.findViewById(R.id.iv_firm);
        	holder.tv_firm = (TextView)convertView.findViewById(R.id.tv_firm);
        	holder.tv_count = (TextView)convertView.findViewById(R.id.tv_count);
        	convertView.setTag(holder);
        } else {
        	holder = (ViewHolder)convertView.getTag();
        }
        GridItemEntity gridItemEntity=gridItemEntities.get(position);
        // The able flag set in setData decides which of the two icon resources is drawn.
        holder.iv_firm.setBackgroundResource(gridItemEntity.isAble()?gridItemEntity.getUsableIconRes():gridItemEntity.getUnusableIconRes());
        holder.tv_firm.setText(gridItemEntity.getItemName());
        // Appending "" turns the count into text, since setText with an int would be taken as a
        // string resource ID.
        holder.tv_count.setText(gridItemEntity.getCount()+"");
        return convertView;
    }
    
    class ViewHolder{
    	RelativeLayout rl_layout;
    	ImageView iv_firm;
    	TextView tv_firm,tv_count;
    }

}
