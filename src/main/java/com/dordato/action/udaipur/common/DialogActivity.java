/*
 * Static helpers that build and show Android dialogs, then set the font of their message and
 * button TextViews through CommonUtil.applyGujaratiFontForValue. Alert dialogs report button
 * presses through ISimpleDialogListener and pass back the caller's request or action code, so one
 * listener can serve several dialogs. The single progress dialog lives in a static field, so
 * showProgressDialog and dismissProgressDialog pair up across all callers, and each show replaces
 * whatever was shown before. Every font step runs after show(), because the dialog builds its
 * content views then and findViewById would find nothing earlier.
 */
package com.dordato.action.udaipur.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.TextView;

import com.dordato.action.udaipur.R;
import com.dordato.action.udaipur.log.CustomLogHandler;
import com.dordato.action.udaipur.util.CommonUtil;

/**
 * This class is used to create a simple Yes No dialog.
 * 
 * 
 */
public class DialogActivity
{
    /**
     * Shared by every caller. It holds at most one progress dialog, the last one shown, and is not
     * cleared after dismissal.
     */
    static ProgressDialog               m_progressDialog       = null;

    public static void showProgressDialog(Context pContext, String pMessage, int pAction)
    {
        // Closes any earlier progress dialog first. Otherwise that dialog would stay on screen
        // with no reference left to dismiss it later.
        dismissProgressDialog();
        m_progressDialog = new ProgressDialog(pContext);
        m_progressDialog.setMessage(pMessage);
        // Neither the back key nor a touch outside closes it, so whoever showed it must call
        // dismissProgressDialog when its work ends.
        m_progressDialog.setCancelable(false);
        m_progressDialog.setCanceledOnTouchOutside(false);
        m_progressDialog.show();

        TextView textView = (TextView) m_progressDialog.findViewById(android.R.id.message);
        CommonUtil.applyGujaratiFontForValue(textView, pContext);
    }

    /**
     * Shows a single OK button under the app name title. pSimpleDialogListener may be null, and
     * then pressing OK only closes the dialog.
     */
    public static void showSimpleDialog(final ISimpleDialogListener pSimpleDialogListener, Context p_context, String p_message, final int pRequestCode)
    {

        AlertDialog.Builder m_alertBuilder = new AlertDialog.Builder(p_context);
        m_alertBuilder.setTitle(R.string.app_name);
        m_alertBuilder.setMessage(p_message);
        // The dialog is not cancelable, so OK is the only way out and
        // onPositiveButtonClicked(pRequestCode) is the only callback it can produce.
        m_alertBuilder.setCancelable(false);
        m_alertBuilder.setPositiveButton(p_context.getString(R.string.dialog_ok_button), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                if (pSimpleDialogListener != null)
                {
                    pSimpleDialogListener.onPositiveButtonClicked(pRequestCode);
                }

            }
        });
        AlertDialog m_alertDialog = m_alertBuilder.create();
        m_alertDialog.show();
        TextView textView = (TextView) m_alertDialog.findViewById(android.R.id.message);
        CommonUtil.applyGujaratiFontForValue(textView, p_context);
    }

    /**
     * Yes maps to onPositiveButtonClicked and No to onNegativeButtonClicked, both with p_action.
     * The app name title appears only when p_isTitle is true, and a null context shows nothing.
     */
    public static void showYesNoDialog(final ISimpleDialogListener pSimpleDialogListener, Context p_context, String p_message, boolean p_isTitle, final int p_action)
    {
        if (p_context != null)
        {
            try
            {
                AlertDialog.Builder m_alertBuilder = new AlertDialog.Builder(p_context);
                m_alertBuilder.setMessage(p_message);
                if (p_isTitle)
                {
                    m_alertBuilder.setTitle(R.string.app_name);
                }
                m_alertBuilder.setCancelable(false);
                m_alertBuilder.setPositiveButton(p_context.getString(R.string.dialog_yes_button), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        if (pSimpleDialogListener != null)
                        {
                            pSimpleDialogListener.onPositiveButtonClicked(p_action);
                        }

                    }
                });

                m_alertBuilder.setNegativeButton(p_context.getString(R.string.dialog_no_button), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        if (pSimpleDialogListener != null)
                        {
                            pSimpleDialogListener.onNegativeButtonClicked(p_action);
                        }
                    }
                });

                AlertDialog m_alertDialog = m_alertBuilder.create();
                m_alertDialog.show();
                // button1 and button2 are the platform ids of the positive (Yes) and negative (No)
                // buttons.
                TextView textView = (TextView) m_alertDialog.findViewById(android.R.id.message);
                TextView button1 = (TextView) m_alertDialog.findViewById(android.R.id.button1);
                TextView button2 = (TextView) m_alertDialog.findViewById(android.R.id.button2);

                CommonUtil.applyGujaratiFontForValue(textView, p_context);
                CommonUtil.applyGujaratiFontForValue(button2, p_context);
                CommonUtil.applyGujaratiFontForValue(button1, p_context);
            }
            catch (Throwable p_e)
            {
                // Any failure while building or showing the dialog is logged, and the dialog is
                // skipped instead of the exception reaching the caller.
                CustomLogHandler.printErrorlog(p_e);
            }
        }
    }

    /**
     * Three-button variant: No, the neutral logout button and Yes each call the matching listener
     * method with p_requestCode. p_listener must not be null, since every click calls it directly.
     * The dialog keeps its default cancelable setting, so Back closes it with no callback, and
     * onCancelled is never called from here.
     */
    public static void showYesNoLogoutDialog(final ISimpleDialogListener p_listener, Context p_context, String p_title, String p_message, final int p_requestCode)
    {
        AlertDialog alertDialog = new AlertDialog.Builder(p_context).create();
        alertDialog.setTitle(p_title);
        alertDialog.setMessage(p_message);
        alertDialog.setButton(Dialog.BUTTON_NEGATIVE, p_context.getString(R.string.dialog_no_button), new OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                p_listener.onNegativeButtonClicked(p_requestCode);
            }
        });

        alertDialog.setButton(Dialog.BUTTON_NEUTRAL, p_context.getString(R.string.dialog_logout_button), new OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                p_listener.onNeutralButtonClicked(p_requestCode);
            }
        });

        alertDialog.setButton(Dialog.BUTTON_POSITIVE, p_context.getString(R.string.dialog_yes_button), new OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                p_listener.onPositiveButtonClicked(p_requestCode);
            }
        });

        alertDialog.show();
        // button3 is the platform id of the neutral button, which is the logout button here.
        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
        TextView button1 = (TextView) alertDialog.findViewById(android.R.id.button1);
        TextView button2 = (TextView) alertDialog.findViewById(android.R.id.button2);
        TextView button3 = (TextView) alertDialog.findViewById(android.R.id.button3);

        CommonUtil.applyGujaratiFontForValue(textView, p_context);
        CommonUtil.applyGujaratiFontForValue(button1, p_context);
        CommonUtil.applyGujaratiFontForValue(button2, p_context);
        CommonUtil.applyGujaratiFontForValue(button3, p_context);
    }

    /**
     * Does nothing when no progress dialog was ever shown or the last one is already closed, so it
     * can be called unconditionally, as showProgressDialog does.
     */
    public static void dismissProgressDialog()
    {
        if (m_progressDialog != null && m_progressDialog.isShowing())
            m_progressDialog.dismiss();
    }
}
