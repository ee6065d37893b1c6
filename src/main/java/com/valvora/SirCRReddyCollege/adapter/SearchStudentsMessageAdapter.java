/*
 * Binds a RecyclerView of students who can be ticked as message recipients; each row shows name,
 * summary, a round initial badge and a checkbox that mirrors the bean's selected flag. Ticking or
 * unticking a row updates the bean and several static lists in Commons (names, ids, emails,
 * mobiles and beans). Those lists are shared across the app and are not cleared by rebinding, so
 * they act as the running recipient selection. The whole bind runs inside one try block, so a
 * failure part way leaves the rest of that row unset.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.SearchStudentsMessageBean;
import com.valvora.SirCRReddyCollege.util.CircleImageView;
import com.valvora.SirCRReddyCollege.util.Commons;
import com.valvora.SirCRReddyCollege.util.ContactRoundView;

import java.util.ArrayList;
import java.util.Random;

public class SearchStudentsMessageAdapter extends RecyclerView.Adapter<SearchStudentsMessageAdapter.MyViewHolder> {

    /**
     * Held by reference; getStudentist hands back this same instance.
     */
    private ArrayList<SearchStudentsMessageBean> searchStudentsMessageBeanArrayList;
    private Context context;

    /**
     * Looks up each child view once per inflated row, so binding does no further findViewById
     * calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView studentName, profilesummary;
        public TextView studentEmail;
        public CircleImageView profile_image;
        public TextView studentContactNum;
        public CheckBox checkBox;
        public RelativeLayout relative;

        public ContactRoundView connect_img;

        public MyViewHolder(View view) {
            super(view);
            studentName = view.findViewById(R.id.studentName);
            studentEmail = view.findViewById(R.id.studentEmail);
            profile_image = view.findViewById(R.id.profile_image);
            studentContactNum = view.findViewById(R.id.studentContactNum);
            relative = view.findViewById(R.id.relative);
            checkBox = view.findViewById(R.id.checkbox);
            profilesummary = view.findViewById(R.id.profilesummary);
            connect_img = view.findViewById(R.id.cont_img);
        }
    }

    public SearchStudentsMessageAdapter(ArrayList<SearchStudentsMessageBean> searchStudentsMessageBeanArrayList, Context context) {
        this.searchStudentsMessageBeanArrayList = searchStudentsMessageBeanArrayList;
        this.context = context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false takes the RecyclerView's layout params without attaching
        // the row, since RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.myclassfaculty_student_singleitem, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int pos) {

        // A throw later in the bind is printed and the remaining steps are skipped, so a recycled
        // row can keep values from its earlier item; examples are an empty name at substring or a
        // bad colour code.
        try {

            final SearchStudentsMessageBean searchStudentsMessageBean = searchStudentsMessageBeanArrayList.get(pos);
            holder.studentName.setText(searchStudentsMessageBean.getName());
            holder.profilesummary.setText(searchStudentsMessageBean.getSummary());
            // Restoring the tick here does not reach the listener, because setChecked does not
            // fire an OnClickListener; only user clicks change the Commons lists.
            holder.checkBox.setChecked(searchStudentsMessageBean.isSelected());

            holder.checkBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    CheckBox cb = (CheckBox) view;

                    // By the time onClick runs the box already shows its new state, so true means
                    // the user has just ticked it.
                    if (cb.isChecked()) {

                        // Name and id are appended together so they share an index, which the
                        // untick branch relies on.
                        Commons.studentsNameCheckboxlist.add(searchStudentsMessageBean.getName());
                        Commons.studentsIdCheckboxlist.add(searchStudentsMessageBean.getId());

                        // The email is recorded only when it is not empty.
                        if (!searchStudentsMessageBean.getEmail().isEmpty() || !searchStudentsMessageBean.getEmail().equals("")) {

                            Commons.studentsEmailCheckboxlist.add(searchStudentsMessageBean.getEmail());
                        }

                        // Likewise, the mobile number is recorded only when it is not empty.
                        if (!searchStudentsMessageBean.getMobile().isEmpty() || !searchStudentsMessageBean.getMobile().equals("")) {

                            Commons.studentsContactNoCheckboxlist.add(searchStudentsMessageBean.getMobile());
                        }

                        Commons.searchStudentsMessageBeanArrayList.add(searchStudentsMessageBean);
                        // Set on tick; the untick branch leaves it unchanged.
                        Commons.reciepientsSelected = true;

                    } else {

                        // The name and id are removed at the index of the id, so the remaining
                        // pairs stay aligned when two students share a name.
                        int index = Commons.studentsIdCheckboxlist.indexOf(searchStudentsMessageBean.getId());
                        if (index >= 0) {
                            Commons.studentsNameCheckboxlist.remove(index);
                            Commons.studentsIdCheckboxlist.remove(index);
                        }
                        // remove(Object) drops only the first equal string; if two ticked students
                        // share an email, unticking one removes a single copy and the other stays.
                        Commons.studentsEmailCheckboxlist.remove(searchStudentsMessageBean.getEmail());
                        Commons.studentsContactNoCheckboxlist.remove(searchStudentsMessageBean.getMobile());
                        // Removes the first bean in the shared list that equals this one.
                        Commons.searchStudentsMessageBeanArrayList.remove(searchStudentsMessageBean);
                    }

                    // Keeping the bean's flag in step with the box lets a later rebind show the
                    // same tick.
                    searchStudentsMessageBean.setSelected(cb.isChecked());
                    Log.d("thecheckedlistis",""+Commons.studentsIdCheckboxlist);
                }
            });

            // Loads the local students_user drawable into the photo view, which the next lines
            // hide in favour of the letter badge.
            Picasso.with(context)
                    .load(R.drawable.students_user)
                    .placeholder(R.drawable.students_user)
                    .error(R.drawable.students_user)
                    .into(holder.profile_image);

            holder.profile_image.setBackgroundColor(randomColor());
            holder.profile_image.setVisibility(View.GONE);
            holder.connect_img.setVisibility(View.VISIBLE);
            // Badge text is the first character upper-cased, for example "student" gives "S"; an
            // empty name throws here and the catch skips the badge styling.
            holder.connect_img.setText(searchStudentsMessageBean.getName().substring(0, 1).toUpperCase());
            holder.connect_img.setStrokeWidth(1);
            holder.connect_img.setTextColor(Color.parseColor("#FFFFFF"));
            holder.connect_img.setStrokeColor("#FFFFFF");
            // The fill comes from the bean's colour string, for example "#3F51B5"; a malformed
            // string makes Color.parseColor throw IllegalArgumentException, which the catch
            // prints.
            holder.connect_img.setSolidColor(Color.parseColor(searchStudentsMessageBean.getColor_code()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return searchStudentsMessageBeanArrayList.size();
    }

    public ArrayList<SearchStudentsMessageBean> getStudentist() {
        return searchStudentsMessageBeanArrayList;
    }

    /**
     * Picks one entry of the androidcolors array with a new Random each call, so the same row can
     * get a different colour on every bind; an empty array makes nextInt(0) throw.
     */
    public int randomColor() {
        Resources resources = context.getResources();
        int[] color = resources.getIntArray(R.array.androidcolors);
        int color_change_code = new Random().nextInt(color.length);
        return color[color_change_code];
    }
}
