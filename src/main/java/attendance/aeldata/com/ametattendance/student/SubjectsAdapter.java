/*
 * Shows a list of EntryModel items, one row per entry. Each row fills six text views with the
 * entry's batch, group, course, year, semester and subject. The holder looks its views up once
 * when it is created, and binding only sets text, so reused rows need no further lookups. The list
 * is kept by reference, and no method here tells the RecyclerView about changes to it.
 */
package attendance.aeldata.com.ametattendance.student;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import attendance.aeldata.com.ametattendance.R;
import attendance.aeldata.com.ametattendance.entry.EntryModel;

import java.util.List;

public class SubjectsAdapter extends RecyclerView.Adapter<SubjectsAdapter.MyViewHolder> {

    private List<EntryModel> entryModels;

    public SubjectsAdapter(List<EntryModel> entryModels) {
        this.entryModels = entryModels;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.attendence_teacherssubjects_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The position comes from the RecyclerView and must lie within the list, whose size
        // getItemCount reports.
        EntryModel entryModel = entryModels.get(position);
        holder.batch.setText(entryModel.batch);
        holder.groupno.setText(entryModel.group);
        holder.course.setText(entryModel.course);
        holder.year.setText(entryModel.year);
        holder.semester.setText(entryModel.semester);
        holder.subject.setText(entryModel.subject);
    }

    @Override
    public int getItemCount() {
        return entryModels.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Public so onBindViewHolder can set them directly.
         */
        public TextView course, batch, year, groupno, semester, subject;

        public MyViewHolder(View view) {
            super(view);
            course = (TextView) view.findViewById(R.id.tv_subject_course);
            batch = (TextView) view.findViewById(R.id.tv_subject_batch);
            year = (TextView) view.findViewById(R.id.tv_subject_year);
            groupno = (TextView) view.findViewById(R.id.tv_subject_group);
            semester = (TextView) view.findViewById(R.id.tv_subject_semester);
            subject = (TextView) view.findViewById(R.id.tv_subject_subjectname);
        }
    }
}
