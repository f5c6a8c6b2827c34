/*
 * Drives a complaint entry form that collects the complainant's name and gender, how long the
 * problem has existed, the area it relates to and its type, the municipality, details, ward,
 * address, a GPS position and up to two photos. The host ComplainActivity supplies the edit flag
 * and the UploadVo record, and it reads the entered values back through the public getters when
 * Save or Send is tapped. Lookup lists come from the DAO classes. Each spinner's items run in
 * parallel with a cached value-object list, so a selected position maps straight to a server id.
 * onActivityCreated fixes the setup order: image options, views, simple spinners, field values,
 * enable state, then the cascading adapters. Photo paths, the pending photo slot and spinner
 * positions are kept in the instance-state bundle across recreation.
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
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.dordato.action.udaipur.R;
import com.dordato.action.udaipur.activity.ComplainActivity;
import com.dordato.action.udaipur.activity.ShowFullImageActivity;
import com.dordato.action.udaipur.common.Constants;
import com.dordato.action.udaipur.common.DialogActivity;
import com.dordato.action.udaipur.common.ISimpleDialogListener;
import com.dordato.action.udaipur.common.LocationListener;
import com.dordato.action.udaipur.common.PhysicalPath;
import com.dordato.action.udaipur.common.UserLocation;
import com.dordato.action.udaipur.dao.ComplainRelatedToDao;
import com.dordato.action.udaipur.dao.ComplainTypeDao;
import com.dordato.action.udaipur.dao.NagarPalikaDao;
import com.dordato.action.udaipur.db.DBConstant;
import com.dordato.action.udaipur.exception.CustomException;
import com.dordato.action.udaipur.exception.ExceptionConstants;
import com.dordato.action.udaipur.io.FileIO;
import com.dordato.action.udaipur.log.CustomLogHandler;
import com.dordato.action.udaipur.util.AppSetting;
import com.dordato.action.udaipur.util.CommonUtil;
import com.dordato.action.udaipur.vo.ComplainRelatedToVo;
import com.dordato.action.udaipur.vo.ComplainTypeVo;
import com.dordato.action.udaipur.vo.NagarPalikaVo;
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
 * Receives coordinates through onLocationUpdated and the GPS-disabled dialog's answer through the
 * dialog callbacks. Only the positive button with the GPS request code does anything.
 */
public class ComplainFragment extends Fragment implements LocationListener,
		ISimpleDialogListener {

	private static final String TAG = ComplainFragment.class.getSimpleName();

	// View Declaration
	private EditText m_etFirstName, m_etComplainDetails,
			m_etComplainLocationAddress,
			m_etComplainWard, m_etLastName, m_etMiddleName;
	private Button m_btnSave, m_btnSend, m_btnFetchLocation;
	private TextView m_tvFirstName, m_tvComplainRelatedTo, m_tvProblemSince,
			m_tvComplainWard, m_tvComplainLocationAddress, m_tvComplainType,
			m_tvGender, m_tvComplainDetails, m_tvProblemPhoto, m_tvLocation,
			m_tvNagarpalikaName;

	private Spinner m_spNagarpalikaName, m_spProblemSinceDays,
			m_spProblemSinceMonths, m_spProblemSinceYears, m_spComplainRelatedTo,
			m_spComplainType, m_spGender;

	private ImageView m_ivFirstPhoto, m_ivSecondPhoto;
	private ProgressBar m_prgLocationProgress;
	private ScrollView m_svScrollView;
	private LinearLayout m_llComplainType;
	// Adapters
	private ArrayAdapter<String> m_arrayAdapter;

	/**
	 * Items are the names from m_complainRelatedToVos, in the same order, so a spinner position is
	 * also an index into that list.
	 */
	private ArrayAdapter<String> m_complainRelatedToAdapter;
	/**
	 * Rebuilt in place by the related-to listener: cleared, refilled and reset to position 0
	 * whenever the related-to choice changes.
	 */
	private ArrayAdapter<String> m_complainTypeAdapter;

	/**
	 * Holds index 0 as a "select" placeholder with server id "0" whenever the table has rows.
	 * Position 0 of the spinner therefore never maps to a real entry.
	 */
	private ArrayList<ComplainRelatedToVo> m_complainRelatedToVos;
	/**
	 * Replaced on every non-empty getComplainTypes call and emptied when p_isEmpty is true. It
	 * always reflects the most recent call, which is the list that getComplainTypeServerId and
	 * getComplainTypeSelectedIndex index into.
	 */
	private ArrayList<ComplainTypeVo> m_complainTypeVos;

	// Nagarpalika
	private ArrayList<NagarPalikaVo> m_nagarpalikaVos;

	// Activity
	private ComplainActivity m_complainActivity;
	/**
	 * Copied from the host activity in onActivityCreated. Together with the record's upload
	 * status, it decides whether the form is read-only.
	 */
	private boolean mIsEdit = false;
	/**
	 * Source of the initial spinner choices and of the edit-mode field values. After recreation,
	 * its related-to and type server ids are overwritten with the ones saved in the bundle.
	 */
	private UploadVo m_uploadVo = null;

	// Image Loader
	private DisplayImageOptions mDisplayImageOptions;
	private UserLocation m_userLocation = null;
	private ImageLoader m_imageLoader = null;
	/**
	 * Scratch value shared by the list builders (getGenders, getProblemSince*,
	 * getNagarpalikaNames) and bindCommonSpinnerAdapter. Each builder resets it to -1 and may set
	 * a match, then the binder applies it. A builder must therefore run immediately before its
	 * bind call.
	 */
	private int m_selectedIndex = -1;
	/**
	 * File Uri handed to the camera as EXTRA_OUTPUT, so the camera writes the photo straight to
	 * this file.
	 */
	private Uri m_capturedImageUri = null;
	/**
	 * Photo slot the pending pick or capture fills: Constants.FIRST_PHOTO, Constants.SECOND_PHOTO,
	 * or -1 for none. It is reset to -1 after every activity result.
	 */
	private int m_photoFor = -1;
	/**
	 * Holds the camera target file before capture. After a gallery pick, it holds the path of the
	 * app's own copy. It is saved in the bundle so a result delivered after recreation still finds
	 * the file.
	 */
	private String m_capturedImagePath = null;

	/**
	 * Paths the host reads through getFirstPhotoPath and getSecondPhotoPath. They start from the
	 * record, may be replaced by a restored state or a new photo, and are cleared by
	 * resetAllControls.
	 */
	private String mFirstPhotoPath = null;
	private String mSecondPhotoPath = null;
	
	/**
	 * Hidden for records that were already uploaded and are opened in edit mode.
	 */
	private LinearLayout mllBottomContainer;

	/**
	 * Spinner positions saved across recreation. In non-edit mode, m_complainRelatedSelectedIndex
	 * picks which related-to entry's types bindAdapters loads; it is 0, the placeholder, on a
	 * fresh start.
	 */
	private int m_complainRelatedSelectedIndex, m_complainTypeSelectedIndex,
			m_nagarpalikaSelectedIndex;

	@Override
	public void onAttach(Activity activity) {
		// The host must be a ComplainActivity; any other activity makes this cast throw
		// ClassCastException.
		this.m_complainActivity = (ComplainActivity) activity;
		CustomLogHandler.printDebuglog(TAG, "=================onAttach is called================");
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater p_inflater, ViewGroup p_container,
			Bundle p_savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		return p_inflater.inflate(R.layout.complain_fragment_layout,p_container, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Text fields are written out by hand so initializeView can put them back when
		// savedInstanceState is non-null.
		outState.putString("m_etFirstName", m_etFirstName.getText().toString());
		outState.putString("m_etMiddleName", m_etMiddleName.getText().toString());
		outState.putString("m_etLastName", m_etLastName.getText().toString());
		outState.putString("m_etComplainDetails", m_etComplainDetails.getText().toString());
		outState.putString("m_etComplainLocationAddress", m_etComplainLocationAddress.getText().toString());
		outState.putString("m_etComplainWard", m_etComplainWard.getText().toString());
		outState.putString("m_tvLocation", m_tvLocation.getText().toString());
		outState.putInt("m_photoFor", m_photoFor);
		outState.putString("m_capturedImagePath", m_capturedImagePath);
		outState.putString("mFirstPhotoPath", mFirstPhotoPath);
		outState.putString("mSecondPhotoPath", mSecondPhotoPath);
		
		// Spinners are null until initializeView runs, so these guards skip the spinner state if
		// the view was never built.
		if(m_spComplainRelatedTo != null){
			m_complainRelatedSelectedIndex = m_spComplainRelatedTo.getSelectedItemPosition();
			// The server id is stored along with the position so edit mode can reselect by id.
			// getComplainRelatedToServerId indexes m_complainRelatedToVos by the current position.
			outState.putString("m_complainRelatedToServerId", getComplainRelatedToServerId());
		}
		
		if(m_spComplainType != null){
			m_complainTypeSelectedIndex = m_spComplainType.getSelectedItemPosition();
			outState.putString("m_complainTypeServerId", getComplainTypeServerId());
		}
		
		// The municipality position is saved but never stored as a server id. Edit mode reselects
		// it from m_uploadVo instead.
		if(m_spNagarpalikaName != null){
			m_nagarpalikaSelectedIndex = m_spNagarpalikaName.getSelectedItemPosition();
		}
		
		outState.putInt("m_complainRelatedSelectedIndex", m_complainRelatedSelectedIndex);
		outState.putInt("m_complainTypeSelectedIndex", m_complainTypeSelectedIndex);
		outState.putInt("m_nagarpalikaSelectedIndex", m_nagarpalikaSelectedIndex);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		try {
			// Load data in upload vo
			mIsEdit = m_complainActivity.isEdit();
			m_imageLoader = ImageLoader.getInstance();
			m_uploadVo = m_complainActivity.getUploadVo();
			// Builds mDisplayImageOptions before initializeView, which already calls displayImage
			// with these options.
			setupImageLoadingConfiguration();
			// Initialize Components
			initializeView(getView(),savedInstanceState);
			CustomLogHandler.printDebuglog(TAG, "===is Edit====="+mIsEdit);
			// Each builder argument is evaluated before the bind call, so m_selectedIndex holds
			// that builder's match when setSelection runs.
			bindCommonSpinnerAdapter(m_spGender, getGenders());
			bindCommonSpinnerAdapter(m_spProblemSinceDays, getProblemSinceDays());
			bindCommonSpinnerAdapter(m_spProblemSinceMonths,getProblemSinceMonths());
			bindCommonSpinnerAdapter(m_spProblemSinceYears,getProblemSinceYears());
		
			// These run after initializeView, so record values (edit) or stored last-used names
			// (new) replace any text restored from the bundle.
			if (mIsEdit) {
				setValues();
			}else {
				setLastUsedNameValues();
			}
			// Runs before bindAdapters, yet the adapters it later sets do not change the enabled
			// state chosen here.
			makeControlsEnableDisable();
			bindAdapters();
		} catch (Throwable p_e) {
			// Any failure during setup is only logged, leaving the form as far as it got.
			CustomLogHandler.printErrorlog(p_e);
		}
	}
	
	private void registerSpinnerListeners() { 
		// The listener is attached from a posted Runnable, so it is set only after bindAdapters
		// has returned and its own setSelection calls are done.
		m_spComplainRelatedTo.post(new Runnable() {
			
			@Override
			public void run() {
				m_spComplainRelatedTo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		    		    		
		    		@Override
		    		public void onItemSelected(AdapterView<?> p_parent, View p_view,
		    				int p_position, long p_id) {
		    			
		    			// The adapter is null only if bindAdapters never created it. In that case,
		    			// only the visibility step below runs.
		    			if(m_complainTypeAdapter != null){
		    				m_complainTypeAdapter.clear();
		    				
		    				// p_position indexes m_complainRelatedToVos because both lists share
		    				// the same order. Choosing the placeholder at 0 queries types for
		    				// server id "0".
		    				for (String m_ComplainTypes : getComplainTypes(m_complainRelatedToVos.get(p_position).getComplainRelatedToServerId(),false)) {
		    					m_complainTypeAdapter.add(m_ComplainTypes);
		    				}
		    				m_complainTypeAdapter.notifyDataSetChanged();
		    				// Resets the type choice to the first entry, which is the "select
		    				// type" placeholder whenever any types exist.
		    				if(m_complainTypeAdapter.getCount()>0){
		    					m_spComplainType.setSelection(0);
		    				}
		    			}
		    			
		    		if(m_llComplainType != null){
		    				// make complain types visibility gone in case of it is empty...
		    				if(getComplainTypes(m_complainRelatedToVos.get(p_position).getComplainRelatedToServerId(),false).size()<=0){
		    					m_llComplainType.setVisibility(View.GONE);
		    				}else {
		    					m_llComplainType.setVisibility(View.VISIBLE);
		    				}
		    			}
		    		}
		    		
		    		@Override
		    		public void onNothingSelected(AdapterView<?> arg0) {
		    			
		    		}
		    	});
			}
		});
    	
	}

	// Bind adapters
	public void bindAdapters(){
		// getNagarpalikaNames sets m_selectedIndex, only in edit mode, just before
		// bindCommonSpinnerAdapter applies it.
		bindCommonSpinnerAdapter(m_spNagarpalikaName,getNagarpalikaNames());
		
		// getComplainRelatedTos fills m_complainRelatedToVos here. Every branch below indexes that
		// list, so this must come first.
		m_complainRelatedToAdapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_row_layout,getComplainRelatedTos()){
	 				@Override
					public View getView(int position, View convertView,
							ViewGroup parent) {
						TextView m_textView = (TextView) super.getView(position, convertView, parent);
						CommonUtil.applyGujaratiFontForValue(m_textView, getActivity());
						return m_textView;
					}

					@Override
					public View getDropDownView(int position, View convertView,
							ViewGroup parent) {
						TextView m_textView = (TextView) super.getDropDownView(position, convertView, parent);
						CommonUtil.applyGujaratiFontForValue(m_textView, getActivity());
						return m_textView;
					}
		 };
		m_spComplainRelatedTo.setAdapter(m_complainRelatedToAdapter);
		if(mIsEdit){
			// Matches the record's related-to server id. When nothing matches, index 0, the
			// placeholder, is selected.
			m_spComplainRelatedTo.setSelection(getComplainRelatedToSelectedIndex());
			if(m_complainRelatedToVos.size()>0){
				// For example, if the record's id matches the entry at index 3, the types of that
				// entry are loaded, and the section is shown only if any exist.
				ArrayList<String> m_complainTypes = getComplainTypes(m_complainRelatedToVos.get(getComplainRelatedToSelectedIndex()).getComplainRelatedToServerId(),false);
				if(m_llComplainType != null){
					if(m_complainTypes.size()<=0){
						m_llComplainType.setVisibility(View.GONE);
					}else {
						m_llComplainType.setVisibility(View.VISIBLE);
					}
				} 
				// Reloads the same list so m_complainTypeVos is current when
				// getComplainTypeSelectedIndex scans it on the next line.
				m_complainTypeAdapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_row_layout,getComplainTypes(m_complainRelatedToVos.get(getComplainRelatedToSelectedIndex()).getComplainRelatedToServerId(),false)){
					@Override
					public View getView(int position, View convertView,
							ViewGroup parent) {
						TextView m_textView = (TextView) super.getView(position, convertView, parent);
						CommonUtil.applyGujaratiFontForValue(m_textView, getActivity());
						return m_textView;
					}

					@Override
					public View getDropDownView(int position, View convertView,
							ViewGroup parent) {
						TextView m_textView = (TextView) super.getDropDownView(position, convertView, parent);
						CommonUtil.applyGujaratiFontForValue(m_textView, getActivity());
						return m_textView;
					}
				};
				m_spComplainType.setAdapter(m_complainTypeAdapter);
				// getComplainTypeSelectedIndex returns -1 when the record's type is not in the
				// loaded list.
				m_spComplainType.setSelection(getComplainTypeSelectedIndex());
			}else {
				if(m_llComplainType != null){
					// With p_isEmpty true, getComplainTypes returns an empty list without a query,
					// so this test always takes the GONE branch.
					if(getComplainTypes(String.valueOf(0),true).size()<=0){
						m_llComplainType.setVisibility(View.GONE);
					}else {
						m_llComplainType.setVisibility(View.VISIBLE);
					}
				} 
				// No complain related-to entries, so the complain types stay empty
				m_complainTypeAdapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_row_layout,getComplainTypes(String.valueOf(0),true)){
	 				@Override
					public View getView(int position, View convertView,
							ViewGroup parent) {
						TextView m_textView = (TextView) super.getView(position, convertView, parent);
						CommonUtil.applyGujaratiFontForValue(m_textView, getActivity());
						return m_textView;
					}

					@Override
					public View getDropDownView(int position, View convertView,
							ViewGroup parent) {
						TextView m_textView = (TextView) super.getDropDownView(position, convertView, parent);
						CommonUtil.applyGujaratiFontForValue(m_textView, getActivity());
						return m_textView;
					}
				};
				m_spComplainType.setAdapter(m_complainTypeAdapter);
			}
		}else {
			// Non-edit path: the type list follows m_complainRelatedSelectedIndex, which is 0 (the
			// placeholder, server id "0") on a fresh start, or the restored position after
			// recreation.
			if(m_complainRelatedToVos.size()>0){
				CustomLogHandler.printDebuglog(TAG, "========1======");
				m_complainTypeAdapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_row_layout,getComplainTypes(m_complainRelatedToVos.get(m_complainRelatedSelectedIndex).getComplainRelatedToServerId(),false)){
					@Override
					public View getView(int position, View convertView,
							ViewGroup parent) {
						TextView m_textView = (TextView) super.getView(position, convertView, parent);
						CommonUtil.applyGujaratiFontForValue(m_textView, getActivity());
						return m_textView;
					}

					@Override
					public View getDropDownView(int position, View convertView,
							ViewGroup parent) {
						TextView m_textView = (TextView) super.getDropDownView(position, convertView, parent);
						CommonUtil.applyGujaratiFontForValue(m_textView, getActivity());
						return m_textView;
					}
				};
				m_spComplainType.setAdapter(m_complainTypeAdapter);
				if(m_llComplainType != null){
					CustomLogHandler.printDebuglog(TAG, "========2======");
					if(getComplainTypes(m_complainRelatedToVos.get(m_complainRelatedSelectedIndex).getComplainRelatedToServerId(),false).size()<=0){
						CustomLogHandler.printDebuglog(TAG, "========2-1======");
						m_llComplainType.setVisibility(View.GONE);
					}else {
						CustomLogHandler.printDebuglog(TAG, "========2-2======");
						m_llComplainType.setVisibility(View.VISIBLE);
					}
				}	 
			}else {
				CustomLogHandler.printDebuglog(TAG, "========3======");
				if(m_llComplainType != null){
					CustomLogHandler.printDebuglog(TAG, "========4======");
					// As in the edit branch, the empty-list call makes this always hide the type
					// section.
					if(getComplainTypes(String.valueOf(0),true).size()<=0){
						m_llComplainType.setVisibility(View.GONE);
					}else {
						m_llComplainType.setVisibility(View.VISIBLE);
					}
				} 
				// No complain related-to entries, so the complain types stay empty
				m_complainTypeAdapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_row_layout,getComplainTypes(String.valueOf(0),true)){
	 				@Override
					public View getView(int position, View convertView,
							ViewGroup parent) {
						TextView m_textView = (TextView) super.getView(position, convertView, parent);
						CommonUtil.applyGujaratiFontForValue(m_textView, getActivity());
						return m_textView;
					}

					@Override
					public View getDropDownView(int position, View convertView,
							ViewGroup parent) {
						TextView m_textView = (TextView) super.getDropDownView(position, convertView, parent);
						CommonUtil.applyGujaratiFontForValue(m_textView, getActivity());
						return m_textView;
					}
				};
				m_spComplainType.setAdapter(m_complainTypeAdapter);
			}
		}
		// Registered last so the adapters above exist before any selection callback can touch
		// them.
		registerSpinnerListeners();
	}
	// Get Genders 
	private ArrayList<String> getGenders() {
		// Cleared first so a stale match from an earlier builder is never applied to this spinner.
		m_selectedIndex = -1;
		ArrayList<String> m_values = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.genders)));
		if(m_uploadVo.getGender() != null && m_uploadVo.getGender().length()>0){
			// indexOf gives -1 when the stored gender is not one of the array's strings, for
			// example after the labels change.
			m_selectedIndex = m_values.indexOf(m_uploadVo.getGender());
		}
		return m_values;
	}

	// Get Problem Since Days
	private ArrayList<String> getProblemSinceDays() {
		m_selectedIndex = -1;
		ArrayList<String> m_values = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.problem_since_days)));
		if(m_uploadVo.getProblemSinceDays() != null && m_uploadVo.getProblemSinceDays().length()>0){
			// The stored value must equal one of the array strings exactly; otherwise the index
			// stays -1.
			m_selectedIndex = m_values.indexOf(m_uploadVo.getProblemSinceDays());
		}
		return m_values;
	}

	// Get Problem Since Months
	private ArrayList<String> getProblemSinceMonths() {
		m_selectedIndex = -1;
		ArrayList<String> m_values = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.problem_since_months)));
		if(m_uploadVo.getProblemSinceMonths() != null && m_uploadVo.getProblemSinceMonths().length()>0){
			m_selectedIndex = m_values.indexOf(m_uploadVo.getProblemSinceMonths());
		}
		return m_values;
	}

	// Get Problem Since Years
	private ArrayList<String> getProblemSinceYears() {
		m_selectedIndex = -1;
		ArrayList<String> m_values = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.problem_since_years)));
		if(m_uploadVo.getProblemSinceYears() != null && m_uploadVo.getProblemSinceYears().length()>0){
			m_selectedIndex = m_values.indexOf(m_uploadVo.getProblemSinceYears());
		}
		return m_values;
	}

	// Get Complain Related To
	private ArrayList<String> getComplainRelatedTos() {
		// On a CustomException, the returned list may be partly filled or empty, and
		// m_complainRelatedToVos keeps whatever the DAO call last assigned.
		ArrayList<String> m_values =  new ArrayList<String>();
		try{
			ComplainRelatedToDao m_ComplainRelatedToDao = new ComplainRelatedToDao();
			m_complainRelatedToVos = m_ComplainRelatedToDao.getComplainRelatedToData(null, null, null, null, null,null);
			// The placeholder is added only when real rows exist, so an empty table yields an
			// empty spinner with no "select" entry.
			if(m_complainRelatedToVos.size()>0){
				ComplainRelatedToVo m_tempVo = new ComplainRelatedToVo();
				m_tempVo.setComplainRelatedToId(0);
				m_tempVo.setComplainRelatedToName(getString(R.string.select_problem));
				m_tempVo.setComplainRelatedToServerId("0");
				m_complainRelatedToVos.add(0, m_tempVo);
			}
			for (int i = 0; i < m_complainRelatedToVos.size(); i++) {
				m_values.add(m_complainRelatedToVos.get(i).getComplainRelatedToName());
			}
		}catch(CustomException p_e){
			CustomLogHandler.printErrorlog(p_e);
		}
		return m_values;
	}

	// Get Complain Related To Selected Index
	private int getComplainRelatedToSelectedIndex() {
		// The local variable shadows the shared field. Matching on server id is case-insensitive.
		// It returns 0, the placeholder row, when nothing matches, including when the record's id
		// is null or no longer listed.
		int m_selectedIndex = 0;
		for (int i = 0; i < m_complainRelatedToVos.size(); i++) {
			if(m_complainRelatedToVos.get(i).getComplainRelatedToServerId().equalsIgnoreCase(m_uploadVo.getComplainRelatedToServerId())){
				m_selectedIndex = i;
				break;
			}
		}
		return m_selectedIndex;
	}

	// Get Complain Types
	private ArrayList<String> getComplainTypes(String p_complainRelatedToId, boolean p_isEmpty) {		
		ArrayList<String> m_availableComplainTypes = new ArrayList<String>();		
		// The empty mode skips the database and still replaces m_complainTypeVos. Later index
		// lookups therefore see an empty list.
		if(p_isEmpty){
			m_complainTypeVos = new ArrayList<ComplainTypeVo>();
		}else {
			try {
				ComplainTypeDao m_ComplainTypeDao = new ComplainTypeDao();
				// Loads only the types whose related-to server id equals the argument. For "0",
				// the placeholder's id, this returns whatever the table holds under that id.
				m_complainTypeVos = m_ComplainTypeDao.getComplainTypeDataBasedOnComplainRelatedToServerId(p_complainRelatedToId);
				if(m_complainTypeVos.size()>0){
					ComplainTypeVo m_tempVo = new ComplainTypeVo();
					m_tempVo.setComplainTypeId(0);
					m_tempVo.setComplainTypeName(getString(R.string.select_problem_type));
					m_tempVo.setComplainTypeServerId("0");
					// The placeholder type carries related-to id "-1" and server id "0", so it can
					// never be mistaken for a stored type.
					m_tempVo.setComplainRelatedToServerId("-1");
					m_complainTypeVos.add(0, m_tempVo);
				}
				for (int i = 0; i < m_complainTypeVos.size(); i++) {
					m_availableComplainTypes.add(m_complainTypeVos.get(i).getComplainTypeName());
				}
			} catch (CustomException p_e) {
				CustomLogHandler.printErrorlog(p_e);
			}
		}
		return m_availableComplainTypes;
	}

	// Get Complain Type Selected Index
	private int getComplainTypeSelectedIndex() {
		int m_selectedIndex = -1;
		try {
			ComplainTypeDao m_ComplainTypeDao = new ComplainTypeDao();
			// The DAO looks up the record's type by both server ids. The result is then located by
			// type server id in the list already loaded into m_complainTypeVos.
			ComplainTypeVo m_selectedComplainTypeVo = m_ComplainTypeDao.getSelectedComplainTypeData(m_uploadVo.getComplainRelatedToServerId(), m_uploadVo.getComplainTypeServerId());
			if(m_selectedComplainTypeVo != null){
				// Position in m_complainTypeVos equals position in the type spinner, placeholder
				// included. A type stored at index 2 of the table list becomes position 3.
				for (int i = 0; i < m_complainTypeVos.size(); i++) {
					if(m_complainTypeVos.get(i).getComplainTypeServerId().equalsIgnoreCase(m_selectedComplainTypeVo.getComplainTypeServerId())){
						m_selectedIndex = i;
						break;
					}
				}
			}
		} catch (CustomException p_e) {
			CustomLogHandler.printErrorlog(p_e);
		}
		return m_selectedIndex;
	}

	// Get Nagarpalika Names
	private ArrayList<String> getNagarpalikaNames() {
		// Stays -1 in non-edit mode, because only the edit branch below sets it.
		m_selectedIndex = -1;
		ArrayList<String> m_availableNagarpalikaNames = new ArrayList<String>();
		try {
			NagarPalikaDao m_NagarPalikaDao =  new NagarPalikaDao();
			m_nagarpalikaVos = m_NagarPalikaDao.getNagarPalikaData(null, null, null, null, null,null);
			if(m_nagarpalikaVos.size()>0){
				NagarPalikaVo m_temp = new NagarPalikaVo();
				m_temp.setNagarPalikaId(0);
				m_temp.setNagarPalikaName(getString(R.string.select_nagarpalika));
				// The placeholder's server id comes from a string resource. getNagarPalikaServerId
				// returns that value when nothing is chosen.
				m_temp.setNagarPalikaServerId(getString(R.string.please_select_server_id));
				m_nagarpalikaVos.add(0, m_temp);
			}
			for (int i = 0; i < m_nagarpalikaVos.size(); i++) {
				if(mIsEdit){
					// There is no break, so if several rows match case-insensitively, the last one
					// wins.
					if(m_uploadVo.getNagarPalikaServerId() != null && m_uploadVo.getNagarPalikaServerId().equalsIgnoreCase(m_nagarpalikaVos.get(i).getNagarPalikaServerId())){
						m_selectedIndex = i;
					}

				}

				m_availableNagarpalikaNames.add(m_nagarpalikaVos.get(i).getNagarPalikaName());
			}
		} catch (CustomException p_e) {
			CustomLogHandler.printErrorlog(p_e);
		}
		return m_availableNagarpalikaNames;
	}

	private void bindCommonSpinnerAdapter(Spinner p_spinner,ArrayList<String> p_values){
		// The field is overwritten on each call. Only the adapter of the most recently bound
		// spinner stays referenced here.
		m_arrayAdapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_row_layout,p_values){
			@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {
				TextView m_textView = (TextView) super.getView(position, convertView, parent);
				// Applies the value font to both the closed spinner row and the dropdown rows.
				CommonUtil.applyGujaratiFontForValue(m_textView, getActivity());
				return m_textView;
			}

			@Override
			public View getDropDownView(int position, View convertView,
					ViewGroup parent) {
				TextView m_textView = (TextView) super.getDropDownView(position, convertView, parent);
				CommonUtil.applyGujaratiFontForValue(m_textView, getActivity());
				return m_textView;
			}
		};
		p_spinner.setAdapter(m_arrayAdapter);
		// Uses whatever m_selectedIndex the caller's builder left, including -1 when no match was
		// found.
		p_spinner.setSelection(m_selectedIndex);
	}
	// Initialize View
	private void initializeView(View p_view,Bundle savedInstanceState) {
		m_svScrollView = (ScrollView) p_view.findViewById(R.id.complain_svScrollView);
		// FOCUS_BEFORE_DESCENDANTS lets the scroll view take focus itself. A touch on it then
		// pulls focus away from any focused field.
		m_svScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

		m_svScrollView.setFocusable(true);

		m_svScrollView.setFocusableInTouchMode(true);

		m_svScrollView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				v.requestFocusFromTouch();

				// Returning false leaves the touch unconsumed, so scrolling and child clicks still
				// work.
				return false;

			}

		});

		m_tvFirstName = (TextView) p_view.findViewById(R.id.complain_tvName);
		m_etFirstName = (EditText) p_view.findViewById(R.id.complain_etFirstName);
		m_etMiddleName = (EditText) p_view.findViewById(R.id.complain_etMiddleName);
		m_etLastName = (EditText) p_view.findViewById(R.id.complain_etLastName);
		m_tvComplainLocationAddress = (TextView) p_view.findViewById(R.id.complain_tvComplainAddress);
		m_etComplainLocationAddress = (EditText) p_view.findViewById(R.id.complain_etComplainAddress);
		m_tvComplainWard = (TextView) p_view.findViewById(R.id.complain_tvComplainWard);
		m_etComplainWard = (EditText) p_view.findViewById(R.id.complain_etComplainWard);
		m_tvGender = (TextView) p_view.findViewById(R.id.complain_tvGender);
		m_spGender = (Spinner) p_view.findViewById(R.id.complain_spGender);
		m_tvComplainRelatedTo = (TextView) p_view.findViewById(R.id.complain_tvComplainRelatedTo);
		m_spComplainRelatedTo = (Spinner) p_view.findViewById(R.id.complain_spComplainRelatedTo);
		m_tvNagarpalikaName = (TextView) p_view.findViewById(R.id.complain_tvNagarpalikaName);
		m_spNagarpalikaName = (Spinner) p_view.findViewById(R.id.complain_spNagarpalikaName);
		m_llComplainType = (LinearLayout) p_view.findViewById(R.id.complain_llComplainType);
		m_tvComplainType = (TextView) p_view.findViewById(R.id.complain_tvComplainType);
		m_spComplainType = (Spinner) p_view.findViewById(R.id.complain_spComplainType);		
		m_tvComplainDetails = (TextView) p_view.findViewById(R.id.complain_tvComplainDetails);
		m_etComplainDetails = (EditText) p_view.findViewById(R.id.complain_etComplainDetails);
		m_tvProblemPhoto = (TextView) p_view.findViewById(R.id.complain_tvProblemPhoto);
		m_ivFirstPhoto = (ImageView) p_view.findViewById(R.id.complain_ivFirstPhoto);
		m_ivSecondPhoto = (ImageView) p_view.findViewById(R.id.complain_ivSecondPhoto);
		m_btnFetchLocation = (Button) p_view.findViewById(R.id.complain_btnFetchLocation);
		m_tvLocation = (TextView) p_view.findViewById(R.id.complain_tvLocation);
		m_prgLocationProgress = (ProgressBar) p_view.findViewById(R.id.complain_prgLocationProgress);
		m_tvProblemSince = (TextView) p_view.findViewById(R.id.complain_tvProblemSince);
		m_spProblemSinceDays = (Spinner) p_view.findViewById(R.id.complain_spProblemSinceDays);
		m_spProblemSinceMonths = (Spinner) p_view.findViewById(R.id.complain_spProblemSinceMonths);
		m_spProblemSinceYears = (Spinner) p_view.findViewById(R.id.complain_spProblemSinceYears);
		
		mllBottomContainer = (LinearLayout) p_view.findViewById(R.id.complain_llBottomContainer);
		
		m_btnSend = (Button) p_view.findViewById(R.id.complain_btnSend);
		m_btnSave = (Button) p_view.findViewById(R.id.complain_btnSave);
		
		// Hidden until bindAdapters decides, from the loaded types, whether to show it.
		m_llComplainType.setVisibility(View.GONE);
		applyGujaratiFont();
		
		// Set from the record here and again in the else branch below. A saved state replaces
		// both.
		mFirstPhotoPath = m_uploadVo.getFirstPhotoPath();
		mSecondPhotoPath = m_uploadVo.getSecondPhotoPath();

		// Custom Listener
		m_ivFirstPhoto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// For an uploaded record in edit mode, a tap only opens the stored photo full
				// screen, and only when the record has a path. Otherwise the tap starts choosing a
				// photo for this slot.
				if(mIsEdit && m_uploadVo.getUploadStatus()==DBConstant.UPLOAD_STATUS_UPLOADED){
					if(m_uploadVo.getFirstPhotoPath() != null && m_uploadVo.getFirstPhotoPath().length()>0){
						openImage(m_uploadVo.getFirstPhotoPath());
					}
				}else {
					m_photoFor = Constants.FIRST_PHOTO;
					onPhotoSelection();
				}
				
			}
		});
		
		m_ivSecondPhoto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mIsEdit && m_uploadVo.getUploadStatus()==DBConstant.UPLOAD_STATUS_UPLOADED){
					if(m_uploadVo.getSecondPhotoPath() != null && m_uploadVo.getSecondPhotoPath().length()>0){
						openImage(m_uploadVo.getSecondPhotoPath());
					}
				}else{
					m_photoFor = Constants.SECOND_PHOTO;
					onPhotoSelection();
				}

				
			}
		});
		
		m_btnSend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Names go to shared preferences before the host acts, so the next new complaint
				// starts with them. The host then reads every field back through the getters.
				saveLastUsedNameValues();
				m_complainActivity.syncFormOnServer();
			}
		});
		
		m_btnSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				saveLastUsedNameValues();
				m_complainActivity.saveRecordInDatabase();
			}
		});
		
		m_btnFetchLocation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!UserLocation.isGPSEnabled(getActivity())){
					// Ask the user to enable GPS when it is disabled
					DialogActivity.showYesNoDialog(ComplainFragment.this, getActivity(), getString(R.string.msg_gps_disabled), true, Constants.SHOW_GPS_DISABLED_DIALOG);
				}else {
					// The button stays disabled and the spinner visible until onLocationUpdated
					// reports a fix.
					m_prgLocationProgress.setVisibility(View.VISIBLE);
					// A new UserLocation is created on each tap; onDestroy and onLocationUpdated
					// stop only the most recent one.
					m_userLocation = new UserLocation(getActivity(), ComplainFragment.this);
					m_userLocation.init();
					m_btnFetchLocation.setEnabled(false);
				}

			}
		});
		
		if(savedInstanceState !=null){
			m_etFirstName.setText(savedInstanceState.getString("m_etFirstName"));
			m_etMiddleName.setText(savedInstanceState.getString("m_etMiddleName"));
			m_etLastName.setText(savedInstanceState.getString("m_etLastName"));
			m_etComplainDetails.setText(savedInstanceState.getString("m_etComplainDetails"));
			m_etComplainLocationAddress.setText(savedInstanceState.getString("m_etComplainLocationAddress"));
			m_etComplainWard.setText(savedInstanceState.getString("m_etComplainWard"));
			m_tvLocation.setText(savedInstanceState.getString("m_tvLocation"));
			// Bundle.getInt returns 0 for a missing key, so a bundle without these entries leaves
			// the slot and positions at 0.
			m_photoFor = savedInstanceState.getInt("m_photoFor");
			m_capturedImagePath = savedInstanceState.getString("m_capturedImagePath");
			mFirstPhotoPath = savedInstanceState.getString("mFirstPhotoPath");
			mSecondPhotoPath = savedInstanceState.getString("mSecondPhotoPath");
			m_complainRelatedSelectedIndex = savedInstanceState.getInt("m_complainRelatedSelectedIndex");
			m_complainTypeSelectedIndex = savedInstanceState.getInt("m_complainTypeSelectedIndex");
			m_nagarpalikaSelectedIndex = savedInstanceState.getInt("m_nagarpalikaSelectedIndex");
			// Edit mode selects the related-to entry and type by these ids, so the types loaded
			// match the related-to entry chosen before recreation.
			m_uploadVo.setComplainRelatedToServerId(savedInstanceState.getString("m_complainRelatedToServerId"));
			m_uploadVo.setComplainTypeServerId(savedInstanceState.getString("m_complainTypeServerId"));
		}else {
			if(m_uploadVo != null){
				mFirstPhotoPath = m_uploadVo.getFirstPhotoPath();
				mSecondPhotoPath = m_uploadVo.getSecondPhotoPath();
			}
		}
		
		CustomLogHandler.printDebuglog(TAG, "====InitViews======");
		// getUILFilePath maps a null path to "", which the options above show as the not-available
		// image.
		m_imageLoader.displayImage(getUILFilePath(mFirstPhotoPath), m_ivFirstPhoto, mDisplayImageOptions);
		m_imageLoader.displayImage(getUILFilePath(mSecondPhotoPath), m_ivSecondPhoto, mDisplayImageOptions);
	}
	
	private String getUILFilePath(String pFilePath){
		// For example, "/storage/x.png" gets the image loader's file scheme prefix. A path
		// containing "http" anywhere is passed through as is, and null or empty becomes "".
		if(pFilePath != null && pFilePath.length() > 0){
			if(!pFilePath.contains("http")){
				pFilePath = ImageDownloader.Scheme.FILE.wrap(pFilePath);
			}
		}else {
			pFilePath = "";
		}
		return pFilePath;
	}
	
	public void onPhotoSelection(){
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Item 0 of the array opens the gallery and item 1 the camera. Any other index does
		// nothing.
		builder.setTitle(R.string.title_pick_photo_from).setItems(R.array.pick_photo_from_array, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if(which == 0){
					selectImageFromGallery();
				}else if(which == 1){
					captureImage();
				}
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	
	public void selectImageFromGallery(){
		// Uses the system pick intent over external images. onActivityResult handles the returned
		// content Uri.
		Intent m_intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(m_intent, Constants.START_GALLERY_FOR_IMAGE_ACTIVITY);
	}
	
	public void captureImage(){
		// The target file is created and its path remembered before the camera starts, because the
		// camera result carries no path when EXTRA_OUTPUT is used.
		File m_imageFile = FileIO.getFile(".png", Constants.FILE_TYPE_IMAGE);
		m_capturedImagePath = m_imageFile.getAbsolutePath();
		m_capturedImageUri = Uri.fromFile(m_imageFile);
		
		Intent m_camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		m_camera.putExtra(MediaStore.EXTRA_OUTPUT,m_capturedImageUri);
		startActivityForResult(m_camera, Constants.START_CAMERA_CAPTURE_ACTIVITY);
	}
	
	private void openImage(String pFilePath) {
		Intent mIntent = new Intent(getActivity(), ShowFullImageActivity.class);
		// The viewer reads the path from the "FullImagePath" extra.
		mIntent.putExtra("FullImagePath", pFilePath);
		startActivity(mIntent);
	}
	
	// Reset All Constrols
	public void resetAllControls(){
		// Names are not reset, so the same person can file another complaint. All other inputs,
		// both photo paths and the pending photo state are cleared.
		m_btnFetchLocation.setEnabled(true);
		m_etComplainDetails.setText("");
		m_etComplainWard.setText("");
		m_etComplainLocationAddress.setText("");
		m_tvLocation.setText("");
		m_capturedImageUri = null;
		m_photoFor = -1;
		m_capturedImagePath = null;
		mFirstPhotoPath = null;
		mSecondPhotoPath = null;
		m_spGender.setSelection(0);
		m_spProblemSinceDays.setSelection(0);
		m_spProblemSinceMonths.setSelection(0);
		m_spProblemSinceYears.setSelection(0);
		m_spComplainRelatedTo.setSelection(0);
		// Position 0 is the placeholder in each lookup spinner, as long as its table had rows.
		m_spComplainType.setSelection(0);
		m_spNagarpalikaName.setSelection(0);
		// With both paths now null, both image views fall back to the not-available image.
		m_imageLoader.displayImage(getUILFilePath(mFirstPhotoPath), m_ivFirstPhoto, mDisplayImageOptions);
		m_imageLoader.displayImage(getUILFilePath(mSecondPhotoPath), m_ivSecondPhoto, mDisplayImageOptions);
	}
	
	// Apply Gujarati Font
	private void applyGujaratiFont(){
		// Labels and buttons use the key font; the editable values below use the value font.
		CommonUtil.applyGujaratiFontForKey(m_tvFirstName, getActivity());
		CommonUtil.applyGujaratiFontForKey(m_tvComplainRelatedTo, getActivity());
		CommonUtil.applyGujaratiFontForKey(m_tvProblemSince, getActivity());
		CommonUtil.applyGujaratiFontForKey(m_tvComplainWard, getActivity());
		CommonUtil.applyGujaratiFontForKey(m_tvComplainLocationAddress, getActivity());
		CommonUtil.applyGujaratiFontForKey(m_tvGender, getActivity());
		CommonUtil.applyGujaratiFontForKey(m_tvComplainType, getActivity());
		CommonUtil.applyGujaratiFontForKey(m_tvProblemPhoto, getActivity());
		CommonUtil.applyGujaratiFontForKey(m_btnFetchLocation, getActivity());
		CommonUtil.applyGujaratiFontForKey(m_tvComplainDetails, getActivity());
		CommonUtil.applyGujaratiFontForKey(m_tvNagarpalikaName, getActivity());
		CommonUtil.applyGujaratiFontForKey(m_btnSend, getActivity());
		CommonUtil.applyGujaratiFontForKey(m_btnSave, getActivity());
		
		CommonUtil.applyGujaratiFontForValue(m_etFirstName, getActivity());
		CommonUtil.applyGujaratiFontForValue(m_etLastName, getActivity());
		CommonUtil.applyGujaratiFontForValue(m_etMiddleName, getActivity());
		CommonUtil.applyGujaratiFontForValue(m_etComplainDetails, getActivity());
		CommonUtil.applyGujaratiFontForValue(m_etComplainLocationAddress, getActivity());
		CommonUtil.applyGujaratiFontForValue(m_etComplainWard, getActivity());
		CommonUtil.applyGujaratiFontForValue(m_tvLocation, getActivity());
	}

	private void setValues() {
		// Edit mode only. Spinner values are applied separately through the builders and
		// bindAdapters.
		m_etFirstName.setText(m_uploadVo.getFirstName());
		m_etMiddleName.setText(m_uploadVo.getMiddleName());
		m_etLastName.setText(m_uploadVo.getLastName());
		m_etComplainDetails.setText(m_uploadVo.getComplainDetails());
		m_etComplainWard.setText(m_uploadVo.getWardNo());
		m_etComplainLocationAddress.setText(m_uploadVo.getComplainLocationAddress());
		m_tvLocation.setText(m_uploadVo.getGPSLocation());
	}
	
	private void setupImageLoadingConfiguration(){
		// One placeholder drawable covers loading, an empty Uri and failure. Both memory and disk
		// caching are on, EXIF orientation is honoured, and images are scaled to the exact view
		// size.
		mDisplayImageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.image_not_available)
		.showImageForEmptyUri(R.drawable.image_not_available)
		.showImageOnFail(R.drawable.image_not_available)
		.cacheInMemory(true).cacheOnDisk(true)
		.considerExifParams(true)					
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.build();
	}
	
	private void setLastUsedNameValues() {
		// Reads the same three preference keys that saveLastUsedNameValues writes, with "" as the
		// default.
		m_etFirstName.setText(AppSetting.getStringSharedPref(getActivity(), "FirstName", ""));
		m_etMiddleName.setText(AppSetting.getStringSharedPref(getActivity(), "MiddleName", ""));
		m_etLastName.setText(AppSetting.getStringSharedPref(getActivity(), "LastName", ""));
	}
	
	private void saveLastUsedNameValues() {
		AppSetting.setStringSharedPref(getActivity(), "FirstName", m_etFirstName.getText().toString());
		AppSetting.setStringSharedPref(getActivity(), "MiddleName", m_etMiddleName.getText().toString());
		AppSetting.setStringSharedPref(getActivity(), "LastName", m_etLastName.getText().toString());
	}
	
	private void makeControlsEnableDisable(){
		// Read-only only when the record is both opened for edit and already uploaded. The photo
		// views stay enabled so a tap can open the full image.
		if(mIsEdit && m_uploadVo.getUploadStatus()==DBConstant.UPLOAD_STATUS_UPLOADED){
			m_etFirstName.setEnabled(false);
			m_etMiddleName.setEnabled(false);
			m_spComplainRelatedTo.setEnabled(false);
			m_etComplainDetails.setEnabled(false);
			m_etLastName.setEnabled(false);
			m_spComplainType.setEnabled(false);
			m_etComplainLocationAddress.setEnabled(false);
			m_btnFetchLocation.setEnabled(false);
			m_etComplainWard.setEnabled(false);
			m_spNagarpalikaName.setEnabled(false);
			m_spGender.setEnabled(false);

			m_spProblemSinceDays.setEnabled(false);
			m_spProblemSinceMonths.setEnabled(false);
			m_spProblemSinceYears.setEnabled(false);
			m_btnSave.setEnabled(false);
			m_btnSend.setEnabled(false);
			// Hides the bottom container, so Save and Send are both disabled and out of sight.
			mllBottomContainer.setVisibility(View.GONE);

		}else {
			m_etFirstName.setEnabled(true);
			m_etLastName.setEnabled(true);
			m_etComplainLocationAddress.setEnabled(true);
			m_etMiddleName.setEnabled(true);
			m_spComplainRelatedTo.setEnabled(true);
			m_etComplainDetails.setEnabled(true);
			m_spNagarpalikaName.setEnabled(true);
			m_etComplainWard.setEnabled(true);
			m_spGender.setEnabled(true);
			m_spComplainType.setEnabled(true);
			m_ivFirstPhoto.setEnabled(true);
			m_ivSecondPhoto.setEnabled(true);
			m_btnFetchLocation.setEnabled(true);
			m_spProblemSinceDays.setEnabled(true);
			m_spProblemSinceMonths.setEnabled(true);
			m_spProblemSinceYears.setEnabled(true);
			m_btnSave.setEnabled(true);
			m_btnSend.setEnabled(true);
			mllBottomContainer.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onDestroy() {
		if(m_userLocation != null){
			// Stops location updates still running when the fragment goes away, for example if no
			// fix arrived.
			m_userLocation.disableLocationListeners();
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Camera path: the photo the camera wrote is decoded and written back over the same file
		// as PNG before it is assigned to the slot.
		if(resultCode == Activity.RESULT_OK && requestCode == Constants.START_CAMERA_CAPTURE_ACTIVITY){			
			try {
				if(m_capturedImagePath != null){
					File m_file = new File(m_capturedImagePath);
					Bitmap m_decompresFileBitmap = FileIO.decodeFile(m_file);
					writeDrcompresFile(m_file,m_decompresFileBitmap);
					// If m_photoFor is not a known slot, for example -1 after recreation lost it,
					// the file is written but neither path changes.
					if(m_photoFor == Constants.FIRST_PHOTO){
						mFirstPhotoPath = m_capturedImagePath;
					}else if (m_photoFor == Constants.SECOND_PHOTO) {
						mSecondPhotoPath = m_capturedImagePath;
					}

					// Both views are refreshed, not only the changed one, so each shows its
					// current path.
					m_imageLoader.displayImage(getUILFilePath(mFirstPhotoPath), m_ivFirstPhoto, mDisplayImageOptions);
					m_imageLoader.displayImage(getUILFilePath(mSecondPhotoPath), m_ivSecondPhoto, mDisplayImageOptions);
					CustomLogHandler.printDebuglog(TAG, "====image captured path====="+m_capturedImagePath);
					CustomLogHandler.printDebuglog(TAG, "====m_photoFor====="+m_photoFor);
				}
			} catch (CustomException p_e) {
				CustomLogHandler.printErrorlog(p_e);
			}
		}else if(resultCode == Activity.RESULT_OK && requestCode == Constants.START_GALLERY_FOR_IMAGE_ACTIVITY){			
			try {
				Uri m_selectedImage = data.getData();
				if(m_selectedImage != null){					
					m_capturedImagePath = PhysicalPath.getPhysicalPathFromURI(m_selectedImage,getActivity());
					CustomLogHandler.printDebuglog(TAG, "====Gallery Photo Path====="+m_capturedImagePath);
					File m_newFilePath = FileIO.getFile(FileIO.getExtentionOfFile(m_capturedImagePath),Constants.FILE_TYPE_IMAGE);
					CustomLogHandler.printDebuglog(TAG, "====Gallery m_newFilePath====="+m_newFilePath);
					Bitmap m_decompresFileBitmap = FileIO.decodeFile(new File(m_capturedImagePath));
					writeDrcompresFile(m_newFilePath,m_decompresFileBitmap);
					// From here on, m_capturedImagePath refers to the copy, not the gallery
					// original.
					m_capturedImagePath = m_newFilePath.getAbsolutePath();	
					CustomLogHandler.printDebuglog(TAG, "====Gallery Copied File Path====="+m_capturedImagePath);
					if(m_photoFor == Constants.FIRST_PHOTO){
						mFirstPhotoPath = m_capturedImagePath;
					}else if (m_photoFor == Constants.SECOND_PHOTO) {
						mSecondPhotoPath = m_capturedImagePath;
					}

					m_imageLoader.displayImage(getUILFilePath(mFirstPhotoPath), m_ivFirstPhoto, mDisplayImageOptions);
					m_imageLoader.displayImage(getUILFilePath(mSecondPhotoPath), m_ivSecondPhoto, mDisplayImageOptions);
					CustomLogHandler.printDebuglog(TAG, "====image captured path====="+m_capturedImagePath);
					CustomLogHandler.printDebuglog(TAG, "====m_photoFor====="+m_photoFor);
				}
			} catch (CustomException p_e) {
				// Any CustomException from resolving, decoding or writing shows a dialog and
				// leaves both photo paths unchanged.
				DialogActivity.showSimpleDialog(null, getActivity(), "Please select another image", Constants.ACTION_NO_ACTION);
				CustomLogHandler.printErrorlog(p_e);
			}
		}
		// Cleared for every result, including cancelled ones and other request codes, so a stale
		// slot is never reused.
		m_photoFor = -1;
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Creates the file if needed and writes the bitmap as PNG. If the file cannot be written, it
	 * returns without writing and without an error.
	 */
	private void writeDrcompresFile(File p_file, Bitmap p_bitmap) throws CustomException {
		try {
			// Write errors are passed to the caller as a CustomException, so it does not assign
			// the path of an unwritten file.
			if (!p_file.exists()) {
				p_file.createNewFile();
			}
			if (p_file.canWrite()) {
				OutputStream os = new FileOutputStream(p_file);
				// PNG is lossless, so the quality value 100 has no effect on the output.
				p_bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
				os.close();
			}
		} catch (FileNotFoundException p_e) {
			throw new CustomException("Unable to write image " + p_file.getAbsolutePath(), ExceptionConstants.SYSTEM_ERROR_CODE, p_e);
		} catch (IOException p_e) {
			throw new CustomException("Unable to write image " + p_file.getAbsolutePath(), ExceptionConstants.SYSTEM_ERROR_CODE, p_e);
		}
	}
	
	@Override
	public void onLocationUpdated(String p_latitude, String p_longitude) {
		// Updates are ignored once the host is finishing, so no view is touched during teardown.
		if(!getActivity().isFinishing()){
			// Shows the position as "latitude,longitude", for example "12.5,77.25". getGPSLocation
			// returns this same text.
			String m_latLong = String.valueOf(p_latitude)+","+p_longitude;
			m_tvLocation.setText(m_latLong);
			m_btnFetchLocation.setEnabled(true);
			m_prgLocationProgress.setVisibility(View.GONE);
			if(m_userLocation != null){
				// One fix is enough, so listening stops after the first update.
				m_userLocation.disableLocationListeners();
			}
		}
	}

	@Override
	public void onPositiveButtonClicked(String p_text) {
	}

	@Override
	public void onPositiveButtonClicked(int requestCode) {
		// Only the GPS-disabled dialog is handled; it opens the system location settings.
		if(requestCode==Constants.SHOW_GPS_DISABLED_DIALOG){
			Intent m_intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			getActivity().startActivity(m_intent);
		}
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

	public String getFirstName(){
		// Returns "" rather than null for empty text. The other text getters follow the same
		// pattern.
		return (m_etFirstName.getText() != null && m_etFirstName.getText().toString().length()>0)?m_etFirstName.getText().toString():"";
	}

	public String getMiddleName(){
		return (m_etMiddleName.getText() != null && m_etMiddleName.getText().toString().length()>0)?m_etMiddleName.getText().toString():"";
	}

	public String getLastName(){
		return (m_etLastName.getText() != null && m_etLastName.getText().toString().length()>0)?m_etLastName.getText().toString():"";
	}
	
	public String getGender(){
		// Returns the selected label text itself, not an index or code.
		return m_spGender.getSelectedItem().toString();
	}

	public String getComplainRelatedToServerId(){
		// With the placeholder selected, this returns its server id "0". A name selected at
		// position 2 returns the server id of m_complainRelatedToVos entry 2.
		return (m_spComplainRelatedTo.getSelectedItem() != null && m_spComplainRelatedTo.getSelectedItem().toString().length()>0)?m_complainRelatedToVos.get(m_spComplainRelatedTo.getSelectedItemPosition()).getComplainRelatedToServerId():"";
	}

	public String getComplainTypeServerId(){
		String m_complaintypeId = "";
		// The placeholder is detected by its label, so this returns "" for it, not the
		// placeholder's server id "0".
		if(m_spComplainType.getSelectedItem() != null && m_spComplainType.getSelectedItem().toString().length()>0 && !m_spComplainType.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.select_problem_type))){
			// The position indexes m_complainTypeVos, which must still hold the list the type
			// adapter shows.
			m_complaintypeId = m_complainTypeVos.get(m_spComplainType.getSelectedItemPosition()).getComplainTypeServerId();
		}
		return m_complaintypeId;
	}

	public String getComplainDetails(){
		return (m_etComplainDetails.getText() != null && m_etComplainDetails.getText().toString().length()>0)?m_etComplainDetails.getText().toString():"";
	}

	public String getNagarPalikaServerId(){
		String m_nagarPalikaServerId = "";
		if(m_spNagarpalikaName.getSelectedItem() != null && m_spNagarpalikaName.getSelectedItem().toString().length()>0){
			// With the placeholder chosen, this returns the placeholder server id from the string
			// resource.
			m_nagarPalikaServerId = m_nagarpalikaVos.get(m_spNagarpalikaName.getSelectedItemPosition()).getNagarPalikaServerId();
		}
		return m_nagarPalikaServerId;
	}

	public String getComplainWard(){
		return (m_etComplainWard.getText() != null && m_etComplainWard.getText().toString().length()>0)?m_etComplainWard.getText().toString():"";
	}

	public String getComplainLocationAddress(){
		return (m_etComplainLocationAddress.getText() != null && m_etComplainLocationAddress.getText().toString().length()>0)?m_etComplainLocationAddress.getText().toString():"";
	}

	public String getProblemSinceDay(){
		// The day, month and year getters return the selected label text as is.
		return m_spProblemSinceDays.getSelectedItem().toString();
	}

	public String getProblemSinceMonth(){
		return m_spProblemSinceMonths.getSelectedItem().toString();
	}

	public String getProblemSinceYear(){
		return m_spProblemSinceYears.getSelectedItem().toString();
	}

	public String getGPSLocation(){
		return (m_tvLocation.getText() != null && m_tvLocation.getText().toString().length()>0)?m_tvLocation.getText().toString():"";
	}

	public String getFirstPhotoPath(){
		// Null when no photo was set for this slot or after resetAllControls.
		return mFirstPhotoPath;
	}

	public String getSecondPhotoPath(){
		return mSecondPhotoPath;
	}

	public String getDateTime(){
		// Formats the current time with the shared formatter from Constants.
		return Constants.DATE_FORMAT_DD_MM_YYYY_HH_MM_AM_PM.format(new Date()).toString();
	}
}
