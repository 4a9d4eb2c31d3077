/*
 * Keeps a ReportDialog's set of selected reasons in step with its check boxes: each toggle adds or
 * removes the box's tag, recolours the box, and restyles the confirm button from the new selection
 * size.
 */
package com.drarerix.app.widget;

import android.graphics.Color;
import android.widget.CompoundButton;

import com.drarerix.app.R;

class ReportCheckListener
        implements CompoundButton.OnCheckedChangeListener {
    final ReportDialog dialog;

    ReportCheckListener(ReportDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton chk, boolean ischecked) {
        String tag = chk.getTag().toString();
        
        if(ischecked){
    		dialog.selectedReasons.add(tag);
    	}else{
    		dialog.selectedReasons.remove(tag);
    	}
        
    	if(ischecked){
    		chk.setTextColor(Color.parseColor("#F953AA"));
    	}else{
    		chk.setTextColor(Color.parseColor("#4a4a4a"));
    	}
    	
    	// With no reason selected, the button reads cancel in the highlight colour on the normal
    	// shape; any selection makes it a white confirm on the active shape.
    	dialog.confirmButton.setText(dialog.selectedReasons.size() ==0 ?"取消" : "确定");
    	dialog.confirmButton.setTextColor(dialog.selectedReasons.size() == 0 ? Color.parseColor("#F953AA") : Color.parseColor("#FFFFFF"));
    	dialog.confirmButton.setBackgroundResource(dialog.selectedReasons.size() == 0 ? R.drawable.report_shape_normal: R.drawable.report_shape_active);
    }
}
