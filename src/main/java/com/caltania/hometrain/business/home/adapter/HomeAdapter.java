/*
 * Renders the service cards of one HomeServiceItem as grid cells, reading its mDatas list for both
 * the count and each card's content. onCreateViewHolder sizes every cell from the screen width so
 * that two cells, or four on a tablet, fill a row. onBindViewHolder fills the title, memo and logo
 * and paints two rounded backgrounds from hex colours carried by the data. Taps go to an optional
 * OnItemClickListener, which HomeServiceAdapter uses to forward clicks upward.
 */
package com.caltania.hometrain.business.home.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.hometrain.R;
import com.caltania.hometrain.business.home.model.HomeServiceItem;
import com.caltania.hometrain.business.home.model.HomeServiceResponseData;
import com.caltania.hometrain.vendor.glide.GlideApp;
import com.caltania.hometrain.vendor.utils.DpAndPx;
import com.caltania.hometrain.vendor.utils.ScreenUtils;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    private HomeServiceItem mItem;


    public HomeAdapter(HomeServiceItem item) {
        mItem = item;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mOnItemClickListener = listener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service,null,false);
        DisplayMetrics metrics = parent.getContext().getResources().getDisplayMetrics();
        // Cell width is the screen width minus 16dp margins on both sides and one 8dp gap, split
        // over two columns; e.g. at 1080px wide where 16dp is 48px and 8dp is 24px, (1080-96-24)/2
        // = 480px. The divisor must match the span count HomeServiceAdapter gives the grid.
        int width = (metrics.widthPixels-DpAndPx.DpToPx(parent.getContext(),16f)*2-DpAndPx.DpToPx(parent.getContext(),8f))/2;
        if(ScreenUtils.isTablet(parent.getContext())){
            // Tablets use four columns with 96dp of total gaps instead.
            width = (metrics.widthPixels-DpAndPx.DpToPx(parent.getContext(),16f)*2-DpAndPx.DpToPx(parent.getContext(),96f))/4;
        }
        // Height keeps a 168:130 width-to-height ratio, and multiplying before dividing keeps
        // integer precision, so 480px wide gives 480*130/168 = 371px tall.
        GridLayoutManager.LayoutParams layoutParams = new GridLayoutManager.LayoutParams(width,width*130/168);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.itemView.setLayoutParams(layoutParams);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,final int position) {
        final HomeServiceResponseData data = mItem.mDatas.get(position);
        TextView title = holder.itemView.findViewById(R.id.title);
        title.setText(data.serviceName);

        ImageView background = holder.itemView.findViewById(R.id.background);
        GlideApp.with(holder.itemView.getContext())
                .load(data.serviceLogo)
                .placeholder(R.mipmap.home_activity_placeholder)
                .into(background);
        TextView content = holder.itemView.findViewById(R.id.content);
        content.setText(data.serviceMemo);

        TextView train = holder.itemView.findViewById(R.id.train);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(DpAndPx.DpToPx(holder.itemView.getContext(),9f));
        gradientDrawable.setColor(getColor(data.nameColor));
        train.setBackground(gradientDrawable);


        // The listener is looked up at click time, so one set after binding still receives taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener!=null)
                    mOnItemClickListener.onItemClickListener(data);
            }
        });

        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable2.setCornerRadius(DpAndPx.DpToPx(holder.itemView.getContext(),8f));
        gradientDrawable2.setColor(getColor(data.iconColor));
        holder.itemView.setBackground(gradientDrawable2);
    }

    @Override
    public int getItemCount() {
        return mItem.mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Turns a colour string from the data into a colour int, adding a missing leading '#' so
     * "ff8800" parses as "#ff8800"; any exception from parsing, such as a malformed value, is
     * printed and white is returned instead.
     */
    private int getColor(String hexColor){
        int color = Color.WHITE;
        try {
            if(hexColor!=null&&!hexColor.startsWith("#")){
                hexColor = "#"+hexColor;
            }
            color = Color.parseColor(hexColor);
        }catch (Exception e){
            e.printStackTrace();
        }
        return color;
    }

    public interface OnItemClickListener{
        void onItemClickListener(HomeServiceResponseData item);
    }
}
