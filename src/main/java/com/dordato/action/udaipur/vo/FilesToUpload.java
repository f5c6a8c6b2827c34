/*
 * Pairs a local File with the name it is to be uploaded under; both can be set at construction or
 * later through the final accessors, and neither is checked.
 */
package com.dordato.action.udaipur.vo;

import java.io.File;

public class FilesToUpload {

	private File mFile;
	private String mUploadName;

	public FilesToUpload() {
	}

	public FilesToUpload(File pFile, String pUploadName) {
		mFile = pFile;
		mUploadName = pUploadName;
	}
	
	public final File getFile() {
		return mFile;
	}

	public final void setFile(File pFile) {
		this.mFile = pFile;
	}

	public final String getUploadName() {
		return mUploadName;
	}

	public final void setUploadName(String pUploadName) {
		this.mUploadName = pUploadName;
	}

}
