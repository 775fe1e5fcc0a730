/*
 * Keeps one process-wide ShowProgress, created lazily by getInstance, that owns a single progress
 * dialog; showProgress toggles that dialog and dismissProgress closes it.
 */
package cn.obvato.wight;

import android.content.Context;

public class ShowProgress {
	private Context context;
	private ProgressCustomizeDialog progressDialog;
	private static ShowProgress showProgress = null;
	
	private static String progressMsg = "请稍候...";
	
	private ShowProgress(Context context, String text){
		this.context = context;
		// Writes the static message, which only happens when getInstance first builds the
		// instance; text passed on later getInstance calls is ignored.
		progressMsg = text;
	}
	
	public static ShowProgress getInstance(Context context, String text){
		if(showProgress == null){
			showProgress = new ShowProgress(context, text);
		}
		
		return showProgress;
	}
	
	
	public void showProgress(Context context){

		if(context != null){
			
			// If a dialog is already showing, this call closes it instead of showing a new one, so
			// two calls in a row end with no dialog.
			if(progressDialog != null && progressDialog.isShowing()){
				progressDialog.dismiss();
				progressDialog = null;
			}
			else{
				
				progressDialog = null;
				progressDialog= ProgressCustomizeDialog.CreatProgressCustomize(context, progressMsg, true);
				progressDialog.setCancelable(false);
				progressDialog.setCanceledOnTouchOutside(false);
				if(!progressDialog.isShowing()){
					progressDialog.HalfWithCostomizeShow();
				}
	
			}
		}
	}
	
	public void dismissProgress(Context context){
		// A null context does nothing, even if a dialog is showing.
		if(context != null){
			if(progressDialog != null && progressDialog.isShowing()){
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
	}
}
