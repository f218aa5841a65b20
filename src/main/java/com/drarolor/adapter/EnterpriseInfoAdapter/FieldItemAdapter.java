/*
 * Flattens the NodeEntity lists of a node's items into one list of name/value rows for a ListView,
 * shading rows in alternating bands. The constructor does the flattening once, and getView reads
 * only the flattened list and the band size recorded there.
 */
package com.drarolor.adapter.EnterpriseInfoAdapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarolor.R;
import com.drarolor.model.entity.enterprise.ItemEntity;
import com.drarolor.model.entity.enterprise.NodeEntity;

import java.util.ArrayList;
import java.util.List;

public class FieldItemAdapter extends BaseAdapter {
    LayoutInflater inflater;
    Context context;
    List<ItemEntity> itemEntities;
    int changeColorCount = 1;
    boolean gray = true;
    List<NodeEntity> nodeEntities = new ArrayList<>();
    int index = 0;
    String tabName;

    /**
     * itemEntities must be non-null. Null entries in it are skipped, and items with null or empty
     * node lists add no rows.
     */
    public FieldItemAdapter(Context mCtx, String tabName, List<ItemEntity> itemEntities) {
        inflater = LayoutInflater.from(mCtx);
        this.context = mCtx;
        nodeEntities.clear();
        this.itemEntities = itemEntities;
        this.tabName = tabName;
        for (ItemEntity itemEntity : itemEntities) {
            if (itemEntity == null) {
                continue;
            }
            if (itemEntity.getNodeEntities() != null && itemEntity.getNodeEntities().size() > 0) {
                List<NodeEntity> subNodeEntities = itemEntity.getNodeEntities();
                nodeEntities.addAll(subNodeEntities);
                index += subNodeEntities.size();
                // Ends as the row count of the last non-empty item, and stays 1 if no item has
                // rows, so it is never zero as a divisor.
                changeColorCount = subNodeEntities.size();
            }
        }
    }

    @Override
    public int getCount() {
        return nodeEntities.size();
    }

    @Override
    public NodeEntity getItem(int position) {
        return nodeEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.field_item, null);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.ll_field_item);
            holder.tv_field_name = (TextView) convertView.findViewById(R.id.tv_field_name);
            holder.tv_field_value = (TextView) convertView.findViewById(R.id.tv_field_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NodeEntity nodeEntity = nodeEntities.get(position);
        // The size check counts null items too. With several items, rows shade in blocks of
        // changeColorCount: with 3, positions 0–2 are grey, 3–5 white and 6–8 grey again. With one
        // item, rows alternate singly.
        if (itemEntities.size() > 1) {
            if ((position / changeColorCount) % 2 == 0) {
                gray = true;
            } else {
                gray = false;
            }
            holder.layout.setBackgroundColor(gray ? Color.parseColor("#f7f7f7") : Color.parseColor("#ffffff"));
        } else {
            holder.layout.setBackgroundColor(position % 2 == 0 ? Color.parseColor("#f7f7f7") : Color.parseColor("#ffffff"));
        }


        holder.tv_field_name.setText(nodeEntity.getNodeName());
        // Only the tab named "被执行人案件信息" renders values as HTML; a null value there is shown as
        // empty text.
        if (!tabName.equals("被执行人案件信息")) {
            holder.tv_field_value.setText(nodeEntity.getNodeValue());
        } else {
            if (nodeEntity.getNodeValue() != null) {
                holder.tv_field_value.setText(Html.fromHtml(nodeEntity.getNodeValue()));
            } else {
                holder.tv_field_value.setText("");
            }
        }
        return convertView;
    }

    class ViewHolder {
        LinearLayout layout;
        TextView tv_field_name;
        TextView tv_field_value;
    }
}
