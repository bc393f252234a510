/*
 * Supplies the two-level category list: groups come from the first list, and the children of group
 * i come from entry i of the second list. Highlighting uses two selection indexes that callers set
 * through the setters. The setters do not refresh anything, so the colours change only once the
 * rows are bound again, for example after notifyDataSetChanged.
 */
package com.galdetia.dinghuobao.ui.adapter.type;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.ui.bean.type.FirstClassBean;
import com.galdetia.dinghuobao.ui.bean.type.SecondClassBean;

import java.util.List;

/**
 * 分类页左侧的两级分类：一级分类为组，二级分类为子项，选中的组和子项标红。
 */
public class TypeExpandAdapter extends BaseExpandableListAdapter {
    private List<FirstClassBean> firstClassBeanList;
    /**
     * Must hold an entry for every group index, since getChildrenCount and getChildView index it
     * by groupPosition.
     */
    private List<List<SecondClassBean>> secondListBeanList;
    private Context context;
    private LayoutInflater inflater;
    private int selectGroupPosition = 0;//默认展开第一组
    /**
     * -1 matches no child, because child positions start at 0, so no child is red until one is
     * chosen.
     */
    private int selectChildPosition = -1;

    public TypeExpandAdapter(List<FirstClassBean> firstClassBeanList, List<List<SecondClassBean>> secondListBeanList, Context context) {
        this.firstClassBeanList = firstClassBeanList;
        this.secondListBeanList = secondListBeanList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the index only; call notifyDataSetChanged afterwards for the new colours to show.
     */
    public void setSelectGroupPosition(int selectGroupPosition) {
        this.selectGroupPosition = selectGroupPosition;
    }

    public void setSelectChildPosition(int selectChildPosition) {
        this.selectChildPosition = selectChildPosition;
    }

    @Override
    public int getGroupCount() {
        return firstClassBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return secondListBeanList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return firstClassBeanList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return secondListBeanList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is unique only within its group, because it is just the child position.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // false because the ids are positions and change whenever the lists change.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        if (convertView == null) {
            groupHolder = new GroupHolder();
            convertView = inflater.inflate(R.layout.item_type_group, parent, false);
            groupHolder.name = (TextView) convertView.findViewById(R.id.type_group_name);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        FirstClassBean bean = firstClassBeanList.get(groupPosition);
        groupHolder.name.setText(bean.getCommodityClassifyName());
        // Only one group is red at a time; the others use the dark grey 0xFF333333.
        groupHolder.name.setTextColor(groupPosition == selectGroupPosition ? Color.RED : 0xFF333333);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        if (convertView == null) {
            childHolder = new ChildHolder();
            convertView = inflater.inflate(R.layout.item_type_child, parent, false);
            childHolder.name = (TextView) convertView.findViewById(R.id.type_child_name);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        SecondClassBean bean = secondListBeanList.get(groupPosition).get(childPosition);
        childHolder.name.setText(bean.getCommodityClassifyName());
        // 子项只在选中的组里标红
        boolean selected = groupPosition == selectGroupPosition && childPosition == selectChildPosition;
        childHolder.name.setTextColor(selected ? Color.RED : 0xFF666666);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets taps on every child reach the list's child click listener.
        return true;
    }

    class GroupHolder {
        TextView name;
    }

    class ChildHolder {
        TextView name;
    }
}
