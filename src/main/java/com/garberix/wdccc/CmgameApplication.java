/*
 * Application subclass that, on creation, reads the subscriber ID from the telephony service and
 * caches a SIM type code of 1, 2 or 3 in phoneType.
 */
package com.garberix.wdccc;

import android.app.Application;
import android.telephony.TelephonyManager;

public class CmgameApplication extends Application{
	public int phoneType;

	@Override
	public void onCreate() {
		phoneType = getSimType();
	}
	
	public int getSimType() {
		
		TelephonyManager telephonyManager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		String imsi = telephonyManager.getSubscriberId();

		// Type 1 is the default. A null subscriber ID, or a prefix that matches none of the listed
		// groups, also yields 1.
		int type = 1;
		if (imsi != null) {
			if(imsi.startsWith("46000") || imsi.startsWith("46002")||imsi.startsWith("46007")||imsi.startsWith("46020")){
				type = 1;
				System.out.println(" >>Si-1");
			}else if(imsi.startsWith("46001") || imsi.startsWith("46006")){
				type =  2;
				System.out.println(" >>Si-2");
			}else if(imsi.startsWith("46003") || imsi.startsWith("46005") || imsi.startsWith("46011")){
				type = 3;
				System.out.println(" >>Si-3");
			}else{
				type = 1;
				System.out.println(" >>Si-4");
			}
		}else {
			type = 1;
			System.out.println(" >>Si-no");
		}
		return type;
		
	}

}
