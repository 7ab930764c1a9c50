/*
 * Declares the single lookup that returns scholarship records matching a condition model.
 */
package com.belsario.pjpy.service;

import com.belsario.pjpy.model.PjpyModel;
import com.belsario.pjpy.model.SearchConditionModel;

import java.util.List;

public interface PjpyExchangeService {
	public List<PjpyModel> getStuScholarshipInfo(SearchConditionModel condition);
}
