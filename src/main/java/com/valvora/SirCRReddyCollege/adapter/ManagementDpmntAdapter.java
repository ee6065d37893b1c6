/*
 * Binds department rows from three lists aligned by position and a map keyed by department id.
 * Each bind rebuilds the row's class entries as plain TextViews. Each class bean is turned into a
 * Gson JsonObject and its fields are read by serialized name through text, with absent or null
 * fields shown as empty. Whether a row is expanded lives only in the child layout's visibility. It
 * is reset to collapsed on every bind, so scrolling a row away and back collapses it.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valvora.SirCRReddyCollege.MyClassFacultyStudents;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.ManagementClassBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * One row per department (ids, names and class counts index-aligned); tapping a row shows or hides
 * its classes with their student, message and book counts, and a class opens its students. The
 * classes are read through their Gson form, the form ManagementDpmnt caches them in.
 */
public class ManagementDpmntAdapter extends RecyclerView.Adapter<ManagementDpmntAdapter.MyViewHolder> {
	private Context context;
	/**
	 * Aligned by index. The size of dpmntIdList sets the item count, so the name and count lists
	 * must be at least as long.
	 */
	private ArrayList<String> dpmntIdList, dpmntNameList, classCountList;
	private LinkedHashMap<String, ArrayList<ManagementClassBean>> managementHashMap;
	/**
	 * One Gson instance is reused for every class bean converted during binding.
	 */
	private Gson gson = new Gson();

	public ManagementDpmntAdapter(Context context, ArrayList<String> dpmntIdList,
			LinkedHashMap<String, ArrayList<ManagementClassBean>> managementHashMap, ArrayList<String> dpmntNameList,
			ArrayList<String> classCountList) {
		this.context = context;
		this.dpmntIdList = dpmntIdList;
		this.managementHashMap = managementHashMap;
		this.dpmntNameList = dpmntNameList;
		this.classCountList = classCountList;
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {
		TextView tvDpmntName, tvClassCount;
		LinearLayout layoutClasses;

		public MyViewHolder(View view) {
			super(view);
			tvDpmntName = view.findViewById(R.id.tvDpmntName);
			tvClassCount = view.findViewById(R.id.tvClassCount);
			layoutClasses = view.findViewById(R.id.layout_classes);
		}
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.management_dpmnt_item, parent, false));
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, int position) {
		holder.tvDpmntName.setText(dpmntNameList.get(position));
		holder.tvClassCount.setText(classCountList.get(position) + " Classes");
		// Clearing and collapsing are needed because the holder is recycled. Without them, class
		// rows from earlier departments would pile up in the layout.
		holder.layoutClasses.removeAllViews();
		holder.layoutClasses.setVisibility(View.GONE);
		// A department with no map entry shows no classes, and tapping it toggles an empty layout.
		ArrayList<ManagementClassBean> classes = managementHashMap.get(dpmntIdList.get(position));
		if (classes != null) {
			for (ManagementClassBean bean : classes) {
				// Fields are read by their JSON keys, such as "className" and "bookCount", rather
				// than through getters. The displayed text therefore depends on Gson's serialized
				// names. For example, a bean with no bookCount field renders " Books" with an
				// empty count.
				final JsonObject c = gson.toJsonTree(bean).getAsJsonObject();
				TextView row = new TextView(context);
				// Padding values are in pixels.
				row.setPadding(24, 16, 24, 16);
				row.setText(text(c, "className") + "\n" + text(c, "studentCount") + " Students   "
						+ text(c, "messageCount") + " Messages   " + text(c, "bookCount") + " Books");
				row.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i = new Intent(context, MyClassFacultyStudents.class);
						// classId is passed as a string, and it is an empty string if the bean has
						// no such field.
						i.putExtra("classId", text(c, "classId"));
						i.putExtra("FacultyOrStudent", "studentList");
						context.startActivity(i);
					}
				});
				holder.layoutClasses.addView(row);
			}
		}
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the class list between shown and hidden on each tap of the department row.
				holder.layoutClasses.setVisibility(holder.layoutClasses.getVisibility() == View.VISIBLE
						? View.GONE : View.VISIBLE);
			}
		});
	}

	static String text(JsonObject o, String key) {
		// A key that is absent and a key holding JSON null both give an empty string.
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	@Override
	public int getItemCount() {
		return dpmntIdList.size();
	}
}
