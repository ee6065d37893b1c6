/*
 * Parses a planner reply into a list of PlannerBean. The reply is nested: its "output" field is a
 * JSON string, the "Result" field inside that is another JSON string, and that string holds a
 * "tocData" array. Each entry whose status is "1" becomes a bean. A JSONException stops parsing,
 * and the beans added so far are kept.
 */
package com.valvora.SirCRReddyCollege;

import com.valvora.SirCRReddyCollege.bean.PlannerBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlannerResponse {
	String level,toc_name,toc_id,istId;
	private ArrayList<PlannerBean> planner_list =new ArrayList<PlannerBean>();

	public PlannerResponse(String response) {

		try {
			JSONObject main = new JSONObject(response);
			// "output" and then "Result" arrive as text, not as nested objects, so each one has to
			// be parsed again before the next field can be read.
			String s=main.getString("output");
			JSONObject output= new JSONObject(s);
			String resultString=output.getString("Result");
			JSONObject result= new JSONObject(resultString);
			JSONArray arr=result.getJSONArray("tocData");
			for(int i=0; i<arr.length(); i++){
				JSONObject rootobj=arr.getJSONObject(i);
				PlannerBean bean = new PlannerBean();
				// Status is compared as the exact string "1". A bean for any other status is built
				// but never added.
				if(rootobj.getString("status").equals("1")){
					
					bean.setTocId(rootobj.getString("tocId"));
					bean.setLevel(rootobj.getString("level"));
					bean.setInstId(rootobj.getString("instId"));
					bean.setTocName(rootobj.getString("tocName"));
					planner_list.add(bean);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	

	public ArrayList<PlannerBean> getPlanner_list() {
		return planner_list;
	}

	public void setPlanner_list(ArrayList<PlannerBean> planner_list) {
		this.planner_list = planner_list;
	}

 }
