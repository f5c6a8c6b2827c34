/*
 * Runs a data-entry form inside its host activity, covering who is taking part (a person, or a
 * group with male and female member counts), gender, contact details, the work's address and
 * description, planned date and time, where the needed items come from with optional item rows, a
 * GPS location and one before photo. In onActivityCreated the fragment reads the edit flag, the
 * upload record and the record object from the activity. It then picks where existing details come
 * from, builds the spinners, and in edit mode fills and may lock the form before showing approval
 * status. The activity saves or sends the record through its own methods and reads the form back
 * through the public getters. Photo and spinner state is kept in fields and written to the
 * saved-instance bundle so a camera or gallery round trip can finish after the fragment is
 * recreated.
 */
package com.dordato.action.udaipur.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.dordato.action.udaipur.R;
import com.dordato.action.udaipur.activity.JanBhagidariActivity;
import com.dordato.action.udaipur.activity.ShowFullImageActivity;
import com.dordato.action.udaipur.common.Constants;
import com.dordato.action.udaipur.common.DateListener;
import com.dordato.action.udaipur.common.DialogActivity;
import com.dordato.action.udaipur.common.ISimpleDialogListener;
import com.dordato.action.udaipur.common.LocationListener;
import com.dordato.action.udaipur.common.PhysicalPath;
import com.dordato.action.udaipur.common.TimeListener;
import com.dordato.action.udaipur.common.UserLocation;
import com.dordato.action.udaipur.dao.ItemRequiredFromDao;
import com.dordato.action.udaipur.db.DBConstant;
import com.dordato.action.udaipur.exception.CustomException;
import com.dordato.action.udaipur.exception.ExceptionConstants;
import com.dordato.action.udaipur.io.FileIO;
import com.dordato.action.udaipur.log.CustomLogHandler;
import com.dordato.action.udaipur.util.CommonUtil;
import com.dordato.action.udaipur.vo.ApprovalStatusVo;
import com.dordato.action.udaipur.vo.ItemNameQuantityVo;
import com.dordato.action.udaipur.vo.ItemsRequiredFromVo;
import com.dordato.action.udaipur.vo.JanBhagidariDetailVo;
import com.dordato.action.udaipur.vo.JanBhagidariVo;
import com.dordato.action.udaipur.vo.UploadVo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * Besides being the form, the fragment is the callback target for location fixes, yes/no dialogs
 * and the date and time pickers, so those helpers report straight back here.
 */
public class JanBhagidariFragment extends Fragment implements LocationListener,
		ISimpleDialogListener, DateListener, TimeListener {
	private ScrollView m_svScrollView;

	private TextView m_tvName, m_tvEmail, m_tvJanBhagidariBy, m_tvGroupName,
			m_tvMembers, m_tvMembersMale, m_tvMembersFemale, m_tvAddressOfWork,
			m_tvDetailsOfWork, m_tvBeforePhoto, m_tvGender;

	private EditText m_etName, m_etEmail, m_etGroupName, m_etMembersMale,
			m_etMembersFemale, m_etDetailsOfWork;

	private EditText m_etAddressOfWork;

	private ImageView m_ivBeforePhoto;

	private Button m_btnFetchLocation, m_btnSend, m_btnUpdateStatus, m_btnSave;

	private TextView m_tvPlannedDateTime, m_tvPlannedDateValue,
			m_tvPlannedTimeValue, m_tvItemsRequiredFrom,
			m_tvNameOfItemAndQuantity, m_tvItemRequiredDateTime,
			m_tvItemRequiredDateValue, m_tvItemRequiredTimeValue, m_tvLocation,
			m_tvStatusHeader, m_tvStatusKey, m_tvStatusValue, m_tvReasonKey,
			m_tvReasonValue;

	private Spinner m_spJanBhagidariBy, m_spItemsRequiredFrom, m_spGender;

	private LinearLayout m_llJanBhagidariByGroupContainer,
			m_llItemsRequredFromSelfContainer, m_llItemNameQuantityContainer,
			mllBottomContainer, mllStatus, mllReason;

	private ImageView m_ivAddItemAndQuantity;

	private ProgressBar m_prgLocationProgress;

	private LayoutInflater mInflater;

	/**
	 * File URI handed to the camera as EXTRA_OUTPUT; the camera writes the full-size photo to it
	 * instead of returning a thumbnail.
	 */
	private Uri m_capturedImageUri = null;

	private UserLocation m_userLocation;

	private static final String TAG = JanBhagidariFragment.class.getSimpleName();

	private static final int REQUEST_SELECT_PHONE_NUMBER = 100;

	private static final int REQUEST_CODE_PLANNED_DATE = 1,
			REQUEST_CODE_PLANNED_TIME = 2,
			REQUEST_CODE_ITEM_REQUIRED_DATE = 3,
			REQUEST_CODE_ITEM_REQUIRED_TIME = 4;

	/**
	 * Which photo a pending camera or gallery request is for; -1 means none. It is set just before
	 * the chooser opens and reset after every activity result, so a later unrelated result cannot
	 * replace the before photo.
	 */
	private int m_photoFor = -1;

	/**
	 * Stays null for a new record; otherwise it is parsed from the upload record's JSON or taken
	 * from the record object, depending on the entry point.
	 */
	private JanBhagidariDetailVo m_JanBhagidariDetailVo = null;

	private JanBhagidariVo m_JanBhagidariVo = null;

	private UploadVo m_uploadVo = null;

	private DisplayImageOptions mDisplayImageOptions;

	/**
	 * Item rows, either handed over from the stored details in edit mode or rebuilt from the
	 * on-screen rows by getItemsNameQuantityLists.
	 */
	private ArrayList<ItemNameQuantityVo> m_itemNameQuantityVos = null;

	/**
	 * Path of the last captured or copied image; it is written to the saved-instance bundle so the
	 * result handler still finds the file if the fragment was recreated while the camera was open.
	 */
	private String m_capturedImagePath = null;

	/**
	 * The path getBeforePhotoPath reports and the image view shows; null until a photo is taken,
	 * chosen or loaded from an existing record.
	 */
	private String mBeforePhotoPath = null;
	private boolean mIsEdit = false;

	/**
	 * Runs parallel to the items-required spinner, one entry per spinner position (placeholder
	 * included), so a selected position indexes straight into it.
	 */
	private ArrayList<ItemsRequiredFromVo> m_ItemsRequiredFromVos = null;

	private ImageLoader mImageLoader = null;

	private JanBhagidariActivity m_JanBhagidariActivity;

	private ArrayAdapter<String> m_arrayAdapter;

	/**
	 * m_selectedIndex passes a preselection from each get...() list builder to
	 * bindCommonSpinnerAdapter; the other three hold spinner positions that are written to and
	 * read from the saved-instance bundle.
	 */
	private int m_selectedIndex = -1, m_JanBhagidariBySelectedIndex = -1,
			m_ItemsRequiredFromSelectedIndex = -1, m_GenderSelectedIndex = -1;

	@Override
	public void onAttach(Activity activity) {
		// The host must be a JanBhagidariActivity, otherwise this cast throws ClassCastException;
		// every later step talks to the activity through this field.
		m_JanBhagidariActivity = (JanBhagidariActivity) activity;
		CustomLogHandler.printDebuglog(TAG,
				"=================onAttach is called================");
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater p_inflater, ViewGroup p_container,
			Bundle p_savedInstanceState) {
		return p_inflater.inflate(R.layout.jan_bhagidari_fragment_layout,
				p_container, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Assumes initializeView has run, since every view field is dereferenced without a null
		// check.
		outState.putString("m_etName", m_etName.getText().toString());
		outState.putString("m_etEmail", m_etEmail.getText().toString());
		outState.putString("m_etGroupName", m_etGroupName.getText().toString());
		outState.putString("m_etAddressOfWork", m_etAddressOfWork.getText()
				.toString());
		outState.putString("m_etMembersMale", m_etMembersMale.getText()
				.toString());
		outState.putString("m_etMembersFemale", m_etMembersFemale.getText()
				.toString());
		outState.putString("m_etDetailsOfWork", m_etDetailsOfWork.getText()
				.toString());
		outState.putString("m_tvPlannedDateValue", m_tvPlannedDateValue
				.getText().toString());

		outState.putString("m_tvPlannedTimeValue", m_tvPlannedTimeValue
				.getText().toString());

		outState.putString("m_tvItemRequiredDateValue",
				m_tvItemRequiredDateValue.getText().toString());

		outState.putString("m_tvItemRequiredTimeValue",
				m_tvItemRequiredTimeValue.getText().toString());

		outState.putString("m_tvLocation", m_tvLocation.getText().toString());

		// The pending photo target and both paths are kept so a camera or gallery result that
		// arrives after recreation still updates the right photo.
		outState.putInt("m_photoFor", m_photoFor);
		outState.putString("m_capturedImagePath", m_capturedImagePath);
		outState.putString("mBeforePhotoPath", mBeforePhotoPath);

		// Spinner positions are read here rather than when the selection changes, so the bundle
		// holds the state at the moment of saving.
		if (m_spJanBhagidariBy != null) {
			m_JanBhagidariBySelectedIndex = m_spJanBhagidariBy
					.getSelectedItemPosition();
		}

		if (m_spItemsRequiredFrom != null) {
			m_ItemsRequiredFromSelectedIndex = m_spItemsRequiredFrom
					.getSelectedItemPosition();
		}

		if (m_spGender != null) {
			m_GenderSelectedIndex = m_spGender.getSelectedItemPosition();
		}

		outState.putInt("m_JanBhagidariBySelectedIndex",
				m_JanBhagidariBySelectedIndex);
		outState.putInt("m_ItemsRequiredFromSelectedIndex",
				m_ItemsRequiredFromSelectedIndex);
		outState.putInt("m_GenderSelectedIndex", m_GenderSelectedIndex);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		try {
			// These values come from the activity and decide, further down, the detail source,
			// whether fields are filled and locked, and how the status block is shown.
			mIsEdit = m_JanBhagidariActivity.isEdit();
			mImageLoader = ImageLoader.getInstance();
			mInflater = getActivity().getLayoutInflater();
			m_uploadVo = m_JanBhagidariActivity.getUploadVo();
			m_JanBhagidariVo = m_JanBhagidariActivity.getJanBhagidariVo();
			m_JanBhagidariActivity.fromWhere();
			CustomLogHandler.printDebuglog(TAG, "=============From Where=========="
					+ m_JanBhagidariActivity.fromWhere());

			// Three cases: viewing an uploaded item parses the details from the upload record's
			// first field as JSON, adding a new record leaves the details null, and any other
			// entry point takes them from the record object.
			if (m_JanBhagidariActivity.fromWhere() == Constants.FROM_VIEW_BHAGIDARI) {
				if (m_uploadVo != null && m_uploadVo.getField1() != null) {
					m_JanBhagidariDetailVo = CommonUtil
							.getJanBhagidariVoFromJson(m_uploadVo.getField1(),
									getActivity());
				}
			} else if (m_JanBhagidariActivity.fromWhere() != Constants.FROM_ADD_NEW_BHAGIDARI) {
				m_JanBhagidariDetailVo = m_JanBhagidariVo
						.getJanBhagidariDetails();
			}

			// Must run before initializeView, because initializeView already displays the before
			// photo using these options.
			setupImageLoadingConfiguration();

			initializeView(getView(), savedInstanceState);
			CustomLogHandler.printDebuglog(TAG, "===is Edit====="
					+ mIsEdit);
			// Each list builder sets m_selectedIndex and bindCommonSpinnerAdapter reads it
			// straight away, so the builder has to be evaluated as that bind's argument and not
			// ahead of another builder.
			bindCommonSpinnerAdapter(m_spGender, getGenders());
			bindCommonSpinnerAdapter(m_spJanBhagidariBy, getJanBhagiDariBys());
			bindCommonSpinnerAdapter(m_spItemsRequiredFrom,
					getItemsRequiredFroms());

			m_spJanBhagidariBy
					.setOnItemSelectedListener(new OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> p_parent,
								View p_view, int p_position, long p_id) {
							// Matching is on the displayed label text. Any other choice clears the
							// group fields so the getters and the saved bundle carry no leftover
							// group data.
							if (m_spJanBhagidariBy
									.getSelectedItem()
									.equals(getString(R.string.lbl_jan_bhagidari_by_group))) {
								m_llJanBhagidariByGroupContainer
										.setVisibility(View.VISIBLE);
							} else {
								m_etGroupName.setText("");
								m_etMembersMale.setText("");
								m_etMembersFemale.setText("");
								m_llJanBhagidariByGroupContainer
										.setVisibility(View.GONE);
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> p_parent) {
						}
					});

			m_spItemsRequiredFrom
					.setOnItemSelectedListener(new OnItemSelectedListener() {

						// The selected position is used to index m_ItemsRequiredFromVos, which
						// relies on the spinner having been built from that same list in the same
						// order.
						@Override
						public void onItemSelected(AdapterView<?> p_parent,
								View p_view, int p_position, long p_id) {
							// id 2: items required from the government
							if (m_ItemsRequiredFromVos.get(
									m_spItemsRequiredFrom
											.getSelectedItemPosition())
									.getItemsRequiredFromId() == Constants.ITEMS_REQUIRED_FROM_GOVERNMENT_ID) {
								m_llItemsRequredFromSelfContainer
										.setVisibility(View.VISIBLE);
							} else {
								// Leaving the government option resets the date and time labels to
								// their placeholders and removes every item row along with its
								// list, so switching back starts from an empty section.
								m_llItemsRequredFromSelfContainer
										.setVisibility(View.GONE);
								m_tvItemRequiredDateValue
										.setText(getString(R.string.select_date));
								m_tvItemRequiredTimeValue
										.setText(getString(R.string.select_time));
								if (m_llItemNameQuantityContainer != null
										&& m_llItemNameQuantityContainer
												.getChildCount() > 0) {
									m_llItemNameQuantityContainer
											.removeAllViews();
									if (m_itemNameQuantityVos != null
											&& m_itemNameQuantityVos.size() > 0) {
										m_itemNameQuantityVos.clear();
									}
								}
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> p_parent) {
						}
					});
			// setValues runs after the spinners are bound and after initializeView, so in edit
			// mode the stored record overwrites any text restored from a saved bundle.
			// disableAllControls then locks only uploaded records.
			if (mIsEdit) {
				setValues();
				disableAllControls();
			}
			// The approval block is shown only when the form is opened from one of the two status
			// lists; every other entry point hides it below.
			if (m_JanBhagidariActivity.fromWhere() == Constants.FROM_VIEW_BHAGIDARI_LIST_WITH_STATUS
					|| m_JanBhagidariActivity.fromWhere() == Constants.FROM_VIEW_COMPLETED_BHAGIDARI_STATUS) {
				m_btnUpdateStatus.setVisibility(View.GONE);

				if (m_JanBhagidariVo != null) {
					ApprovalStatusVo mApprovalStatusVo = m_JanBhagidariVo
							.getApprovalStatus();

					if (mApprovalStatusVo != null) {
						m_tvStatusHeader.setVisibility(View.VISIBLE);
						if (mApprovalStatusVo.getStatus() != null
								&& mApprovalStatusVo.getStatus().length() > 0) {
							mllStatus.setVisibility(View.VISIBLE);
							String strStatus = mApprovalStatusVo.getStatus()
									.toString();
							// Only "Y", "U" and "N" (any case) map to a label. Any other non-empty
							// status leaves the status value text as it was in the layout.
							if (strStatus
									.equalsIgnoreCase("Y")) {
								m_tvStatusValue
										.setText("Approved");
							} else if (strStatus
									.equalsIgnoreCase("U")) {
								m_tvStatusValue
										.setText("Pending");
							} else if (strStatus
									.equalsIgnoreCase("N")) {
								m_tvStatusValue
										.setText("Rejected");
							}

						} else {
							mllStatus.setVisibility(View.GONE);
						}
						// Based on approval update status button will be hide
						// or show
						if (mApprovalStatusVo.getStatus() != null
								&& mApprovalStatusVo.getStatus().equalsIgnoreCase(
										"Y")) {
							m_btnUpdateStatus.setVisibility(View.VISIBLE);
						}
						if (mApprovalStatusVo.getReason() != null
								&& mApprovalStatusVo.getReason().length() > 0) {
							mllReason.setVisibility(View.VISIBLE);
							m_tvReasonValue.setText(mApprovalStatusVo
									.getReason());
						} else {
							mllReason.setVisibility(View.GONE);
						}
					} else {
						mllStatus.setVisibility(View.GONE);
						mllReason.setVisibility(View.GONE);
						m_tvStatusHeader.setVisibility(View.GONE);
					}
					// A non-null status object on the record always shows the button with the
					// view-status label, whatever the approval. Otherwise only the label changes
					// and the visibility stays as the approval check left it.
					if (m_JanBhagidariVo.getJanBhagidariStatus() != null) {
						m_btnUpdateStatus.setVisibility(View.VISIBLE);
						m_btnUpdateStatus
								.setText(R.string.lbl_view_status);
					}
					else {
						m_btnUpdateStatus
								.setText(R.string.lbl_update_status);
					}
				}
			} else {
				// For all other entry points the status header, status row, reason row and button
				// are all hidden.
				mllStatus.setVisibility(View.GONE);
				mllReason.setVisibility(View.GONE);
				m_tvStatusHeader.setVisibility(View.GONE);
				m_btnUpdateStatus.setVisibility(View.GONE);
			}
		} catch (Throwable p_e) {
			// Any failure during setup is only logged, which can leave the form partly initialised
			// with no message to the user.
			CustomLogHandler.printErrorlog(p_e);
		}
	}

	// ***********************************************************************************//
	//
	// Function Name : setupImageLoadingConfiguration
	//
	// Description : Loading the configuration for Universal image loader.
	//
	// Argument list : None
	//
	// Return Type : void
	//
	// ***********************************************************************************//
	private void setupImageLoadingConfiguration() {
		// The same placeholder image stands in while loading, for an empty URI and on failure;
		// images are cached in memory and on disk and rotated by their EXIF data.
		mDisplayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.image_not_available)
				.showImageForEmptyUri(R.drawable.image_not_available)
				.showImageOnFail(R.drawable.image_not_available)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.ARGB_8888).build();
	}

	// ***********************************************************************************//
	//
	// Function Name : getUILFilePath
	//
	// Description : If file path is passed to UIL but the start of the file
	// path are not set then library sometimes not load the image. So making a
	// check and add the file scheme at the start of the file path if required.
	//
	// Argument list : pFilePath
	//
	// Return Type : String
	//
	// ***********************************************************************************//
	private String getUILFilePath(String pFilePath) {
		if (pFilePath != null && pFilePath.length() > 0) {
			// This is a substring test, so any string containing "http" anywhere is left
			// unwrapped.
			if (!pFilePath.contains("http")) {
				pFilePath = ImageDownloader.Scheme.FILE.wrap(pFilePath);
			}
		} else {
			// A null or empty path becomes "", which makes the loader show the empty-URI
			// placeholder in the image view.
			pFilePath = "";
		}
		return pFilePath;
	}

	/**
	 * Returns the gender labels from resources and, for an existing record, sets m_selectedIndex
	 * to the stored label's position, or -1 when indexOf does not find that exact text.
	 */
	private ArrayList<String> getGenders() {
		m_selectedIndex = -1;
		final ArrayList<String> m_values = new ArrayList<String>(
				Arrays.asList(getResources().getStringArray(
						R.array.genders_jan_bhagidari)));

		if ((mIsEdit && m_JanBhagidariDetailVo != null)) {

			if (m_JanBhagidariDetailVo.getGender() != null
					&& m_JanBhagidariDetailVo.getGender().length() > 0) {
				m_selectedIndex = m_values.indexOf(m_JanBhagidariDetailVo
						.getGender());
			}
		}
		return m_values;
	}

	/**
	 * Same pattern as getGenders, but for the participation-type labels and the stored
	 * participation type.
	 */
	private ArrayList<String> getJanBhagiDariBys() {
		m_selectedIndex = -1;
		final ArrayList<String> m_values = new ArrayList<String>(
				Arrays.asList(getResources().getStringArray(
						R.array.jan_bhagidari_by)));

		if ((mIsEdit && m_JanBhagidariDetailVo != null)) {

			if (m_JanBhagidariDetailVo.getJanBhagidariBy() != null
					&& m_JanBhagidariDetailVo.getJanBhagidariBy().length() > 0) {
				m_selectedIndex = m_values.indexOf(m_JanBhagidariDetailVo
						.getJanBhagidariBy());
			}
		}
		return m_values;
	}

	/**
	 * Loads every items-required option from the DAO (all filters null) and, only if any exist,
	 * puts a "please select" entry with id 0 at position 0. In edit mode the stored value is
	 * compared with each id as text; for example, stored "5" selects the position whose id is 5,
	 * with positions counted after the placeholder is inserted.
	 */
	private ArrayList<String> getItemsRequiredFroms() {
		m_selectedIndex = -1;
		final ArrayList<String> m_values = new ArrayList<String>();
		try {
			m_ItemsRequiredFromVos = new ItemRequiredFromDao()
					.getItemsRequiredFromData(null, null, null, null, null,
							null);

			if (m_ItemsRequiredFromVos.size() > 0) {
				ItemsRequiredFromVo m_tempVo = new ItemsRequiredFromVo();
				m_tempVo.setItemsRequiredFromId(0);
				m_tempVo.setItemsRequiredFromName(getString(R.string.please_select));
				m_ItemsRequiredFromVos.add(0, m_tempVo);
			}
			for (int i = 0; i < m_ItemsRequiredFromVos.size(); i++) {
				if ((mIsEdit && m_JanBhagidariDetailVo != null)) {

					if (m_JanBhagidariDetailVo.getItemsRequiredFrom().equals(
							String.valueOf(m_ItemsRequiredFromVos.get(i)
									.getItemsRequiredFromId()))) {

						m_selectedIndex = i;
					}
				}
				m_values.add(m_ItemsRequiredFromVos.get(i)
						.getItemsRequiredFromName());
			}
		} catch (CustomException p_e) {
			// On a DAO error the failure is logged and an empty label list is returned, so the
			// spinner has no entries.
			CustomLogHandler.printErrorlog(p_e);
		}

		return m_values;

	}

	/**
	 * Binds the labels with a row layout, applies the app font to both the closed view and the
	 * drop-down rows, then selects the index left in m_selectedIndex by the list builder.
	 */
	private void bindCommonSpinnerAdapter(Spinner p_spinner,
			ArrayList<String> p_values) {
		// The field is replaced on every call, so after onActivityCreated it refers to the adapter
		// bound last.
		m_arrayAdapter = new ArrayAdapter<String>(getActivity(),
				R.layout.spinner_row_layout, p_values) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView m_textView;
				m_textView = (TextView) super.getView(position, convertView,
						parent);
				CommonUtil.applyGujaratiFontForValue(m_textView, getActivity());
				return m_textView;
			}

			@Override
			public View getDropDownView(int position, View convertView,
					ViewGroup parent) {
				TextView m_textView;
				m_textView = (TextView) super.getDropDownView(position,
						convertView, parent);
				CommonUtil.applyGujaratiFontForValue(m_textView, getActivity());
				return m_textView;
			}
		};

		p_spinner.setAdapter(m_arrayAdapter);
		p_spinner.setSelection(m_selectedIndex);

	}

	private void initializeView(View p_view, Bundle savedInstanceState) {
		m_svScrollView = (ScrollView) p_view
				.findViewById(R.id.jbf_svScrollView);
		// With FOCUS_BEFORE_DESCENDANTS and focus allowed in touch mode, a touch on the scroll
		// area moves focus onto the scroll view itself and away from any edit field. Returning
		// false lets the touch still scroll.
		m_svScrollView
				.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		m_svScrollView.setFocusable(true);
		m_svScrollView.setFocusableInTouchMode(true);
		m_svScrollView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				v.requestFocusFromTouch();
				return false;
			}
		});
		m_tvName = (TextView) p_view.findViewById(R.id.jbf_tvName);
		m_etName = (EditText) p_view.findViewById(R.id.jbf_etName);

		m_tvEmail = (TextView) p_view.findViewById(R.id.jbf_tvEmail);
		m_etEmail = (EditText) p_view.findViewById(R.id.jbf_etEmail);

		m_tvJanBhagidariBy = (TextView) p_view
				.findViewById(R.id.jbf_tvJanBhagidariBy);
		m_spJanBhagidariBy = (Spinner) p_view
				.findViewById(R.id.jbf_spJanBhagidariBy);

		m_llJanBhagidariByGroupContainer = (LinearLayout) p_view
				.findViewById(R.id.jbf_llJayBhagidariByGroupContainer);

		m_tvGroupName = (TextView) p_view.findViewById(R.id.jbf_tvGroupName);

		m_etGroupName = (EditText) p_view.findViewById(R.id.jbf_etGroupName);

		m_tvMembers = (TextView) p_view
				.findViewById(R.id.jbf_tvHeaderGroupMembers);
		m_tvMembersMale = (TextView) p_view
				.findViewById(R.id.jbf_tvGroupMemberMale);
		m_etMembersMale = (EditText) p_view
				.findViewById(R.id.jbf_etGroupMemberMale);
		m_tvMembersFemale = (TextView) p_view
				.findViewById(R.id.jbf_tvGroupMemberFemale);
		m_etMembersFemale = (EditText) p_view
				.findViewById(R.id.jbf_etGroupMemberFemale);

		m_tvAddressOfWork = (TextView) p_view
				.findViewById(R.id.jbf_tvAddressOfWork);
		m_etAddressOfWork = (EditText) p_view
				.findViewById(R.id.jbf_etAddressOfWork);

		m_tvDetailsOfWork = (TextView) p_view
				.findViewById(R.id.jbf_tvDetailsOfWork);
		m_etDetailsOfWork = (EditText) p_view
				.findViewById(R.id.jbf_etDetailsOfWork);

		m_tvPlannedDateTime = (TextView) p_view
				.findViewById(R.id.jbf_tvHeaderPlannedDateTimeForWorkExcecution);
		m_tvPlannedDateValue = (TextView) p_view
				.findViewById(R.id.jbf_tvPlannedDate);
		m_tvPlannedTimeValue = (TextView) p_view
				.findViewById(R.id.jbf_tvPlannedTime);

		m_tvItemsRequiredFrom = (TextView) p_view
				.findViewById(R.id.jbf_tvItemsRequiredFrom);
		m_spItemsRequiredFrom = (Spinner) p_view
				.findViewById(R.id.jbf_spItemsRequiredFrom);

		m_llItemsRequredFromSelfContainer = (LinearLayout) p_view
				.findViewById(R.id.jbf_llItemsRequiredFromGovContainer);

		m_llItemNameQuantityContainer = (LinearLayout) p_view
				.findViewById(R.id.jbf_llAddItemAndQuantityContainer);

		m_tvNameOfItemAndQuantity = (TextView) p_view
				.findViewById(R.id.jbf_tvNameOfItemAndQuantity);

		m_ivAddItemAndQuantity = (ImageView) p_view
				.findViewById(R.id.jbf_ivAddItemAndQuantity);

		m_tvItemRequiredDateTime = (TextView) p_view
				.findViewById(R.id.jbf_tvHeaderDateTimeWhenItemsRequired);
		m_tvItemRequiredDateValue = (TextView) p_view
				.findViewById(R.id.jbf_tvDateItemsRequired);
		m_tvItemRequiredTimeValue = (TextView) p_view
				.findViewById(R.id.jbf_tvTimeItemsRequired);
		m_tvGender = (TextView) p_view.findViewById(R.id.jbf_tvGender);
		m_spGender = (Spinner) p_view.findViewById(R.id.jbf_spGender);

		m_tvBeforePhoto = (TextView) p_view.findViewById(R.id.jbf_tvBeforePhoto);
		m_ivBeforePhoto = (ImageView) p_view.findViewById(R.id.jbf_ivBeforePhoto);

		m_btnFetchLocation = (Button) p_view
				.findViewById(R.id.jbf_btnFetchLocation);
		m_tvLocation = (TextView) p_view.findViewById(R.id.jbf_tvLocation);
		m_prgLocationProgress = (ProgressBar) p_view
				.findViewById(R.id.jbf_prgLocationProgress);

		mllBottomContainer = (LinearLayout) p_view
				.findViewById(R.id.jbf_llBottomContainer);

		m_btnSend = (Button) p_view.findViewById(R.id.jbf_btnSend);
		m_btnSave = (Button) p_view.findViewById(R.id.jbf_btnSave);

		mllStatus = (LinearLayout) p_view.findViewById(R.id.jbf_llStatus);
		m_tvStatusHeader = (TextView) p_view
				.findViewById(R.id.jbf_tvHeaderApprovalStatus);
		
		m_tvStatusKey = (TextView) p_view.findViewById(R.id.jbf_tvStatusKey);
		m_tvStatusValue = (TextView) p_view
				.findViewById(R.id.jbf_tvStatusValue);

		mllReason = (LinearLayout) p_view.findViewById(R.id.jbf_llReason);
		m_tvReasonKey = (TextView) p_view.findViewById(R.id.jbf_tvReasonKey);
		m_tvReasonValue = (TextView) p_view.findViewById(R.id.jbf_tvReasonValue);

		m_btnUpdateStatus = (Button) p_view
				.findViewById(R.id.jbf_btnUpdateStatus);

		// Fonts are applied only after every view has been looked up, because the font helper
		// receives each of these fields.
		applyGujaratiFont();

		m_ivBeforePhoto.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// An uploaded record in edit mode can only open its stored before photo full
				// screen. Any other state starts a new pick, which expects m_uploadVo to be
				// non-null whenever mIsEdit is true.
				if (mIsEdit && m_uploadVo.getUploadStatus() == DBConstant.UPLOAD_STATUS_UPLOADED){
					if (m_JanBhagidariDetailVo.getBeforePhotoPath() != null
							&& m_JanBhagidariDetailVo.getBeforePhotoPath()
									.length() > 0) {
						openImage(m_JanBhagidariDetailVo.getBeforePhotoPath());
					}
				} else {
					// 26 marks the photo as the before photo
					m_photoFor = Constants.BEFORE_PHOTO;
					onPhotoSelection();
				}
			}
		});
		
		m_tvPlannedDateValue.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DatePickerFragment m_datePicker = new DatePickerFragment();

				// The request code tells the two date fields apart. This fragment is passed as the
				// date listener, while both time pickers below are given a null listener and only
				// the target text view.
				m_datePicker.init(JanBhagidariFragment.this,
						m_tvPlannedDateValue, getActivity(),
						Constants.DATE_ALL,
						REQUEST_CODE_PLANNED_DATE);
				m_datePicker.show(getFragmentManager(), TAG);

			}
		});

		m_tvPlannedTimeValue.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TimePickerFragment m_timePicker = new TimePickerFragment();

				m_timePicker.init(null, m_tvPlannedTimeValue, getActivity(),
						REQUEST_CODE_PLANNED_TIME);
				m_timePicker.show(getFragmentManager(), TAG);
			}
		});
		
		m_tvItemRequiredDateValue.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DatePickerFragment m_datePicker = new DatePickerFragment();

				m_datePicker.init(JanBhagidariFragment.this,
						m_tvItemRequiredDateValue, getActivity(),
						Constants.DATE_ALL,
						REQUEST_CODE_ITEM_REQUIRED_DATE);
				m_datePicker.show(getFragmentManager(), TAG);

			}
		});

		m_tvItemRequiredTimeValue.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TimePickerFragment m_timePicker = new TimePickerFragment();

				m_timePicker.init(null, m_tvItemRequiredTimeValue,
						getActivity(), REQUEST_CODE_ITEM_REQUIRED_TIME);
				m_timePicker.show(getFragmentManager(), TAG);
			}
		});
		
		m_ivAddItemAndQuantity.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				addItemsNameQuantityContainer();

			}
		});

		m_btnSend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Send and save are carried out by the activity, which collects the form through
				// this fragment's public getters.
				m_JanBhagidariActivity.syncFormOnServer();
			}
		});
		
		m_btnSave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				m_JanBhagidariActivity.saveRecordInDatabase();
			}
		});
		
		m_btnUpdateStatus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				m_JanBhagidariActivity.startJanBhagidariStatusActivityForViewStatus();
			}
		});

		m_btnFetchLocation.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With GPS off, a yes/no dialog is shown under SHOW_GPS_DISABLED_DIALOG, and a yes
				// opens location settings in onPositiveButtonClicked. Otherwise a new UserLocation
				// is started and the button stays disabled until onLocationUpdated turns it back
				// on.
				if (!UserLocation.isGPSEnabled(getActivity())) {
					DialogActivity
							.showYesNoDialog(
									JanBhagidariFragment.this,
									getActivity(),
									getString(R.string.msg_gps_disabled),
									true, Constants.SHOW_GPS_DISABLED_DIALOG);
				} else {
					m_prgLocationProgress.setVisibility(View.VISIBLE);
					m_userLocation = new UserLocation(getActivity(),
							JanBhagidariFragment.this);
					m_userLocation.init();
					m_btnFetchLocation.setEnabled(false);

				}
			}
		});

		// Restores the texts and photo state written in onSaveInstanceState. The three spinner
		// positions are read back only into their fields.
		if (savedInstanceState != null) {

			m_etName.setText(savedInstanceState.getString("m_etName"));
			m_etEmail.setText(savedInstanceState.getString("m_etEmail"));
			m_etGroupName.setText(savedInstanceState.getString("m_etGroupName"));
			m_etAddressOfWork.setText(savedInstanceState
					.getString("m_etAddressOfWork"));
			m_etMembersMale.setText(savedInstanceState
					.getString("m_etMembersMale"));
			m_etMembersFemale.setText(savedInstanceState
					.getString("m_etMembersFemale"));
			m_etDetailsOfWork.setText(savedInstanceState
					.getString("m_etDetailsOfWork"));
			m_tvPlannedDateValue.setText(savedInstanceState
					.getString("m_tvPlannedDateValue"));

			m_tvPlannedTimeValue.setText(savedInstanceState
					.getString("m_tvPlannedTimeValue"));

			m_tvItemRequiredDateValue.setText(savedInstanceState
					.getString("m_tvItemRequiredDateValue"));

			m_tvItemRequiredTimeValue.setText(savedInstanceState
					.getString("m_tvItemRequiredTimeValue"));

			m_tvLocation.setText(savedInstanceState.getString("m_tvLocation"));

			m_photoFor = savedInstanceState.getInt("m_photoFor");
			m_capturedImagePath = savedInstanceState
					.getString("m_capturedImagePath");

			mBeforePhotoPath = savedInstanceState
					.getString("mBeforePhotoPath");

			m_JanBhagidariBySelectedIndex = savedInstanceState
					.getInt("m_JanBhagidariBySelectedIndex");
			m_ItemsRequiredFromSelectedIndex = savedInstanceState
					.getInt("m_ItemsRequiredFromSelectedIndex");
			m_GenderSelectedIndex = savedInstanceState
					.getInt("m_GenderSelectedIndex");
		}else{
			// Without saved state, an existing record supplies the before photo path; a new record
			// keeps it null.
			if(mIsEdit && m_JanBhagidariDetailVo != null) {
				mBeforePhotoPath = m_JanBhagidariDetailVo.getBeforePhotoPath();
			}
		}
		CustomLogHandler.printDebuglog(TAG, "====InitViews======");
		// Shows the current before photo, or the placeholder when the path is null.
		mImageLoader.displayImage(getUILFilePath(mBeforePhotoPath),
				m_ivBeforePhoto, mDisplayImageOptions);
	}

	private void pickFromContactBook() {
		// Opens a phone-number picker with request code 100, or shows a toast when no app on the
		// device can handle the pick.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);

		if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
			startActivityForResult(intent, REQUEST_SELECT_PHONE_NUMBER);
		} else {

			Toast.makeText(getActivity(),
					getString(R.string.err_pick_from_phone_book),
					Toast.LENGTH_LONG).show();
		}
	}

	// ***********************************************************************************//
	//
	// Function Name : onPhotoSelection
	//
	// Description : dialog to choose camera or gallery will be displayed.
	//
	// Argument list : None
	//
	// Return Type : void
	//
	// ***********************************************************************************//
	public void onPhotoSelection() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				getActivity());
		builder.setTitle(R.string.title_pick_photo_from).setItems(
				R.array.pick_photo_from_array,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Position 0 of the chooser list opens the gallery and position 1 the
						// camera, so this must match the order of pick_photo_from_array.
						if (which == 0) {
							selectImageFromGallery();
						} else if (which == 1) {
							captureImage();
						}
					}
				});
		builder.create().show();
	}

	// ***********************************************************************************//
	//
	// Function Name : selectImageFromGallery
	//
	// Description : selecting Image from Gallery
	//
	// Argument list : None
	//
	// Return Type : void
	//
	// ***********************************************************************************//
	public void selectImageFromGallery() {
		Intent m_intent = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(m_intent, Constants.START_GALLERY_FOR_IMAGE_ACTIVITY);
	}

	private void captureImage() {
		// The target file and its path are fixed before the camera starts, because the camera
		// result carries no path and the handler reads m_capturedImagePath.
		File m_imageFile = FileIO.getFile(".png", Constants.FILE_TYPE_IMAGE);
		m_capturedImagePath = m_imageFile.getAbsolutePath();
		m_capturedImageUri = Uri.fromFile(m_imageFile);

		Intent m_camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		m_camera.putExtra(MediaStore.EXTRA_OUTPUT, m_capturedImageUri);
		startActivityForResult(m_camera, Constants.START_CAMERA_CAPTURE_ACTIVITY);
	}

	private void openImage(String pFilePath) {
		Intent mIntent = new Intent(getActivity(), ShowFullImageActivity.class);
		// The viewer activity receives the image path under the "FullImagePath" extra.
		mIntent.putExtra("FullImagePath", pFilePath);
		startActivity(mIntent);
	}

	/**
	 * Rebuilds the item list from scratch from every child row of the container. Each child is
	 * cast to LinearLayout, so only inflated item rows may be added there. An empty field becomes
	 * "0"; for example, a row with name "Cement" and no quantity gives name "Cement" and quantity
	 * "0".
	 */
	private void getItemsNameQuantityLists() {

		m_itemNameQuantityVos = new ArrayList<ItemNameQuantityVo>();
		ArrayList<View> m_views = new ArrayList<View>();

		for (int i = 0; i < m_llItemNameQuantityContainer.getChildCount(); i++) {
			ItemNameQuantityVo mItemNameQuantityVo = new ItemNameQuantityVo();

			LinearLayout mllItemsContainer = (LinearLayout) m_llItemNameQuantityContainer
					.getChildAt(i);

			EditText metName = (EditText) mllItemsContainer
					.findViewById(R.id.snsi_etNameofItem);
			EditText metQuantity = (EditText) mllItemsContainer
					.findViewById(R.id.snsi_etItemQuantity);

			String name = metName != null && metName.getText().length() > 0 ? metName
					.getText().toString() : "0";
			String quantity = metQuantity != null
					&& metQuantity.getText().length() > 0 ? metQuantity
					.getText().toString() : "0";
			mItemNameQuantityVo.setItemQuantity(quantity);
			mItemNameQuantityVo.setItemName(name);
			m_itemNameQuantityVos.add(mItemNameQuantityVo);
		}
	}

	/**
	 * Inflates one row per stored item. Values are filled only in edit mode with details present,
	 * and the rows are read-only in edit mode whatever the upload status.
	 */
	private void setItemsNameQuantityContainer() {

		if (m_itemNameQuantityVos != null && m_itemNameQuantityVos.size() > 0) {

			for (int i = 0; i < m_itemNameQuantityVos.size(); i++) {

				LinearLayout mllItemsContainer = (LinearLayout) mInflater
						.inflate(R.layout.name_of_items_quantity_layout, null);
				EditText metName = (EditText) mllItemsContainer
						.findViewById(R.id.snsi_etNameofItem);
				EditText metQuantity = (EditText) mllItemsContainer
						.findViewById(R.id.snsi_etItemQuantity);
				metName.setTextColor(getResources()
						.getColor(R.color.value_color));
				metQuantity.setTextColor(getResources().getColor(
						R.color.value_color));
				CommonUtil.applyGujaratiFontForValue(metName, getActivity());
				CommonUtil.applyGujaratiFontForValue(metQuantity, getActivity());

				if ((mIsEdit) && (m_JanBhagidariDetailVo != null)){
					metQuantity.setText(m_itemNameQuantityVos.get(i)
							.getItemQuantity());
					metName.setText(m_itemNameQuantityVos.get(i).getItemName());
				}
				if (mIsEdit){
					metQuantity.setEnabled(false);
					metName.setEnabled(false);
				}
				m_llItemNameQuantityContainer.addView(mllItemsContainer);
			}
		}
	}

	/**
	 * Appends one blank, editable item row; nothing limits the number of rows.
	 */
	private void addItemsNameQuantityContainer() {
		LinearLayout mllItemsContainer = (LinearLayout) mInflater.inflate(
				R.layout.name_of_items_quantity_layout, null);

		EditText metName = (EditText) mllItemsContainer
				.findViewById(R.id.snsi_etNameofItem);

		EditText metQuantity = (EditText) mllItemsContainer
				.findViewById(R.id.snsi_etItemQuantity);
		metName.setTextColor(getResources().getColor(R.color.value_color));
		metQuantity.setTextColor(getResources().getColor(R.color.value_color));
		CommonUtil.applyGujaratiFontForValue(metName, getActivity());
		CommonUtil.applyGujaratiFontForValue(metQuantity, getActivity());

		m_llItemNameQuantityContainer.addView(mllItemsContainer);
	}

	/**
	 * Clears the work fields, location, photo state and dates, and returns the spinners to
	 * position 0. Those selection changes can fire the spinner listeners, which clear the group
	 * fields and item rows. Name and email keep their text.
	 */
	public void resetAllControls() {
		m_btnFetchLocation.setEnabled(true);
		m_etDetailsOfWork.setText("");
		m_etAddressOfWork.setText("");
		m_tvLocation.setText("");
		m_capturedImageUri = null;
		m_photoFor = -1;
		m_capturedImagePath = null;
		mBeforePhotoPath = null;
		m_spGender.setSelection(0);
		m_spJanBhagidariBy.setSelection(0);
		m_tvPlannedDateValue.setText(getString(R.string.select_date));
		m_tvPlannedTimeValue.setText(getString(R.string.select_time));
		m_spItemsRequiredFrom.setSelection(0);

		// mBeforePhotoPath is null here, so the image view goes back to the placeholder.
		mImageLoader.displayImage(getUILFilePath(mBeforePhotoPath),
				m_ivBeforePhoto, mDisplayImageOptions);
	}

	private void applyGujaratiFont() {
		CommonUtil.applyGujaratiFontForKey(m_tvName, getActivity());
		CommonUtil.applyGujaratiFontForValue(m_etName, getActivity());

		CommonUtil.applyGujaratiFontForKey(m_tvEmail, getActivity());
		CommonUtil.applyGujaratiFontForValue(m_etEmail, getActivity());

		CommonUtil.applyGujaratiFontForKey(m_tvJanBhagidariBy, getActivity());

		CommonUtil.applyGujaratiFontForKey(m_tvGroupName, getActivity());
		CommonUtil.applyGujaratiFontForValue(m_etGroupName, getActivity());

		CommonUtil.applyGujaratiFontForKey(m_tvAddressOfWork, getActivity());
		CommonUtil.applyGujaratiFontForValue(m_etAddressOfWork, getActivity());

		CommonUtil.applyGujaratiFontForKey(m_tvMembers, getActivity());

		CommonUtil.applyGujaratiFontForKey(m_tvMembersMale, getActivity());
		CommonUtil.applyGujaratiFontForValue(m_etMembersMale, getActivity());

		CommonUtil.applyGujaratiFontForKey(m_tvMembersFemale, getActivity());
		CommonUtil.applyGujaratiFontForValue(m_etMembersFemale, getActivity());

		CommonUtil.applyGujaratiFontForKey(m_tvDetailsOfWork, getActivity());
		CommonUtil.applyGujaratiFontForValue(m_etDetailsOfWork, getActivity());

		CommonUtil.applyGujaratiFontForKey(m_tvPlannedDateTime, getActivity());
		CommonUtil.applyGujaratiFontForValue(m_tvPlannedDateValue,
				getActivity());
		CommonUtil.applyGujaratiFontForValue(m_tvPlannedTimeValue,
				getActivity());

		CommonUtil.applyGujaratiFontForKey(m_tvItemsRequiredFrom, getActivity());

		CommonUtil.applyGujaratiFontForKey(m_tvNameOfItemAndQuantity,
				getActivity());

		CommonUtil
				.applyGujaratiFontForKey(m_tvItemRequiredDateTime, getActivity());
		CommonUtil.applyGujaratiFontForValue(m_tvItemRequiredDateValue,
				getActivity());

		CommonUtil.applyGujaratiFontForValue(m_tvItemRequiredTimeValue,
				getActivity());

		CommonUtil.applyGujaratiFontForKey(m_tvGender, getActivity());

		CommonUtil.applyGujaratiFontForKey(m_tvBeforePhoto, getActivity());

		CommonUtil.applyGujaratiFontForKey(m_tvStatusKey, getActivity());

		CommonUtil.applyGujaratiFontForValue(m_tvStatusValue, getActivity());

		CommonUtil.applyGujaratiFontForKey(m_tvReasonKey, getActivity());

		CommonUtil.applyGujaratiFontForValue(m_tvReasonValue, getActivity());

		CommonUtil.applyGujaratiFontForHeader(m_tvStatusHeader, getActivity());

		CommonUtil.applyGujaratiFontForKey(m_btnFetchLocation, getActivity());
		CommonUtil.applyGujaratiFontForKey(m_btnSend, getActivity());
		CommonUtil.applyGujaratiFontForKey(m_btnUpdateStatus, getActivity());
		CommonUtil.applyGujaratiFontForKey(m_btnSave, getActivity());
		CommonUtil.applyGujaratiFontForValue(m_tvLocation, getActivity());

	}

	private void setValues() {
		// Expects m_JanBhagidariDetailVo to be set, since its getters are called before the null
		// check further down.
		m_etName.setText(m_JanBhagidariDetailVo.getName());
		m_etEmail.setText(m_JanBhagidariDetailVo.getEmail());
		m_etGroupName.setText(m_JanBhagidariDetailVo.getGroupName());
		m_etMembersMale.setText(m_JanBhagidariDetailVo.getGroupMemberMale());
		m_etMembersFemale.setText(m_JanBhagidariDetailVo.getGroupMemberFemale());
		m_etDetailsOfWork.setText(m_JanBhagidariDetailVo.getDetailsOfWork());
		m_etAddressOfWork.setText(m_JanBhagidariDetailVo.getAddressOfWork());
		m_tvPlannedDateValue.setText(m_JanBhagidariDetailVo
				.getPlannedDateOfWorkExecution());
		m_tvPlannedTimeValue.setText(m_JanBhagidariDetailVo
				.getPlannedTimeOfWorkExecution());
		mBeforePhotoPath = m_JanBhagidariDetailVo.getBeforePhotoPath();
		m_tvLocation.setText(m_JanBhagidariDetailVo.getGpsLocation());

		m_tvItemRequiredDateValue.setText(m_JanBhagidariDetailVo
				.getDateWhenItemsRequired());
		m_tvItemRequiredTimeValue.setText(m_JanBhagidariDetailVo
				.getTimeWhenItemsRequired());
		
		mImageLoader.displayImage(getUILFilePath(mBeforePhotoPath),
				m_ivBeforePhoto, mDisplayImageOptions);
		
		if (m_JanBhagidariDetailVo != null
				&& m_JanBhagidariDetailVo.getItemNameQuantityVos() != null
				&& m_JanBhagidariDetailVo.getItemNameQuantityVos().size() > 0) {
			// The field now refers to the details' own list; getItemsNameQuantityLists later
			// replaces it with a fresh list rather than changing this one.
			m_itemNameQuantityVos = m_JanBhagidariDetailVo.getItemNameQuantityVos();
			setItemsNameQuantityContainer();
		}
	}

	private void disableAllControls() {

		// Only records already uploaded are locked and lose the save and send buttons; an edit not
		// yet sent stays fully editable.
		if (mIsEdit && m_uploadVo.getUploadStatus() == DBConstant.UPLOAD_STATUS_UPLOADED) {
			m_etName.setEnabled(false);
			m_etEmail.setEnabled(false);
			m_spGender.setEnabled(false);
			m_spJanBhagidariBy.setEnabled(false);
			m_etGroupName.setEnabled(false);
			m_etMembersMale.setEnabled(false);
			m_etMembersFemale.setEnabled(false);
			m_etDetailsOfWork.setEnabled(false);
			m_etAddressOfWork.setEnabled(false);
			m_tvPlannedDateValue.setEnabled(false);
			m_tvPlannedTimeValue.setEnabled(false);
			m_spItemsRequiredFrom.setEnabled(false);
			m_tvItemRequiredDateValue.setEnabled(false);
			m_tvItemRequiredTimeValue.setEnabled(false);
			m_tvLocation.setEnabled(false);
			m_btnFetchLocation.setEnabled(false);
			m_ivAddItemAndQuantity.setEnabled(false);
			m_btnFetchLocation.setEnabled(false);
			m_spGender.setEnabled(false);
			m_btnSave.setEnabled(false);
			m_btnSend.setEnabled(false);
			mllBottomContainer.setVisibility(View.GONE);

		}
	}

	@Override
	public void onDestroy() {
		// Stops location updates so no fix is delivered to a fragment that is being destroyed.
		if (m_userLocation != null) {
			m_userLocation.disableLocationListeners();
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * The dialog's answer comes back to this fragment's dialog callbacks with pAction as the
	 * request code; only SHOW_GPS_DISABLED_DIALOG is acted on there.
	 */
	public void showConfirmationDialog(int pAction, String pMessage) {
		DialogActivity.showYesNoDialog(this, getActivity(), pMessage, true,
				pAction);
	}

	// ***********************************************************************************//
	//
	// Function Name : onActivityResult
	//
	// Description : After capturing or selecting the image from gallery.
	//
	// Argument list :
	// 1.requestCode
	// 2.resultCode
	// 3.data
	// Return Type : void
	//
	// ***********************************************************************************//
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelled or failed picks skip straight to the reset below.
		if (resultCode == Activity.RESULT_OK) {
			// The captured file is decoded and written back over itself as PNG before its path is
			// kept.
			if (requestCode == Constants.START_CAMERA_CAPTURE_ACTIVITY) {
				try {

					if (m_capturedImagePath != null) {
						File m_file = new File(m_capturedImagePath);

						Bitmap m_decompresFileBitmap = FileIO.decodeFile(m_file);
						writeDrcompresFile(m_file, m_decompresFileBitmap);
						// Only a before-photo request stores the path. Display always uses
						// mBeforePhotoPath, so for any other target the previous image is shown
						// again.
						if (m_photoFor == Constants.BEFORE_PHOTO) {
							mBeforePhotoPath = m_capturedImagePath;
						}
						mImageLoader.displayImage(
								getUILFilePath(mBeforePhotoPath),
								m_ivBeforePhoto, mDisplayImageOptions);
						CustomLogHandler.printDebuglog(TAG, "====image captured path=====" + m_capturedImagePath);
						CustomLogHandler.printDebuglog(TAG, "====m_photoFor=====" + m_photoFor);
					}
				} catch (CustomException p_e) {

					CustomLogHandler.printErrorlog(p_e);

				}
			} else if (requestCode == Constants.START_GALLERY_FOR_IMAGE_ACTIVITY) {
				try {
					// The gallery image's file path is resolved, then its decoded bitmap is
					// written to a new app file with the same extension. From then on
					// m_capturedImagePath points to that copy and not the gallery original.
					Uri m_selectedImage = data.getData();
					if (m_selectedImage != null) {
						m_capturedImagePath = PhysicalPath
								.getPhysicalPathFromURI(m_selectedImage,
										getActivity());
						CustomLogHandler.printDebuglog(TAG, "====Gallery Photo Path====="+ m_capturedImagePath);
						File m_newFilePath = FileIO.getFile(FileIO
								.getExtentionOfFile(m_capturedImagePath), Constants.FILE_TYPE_IMAGE);
						CustomLogHandler.printDebuglog(TAG, "====Gallery m_newFilePath====="+ m_newFilePath);
						Bitmap m_decompresFileBitmap = FileIO
								.decodeFile(new File(m_capturedImagePath));
						writeDrcompresFile(m_newFilePath, m_decompresFileBitmap);
						m_capturedImagePath = m_newFilePath.getAbsolutePath();
						CustomLogHandler.printDebuglog(TAG, "====Gallery Copied File Path====="+ m_capturedImagePath);

						if (m_photoFor == Constants.BEFORE_PHOTO) {
							mBeforePhotoPath = m_capturedImagePath;
						}
						mImageLoader.displayImage(
								getUILFilePath(mBeforePhotoPath),
								m_ivBeforePhoto, mDisplayImageOptions);

					}

				} catch (CustomException p_e) {

					// A decode or write failure asks the user to pick another image; the before
					// photo is left as it was.
					DialogActivity.showSimpleDialog(null, getActivity(),
							"Please select another image", Constants.ACTION_NO_ACTION);
					CustomLogHandler.printErrorlog(p_e);

				}
			}
		}
		m_photoFor = -1;
		super.onActivityResult(requestCode, resultCode, data);
	}

	// ***********************************************************************************//
	//
	// Function Name : writeDrcompresFile
	//
	// Description : Checks whether file is wirtable. if yes write the decompressed
	// 				file.
	//
	// Argument list :
	// 1.p_file
	// 2.p_bitmap 
	// 
	// Return Type : void
	// 
	//
	// ***********************************************************************************//
	
	private void writeDrcompresFile(File p_file, Bitmap p_bitmap) throws CustomException {
		// Creates the file if it is missing and writes only when it is writable. IO errors are
		// thrown as a CustomException, so callers do not keep the path of an unwritten file.
		try {

			if (!p_file.exists()) {
				p_file.createNewFile();
			}

			if (p_file.canWrite()) {
				OutputStream os = new FileOutputStream(p_file);
				// For PNG the quality argument has no effect, as the format is lossless.
				p_bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
				os.close();
			}
		} catch (FileNotFoundException p_e) {
			throw new CustomException("Unable to write image " + p_file.getAbsolutePath(), ExceptionConstants.SYSTEM_ERROR_CODE, p_e);
		} catch (IOException p_e) {
			throw new CustomException("Unable to write image " + p_file.getAbsolutePath(), ExceptionConstants.SYSTEM_ERROR_CODE, p_e);
		}

	}

	// ***********************************************************************************//
	//
	// Function Name : onLocationUpdated
	//
	// Description : callback for location update.
	//
	// Argument list :
	// 1.p_latitude
	// 2.p_longitude
	// Return Type : void
	//
	// ***********************************************************************************//
	@Override
	public void onLocationUpdated(String p_latitude, String p_longitude) {
		// Skips the update when the activity is finishing. Otherwise the text is
		// "latitude,longitude", for example "23.5" and "73.6" give "23.5,73.6".
		if (!getActivity().isFinishing()) {
			String m_latLong = p_latitude + "," + p_longitude;
			m_tvLocation.setText(m_latLong);
			m_btnFetchLocation.setEnabled(true);
			m_prgLocationProgress.setVisibility(View.GONE);

			if (m_userLocation != null) {
				// After the first fix location listening stops, so each fetch yields one reading.
				m_userLocation.disableLocationListeners();
			}
		}
	}

	@Override
	public void onPositiveButtonClicked(int requestCode) {

		// Only the GPS-disabled dialog has a positive action, which opens the system location
		// settings.
		if (requestCode == Constants.SHOW_GPS_DISABLED_DIALOG) {
			Intent m_intent = new Intent(
					android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			getActivity().startActivity(m_intent);
		}

	}

	/**
	 * The remaining dialog callbacks do nothing, so cancelling or refusing any dialog leaves the
	 * form unchanged.
	 */
	@Override
	public void onPositiveButtonClicked(String p_text) {
	}

	@Override
	public void onNegativeButtonClicked(int requestCode) {
	}

	@Override
	public void onNeutralButtonClicked(int requestCode) {
	}

	@Override
	public void onCancelled(int requestCode) {
	}

	// ***********************************************************************************//
	//
	// Function Name : Getters
	//
	// Description : Getters for the form values
	//
	// Argument list :
	// nothing
	//
	// ***********************************************************************************//
	public String getName() {
		// These text getters return "" for empty input, so callers never see null from them.
		return m_etName.getText() != null
				&& m_etName.getText().toString().length() > 0 ? m_etName
				.getText().toString() : "";
	}

	public String getEmail() {
		return m_etEmail.getText() != null
				&& m_etEmail.getText().toString().length() > 0 ? m_etEmail
				.getText().toString() : "";
	}

	public String getGroupName() {
		// The three group getters return "" unless the group option is selected, so hidden group
		// fields are never reported.
		return m_spJanBhagidariBy != null
				&& m_spJanBhagidariBy.getSelectedItem().equals(
						getString(R.string.lbl_jan_bhagidari_by_group))
				&& m_etGroupName.getText() != null
				&& m_etGroupName.getText().toString().length() > 0 ? m_etGroupName
				.getText().toString() : "";
	}

	public String getGroupMemberFemale() {
		return m_spJanBhagidariBy != null
				&& m_spJanBhagidariBy.getSelectedItem().equals(
						getString(R.string.lbl_jan_bhagidari_by_group))
				&& m_etMembersFemale.getText() != null
				&& m_etMembersFemale.getText().toString().length() > 0 ? m_etMembersFemale
				.getText().toString() : "";
	}

	public String getGroupMemberMale() {
		return m_spJanBhagidariBy != null
				&& m_spJanBhagidariBy.getSelectedItem().equals(
						getString(R.string.lbl_jan_bhagidari_by_group))
				&& m_etMembersMale.getText() != null
				&& m_etMembersMale.getText().toString().length() > 0 ? m_etMembersMale
				.getText().toString() : "";
	}

	public String getDetailsOfWork() {
		return m_etDetailsOfWork.getText() != null
				&& m_etDetailsOfWork.getText().toString().length() > 0 ? m_etDetailsOfWork
				.getText().toString() : "";
	}

	public String getAddressOfWork() {
		return m_etAddressOfWork.getText() != null
				&& m_etAddressOfWork.getText().toString().length() > 0 ? m_etAddressOfWork
				.getText().toString() : "";
				
	}

	/**
	 * The picker placeholder text counts as no value, so an untouched date or time field gives "".
	 */
	public String getPlannedDateOfWorkExecution() {
		return m_tvPlannedDateValue.getText() != null
				&& m_tvPlannedDateValue.getText().toString().length() > 0
				&& !m_tvPlannedDateValue.getText().toString()
						.equals(getString(R.string.select_date)) ? m_tvPlannedDateValue
				.getText().toString() : "";
	}

	public String getPlannedTimeOfWorkExecution() {
		return m_tvPlannedTimeValue.getText() != null
				&& m_tvPlannedTimeValue.getText().toString().length() > 0
				&& !m_tvPlannedTimeValue.getText().toString()
						.equals(getString(R.string.select_time)) ? m_tvPlannedTimeValue
				.getText().toString() : "";
	}

	/**
	 * Returns the id at the selected position of the parallel list, or 0 while the "please select"
	 * entry is shown, which matches the placeholder's own id.
	 */
	public int getItemsRequiredFromId() {
		return m_spItemsRequiredFrom.getSelectedItem() != null
				&& m_spItemsRequiredFrom.getSelectedItem().toString().length() > 0
				&& !m_spItemsRequiredFrom.getSelectedItem().toString()
						.equalsIgnoreCase(getString(R.string.please_select)) ? m_ItemsRequiredFromVos
				.get(m_spItemsRequiredFrom.getSelectedItemPosition())
				.getItemsRequiredFromId() : 0;
	}

	/**
	 * Rows are read only when the government option is selected and at least one row exists. The
	 * result is never null: every other case returns a new empty list.
	 */
	public ArrayList<ItemNameQuantityVo> getItemQuantities() {

		if (m_spItemsRequiredFrom.getSelectedItem() != null
				&& m_spItemsRequiredFrom.getSelectedItem().toString().length() > 0
				&& m_ItemsRequiredFromVos
						.get(m_spItemsRequiredFrom.getSelectedItemPosition())
						.getItemsRequiredFromId() == Constants.ITEMS_REQUIRED_FROM_GOVERNMENT_ID) {

			if (m_llItemNameQuantityContainer != null
					&& m_llItemNameQuantityContainer.getChildCount() > 0) {

				getItemsNameQuantityLists();

				if (m_itemNameQuantityVos != null
						&& m_itemNameQuantityVos.size() > 0) {

					return m_itemNameQuantityVos;
				}
			}
		}
		return new ArrayList<ItemNameQuantityVo>();
	}

	/**
	 * The date and time of item need are reported only for the government option and only when
	 * they differ from their placeholders.
	 */
	public String getDateWhenItemRequired() {
		return m_spItemsRequiredFrom.getSelectedItem() != null
				&& m_spItemsRequiredFrom.getSelectedItem().toString().length() > 0
				&& m_ItemsRequiredFromVos
						.get(m_spItemsRequiredFrom.getSelectedItemPosition())
						.getItemsRequiredFromId() == Constants.ITEMS_REQUIRED_FROM_GOVERNMENT_ID
				&& m_tvItemRequiredDateValue.getText() != null
				&& m_tvItemRequiredDateValue.getText().toString().length() > 0
				&& !m_tvItemRequiredDateValue.getText().toString()
						.equals(getString(R.string.select_date)) ? m_tvItemRequiredDateValue
				.getText().toString() : "";
	}

	public String getTimeWhenItemRequired() {
		return m_spItemsRequiredFrom.getSelectedItem() != null
				&& m_spItemsRequiredFrom.getSelectedItem().toString().length() > 0
				&& m_ItemsRequiredFromVos
						.get(m_spItemsRequiredFrom.getSelectedItemPosition())
						.getItemsRequiredFromId() == Constants.ITEMS_REQUIRED_FROM_GOVERNMENT_ID
				&& m_tvItemRequiredTimeValue.getText() != null
				&& m_tvItemRequiredTimeValue.getText().toString().length() > 0
				&& !m_tvItemRequiredTimeValue.getText().toString()
						.equals(getString(R.string.select_time)) ? m_tvItemRequiredTimeValue
				.getText().toString() : "";
	}

	public String getGender() {

		// Gives "" when the placeholder label is selected or nothing is selected; otherwise the
		// label text itself is returned, not its position.
		return m_spGender != null
				&& !m_spGender.getSelectedItem().equals(
						getString(R.string.please_select))
				&& m_spGender.getSelectedItemPosition() != -1 ? m_spGender
				.getSelectedItem().toString() : "";
	}

	public String getJanBhagidariBy() {

		return m_spJanBhagidariBy != null
				&& !m_spJanBhagidariBy.getSelectedItem().equals(
						getString(R.string.please_select))
				&& m_spJanBhagidariBy.getSelectedItemPosition() != -1 ? m_spJanBhagidariBy
				.getSelectedItem().toString() : "";
	}

	public String getGPSLocation() {
		return m_tvLocation.getText() != null
				&& m_tvLocation.getText().toString().length() > 0 ? m_tvLocation
				.getText().toString() : "";
	}

	/**
	 * May be null when no photo was chosen and the record has none.
	 */
	public String getBeforePhotoPath() {
		return mBeforePhotoPath;
	}

	/**
	 * The current time, formatted with the app's shared day-month-year and 12-hour pattern.
	 */
	public String getDateTime() {
		return Constants.DATE_FORMAT_DD_MM_YYYY_HH_MM_AM_PM.format(new Date())
				.toString();
	}

	/**
	 * Both picker callbacks are empty, so picking a date or time triggers no extra work in this
	 * fragment.
	 */
	@Override
	public void onDateSelected(String pSelectedDate, TextView pTextView,
			int p_dateTypeAllowed, int pRequestCode) {

	}

	@Override
	public void onTimeSelected(String pSelectedTime, TextView pTextView,
			int pRequestCode) {
	}
}
