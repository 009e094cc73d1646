/*
 * Shows a list of JSON objects as a horizontal row of text labels. Each row view is inflated once
 * from horizontal_list_item, and its TextView is cached in a ViewHolder stored as the view's tag.
 * On every bind, the label shows the value that the item's "desc" entry points to.
 */
package com.fenvetix.platform.common.horizontalListView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenvetix.platform.R;

import java.util.List;

public class HorizontalListAdapter extends BaseAdapter
{
	Context context;
	List<JSONObject> items;
	private static class ViewHolder
    {
        private TextView label;
    }
	/**
	 * This field is reassigned on every getView call, so it only ever holds the holder of the row
	 * bound most recently.
	 */
	private ViewHolder holder = new ViewHolder();
	
	public HorizontalListAdapter(Context context, List<JSONObject> items)
	{
		this.items = items;
		this.context = context;
	}
	
	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		// This returns the position itself, boxed as an Integer, not the JSON object at that
		// position.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
        {
            //inflate the layout
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.horizontal_list_item, null);
            holder = new ViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.file);
            convertView.setTag(holder);
        }
        else
        {
            //use the holder
            holder = (ViewHolder) convertView.getTag();
        }
		
		//the "desc" entry names the key of the text to show
		JSONObject item = items.get(position);
        String key = (String) item.get("desc");
        // This is an indirect lookup: for {"desc":"name","name":"a.jpg"} the key is "name" and the
        // label reads "a.jpg". Both entries must be strings, or the casts throw.
        String filePath = (String) item.get(key);
        
        //set the label text
        holder.label.setText(filePath);
        
		return convertView;
	}
}
