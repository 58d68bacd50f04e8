/*
 * Builds a login form as a RecyclerView list in which each LoginModel picks its row layout through
 * its identifier: plain input, input with an SMS send button, a tappable selector, a region row or
 * a login button. onCreateViewHolder inflates the layout for the type, and onBindViewHolder pushes
 * the model into the row's data binding and wires the row's click to the matching OnClickListener
 * callback. The SMS holder owns a 60-second countdown that disables its send button, and that
 * countdown is stopped and reset whenever the row is recycled.
 */
package com.caltania.hometrain.initialization.adapter;

import android.os.CountDownTimer;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.hometrain.R;
import com.caltania.hometrain.databinding.ItemLoginButtonBinding;
import com.caltania.hometrain.databinding.ItemLoginInputBinding;
import com.caltania.hometrain.databinding.ItemLoginRegionBinding;
import com.caltania.hometrain.databinding.ItemLoginSelectBinding;
import com.caltania.hometrain.databinding.ItemLoginSmsInputBinding;
import com.caltania.hometrain.initialization.model.LoginModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LoginInputAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row type codes; each LoginModel.identifier must equal one of them because getItemViewType
     * returns it unchanged, and any other value gets the button layout.
     */
    public static int ITEM_TYPE_INPUT_NORMAL = 0;
    public static int ITEM_TYPE_INPUT_SMS = 1;
    public static int ITEM_TYPE_INPUT_SELECT = 2;
    public static int ITEM_TYPE_INPUT_BUTTON = 3;
    public static int ITEM_TYPE_INPUT_REGION = 4;
    /**
     * Held by reference, not copied, so the caller's later edits show only after it notifies the
     * adapter.
     */
    private ArrayList<LoginModel> models;
    private OnClickListener listener;
    public LoginInputAdapter(ArrayList<LoginModel> models) {
        this.models = models;
    }


    public void setOnItemClickListener(OnClickListener l) {
        this.listener = l;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Stops an SMS row's countdown before its holder is reused; cancel() does not call
        // onFinish(), so it is called by hand to restore the re-send text and enable the button,
        // otherwise another position could inherit a disabled button showing seconds left.
        if (holder instanceof SMSViewHolder) {
            SMSViewHolder smsViewHolder = (SMSViewHolder) holder;

            if (smsViewHolder.timer != null) {
                smsViewHolder.timer.cancel();
                smsViewHolder.timer.onFinish();
            }
        }
    }

    /**
     * Unknown view types fall through to the button layout, matching the cast in
     * onBindViewHolder's last branch.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_INPUT_NORMAL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_login_input, parent, false);
            return new NormalViewHolder(view);

        } else if (viewType == ITEM_TYPE_INPUT_SMS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_login_sms_input, parent, false);
            return new SMSViewHolder(view);
        } else if (viewType == ITEM_TYPE_INPUT_SELECT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_login_select, parent, false);
            return new SelectViewHolder(view);
        } else if (viewType == ITEM_TYPE_INPUT_REGION) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_login_region, parent, false);
            return new RegionViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_login_button, parent, false);
            return new ButtonViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Click listeners are set again on every bind because holders are reused across positions;
        // each reads holder.getAdapterPosition() at click time rather than the position captured
        // here.
        LoginModel model = models.get(position);
        if (holder instanceof NormalViewHolder) {
            NormalViewHolder viewHolder = (NormalViewHolder) holder;
            viewHolder.bind(model);
        } else if (holder instanceof SMSViewHolder) {
            SMSViewHolder viewHolder = (SMSViewHolder) holder;
            viewHolder.binding.smsSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The holder is passed along, which gives the listener access to
                        // countDownButtonAction().
                        listener.onSmsButtonClick(model, holder.getAdapterPosition(), viewHolder);
                    }
                }
            });
            viewHolder.bind(model);
        } else if (holder instanceof SelectViewHolder) {
            SelectViewHolder viewHolder = (SelectViewHolder) holder;
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(model, holder.getAdapterPosition());
                    }
                }
            });
            viewHolder.bind(model);
        } else if (holder instanceof RegionViewHolder) {
            RegionViewHolder viewHolder = (RegionViewHolder) holder;
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRegionButtonClick(model, holder.getAdapterPosition());
                    }
                }
            });
            viewHolder.bind(model);
        } else {
            // Reached for ITEM_TYPE_INPUT_BUTTON and any unrecognized type; plain input rows get
            // no click listener at all.
            ButtonViewHolder viewHolder = (ButtonViewHolder) holder;
            viewHolder.binding.login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        listener.onLoginButtonClick(model,holder.getAdapterPosition());
                    }
                }
            });

            viewHolder.bind(model);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return models.get(position).identifier;
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public class NormalViewHolder extends RecyclerView.ViewHolder {
        private ItemLoginInputBinding binding;

        public NormalViewHolder(View itemView) {
            super(itemView);
            binding = ItemLoginInputBinding.bind(itemView);
        }

        public void bind(LoginModel model) {
            binding.setModel(model);
            // keyboardType, length and icon are Integer fields unboxed here, so each must be
            // non-null for a normal or SMS row.
            binding.loginInput.setInputType(model.keyboardType);
            binding.loginInput.setHint(model.hint);
            // The new filter array replaces any earlier filters, e.g. length 11 stops input after
            // the eleventh character.
            binding.loginInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(model.length)});
            binding.icon.setImageResource(model.icon);
        }
    }

    public class SMSViewHolder extends RecyclerView.ViewHolder {
        /**
         * Created on the first countdown and kept for the holder's life; onViewRecycled cancels
         * it.
         */
        public CountDownTimer timer;
        private ItemLoginSmsInputBinding binding;

        public SMSViewHolder(View itemView) {
            super(itemView);
            binding = ItemLoginSmsInputBinding.bind(itemView);
        }

        public void bind(LoginModel model) {
            binding.setModel(model);
            binding.loginInput.setInputType(model.keyboardType);
            binding.loginInput.setHint(model.hint);
            binding.loginInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(model.length)});

            binding.icon.setImageResource(model.icon);
        }

        public void countDownButtonAction() {
            // The timer is built once per holder; later sends call start() again on the same
            // instance.
            if (timer == null) {
                // 60 s countdown, ticking once per second
                timer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Whole seconds left by integer division, e.g. 42,500 ms remaining shows
                        // "42s"; the button stays disabled until onFinish.
                        String buttonText = millisUntilFinished / 1000 + "s";
                        binding.smsSend.setText(buttonText);
                        binding.smsSend.setEnabled(false);
                    }

                    @Override
                    public void onFinish() {
                        // Restores the re-send label and re-enables the button; also invoked from
                        // onViewRecycled after cancel().
                        binding.smsSend.setText("重新发送");
                        binding.smsSend.setEnabled(true);
                    }
                };
            }
            timer.start();
        }
    }

    public class SelectViewHolder extends RecyclerView.ViewHolder {
        private ItemLoginSelectBinding binding;

        public SelectViewHolder(View itemView) {
            super(itemView);

            binding = ItemLoginSelectBinding.bind(itemView);
        }

        public void bind(LoginModel model) {

            binding.setModel(model);
            binding.loginInput.setHint(model.hint);
            binding.icon.setImageResource(model.icon);
        }
    }

    public class ButtonViewHolder extends RecyclerView.ViewHolder {
        private ItemLoginButtonBinding binding;

        public ButtonViewHolder(View itemView) {
            super(itemView);

            binding = ItemLoginButtonBinding.bind(itemView);
        }

        public void bind(LoginModel model) {

            binding.setModel(model);
        }
    }

    public class RegionViewHolder extends RecyclerView.ViewHolder {
        private ItemLoginRegionBinding binding;

        public RegionViewHolder(View itemView) {
            super(itemView);
            binding = ItemLoginRegionBinding.bind(itemView);
        }

        public void bind(LoginModel model) {
            // Maps the dialing code held in model.value to a region name, rebuilt on every bind; a
            // value outside the four keys yields null text.
            Map<String, String> map = new HashMap<>();
            map.put("86", "中国大陆");
            map.put("853", "中国澳门特别行政区");
            map.put("852", "中国香港特别行政区");
            map.put("886", "中国台湾");

            binding.region.setText(map.get(model.value));
            binding.regionIcon.setImageResource(model.icon);

        }
    }

    /**
     * One callback per clickable row type; the position comes from getAdapterPosition() and can be
     * RecyclerView.NO_POSITION if the row left the adapter meanwhile.
     */
    public interface OnClickListener {
        void onItemClick(LoginModel model, int position);

        void onSmsButtonClick(LoginModel model, int position, SMSViewHolder holder);

        void onRegionButtonClick(LoginModel model, int position);

        void onLoginButtonClick(LoginModel model, int position);

    }
}
