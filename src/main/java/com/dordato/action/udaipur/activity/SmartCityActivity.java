package com.dordato.action.udaipur.activity;

import com.dordato.action.udaipur.common.WSConstants;

/**
 * The Smart City page; downloads from it go to the DownloadManager as in City Projects.
 */
public class SmartCityActivity extends CityProjectsActivity {

	@Override
	protected String getRedirectUrl() {
		return WSConstants.SMART_CITY_URL;
	}

	@Override
	protected String getScreenTitle() {
		return "Smart City";
	}
}
