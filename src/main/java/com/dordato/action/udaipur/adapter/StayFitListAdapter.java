/*
 * Lists stay-fit programs, one row per entry, with the program name, date range, time range, an
 * optional address and organizer, and a view-detail link. The list reference comes from the
 * constructor or setData and is changed in place by add, addAll and remove, each of which redraws.
 * getView recycles rows through a CategoryHolder tag and stores the row's position on the detail
 * link. The link's click handler reads that position back to pick the entry and passes it to the
 * listing activity, which opens the detail screen.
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
import com.dordato.action.udaipur.activity.StayFitListingActivity;
import com.dordato.action.udaipur.util.CommonUtil;
import com.dordato.action.udaipur.vo.StayFitVo;

import java.util.ArrayList;

/**
 * Custom adapter for listing the stay fit programs
 * with their information like date, time, place and organizer.
 *
 */
public class StayFitListAdapter extends BaseAdapter {

    private static final String TAG = StayFitListAdapter.class.getSimpleName();

    private Context mContext = null;
    private ArrayList<StayFitVo> mStayFitVos = null;
    private LayoutInflater m_layoutInflater = null;
    /**
     * The activity that opens program details; it must be non-null for a tap on a detail link to
     * open anything.
     */
    private StayFitListingActivity mStayFitListActivity = null;

    public StayFitListAdapter(Context p_context,
                              StayFitListingActivity pStayFitListActivity,
                              ArrayList<StayFitVo> pStayFitVos) {
        mContext = p_context;
        mStayFitListActivity = pStayFitListActivity;
        mStayFitVos = pStayFitVos;

        m_layoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Set data to adapter and notify to it's
     * adapter for update
     *
     * @param pStayFitVos
     */
    public void setData(ArrayList<StayFitVo> pStayFitVos) {
        mStayFitVos = pStayFitVos;
        // Replaces the list reference and makes the list view rebind every row against it.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mStayFitVos.size();
    }

    @Override
    public StayFitVo getItem(int p_index) {
        return mStayFitVos.get(p_index);
    }

    @Override
    public long getItemId(int p_index) {
        return p_index;
    }

    /**
     * Returns the live list rather than a copy, so edits through it change what the adapter shows
     * but do not redraw until notifyDataSetChanged is called.
     */
    public ArrayList<StayFitVo> getAll() {
        return mStayFitVos;
    }

    public void addAll(ArrayList<StayFitVo> pStayFitVos) {
        // Appends to the list the adapter holds, which is the caller's own list from the
        // constructor or setData, so that list grows too.
        mStayFitVos.addAll(pStayFitVos);
        notifyDataSetChanged();
    }

    public void add(StayFitVo pStayFitVo) {
        mStayFitVos.add(pStayFitVo);
        notifyDataSetChanged();
    }

    public void remove(int pIndex) {
        // Later entries shift down by one; removing index 1 of five makes the old index 2 the new
        // index 1, and the redraw rewrites each row's position tag.
        mStayFitVos.remove(pIndex);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {

        StayFitVo mStayFitVo = getItem(position);

        CategoryHolder m_categoryHolder = null;
        // A missing tag or one of another type forces a fresh inflate, so the cast in the else
        // branch only sees a holder created here.
        if (convertView == null || !(convertView.getTag() instanceof CategoryHolder)) {
            m_categoryHolder = new CategoryHolder();
            convertView = m_layoutInflater.inflate(R.layout.stay_fit_listing_item, parent, false);
            m_categoryHolder.mrlMainContainer = (RelativeLayout) convertView.findViewById(R.id.sfli_rlMainContainer);
            m_categoryHolder.mtvName = (TextView) convertView.findViewById(R.id.sfli_tvName);
            m_categoryHolder.mtvDateFromTo = (TextView) convertView.findViewById(R.id.sfli_tvDateFromTo);
            m_categoryHolder.mtvTimeFromTo = (TextView) convertView.findViewById(R.id.sfli_tvTimeFromTo);
            m_categoryHolder.mtvAddressOfProgram = (TextView) convertView.findViewById(R.id.sfli_tvAddressOfProgram);
            m_categoryHolder.mtvOrganizedBy = (TextView) convertView.findViewById(R.id.sfli_tvOrganizedBy);
            m_categoryHolder.mtvViewDetail = (TextView) convertView.findViewById(R.id.sfli_tvViewDetail);

            convertView.setTag(m_categoryHolder);

        } else {
            m_categoryHolder = (CategoryHolder) convertView.getTag();
        }

        CommonUtil.applyGujaratiFontForKey(m_categoryHolder.mtvName, mContext);
        CommonUtil.applyGujaratiFontForKey(m_categoryHolder.mtvDateFromTo, mContext);
        CommonUtil.applyGujaratiFontForKey(m_categoryHolder.mtvTimeFromTo, mContext);
        CommonUtil.applyGujaratiFontForKey(m_categoryHolder.mtvAddressOfProgram, mContext);
        CommonUtil.applyGujaratiFontForKey(m_categoryHolder.mtvOrganizedBy, mContext);
        CommonUtil.applyGujaratiFontForKey(m_categoryHolder.mtvViewDetail, mContext);

        //Setting tag for position id
        m_categoryHolder.mtvViewDetail.setTag(position);

        //Setting data
        m_categoryHolder.mtvName.setText(Html.fromHtml(mContext.getString(R.string.lbl_sfl_program_name, " " + CommonUtil.replaceNullWithBlank(mStayFitVo.getProgramName()))));
        // These format strings take two arguments; only the first gets a leading space to separate
        // it from the label, and both values go through replaceNullWithBlank first. Html.fromHtml
        // then renders any markup the string resource holds.
        m_categoryHolder.mtvDateFromTo.setText(Html.fromHtml(mContext.getString(R.string.lbl_sfl_date_from_to, " " + CommonUtil.replaceNullWithBlank(mStayFitVo.getDateFromValue()), CommonUtil.replaceNullWithBlank(mStayFitVo.getDateToValue()))));
        m_categoryHolder.mtvTimeFromTo.setText(Html.fromHtml(mContext.getString(R.string.lbl_sfl_time_from_to, " " + CommonUtil.replaceNullWithBlank(mStayFitVo.getTimeFromValue()), CommonUtil.replaceNullWithBlank(mStayFitVo.getTimeToValue()))));
        // The address line is shown only when the address is non-null and has at least one
        // character; otherwise it is GONE so the row collapses. Both branches set visibility
        // because a recycled row may carry the other state.
        if (mStayFitVo.getAddressOfProgram() != null && (mStayFitVo.getAddressOfProgram() == null || mStayFitVo.getAddressOfProgram().length() > 0)) {
            m_categoryHolder.mtvAddressOfProgram.setVisibility(View.VISIBLE);
            m_categoryHolder.mtvAddressOfProgram.setText(Html.fromHtml(mContext.getString(R.string.lbl_sfl_address_of_program, " " + mStayFitVo.getAddressOfProgram())));
        } else {
            m_categoryHolder.mtvAddressOfProgram.setVisibility(View.GONE);
        }
        // Same rule for the organizer: non-null and non-empty shows it, anything else hides it
        // with GONE.
        if (mStayFitVo.getOrganizedBy() != null && (mStayFitVo.getOrganizedBy() == null || mStayFitVo.getOrganizedBy().length() > 0)) {
            m_categoryHolder.mtvOrganizedBy.setVisibility(View.VISIBLE);
            m_categoryHolder.mtvOrganizedBy.setText(Html.fromHtml(mContext.getString(R.string.lbl_sfl_organized_by, " " + mStayFitVo.getOrganizedBy())));
        } else {
            m_categoryHolder.mtvOrganizedBy.setVisibility(View.GONE);
        }

        // A listener is attached on every bind; it reads the position from the clicked view's tag
        // at tap time, and the tag is rewritten on each bind, so a recycled row always points at
        // the entry it currently shows.
        m_categoryHolder.mtvViewDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The tag holds the boxed Integer set from position, and it indexes mStayFitVos as
               // the list stands at the moment of the tap.
               redirectToStayFitDetailActivity(mStayFitVos.get((Integer) v.getTag()));
            }
        });


        return convertView;
    }

    /**
     * Opens the stay fit screen to view the details
     * of the selected program
     *
     * @param p_stayFitVo
     */
    private void redirectToStayFitDetailActivity(StayFitVo p_stayFitVo) {
        // Hands the chosen entry to the listing activity, which is responsible for starting the
        // detail screen.
        mStayFitListActivity.startStayFitActivityForViewStatus(p_stayFitVo);
    }

    /**
     * Caches the row's child views found once per inflate, so later binds skip findViewById.
     */
    public static class CategoryHolder {
        RelativeLayout mrlMainContainer;
        TextView mtvName = null;
        TextView mtvDateFromTo = null;
        TextView mtvTimeFromTo = null;
        TextView mtvAddressOfProgram = null;
        TextView mtvOrganizedBy = null;
        TextView mtvViewDetail = null;
    }

}
