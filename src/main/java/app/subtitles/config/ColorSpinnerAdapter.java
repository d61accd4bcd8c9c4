/*
 * Turns a colour-name to drawable-id map into spinner rows that show each name beside its swatch.
 * Positions follow the map's key order, which is copied into colorNames at construction and is
 * alphabetical for a TreeMap. getView inflates a row only when no recycled view is given;
 * otherwise it reuses the ColorViewHolder stored in the view's tag.
 */
package app.subtitles.config;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.esp.technology.orca.vpn.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ColorSpinnerAdapter extends BaseAdapter {

    public Context context;
    public TreeMap<String,Integer> colorValues;
    public List<String> colorNames;
    public ColorSpinnerAdapter(Context context, TreeMap<String,Integer> data){
        this.context=context;
        this.colorValues   =data;
        this.colorNames=new ArrayList<>(data.keySet());
    }
    @Override
    public int getCount() {
        return colorValues.size();
    }

    @Override
    public Object getItem(int i) {
        // Yields the drawable resource id for that position, not the colour name.
        return colorValues.get(colorNames.get(i));
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ColorViewHolder holder;
        if(view==null){
            view=ViewGroup.inflate(context, R.layout.subtitles_color_layout,null);
            holder=new ColorViewHolder();
            holder.colorText=view.findViewById(R.id.sub_color_text);
            holder.colorShape=view.findViewById(R.id.sub_color_shape);
            view.setTag(holder);
        }else{
            holder=(ColorViewHolder)view.getTag();
        }
        holder.colorText.setText(colorNames.get(i));
        holder.colorShape.setBackground(context.getResources().getDrawable(colorValues.get(colorNames.get(i))));
        return view;
    }
}
