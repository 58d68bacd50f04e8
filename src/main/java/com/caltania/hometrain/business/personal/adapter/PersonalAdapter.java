/*
 * Builds the personal page as a list of rows whose cellIdentifier picks one of three layouts: 0
 * for the avatar header, 1 for a row of four function buttons and 2 for a plain entry with icon,
 * title and value. onBindViewHolder reads the same identifier through getItemViewType and fills
 * the matching views. Every click handler forwards to one registered listener. The header binds
 * through two callbacks passed to Utility.codeForTouristerOrRegister, one for a guest and one for
 * a signed-in user. Rows live in the caller's list, and updateData replaces one of them in place.
 */
package com.caltania.hometrain.business.personal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.hometrain.R;
import com.caltania.hometrain.business.personal.model.PersonalViewModel;
import com.caltania.hometrain.vendor.glide.GlideApp;
import com.caltania.hometrain.vendor.glide.GlideRoundTransform;
import com.caltania.hometrain.vendor.utils.Utility;

import java.util.List;

public class PersonalAdapter extends RecyclerView.Adapter<PersonalAdapter.ViewHolder>{

    /**
     * The caller's list, indexed by adapter position.
     */
    private List<PersonalViewModel>mdataList;

    /**
     * Every click handler checks that a listener is set, so clicks made before
     * setOnItemClickListener are ignored.
     */
    public interface OnItemClickListener {
        void onItemClickListener(PersonalViewModel model);
        void onModifyButtonClickListener();
        void onLoginButtonClickListener();
        void onHealthyButtonClickListener();
        void onSchemeButtonClickListener();
        void onReportButtonClickListener();
        void onRecordButtonClickListener();
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public PersonalAdapter(List<PersonalViewModel>data){
        this.mdataList = data;
    }

    /**
     * The position must be an existing index, because List.set replaces an entry and cannot grow
     * the list; afterwards every row is redrawn, not only that one.
     */
    public void updateData(PersonalViewModel model, int position){
        this.mdataList.set(position,model);
        notifyDataSetChanged();
    }

    @Override
    public PersonalAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        // These numbers must match the rows' cellIdentifier values, because getItemViewType
        // returns those values unchanged.
        if (viewType == 0) {
            View view1 = layoutInflater.inflate(R.layout.item_avatar, parent, false);
            PersonalAdapter.ViewHolder holder1 = new PersonalAdapter.ViewHolder(view1);
            return holder1;
        }
        else if(viewType == 1) {
            View view2 = layoutInflater.inflate(R.layout.item_functions, parent, false);
            PersonalAdapter.ViewHolder holder2 = new PersonalAdapter.ViewHolder(view2);
            return holder2;
        }
        else if(viewType == 2){
            View view2 = layoutInflater.inflate(R.layout.item_personal, parent, false);
            PersonalAdapter.ViewHolder holder2 = new PersonalAdapter.ViewHolder(view2);
            return holder2;
        }
        else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(final PersonalAdapter.ViewHolder holder, int position) {

        // The view type equals the row's cellIdentifier, so the same row decides both the layout
        // and how it is bound.
        int viewType = getItemViewType(position);

        final PersonalViewModel model = this.mdataList.get(position);

        if(viewType == 0){

            // touristCode fills the header for a guest with the bundled placeholder avatar, a
            // fixed guest name and a link to the login callback. loginCode shows the row's
            // cellValue as the avatar URL, with the placeholder while it loads, shows cellTitle as
            // the name and links to the edit-profile callback.
            Utility.codeForTouristerOrRegister(new Utility.UtilityInterface() {
                @Override
                public void touristCode() {
                    ImageView avatar = (ImageView)holder.itemView.findViewById(R.id.avatar);
                    GlideApp.with(holder.itemView.getContext()).load(R.mipmap.placeholder_avatar).transform(new GlideRoundTransform(37,"#ffd7d7d7")).into(avatar);

                    TextView name = (TextView)holder.itemView.findViewById(R.id.name);
                    name.setText("游客");

                    TextView modify = (TextView)holder.itemView.findViewById(R.id.modify);
                    modify.setText("前往登录 >");

                    // The same text view serves both states, so its click handler is replaced on
                    // each bind to match the state shown.
                    modify.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(mOnItemClickListener != null){
                                mOnItemClickListener.onLoginButtonClickListener();
                            }
                        }
                    });
                }

                @Override
                public void loginCode() {
                    ImageView avatar = (ImageView)holder.itemView.findViewById(R.id.avatar);
                    // In the header row cellValue holds the avatar URL, while type 2 rows show it
                    // as plain text.
                    GlideApp.with(holder.itemView.getContext()).load(model.cellValue).transform(new GlideRoundTransform(37,"#ffd7d7d7")).placeholder(R.mipmap.placeholder_avatar).into(avatar);

                    TextView name = (TextView)holder.itemView.findViewById(R.id.name);
                    name.setText(model.cellTitle);

                    TextView modify = (TextView)holder.itemView.findViewById(R.id.modify);
                    modify.setText("编辑资料");
                    modify.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(mOnItemClickListener != null){
                                mOnItemClickListener.onModifyButtonClickListener();
                            }
                        }
                    });
                }
            });
        }
        else if(viewType == 1){

            // Each of the four buttons calls its own listener method and passes no row data.
            ImageView healthy = (ImageView)holder.itemView.findViewById(R.id.healthy);
            healthy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mOnItemClickListener != null){
                        mOnItemClickListener.onHealthyButtonClickListener();
                    }
                }
            });

            ImageView scheme = (ImageView)holder.itemView.findViewById(R.id.scheme);
            scheme.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mOnItemClickListener != null){
                        mOnItemClickListener.onSchemeButtonClickListener();
                    }
                }
            });

            ImageView report = (ImageView)holder.itemView.findViewById(R.id.report);
            report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mOnItemClickListener != null){
                        mOnItemClickListener.onReportButtonClickListener();
                    }
                }
            });

            ImageView record = (ImageView)holder.itemView.findViewById(R.id.record);
            record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mOnItemClickListener != null){
                        mOnItemClickListener.onRecordButtonClickListener();
                    }
                }
            });
        }
        else if(viewType == 2){

            ImageView icon = (ImageView)holder.itemView.findViewById(R.id.icon);
            // cellIcon must be a drawable resource id, since setImageResource takes one.
            icon.setImageResource(model.cellIcon);

            TextView title = (TextView)holder.itemView.findViewById(R.id.title);
            title.setText(model.cellTitle);

            TextView subtitle = (TextView)holder.itemView.findViewById(R.id.subtitle);
            subtitle.setText(model.cellValue);

            // The captured model hands this row to the listener, so the caller tells rows apart by
            // their fields rather than by position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mOnItemClickListener != null){
                        mOnItemClickListener.onItemClickListener(model);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return this.mdataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return this.mdataList.get(position).cellIdentifier;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
