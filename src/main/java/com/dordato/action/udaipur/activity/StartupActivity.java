package com.dordato.action.udaipur.activity;

import com.dordato.action.udaipur.common.WSConstants;

/**
 * The Startup page, shown like the CSR screen.
 */
public class StartupActivity extends THRActivity {

	@Override
	protected String getRedirectUrl() {
		return WSConstants.STARTUP_URL;
	}

	@Override
	protected String getScreenTitle() {
		return "Startup";
	}
}
