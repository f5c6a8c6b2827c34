/*
 * Shows a status form for a record: a story, the actual date and time of work, one group photo and
 * four photos each for during and after the work. In onActivityCreated the host activity supplies
 * the edit flag and the record. In edit mode the text fields are disabled, and when the record
 * carries a status they are filled from it and a photo tap opens that photo full screen. Otherwise
 * a photo tap opens a gallery or camera chooser, and the result arrives in onActivityResult, where
 * the image is rewritten as a PNG file and its path stored in one of nine slot fields. Those
 * fields and the form texts are saved and restored with instance state, displayed through
 * Universal Image Loader by setPhotoPaths, and exposed by the public getters, while Send hands off
 * to the host activity.
 */
package com.dordato.action.udaipur.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.dordato.action.udaipur.R;
import com.dordato.action.udaipur.activity.JanBhagidariStatusActivity;
import com.dordato.action.udaipur.activity.ShowFullImageActivity;
import com.dordato.action.udaipur.common.Constants;
import com.dordato.action.udaipur.common.DateListener;
import com.dordato.action.udaipur.common.DialogActivity;
import com.dordato.action.udaipur.common.ISimpleDialogListener;
import com.dordato.action.udaipur.common.PhysicalPath;
import com.dordato.action.udaipur.common.TimeListener;
import com.dordato.action.udaipur.exception.CustomException;
import com.dordato.action.udaipur.exception.ExceptionConstants;
import com.dordato.action.udaipur.io.FileIO;
import com.dordato.action.udaipur.log.CustomLogHandler;
import com.dordato.action.udaipur.util.CommonUtil;
import com.dordato.action.udaipur.vo.JanBhagidariStatusVo;
import com.dordato.action.udaipur.vo.JanBhagidariVo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

public class JanBhagidariStatusFragment extends Fragment implements ISimpleDialogListener, DateListener, TimeListener
{

	/**
	 * Tags the log lines and is also the fragment-manager tag for the date and time pickers.
	 */
	private static final String TAG = JanBhagidariStatusFragment.class.getSimpleName();

	/**
	 * Request codes handed to the date and time pickers; they are separate from the Constants
	 * codes used with startActivityForResult for the camera and gallery.
	 */
	private static final int REQUEST_CODE_ACTUAL_DATE = 1;
	private static final int REQUEST_CODE_ACTUAL_TIME = 2;

	/**
	 * Copied from the host in onActivityCreated; it must be set before initializeView because that
	 * method and every photo click listener branch on it.
	 */
	private boolean mIsEdit = false;

	private ScrollView m_svScrollView;
	private TextView m_tvYourStory, m_tvActualDateTime, m_tvActualDateValue, m_tvActualTimeValue, m_tvGroupPhoto, m_tvHeaderDuringWorkPhoto, m_tvHeaderAfterWorkPhoto;
	private EditText m_etYourStory;
	private ImageView m_ivGroupPhoto, m_ivDuringWorkPhoto1, m_ivDuringWorkPhoto2, m_ivDuringWorkPhoto3, m_ivDuringWorkPhoto4, m_ivAfterWorkPhoto1, m_ivAfterWorkPhoto2, m_ivAfterWorkPhoto3, m_ivAfterWorkPhoto4;
	private Button m_btnSend;

	private JanBhagidariStatusActivity m_JanBhagidariStatusActivity;

	/**
	 * The record and its status come from the host; the status stays null when there is no record
	 * or the record has none, and every edit-mode branch checks for that.
	 */
	private JanBhagidariVo m_JanBhagidariVo = null;
	private JanBhagidariStatusVo m_JanBhagidariStatusVo = null;

	private ImageLoader mImageLoader = null;
	private DisplayImageOptions mDisplayImageOptions;

	/**
	 * Only used as the camera's output target; unlike the path below it is not put into saved
	 * state.
	 */
	private Uri m_capturedImageUri = null;
	/**
	 * The slot being filled, one of the Constants photo codes, or -1 for none; a photo tap sets
	 * it, and onActivityResult reads it and resets it to -1 after every result.
	 */
	private int m_photoFor = -1;

	/**
	 * For the camera this is the file the camera writes to; for the gallery it first holds the
	 * resolved source path and is then replaced by the path of the app's own copy.
	 */
	private String m_capturedImagePath = null;

	/**
	 * One path per photo slot: null when the slot is empty, otherwise a local file path or an http
	 * URL; setPhotoPaths displays them and the getters at the end return them unchanged.
	 */
	private String mGroupPhotoPath = null;
	private String mDuringWorkPhotoPath1 = null;
	private String mDuringWorkPhotoPath2 = null;
	private String mDuringWorkPhotoPath3 = null;
	private String mDuringWorkPhotoPath4 = null;
	private String mAfterWorkPhotoPath1 = null;
	private String mAfterWorkPhotoPath2 = null;
	private String mAfterWorkPhotoPath3 = null;
	private String mAfterWorkPhotoPath4 = null;

	@Override
	public void onAttach(Activity p_Activity)
	{
		// The cast means this fragment can only be attached to JanBhagidariStatusActivity; any
		// other host throws ClassCastException here.
		m_JanBhagidariStatusActivity = (JanBhagidariStatusActivity) p_Activity;
		CustomLogHandler.printDebuglog(TAG, "=================onAttach is called================");
		super.onAttach(p_Activity);
	}

	@Override
	public View onCreateView(LayoutInflater p_inflater, ViewGroup p_container, Bundle p_savedInstanceState)
	{
		// Inflated without attaching; the views are looked up later in onActivityCreated through
		// getView.
		return p_inflater.inflate(R.layout.jan_bhagidari_status_fragment_layout, p_container, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// These keys match the ones read back in initializeView; the typed text and the chosen
		// date and time are stored as the views show them.
		outState.putString("m_etYourStory", m_etYourStory.getText().toString());
		outState.putString("m_tvActualDateValue", m_tvActualDateValue.getText().toString());
		outState.putString("m_tvActualTimeValue", m_tvActualTimeValue.getText().toString());

		// The pending slot and file are saved too, so if the fragment is recreated while the
		// camera or gallery is open, onActivityResult still knows which slot and which file the
		// result belongs to.
		outState.putInt("m_photoFor", m_photoFor);
		outState.putString("m_capturedImagePath", m_capturedImagePath);

		outState.putString("mGroupPhotoPath", mGroupPhotoPath);
		outState.putString("mDuringWorkPhotoPath1", mDuringWorkPhotoPath1);
		outState.putString("mDuringWorkPhotoPath2", mDuringWorkPhotoPath2);
		outState.putString("mDuringWorkPhotoPath3", mDuringWorkPhotoPath3);
		outState.putString("mDuringWorkPhotoPath4", mDuringWorkPhotoPath4);
		outState.putString("mAfterWorkPhotoPath1", mAfterWorkPhotoPath1);
		outState.putString("mAfterWorkPhotoPath2", mAfterWorkPhotoPath2);
		outState.putString("mAfterWorkPhotoPath3", mAfterWorkPhotoPath3);
		outState.putString("mAfterWorkPhotoPath4", mAfterWorkPhotoPath4);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		try
		{
			// Order matters: the edit flag, loader and record must be set and the image options
			// built before initializeView, because that method calls setPhotoPaths, which uses
			// mImageLoader and mDisplayImageOptions.
			mIsEdit = m_JanBhagidariStatusActivity.isEdit();
			mImageLoader = ImageLoader.getInstance();
			m_JanBhagidariVo = m_JanBhagidariStatusActivity.getJanBhagidariVo();
			if (m_JanBhagidariVo != null)
			{
				m_JanBhagidariStatusVo = m_JanBhagidariVo.getJanBhagidariStatus();
			}
			setupImageLoadingConfiguration();
			initializeView(getView(), savedInstanceState);

			CustomLogHandler.printDebuglog(TAG, "===is Edit=====" + mIsEdit);

			if (mIsEdit && m_JanBhagidariVo != null)
			{
				// This runs after initializeView, so in edit mode the record's values replace any
				// text and paths restored from saved state. A record without a status has none.
				if (m_JanBhagidariStatusVo != null)
				{
					setValues();
				}
				// The text fields and Send are disabled even when the record has no status; the
				// photo views stay enabled so their taps open the stored image instead.
				disableAllControls();
			}
			// Send ends up disabled only when an existing status is shown. In edit mode without a
			// status, disableAllControls turns it off but the else branch turns it back on, while
			// the text fields stay disabled.
			if (mIsEdit && m_JanBhagidariVo != null && m_JanBhagidariStatusVo != null)
			{
				m_btnSend.setEnabled(false);
			}
			else
			{
				m_btnSend.setEnabled(true);
			}
		}
		catch (Throwable p_e)
		{
			// Any failure during setup, including a failed lookup or cast, is only logged, and the
			// form is left partly initialised.
			CustomLogHandler.printErrorlog(p_e);
		}
	}

	private void setupImageLoadingConfiguration()
	{
		// One placeholder serves for loading, for an empty URI and for failure; images are cached
		// in memory and on disk, scaled exactly to the view and rotated according to their EXIF
		// data.
		mDisplayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.image_not_available).showImageForEmptyUri(R.drawable.image_not_available).showImageOnFail(R.drawable.image_not_available).
				cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY).
				bitmapConfig(Bitmap.Config.ARGB_8888).build();
	}

	private String getUILFilePath(String pFilePath)
	{
		if (pFilePath != null && pFilePath.length() > 0)
		{
			if (!pFilePath.contains("http"))
			{
				pFilePath = ImageDownloader.Scheme.FILE.wrap(pFilePath);
			}
		}
		else
		{
			pFilePath = "";
		}
		return pFilePath;
	}

	private void initializeView(View p_view, Bundle savedInstanceState)
	{
		m_svScrollView = (ScrollView) p_view.findViewById(R.id.jbf_svScrollView);
		// Because the scroll view takes focus before its children and requests focus on every
		// touch, a touch outside the story field moves focus off it; returning false lets the
		// scroll view still handle the touch.
		m_svScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		m_svScrollView.setFocusable(true);
		m_svScrollView.setFocusableInTouchMode(true);
		m_svScrollView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				v.requestFocusFromTouch();
				return false;
			}
		});

		m_tvYourStory = (TextView) p_view.findViewById(R.id.jbf_tvYourStory);
		m_etYourStory = (EditText) p_view.findViewById(R.id.jbf_etYourStory);
		m_tvActualDateTime = (TextView) p_view.findViewById(R.id.jbf_tvHeaderActualDateTimeForWorkExcecution);
		m_tvActualDateValue = (TextView) p_view.findViewById(R.id.jbf_tvActualDate);
		m_tvActualTimeValue = (TextView) p_view.findViewById(R.id.jbf_tvActualTime);
		m_tvGroupPhoto = (TextView) p_view.findViewById(R.id.jbf_tvGroupPhoto);
		m_ivGroupPhoto = (ImageView) p_view.findViewById(R.id.jbf_ivGroupPhoto);
		m_tvHeaderDuringWorkPhoto = (TextView) p_view.findViewById(R.id.jbf_tvHeaderDuringWorkPhoto);
		m_ivDuringWorkPhoto1 = (ImageView) p_view.findViewById(R.id.jbf_ivDuringWorkPhoto1);
		m_ivDuringWorkPhoto2 = (ImageView) p_view.findViewById(R.id.jbf_ivDuringWorkPhoto2);
		m_ivDuringWorkPhoto3 = (ImageView) p_view.findViewById(R.id.jbf_ivDuringWorkPhoto3);
		m_ivDuringWorkPhoto4 = (ImageView) p_view.findViewById(R.id.jbf_ivDuringWorkPhoto4);
		m_tvHeaderAfterWorkPhoto = (TextView) p_view.findViewById(R.id.jbf_tvHeaderAfterWorkPhoto);
		m_ivAfterWorkPhoto1 = (ImageView) p_view.findViewById(R.id.jbf_ivAfterWorkPhoto1);
		m_ivAfterWorkPhoto2 = (ImageView) p_view.findViewById(R.id.jbf_ivAfterWorkPhoto2);
		m_ivAfterWorkPhoto3 = (ImageView) p_view.findViewById(R.id.jbf_ivAfterWorkPhoto3);
		m_ivAfterWorkPhoto4 = (ImageView) p_view.findViewById(R.id.jbf_ivAfterWorkPhoto4);
		m_btnSend = (Button) p_view.findViewById(R.id.jbf_btnSend);

		// Must follow the lookups above because it styles those views.
		applyGujaratiFont();

		// photo click listeners

		m_ivGroupPhoto.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// All nine photo listeners follow this pattern. With an existing status, a tap
				// shows the record's stored photo full screen, or does nothing when that slot is
				// empty. Otherwise the tap records the slot in m_photoFor and opens the chooser.
				// The edit branch reads the record, not the slot fields.
				if (mIsEdit && m_JanBhagidariStatusVo != null)
				{
					if (m_JanBhagidariStatusVo.getGroupPhotoOfPeople() != null && m_JanBhagidariStatusVo.getGroupPhotoOfPeople().length() > 0)
					{
						openImage(m_JanBhagidariStatusVo.getGroupPhotoOfPeople());
					}
				}
				else
				{
					// m_photoFor must be set before the chooser opens, because onActivityResult
					// uses it to decide which field receives the new path.
					m_photoFor = Constants.GROUP_PHOTO_OF_PEOPLE;
					onPhotoSelection();
				}
			}
		});

		m_ivDuringWorkPhoto1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mIsEdit && m_JanBhagidariStatusVo != null)
				{
					if (m_JanBhagidariStatusVo.getDuringWorkPhotoPath1() != null && m_JanBhagidariStatusVo.getDuringWorkPhotoPath1().length() > 0)
					{
						openImage(m_JanBhagidariStatusVo.getDuringWorkPhotoPath1());
					}
				}
				else
				{
					m_photoFor = Constants.DURING_WORK_PHOTO_1;
					onPhotoSelection();
				}
			}
		});

		m_ivDuringWorkPhoto2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mIsEdit && m_JanBhagidariStatusVo != null)
				{
					if (m_JanBhagidariStatusVo.getDuringWorkPhotoPath2() != null && m_JanBhagidariStatusVo.getDuringWorkPhotoPath2().length() > 0)
					{
						openImage(m_JanBhagidariStatusVo.getDuringWorkPhotoPath2());
					}
				}
				else
				{
					m_photoFor = Constants.DURING_WORK_PHOTO_2;
					onPhotoSelection();
				}
			}
		});

		m_ivDuringWorkPhoto3.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mIsEdit && m_JanBhagidariStatusVo != null)
				{
					if (m_JanBhagidariStatusVo.getDuringWorkPhotoPath3() != null && m_JanBhagidariStatusVo.getDuringWorkPhotoPath3().length() > 0)
					{
						openImage(m_JanBhagidariStatusVo.getDuringWorkPhotoPath3());
					}
				}
				else
				{
					m_photoFor = Constants.DURING_WORK_PHOTO_3;
					onPhotoSelection();
				}
			}
		});

		m_ivDuringWorkPhoto4.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mIsEdit && m_JanBhagidariStatusVo != null)
				{
					if (m_JanBhagidariStatusVo.getDuringWorkPhotoPath4() != null && m_JanBhagidariStatusVo.getDuringWorkPhotoPath4().length() > 0)
					{
						openImage(m_JanBhagidariStatusVo.getDuringWorkPhotoPath4());
					}
				}
				else
				{
					m_photoFor = Constants.DURING_WORK_PHOTO_4;
					onPhotoSelection();
				}
			}
		});

		m_ivAfterWorkPhoto1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mIsEdit && m_JanBhagidariStatusVo != null)
				{
					if (m_JanBhagidariStatusVo.getAfterWorkPhotoPath1() != null && m_JanBhagidariStatusVo.getAfterWorkPhotoPath1().length() > 0)
					{
						openImage(m_JanBhagidariStatusVo.getAfterWorkPhotoPath1());
					}
				}
				else
				{
					m_photoFor = Constants.AFTER_WORK_PHOTO_1;
					onPhotoSelection();
				}
			}
		});

		m_ivAfterWorkPhoto2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mIsEdit && m_JanBhagidariStatusVo != null)
				{
					if (m_JanBhagidariStatusVo.getAfterWorkPhotoPath2() != null && m_JanBhagidariStatusVo.getAfterWorkPhotoPath2().length() > 0)
					{
						openImage(m_JanBhagidariStatusVo.getAfterWorkPhotoPath2());
					}
				}
				else
				{
					m_photoFor = Constants.AFTER_WORK_PHOTO_2;
					onPhotoSelection();
				}
			}
		});

		m_ivAfterWorkPhoto3.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mIsEdit && m_JanBhagidariStatusVo != null)
				{
					if (m_JanBhagidariStatusVo.getAfterWorkPhotoPath3() != null && m_JanBhagidariStatusVo.getAfterWorkPhotoPath3().length() > 0)
					{
						openImage(m_JanBhagidariStatusVo.getAfterWorkPhotoPath3());
					}
				}
				else
				{
					m_photoFor = Constants.AFTER_WORK_PHOTO_3;
					onPhotoSelection();
				}
			}
		});

		m_ivAfterWorkPhoto4.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mIsEdit && m_JanBhagidariStatusVo != null)
				{
					if (m_JanBhagidariStatusVo.getAfterWorkPhotoPath4() != null && m_JanBhagidariStatusVo.getAfterWorkPhotoPath4().length() > 0)
					{
						openImage(m_JanBhagidariStatusVo.getAfterWorkPhotoPath4());
					}
				}
				else
				{
					m_photoFor = Constants.AFTER_WORK_PHOTO_4;
					onPhotoSelection();
				}
			}
		});

		// date and time click listeners

		m_tvActualDateValue.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The picker gets the target view, the DATE_ALL setting and request code 1;
				// getActualDateOfWorkExecution later reads this view's text.
				DatePickerFragment m_datePicker = new DatePickerFragment();
				m_datePicker.init(JanBhagidariStatusFragment.this, m_tvActualDateValue, getActivity(), Constants.DATE_ALL, REQUEST_CODE_ACTUAL_DATE);
				m_datePicker.show(getFragmentManager(), TAG);

			}
		});

		m_tvActualTimeValue.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The time picker is given no listener, only the target view;
				// getActualTimeOfWorkExecution later reads this view's text.
				TimePickerFragment m_timePicker = new TimePickerFragment();
				m_timePicker.init(null, m_tvActualTimeValue, getActivity(), REQUEST_CODE_ACTUAL_TIME);
				m_timePicker.show(getFragmentManager(), TAG);

			}
		});
		// on submit button clickListener
		m_btnSend.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Submission is handed to the host activity; this fragment sends nothing itself.
				m_JanBhagidariStatusActivity.syncFormOnServer();
			}
		});
		// Restored state takes priority over the record in this method, so a recreated form keeps
		// what the user picked. m_photoFor is always saved, so getInt's default of 0 is never
		// used.
		if (savedInstanceState != null)
		{
			m_etYourStory.setText(savedInstanceState.getString("m_etYourStory"));
			m_tvActualDateValue.setText(savedInstanceState.getString("m_tvActualDateValue"));
			m_tvActualTimeValue.setText(savedInstanceState.getString("m_tvActualTimeValue"));

			m_photoFor = savedInstanceState.getInt("m_photoFor");
			m_capturedImagePath = savedInstanceState.getString("m_capturedImagePath");

			mGroupPhotoPath = savedInstanceState.getString("mGroupPhotoPath");
			mDuringWorkPhotoPath1 = savedInstanceState.getString("mDuringWorkPhotoPath1");
			mDuringWorkPhotoPath2 = savedInstanceState.getString("mDuringWorkPhotoPath2");
			mDuringWorkPhotoPath3 = savedInstanceState.getString("mDuringWorkPhotoPath3");
			mDuringWorkPhotoPath4 = savedInstanceState.getString("mDuringWorkPhotoPath4");
			mAfterWorkPhotoPath1 = savedInstanceState.getString("mAfterWorkPhotoPath1");
			mAfterWorkPhotoPath2 = savedInstanceState.getString("mAfterWorkPhotoPath2");
			mAfterWorkPhotoPath3 = savedInstanceState.getString("mAfterWorkPhotoPath3");
			mAfterWorkPhotoPath4 = savedInstanceState.getString("mAfterWorkPhotoPath4");
		}
		else if (mIsEdit && m_JanBhagidariStatusVo != null)
		{
			// On first creation in edit mode the photo paths come from the record; the texts are
			// filled afterwards by setValues.
			mGroupPhotoPath = m_JanBhagidariStatusVo.getGroupPhotoOfPeople();
			mDuringWorkPhotoPath1 = m_JanBhagidariStatusVo.getDuringWorkPhotoPath1();
			mDuringWorkPhotoPath2 = m_JanBhagidariStatusVo.getDuringWorkPhotoPath2();
			mDuringWorkPhotoPath3 = m_JanBhagidariStatusVo.getDuringWorkPhotoPath3();
			mDuringWorkPhotoPath4 = m_JanBhagidariStatusVo.getDuringWorkPhotoPath4();
			mAfterWorkPhotoPath1 = m_JanBhagidariStatusVo.getAfterWorkPhotoPath1();
			mAfterWorkPhotoPath2 = m_JanBhagidariStatusVo.getAfterWorkPhotoPath2();
			mAfterWorkPhotoPath3 = m_JanBhagidariStatusVo.getAfterWorkPhotoPath3();
			mAfterWorkPhotoPath4 = m_JanBhagidariStatusVo.getAfterWorkPhotoPath4();
		}
		CustomLogHandler.printDebuglog(TAG, "====InitViews======");
		// Runs on every path through this method, so empty slots show the placeholder and filled
		// ones are loaded.
		setPhotoPaths();
	}

	/**
	 * 
	 * interface method
	 * 
	 * @param pSelectedDate
	 * @param pTextView
	 * @param p_dateTypeAllowed
	 * @param pRequestCode
	 * 
	 */
	@Override
	public void onDateSelected(String pSelectedDate, TextView pTextView, int p_dateTypeAllowed, int pRequestCode)
	{

	}

	/**
	 * 
	 * interface method
	 * 
	 * @param pSelectedTime
	 * @param pTextView
	 * @param pRequestCode
	 */
	@Override
	public void onTimeSelected(String pSelectedTime, TextView pTextView, int pRequestCode)
	{

	}

	private void setValues()
	{
		// Only called when m_JanBhagidariStatusVo is non-null. It copies the texts and all nine
		// paths from the status and then redisplays the photos, overriding anything restored from
		// saved state.
		m_etYourStory.setText(m_JanBhagidariStatusVo.getYourStory());
		m_tvActualDateValue.setText(m_JanBhagidariStatusVo.getActualDateOfWorkExecuted());
		m_tvActualTimeValue.setText(m_JanBhagidariStatusVo.getActualTimeOfWorkExecuted());
		mGroupPhotoPath = m_JanBhagidariStatusVo.getGroupPhotoOfPeople();
		mDuringWorkPhotoPath1 = m_JanBhagidariStatusVo.getDuringWorkPhotoPath1();
		mDuringWorkPhotoPath2 = m_JanBhagidariStatusVo.getDuringWorkPhotoPath2();
		mDuringWorkPhotoPath3 = m_JanBhagidariStatusVo.getDuringWorkPhotoPath3();
		mDuringWorkPhotoPath4 = m_JanBhagidariStatusVo.getDuringWorkPhotoPath4();
		mAfterWorkPhotoPath1 = m_JanBhagidariStatusVo.getAfterWorkPhotoPath1();
		mAfterWorkPhotoPath2 = m_JanBhagidariStatusVo.getAfterWorkPhotoPath2();
		mAfterWorkPhotoPath3 = m_JanBhagidariStatusVo.getAfterWorkPhotoPath3();
		mAfterWorkPhotoPath4 = m_JanBhagidariStatusVo.getAfterWorkPhotoPath4();

		setPhotoPaths();
	}

	private void setPhotoPaths()
	{
		// Each slot goes through getUILFilePath, so null paths show the placeholder and local
		// paths load as file URIs; call this after any slot field changes.
		mImageLoader.displayImage(getUILFilePath(mGroupPhotoPath), m_ivGroupPhoto, mDisplayImageOptions);
		mImageLoader.displayImage(getUILFilePath(mDuringWorkPhotoPath1), m_ivDuringWorkPhoto1, mDisplayImageOptions);
		mImageLoader.displayImage(getUILFilePath(mDuringWorkPhotoPath2), m_ivDuringWorkPhoto2, mDisplayImageOptions);
		mImageLoader.displayImage(getUILFilePath(mDuringWorkPhotoPath3), m_ivDuringWorkPhoto3, mDisplayImageOptions);
		mImageLoader.displayImage(getUILFilePath(mDuringWorkPhotoPath4), m_ivDuringWorkPhoto4, mDisplayImageOptions);
		mImageLoader.displayImage(getUILFilePath(mAfterWorkPhotoPath1), m_ivAfterWorkPhoto1, mDisplayImageOptions);
		mImageLoader.displayImage(getUILFilePath(mAfterWorkPhotoPath2), m_ivAfterWorkPhoto2, mDisplayImageOptions);
		mImageLoader.displayImage(getUILFilePath(mAfterWorkPhotoPath3), m_ivAfterWorkPhoto3, mDisplayImageOptions);
		mImageLoader.displayImage(getUILFilePath(mAfterWorkPhotoPath4), m_ivAfterWorkPhoto4, mDisplayImageOptions);
	}

	/**
	 * show alert dialog for gallery and camera
	 * 
	 */
	public void onPhotoSelection()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.title_pick_photo_from).setItems(R.array.pick_photo_from_array, new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// The item order in R.array.pick_photo_from_array must match: index 0 opens the
				// gallery, index 1 the camera, and any other index does nothing. The photo
				// listener has already stored the slot in m_photoFor.
				if (which == 0) // if gallery
				{
					selectImageFromGallery();
				}
				else if (which == 1)
				{
					captureImage();
				}
			}
		});
		builder.create().show();
	}

	/**
	 * Launches an image picker intent.
	 * 
	 */
	public void selectImageFromGallery()
	{
		// The result arrives in onActivityResult under START_GALLERY_FOR_IMAGE_ACTIVITY, with the
		// picked content URI in the intent data.
		Intent m_intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(m_intent, Constants.START_GALLERY_FOR_IMAGE_ACTIVITY);
	}

	private void captureImage()
	{
		// The target file is created and its path kept before launch, because the camera writes to
		// EXTRA_OUTPUT and onActivityResult finds the picture through m_capturedImagePath rather
		// than the result intent.
		File m_imageFile = FileIO.getFile(".png", Constants.FILE_TYPE_IMAGE);
		m_capturedImagePath = m_imageFile.getAbsolutePath();
		m_capturedImageUri = Uri.fromFile(m_imageFile);
		Intent m_camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		m_camera.putExtra(MediaStore.EXTRA_OUTPUT, m_capturedImageUri);
		startActivityForResult(m_camera, Constants.START_CAMERA_CAPTURE_ACTIVITY);
	}

	private void openImage(String pFilePath)
	{
		// The viewer receives the raw stored path, not the loader's file URI, under the
		// "FullImagePath" extra.
		Intent mIntent = new Intent(getActivity(), ShowFullImageActivity.class);
		mIntent.putExtra("FullImagePath", pFilePath);
		startActivity(mIntent);
	}

	private void applyGujaratiFont()
	{
		// Labels and the Send button get the key font; the editable and value fields get the value
		// font.
		CommonUtil.applyGujaratiFontForKey(m_tvYourStory, getActivity());
		CommonUtil.applyGujaratiFontForValue(m_etYourStory, getActivity());
		CommonUtil.applyGujaratiFontForKey(m_tvActualDateTime, getActivity());
		CommonUtil.applyGujaratiFontForValue(m_tvActualDateValue, getActivity());
		CommonUtil.applyGujaratiFontForValue(m_tvActualTimeValue, getActivity());
		CommonUtil.applyGujaratiFontForKey(m_tvGroupPhoto, getActivity());
		CommonUtil.applyGujaratiFontForKey(m_tvHeaderDuringWorkPhoto, getActivity());
		CommonUtil.applyGujaratiFontForKey(m_tvHeaderAfterWorkPhoto, getActivity());
		CommonUtil.applyGujaratiFontForKey(m_btnSend, getActivity());
	}

	private void disableAllControls()
	{
		// Only the story, date, time and Send are disabled; the image views stay clickable because
		// their listeners switch to viewing in edit mode.
		if (mIsEdit)
		{
			m_etYourStory.setEnabled(false);
			m_tvActualDateValue.setEnabled(false);
			m_tvActualTimeValue.setEnabled(false);

			m_btnSend.setEnabled(false);

		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	public void showConfirmationDialog(int pAction, String pMessage)
	{
		// This fragment is the dialog's listener and its callbacks below are empty, so no answer
		// triggers any action here.
		DialogActivity.showYesNoDialog(this, getActivity(), pMessage, true, pAction);
	}

	/**
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Cancelled or failed results skip all handling but still reach the reset of m_photoFor
		// below.
		if (resultCode == Activity.RESULT_OK)
		{
			if (requestCode == Constants.START_CAMERA_CAPTURE_ACTIVITY)
			{
				try
				{
					// Without a stored path there is no file to read, so the result is ignored.
					if (m_capturedImagePath != null)
					{
						File m_file = new File(m_capturedImagePath);
						// The captured file is decoded and rewritten in place as PNG before its
						// path is assigned; a CustomException skips the assignment and is only
						// logged.
						Bitmap m_decompresFileBitmap = FileIO.decodeFile(m_file);
						writeDrcompresFile(m_file, m_decompresFileBitmap);
						// This chain maps m_photoFor to one slot field; with -1 or an unknown code
						// no field changes, though the photos are still redisplayed.
						if (m_photoFor == Constants.GROUP_PHOTO_OF_PEOPLE)
						{
							mGroupPhotoPath = m_capturedImagePath;
						}
						else if (m_photoFor == Constants.DURING_WORK_PHOTO_1)
						{
							mDuringWorkPhotoPath1 = m_capturedImagePath;
						}
						else if (m_photoFor == Constants.DURING_WORK_PHOTO_2)
						{
							mDuringWorkPhotoPath2 = m_capturedImagePath;
						}
						else if (m_photoFor == Constants.DURING_WORK_PHOTO_3)
						{
							mDuringWorkPhotoPath3 = m_capturedImagePath;
						}
						else if (m_photoFor == Constants.DURING_WORK_PHOTO_4)
						{
							mDuringWorkPhotoPath4 = m_capturedImagePath;
						}
						else if (m_photoFor == Constants.AFTER_WORK_PHOTO_1)
						{
							mAfterWorkPhotoPath1 = m_capturedImagePath;
						}
						else if (m_photoFor == Constants.AFTER_WORK_PHOTO_2)
						{
							mAfterWorkPhotoPath2 = m_capturedImagePath;
						}
						else if (m_photoFor == Constants.AFTER_WORK_PHOTO_3)
						{
							mAfterWorkPhotoPath3 = m_capturedImagePath;
						}
						else if (m_photoFor == Constants.AFTER_WORK_PHOTO_4)
						{
							mAfterWorkPhotoPath4 = m_capturedImagePath;
						}
						// Reloads all nine slots, not only the one that changed.
						setPhotoPaths();
						CustomLogHandler.printDebuglog(TAG, "====image captured path=====" + m_capturedImagePath);
						CustomLogHandler.printDebuglog(TAG, "====m_photoFor=====" + m_photoFor);

					}
				}
				catch (CustomException p_e)
				{
					CustomLogHandler.printErrorlog(p_e);
				}
			}
			else if (requestCode == Constants.START_GALLERY_FOR_IMAGE_ACTIVITY)
			{
				try
				{
					// The picked content URI is resolved to a file path, and the image is decoded
					// and written as PNG into a new app file that keeps the source's extension.
					// Only after that does m_capturedImagePath point to the copy and the slot take
					// that path.
					Uri m_selectedImage = data.getData();
					if (m_selectedImage != null)
					{
						m_capturedImagePath = PhysicalPath.getPhysicalPathFromURI(m_selectedImage, getActivity());
						CustomLogHandler.printDebuglog(TAG, "====Gallery Photo Path=====" + m_capturedImagePath);

						// create file with generated file name
						File m_newFilePath = FileIO.getFile(FileIO.getExtentionOfFile(m_capturedImagePath), Constants.FILE_TYPE_IMAGE);
						CustomLogHandler.printDebuglog(TAG, "====Gallery m_newFilePath=====" + m_newFilePath);

						Bitmap m_decompresFileBitmap = FileIO.decodeFile(new File(m_capturedImagePath));

						writeDrcompresFile(m_newFilePath, m_decompresFileBitmap);

						// assign new file as selected file
						m_capturedImagePath = m_newFilePath.getAbsolutePath();
						CustomLogHandler.printDebuglog(TAG, "====Gallery Copied File Path=====" + m_capturedImagePath);
						if (m_photoFor == Constants.GROUP_PHOTO_OF_PEOPLE)
						{
							mGroupPhotoPath = m_capturedImagePath;
						}
						else if (m_photoFor == Constants.DURING_WORK_PHOTO_1)
						{
							mDuringWorkPhotoPath1 = m_capturedImagePath;
						}
						else if (m_photoFor == Constants.DURING_WORK_PHOTO_2)
						{
							mDuringWorkPhotoPath2 = m_capturedImagePath;
						}
						else if (m_photoFor == Constants.DURING_WORK_PHOTO_3)
						{
							mDuringWorkPhotoPath3 = m_capturedImagePath;
						}
						else if (m_photoFor == Constants.DURING_WORK_PHOTO_4)
						{
							mDuringWorkPhotoPath4 = m_capturedImagePath;
						}
						else if (m_photoFor == Constants.AFTER_WORK_PHOTO_1)
						{
							mAfterWorkPhotoPath1 = m_capturedImagePath;
						}
						else if (m_photoFor == Constants.AFTER_WORK_PHOTO_2)
						{
							mAfterWorkPhotoPath2 = m_capturedImagePath;
						}
						else if (m_photoFor == Constants.AFTER_WORK_PHOTO_3)
						{
							mAfterWorkPhotoPath3 = m_capturedImagePath;
						}
						else if (m_photoFor == Constants.AFTER_WORK_PHOTO_4)
						{
							mAfterWorkPhotoPath4 = m_capturedImagePath;
						}
						setPhotoPaths();
					}
				}
				catch (CustomException p_e)
				{
					// Unlike the camera branch, a failure here also tells the user to pick another
					// image.
					DialogActivity.showSimpleDialog(null, getActivity(), "Please select another image", Constants.ACTION_NO_ACTION);
					CustomLogHandler.printErrorlog(p_e);
				}
			}
		}
		// Reset after every result, including cancelled ones and other request codes, so a later
		// result cannot reuse an old slot.
		m_photoFor = -1;
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Writes the bitmap as PNG, creating the file first when it is absent. Nothing is written when
	 * the file is not writable. I/O errors are thrown as a CustomException, so callers do not
	 * assign the path of an unwritten file.
	 */
	private void writeDrcompresFile(File p_file, Bitmap p_bitmap) throws CustomException
	{
		try
		{
			if (!p_file.exists())
			{
				p_file.createNewFile();
			}
			if (p_file.canWrite())
			{
				OutputStream os = new FileOutputStream(p_file);
				// PNG is lossless, so Bitmap.compress ignores the quality value of 100.
				p_bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
				os.close();
			}
		}
		catch (FileNotFoundException p_e)
		{
			// Both catches wrap the cause with the file's path and SYSTEM_ERROR_CODE;
			// FileNotFoundException is an IOException, so the two produce the same exception.
			throw new CustomException("Unable to write image " + p_file.getAbsolutePath(), ExceptionConstants.SYSTEM_ERROR_CODE, p_e);
		}
		catch (IOException p_e)
		{
			throw new CustomException("Unable to write image " + p_file.getAbsolutePath(), ExceptionConstants.SYSTEM_ERROR_CODE, p_e);
		}
	}

	/**
	 * All five dialog callbacks are empty, so yes, no, neutral and cancel answers from dialogs
	 * using this listener have no effect.
	 */
	@Override
	public void onPositiveButtonClicked(int requestCode)
	{

	}

	@Override
	public void onPositiveButtonClicked(String p_text)
	{

	}

	@Override
	public void onNegativeButtonClicked(int requestCode)
	{

	}

	@Override
	public void onNeutralButtonClicked(int requestCode)
	{

	}

	@Override
	public void onCancelled(int requestCode)
	{

	}

	public String getYourStory()
	{
		// Returns "" rather than null when nothing has been typed.
		return m_etYourStory.getText() != null && m_etYourStory.getText().toString().length() > 0 ? m_etYourStory.getText().toString() : "";
	}

	public String getActualDateOfWorkExecution()
	{
		// Returns "" when the view is empty or still shows the R.string.select_date prompt, so an
		// untouched picker reads as no date.
		return m_tvActualDateValue.getText() != null && m_tvActualDateValue.getText().toString().length() > 0 && !(m_tvActualDateValue.getText().toString().equals(getString(R.string.select_date))) ? m_tvActualDateValue
				.getText().toString() : "";
	}

	public String getActualTimeOfWorkExecution()
	{
		// Follows the same rule for the time, using the R.string.select_time prompt.
		return m_tvActualTimeValue.getText() != null && m_tvActualTimeValue.getText().toString().length() > 0 && !(m_tvActualTimeValue.getText().toString().equals(getString(R.string.select_time))) ? m_tvActualTimeValue
				.getText().toString() : "";
	}

	public String getGroupPhotoPath()
	{
		// The photo getters return null for an empty slot, unlike the text getters, which return
		// "".
		return mGroupPhotoPath;
	}

	public String getDuringWorkPhotoPath1()
	{
		return mDuringWorkPhotoPath1;
	}

	public String getDuringWorkPhotoPath2()
	{
		return mDuringWorkPhotoPath2;
	}

	public String getDuringWorkPhotoPath3()
	{
		return mDuringWorkPhotoPath3;
	}

	public String getDuringWorkPhotoPath4()
	{
		return mDuringWorkPhotoPath4;
	}

	public String getAfterWorkPhotoPath1()
	{
		return mAfterWorkPhotoPath1;
	}

	public String getAfterWorkPhotoPath2()
	{
		return mAfterWorkPhotoPath2;
	}

	public String getAfterWorkPhotoPath3()
	{
		return mAfterWorkPhotoPath3;
	}

	public String getAfterWorkPhotoPath4()
	{
		return mAfterWorkPhotoPath4;
	}

	public String getDateTime()
	{
		// Gives the current device time in the shared Constants day-month-year format; it does not
		// use any date entered in the form.
		return Constants.DATE_FORMAT_DD_MM_YYYY_HH_MM_AM_PM.format(new Date()).toString();

	}

}
