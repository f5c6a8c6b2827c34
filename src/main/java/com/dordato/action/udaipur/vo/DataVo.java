/*
 * Groups four lookup lists in one plain holder: complaint types, complaint related-to entries,
 * NagarPalikaVo entries and ItemsRequiredFromVo entries. Unlike most of its elements, the holder
 * itself is not Parcelable.
 */
package com.dordato.action.udaipur.vo;

import java.util.ArrayList;

public class DataVo {

	private ArrayList<ComplainTypeVo> complainsType;
	private ArrayList<ComplainRelatedToVo> complainsRelatedTo;
	private ArrayList<NagarPalikaVo> nagarPalika;
	private ArrayList<ItemsRequiredFromVo> ItemsRequiredFrom;

	/**
	 * Accessor names do not match the field names; for example, getcomplainTypes returns
	 * complainsType. Setters keep the caller's list itself, so later changes to that list show
	 * through.
	 */
	public ArrayList<ComplainTypeVo> getcomplainTypes() {
		return complainsType;
	}

	public void setcomplainTypes(ArrayList<ComplainTypeVo> complainTypes) {
		this.complainsType = complainTypes;
	}

	public ArrayList<ComplainRelatedToVo> getComplainRelatedTos() {
		return complainsRelatedTo;
	}

	public void setComplainRelatedTos(
			ArrayList<ComplainRelatedToVo> complainRelatedTos) {
		this.complainsRelatedTo = complainRelatedTos;
	}

	public ArrayList<NagarPalikaVo> getNagarpalikas() {
		return nagarPalika;
	}

	public void setNagarpalikas(ArrayList<NagarPalikaVo> nagarpalikas) {
		this.nagarPalika = nagarpalikas;
	}

	public ArrayList<ItemsRequiredFromVo> getItemsRequiredFrom() {
		return ItemsRequiredFrom;
	}

	public void setItemsRequiredFrom(
			ArrayList<ItemsRequiredFromVo> itemsRequiredFrom) {
		ItemsRequiredFrom = itemsRequiredFrom;
	}

}
