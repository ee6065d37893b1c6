/*
 * Lists the faculty member's classes with their counts. It first shows the list kept in memory in
 * Common.fac_classcount. On every resume while online, FetchClasses fetches the list again and,
 * once it has parsed the whole reply, replaces the database cache, Common.fac_classcount and the
 * on-screen list. ClassAdapter reads the classes field by position. Tapping a class's students,
 * messages or books opens the screen for that count.
 */
package com.valvora.SirCRReddyCollege;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvora.SirCRReddyCollege.bean.MyClassFacultyBean;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The faculty's classes (Common.fac_classcount): each class with its subject and its student,
 * message and book counts. Online, the list is fetched again (facultyClassList) and cached.
 */
public class MyClassFaculty extends AppCompatActivity {
	RecyclerView recyclerView;
	ProgressBar progressBar;
	TextView no_class;
	/**
	 * The backing list of ClassAdapter; it is replaced in place and followed by
	 * notifyDataSetChanged, never reassigned.
	 */
	ArrayList<MyClassFacultyBean> classes = new ArrayList<MyClassFacultyBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_class_faculty);
		((TextView) findViewById(R.id.tvTitle)).setText("My Class");
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		no_class = (TextView) findViewById(R.id.no_class);
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		// Shows the last known list at once, before or without a fetch.
		classes.addAll(Common.fac_classcount);
		recyclerView.setAdapter(new ClassAdapter());
		findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// This screen stays open underneath, so returning from AddClassFaculty runs onResume,
		// which fetches again when online.
		findViewById(R.id.add_class).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyClassFaculty.this, AddClassFaculty.class);
				intent.putExtra("check_val", "");
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so the first fetch starts here. Offline, only
		// the empty notice is updated.
		if (Common.isOnline(this)) {
			new FetchClasses().execute();
		} else {
			no_class.setVisibility(classes.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}

	class FetchClasses extends AsyncTask<Void, Void, ArrayList<MyClassFacultyBean>> {
		@Override
		protected void onPreExecute() {
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected ArrayList<MyClassFacultyBean> doInBackground(Void... params) {
			try {
				String response = new LektzService(MyClassFaculty.this).FetchClassList("classList");
				// Same nesting as the other replies: "output" and "Result" are JSON strings, each
				// parsed on its own.
				JSONObject result = new JSONObject(new JSONObject(new JSONObject(response).getString("output")).getString("Result"));
				JSONArray array = result.getJSONArray("Class");
				ArrayList<MyClassFacultyBean> list = new ArrayList<MyClassFacultyBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject c = array.getJSONObject(i);
					MyClassFacultyBean bean = new MyClassFacultyBean(c.getString("classId"), c.getString("className"),
							c.getString("subjectId"), c.getString("stream"), c.getString("sem"), c.getString("subject_code"),
							c.getString("subject_name"), c.getString("student_count"), c.getString("message_count"),
							c.getString("book_count"), c.getString("deptName"));
					list.add(bean);
				}
				// The cache is cleared only after every class has parsed; a parse error returns
				// null before this point and leaves the old rows in place.
				ReaderDB.deleteMyClassFaculty(MyClassFaculty.this);
				for (MyClassFacultyBean bean : list) {
					ReaderDB.addMyClassFacultyData(MyClassFaculty.this, bean);
				}
				return list;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(ArrayList<MyClassFacultyBean> list) {
			progressBar.setVisibility(View.GONE);
			// On null, the list already on screen is kept unchanged.
			if (list != null) {
				classes.clear();
				classes.addAll(list);
				// A separate copy, so later changes to classes don't alter the shared list.
				Common.fac_classcount = new ArrayList<MyClassFacultyBean>(list);
				recyclerView.getAdapter().notifyDataSetChanged();
			}
			no_class.setVisibility(classes.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}

	class ClassAdapter extends RecyclerView.Adapter<ClassAdapter.Holder> {
		class Holder extends RecyclerView.ViewHolder {
			TextView className, subject, dept, students, messages, books;

			Holder(View v) {
				super(v);
				className = v.findViewById(R.id.tv_class_name);
				subject = v.findViewById(R.id.tv_subject);
				dept = v.findViewById(R.id.tv_dept);
				students = v.findViewById(R.id.tv_students);
				messages = v.findViewById(R.id.tv_messages);
				books = v.findViewById(R.id.tv_books);
			}
		}

		@Override
		public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.my_class_faculty_item, parent, false));
		}

		@Override
		public void onBindViewHolder(Holder holder, int position) {
			final MyClassFacultyBean bean = classes.get(position);
			final Context context = MyClassFaculty.this;
			holder.className.setText(bean.getClassName());
			// Example: code "CS101" and name "Data Structures" show as "CS101 - Data Structures".
			holder.subject.setText(bean.getSubject_code() + " - " + bean.getSubject_name());
			holder.dept.setText(bean.getDeptName());
			holder.students.setText(bean.getStudent_count() + " Students");
			holder.messages.setText(bean.getMessage_count() + " Messages");
			holder.books.setText(bean.getBook_count() + " Books");
			holder.students.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the student list of this class; MyClassFacultyStudents uses
					// "studentList" both as the request type and as the reply key.
					Intent i = new Intent(context, MyClassFacultyStudents.class);
					i.putExtra("classId", bean.getClassId());
					i.putExtra("FacultyOrStudent", "studentList");
					startActivity(i);
				}
			});
			holder.messages.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(context, MessageFragmentMain.class);
					i.putExtra("classId", bean.getClassId());
					startActivity(i);
				}
			});
			holder.books.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens MainActivity without any class data.
					startActivity(new Intent(context, MainActivity.class));
				}
			});
		}

		@Override
		public int getItemCount() {
			return classes.size();
		}
	}
}
