/*
 * Dialog for picking a smoke-count goal from the entries returned by
 * DaoQueryUtils.getSmokeDecList. The counts are shown in a HorizontalPickerView, and the chosen
 * entry's description appears in tvNum. The preselected entry is the one whose count matches num,
 * or index 5 if none matches. smokeStr tracks the current choice, and the sure button passes it as
 * an int to SmokGoalCallBack.setSmokGoal, while cancel only dismisses.
 */
package com.peltafen.kaoyan.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.peltafen.dialog.lmp.SmokGoalCallBack;
import com.peltafen.dialog.view.HorizontalPickerView;
import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.bean.SmokeDesInfo;
import com.peltafen.kaoyan.db.DaoQueryUtils;

import java.util.ArrayList;
import java.util.List;

public class SmokGoalDialog extends Dialog  {
    public static final String TAG = "SmokGoalDialog";
    private SmokGoalCallBack callBack;
    private Context context;
    private HorizontalPickerView pickerView;
    private Button sureBtn;
    private Button cancelBtn;
    private TextView tvNum;

    private int max_num = 7;
    private int offset = 0;
    private int width;
    private int scrollViewWidth = 0;
    /**
     * This index is used when no entry matches num, so the list needs at least six entries in that
     * case.
     */
    private int index = 5;
    private String num;
    private String smokeStr = "";
    List<SmokeDesInfo> smokeList;

    public SmokGoalDialog(@NonNull Context context, String num,SmokGoalCallBack callBack) {
        super(context, R.style.Dialog);
        this.callBack = callBack;
        this.context = context;
        this.num = num;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smok_goal_dialog);
        pickerView = findViewById(R.id.pickerView);
        sureBtn = findViewById(R.id.btn_sure);
        cancelBtn = findViewById(R.id.btn_cancel);
        tvNum = findViewById(R.id.tv_num);

        smokeList = DaoQueryUtils.getSmokeDecList();

        // num "0" takes the initial choice from the entry at index, which is still 5 here. Any
        // other num is used as given.
        if(num.equals(String.valueOf(0))){
            smokeStr = String.valueOf(smokeList.get(index).getSmokeNum());
        }else {
            smokeStr = num;
        }
        // The dialog is dismissed before the callback runs. An empty smokeStr sends 0, and
        // anything else is parsed, so "10" sends 10.
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callBack.setSmokGoal(StringUtils.isEmpty(smokeStr)?0:Integer.parseInt(smokeStr));
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });
        List<String> data = new ArrayList<>();
        data.clear();
        for (int i = 0; i < smokeList.size();i++){
            Gjlog.d(TAG,"i = "
                    +i+" getSmokeNum = "+smokeList.get(i).getSmokeNum());

                data.add(String.valueOf(smokeList.get(i).getSmokeNum()));
                // Matching compares decimal strings, so "05" does not match a count of 5. If
                // several entries match, the last one sets index.
                if(String.valueOf(smokeList.get(i).getSmokeNum()).equals(num)){
                    index = i;
                }
        }

        Gjlog.d(TAG,"data.size = "
        +data.size());
        // The data must be set before setSelected so that index refers to an existing item.
        pickerView.setData(data);
        pickerView.setSelected(index);


        pickerView.setOnSelectListener(new HorizontalPickerView.onSelectListener() {
            @Override
            public void onSelect(int controllerID, String text) {
                String description = "";
                smokeStr= text;
                for (int i = 0; i < smokeList.size();i++){
                    if(smokeList.get(i).getSmokeNum() == Integer.parseInt(text)){
                        description = smokeList.get(i).getDescription();
                    }
                }
                Log.d(TAG, "description: "+description+" text = "+text+" index = "+index);

                tvNum.setText(description);
            }
        });

        // Shows the description of the preselected entry before the user moves the picker.
        tvNum.setText(smokeList.get(index).getDescription());

    }
}
