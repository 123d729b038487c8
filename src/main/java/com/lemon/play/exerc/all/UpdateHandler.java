/*
 * Runs the app update check when InitThread posts to it. It configures an UpdateChecker for this
 * app, then either downloads an update or shows the update dialog. Any exception is printed and
 * swallowed, so a failed check does not reach the activity.
 */
package com.lemon.play.exerc.all;

import android.os.Handler;
import android.os.Message;

import com.common.config.AppConfig;
import com.common.update.UpdateChecker;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

class UpdateHandler extends Handler {
	final MainGo activity;

	UpdateHandler(MainGo activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			UpdateChecker uc = new UpdateChecker(this.activity);
			uc.apkName = "exerc.apk";
			uc.appTag = MainGo.appTag;
			uc.xmlName = "up_exerc.xml";
			uc.updateUrl = "https://www.updatehost.example/update/";
			AppConfig.appId = "APP_ID";
			
			if(uc.checkUpdate())
			{							
				// Today as an eight-digit year-month-day string, compared with the day saved by
				// the previous download.
				DateFormat df = new SimpleDateFormat("yyyyMMdd");
				String strNow = df.format(new Date()); 
				

				String strPre = this.activity.engine.getSoftUpdate();
				//首次安装或者新的一天			
				if(strNow == strPre || strNow.equals(strPre))
				{
					if(uc.isUpToDate())						
						return;
				}				
				uc.downloadUpdate();		
				this.activity.engine.saveSoftUpdate(strNow);
			}else
			{												
				// When checkUpdate() is false, the dialog is shown with the latest version and
				// false as its second argument.
				uc.showUpdateDialog(uc.getLatestVersion(),false);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
