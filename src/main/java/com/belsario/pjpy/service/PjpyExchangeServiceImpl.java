package com.belsario.pjpy.service;

import com.belsario.pjpy.model.PjpyModel;
import com.belsario.pjpy.model.SearchConditionModel;

import java.util.List;

public class PjpyExchangeServiceImpl implements PjpyExchangeService {
	/**
	 * @see com.belsario.pjpy.service.PjpyExchangeService#getStuScholarshipInfo(SearchConditionModel)
	 */
	public List<PjpyModel> getStuScholarshipInfo(SearchConditionModel conditionModel) {
		return null;
	}

}
