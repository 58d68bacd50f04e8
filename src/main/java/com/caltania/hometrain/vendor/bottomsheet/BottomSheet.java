/*
 * Shows a bottom-sheet list for choosing a gender and reports the choice with both a Chinese and
 * an English label. The constructor inflates dialog_list, makes the close button dismiss the
 * sheet, and expects data to hold two parallel lists. GenderAdapter gets those lists and the
 * preselected index, and taps come back through the constructor's listener. show() sizes the
 * collapsed height to the content on first display.
 */
package com.caltania.hometrain.vendor.bottomsheet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.caltania.hometrain.R;
import com.caltania.hometrain.initialization.adapter.GenderAdapter;
import com.caltania.hometrain.vendor.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BottomSheet extends BottomSheetDialog {

    /**
     * Zero until the first show(), which stores the measured content height here so later shows
     * keep it.
     */
    int peekHeight = 0;


    public BottomSheet(@NonNull Context context, Integer index, ArrayList data, OnClickListener clickListener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_list, null);
        // 关闭弹窗

        Button close = view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // 目前只有选择性别。进行判断用
        if (data.size() == 2) {
            GenderAdapter genderAdapter = new GenderAdapter(data, index);
            genderAdapter.setOnItemClickListener(new GenderAdapter.OnClickListener() {
                @Override
                public void onItemClick(String title, int position) {
                    if (clickListener != null) {
                        // Both lists are read at the tapped position. For example, a tap at
                        // position 1 reports genderList.get(1) and genderListEN.get(1), so each
                        // list needs at least position + 1 entries.
                        List genderList = (List) data.get(0);
                        List genderListEN = (List) data.get(1);
                        clickListener.onItemClick(position, (String) genderList.get(position), (String) genderListEN.get(position));
                    }
                    // Unlike ActionSheet, the sheet closes after any tap, even with a null
                    // listener.
                    dismiss();
                }
            });
            recyclerView.setAdapter(genderAdapter);

            // 添加布局
            setContentView(view);
        }else {
            // Any other data size shows the toast and sets no content view.
            ToastUtil.showShort("弹窗异常！");
        }
    }


    @Override
    public void show() {
        super.show();
        //首次显示时按内容高度设置折叠高度
        if (peekHeight == 0) {
            View contentLayout = findViewById(R.id.content_layout);
            // UNSPECIFIED measurement in both directions gives the content's natural height for
            // the peek.
            contentLayout.measure(0, 0);
            peekHeight = contentLayout.getMeasuredHeight();
            // The peek is set on the Material sheet container so the sheet opens showing the whole
            // measured content.
            BottomSheetBehavior mBehavior = BottomSheetBehavior.from((FrameLayout) findViewById(R.id.design_bottom_sheet));
            mBehavior.setPeekHeight(peekHeight);
        }
    }

    /**
     * 条目点击回调
     */
    public interface OnClickListener {
        void onItemClick(int index, String genderCN, String gender);
    }

}
