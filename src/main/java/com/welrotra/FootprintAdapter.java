/*
 * Feeds a list with one row per DataRecord from a caller-supplied list, showing each record's
 * date, unit tag and numeric value, plus an emoticon with matching comment text. getView inflates
 * footprint_list_item only when no recycled row is offered, and caches the row's child views in a
 * ViewHolder stored as the row's tag. The emoticon is chosen in passes: first by the bracket that
 * minValue falls into, then overwritten for the last row, or for other rows whose index is 2 to 5.
 * The list is held by reference, so its current size is read on each getCount and getView call.
 */
package com.welrotra;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrotra.model.DataRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FootprintAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * Raw list; every element must be a DataRecord, or the cast in getView throws
     * ClassCastException.
     */
    private ArrayList items;

    private int selectedIndex;
    private int headerCount;
    private int footerCount;

    public FootprintAdapter(Context context, ArrayList newItems,boolean isAppendLast) {
        inflater = LayoutInflater.from(context);
        items = newItems;
        headerCount = 0;
        footerCount = 0;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /**
     * The count includes the final row, which getView draws with the fixed default emoticon.
     */
    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // views are looked up once; recycled rows reuse the ViewHolder from their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.footprint_list_item, null);

            holder = new ViewHolder(this);
            holder.dateView = (TextView) convertView.findViewById(R.id.footprint_time);
            holder.tagView = (TextView) convertView.findViewById(R.id.footprint_tag);
            holder.weightView = (TextView) convertView.findViewById(R.id.footprint_item_weight);
            holder.emotionView = (ImageView) convertView.findViewById(R.id.footprint_item_emotion);
            holder.commentView = (TextView) convertView.findViewById(R.id.footprint_item_comment);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        DataRecord v = (DataRecord) items.get(position);
        Date d = v.date;
        String strDate = null;
        // A new formatter is built on each call; the pattern gives the date, the abbreviated
        // weekday and the 24-hour time.
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd E, HH:mm");
        try
        {
            strDate = sdfDate.format(d);
        }
        catch(Exception ex){
        	Log.v("date parse error",d.toGMTString());
        }
        // Records stamped at midnight drop the time: the shorter pattern leaves only the date and
        // weekday, followed by a trailing comma.
        if(strDate.contains("00:00"))
        {
        	sdfDate.applyPattern("yyyy-MM-dd E,");
      	  try
          {
              strDate = sdfDate.format(d);
          }
          catch(Exception ex){
          	Log.v("date parse error",d.toGMTString());
          }
        }
        holder.dateView.setText(strDate );
        holder.tagView.setText(v.unit);
        holder.weightView.setText(String.valueOf(v.value));

        // Brackets on minValue pick the image: exactly zero gets the neutral one, and negatives
        // step down in 0.1 widths to -0.5, then -0.5 to -0.8, -0.8 to -1.0, and anything at or
        // below -1.0; positives mirror this. In each bracket the bound nearer zero is inclusive,
        // so -0.25 falls in (-0.3, -0.2] and shows emoticon3, while 0.55 falls in [0.5, 0.8) and
        // shows emoticon16.
        if(v.minValue == 0)
        {
        	holder.emotionView.setImageResource(R.drawable.image_emoticon);
        	holder.commentView.setText(R.string.emotion_0);
        }
        else if(v.minValue <0 &&v.minValue>-0.1)
        {
        	holder.emotionView.setImageResource(R.drawable.image_emoticon1);
        	holder.commentView.setText(R.string.emotion_1);
        }
        else if(v.minValue <=-0.1 &&v.minValue>-0.2)
        {
        	holder.emotionView.setImageResource(R.drawable.image_emoticon2);
        	holder.commentView.setText(R.string.emotion_2);
        }
        else if(v.minValue <=-0.2 &&v.minValue>-0.3)
        {
        	holder.emotionView.setImageResource(R.drawable.image_emoticon3);
        	holder.commentView.setText(R.string.emotion_3);
        }
        else if(v.minValue <=-0.3 &&v.minValue>-0.4)
        {
        	holder.emotionView.setImageResource(R.drawable.image_emoticon4);
        	holder.commentView.setText(R.string.emotion_4);
        }
        else if(v.minValue <=-0.4 &&v.minValue>-0.5)
        {
        	holder.emotionView.setImageResource(R.drawable.image_emoticon5);
        	holder.commentView.setText(R.string.emotion_5);
        }
        else if(v.minValue <=-0.5 &&v.minValue>-0.8)
        {
        	holder.emotionView.setImageResource(R.drawable.image_emoticon6);
        	holder.commentView.setText(R.string.emotion_6);
        }
        else if(v.minValue <=-0.8 &&v.minValue>-1.0)
        {
        	holder.emotionView.setImageResource(R.drawable.image_emoticon7);
        	holder.commentView.setText(R.string.emotion_7);
        }
        else if(v.minValue <=-1.0 )
        {
        	holder.emotionView.setImageResource(R.drawable.image_emoticon8);
        	holder.commentView.setText(R.string.emotion_8);
        }
        else if(v.minValue >0.0 &&v.minValue<0.1)
        {
        	holder.emotionView.setImageResource(R.drawable.image_emoticon11);
        	holder.commentView.setText(R.string.emotion_11);
        }
        else if(v.minValue >=0.1 &&v.minValue<0.2)
        {
        	holder.emotionView.setImageResource(R.drawable.image_emoticon12);
        	holder.commentView.setText(R.string.emotion_12);
        }
        else if(v.minValue >=0.2 &&v.minValue<0.3)
        {
        	holder.emotionView.setImageResource(R.drawable.image_emoticon13);
        	holder.commentView.setText(R.string.emotion_13);
        }
        else if(v.minValue >=0.3 &&v.minValue<0.4)
        {
        	holder.emotionView.setImageResource(R.drawable.image_emoticon14);
        	holder.commentView.setText(R.string.emotion_14);
        }
        else if(v.minValue >=0.4 &&v.minValue<0.5)
        {
        	holder.emotionView.setImageResource(R.drawable.image_emoticon15);
        	holder.commentView.setText(R.string.emotion_15);
        }
        else if(v.minValue >=0.5 &&v.minValue<0.8)
        {
        	holder.emotionView.setImageResource(R.drawable.image_emoticon16);
        	holder.commentView.setText(R.string.emotion_16);
        }
        else if(v.minValue >=0.8 &&v.minValue<1.0)
        {
        	holder.emotionView.setImageResource(R.drawable.image_emoticon17);
        	holder.commentView.setText(R.string.emotion_17);
        }
        else if(v.minValue >= 1.0)
        {
        	holder.emotionView.setImageResource(R.drawable.image_emoticon18);
        	holder.commentView.setText(R.string.emotion_18);
        }
        
        // The final row always gets the base emoticon and the generic emotion text, replacing the
        // bracket choice; with five items, this is position 4.
        if(position == items.size()-1)
        {
        	holder.emotionView.setImageResource(R.drawable.image_emoticon);
        	holder.commentView.setText(R.string.emotion);
        }
        else
        {
        	// For other rows, a record index of 2 to 5 replaces the bracket choice with a fixed
        	// image and text; any other index keeps the bracket choice.
        	switch(v.index)
        	{
        	case 2:
               	holder.emotionView.setImageResource(R.drawable.image_emoticon32);
            	holder.commentView.setText(R.string.emotion_32);
        		break;
        	case 3:
               	holder.emotionView.setImageResource(R.drawable.image_emoticon33);
            	holder.commentView.setText(R.string.emotion_33);
            	break;
        	case 4:
               	holder.emotionView.setImageResource(R.drawable.image_emoticon22);
            	holder.commentView.setText(R.string.emotion_22);
            	break;
        	case 5:
               	holder.emotionView.setImageResource(R.drawable.image_emoticon23);
            	holder.commentView.setText(R.string.emotion_23);
           		break;
            default:
            	break;
        	}
        	
        }
        return convertView;
    }

}
