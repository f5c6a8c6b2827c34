/*
 * Lists Jan Bhagidari entries one row each, showing a status icon, the entry's first name, its
 * date and a members line built from a string resource. The list reference comes from the
 * constructor or setData and is read directly by getCount, getItem and getView. getView recycles
 * rows through a CategoryHolder tag, then sets fonts, the status icon, an alternating background
 * and the texts, in that order.
 */
package com.dordato.action.udaipur.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordato.action.udaipur.R;
import com.dordato.action.udaipur.db.DBConstant;
import com.dordato.action.udaipur.util.CommonUtil;
import com.dordato.action.udaipur.vo.UploadVo;

import java.util.ArrayList;

/**
 * Custom adapter created to show Jan Bhagidari entries
 * with their upload status and information within a List.
 *
 */
public class JanBhagidariAdapter extends BaseAdapter {

    private Context m_context = null;
    private ArrayList<UploadVo> m_uploadVos = null;
    private LayoutInflater m_layoutInflater = null;
    /**
     * Keeps the caller's list by reference; it must be non-null, since getCount calls size on it.
     */
    public JanBhagidariAdapter(Context p_context, ArrayList<UploadVo> p_uploadVos) {
        m_context = p_context;
        m_uploadVos = p_uploadVos;

        m_layoutInflater = LayoutInflater.from(m_context);
    }

    /**
     * Set data to adapter and notify to its
     * adapter for update
     *
     * @param p_uploadVos
     */
    public void setData(ArrayList<UploadVo> p_uploadVos) {
        m_uploadVos = p_uploadVos;
        // Without this call the list would hold the new entries but the rows would not be redrawn.
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return m_uploadVos.size();
    }

    @Override
    public Object getItem(int p_index) {
        return m_uploadVos.get(p_index);
    }

    @Override
    public long getItemId(int p_index) {
        return p_index;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {

        // getItem is declared to return Object here, so the row's entry is cast back to UploadVo.
        UploadVo m_uploadVo = (UploadVo) getItem(position);

        CategoryHolder m_categoryHolder = null;
        // A missing tag or one of another type forces a fresh inflate, so the cast below only sees
        // a holder created by this adapter.
        if (convertView == null || !(convertView.getTag() instanceof CategoryHolder)) {
            m_categoryHolder = new CategoryHolder();
            convertView = m_layoutInflater.inflate(R.layout.jan_bhagidari_item_layout, parent, false);
            m_categoryHolder.m_rlMainContainer = (LinearLayout)convertView.findViewById(R.id.jbil_rlMainContainer);
            m_categoryHolder.m_ivReportStatusIcon = (ImageView)convertView.findViewById(R.id.jbil_ivReportStatusIcon);
            m_categoryHolder.m_tvName = (TextView)convertView.findViewById(R.id.jbil_tvName);
            m_categoryHolder.m_tvMembers = (TextView)convertView.findViewById(R.id.jbil_tvmembers);
            m_categoryHolder.m_tvReportDateCreated = (TextView)convertView.findViewById(R.id.jbil_tvReportDateCreated);

            convertView.setTag(m_categoryHolder);

        } else {
            m_categoryHolder = (CategoryHolder) convertView.getTag();
        }

        CommonUtil.applyGujaratiFontForKey(m_categoryHolder.m_tvName, m_context);
        CommonUtil.applyGujaratiFontForValue(m_categoryHolder.m_tvMembers, m_context);
        CommonUtil.applyGujaratiFontForValue(m_categoryHolder.m_tvReportDateCreated, m_context);


        // Only the saved and uploaded statuses set an icon; any other status leaves whatever icon
        // a recycled row already showed.
        if(m_uploadVo.getUploadStatus() == DBConstant.UPLOAD_STATUS_SAVED){
            m_categoryHolder.m_ivReportStatusIcon.setImageResource(R.drawable.mark_as_save);
        }else if(m_uploadVo.getUploadStatus() == DBConstant.UPLOAD_STATUS_UPLOADED){
            m_categoryHolder.m_ivReportStatusIcon.setImageResource(R.drawable.mark_as_uploaded);
        }

        //Setting background for list item
        if (position % 2 == 0) {
            // Even positions get the first colour and odd ones the second, so rows 0, 2 and 4
            // share a shade; it is set on every bind so a recycled row takes the shade of its new
            // position.
            m_categoryHolder.m_rlMainContainer.setBackgroundResource(R.color.category_report_selector_first);
        } else {
            m_categoryHolder.m_rlMainContainer.setBackgroundResource(R.color.category_report_selector_second);
        }
        m_categoryHolder.m_tvName.setText(m_uploadVo.getFirstName());
        m_categoryHolder.m_tvReportDateCreated.setText(m_uploadVo.getDateTime());
        // The field2 value is turned into text with String.valueOf and substituted into the
        // lbl_jan_bhagidari_by_value format string.
        m_categoryHolder.m_tvMembers.setText(m_context.getString(R.string.lbl_jan_bhagidari_by_value, String.valueOf(m_uploadVo.getField2())));
        return convertView;
    }

    /**
     * Caches the row's five child views so later binds of a recycled row skip findViewById.
     */
    public static class CategoryHolder {
        LinearLayout m_rlMainContainer = null;
        ImageView m_ivReportStatusIcon = null;
        TextView m_tvName = null;
        TextView m_tvMembers = null;
        TextView m_tvReportDateCreated = null;
    }

}
