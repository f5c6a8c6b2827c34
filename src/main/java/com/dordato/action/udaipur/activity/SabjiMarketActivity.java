package com.dordato.action.udaipur.activity;

import com.dordato.action.udaipur.common.WSConstants;
import com.dordato.action.udaipur.util.AppSetting;

/**
 * The Go Organic (vegetable market) page for the registered mobile number.
 */
public class SabjiMarketActivity extends THRActivity {

	@Override
	protected String getRedirectUrl() {
		return String.format(WSConstants.SABJI_MARKET_URL, AppSetting.getStringSharedPref(this, "MobileNo", ""));
	}

	@Override
	protected String getScreenTitle() {
		return "Go Organic";
	}
}
