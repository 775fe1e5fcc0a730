/*
 * Keeps one process-wide ShowProgressHide around a single ProgressCustomizeCancelDialog;
 * showProgressHide toggles the dialog and dismissProgressHide closes it.
 */
package cn.obvato.wight;

import android.content.Context;

public class ShowProgressHide {
	private Context context;
	private ProgressCustomizeCancelDialog progressDialog;
	private static ShowProgressHide showProgress = null;
	
	private static String progressMsg = "请稍候...";
	
	private ShowProgressHide(Context context, String text){
		this.context = context;
		// The static message is only written when getInstance first creates the instance.
		progressMsg = text;
	}
	
	public static ShowProgressHide getInstance(Context context, String text){
		if(showProgress == null){
			showProgress = new ShowProgressHide(context, text);
		}
		
		return showProgress;
	}
	
	
	public void showProgressHide(Context context){

		if(context != null){
			
			if(progressDialog != null && progressDialog.isShowing()){
				progressDialog.dismiss();
				progressDialog = null;
			}
			else{
				
				progressDialog = null;
				progressDialog= ProgressCustomizeCancelDialog.CreatProgressCustomize(context, progressMsg, true);
				progressDialog.setCancelable(false);
				// Per the Dialog contract, setting cancel-on-touch-outside to true also makes a
				// non-cancelable dialog cancelable, undoing the false above, so both an outside
				// touch and the back key close it.
				progressDialog.setCanceledOnTouchOutside(true);
				if(!progressDialog.isShowing()){
					progressDialog.HalfWithCostomizeShow();
				}
	
			}
		}
	}
	
	public void dismissProgressHide(Context context){
		if(context != null){
			// A dialog closed by an outside touch is no longer showing, so the field keeps that
			// dialog until the next showProgressHide replaces it.
			if(progressDialog != null && progressDialog.isShowing()){
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
	}
}
