/*
 * Lists map address results, each row showing a title and an address line. The constructor keeps a
 * default title that replaces any bean's empty title, and keeps the bean list by reference for
 * count and lookup. getView inflates item_map once per new row, caches its two text views in a
 * ViewHolder tag, and fills them from the bean at the given position.
 */
package com.galdetia.dinghuobao.ui.adapter.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.ui.bean.map.MapBean;

import java.util.List;

public class MapAdapter extends BaseAdapter {
    private List<MapBean> beanList;
    private Context context;
    private LayoutInflater inflater;
    private String title;

    public MapAdapter(Context context,String title, List<MapBean> beanList) {
        this.context = context;
        this.title = title;
        this.beanList = beanList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return beanList.size();
    }

    @Override
    public Object getItem(int position) {
        return beanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list's order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_map, parent, false);
            viewHolder.adderss_title = (TextView) convertView.findViewById(R.id.address_title);
            viewHolder.address_name = (TextView) convertView.findViewById(R.id.address_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MapBean bean = beanList.get(position);
        if (bean != null) {
            // getTitle must not return null here, since equals is called on it; an empty title
            // falls back to the adapter's title.
            if (bean.getTitle().equals("")){
                viewHolder.adderss_title.setText(title);
            }else {
                viewHolder.adderss_title.setText(bean.getTitle());
            }
            // Without a street only the address shows; otherwise the two are joined with no
            // separator, e.g. address X and street Y give XY.
            if (bean.getStreet()==null) {
                viewHolder.address_name.setText(bean.getAddress());
            }else {
                viewHolder.address_name.setText(bean.getAddress()+bean.getStreet());

            }
        }
        return convertView;
    }

    class ViewHolder {
        TextView adderss_title;
        TextView address_name;
    }
}
