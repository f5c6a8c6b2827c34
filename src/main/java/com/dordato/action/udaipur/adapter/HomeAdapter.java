/*
 * Supplies a grid with one cell per report entry, each showing an image and a caption chosen from
 * the entry's report id. The list is held by reference and replaced through setData, which
 * triggers a redraw. getCount and getItem read the list directly, so it must be non-null before
 * the grid asks for views. getView inflates or recycles a cell and caches its two child views in a
 * CategoryHolder stored as the view's tag. It then hands the holder to setReportImages to fill
 * both views, and finally applies the key font to the caption.
 */
package com.dordato.action.udaipur.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordato.action.udaipur.R;
import com.dordato.action.udaipur.db.DBConstant;
import com.dordato.action.udaipur.util.CommonUtil;
import com.dordato.action.udaipur.vo.ReportsVo;

import java.util.ArrayList;

/**
 * Custom adapter class holds information of all the reports
 * and shows each report as an image with its name.
 *
 */
public class HomeAdapter extends BaseAdapter {
    /**
     * Used to build the inflater and passed to the font helper on every bind.
     */
    private Context mContext = null;
    /**
     * The same list instance the caller passed in; this class never copies it.
     */
    private ArrayList<ReportsVo> mReportVos = null;
    private LayoutInflater mLayoutInflater = null;

    public HomeAdapter(Context pContext,
                       ArrayList<ReportsVo> pReportsVos) {
        mContext = pContext;
        mReportVos = pReportsVos;

        // The inflater is created once here so getView does not look it up for each cell.
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Set data to adapter and notify to it's
     * adapter for update
     *
     * @param pReportsVos
     */
    public void setData(ArrayList<ReportsVo> pReportsVos) {
        mReportVos = pReportsVos;
        // Swapping the reference alone would not redraw; this makes the grid call getCount and
        // getView again against the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mReportVos.size();
    }

    @Override
    public ReportsVo getItem(int p_index) {
        return mReportVos.get(p_index);
    }

    @Override
    public long getItemId(int p_index) {
        // The position doubles as the id, so an entry's id changes whenever setData supplies a
        // list in a different order.
        return p_index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryHolder m_categoryHolder = null;
        // The instanceof test also turns away a recycled view whose tag is missing or of another
        // type, so the cast in the else branch only runs on a holder this adapter created.
        if (convertView == null || !(convertView.getTag() instanceof CategoryHolder)) {
            m_categoryHolder = new CategoryHolder();
            // Passing parent with attachToRoot false applies the layout params from
            // grid_item_layout while leaving it to the grid to add the cell.
            convertView = mLayoutInflater.inflate(R.layout.grid_item_layout, parent, false);
            m_categoryHolder.mivReportTypeImage = (ImageView) convertView.findViewById(R.id.ha_ivReportTypeImage);
            m_categoryHolder.mtvReportName = (TextView) convertView.findViewById(R.id.ha_tvReportTypeName);
            convertView.setTag(m_categoryHolder);
        } else {
            m_categoryHolder = (CategoryHolder) convertView.getTag();
        }


        // Runs on every call, recycled or not, because a reused cell still shows the image and
        // caption of the entry it last held.
        setReportImages(position, m_categoryHolder);

        CommonUtil.applyGujaratiFontForKey(m_categoryHolder.mtvReportName,mContext);



        return convertView;
    }

    /**
     * Compares the entry's report id with each report-type constant in turn and sets the matching
     * selector drawable and fixed English caption. For example, an id equal to
     * REPORT_TYPE_STAY_FIT gets stay_fit_button_selector and "Stay Fit". An id that matches no
     * branch changes neither view, so a recycled cell keeps its previous image and text; a new
     * report type needs its own branch here.
     */
    private void setReportImages(int position, CategoryHolder m_categoryHolder) {
        if (getItem(position).getReportId() == DBConstant.REPORT_TYPE_CIVIC_COMPLAIN) {
            m_categoryHolder.mivReportTypeImage.setImageResource(R.drawable.civic_complain_button_selector);
            m_categoryHolder.mtvReportName.setText("Civic Complain");
        }else  if (getItem(position).getReportId() == DBConstant.REPORT_TYPE_JAN_BHAGIDARI) {
            m_categoryHolder.mivReportTypeImage.setImageResource(R.drawable.jan_bhagidari_button_selector);
            m_categoryHolder.mtvReportName.setText("Jan Bhagidari");
        }else  if (getItem(position).getReportId() == DBConstant.REPORT_TYPE_STAY_FIT) {
            m_categoryHolder.mivReportTypeImage.setImageResource(R.drawable.stay_fit_button_selector);
            m_categoryHolder.mtvReportName.setText("Stay Fit");
        }else  if (getItem(position).getReportId() == DBConstant.REPORT_TYPE_SABJI_MARKET) {
            m_categoryHolder.mivReportTypeImage.setImageResource(R.drawable.sabji_market_button_selector);
            m_categoryHolder.mtvReportName.setText("Go Organic");
        }else  if (getItem(position).getReportId() == DBConstant.REPORT_TYPE_SMART_CITY) {
            m_categoryHolder.mivReportTypeImage.setImageResource(R.drawable.smart_city_button_selector);
            m_categoryHolder.mtvReportName.setText("Smart City");
        }else  if (getItem(position).getReportId() == DBConstant.REPORT_TYPE_HELP) {
            m_categoryHolder.mivReportTypeImage.setImageResource(R.drawable.help_button_selector);
            m_categoryHolder.mtvReportName.setText("Help");
        }else  if (getItem(position).getReportId() == DBConstant.REPORT_TYPE_CSR) {
            m_categoryHolder.mivReportTypeImage.setImageResource(R.drawable.csr_button_selector);
            m_categoryHolder.mtvReportName.setText("CSR");
        }else  if (getItem(position).getReportId() == DBConstant.REPORT_TYPE_JAN_BHAGIDARI_LIST_STATUS) {
            m_categoryHolder.mivReportTypeImage.setImageResource(R.drawable.jan_bhagidari_status_list_button_selector);
            m_categoryHolder.mtvReportName.setText("View Approval Status");
        }else  if (getItem(position).getReportId() == DBConstant.REPORT_TYPE_GALLERY) {
            m_categoryHolder.mivReportTypeImage.setImageResource(R.drawable.gallery_button_selector);
            m_categoryHolder.mtvReportName.setText("Action Udaipur Gallery");
        }else  if (getItem(position).getReportId() == DBConstant.REPORT_TYPE_SWACHTA_BOOK) {
            m_categoryHolder.mivReportTypeImage.setImageResource(R.drawable.swachhta_book_button_selector);
            m_categoryHolder.mtvReportName.setText("Action Udaipur Book");
        }else  if (getItem(position).getReportId() == DBConstant.REPORT_TYPE_EVENT) {
            m_categoryHolder.mivReportTypeImage.setImageResource(R.drawable.events_button_selector);
            m_categoryHolder.mtvReportName.setText("Events");
        }else  if (getItem(position).getReportId() == DBConstant.REPORT_TYPE_STARTUP) {
            m_categoryHolder.mivReportTypeImage.setImageResource(R.drawable.startup_button_selector);
            m_categoryHolder.mtvReportName.setText("Startup");
        }else  if (getItem(position).getReportId() == DBConstant.REPORT_TYPE_CITY_PROJECTS) {
            m_categoryHolder.mivReportTypeImage.setImageResource(R.drawable.city_projects_button_selector);
            m_categoryHolder.mtvReportName.setText("City Projects");
        }
    }

    /**
     * Holds the child views found once per inflated cell, so later binds of a recycled cell skip
     * findViewById.
     */
    public static class CategoryHolder {
        private ImageView mivReportTypeImage = null;
        private TextView mtvReportName;
    }
}
