/*
 * Backs a grid of hour cells whose step counts the user types in. setmList copies every row it is
 * given, so typing changes only the adapter's own rows, which the caller reads back through
 * getmList, while the caller's list keeps its original values. Each getView binds its cell's text
 * watcher to the row at that position.
 */
package com.evlarex.pedometer.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.evlarex.pedometer.R;
import com.evlarex.pedometer.models.WalkBO;

import java.util.ArrayList;

/**
 * One cell per hour whose step count the user edits. It edits copies, so the list it was given
 * keeps the original rows; an empty cell counts as 0 steps.
 */
public class EditAdapter extends BaseAdapter {

    private final Context mContext;
    private ArrayList<WalkBO> mList = new ArrayList<>();

    public EditAdapter(Context context) {
        mContext = context;
    }

    public ArrayList<WalkBO> getmList() {
        return mList;
    }

    public void setmList(ArrayList<WalkBO> list) {
        // Each row is copied with the WalkBO copy constructor, so later edits never reach the list
        // that was passed in.
        mList = new ArrayList<>();
        for (WalkBO walkBO : list) {
            mList.add(new WalkBO(walkBO));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so each call inflates a new cell, and no EditText ever
        // collects a second watcher or one that points at another hour's row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.edit_item, parent, false);
        final WalkBO walkBO = mList.get(position);
        ((TextView) view.findViewById(R.id.tv_hour)).setText(String.format("%02d:00", walkBO.getHour()));
        EditText editStep = (EditText) view.findViewById(R.id.edt_step);
        // The count is set before the watcher is added, so filling the cell does not write back
        // into the row.
        editStep.setText("" + walkBO.getCount());
        editStep.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so an empty or spaces-only cell stores 0 and " 40 " stores
                // 40; text that is not an int makes parseInt throw.
                String text = s.toString().trim();
                walkBO.setCount(text.equals("") ? 0 : Integer.parseInt(text));
            }
        });
        return view;
    }
}
