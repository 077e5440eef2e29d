/*
 * Dialog click handler that finishes its jixuan owner after setting RESULT_OK with an empty
 * Intent.
 */
package com.telderia;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class ReturnClickListener implements DialogInterface.OnClickListener{
            public void onClick(DialogInterface dialog, int which) {
                    Intent intent=new Intent(); 
                    owner.setResult(Activity.RESULT_OK,intent); 
                    owner.finish();
            }

			/**
			 * Activity to close, fixed at construction.
			 */
			final jixuan owner;
			ReturnClickListener(jixuan owner){
				
				this.owner=owner;
			}

}
