/*
 * Shows a list of action titles in a bottom-sheet dialog and reports which one was tapped. The
 * static factory inflates sheet_action, makes the cancel view dismiss the sheet, and fills a
 * RecyclerView through ActionSheetAdapter. Item taps go to the caller's listener along with the
 * sheet and position. show() then sets the collapsed height from the measured content on first
 * display.
 */
package com.caltania.hometrain.vendor.bottomsheet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.caltania.hometrain.R;

import java.util.List;

public class ActionSheet extends BottomSheetDialog {
    /**
     * Zero means the peek height has not been measured yet. After the first show() it keeps the
     * measured value, so later shows skip measuring.
     */
    int peekHeight=0;
    public ActionSheet(@NonNull Context context) {
        super(context);


    }
   /**
    * The factory has the same name as the class. It builds and wires the sheet but does not show
    * it; showActionSheet does that.
    */
   public static ActionSheet ActionSheet(Context context,String title, String negativeText,
                                    String positiveText, List<String> actionTitles, ActionSheet.OnClickListener listener){
        ActionSheet sheet=new ActionSheet(context);
        View view = LayoutInflater.from(context).inflate(R.layout.sheet_action, null);

        ((TextView)view.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheet.dismiss();
            }
        });
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ActionSheetAdapter actionSheetAdapter = new ActionSheetAdapter(actionTitles);
        actionSheetAdapter.setListener(new ActionSheetAdapter.OnClickListener() {
            @Override
            public void onItemClick(String title, int position) {
                // When no listener is given, a tap does nothing and the sheet stays open; only
                // cancel closes it.
                if (listener != null) {
                    listener.onItemClick(sheet,position);
                    // Dismissed after the callback, so the listener can still use the sheet it
                    // receives.
                    sheet.dismiss();
                }
            }
        });
        recyclerView.setAdapter(actionSheetAdapter);
        sheet.setContentView(view);
        return sheet ;
    }

    /**
     * 显示 ActionSheet
     *
     * @param context context
     * @param title title
     * @param negativeText negativeText
     * @param positiveText positiveText
     * @param actionTitles actionTitles
     * @param listener listener
     */
    public static void showActionSheet(Context context,String title, String negativeText,
            String positiveText, List<String> actionTitles, OnClickListener listener) {
        // Builds the sheet and shows it at once, which also triggers the peek-height setup in
        // show().
        ActionSheet(context,title,negativeText,positiveText,actionTitles,listener).show();
    }
    @Override
    public void show() {
        super.show();
        //首次显示时按内容高度设置折叠高度
        if(peekHeight==0) {
            View contentLayout = findViewById(R.id.content_layout);
            // measure(0, 0) passes UNSPECIFIED for both sides, so the content reports its natural
            // height rather than one limited by the screen.
            contentLayout.measure(0, 0);
            peekHeight = contentLayout.getMeasuredHeight();
            // design_bottom_sheet is the container that the Material BottomSheetDialog creates;
            // its behavior sets the collapsed height to the full content height.
            BottomSheetBehavior mBehavior = BottomSheetBehavior.from((FrameLayout)findViewById(R.id.design_bottom_sheet));
            mBehavior.setPeekHeight(peekHeight);
        }
    }
    /**
     * 条目点击回调
     */
    public interface OnClickListener {
        void onItemClick(ActionSheet sheet, int index);
    }
}
