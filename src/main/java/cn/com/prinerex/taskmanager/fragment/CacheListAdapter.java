/*
 * Adapts the fragment's cacheInfoList to a ListView, reading the list on every call so changes
 * show after notifyDataSetChanged. Rows reuse inflated views through a CacheViewHolder kept in the
 * view tag, and each row shows the item's icon, name and size text.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.prinerex.taskmanager.calllog.AppCacheItem;
import cn.com.prinerex.taskmanagerfb.R;

class CacheListAdapter extends BaseAdapter{
	
	
	final CacheFragment fragment;
	
	CacheListAdapter(CacheFragment cacheFragment){
		fragment = cacheFragment;
	}

	public AppCacheItem getCacheItem(int i)
	{
		return (AppCacheItem)fragment.cacheInfoList.get(i);
	}


	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount()
	{
		return fragment.cacheInfoList.size();
	}


	@Override
	public Object getItem(int i)
	{
		return getCacheItem(i);
	}


	@Override
	public long getItemId(int i)
	{
		// The position doubles as the id, so ids are not stable when the list changes.
		return i;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		CacheViewHolder holder = null;
		// A new row is inflated and its three child views are found once; a recycled row gets them
		// back from its tag.
		if(convertView == null){
			convertView = View.inflate(fragment.getActivity(), R.layout.cache_listview_item, null);
			holder = new CacheViewHolder(fragment);
			holder.icon = (ImageView)convertView.findViewById(R.id.iv_item_icon_cache);
	        holder.name = (TextView)convertView.findViewById(R.id.tv_item_cache);
	        holder.size = (TextView)convertView.findViewById(R.id.tv_item_size_cache);
	        convertView.setTag(holder);
		}else{
			holder = (CacheViewHolder)convertView.getTag();
		}
		// With an empty list the row view is returned without being rebound.
		if (fragment.cacheInfoList.size() != 0)
        {
            AppCacheItem itemInfo = (AppCacheItem)fragment.cacheInfoList.get(position);
            holder.icon.setImageDrawable(itemInfo.getIcon());
            holder.size.setText(itemInfo.getSizeText());
            holder.name.setText(itemInfo.getName());
        }
		return convertView;
	}

}
