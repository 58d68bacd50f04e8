/*
 * Shows a bottom sheet of conversation members in which tapping a row toggles that member in the
 * adapter's selectData list, and confirm hands that list to the caller's listener. create builds
 * the dialog with its list and its cancel and confirm buttons. showMemberSheet adds an
 * input-method window flag and calls show. On first display, show measures the content layout and
 * uses its height as the sheet's peek height, so the sheet opens showing its whole content.
 */
package com.caltania.hometrain.business.chat.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.caltania.hometrain.R;
import com.caltania.hometrain.business.chat.adapter.MemberSheetAdapter;
import com.caltania.hometrain.business.chat.model.ConversationMemberResponseData;

import java.util.List;

public class MemberSheet extends BottomSheetDialog {
    public MemberSheet(@NonNull Context context) {
        super(context);
    }

    /**
     * Zero means not yet measured; once set, later show calls on the same sheet reuse it without
     * measuring again.
     */
    int peekHeight = 0;

    @Override
    public void show() {
        super.show();
        if (peekHeight == 0) {
            View contentLayout = findViewById(R.id.content_layout);
            // A spec of 0 is MeasureSpec UNSPECIFIED with size 0, so the layout reports the height
            // it wants without any limit from the screen.
            contentLayout.measure(0, 0);
            peekHeight = contentLayout.getMeasuredHeight();

            FrameLayout bottomSheet = findViewById(R.id.design_bottom_sheet);
            // design_bottom_sheet is the container that BottomSheetDialog wraps the content in,
            // and its behavior controls how far the collapsed sheet shows.
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(peekHeight);
        }
    }

    public static MemberSheet create(@NonNull Context context, List<ConversationMemberResponseData> list, OnClickListener listener) {
        MemberSheet sheet = new MemberSheet(context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.sheet_member, null);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        MemberSheetAdapter sheetAdapter = new MemberSheetAdapter(list);
        sheetAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Toggle: a member already selected is removed, any other is added; contains and
                // remove match by the data class's equals. The whole list is then refreshed so
                // rows re-bind against the new selection.
                if (sheetAdapter.selectData.contains((ConversationMemberResponseData) adapter.getItem(position))) {
                    sheetAdapter.selectData.remove((ConversationMemberResponseData) adapter.getItem(position));
                } else {
                    sheetAdapter.selectData.add((ConversationMemberResponseData) adapter.getItem(position));
                }
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(sheetAdapter);
        sheet.setContentView(rootView);
        TextView cancel = rootView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sheet.dismiss();
            }
        });
        TextView confirm = rootView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener may be null, and the sheet still closes. It receives the adapter's
                // own selectData list object, not a copy.
                if (null != listener) listener.onConfirmClick(sheetAdapter.selectData);
                sheet.dismiss();
            }
        });
        return sheet;
    }

    public static void showMemberSheet(@NonNull Context context, List<ConversationMemberResponseData> list, OnClickListener listener) {
        MemberSheet sheet = create(context, list, listener);
        // The flag is set before show so the window is created with it.
        sheet.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        sheet.show();
    }

    public interface OnClickListener {
        void onConfirmClick(List<ConversationMemberResponseData> list);
    }
}
