/*
 * Two-wheel picker for choosing a province and then one of its cities, fed by a CityInfo list
 * where each province holds its cities. The province wheel's listener updates the shared index and
 * name fields and refills the city wheel from the same cities list, so the two listeners and the
 * confirm button all read one state. Confirming dismisses the dialog and hands the chosen province
 * and city names to the callback.
 */
package com.peltafen.dialog.controller;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.peltafen.dialog.bean.CityInfo;
import com.peltafen.dialog.lmp.CityCallBack;
import com.peltafen.dialog.widget.scrollView.WheelView;
import com.peltafen.mylibrary.R;

import java.util.ArrayList;
import java.util.List;

public class CityCheckDialog extends Dialog {
    private Button btnSure;
    private WheelView provinceView,cityView;
    /**
     * 默认选择省Index
     */
    private int pIndex=0;
    /**
     * 默认选择市Index
     */
    private int cIndex=0;

    /**
     * 选择省名称
     */
    private String pName;

    /**
     * 选择市名称
     */
    private String cName;
    /**
     * 回掉
     */
    private CityCallBack callBack;
    /**
     * 所有数据
     */
    List<CityInfo> provinces=new ArrayList<>();

    private Context context;

    public CityCheckDialog(@NonNull Context context, List<CityInfo> pList, CityCallBack callBack) {
        super(context, R.style.Dialog);
        this.callBack=callBack;
        this.context=context;
        this.provinces=pList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_check_dialog);
        provinceView=findViewById(R.id.provinceView);
        cityView=findViewById(R.id.cityView);
        btnSure=findViewById(R.id.btn_sure);
        List<String> data = new ArrayList<String>();
        List<String> cities = new ArrayList<String>();
        for(int i=0;i<provinces.size();i++){
            data.add(provinces.get(i).getProvinceName());
        }
        // Guards an empty province list; otherwise the first province's cities fill the city wheel
        // at start.
        if(provinces.size()>pIndex){
            List<CityInfo> infos=provinces.get(pIndex).getCityInfos();
            for(int j=0;j<infos.size();j++){
                cities.add(infos.get(j).getCityName());
            }
        }
        provinceView.setOffset(3);
        provinceView.setItems(data);
        provinceView.setSeletion(pIndex);
        // The province name defaults to the first entry, or null when there are no provinces.
        pName=data.size()>pIndex?data.get(pIndex):null;
        provinceView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                pIndex=selectedIndex;
                pName=item;
                // Changing province resets the city choice to the first entry of the new province.
                cIndex=0;
                // This is the same list instance handed to cityView at start, cleared here and
                // refilled before being set again.
                cities.clear();
                int index=pIndex-3;
                Log.d("onSelected","pIndex = "+pIndex+" index "+index);
                if(provinces.size()>index){
                    List<CityInfo> infos=provinces.get(index).getCityInfos();
                    for(int j=0;j<infos.size();j++){
                        Log.d("onSelected","name = "+infos.get(j).getCityName());
                        cities.add(infos.get(j).getCityName());
                    }
                    cityView.setOffset(3);
                    cityView.setItems(cities);
                    cityView.setSeletion(cIndex);
                    // cName is only refreshed when new cities are loaded; with an empty city list
                    // it becomes null.
                    cName=cities.size()>cIndex?cities.get(cIndex):null;
                }


            }
        });
        // The initial city wheel is filled after the province listener is registered, using the
        // cities gathered above for pIndex 0.
        cityView.setOffset(3);
        cityView.setItems(cities);
        cityView.setSeletion(cIndex);
        // The city name defaults to the first city, or null when the first province has none.
        cName=cities.size()>cIndex?cities.get(cIndex):null;
        cityView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                cIndex=selectedIndex;
                cName=item;
            }
        });

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The callback runs after dismiss and may receive null names when the lists were
                // empty.
                callBack.onCity(pName,cName);
            }
        });
    }
}
