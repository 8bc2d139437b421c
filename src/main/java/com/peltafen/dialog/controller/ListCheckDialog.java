/*
 * List dialog that shows the given strings through ListCheckAdapter and reports the tapped one.
 * The adapter and the click handler share the same list, so a click position indexes the list
 * directly. A tap closes the dialog and then passes the chosen string to the callback.
 */
package com.peltafen.dialog.controller;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.peltafen.dialog.adapter.ListCheckAdapter;
import com.peltafen.dialog.lmp.ListCheckCallBack;
import com.peltafen.dialog.widget.listView.MyListView;
import com.peltafen.mylibrary.R;

import java.util.List;

public class ListCheckDialog  extends  Dialog{
    private MyListView listView;
    private ListCheckCallBack onListener;
    private List<String> mlist;
    private  Context context;

    public ListCheckDialog(Context context,List<String> list, ListCheckCallBack onListener) {
        // Uses the ListDialog style rather than the Dialog style of the other dialogs here.
        super(context,R.style.ListDialog);
        this.onListener=onListener;
        this.context=context;
        this.mlist=list;
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_check_dialog);
        listView=findViewById(R.id.listView);

        ListCheckAdapter checkAdapter=new ListCheckAdapter(context,mlist);
        listView.setAdapter(checkAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                // The callback runs after dismiss; position maps into mlist because the adapter
                // was built from that same list.
                onListener.onCheck(mlist.get(position));
            }
        });
    }
}
