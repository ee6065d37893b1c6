/*
 * Lists faculty timetables from three parallel lists of ids, names and template ids, one row per
 * name. Each row shows the name and a view button. When Common.isOnline returns true, the button
 * opens TimeTableActivity with that row's template id and type "Faculty"; otherwise it shows a
 * toast.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.TimeTableActivity;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;

public class TimeTableAdapter extends RecyclerView.Adapter<TimeTableAdapter.MyViewHolder> {

    private ArrayList<String> ListId=new ArrayList<>();
    private ArrayList<String> ListName=new ArrayList<>();
    /**
     * Read at the same position as ListName, so it needs at least as many entries or a tap throws
     * IndexOutOfBoundsException.
     */
    private ArrayList<String> Listtemplate=new ArrayList<>();



    private Context context;


    public TimeTableAdapter(Context context,ArrayList<String> ListId,ArrayList<String> ListName,ArrayList<String> Listtemplate) {
        this.ListId = ListId;
        this.ListName = ListName;
        this.Listtemplate = Listtemplate;

        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.managementdpmnt_singleitem, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.tvDpmntName.setText(ListName.get(position));
        holder.view_btn.setVisibility(View.VISIBLE);

        holder.view_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(Common.isOnline(context)){

                    Intent intent = new Intent(context, TimeTableActivity.class);
                    // Unlike the student path, the template id travels as an extra and Common's
                    // class and department fields are left untouched.
                    intent.putExtra("templateId",Listtemplate.get(position));
                    intent.putExtra("type","Faculty");
                    context.startActivity(intent);

                }else{
                    Toast.makeText(context,"please Check ur internet connecton..!",Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count comes from the names list alone.
        return ListName.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDpmntName;
        public Button view_btn;

        public MyViewHolder(View view) {
            super(view);
            tvDpmntName = (TextView) view.findViewById(R.id.tvDpmntName);
            view_btn = (Button) view.findViewById(R.id.view_btn);

        }
    }
}
