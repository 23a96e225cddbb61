/*
 * Shows a bottom-anchored, full-width sheet with album, camera and cancel buttons, and reports the
 * user's pick to a ChoicePhotoListener as one ChoiceTypeEnum value. The buttons get handlers only
 * in setChoicePhotoListener, so it must be called before show. Every button press, and any cancel
 * of the dialog, ends by dismissing it.
 */
package org.cocos2dx.javascript.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.teenpatti.ciry.gp.R;

public class ChoicePhotoDialog extends Dialog implements DialogInterface.OnCancelListener  {

    /**
     * Read only by onCancel; the button handlers call the listener passed to
     * setChoicePhotoListener directly.
     */
    private ChoicePhotoListener mChoicePhotoListener;

    private Button albumBtn = null;
    private Button cameraBtn = null;
    private Button cancelBtn = null;


    public ChoicePhotoDialog(Context context, Activity activity){
        super(context);
        mChoicePhotoListener = null;
        View view = LayoutInflater.from(context).inflate(R.layout.choice_photo_dialog, null);
        // Content must be added before the findViewById lookups below, or they would find no
        // buttons.
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window win = this.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // Window width is set to the activity's display width; with bottom gravity the sheet spans
        // the screen along the bottom edge.
        lp.width = activity.getWindowManager().getDefaultDisplay().getWidth();
        win.setBackgroundDrawableResource(android.R.color.transparent);
        win.setAttributes(lp);
        win.setGravity(Gravity.BOTTOM);
        // A back press or other cancel of the dialog then routes to onCancel below, so it reports
        // CANCEL just like the cancel button.
        this.setOnCancelListener(this);
        albumBtn = findViewById(R.id.album_btn);
        cameraBtn =  findViewById(R.id.camera_btn);
        cancelBtn = findViewById(R.id.cancel_btn);


    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // With no listener set yet, the cancel is silent and the dialog just closes.
        if(mChoicePhotoListener != null)
            mChoicePhotoListener.onBack(ChoiceTypeEnum.CANCEL);
        onHide();
    }

    public void onHide() {
        dismiss();
    }

    public void setChoicePhotoListener(final ChoicePhotoListener listener)
    {
        mChoicePhotoListener = listener;

        albumBtn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                listener.onBack(ChoiceTypeEnum.ALBUM);
                onHide();
            }
        });

        cameraBtn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                listener.onBack(ChoiceTypeEnum.CAMERA);
                onHide();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                listener.onBack(ChoiceTypeEnum.CANCEL);
                onHide();
            }
        });
    }

    public interface ChoicePhotoListener{
        public void onBack(ChoiceTypeEnum eType);
    }


    public static enum ChoiceTypeEnum {
        CAMERA,
        ALBUM,
        CANCEL
    }
}
