/*
 * Binds a list of course beans to RecyclerView rows showing title, instructors, price and a
 * thumbnail, and opens a web view for a course when its row is tapped. onBindViewHolder reads
 * everything from the bean at the bound position. The fields h, convert_price, priceValue and url
 * are adapter-wide scratch values that each bind or click rewrites; they hold no per-row state.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.SkillJobsWebview;
import com.valvora.SirCRReddyCollege.bean.Skill_Bean;

import java.util.ArrayList;

public class SkillsAdapter extends RecyclerView.Adapter<SkillsAdapter.MovieViewHolder> {

    /**
     * Backing list: its size is the item count and every bind indexes it by position.
     */
    private ArrayList<Skill_Bean> movies;


    private int rowLayout;
    private Context context;

    String instructor_name;

    String convert_price,priceValue;
    View view;
    String h="";
    Double rating;
    float ratio;

    String tag;
    String url;
    String image_240x135;
    String title,subtitle,label;

    String KEY_URL="url";
    String type="type";


    public static class MovieViewHolder extends RecyclerView.ViewHolder {

        TextView skill_title, instruct_by ,price;
        ImageView skill_image;

        public MovieViewHolder(View v) {
            super(v);
            skill_title = (TextView) v.findViewById(R.id.skill_title);
            instruct_by = (TextView) v.findViewById(R.id.instruct_by);
            price = (TextView) v.findViewById(R.id.price);
            skill_image = (ImageView) v.findViewById(R.id.skill_image);


        }
    }

    public SkillsAdapter(ArrayList<Skill_Bean> movies, int rowLayout, Context context) {
        this.movies = movies;
        this.rowLayout = rowLayout;
        this.context = context;
    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        view = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
        return new MovieViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MovieViewHolder holder, final int position) {
        holder.skill_title.setText(movies.get(position).getTitle());


        // Each entry supplies one instructor name through getName, so two entries named "A" and
        // "B" give "Instructed By-A, B".
        ArrayList<Skill_Bean> instructors_lsit=movies.get(position).getvisible_instructors();

        // All instructor names are joined into the label; with an empty list the label is cleared.
        h="";
        for (int i = 0; i < instructors_lsit.size(); i++) {
            // Also prints each instructor bean to standard output.
            System.out.println(instructors_lsit.get(i));

            h= h.isEmpty() ? instructors_lsit.get(i).getName() : h+", "+instructors_lsit.get(i).getName();
        }

        holder.instruct_by.setText(h.isEmpty() ? "" : "Instructed By-"+h);


        convert_price=movies.get(position).getPrice();

        // Any value other than "Free" (in any case) is treated as a prefixed amount and loses its
        // first character, so "$20" becomes "Rs.20"; an empty price would throw from substring.
        if (!convert_price.equalsIgnoreCase("Free")) {

             priceValue = convert_price.substring(1);

             holder.price.setText("Rs."+priceValue);

        }

        else

        {

            holder.price.setText(convert_price);


        }


       String image_240x135= movies.get(position).getImage_240x135();

        // The skill_thumbnail drawable shows while the image loads and stays if loading fails.
        Picasso.with(context).load(image_240x135).placeholder(R.drawable.skill_thumbnail).error(R.drawable.skill_thumbnail).
                into(holder.skill_image);

       holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The bean's URL is a path appended to a fixed site address; the result goes to
                // SkillJobsWebview under the key "url", with "type" set to "skill".
                url="https://www.udemy.com"+movies.get(position).getUrl();


                Intent intent = new Intent(context, SkillJobsWebview.class);
                intent.putExtra(KEY_URL, url);
                intent.putExtra(type, "skill");
                context.startActivity(intent);




            }
        });



    }

    @Override
    public int getItemCount() {
        return movies.size();
    }
}
