package com.valvora.SirCRReddyCollege.adapter;

import android.app.Activity;
import android.content.Context;

import com.valvora.SirCRReddyCollege.bean.AssessmentBean;

import java.util.ArrayList;

/**
 * The institution assessment list (AssessmentDetails and its Self/Flipped pages): the same rows
 * as AssessmentDetailsListAdapter, started from the hosting activity.
 */
public class AssessmentDetailsListAdapter_INST extends AssessmentDetailsListAdapter {

	public AssessmentDetailsListAdapter_INST(Context context, ArrayList<AssessmentBean> list, String assign_type) {
		super(context, list, assign_type, context instanceof Activity ? (Activity) context : null);
	}
}
