/*
 * Holds a list of items, each with a name and an image resource, and shows them as grid cells
 * inflated from one layout that holds a text view and an image view. Callers fill the list with
 * addItem or addItemArrayList and empty it with removeAll, and the grid reads it back through
 * getCount, getItem and getView. Sizes and colour set through updateStyle are kept in fields and
 * applied to each cell as getView binds it. A context must be set before the first getView, either
 * through a constructor or through updateContext, because getView uses it to inflate cells.
 */
package com.telrofen.cmnObject.share;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrofen.cmnObject.R;

import java.util.ArrayList;

/** 
 * GridView 图片文字适配器（上下结构）
 */  
public class ImageTextUDGridAdapter extends BaseAdapter 
{  

	/**
	 * Used only by getView to inflate cells; the no-argument constructor leaves it null.
	 */
	private Context				mContext		= null;
	private ArrayList<ImageTextListItem> mArrayList;
	private Handler mHandler = null;

	/**
	 * Image size in pixels applied to each cell; both values must be above 0, otherwise the
	 * layout's size stays.
	 */
	private int mImageWidth = 0;
	private int mImageHeight = 0;
	
	/**
	 * Text size in sp, as taken by TextView.setTextSize(float); a size of 0 keeps the layout's
	 * size, and a colour of 0 keeps the layout's colour.
	 */
	private int mTextSize = 0;
	private int mTextColor = 0;
	

	public ImageTextUDGridAdapter() 
	{
		mContext	= null;	
		mHandler	= null;
		
		mImageWidth	= 0;
		mImageHeight= 0;
		
		mTextSize	= 0;
		mTextColor	= 0;
		
		mArrayList	= new ArrayList<ImageTextListItem>();	
	}
	
	public ImageTextUDGridAdapter(Context context) 
	{
		mContext	= context;
		mHandler	= null;
		
		mImageWidth	= 0;
		mImageHeight= 0;
		
		mTextSize	= 0;
		mTextColor	= 0;
		
		mArrayList	= new ArrayList<ImageTextListItem>();
	}
	
	public ImageTextUDGridAdapter(Context context, Handler handler) 
	{
		mContext	= context;
		mHandler	= handler;
		
		mImageWidth	= 0;
		mImageHeight= 0;
		
		mTextSize	= 0;
		mTextColor	= 0;
		
		mArrayList	= new ArrayList<ImageTextListItem>();	
	}
	
	public void updateContext(Context context)
	{
		mContext = context;
	}
	
	public void updateHandler(Handler handler)
	{
		mHandler = handler;

	}
	
	/**
	 * Only stores the values; cells already on screen change when getView next binds them.
	 */
	public void updateStyle(int TextSize,int TextColor,int ImageWidth,int ImageHeight)
	{
		mTextSize	= TextSize;
		mTextColor	= TextColor;
		
		mImageWidth	= ImageWidth;
		mImageHeight= ImageHeight;
	}

	
	/**
	 * Appends without notifying the grid; a null item is allowed and is shown as an empty cell.
	 */
	public void addItem(ImageTextListItem Object)
	{
		mArrayList.add(Object);
	}
	
	public void addItemArrayList(ArrayList<ImageTextListItem> arrayObject)
	{
		for (int i = 0; i < arrayObject.size(); i++)
		{
			ImageTextListItem gridViewItem = arrayObject.get(i);
			mArrayList.add(gridViewItem);
		} 
	}
	
	public void removeAll()
	{
		mArrayList.clear();
	}
	
	/**  
	 * The number of items is the number of entries in our list. 
	 *   
	 * @see android.widget.ListAdapter#getCount() 
	 */  
	@Override  
	public int getCount() 
	{  
		return mArrayList.size();  
	}  

	/**  
	 * Returns the list entry at the given position. 
	 *   
	 * @see android.widget.ListAdapter#getItem(int) 
	 */  
	@Override  
	public Object getItem(int position) 
	{  
		return mArrayList.get(position);  
	}  

	/**  
	 * Use the array index as a unique id. 
	 * @see android.widget.ListAdapter#getItemId(int) 
	 */  
	@Override  
	public long getItemId(int position) 
	{  
		// The position itself is the id, so an item's id changes when items before it are removed.
		return position;  
	}  

	/**  
	 * Make a view to hold each item. 
	 * @see android.widget.ListAdapter#getView(int, android.view.View, 
	 *      android.view.ViewGroup) 
	 */  
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ImageTextListItem gridViewItem = mArrayList.get(position);  
	
		final ViewHolder viewHolder;

		// A new cell is inflated only when the grid has none to recycle; its views are kept in a
		// ViewHolder tag so that recycled cells skip the findViewById lookups.
		if (convertView == null) 
		{  
			viewHolder = new ViewHolder();  

			LayoutInflater inflater = LayoutInflater.from(mContext);  
			convertView = inflater.inflate(R.layout.gridadapter_imagetext_ud, null);  

			TextView tvName = (TextView) convertView.findViewById(R.id.gridadapter_imagetext_ud_textview);  
			ImageView ivImage = (ImageView) convertView.findViewById(R.id.gridadapter_imagetext_ud_imageview);  

			viewHolder.name = tvName;  
			viewHolder.image = ivImage;  

			convertView.setTag(viewHolder);
		}
		else 
		{		
			viewHolder = (ViewHolder) convertView.getTag();	
		}  

		// A style set through updateStyle overrides the layout's; a value of 0 keeps the layout's.
		if (mTextSize > 0)
		{
			viewHolder.name.setTextSize(mTextSize);
		}
		if (mTextColor != 0)
		{
			viewHolder.name.setTextColor(mTextColor);
		}
		if (mImageWidth > 0 && mImageHeight > 0)
		{
			viewHolder.image.getLayoutParams().width = mImageWidth;
			viewHolder.image.getLayoutParams().height = mImageHeight;
		}

		// A null entry is shown as an empty cell.
		if(gridViewItem  != null)
		{
			if (viewHolder.name != null) 
			{  
				viewHolder.name.setText(gridViewItem.getName());  
			}  
	
			if (viewHolder.image != null) 
			{  
				viewHolder.image.setImageResource(gridViewItem.getImageResId());  
			}
		}
		else
		{
			// A recycled cell may still show the previous item, so both views are cleared.
			if (viewHolder.name != null) 
			{  
				viewHolder.name.setText("");  
			}  
	
			if (viewHolder.image != null) 
			{  
				viewHolder.image.setImageDrawable(null);  
			}
		}
				
		return convertView;  
	}

	private void updateList()
	{
	}

	private static class ViewHolder 
	{  
		ImageView image;  
		TextView name;  
	}  

}
