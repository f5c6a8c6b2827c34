package com.dordato.action.udaipur.activity;

import com.dordato.action.udaipur.common.WSConstants;

/**
 * The Help page, shown like the CSR screen.
 */
public class HelpActivity extends THRActivity {

	@Override
	protected String getRedirectUrl() {
		return WSConstants.HELP_URL;
	}

	@Override
	protected String getScreenTitle() {
		return "Help";
	}
}
