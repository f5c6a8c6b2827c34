/*
 * Binds a list of upload records to list rows showing a status icon, the person's full name, the
 * creation date and the complaint category name. getView reuses the CategoryHolder kept in a
 * recycled row's tag when there is one; otherwise it inflates complain_item_layout and caches the
 * found child views in a new holder. It then fills those views from the UploadVo at that position.
 * The category name is looked up through ComplainRelatedToDao on every bind, using the record's
 * server id as text. setData swaps the whole list and redraws.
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
import com.dordato.action.udaipur.dao.ComplainRelatedToDao;
import com.dordato.action.udaipur.db.DBConstant;
import com.dordato.action.udaipur.util.CommonUtil;
import com.dordato.action.udaipur.vo.UploadVo;

import java.util.ArrayList;

public class ComplainAdapter extends BaseAdapter {

	/**
	 * Caches the child views of one inflated row so that a recycled row skips repeated
	 * findViewById lookups; it is stored as the row's tag.
	 */
	public static class CategoryHolder {
		LinearLayout m_rlMainContainer = null;
		ImageView m_ivReportStatusIcon = null;
		TextView m_tvName = null;
		TextView m_tvComplainType = null;
		TextView m_tvReportDateCreated = null;
	}

	private Context m_context = null;
	private ArrayList<UploadVo> m_uploadVos = null;
	private ComplainRelatedToDao mComplainRelatedToDao = null;
	private LayoutInflater m_layoutInflater = null;

	public ComplainAdapter(Context p_context, ArrayList<UploadVo> p_uploadVos) {
		m_context = p_context;
		m_uploadVos = p_uploadVos;
		m_layoutInflater = LayoutInflater.from(m_context);
		mComplainRelatedToDao = new ComplainRelatedToDao();
	}

	/**
	 * Replaces the list reference rather than copying into it, then notifies the list view so it
	 * re-reads the count and rebinds visible rows.
	 */
	public void setData(ArrayList<UploadVo> p_uploadVos) {
		m_uploadVos = p_uploadVos;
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

	/**
	 * The id is just the position, so it does not follow a record when the list is replaced or
	 * reordered.
	 */
	@Override
	public long getItemId(int p_index) {
		return p_index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryHolder m_categoryHolder = null;
		UploadVo m_uploadVo = (UploadVo) getItem(position);

		// The instanceof check also covers a recycled view whose tag is not a holder; such a view
		// is ignored and a fresh row is inflated instead.
		if (convertView != null && convertView.getTag() instanceof CategoryHolder) {
			m_categoryHolder = (CategoryHolder) convertView.getTag();
		} else {
			m_categoryHolder = new CategoryHolder();

			convertView = m_layoutInflater.inflate(R.layout.complain_item_layout, parent, false);

			m_categoryHolder.m_rlMainContainer = (LinearLayout) convertView.findViewById(R.id.til_rlMainContainer);
			m_categoryHolder.m_ivReportStatusIcon = (ImageView) convertView.findViewById(R.id.til_ivReportStatusIcon);
			m_categoryHolder.m_tvName = (TextView) convertView.findViewById(R.id.til_tvName);
			m_categoryHolder.m_tvComplainType = (TextView) convertView.findViewById(R.id.til_tvComplainType);
			m_categoryHolder.m_tvReportDateCreated = (TextView) convertView.findViewById(R.id.til_tvReportDateCreated);

			convertView.setTag(m_categoryHolder);
		}
		// Fonts are applied on every bind, so freshly inflated and recycled rows end up styled the
		// same way.
		CommonUtil.applyGujaratiFontForKey(m_categoryHolder.m_tvName, m_context);
		CommonUtil.applyGujaratiFontForValue(m_categoryHolder.m_tvComplainType, m_context);
		CommonUtil.applyGujaratiFontForValue(m_categoryHolder.m_tvReportDateCreated, m_context);
		// 1 = saved locally, 2 = uploaded
		if (m_uploadVo.getUploadStatus() == DBConstant.UPLOAD_STATUS_SAVED) {
			m_categoryHolder.m_ivReportStatusIcon.setImageResource(R.drawable.mark_as_save);
		} else if (m_uploadVo.getUploadStatus() == DBConstant.UPLOAD_STATUS_UPLOADED) {
			m_categoryHolder.m_ivReportStatusIcon.setImageResource(R.drawable.mark_as_uploaded);
		}

		// Alternates row colours by position: rows 0, 2 and 4 get the first colour and rows 1, 3
		// and 5 the second. It is set on every bind because a recycled row may still carry the
		// other colour.
		if (position % 2 == 0) {
			m_categoryHolder.m_rlMainContainer.setBackgroundResource(R.color.category_report_selector_first);
		} else {
			m_categoryHolder.m_rlMainContainer.setBackgroundResource(R.color.category_report_selector_second);
		}

		m_categoryHolder.m_tvName.setText(m_uploadVo.getFirstName() + " " + m_uploadVo.getLastName());
		m_categoryHolder.m_tvReportDateCreated.setText(m_uploadVo.getDateTime());
		// String.valueOf turns the id into text whatever its type, so an id of 7 is looked up as
		// "7".
		m_categoryHolder.m_tvComplainType.setText(mComplainRelatedToDao.getComplainRelatedToNameFromComplainRelatedToServerId(String
				.valueOf(m_uploadVo.getComplainRelatedToServerId())));
		return convertView;
	}
}
