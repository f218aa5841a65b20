/*
 * Feeds a two-level expandable list of enterprise information. Each group is an
 * EnterpriseInfoTypeEntity, and its children are that type's EnterpriseNodeEntity list, copied
 * into childEntities by setData. Each child row toggles its own expand flag on click and, when
 * expanded, shows its fields through a fresh FieldItemAdapter. setData also runs setChanged, which
 * keeps a node named "变更信息" as the last child of the "基本信息" group: a placeholder until a real node
 * is passed in, after which that node is kept in modifyNode and put back on later setData calls.
 * Clicking the placeholder calls request(), which sends the fetch through the host BaseActivity.
 */
package com.drarolor.adapter.EnterpriseInfoAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarolor.Constans;
import com.drarolor.R;
import com.drarolor.activity.base.BaseActivity;
import com.drarolor.activity.user.LoginActivity;
import com.drarolor.command.CommandBuilder;
import com.drarolor.model.EnterpriseInfoModel;
import com.drarolor.model.entity.enterprise.EnterpriseInfoTypeEntity;
import com.drarolor.model.entity.enterprise.EnterpriseNodeEntity;
import com.drarolor.utils.MyView.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class ExpandAdapter extends BaseExpandableListAdapter {
    Context mCtx;
    String recordid;
    BaseActivity baseActivity;
    String EntId;
    LayoutInflater inflater;
    /**
     * Groups and their child lists are kept index-aligned: childEntities.get(i) holds the children
     * of enterpriseTypeEntities.get(i).
     */
    List<EnterpriseInfoTypeEntity> enterpriseTypeEntities = new ArrayList<>();
    List<List<EnterpriseNodeEntity>> childEntities = new ArrayList<>();
    /**
     * Group icons and accent colours are picked by groupPosition % 4, so the fifth group reuses
     * the first entry.
     */
    int[] background = {R.drawable.enterinfo_1, R.drawable.enterinfo_2,
            R.drawable.enterinfo_3, R.drawable.enterinfo_4};
    String[] colors = {"#4a90e2", "#f5a623", "#3bbe9b", "#07757f"};
    /**
     * True once a real "变更信息" node has been supplied through setChanged; while false, clicking
     * that node fetches instead of expanding.
     */
    boolean loadChanged;
    /**
     * Last node passed to setChanged. It is null until one arrives, so setData inserts a
     * placeholder until then and the loaded node afterwards.
     */
    EnterpriseNodeEntity modifyNode;

    public ExpandAdapter(Context mCtx, String recordid, String EntId, BaseActivity baseActivity) {
        inflater = LayoutInflater.from(mCtx);
        this.mCtx = mCtx;
        this.recordid = recordid;
        this.EntId = EntId;
        this.baseActivity = baseActivity;
    }

    /**
     * Replaces all data. The type list is taken from the model as is, and each type's node list is
     * reused, with an empty list substituted for null so getChildrenCount never sees null.
     */
    public void setData(EnterpriseInfoModel enterpriseInfoEntity) {
        childEntities.clear();
        enterpriseTypeEntities = enterpriseInfoEntity.getEnterpriseInfoTypeEntities();
        for (EnterpriseInfoTypeEntity enterpriseInfoTypeEntity : enterpriseTypeEntities) {
            childEntities.add(enterpriseInfoTypeEntity.getEnterpriseNodeEntities() != null
                    ? enterpriseInfoTypeEntity.getEnterpriseNodeEntities() : new ArrayList<EnterpriseNodeEntity>());
        }
        // Must run after childEntities is rebuilt, since setChanged indexes into it by group
        // position.
        setChanged(modifyNode);
        notifyDataSetChanged();
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childEntities.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which matches hasStableIds reporting false.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childEntities.get(groupPosition).size();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            // Inflated without a parent, so layout params declared on the XML root are not applied
            // to the row.
            convertView = inflater.inflate(R.layout.obj_item, null);
            holder.ll_expand = (LinearLayout) convertView.findViewById(R.id.ll_expand);
            holder.tv_obj_name = (TextView) convertView.findViewById(R.id.tv_obj_name);
            holder.iv_expand = (ImageView) convertView.findViewById(R.id.iv_expand);
            holder.ll_fieldlayout = (LinearLayout) convertView.findViewById(R.id.ll_fieldlayout);
            holder.lv_fields = (ListViewForScrollView) convertView.findViewById(R.id.lv_fields);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        final EnterpriseNodeEntity enterpriseNodeEntity = childEntities.get(groupPosition).get(childPosition);
        holder.tv_obj_name.setText(enterpriseNodeEntity.getNodeName());

        // Every bind resets to the collapsed look first, because a recycled view may still show
        // the expanded state of another node.
        holder.ll_fieldlayout.setVisibility(View.GONE);
        holder.iv_expand.setBackgroundResource(R.drawable.close);
        if (enterpriseNodeEntity.isExpand()) {
            holder.ll_fieldlayout.setVisibility(View.VISIBLE);
            // A new FieldItemAdapter is built on each bind of an expanded node, from that node's
            // item list.
            FieldItemAdapter adapter = new FieldItemAdapter(mCtx,
                    enterpriseNodeEntity.getNodeName(),
                    enterpriseNodeEntity.getItemEntities());
            holder.lv_fields.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            holder.iv_expand.setBackgroundResource(R.drawable.open);
        }

        // Final copy so the click listener can reach this row's views.
        final ChildViewHolder boundHolder = holder;
        holder.ll_expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nodes flagged should_login open LoginActivity and do not toggle while
                // Constans.login is null.
                if (enterpriseNodeEntity.isShould_login() && Constans.login == null) {
                    Intent intent = new Intent(mCtx, LoginActivity.class);
                    mCtx.startActivity(intent);
                    Toast.makeText(mCtx, "请先登录后查看该信息", Toast.LENGTH_SHORT).show();
                } else {
                    // The "变更信息" node is fetched on its first expand. While loadChanged is false
                    // and the node is collapsed, the click only calls request() and leaves the
                    // expand flag unchanged.
                    if (enterpriseNodeEntity.getNodeName().equals("变更信息") && !enterpriseNodeEntity.isExpand() && !loadChanged) {
                        request();
                    } else {
                        enterpriseNodeEntity.setExpand(!enterpriseNodeEntity.isExpand());
                        // The expand flag lives on the entity, so notifyDataSetChanged re-runs
                        // getChildView and rebinds from it; this visibility change only covers the
                        // row until then.
                        boundHolder.lv_fields.setVisibility(!enterpriseNodeEntity.isExpand() ? View.GONE : View.VISIBLE);
                        notifyDataSetChanged();
                    }
                }
            }
        });
        return convertView;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return enterpriseTypeEntities.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return enterpriseTypeEntities.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.type_item, null);
            holder.ll_expand = (LinearLayout) convertView.findViewById(R.id.ll_expand);
            holder.tv_type_name = (TextView) convertView.findViewById(R.id.tv_type_name);
            holder.iv_expand = (ImageView) convertView.findViewById(R.id.iv_expand);
            holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
            holder.ll_objectlayout = (LinearLayout) convertView.findViewById(R.id.ll_objectlayout);
            holder.view = convertView.findViewById(R.id.view);
            holder.to_login = (TextView) convertView.findViewById(R.id.to_login);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        EnterpriseInfoTypeEntity enterpriseInfoTypeEntity = enterpriseTypeEntities.get(groupPosition);
        holder.tv_type_name.setText(enterpriseInfoTypeEntity.getTypeName());
        // Expanded groups get a blue title and the open arrow; collapsed ones get a grey title and
        // the closed arrow.
        holder.tv_type_name.setTextColor(isExpanded ? Color.parseColor("#0384ce") : Color.parseColor("#333333"));
        holder.iv_expand.setBackgroundResource(isExpanded ? R.drawable.open : R.drawable.close);
        holder.iv_img.setImageResource(background[groupPosition % 4]);
        // Because && binds tighter than ||, the empty-content layout shows when the node list is
        // null whatever the expand state, or when it is empty and the group is expanded.
        if (enterpriseInfoTypeEntity.getEnterpriseNodeEntities() == null ||
                enterpriseInfoTypeEntity.getEnterpriseNodeEntities().size() == 0 &&
                        isExpanded) {// 表示内容为空
            holder.ll_objectlayout.setVisibility(View.VISIBLE);
        } else {
            holder.ll_objectlayout.setVisibility(View.GONE);
        }
        // Example: groupPosition 6 gives index 2, so the third icon and the third colour.
        holder.view.setBackgroundColor(Color.parseColor(colors[groupPosition % 4]));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    class GroupViewHolder {
        LinearLayout ll_expand, ll_objectlayout;
        TextView tv_type_name, to_login;
        ImageView iv_expand, iv_img;
        View view;
    }

    class ChildViewHolder {
        LinearLayout ll_expand;
        TextView tv_obj_name;
        ImageView iv_expand;
        LinearLayout ll_fieldlayout;
        ListViewForScrollView lv_fields;
    }

    /**
     * Sets the expand flag on every child of every group and redraws. Expansion of the groups
     * themselves is left to the list view.
     */
    public void expandAll(boolean b) {
        for (List<EnterpriseNodeEntity> list : childEntities) {
            for (EnterpriseNodeEntity enterpriseNodeEntity : list) {
                enterpriseNodeEntity.setExpand(b);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Builds the request from this adapter's record and enterprise ids and the device id in
     * Constans.imei. When nobody is logged in the user id is an empty string. The result is typed
     * as EnterpriseInfoModel and is handled by the activity, not by this method.
     */
    public void request() {
        CommandBuilder commandBuilder = new CommandBuilder();
        commandBuilder.setRecodrid(recordid);
        if (Constans.login != null) {
            commandBuilder.setUserID(Constans.login.getUserID());
        } else {
            commandBuilder.setUserID("");
        }
        commandBuilder.setIPAddre(Constans.imei);
        commandBuilder.setEntId(EntId);
        baseActivity.request(Constans.TYPE_REQUEST_GET_MODIFY_INFO, commandBuilder.getParams(), EnterpriseInfoModel.class, true);
    }

    /**
     * Only the first group whose type name is "基本信息" is touched, since the loop breaks after it.
     * That group's child list must be non-empty, because its last element is read to decide
     * between appending and replacing.
     */
    public void setChanged(EnterpriseNodeEntity model) {
        for (int i = 0; i < enterpriseTypeEntities.size(); i++) {
            EnterpriseInfoTypeEntity enterpriseInfoTypeEntity = enterpriseTypeEntities.get(i);
            if (enterpriseInfoTypeEntity.getTypeName().equals("基本信息")) {
                // A null model resets loadChanged and installs an empty, collapsed placeholder
                // with count 0 that needs no login.
                if (model == null) {
                    loadChanged = false;
                    EnterpriseNodeEntity enterpriseNodeEntity = new EnterpriseNodeEntity();
                    enterpriseNodeEntity.setCount(0);
                    enterpriseNodeEntity.setExpand(false);
                    enterpriseNodeEntity.setNodeName("变更信息");
                    enterpriseNodeEntity.setShould_login(false);
                    enterpriseNodeEntity.setItemEntities(new ArrayList<>());
                    // Replacing when the last child already carries this name keeps exactly one
                    // "变更信息" node across repeated setData calls.
                    if (!childEntities.get(i).get(childEntities.get(i).size() - 1).getNodeName().equals("变更信息")) {
                        childEntities.get(i).add(enterpriseNodeEntity);
                    } else {
                        childEntities.get(i).set(childEntities.get(i).size() - 1, enterpriseNodeEntity);
                    }
                    break;
                } else {
                    // A real node marks the data as loaded and is remembered for later setData
                    // calls. It takes the placeholder's slot.
                    loadChanged = true;
                    modifyNode = model;
                    if (!childEntities.get(i).get(childEntities.get(i).size() - 1).getNodeName().equals("变更信息")) {
                        childEntities.get(i).add(model);
                    } else {
                        childEntities.get(i).set(childEntities.get(i).size() - 1, model);
                    }
                    notifyDataSetChanged();
                    break;
                }
            }

        }
    }
}
