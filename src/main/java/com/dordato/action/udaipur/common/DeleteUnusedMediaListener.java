/*
 * Callback signalling that deletion is done, passing an audio file path.
 */
package com.dordato.action.udaipur.common;

public interface DeleteUnusedMediaListener {

    public void  onDeletionCompleted(String pAudioFilePath);
}
