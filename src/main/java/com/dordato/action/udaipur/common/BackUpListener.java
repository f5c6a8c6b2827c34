/*
 * Callback reporting a finished backup and the resulting file path.
 */
package com.dordato.action.udaipur.common;

public interface BackUpListener {

    public void  onBackUpCompleted(String pFilePath);
}
