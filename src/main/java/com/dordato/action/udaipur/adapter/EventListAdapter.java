/*
 * Fills rows of an event listing from EventVo records of two kinds, which share one layout
 * (stay_fit_listing_item) whose text views are relabelled for each kind. getView reuses or builds
 * a CategoryHolder and applies fonts. It then fills the views either from the event's own program
 * fields or from its JanBhagidariDetailVo, hiding rows whose source value is empty. Each row's
 * view-detail text carries its position as a tag; a click reads that position back, takes the
 * event from the current list and passes it to redirectToDetailActivity. That method copies the
 * event into a StayFitVo or a JanBhagidariVo and asks the owning EventListingActivity to open the
 * matching detail screen. setData, add, addAll and remove change the held data and redraw.
 */
package com.dordato.action.udaipur.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordato.action.udaipur.R;
import com.dordato.action.udaipur.activity.EventListingActivity;
import com.dordato.action.udaipur.common.Constants;
import com.dordato.action.udaipur.util.CommonUtil;
import com.dordato.action.udaipur.vo.EventVo;
import com.dordato.action.udaipur.vo.JanBhagidariDetailVo;
import com.dordato.action.udaipur.vo.JanBhagidariVo;
import com.dordato.action.udaipur.vo.StayFitVo;

import java.util.ArrayList;

public class EventListAdapter extends BaseAdapter {

	/**
	 * Caches one row's container and text views. mtvFifth is bound to the address view and
	 * mtvForth to the organiser view; jan bhagidari rows reuse them for the date and time and the
	 * address of work.
	 */
	public static class CategoryHolder {

		RelativeLayout mrlMainContainer ;
		TextView mtvFirst = null;
		TextView mtvSecond = null;
		TextView mtvThird = null;
		TextView mtvForth = null;
		TextView mtvFifth = null;
		TextView mtvViewDetail = null;
	}

	private Context mContext = null;
	private LayoutInflater m_layoutInflater = null;
	private ArrayList<EventVo> mEventVos;
	/**
	 * Kept so that clicks can ask this activity to open the detail screens; the adapter starts no
	 * activity itself.
	 */
	private EventListingActivity mEventListingActivity;
    private static final String TAG = EventListAdapter.class.getSimpleName();	
	public EventListAdapter(Context p_context, EventListingActivity pEventListingActivity, ArrayList<EventVo> pEventVos) {
		mContext = p_context;
		mEventListingActivity = pEventListingActivity;
		mEventVos = pEventVos;
		m_layoutInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Replaces the list reference; add, addAll and remove then operate on this new list.
	 */
	public void setData(ArrayList<EventVo> pEventVos) {
		mEventVos = pEventVos;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mEventVos.size();
	}

	@Override
	public EventVo getItem(int p_index) {
		return mEventVos.get(p_index);
	}

	@Override
	public long getItemId(int p_index) {
		return p_index;
	}

	/**
	 * Returns the held list itself, not a copy, so the caller shares it with the adapter.
	 */
	public ArrayList<EventVo> getAll() {
		return mEventVos;
	}

	/**
	 * Appends to the held list in place, so a list handed in through the constructor or setData
	 * grows for its caller as well.
	 */
	public void addAll(ArrayList<EventVo> pEventVos) {
		mEventVos.addAll(pEventVos);
		notifyDataSetChanged();
	}

	public void add(EventVo pEventVo) {
		mEventVos.add(pEventVo);
		notifyDataSetChanged();
	}

	/**
	 * Removes by index, so later rows shift down by one; the redraw rebinds them and refreshes the
	 * position tags their click handlers read.
	 */
	public void remove(int pIndex) {
		mEventVos.remove(pIndex);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryHolder m_categoryHolder = null;
		EventVo mEventVo = getItem(position);
		if (convertView != null && convertView.getTag() instanceof CategoryHolder) {
			m_categoryHolder = (CategoryHolder) convertView.getTag();
		} else {
			m_categoryHolder = new CategoryHolder();

			convertView = m_layoutInflater.inflate(R.layout.stay_fit_listing_item, parent, false);
			m_categoryHolder.mrlMainContainer = (RelativeLayout) convertView.findViewById(R.id.sfli_rlMainContainer);
			m_categoryHolder.mtvFirst = (TextView) convertView.findViewById(R.id.sfli_tvName);
			m_categoryHolder.mtvSecond = (TextView) convertView.findViewById(R.id.sfli_tvDateFromTo);
			m_categoryHolder.mtvThird = (TextView) convertView.findViewById(R.id.sfli_tvTimeFromTo);
			m_categoryHolder.mtvFifth = (TextView) convertView.findViewById(R.id.sfli_tvAddressOfProgram);
			m_categoryHolder.mtvForth = (TextView) convertView.findViewById(R.id.sfli_tvOrganizedBy);
			m_categoryHolder.mtvViewDetail = (TextView) convertView.findViewById(R.id.sfli_tvViewDetail);
			convertView.setTag(m_categoryHolder);
		}

		CommonUtil.applyGujaratiFontForKey(m_categoryHolder.mtvFirst, mContext);
		CommonUtil.applyGujaratiFontForKey(m_categoryHolder.mtvSecond, mContext);
		CommonUtil.applyGujaratiFontForKey(m_categoryHolder.mtvThird, mContext);
		CommonUtil.applyGujaratiFontForKey(m_categoryHolder.mtvFifth, mContext);
		CommonUtil.applyGujaratiFontForKey(m_categoryHolder.mtvForth, mContext);
		CommonUtil.applyGujaratiFontForKey(m_categoryHolder.mtvViewDetail, mContext);
	
		// The position is stored rather than the EventVo, so the click handler resolves the item
		// from mEventVos when the click happens, and each rebind updates a recycled row's tag to
		// its new position.
		m_categoryHolder.mtvViewDetail.setTag(position);
	
		// Event types 1 and 3 are stay-fit programs, type 2 is jan bhagidari
		if ((mEventVo.getEventType() == Constants.EVENT_TYPE_STAY_FIT) || mEventVo.getEventType() == Constants.EVENT_TYPE_ORGANISED_BY_DIST_ADMIN) {
			m_categoryHolder.mtvFirst.setText(Html.fromHtml(mContext.getString(R.string.lbl_sfl_program_name, " " + CommonUtil.replaceNullWithBlank(mEventVo.getProgramName()))));
			m_categoryHolder.mtvSecond.setText(Html.fromHtml(mContext.getString(R.string.lbl_sfl_date_from_to, " " + CommonUtil.replaceNullWithBlank(mEventVo.getDateFromValue()), CommonUtil.replaceNullWithBlank(mEventVo.getDateToValue()))));
			m_categoryHolder.mtvThird.setText(Html.fromHtml(mContext.getString(R.string.lbl_sfl_time_from_to, " " + CommonUtil.replaceNullWithBlank(mEventVo.getTimeFromValue()), CommonUtil.replaceNullWithBlank(mEventVo.getTimeToValue()))));
			m_categoryHolder.mtvThird.setVisibility(View.VISIBLE);

			// The address row shows only when the address is non-null with at least one character,
			// so both null and "" hide it. Visibility is set in both branches because a recycled
			// row may still be in the other state.
			if (mEventVo.getAddressOfProgram() != null
					&& (mEventVo.getAddressOfProgram() == null || mEventVo.getAddressOfProgram().length() > 0)) {
				m_categoryHolder.mtvFifth.setVisibility(View.VISIBLE);
				m_categoryHolder.mtvFifth.setText(Html.fromHtml(mContext.getString(R.string.lbl_sfl_address_of_program, " " + mEventVo.getAddressOfProgram())));
			} else {
				m_categoryHolder.mtvFifth.setVisibility(View.GONE);
			}

			// Applies the same non-null, non-empty rule to the organiser row.
			if (mEventVo.getOrganizedBy() != null
					&& (mEventVo.getOrganizedBy() == null || mEventVo.getOrganizedBy().length() > 0)) {
				m_categoryHolder.mtvForth.setVisibility(View.VISIBLE);
				m_categoryHolder.mtvForth.setText(Html.fromHtml(mContext.getString(R.string.lbl_sfl_organized_by, " " + mEventVo.getOrganizedBy())));
			} else {
				m_categoryHolder.mtvForth.setVisibility(View.GONE);
			}
		} else if (mEventVo.getEventType() == Constants.EVENT_TYPE_JAN_BHAGIDARI && mEventVo.getJanBhagidariDetails() != null) {
			JanBhagidariDetailVo mJanBhagidariVo = mEventVo.getJanBhagidariDetails();
			m_categoryHolder.mtvFirst.setText(Html.fromHtml(mContext.getString(R.string.lbl_jl_name, " " + mJanBhagidariVo.getName())));
			m_categoryHolder.mtvSecond.setText(Html.fromHtml(mContext.getString(R.string.lbl_jl_jan_bhagidari_by, " " + mJanBhagidariVo.getJanBhagidariBy())));

			// The group-name row appears only when janBhagidariBy is non-null, non-empty, is not
			// the please-select prompt and equals the group label, with both comparisons ignoring
			// case. A value matching lbl_jan_bhagidari_by_group shows the group name, while any
			// other value, or the prompt, hides the row.
			if (mJanBhagidariVo.getJanBhagidariBy() != null
					&& (mJanBhagidariVo.getJanBhagidariBy() == null || !mJanBhagidariVo.getJanBhagidariBy().equalsIgnoreCase(
							mContext.getString(R.string.please_select)))
					&& (mJanBhagidariVo.getJanBhagidariBy() == null || mJanBhagidariVo.getJanBhagidariBy().length() > 0)) {
				if (mJanBhagidariVo.getJanBhagidariBy() != null
						&& mJanBhagidariVo.getJanBhagidariBy().equalsIgnoreCase(
								mContext.getString(R.string.lbl_jan_bhagidari_by_group))) {
					m_categoryHolder.mtvThird.setText(Html.fromHtml(mContext.getString(R.string.lbl_jl_group_name, " "
							+ mJanBhagidariVo.getGroupName())));
					m_categoryHolder.mtvThird.setVisibility(View.VISIBLE);
				} else {
					m_categoryHolder.mtvThird.setVisibility(View.GONE);
				}
			} else {
				m_categoryHolder.mtvThird.setVisibility(View.GONE);
			}

			if (mJanBhagidariVo.getAddressOfWork() != null
					&& (mJanBhagidariVo.getAddressOfWork() == null || mJanBhagidariVo.getAddressOfWork().length() > 0)) {
				m_categoryHolder.mtvForth.setVisibility(View.VISIBLE);
				m_categoryHolder.mtvForth.setText(Html.fromHtml(mContext.getString(R.string.lbl_jl_address_of_work, " "
						+ mJanBhagidariVo.getAddressOfWork())));
			} else {
				m_categoryHolder.mtvForth.setVisibility(View.GONE);
			}

			// Shown when either the planned date or the planned time is non-empty; after the
			// label, the two are joined with a single space.
			if ((mJanBhagidariVo.getPlannedDateOfWorkExecution() != null && mJanBhagidariVo
					.getPlannedDateOfWorkExecution().length() > 0)
					|| (mJanBhagidariVo.getPlannedTimeOfWorkExecution() != null && mJanBhagidariVo
							.getPlannedTimeOfWorkExecution().length() > 0)) {
				m_categoryHolder.mtvFifth.setVisibility(View.VISIBLE);
				m_categoryHolder
						.mtvFifth
						.setText(Html.fromHtml(mContext.getString(R.string.lbl_jl_date_time, " "
								+ mJanBhagidariVo.getPlannedDateOfWorkExecution() + " "
								+ mJanBhagidariVo.getPlannedTimeOfWorkExecution())));
			} else {
				m_categoryHolder.mtvFifth.setVisibility(View.GONE);
			}
		}

		// A new listener is set on each bind and replaces whatever listener the recycled view
		// held.
		m_categoryHolder.mtvViewDetail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				redirectToDetailActivity(mEventVos.get((Integer) v.getTag()));
				
			}
		});
		return convertView;
	}
	
	/**
	 * Turns an event into the value object that the detail screen for its kind takes. Stay-fit and
	 * district-admin events copy their program, schedule, place, organiser, contact and details
	 * fields into a StayFitVo. Jan bhagidari events copy approval status, details, server id and
	 * status into a JanBhagidariVo. A null event or any other type opens nothing.
	 */
	private void redirectToDetailActivity(EventVo p_eventVo){
		if(p_eventVo != null && (p_eventVo.getEventType() == Constants.EVENT_TYPE_ORGANISED_BY_DIST_ADMIN || p_eventVo.getEventType() == Constants.EVENT_TYPE_STAY_FIT)){
			StayFitVo mStayfitVo = new StayFitVo();
			mStayfitVo.setStayFitId(p_eventVo.getStayFitId());
			mStayfitVo.setProgramName(p_eventVo.getProgramName());
			mStayfitVo.setDateFromValue(p_eventVo.getDateFromValue());
			mStayfitVo.setDateToValue(p_eventVo.getDateToValue());
			mStayfitVo.setTimeFromValue(p_eventVo.getTimeFromValue());
			mStayfitVo.setTimeToValue(p_eventVo.getTimeToValue());
			mStayfitVo.setAddressOfProgram(p_eventVo.getAddressOfProgram());
			mStayfitVo.setOrganizedBy(p_eventVo.getOrganizedBy());
			mStayfitVo.setContactPersonName(p_eventVo.getContactPersonName());
			mStayfitVo.setContactMobileNo(p_eventVo.getContactMobileNo());
			mStayfitVo.setDetailsOfProgram(p_eventVo.getDetailsOfProgram());
			mEventListingActivity.startStayFitActivityForViewStatus(mStayfitVo);
		}else if (p_eventVo != null && p_eventVo.getEventType() == Constants.EVENT_TYPE_JAN_BHAGIDARI){
			JanBhagidariVo mJanVo = new JanBhagidariVo();
			mJanVo.setApprovalStatus(p_eventVo.getApprovalStatus());
			mJanVo.setJanBhagidariDetails(p_eventVo.getJanBhagidariDetails());
			mJanVo.setJanBhagidariServerId(p_eventVo.getJanBhagidariServerId());
			mJanVo.setJanBhagidariStatus(p_eventVo.getJanBhagidariStatus());
			mEventListingActivity.startJanBhagidariActivityForViewStatus(mJanVo);
		}
	}
}
