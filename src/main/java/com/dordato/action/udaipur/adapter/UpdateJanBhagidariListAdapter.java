/*
 * Binds a list of JanBhagidariVo records to list rows. Each row shows a name, who did the work, an
 * optional group name, an optional work address and an approval status, plus a View Status link.
 * The adapter holds the very list it was given, so add, addAll and remove change the caller's list
 * and then ask the view to redraw. Rows are recycled through a CategoryHolder stored as the view's
 * tag. Tapping View Status hands that row's record to the owning
 * UpdateJanBhagidariListingActivity.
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
import com.dordato.action.udaipur.activity.UpdateJanBhagidariListingActivity;
import com.dordato.action.udaipur.common.Constants;
import com.dordato.action.udaipur.util.CommonUtil;
import com.dordato.action.udaipur.vo.ApprovalStatusVo;
import com.dordato.action.udaipur.vo.JanBhagidariDetailVo;
import com.dordato.action.udaipur.vo.JanBhagidariVo;

import java.util.ArrayList;

/**
 * As a BaseAdapter it is driven by the list view through getCount, getItem and getView. Edits made
 * through this class's own methods call notifyDataSetChanged, so the view redraws after them.
 */
public class UpdateJanBhagidariListAdapter  extends BaseAdapter { private static final String TAG = UpdateJanBhagidariListAdapter.class.getSimpleName();

    private LayoutInflater m_layoutInflater = null;
    private Context mContext = null;
    private UpdateJanBhagidariListingActivity mUpdateJanBhagidariListActivity = null;
    /**
     * Backing list, held by reference and never copied. It must be non-null before getCount or
     * getView runs, since both use it directly.
     */
    private ArrayList<JanBhagidariVo> mJanBhagidariVos = null;

    public UpdateJanBhagidariListAdapter(Context p_context, UpdateJanBhagidariListingActivity pJanBhagidariListActivity,ArrayList<JanBhagidariVo> pJanBhagidariVos) {
        mContext = p_context;
        mUpdateJanBhagidariListActivity = pJanBhagidariListActivity;
        mJanBhagidariVos = pJanBhagidariVos;
        m_layoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Swaps in a new list reference rather than copying into the old list, so later add, addAll
     * and remove calls act on this new list.
     */
    public void setData (ArrayList<JanBhagidariVo> pJanBhagidariVos){
        mJanBhagidariVos = pJanBhagidariVos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mJanBhagidariVos.size();
    }

    @Override
    public JanBhagidariVo getItem(final int p_index) {
        return mJanBhagidariVos.get(p_index);
    }

    /**
     * The row position doubles as the id, so an item's id changes when rows are inserted or
     * removed before it.
     */
    @Override
    public long getItemId(final int p_index) {
        return p_index;
    }

    /**
     * Returns the live backing list; changes made through it do not redraw the view until one of
     * the adapter's own mutators calls notifyDataSetChanged.
     */
    public ArrayList<JanBhagidariVo> getAll() {
        return mJanBhagidariVos;
    }

    public void addAll(ArrayList<JanBhagidariVo> pJanBhagidariVos) {
        mJanBhagidariVos.addAll(pJanBhagidariVos);
        notifyDataSetChanged();
    }

    public void add(JanBhagidariVo pJanBhagidariVo) {
        mJanBhagidariVos.add(pJanBhagidariVo);
        notifyDataSetChanged();
    }

    /**
     * Uses the int overload of ArrayList.remove, so it removes by index; an index outside
     * 0..size-1 throws IndexOutOfBoundsException.
     */
    public void remove(int pIndex) {
        mJanBhagidariVos.remove(pIndex);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JanBhagidariVo mJanBhagidariVo1 = getItem(position);
        JanBhagidariDetailVo mJanBhagidariVo = mJanBhagidariVo1.getJanBhagidariDetails();
        ApprovalStatusVo mBhagidariStatusVo = mJanBhagidariVo1.getApprovalStatus();
        final CategoryHolder m_categoryHolder;

        // The instanceof test also covers a null tag, so a recycled view without a CategoryHolder
        // is inflated afresh.
        if (convertView != null && convertView.getTag() instanceof CategoryHolder) {
            m_categoryHolder = (CategoryHolder) convertView.getTag();
        } else {
            m_categoryHolder = new CategoryHolder();
            convertView = m_layoutInflater.inflate(R.layout.update_jan_bhagidari_listing_item, parent, false);
            m_categoryHolder.mrlMainContainer = (RelativeLayout) convertView.findViewById(R.id.jli_rlMainContainer);
            m_categoryHolder.mtvName = (TextView) convertView.findViewById(R.id.jli_tvName);
            m_categoryHolder.mtvJanBhagidariBy = (TextView) convertView.findViewById(R.id.jli_tvJanBhagidariBy);
            m_categoryHolder.mtvGroupName = (TextView) convertView.findViewById(R.id.jli_tvGroupName);
            m_categoryHolder.mtvAddressOfWork= (TextView) convertView.findViewById(R.id.jli_tvAddressOfWork);
            m_categoryHolder.mtvStatus= (TextView) convertView.findViewById(R.id.jli_tvPlannedDate);
            m_categoryHolder.mtvViewStatus = (TextView) convertView.findViewById(R.id.jli_tvViewStatus);


            convertView.setTag(m_categoryHolder);
        }

        // Fonts are applied on every bind, whether the row is new or recycled.
        CommonUtil.applyGujaratiFontForKey(m_categoryHolder.mtvName, mContext);
        CommonUtil.applyGujaratiFontForKey(m_categoryHolder.mtvJanBhagidariBy, mContext);
        CommonUtil.applyGujaratiFontForKey(m_categoryHolder.mtvGroupName, mContext);
        CommonUtil.applyGujaratiFontForKey(m_categoryHolder.mtvAddressOfWork, mContext);
        CommonUtil.applyGujaratiFontForKey(m_categoryHolder.mtvStatus, mContext);
        CommonUtil.applyGujaratiFontForKey(m_categoryHolder.mtvViewStatus, mContext);

        // The position goes into the link's tag so the click handler can find the row when tapped.
        // A view recycled from row 3 to row 10 is re-tagged here, so a tap then opens item 10.
        m_categoryHolder.mtvViewStatus.setTag(position);
        m_categoryHolder.mtvViewStatus.setText(mContext.getString(R.string.lbl_view_status));
        // Each label resource takes the value, prefixed with a space, as its format argument. The
        // result is parsed with Html.fromHtml, so markup in the resource is rendered.
        m_categoryHolder.mtvName.setText(Html.fromHtml(mContext.getString(R.string.lbl_jl_name," "+mJanBhagidariVo.getName())));
        m_categoryHolder.mtvJanBhagidariBy.setText(Html.fromHtml(mContext.getString(R.string.lbl_jl_jan_bhagidari_by," "+mJanBhagidariVo.getJanBhagidariBy())));
        // The group line shows only when JanBhagidariBy is non-null, non-empty, not the
        // please_select text and equal, ignoring case, to the group option.
        if (mJanBhagidariVo.getJanBhagidariBy() != null && (mJanBhagidariVo.getJanBhagidariBy() == null|| !mJanBhagidariVo.getJanBhagidariBy().equalsIgnoreCase(mContext.getString(R.string.please_select)))&& (mJanBhagidariVo.getJanBhagidariBy() == null || mJanBhagidariVo.getJanBhagidariBy().length() > 0)) {
            if (mJanBhagidariVo.getJanBhagidariBy() != null &&  mJanBhagidariVo.getJanBhagidariBy().equalsIgnoreCase(mContext.getString(R.string.lbl_jan_bhagidari_by_group))) {
                m_categoryHolder.mtvGroupName.setText(Html.fromHtml(mContext.getString(R.string.lbl_jl_group_name, " "+mJanBhagidariVo.getGroupName())));
                m_categoryHolder.mtvGroupName.setVisibility(View.VISIBLE);
            } else {
                // Both hide branches are needed because a recycled row could otherwise keep
                // showing the previous item's group line.
                m_categoryHolder.mtvGroupName.setVisibility(View.GONE);
            }
        } else {
            m_categoryHolder.mtvGroupName.setVisibility(View.GONE);
        }
        // The address line shows only for a non-null, non-empty address; otherwise it is hidden,
        // so a recycled row never keeps an old address.
        if (mJanBhagidariVo.getAddressOfWork() != null && (mJanBhagidariVo.getAddressOfWork() == null || mJanBhagidariVo.getAddressOfWork().length() > 0)) {
            m_categoryHolder.mtvAddressOfWork.setVisibility(View.VISIBLE);
            m_categoryHolder.mtvAddressOfWork.setText(Html.fromHtml(mContext.getString(R.string.lbl_jl_address_of_work," "+mJanBhagidariVo.getAddressOfWork())));
        }else{
            m_categoryHolder.mtvAddressOfWork.setVisibility(View.GONE);
        }

     // A missing ApprovalStatusVo, or a null or empty status, hides the status line.
     if (mBhagidariStatusVo != null){

        if (mBhagidariStatusVo.getStatus() != null && (mBhagidariStatusVo.getStatus() == null || mBhagidariStatusVo.getStatus().length() > 0)){
            m_categoryHolder.mtvStatus.setVisibility(View.VISIBLE);
            // The code is matched ignoring case against the Constants codes, so a stored "y" still
            // maps to Approved.
            String strStatus =mBhagidariStatusVo.getStatus().toString();
            String strStatusValue="";
            // Any code other than these three leaves the line visible with an empty value.
            if (strStatus.equalsIgnoreCase(Constants.STATUS_APPROVED)){
                strStatusValue = "Approved";
            }else if (strStatus.equalsIgnoreCase(Constants.STATUS_PENDING)){
                strStatusValue = "Pending";
            }else if (strStatus.equalsIgnoreCase(Constants.STATUS_REJECTED)){
                strStatusValue = "Rejected";
            }
            m_categoryHolder.mtvStatus.setText(Html.fromHtml(mContext.getString(R.string.lbl_jl_approval_status," "+strStatusValue)));
        }else{
            m_categoryHolder.mtvStatus.setVisibility(View.GONE);
        }
     }else {
         m_categoryHolder.mtvStatus.setVisibility(View.GONE);
     }




        // A new listener is set on every bind, replacing the one left from the view's previous
        // row.
        m_categoryHolder.mtvViewStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the list at click time by the tagged position rather than capturing the
                // bound item, so the record comes from the list the adapter holds when tapped.
                redirectToJanBhagidariDetailActivity(mJanBhagidariVos.get((Integer) v.getTag()));
            }
        });


        return convertView;
    }

    /**
     * Leaves navigation to the owning activity, which receives the whole record.
     */
    private void redirectToJanBhagidariDetailActivity(JanBhagidariVo p_janBhagidariVo){

        mUpdateJanBhagidariListActivity.startJanBhagidariActivityForViewStatus(p_janBhagidariVo);
    }
    /**
     * Caches a row's child views so that recycled rows skip the findViewById lookups.
     */
    public static class CategoryHolder {
        RelativeLayout mrlMainContainer;
        TextView mtvName = null;
        TextView mtvJanBhagidariBy = null;
        TextView mtvGroupName = null;
        TextView mtvAddressOfWork = null;
        TextView mtvStatus = null;
        TextView mtvViewStatus = null;

    }

}
