/*
 * List adapter for enterprise rows: setData supplies the entities, and getView binds each one
 * through a recycled ViewHolder. getNameBuilder highlights the search key in red, getEntStatusRes
 * picks a status icon, and getIntro chooses a summary line by the type given at construction. The
 * optional follow icon sends a follow request through the BaseFragmentActivity passed to the
 * three-argument constructor. The key and the follow-icon visibility are plain fields read during
 * binding, so changing them shows only once rows are rebound.
 */
package com.drarolor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarolor.Constans;
import com.drarolor.R;
import com.drarolor.activity.base.BaseFragmentActivity;
import com.drarolor.activity.enterprise.EnterpriseListActivity;
import com.drarolor.command.CommandBuilder;
import com.drarolor.model.GeneralModel;
import com.drarolor.model.entity.enterprise.EnterpriseEntity;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseAdapter extends BaseAdapter{

    LayoutInflater inflater;
    /**
     * Starts empty, so getCount returns 0 before any setData call; setData then replaces it with
     * the caller's own list object.
     */
    List<EnterpriseEntity> enterpriseEntities=new ArrayList<>();
    Context context;
    /**
     * Read in getView; changing it does not call notifyDataSetChanged.
     */
    boolean showAttention;
    String key;
    int type;
    /**
     * Stays null with the two-argument constructor, in which case tapping the follow icon sends
     * nothing.
     */
    BaseFragmentActivity baseFragmentActivity;
    public EnterpriseAdapter(Context context,int type){
        inflater= LayoutInflater.from(context);
        this.context=context;
        this.type=type;
    }
    public EnterpriseAdapter(Context context,int type,BaseFragmentActivity baseFragmentActivity){
        inflater= LayoutInflater.from(context);
        this.context=context;
        this.type=type;
        this.baseFragmentActivity=baseFragmentActivity;
    }

    public void showAttention(boolean showAttention){
        this.showAttention=showAttention;

    }
    public void setKey(String key){
        this.key=key;
    }
    
    /**
     * The list must not be null, because getCount calls size on it.
     */
    public void setData(List<EnterpriseEntity> data){
        this.enterpriseEntities=data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return enterpriseEntities.size();
    }

    @Override
    public EnterpriseEntity getItem(int position) {
        return enterpriseEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout and caches its views in a holder stored as the tag; a
        // recycled row reuses that holder, so every view is set again below so that no data from
        // the previous entity remains.
        if(convertView==null){
            holder=new ViewHolder();
            convertView=inflater.inflate(R.layout.enterprise_item, null);

            holder.tv_entName=(TextView)convertView.findViewById(R.id.tv_entName);
            holder.ent_status=(ImageView)convertView.findViewById(R.id.ent_status);
            holder.tv_representative=(TextView)convertView.findViewById(R.id.tv_representative);
            holder.tv_type=(TextView)convertView.findViewById(R.id.tv_type);
            holder.tv_rigsTime=(TextView)convertView.findViewById(R.id.tv_rigsTime);
            holder.tv_entType=(TextView)convertView.findViewById(R.id.tv_entType);
            holder.iv_attention=(ImageView)convertView.findViewById(R.id.iv_attention);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder)convertView.getTag();
        }
        // Final so that the click listener created below captures this row's entity.
        final EnterpriseEntity  enterpriseEntity=enterpriseEntities.get(position);
        holder.tv_entName.setText(getNameBuilder(enterpriseEntity.getEntName()));
        holder.ent_status.setImageResource(getEntStatusRes(enterpriseEntity.getEntStatus()));
        // A null representative shows a dash placeholder instead of the text "null".
        if(enterpriseEntity.getEntRepresentative()!=null){
            holder.tv_representative.setText(("法人:"+enterpriseEntity.getEntRepresentative()).trim());
        }else{
            holder.tv_representative.setText("法人:——");
        }
        holder.tv_type.setText("类型:" + enterpriseEntity.getIndname());
        holder.tv_rigsTime.setText("注册时间:"+enterpriseEntity.getEstDate());
        holder.tv_entType.setText(getIntro(enterpriseEntity));
        holder.iv_attention.setVisibility(showAttention?View.VISIBLE:View.GONE);
        holder.iv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommandBuilder commandBuilder=new CommandBuilder();
                commandBuilder.setIpPhone(Constans.imei);
                // Without a logged-in user, an empty user ID is sent.
                if(Constans.login!=null){
                    commandBuilder.setUserID(Constans.login.getUserID());
                }else {
                    commandBuilder.setUserID("");
                }
                commandBuilder.setEntId(enterpriseEntity.getEntID());
                if(baseFragmentActivity!=null)
                baseFragmentActivity.request(Constans.TYPE_REQUEST_GET_FOLLOW, commandBuilder.getParams(), GeneralModel.class,true);
            }
        });
        return convertView;
    }

    public String getIntro(EnterpriseEntity enterpriseEntity){
        String intro="";
        switch (type){
            // Each list-type constant selects which entity field fills the summary line; any type
            // not listed falls to the browse-time line.
            case EnterpriseListActivity.TYPE_ABNORMAL:
                intro="异常名录:"+enterpriseEntity.getYcml();
                break;
            case EnterpriseListActivity.TYPE_ANNUAL_REPORT:
                intro="最新年报:"+enterpriseEntity.getANCHEYEAR();
                break;
            case EnterpriseListActivity.TYPE_PUNISH:
                intro="行政处罚:"+enterpriseEntity.getXzcf();
                break;
            case EnterpriseListActivity.TYPE_CARRIED_OUT:
                intro="案件信息:"+enterpriseEntity.getBzx();
                break;
            case EnterpriseListActivity.TYPE_NAME:
                intro="企业类型:" + enterpriseEntity.getEntType();
                break;
            default:
                intro="浏览时间:" + enterpriseEntity.getDate();
                break;
        }
        return intro;
    }

    /**
     * Matches by substring in a fixed order and returns the first hit, so the "开业" and "登记成立"
     * markers both map to the opened icon; null or unmatched statuses keep the fallback icon.
     */
    public static int getEntStatusRes(String entStatus){
        int resId=R.drawable.status_others;
        if(entStatus!=null){
            if(entStatus.contains("开业")){
                resId=R.drawable.status_opened;
            }else if(entStatus.contains("注销")){
                resId=R.drawable.status_logout;
            }else if(entStatus.contains("被吊销")){
                resId=R.drawable.status_revoke;
            }else if(entStatus.contains("拟吊销")){
                resId=R.drawable.status_proposed;
            }else if(entStatus.contains("登记成立")){
                resId=R.drawable.status_opened;
            }
        }
        return resId;
    }

    /**
     * The name is trimmed before searching, and only the first occurrence is coloured: for name
     * "ABCABC" and key "BC", index 1 gives a span from 1 to 3. An empty or null key leaves the
     * name uncoloured.
     */
    public SpannableStringBuilder getNameBuilder(String entName){
        SpannableStringBuilder builder;
        if(entName==null){
            builder=new SpannableStringBuilder("");
        }else {
            entName=entName.trim();
            builder= new SpannableStringBuilder(entName);
            if(!TextUtils.isEmpty(key)){
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#ff0000"));
                int index=entName.indexOf(key);
                if(index!=-1) builder.setSpan(redSpan, index, index+key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }
    class ViewHolder{
        TextView tv_entName,tv_representative,tv_type,tv_rigsTime,tv_entType;
        ImageView ent_status,iv_attention;
    }

    /**
     * Clears the same list object that was given to setData, so the caller's list is emptied too.
     */
    public void clearData(){
        enterpriseEntities.clear();
        notifyDataSetChanged();
    }

}
