/*
 * Shows two horizontal bar lists built from local data: the score list from ReaderDB.get_graph_1
 * and the content list from ReaderDB.get_graph_2, both read with an empty second argument.
 * functions copies each GraphBean's subject, colour and percentage into three parallel lists per
 * graph and hands them to a GraphAdapter. It runs synchronously on the main thread, called from
 * onCreateView.
 */
package com.valvora.SirCRReddyCollege.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.adapter.GraphAdapter;
import com.valvora.SirCRReddyCollege.bean.GraphBean;
import com.valvora.SirCRReddyCollege.customviews.HorizontalListView_graph;
import com.valvora.SirCRReddyCollege.db.ReaderDB;

import java.util.ArrayList;

public class HomeFragment extends Fragment {

    TextView no_books_1, no_books_2;
    View clickSource;
    View touchSource;
    View rootView;

    HorizontalListView_graph score_lv,content_lv;

    ArrayList<String> score_name;
    ArrayList<String> score_color;
    ArrayList<String> score_percentage;

    ArrayList<String> content_name;
    ArrayList<String> content_color;
    ArrayList<String> content_percentage;
    int offset = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_contentbazzar, container, false);
        no_books_1 = (TextView) rootView.findViewById(R.id.no_books_1);
        no_books_2 = (TextView) rootView.findViewById(R.id.no_books_2);
        score_lv = (HorizontalListView_graph) rootView.findViewById(R.id.listview);
        content_lv = (HorizontalListView_graph) rootView.findViewById(R.id.listview11);

        score_lv.setVisibility(View.VISIBLE);
        content_lv.setVisibility(View.VISIBLE);
        no_books_1.setVisibility(View.INVISIBLE);
        no_books_2.setVisibility(View.INVISIBLE);
        functions();

        return rootView;

    }

    public void functions() {
        // Fresh lists on each call, so a second call does not append to the first call's rows.
        score_name = new ArrayList<>();
        score_color = new ArrayList<>();
        score_percentage = new ArrayList<>();
        content_name = new ArrayList<>();
        content_color = new ArrayList<>();
        content_percentage = new ArrayList<>();

        try {
            ArrayList<GraphBean> grapbean;
            grapbean = new ArrayList<>();
            grapbean = (ArrayList) ReaderDB.get_graph_1(getActivity(),"");

            for (int i = 0; i < grapbean.size(); i++) {
                GraphBean graph = grapbean.get(i);
                score_name.add(graph.getSubject());
                score_color.add(graph.getColor());
                score_percentage.add(graph.getPercentage());

                // Made inside the loop, so each row replaces the adapter with one over the same
                // growing lists; with no rows, the score list gets no adapter.
                GraphAdapter graphadapter = new GraphAdapter(getActivity(), score_name, score_color, score_percentage);
                score_lv.setAdapter(graphadapter);


            }
        }catch (Exception e)
        {
            // On an exception, the adapter shows whatever rows were copied before it.
            GraphAdapter graphadapter = new GraphAdapter(getActivity(), score_name, score_color, score_percentage);
            score_lv.setAdapter(graphadapter);
        }


        try {
            ArrayList<GraphBean> grapbean1;
            grapbean1 = new ArrayList<>();
            grapbean1 = (ArrayList) ReaderDB.get_graph_2(getActivity(), "");

            for (int j = 0; j < grapbean1.size(); j++) {

                GraphBean graph1 = grapbean1.get(j);
                content_name.add(graph1.getSubject());
                content_color.add(graph1.getColor());
                content_percentage.add(graph1.getPercentage());

            }

            // Set once after the loop, so the content list gets an adapter even when there are no
            // rows.
            GraphAdapter graphadapter1 = new GraphAdapter(getActivity(), content_name, content_color, content_percentage);
            content_lv.setAdapter(graphadapter1);

        }catch (Exception e)
        {
            GraphAdapter graphadapter1 = new GraphAdapter(getActivity(), content_name, content_color, content_percentage);
            content_lv.setAdapter(graphadapter1);
            e.printStackTrace();
        }

    }
}
