/*
 * Shows a fixed list of twenty placeholder items in a vertical RecyclerView through MyAdapter, and
 * loads no data from anywhere else.
 */
package com.valvora.SirCRReddyCollege;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvora.SirCRReddyCollege.adapter.MyAdapter;
import com.valvora.SirCRReddyCollege.bean.Item;

import java.util.ArrayList;
import java.util.List;

public class NewExpandable extends AppCompatActivity {

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    List<Item> items = new ArrayList<Item>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainlayout);

        recyclerView = (RecyclerView)findViewById(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(NewExpandable.this);
        recyclerView.setLayoutManager(layoutManager);

        setData();
    }

    private void setData() {

        for (int i=0;i<20;i++){
            // For i = 0 the title is "This is item1" but the child text is "this is child item0",
            // because only the title adds one.
            Item item = new Item("This is item"+(i+1),"this is Desc","this is child item"+(i),"","",true, false, false);
            items.add(item);
        }

        MyAdapter myAdapter = new MyAdapter(items);
        recyclerView.setAdapter(myAdapter);

    }
}
