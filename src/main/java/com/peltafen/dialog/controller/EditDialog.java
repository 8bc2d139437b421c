/*
 * Single-line input dialog used in two modes chosen by type: 1 for a nickname and 2 for a
 * signature. The confirm button checks the text length against the limits below and either passes
 * the text to the callback and closes, or shows a toast and stays open. Cancel notifies the
 * callback and closes. onCreate sets the title and mode-specific hint, then focuses the field and
 * asks for the soft keyboard.
 */
package com.peltafen.dialog.controller;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.peltafen.dialog.lmp.EditDialgCallBack;
import com.peltafen.dialog.widget.editText.SpecialEditText;
import com.peltafen.mylibrary.R;

public class EditDialog extends Dialog implements View.OnClickListener {
    private TextView titleTv;
    private Button sureButton,cancelButton;
    private SpecialEditText editText;
    private String titleString;

    private EditDialgCallBack onListener;

    private Context mContext;

    /**
     * 限制最少2个字符
     */
    public static final int NICK_MIN_LENGTH=2;

    /**
     * 限制字符为12个字符
     */
    public static  final int NICK_MAX_LENGTH=12;

    /**
     * 限制签名为12个字符
     */
    public static final int SIGN_MAX_LENGTH=12;

    /**
     * Only 1 and 2 are handled by the confirm button; any other value makes confirm do nothing.
     */
    private int type;//1昵称2签名

    public EditDialog(Context context, int type,String title,EditDialgCallBack onListener) {

        super(context, R.style.Dialog);
        this.mContext=context;
        this.titleString=title;
        this.type=type;
        this.onListener=onListener;

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            if(onListener!=null){
                onListener.onCancel(v);
            }
        } else if (id == R.id.btn_sure) {

            // Length counts UTF-16 chars, so a character outside the BMP counts as two.
            String content=editText.getText().toString();
            if(type==1){
                // Nicknames need 2 to 12 chars inclusive: "ab" passes, while a 13-char text shows
                // the toast and keeps the dialog open.
                if(content.length()>=NICK_MIN_LENGTH&&(content.length()<=NICK_MAX_LENGTH)){
                    if(onListener!=null){
                        onListener.onSure(v,editText.getText().toString());
                    }

                }else{
                    Toast.makeText(mContext,mContext.getString(R.string.tips_input_sure_nick),Toast.LENGTH_SHORT).show();
                    return;
                }
            }else if(type==2){
                // Signatures reuse the nickname minimum, so the accepted range is also 2 to 12
                // chars.
                if(content.length()>=NICK_MIN_LENGTH&&(content.length()<=SIGN_MAX_LENGTH)){
                    if(onListener!=null){
                        onListener.onSure(v,editText.getText().toString());
                    }

                }else{
                    Toast.makeText(mContext,mContext.getString(R.string.tips_input_sure_sign),Toast.LENGTH_SHORT).show();
                    return;
                }
            }else{
                // An unknown type returns before dismiss, leaving the dialog open.
                return;
            }
        } else {
            return;
        }
        // Reached only after cancel or a valid confirm, even when no listener is set.
        dismiss();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_dialog);
        titleTv=findViewById(R.id.tv_title);
        sureButton=findViewById(R.id.btn_sure);
        cancelButton=findViewById(R.id.btn_cancel);
        editText=findViewById(R.id.et_content);

        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        titleTv.setText(titleString);
        if(type==1){
            editText.setHint(mContext.getString(R.string.input_nick_name));
        }else{
            editText.setHint(mContext.getString(R.string.input_nick_sign));
        }

        //设置光标
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // Focus must be taken before showSoftInput, which targets the focused view.
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager)  editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE); //拿到InputMethodManager
        inputManager.showSoftInput( editText,2);
    }
}
