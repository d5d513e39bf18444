/*
 * Shows multiple-choice questions, each with five radio options, and records the user's answers.
 * Each selected option is stored in two places. The choice field on the question entity lets
 * getView restore it when the row is redrawn. The map from question id to choice index supplies
 * its size to the OnChecked callback as the count of answered questions. Each row's RadioGroup
 * carries its position as a tag, which is how the shared listener finds the question. setList and
 * setAllList redraw right away.
 */
package com.belroro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belroro.app.R;
import com.belroro.app.model.TestPaperEntity;
import com.jaltarix.view.XBaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestPaperAdapter extends BaseAdapter implements RadioGroup.OnCheckedChangeListener {
    private List<TestPaperEntity> list;
    /**
     * Keys are question ids and values are choice indexes, both as strings. Answering a question
     * again overwrites its entry, so the size counts distinct answered questions.
     */
    Map<String,String> map = new HashMap<>();
    private OnChecked onChecked;

    public TestPaperAdapter(Context context,OnChecked onChecked,List<TestPaperEntity> list){
        this.onChecked = onChecked;
        this.context = context;
        this.list = list;
    }

    private Context context;

    @Override
    public int getCount() {
        return list ==null ?  0 : list.size();
    }



    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    public void setList(List<TestPaperEntity> list){
        this.list = list;
        notifyDataSetChanged();
    }
    public void setAllList(List<TestPaperEntity> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The order matters: index i here is the button that onCheckedChanged maps to choice i, so
     * choice 2 restores rb_C.
     */
    private int[] radioButtonList = {R.id.rb_A, R.id.rb_B, R.id.rb_C, R.id.rb_D, R.id.rb_E};
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.test_paper_list_item,null);
        }
        TextView tv_title = XBaseViewHolder.get(convertView, R.id.tv_test_title);
        RadioGroup radioGroup = XBaseViewHolder.get(convertView, R.id.radioGroup);
        // The tag and the listener are set before clearCheck and check, so the callbacks those
        // fire read this row's position.
        radioGroup.setTag(position);
        radioGroup.setOnCheckedChangeListener(this);
        // Clears any option left from the question this reused row showed before. The listener
        // gets checkedId -1 for this and ignores it, so no stored answer changes.
        radioGroup.clearCheck();
        TestPaperEntity paperEntity = list.get(position);

        tv_title.setText((position+1)+"."+paperEntity.getTitle());
        // Each option is one line of the answer text, filled in order A to E.
        String[]  answers = paperEntity.getAnswer().split("\n");
        RadioButton tv_one = XBaseViewHolder.get(convertView, R.id.rb_A);
        RadioButton  tv_two = XBaseViewHolder.get(convertView, R.id.rb_B);
        RadioButton tv_three = XBaseViewHolder.get(convertView,R.id.rb_C);
        RadioButton tv_four = XBaseViewHolder.get(convertView,R.id.rb_D);
        RadioButton tv_five = XBaseViewHolder.get(convertView,R.id.rb_E);
        tv_one.setText(answers[0]);
        tv_two.setText(answers[1]);
        tv_three.setText(answers[2]);
        tv_four.setText(answers[3]);
        tv_five.setText(answers[4]);

        // A choice of -1 is treated as unanswered. Checking the saved button fires
        // onCheckedChanged again, which writes the same entry back and calls onChecked with an
        // unchanged count.
        if (paperEntity.choice != -1) {
            radioGroup.check(radioButtonList[paperEntity.choice]);
        }


        return convertView;
    }
    public Map<String, String> getMap() {
        return map;
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int position = (int) group.getTag();
        if (checkedId != -1) {
            group.isClickable();
            RadioButton radioButton  = (RadioButton) group.findViewById(checkedId);
            // Only the newly checked button is acted on.
            if(radioButton.isChecked()){
                switch (checkedId){
                    case R.id.rb_A:
                        list.get(position).choice = 0;
                        break;
                    case R.id.rb_B:
                        list.get(position).choice = 1;
                        break;
                    case R.id.rb_C:
                        list.get(position).choice = 2;
                        break;
                    case R.id.rb_D:
                        list.get(position).choice = 3;
                        break;
                    case R.id.rb_E:
                        list.get(position).choice = 4;
                        break;
                }
                // Example: picking B and then D for question id 7 leaves {"7": "3"}, so the count
                // stays 1.
                map.put(list.get(position).getId() + "", list.get(position).choice + "");
                onChecked.onCheckedChanged(map.size());
            }


        }
    }

    /**
     * Told the number of distinct questions answered after each change.
     */
    public interface OnChecked{
        public void onCheckedChanged(int checkNum);
    }

}
