/*
 * Lays out the home screen's services as a vertical list of sections, one per HomeServiceItem,
 * followed by a single footer row. Each section row holds a titled inner RecyclerView given a
 * fresh HomeAdapter and a two-column grid, four on a tablet, and clicks on any inner card are
 * forwarded to this adapter's own OnItemClickListener. The view type, chosen by position alone,
 * decides both which layout onCreateViewHolder inflates and whether onBindViewHolder does
 * anything.
 */
package com.caltania.hometrain.business.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.hometrain.R;
import com.caltania.hometrain.business.home.activity.HomeItemDecoration;
import com.caltania.hometrain.business.home.model.HomeServiceItem;
import com.caltania.hometrain.business.home.model.HomeServiceResponseData;
import com.caltania.hometrain.vendor.uikit.MarginDecoration;
import com.caltania.hometrain.vendor.utils.ScreenUtils;

import java.util.List;

public class HomeServiceAdapter extends RecyclerView.Adapter<HomeServiceAdapter.ViewHolder> {


    /**
     * These are view types: 0 for a section and 1 for the footer.
     */
    private int VIEW_TYPE_SECTION = 0;
    private int VIEW_TYPE_FOOTER = 1;

    private List<HomeServiceItem> mDataList;
    private OnItemClickListener mOnItemClickListener;

    public HomeServiceAdapter(List<HomeServiceItem> dataList){
        mDataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        mOnItemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view ;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if(viewType == VIEW_TYPE_SECTION){
            view = inflater.inflate(R.layout.item_home_service,parent,false);
            return new ViewHolder(view);
        }
        view = inflater.inflate(R.layout.item_service_footer,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Footer rows need no binding, so only sections are filled in.
        if(getItemViewType(position) == VIEW_TYPE_SECTION){
            HomeServiceItem item = mDataList.get(position);
            // A new inner adapter and layout manager are built on every bind, so a recycled row
            // always shows the current item's cards.
            HomeAdapter adapter = new HomeAdapter(item);
            adapter.setOnItemClickListener(new HomeAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(HomeServiceResponseData item) {
                    // Checked at click time, so the outer listener may be set after binding.
                    if(mOnItemClickListener!=null)
                        mOnItemClickListener.onItemClickListener(item);
                }
            });

            RecyclerView recyclerView = holder.itemView.findViewById(R.id.recyclerView);
            TextView title = holder.itemView.findViewById(R.id.service_header);
            recyclerView.setAdapter(adapter);

            // The span count has to match the column count HomeAdapter divides the screen width
            // by, or the cells would not fill the row.
            GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(),2);
            if(ScreenUtils.isTablet(recyclerView.getContext())){
                layoutManager = new GridLayoutManager(recyclerView.getContext(),4);
            }
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            // Recycled rows keep their decorations, so they are added only while none exist;
            // otherwise each rebind would stack another set of spacing.
            if(recyclerView.getItemDecorationCount() == 0){
                recyclerView.addItemDecoration(new HomeItemDecoration(8));
                if(ScreenUtils.isTablet(recyclerView.getContext())){
                    recyclerView.addItemDecoration(new MarginDecoration(16,16,16,16));
                }
            }
            title.setText(item.mTitle);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer: with three sections the count is 4, positions 0 to 2 are
        // sections and 3 is the footer, and an empty list still shows the footer.
        return mDataList.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        if(position<mDataList.size()){
            return VIEW_TYPE_SECTION;
        }else {
            return VIEW_TYPE_FOOTER;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }


    public interface OnItemClickListener {
        void onItemClickListener(HomeServiceResponseData item);
    }
}
